/*
 * Binds the fragment's seven view fields: the constructor looks each id up in the inflated root
 * and assigns the view to its matching field, and unbind clears them all again.
 */
package com.service.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  private OrderDetailFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or its view has a different
   * type, using the field name in the message.
   */
  public OrderDetailFragment_ViewBinding(OrderDetailFragment target, View source) {
    this.target = target;

    target.userAvatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.callPhone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.call_phone, "field 'callPhone'", IconTextView.class);
    target.tvAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutRemind = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_remind, "field 'layoutRemind'", LinearLayout.class);
    target.layoutPrint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_print, "field 'layoutPrint'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailFragment target = this.target;
    // Guards against a second unbind, which is detected because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding cannot be reused.
    this.target = null;

    // Nulling each field drops the fragment's references to the destroyed view tree.
    target.userAvatar = null;
    target.tvName = null;
    target.callPhone = null;
    target.tvAddress = null;
    target.recyclerView = null;
    target.layoutRemind = null;
    target.layoutPrint = null;
  }
}
