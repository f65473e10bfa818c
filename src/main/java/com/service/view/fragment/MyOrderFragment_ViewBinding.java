/*
 * Binds MyOrderFragment's recycler view, swipe refresh layout and receive-order text view from the
 * inflated root, and nulls them on unbind. A view that is missing or of the wrong type fails in
 * the constructor. A second unbind throws, because the fragment reference is cleared before the
 * views.
 */
package com.service.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nuosheng.courier.R;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment fragment;

  public MyOrderFragment_ViewBinding(MyOrderFragment fragment, View source) {
    this.fragment = fragment;

    fragment.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    fragment.swipeRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'",
            SwipeRefreshLayout.class);

    fragment.receiveOrder = Utils.findRequiredViewAsType(source, R.id.receive_order, "field 'receiveOrder'",
        TextView.class);
  }

  @Override public void unbind() {
    MyOrderFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that a repeated unbind fails at the check above.
    this.fragment = null;

    fragment.recyclerView = null;
    fragment.swipeRefreshLayout = null;
    fragment.receiveOrder = null;

  }
}
