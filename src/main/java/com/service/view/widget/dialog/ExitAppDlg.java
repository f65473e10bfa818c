/*
 * A bottom-anchored, full-width confirmation dialog: the confirm button dismisses it and then
 * calls SessionManager's logoutRemote, while the cancel button only dismisses it. Layout and
 * listeners are set up in onCreate, so its buttons exist only once the dialog has been shown.
 */
package com.service.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nuosheng.courier.R;
import com.service.network.manager.SessionManager;

/**
 * 退出应用提示dialog
 */
public class ExitAppDlg extends Dialog implements View.OnClickListener {

    private Context mContext;

    public ExitAppDlg(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_sure:
                // Dismissing comes first, so the dialog is already closing before logoutRemote
                // runs.
                dismiss();
                SessionManager.getInstance().logoutRemote();
                break;
            case R.id.id_cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because Android rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_exit_app);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        // Width equals the screen width in pixels, so together with Gravity.BOTTOM the dialog
        // spans the whole bottom edge.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        this.findViewById(R.id.id_sure).setOnClickListener(this);
        this.findViewById(R.id.id_cancel).setOnClickListener(this);
    }
}
