/*
 * A modal printing-progress dialog that the user cannot dismiss by back or outside touch; callers
 * update it through setProgress and must close it themselves. Its spinner animation starts as soon
 * as the dialog is constructed.
 */
package com.service.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.support.utils.AtLog;
import com.nuosheng.courier.R;

/**
 * 进度dialog
 */
public class PrintDlg extends Dialog {

    private Context mContext;
    private ImageView loading;
    private TextView tvTitle;
    private TextView tvMsg;

    public PrintDlg(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        setContentView(R.layout.dialog_print);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is four fifths of the screen, truncated by integer division; for example 720 *
        // 4 / 5 = 576.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        dialogWindow.setAttributes(lp);
        // Both cancel paths are disabled, so only a dismiss call from code can close it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        // The loading view comes from the base library's resources, and its drawable must be an
        // AnimationDrawable, otherwise the cast that starts it throws.
        loading = (ImageView) findViewById(com.base.support.R.id.loading);
        ((AnimationDrawable) loading.getDrawable()).start();
    }

    /**
     * Shows current out of total; for example, (2, 5) reads as sheet 2 of 5. The values are not
     * checked.
     */
    public void setProgress(int current, int total) {
        // The same formatted text is logged and then displayed.
        AtLog.d("PrintDlg", String.format("目前打印第%d张面单,共%d张", current, total));
        tvMsg.setText(String.format("目前打印第%d张面单,共%d张", current, total));

    }

}
