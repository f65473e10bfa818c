/*
 * A bottom-sheet share dialog: each of five share entries dismisses the dialog and calls the
 * matching ShareListener method. When a URL is supplied, onCreate also shows a QR code generated
 * from it, and a long press on that area saves the image to the system album. All view setup
 * happens in onCreate, so the views, including erweima, are null until the dialog has been shown.
 */
package com.service.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.base.support.utils.AtCheckNull;
import com.base.support.widget.AtT;
import com.nuosheng.courier.R;
import com.service.share.CacheDirs;
import com.service.qrcode.QrCodeUtil;
import com.service.view.widget.dialog.listen.ShareListener;

import java.io.File;
import java.io.FileOutputStream;

public class ShareDlg extends Dialog implements View.OnClickListener {

    private Context mContext;
    public ShareListener mListener;
    /**
     * A null or empty url hides the QR and title sections in onCreate.
     */
    private String url = null;
    private ImageView erweima;

    public ShareDlg(@NonNull Context context, ShareListener listener) {
        super(context, R.style.MyDialogStyle);
        mListener = listener;
        mContext = context;
        url = null;
    }

    public ShareDlg(@NonNull Context context, ShareListener listener, String url) {
        super(context, R.style.MyDialogStyle);
        mListener = listener;
        mContext = context;
        this.url = url;
    }

    private void initViewAndListenerAndData() {
        this.findViewById(R.id.ll_xinlang).setOnClickListener(this);
        this.findViewById(R.id.ll_wexin).setOnClickListener(this);
        this.findViewById(R.id.ll_friend).setOnClickListener(this);
        this.findViewById(R.id.ll_qq).setOnClickListener(this);
        this.findViewById(R.id.ll_qzone).setOnClickListener(this);
        findViewById(R.id.layout_qrcode).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // erweima stays null until onCreate runs; getDrawable returns null when no image
                // was set, and null survives the cast, so the null check that follows covers the
                // case where QR generation failed.
                if (null != erweima) {
                    Drawable d = erweima.getDrawable();
                    BitmapDrawable bitDw = ((BitmapDrawable) d);
                    if (bitDw != null) {
                        saveImageToSysAlbum(bitDw.getBitmap());
                    }
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to a fixed file name in the QR cache directory,
     * so each save overwrites the previous file. It then registers that file with MediaStore and
     * broadcasts a media scan for it. Any exception along the way is caught and reported with a
     * failure toast.
     */
    private void saveImageToSysAlbum(Bitmap drawable) {
        if (drawable != null) {
            FileOutputStream fos = null;
            try {
                File appDir = CacheDirs.getQrCodeDir(mContext);
                File file = new File(appDir, "邀请赚钱二维码.jpg");
                fos = new FileOutputStream(file);
                drawable.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                // The stream is closed here, before MediaStore reads the file.
                fos.close();
                MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), "邀请赚钱二维码.jpg", null);
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                AtT.ts("已经保存图片到相册");
            } catch (Exception e) {
                e.printStackTrace();
                AtT.ts("保存失败");
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Dismissing happens for every click, before the listener dispatch, so each share choice
        // closes the sheet even when no listener is set.
        dismiss();
        switch (view.getId()) {
            case R.id.ll_xinlang:
                if (null != mListener) {
                    mListener.selSinaShare();
                }
                break;
            case R.id.ll_wexin:
                if (null != mListener) {
                    mListener.selWexinShare();
                }
                break;
            case R.id.ll_friend:
                if (null != mListener) {
                    mListener.selWexinFriendShare();
                }
                break;
            case R.id.ll_qq:
                if (null != mListener) {
                    mListener.selQQShare();
                }
                break;
            case R.id.ll_qzone:
                if (null != mListener) {
                    mListener.selQZoneShare();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because Android rejects feature requests after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_chare);
        erweima = (ImageView) findViewById(R.id.erweima);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 添加动画
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        // 设置透明度
        WindowManager.LayoutParams atP = getWindow().getAttributes();
        // The alpha value applies to the dialog window, while dimAmount darkens what lies behind
        // it; the dim takes effect only because FLAG_DIM_BEHIND is added next.
        atP.alpha = 0.97f;
        atP.dimAmount = 0.7f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // mContext is cast to Activity here, so constructing this dialog with a non-Activity
        // context throws ClassCastException once it is shown.
        lp.width = ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getWidth(); // 设置宽度
        dialogWindow.setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Listeners are attached only after setContentView, since findViewById needs the inflated
        // layout.
        initViewAndListenerAndData();
        if (!AtCheckNull.strIsNull(url)) {
            findViewById(R.id.layout_qrcode).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
            try {
                // The QR bitmap is sized from erweima's layout width and height, so the layout
                // must give them fixed pixel values; MATCH_PARENT and WRAP_CONTENT are negative
                // constants.
                ViewGroup.LayoutParams layoutParams = erweima.getLayoutParams();
                // The launcher drawable must be a BitmapDrawable for this cast to succeed, and its
                // bitmap is passed to createQrCode as the fourth argument.
                BitmapDrawable defaultBitmap = (BitmapDrawable) mContext.getResources().getDrawable(com.jph.takephoto.R.mipmap.ic_launcher);
                Bitmap createQrCode = QrCodeUtil.createQrCode(url, layoutParams.width, layoutParams.height,
                        defaultBitmap.getBitmap());
                erweima.setImageBitmap(createQrCode);
            } catch (Exception e) {
                // If generation fails, the QR section stays visible with no image, and long-press
                // saving then does nothing.
                e.printStackTrace();
            }
        } else {
            findViewById(R.id.layout_qrcode).setVisibility(View.GONE);
            findViewById(R.id.layout_title).setVisibility(View.GONE);
        }
    }
}
