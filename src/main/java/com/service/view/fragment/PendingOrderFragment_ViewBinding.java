/*
 * Connects a PendingOrderFragment to the views of its inflated layout. The constructor looks up
 * eleven views by id and stores each in a field of the fragment. Clicks on four of them (the two
 * work switches, the action button and simulate) all go to the fragment's single onClick. Those
 * four views are also kept here so that unbind can detach their listeners. unbind clears the
 * fragment's view fields and the listeners, and may run only once per binding.
 */
package com.service.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;
import com.skyfishjy.library.RippleBackground;

public class PendingOrderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private PendingOrderFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the
   * three view fields below.
   */
  private View viewSwitchWorkOn;

  private View viewSwitchWorkOff;

  private View viewAction;

  private View viewSimulate;

  public PendingOrderFragment_ViewBinding(final PendingOrderFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view while the view is cast into the
    // fragment's field, remembered here and given a listener.
    View view;
    // Each required lookup throws, naming the field, if the layout lacks the id or the view has
    // another type, so the layout and the fragment's fields must stay in step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_work_on, "field 'switchWorkOn' and method 'onClick'");
    target.switchWorkOn = Utils.castView(view, R.id.switch_work_on, "field 'switchWorkOn'", TextView.class);
    viewSwitchWorkOn = view;
    // Every clickable view forwards to the same target.onClick, which must tell the sources apart
    // by view id; the debouncing listener drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.switchWorkOnRipple = Utils.findRequiredViewAsType(source, R.id.switch_work_on_ripple, "field 'switchWorkOnRipple'", RippleBackground.class);
    view = Utils.findRequiredView(source, R.id.switch_work_off, "field 'switchWorkOff' and method 'onClick'");
    target.switchWorkOff = Utils.castView(view, R.id.switch_work_off, "field 'switchWorkOff'", TextView.class);
    viewSwitchWorkOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action, "field 'action' and method 'onClick'");
    target.action = Utils.castView(view, R.id.action, "field 'action'", Button.class);
    viewAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // title and icon come from the shared support library's id table rather than the app's own R.
    target.title = Utils.findRequiredViewAsType(source, com.base.support.R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, com.base.support.R.id.icon, "field 'icon'", IconTextView.class);
    target.layoutAuth = Utils.findRequiredViewAsType(source, R.id.layout_auth, "field 'layoutAuth'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.simulate, "field 'simulate' and method 'onClick'");
    target.simulate = Utils.castView(view, R.id.simulate, "field 'simulate'", TextView.class);
    viewSimulate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PendingOrderFragment target = this.target;
    // A second unbind on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these stops the fragment from holding views of a layout that is being torn down.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.switchWorkOn = null;
    target.switchWorkOnRipple = null;
    target.switchWorkOff = null;
    target.action = null;
    target.message = null;
    target.title = null;
    target.icon = null;
    target.layoutAuth = null;
    target.simulate = null;

    // Removing the listeners stops the views from holding the anonymous classes, which reference
    // the fragment.
    viewSwitchWorkOn.setOnClickListener(null);
    viewSwitchWorkOn = null;
    viewSwitchWorkOff.setOnClickListener(null);
    viewSwitchWorkOff = null;
    viewAction.setOnClickListener(null);
    viewAction = null;
    viewSimulate.setOnClickListener(null);
    viewSimulate = null;
  }
}
