/*
 * Binds BankFragment's recyclerView to the recycler_view view when ButterKnife.bind runs, and
 * clears it on unbind; the binder holds the fragment only between those two calls.
 */
package com.service.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.nuosheng.courier.R;

public class BankFragment_ViewBinding implements Unbinder {
  private BankFragment target;

  public BankFragment_ViewBinding(BankFragment target, View source) {
    this.target = target;
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    BankFragment target = this.target;
    // The null target marks bindings that are already cleared, so a repeated unbind throws instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recyclerView = null;
  }
}
