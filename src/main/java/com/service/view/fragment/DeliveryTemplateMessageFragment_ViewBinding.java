/*
 * Fills the fragment's three view fields from an inflated view and clears them again. The
 * constructor looks up each id in source as a required view of the stated type and assigns it to
 * the target. unbind drops the target reference first, so a second call finds it null and throws
 * IllegalStateException, then nulls the three fields.
 */
package com.service.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.nuosheng.courier.R;

public class DeliveryTemplateMessageFragment_ViewBinding implements Unbinder {
    private DeliveryTemplateMessageFragment target;

    public DeliveryTemplateMessageFragment_ViewBinding(DeliveryTemplateMessageFragment target,
                                                       View source) {
        this.target = target;

        target.editTemplate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_template, "field 'editTemplate'", EditText.class);
        target.templateNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.template_num, "field 'templateNum'", TextView.class);
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeliveryTemplateMessageFragment target = this.target;
        // A null target means unbind already ran once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.editTemplate = null;
        target.templateNum = null;
        target.recyclerView = null;
    }
}
