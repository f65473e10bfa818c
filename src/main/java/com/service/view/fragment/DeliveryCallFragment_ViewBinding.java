/*
 * Assigns the call screen's pager and bottom navigation bar from the inflated layout and clears
 * both on unbind. findRequiredViewAsType throws if either view is absent or of another type.
 */
package com.service.view.fragment;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nuosheng.courier.R;

public class DeliveryCallFragment_ViewBinding implements Unbinder {
  private DeliveryCallFragment target;

  public DeliveryCallFragment_ViewBinding(DeliveryCallFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    DeliveryCallFragment target = this.target;
    // The first unbind nulls target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bottomNavigation = null;
  }
}
