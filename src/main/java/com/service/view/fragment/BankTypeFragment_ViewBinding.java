/*
 * Binds BankTypeFragment's recyclerView to the recycler_view view during ButterKnife.bind and
 * clears it on unbind, holding the fragment only between the two calls.
 */
package com.service.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.nuosheng.courier.R;

public class BankTypeFragment_ViewBinding implements Unbinder {
  private BankTypeFragment target;

  public BankTypeFragment_ViewBinding(BankTypeFragment target, View source) {
    this.target = target;
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    BankTypeFragment target = this.target;
    // A null target means unbind already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recyclerView = null;
  }
}
