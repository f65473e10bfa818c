/*
 * Attaches a debouncing click listener to each of the four entry layouts and routes them all to
 * DeliveryFragment.onClick, which tells them apart by id. The views are kept here only so unbind
 * can remove the listeners. unbind throws if the binding was already cleared.
 */
package com.service.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nuosheng.courier.R;

public class DeliveryFragment_ViewBinding implements Unbinder {
  private DeliveryFragment target;

  private View sendMessageView;

  private View callPhoneView;

  private View messageHistoryView;

  private View recordingHistoryView;

  public DeliveryFragment_ViewBinding(final DeliveryFragment target, View source) {
    this.target = target;

    View view;
    // Each layout id must exist in the inflated view; a missing one fails during binding, before
    // listeners are set for the ids that follow.
    view = Utils.findRequiredView(source, R.id.layout_send_message, "method 'onClick'");
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_call_phone, "method 'onClick'");
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message_history, "method 'onClick'");
    messageHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_recording_history, "method 'onClick'");
    recordingHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled directly because there are no fragment fields to clear, only the four
    // listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    messageHistoryView.setOnClickListener(null);
    messageHistoryView = null;
    recordingHistoryView.setOnClickListener(null);
    recordingHistoryView = null;
  }
}
