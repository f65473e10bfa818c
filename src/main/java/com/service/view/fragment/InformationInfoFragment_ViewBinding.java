/*
 * Binds InformationInfoFragment's title, time and info fields to the views with the same ids in
 * the given root view. Each lookup requires a TextView and fails otherwise, and unbind sets all
 * three fields back to null.
 */
package com.service.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.base.support.R;

public class InformationInfoFragment_ViewBinding implements Unbinder {
    private InformationInfoFragment target;

    public InformationInfoFragment_ViewBinding(InformationInfoFragment target, View source) {
        this.target = target;

        target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.info = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    }

    @Override
    public void unbind() {
        InformationInfoFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.time = null;
        target.info = null;
    }
}
