/*
 * Finds the RecyclerView and empty-state layout of a CashRecordFragment by id in its root view,
 * assigns them to its fields, and clears them again on unbind.
 */
package com.service.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.nuosheng.courier.R;

public class CashRecordFragment_ViewBinding implements Unbinder {
  private CashRecordFragment target;

  public CashRecordFragment_ViewBinding(CashRecordFragment target, View source) {
    this.target = target;

    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutEmpty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CashRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail at the check above instead of touching
    // the fragment again.
    this.target = null;

    target.recyclerView = null;
    target.layoutEmpty = null;
  }
}
