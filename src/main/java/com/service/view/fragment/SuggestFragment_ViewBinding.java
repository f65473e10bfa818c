/*
 * Binds SuggestFragment's feedback text field from the inflated layout by id and clears it in
 * unbind, which may run only once.
 */
package com.service.view.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.nuosheng.courier.R;

public class SuggestFragment_ViewBinding implements Unbinder {
    private SuggestFragment target;

    public SuggestFragment_ViewBinding(SuggestFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not an EditText.
        target.suggest = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.suggest, "field 'suggest'", EditText.class);
    }

    @Override
    public void unbind() {
        SuggestFragment target = this.target;
        // The target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.suggest = null;

    }
}
