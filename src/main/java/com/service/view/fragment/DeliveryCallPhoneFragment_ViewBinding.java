/*
 * Connects DeliveryCallPhoneFragment to its layout. The constructor looks up each required view by
 * id and stores it in the fragment's fields. For the delete, dial and backspace views it also
 * installs a debouncing listener that forwards to the fragment's onClick. unbind reverses all of
 * this once.
 */
package com.service.view.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;

public class DeliveryCallPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here marks the binding as already cleared.
   */
  private DeliveryCallPhoneFragment target;

  /**
   * The clickable views are kept here as well, so unbind can still remove their listeners after
   * the fragment fields are nulled.
   */
  private View deleteView;

  private View flyView;

  private View backspaceView;

  public DeliveryCallPhoneFragment_ViewBinding(final DeliveryCallPhoneFragment target,
      View source) {
    this.target = target;

    View view;
    // A required view whose id is missing from the layout, or has another type, fails here at bind
    // time rather than later in the fragment.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.gradView = Utils.findRequiredViewAsType(source, R.id.grad_view, "field 'gradView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    deleteView = view;
    // All three clicks reach the same onClick, which tells them apart by view id; the debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly, "field 'fly' and method 'onClick'");
    target.fly = Utils.castView(view, R.id.fly, "field 'fly'", ImageView.class);
    flyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backspace, "field 'backspace' and method 'onClick'");
    target.backspace = Utils.castView(view, R.id.backspace, "field 'backspace'", IconTextView.class);
    backspaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeliveryCallPhoneFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.label = null;
    target.gradView = null;
    target.delete = null;
    target.fly = null;
    target.backspace = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    flyView.setOnClickListener(null);
    flyView = null;
    backspaceView.setOnClickListener(null);
    backspaceView = null;
  }
}
