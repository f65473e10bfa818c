/*
 * Points SelectReceiveCompanyFragment's recyclerView field at the layout's recycler_view view, and
 * unbind sets it back to null.
 */
package com.service.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.nuosheng.courier.R;

public class SelectReceiveCompanyFragment_ViewBinding implements Unbinder {
  private SelectReceiveCompanyFragment target;

  public SelectReceiveCompanyFragment_ViewBinding(SelectReceiveCompanyFragment target,
      View source) {
    this.target = target;

    // Throws if the layout has no recycler_view view or it is not a RecyclerView.
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectReceiveCompanyFragment target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
