/*
 * Fills WebViewActivity's webView and fabGoBack fields from the given root view and wires the
 * button's click to goBack through a debouncing listener. The button view is also kept separately
 * so unbind can detach that listener after clearing the fields. A missing view fails in the
 * constructor, and a second unbind throws IllegalStateException.
 */
package com.service.view.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nuosheng.courier.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    private View viewFabGoBack;

    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        // The description string is only used in the error message when the view is missing.
        view = Utils.findRequiredView(source, R.id.fab_go_back, "field 'fabGoBack' and method 'goBack'");
        target.fabGoBack = Utils.castView(view, R.id.fab_go_back, "field 'fabGoBack'", FloatingActionButton.class);
        viewFabGoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.fabGoBack = null;

        // Detaching the listener stops the button from calling goBack on an activity whose fields
        // are already null.
        viewFabGoBack.setOnClickListener(null);
        viewFabGoBack = null;
    }
}
