/*
 * Connects AssetsRecordFragment's recycler view and empty-layout fields to views in its inflated
 * layout, and nulls them again on unbind. The fragment's onCreateView creates it through
 * ButterKnife.bind.
 */
package com.service.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.nuosheng.courier.R;

public class AssetsRecordFragment_ViewBinding implements Unbinder {
    private AssetsRecordFragment target;

    public AssetsRecordFragment_ViewBinding(AssetsRecordFragment target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing or the view has another type, and names the
        // field in the error.
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.layoutEmpty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AssetsRecordFragment target = this.target;
        // A second unbind throws, because the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.layoutEmpty = null;
    }

}
