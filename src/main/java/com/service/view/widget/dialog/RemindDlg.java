/*
 * A modal reminder dialog with a title, a message, a confirm button and an optional cancel button.
 * It builds everything in the constructor, and each button first dismisses the dialog, then
 * reports to OnRemindListener, receiving the dialog itself as argument. Because back and outside
 * touches are disabled, the buttons are the only way the user can close it.
 */
package com.service.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.support.utils.AtCheckNull;
import com.nuosheng.courier.R;
import com.service.view.widget.dialog.listen.OnRemindListener;

/**
 * 提醒dialog
 */
public class RemindDlg extends Dialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Public, so it can be replaced after construction; onClick reads it at click time and skips
     * the callback when it is null.
     */
    public OnRemindListener mListener;

    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvCancel;
    private TextView tvSure;

    public RemindDlg(@NonNull Context context, String title, String msg, String sure, OnRemindListener listener) {
        // The cancel text passed on is null, which selects the single-button layout.
        this(context, title, msg, null, sure, listener);
    }

    public RemindDlg(@NonNull Context context, String title, String msg, String cancel, String sureStr, OnRemindListener listener) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mListener = listener;
        setContentView(R.layout.dialog_remind);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        dialogWindow.setAttributes(lp);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        tvMsg.setText(msg);
        tvCancel = (TextView) findViewById(R.id.id_cancel);
        // When strIsNull is true for the cancel text, both the cancel button and the line_v
        // divider are hidden and no click listener is attached to the button, so only the confirm
        // path can fire.
        if (AtCheckNull.strIsNull(cancel)) {
            findViewById(R.id.line_v).setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(cancel);
            tvCancel.setOnClickListener(this);
        }
        tvSure = (TextView) findViewById(R.id.id_sure);
        tvSure.setText(sureStr);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_sure:
                dismiss();
                // Dismissal happens before the callback, so a listener that reopens or replaces
                // the dialog sees this one already closing.
                if (null != mListener) {
                    mListener.sure(this);
                }
                break;
            case R.id.id_cancel:
                dismiss();
                if (null != mListener) {
                    mListener.cancel(this);
                }
                break;
        }
    }
}
