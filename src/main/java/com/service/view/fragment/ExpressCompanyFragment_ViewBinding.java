/*
 * Fills the express company fragment's recycler view from the inflated layout and clears it on
 * unbind.
 */
package com.service.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nuosheng.courier.R;

public class ExpressCompanyFragment_ViewBinding implements Unbinder {
  private ExpressCompanyFragment target;

  public ExpressCompanyFragment_ViewBinding(ExpressCompanyFragment target, View source) {
    this.target = target;

    // Fails when the layout has no RecyclerView with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExpressCompanyFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
