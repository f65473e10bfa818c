/*
 * Finds ReceiveOrderFragment's three view fields in the inflated layout and nulls them again on
 * unbind.
 */
package com.service.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.amap.api.maps.MapView;
import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;

public class ReceiveOrderFragment_ViewBinding implements Unbinder {
  private ReceiveOrderFragment target;

  public ReceiveOrderFragment_ViewBinding(ReceiveOrderFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mapView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.location = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", IconTextView.class);
  }

  @Override
  public void unbind() {
    ReceiveOrderFragment target = this.target;
    // After the first unbind the target is gone, so any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mapView = null;
    target.location = null;
  }
}
