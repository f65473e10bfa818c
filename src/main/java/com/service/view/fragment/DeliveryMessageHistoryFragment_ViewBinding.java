/*
 * Looks up the today count label, the list and the search box by id and stores them on
 * DeliveryMessageHistoryFragment. There are no click handlers, so unbind only nulls the three
 * fields, and it throws if run twice.
 */
package com.service.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nuosheng.courier.R;

public class DeliveryMessageHistoryFragment_ViewBinding implements Unbinder {
  private DeliveryMessageHistoryFragment target;

  public DeliveryMessageHistoryFragment_ViewBinding(DeliveryMessageHistoryFragment target,
      View source) {
    // Every view is required, so a layout missing any of these ids fails during binding rather
    // than later in the fragment.
    this.target = target;

    target.todayNum = Utils.findRequiredViewAsType(source, R.id.today_num, "field 'todayNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
  }

  @Override
  public void unbind() {
    DeliveryMessageHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todayNum = null;
    target.recyclerView = null;
    target.search = null;
  }
}
