/*
 * Looks up the contact fragment's list and side bar in the inflated layout and assigns them to its
 * fields. unbind sets them back to null. The constructor must run before those fields are used.
 */
package com.service.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.nuosheng.courier.R;

public class DeliveryCallContactFragment_ViewBinding implements Unbinder {
  private DeliveryCallContactFragment target;

  public DeliveryCallContactFragment_ViewBinding(DeliveryCallContactFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
  }

  @Override
  public void unbind() {
    DeliveryCallContactFragment target = this.target;
    // target is cleared on the first unbind, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.sideBar = null;
  }
}
