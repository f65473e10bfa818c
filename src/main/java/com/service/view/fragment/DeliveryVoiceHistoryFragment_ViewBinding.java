/*
 * Fills the voice history fragment's recycler, search field and title from the inflated layout,
 * and clears them again on unbind.
 */
package com.service.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nuosheng.courier.R;

public class DeliveryVoiceHistoryFragment_ViewBinding implements Unbinder {
  private DeliveryVoiceHistoryFragment target;

  public DeliveryVoiceHistoryFragment_ViewBinding(DeliveryVoiceHistoryFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with the id is missing or has another type, so the
    // layout must contain all three.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, com.base.support.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    DeliveryVoiceHistoryFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.search = null;
    target.title = null;
  }
}
