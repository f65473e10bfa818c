/*
 * Gives every activity that extends it a modal loading dialog, and registers the activity with the
 * shared AtApplication for its lifetime. onCreate stores the activity as context and calls
 * addActivity. showLoading dismisses any current dialog, then builds a new one from that context.
 * onDestroy closes the dialog, clears context and calls delActivity. The single alertDialog field
 * is the only dialog state, so at most one loading dialog per activity is tracked at a time.
 */
package com.base.support.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.R;
import com.base.support.application.AtApplication;

public class AtActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {

    protected Context context;
    /**
     * Null whenever no loading dialog is tracked; dismissLoading resets it.
     */
    private AlertDialog alertDialog;
    protected AtApplication atApplication;

    protected void showLoading() {
        showLoading("正在加载");
    }

    protected void showLoading(String message) {
        dismissLoading();
        // With a non-null root the inflater attaches the layout and returns that LinearLayout
        // wrapper, so the message lookup below searches inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, new LinearLayout(context));
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(message);
        alertDialog = new AlertDialog.Builder(context, R.style.loading_dialog).create();
        alertDialog.setView(view);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes only the dialog and is consumed, so the activity never receives it;
                // other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissLoading();
                    return true;
                } else {
                    return false;
                }
            }
        });
        alertDialog.show();
    }

    public void dismissLoading() {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before showLoading, which inflates and builds the dialog from this field.
        this.context = this;

        atApplication = AtApplication.getAtApplication();
        atApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Closes any dialog left open before the activity is torn down and context is cleared.
        dismissLoading();
        if (this.context != null) {
            this.context = null;
        }
        atApplication.delActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
