/*
 * Binds the waiting screen's phone label and done button, forwarding done clicks through a
 * debouncing listener to the fragment's onClick. unbind nulls both fields, removes the listener,
 * and throws if called a second time.
 */
package com.service.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nuosheng.courier.R;

public class DeliveryCallPhoneWaitingFragment_ViewBinding implements Unbinder {
  private DeliveryCallPhoneWaitingFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View doneView;

  public DeliveryCallPhoneWaitingFragment_ViewBinding(
      final DeliveryCallPhoneWaitingFragment target, View source) {
    this.target = target;

    View view;
    // Both views are required, so a layout missing either id fails at bind time.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onClick'");
    target.done = Utils.castView(view, R.id.done, "field 'done'", ImageView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeliveryCallPhoneWaitingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.done = null;

    doneView.setOnClickListener(null);
    doneView = null;
  }
}
