/*
 * Shows the image at the given URL in a dialog sized to four fifths of the screen in each
 * dimension. Tapping the image or outside the dialog closes it.
 */
package com.service.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.base.support.imageloader.AtImageLoader;
import com.nuosheng.courier.R;

public class ImgDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    public ImgDialog(@NonNull Context context, String imgUrl) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        // The content is set in the constructor, so the findViewById call below already finds
        // iv_img before the dialog is shown.
        setContentView(R.layout.dialog_img);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Integer arithmetic truncates: for a screen 1080 wide, 1080 * 4 / 5 = 864 pixels.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        lp.height = mContext.getResources().getDisplayMetrics().heightPixels * 4 / 5;
        dialogWindow.setAttributes(lp);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        ImageView img = (ImageView) findViewById(R.id.iv_img);
        // The shape_default_img drawable is handed to the loader together with the URL and the
        // view.
        AtImageLoader.flyTo(imgUrl, img, R.drawable.shape_default_img);
        img.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
