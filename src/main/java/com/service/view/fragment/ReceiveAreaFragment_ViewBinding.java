/*
 * Binds a ReceiveAreaFragment to its layout. The map view, location icon, empty-state button and
 * layout, list and add-area label go into the fragment's fields. Clicks on add-area and on the
 * submit view both go to the fragment's onClick. Only the views with listeners are also kept here,
 * so unbind can detach them after nulling the fields; a second unbind throws.
 */
package com.service.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;

public class ReceiveAreaFragment_ViewBinding implements Unbinder {
  private ReceiveAreaFragment target;

  private View viewAddArea;

  private View viewSubmit;

  public ReceiveAreaFragment_ViewBinding(final ReceiveAreaFragment target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", IconTextView.class);
    // addAreaEmpty gets a field but no listener from this binding, so any click handling for it
    // must be set up in the fragment itself.
    target.addAreaEmpty = Utils.findRequiredViewAsType(source, R.id.add_area_empty, "field 'addAreaEmpty'", Button.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_area, "field 'addArea' and method 'onClick'");
    target.addArea = Utils.castView(view, R.id.add_area, "field 'addArea'", TextView.class);
    viewAddArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // submit is bound only for its click and is never stored in the fragment.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReceiveAreaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.location = null;
    target.addAreaEmpty = null;
    target.layoutEmpty = null;
    target.recyclerView = null;
    target.addArea = null;

    // Listeners are detached through the views kept here, since the fragment's fields are already
    // null and submit never had one.
    viewAddArea.setOnClickListener(null);
    viewAddArea = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
