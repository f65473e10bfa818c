/*
 * Gives fragments that extend it the same modal loading dialog as the activity base class, built
 * from the context received in onAttach. showLoading replaces any current dialog, and either the
 * back key or dismissLoading closes it. onDestroyView closes it when the fragment's view goes. The
 * context field is set in onAttach and cleared in onDetach, which bounds when showLoading can be
 * called.
 */
package com.base.support.activity.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.R;

public class AtFragment extends com.trello.rxlifecycle.components.support.RxFragment {

    public Context context;
    /**
     * Holds the current loading dialog, or null after dismissLoading.
     */
    private android.support.v7.app.AlertDialog alertDialog;

    protected void showLoading() {
        showLoading("正在加载");
    }

    /**
     * Only valid between onAttach and onDetach, while context is set. A dialog already open is
     * dismissed first.
     */
    protected void showLoading(String message) {
        dismissLoading();
        // Inflating into a new LinearLayout returns that wrapper with the layout attached, and the
        // message TextView is found inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, new LinearLayout(context));
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(message);
        alertDialog = new android.support.v7.app.AlertDialog.Builder(context, R.style.loading_dialog).create();
        alertDialog.setView(view);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses the dialog and is consumed; every other key is left to the
                // dialog's default handling.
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
        // A second call finds alertDialog null and does nothing.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog together with the view it was shown over; context stays set until
        // onDetach.
        dismissLoading();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Cleared here, not in onDestroyView: a view built again without a new onAttach (back
        // stack, pager) still needs it.
        if (this.context != null) {
            this.context = null;
        }
        super.onDetach();
    }
}
