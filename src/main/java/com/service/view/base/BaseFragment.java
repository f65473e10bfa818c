/*
 * Shared base for the app's fragments: it sets the host activity's title, can add a 4 dp shadow
 * under the action bar, turns on the options menu, and keeps one public dialog that is closed and
 * cleared whenever the fragment's view is torn down.
 */
package com.service.view.base;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.base.support.activity.fragment.AtFragment;
import com.base.support.utils.AtScreen;

/**
 * description：Fragment基类
 */

public abstract class BaseFragment extends AtFragment {

    /**
     * Subclasses store the dialog they show here so dismissDialog can close it; it may be null.
     */
    public Dialog dialog;

    @TargetApi(21)
    protected void setupActionBarElevation() {
        // The cast requires the hosting activity to be an android.support.v7.app.AppCompatActivity. Any other host
        // throws ClassCastException.
        ActionBar actionBar = ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation((float) AtScreen.dp2px(4.0F));
        }
    }

    /**
     * Steps run as title, elevation, then options menu; setPageTitleOnly does the same without the
     * elevation step.
     */
    protected void setPageTitle(String title) {
        getActivity().setTitle(title);
        setupActionBarElevation();
        setHasOptionsMenu(true);
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the dialog was already hidden, so a second call does nothing.
            dialog = null;
        }
    }

    protected void setPageTitleOnly(String title) {
        getActivity().setTitle(title);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown, so a dialog stored in the field never outlives the
        // fragment's view.
        dismissDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
