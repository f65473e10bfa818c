/*
 * Fills ScanOrderActivity's scanFrame and toolbar fields with views found by id in the given root
 * view, and clears them again on unbind. Both views are required, so a layout missing either one
 * fails in the constructor. Because unbind nulls its reference to the target, a second call throws
 * IllegalStateException.
 */
package com.service.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nuosheng.courier.R;

public class ScanOrderActivity_ViewBinding implements Unbinder {
    private ScanOrderActivity target;

    public ScanOrderActivity_ViewBinding(ScanOrderActivity target, View source) {
        this.target = target;

        target.scanFrame = Utils.findRequiredViewAsType(source, R.id.scan_frame, "field 'scanFrame'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, com.jph.takephoto.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ScanOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scanFrame = null;
        target.toolbar = null;
    }
}
