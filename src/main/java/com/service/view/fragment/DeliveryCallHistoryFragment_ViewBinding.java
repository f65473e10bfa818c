/*
 * Assigns the history fragment's list view from the inflated layout and sets it back to null on
 * unbind. A second unbind throws IllegalStateException because target is already cleared.
 */
package com.service.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nuosheng.courier.R;

public class DeliveryCallHistoryFragment_ViewBinding implements Unbinder {
  private DeliveryCallHistoryFragment target;

  public DeliveryCallHistoryFragment_ViewBinding(DeliveryCallHistoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeliveryCallHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
