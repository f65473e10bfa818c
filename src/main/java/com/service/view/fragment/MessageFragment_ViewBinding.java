/*
 * Binds MessageFragment's one required view, its recycler view, from the inflated root and nulls
 * it on unbind. A second unbind throws, because the fragment reference is cleared before the view.
 */
package com.service.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nuosheng.courier.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment fragment;

  public MessageFragment_ViewBinding(MessageFragment fragment, View source) {
    this.fragment = fragment;

    fragment.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    MessageFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.recyclerView = null;
  }
}
