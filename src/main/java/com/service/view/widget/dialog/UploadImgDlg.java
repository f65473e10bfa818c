/*
 * Bottom-anchored dialog that offers take-photo or gallery and forwards the choice to
 * OnUploadImgListener; for the ID-card types it also shows a sample image and its description. The
 * constructors only store the context, listener and Type. The layout, window setup and button
 * listeners are applied in onCreate, which runs when the dialog is first shown. onClick dismisses
 * first; for the camera button it then opens and releases the camera, calling photo() only if that
 * succeeds.
 */
package com.service.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.support.widget.AtT;
import com.nuosheng.courier.R;
import com.service.view.widget.dialog.listen.OnUploadImgListener;

public class UploadImgDlg extends Dialog implements View.OnClickListener {
    public enum Type {
        ID_CARD,        //身份证 正面
        ID_CARD_BACK,   //身份证 背面
        DEFAULT         //默认
    }

    private int REQUEST_CODE_PHOTO = 1000;
    private int REQUEST_CODE_CAMERA = 1001;

    private Context mContext;
    private OnUploadImgListener mOnUploadImgListener;

    private Type type;


    /**
     * The two-argument form uses Type.DEFAULT, which hides the sample and the description.
     */
    public UploadImgDlg(Context context, OnUploadImgListener listener) {
        this(context, listener, Type.DEFAULT);
    }

    public UploadImgDlg(Context context, OnUploadImgListener listener, Type type) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mOnUploadImgListener = listener;
        this.type = type;
    }

    /**
     * 初始化控件/监听和数据
     */
    private void initViewAndListenerAndData() {
        // These views exist only after setContentView in onCreate, so this must run after it.
        findViewById(R.id.takePhotoBtn).setOnClickListener(this);
        findViewById(R.id.galleryBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismissing first closes the sheet for either button, even when the camera check then
        // fails.
        dismiss();
        switch (view.getId()) {
            case R.id.takePhotoBtn:
                // 打开并释放相机，以确认拥有相机权限
                try {
                    // Camera.open throws when the camera is unavailable or permission is missing.
                    // The camera is released at once so the later photo flow can open it.
                    Camera mCamera = Camera.open();
                    mCamera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    AtT.ts("请开启相机权限！");
                    return;
                }
                mOnUploadImgListener.photo();
                break;
            case R.id.galleryBtn:
                mOnUploadImgListener.gallery();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_photo);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full screen width plus bottom gravity makes it a bottom sheet; the height comes from the
        // layout.
        wl.width = mContext.getResources().getDisplayMetrics().widthPixels; // 宽度
        window.setAttributes(wl);

        initViewAndListenerAndData();

        TextView descView = (TextView) findViewById(R.id.desc);
        ImageView sampleView = (ImageView) findViewById(R.id.sample);
        // Only the two ID-card types show a sample, each with the drawable for its own side.
        switch (type) {
            case ID_CARD:
                sampleView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sample_id_card));
                descView.setVisibility(View.VISIBLE);
                sampleView.setVisibility(View.VISIBLE);
                break;
            case ID_CARD_BACK:
                sampleView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sample_id_card_back));
                descView.setVisibility(View.VISIBLE);
                sampleView.setVisibility(View.VISIBLE);
                break;
            case DEFAULT:
                descView.setVisibility(View.GONE);
                sampleView.setVisibility(View.GONE);
                break;
        }
    }
}
