/*
 * Connects AddReceiveAreaFragment's annotated fields to the matching views in its inflated layout,
 * and clears them again. ButterKnife.bind in the fragment's onCreateView creates this object, and
 * onDestroyView calls unbind.
 */
package com.service.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.nuosheng.courier.R;

public class AddReceiveAreaFragment_ViewBinding implements Unbinder {
    private AddReceiveAreaFragment target;

    public AddReceiveAreaFragment_ViewBinding(AddReceiveAreaFragment target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing from the layout or the view has a different
        // type. The quoted field name is used in that error message.
        target.areaTabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.area_tab_layout, "field 'areaTabLayout'", TabLayout.class);
        target.areaViewpager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.area_viewpager, "field 'areaViewpager'", ViewPager.class);
        target.desc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.layoutEmpty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AddReceiveAreaFragment target = this.target;
        // A second unbind throws, because the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.areaTabLayout = null;
        target.areaViewpager = null;
        target.desc = null;
        target.layoutEmpty = null;
    }

}
