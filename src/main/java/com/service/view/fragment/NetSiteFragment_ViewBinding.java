/*
 * Binds the fragment's view fields to views found by id in its inflated layout, and clears them
 * again. The constructor looks up each required view by id and type through ButterKnife's Utils,
 * which fails when a view is missing or of the wrong type. unbind nulls every field and the stored
 * target.
 */
package com.service.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;

public class NetSiteFragment_ViewBinding implements Unbinder {
  private NetSiteFragment target;

  public NetSiteFragment_ViewBinding(NetSiteFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", IconTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.callPhone = Utils.findRequiredViewAsType(source, R.id.call_phone, "field 'callPhone'", IconTextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", Button.class);
    target.tvNav = Utils.findRequiredViewAsType(source, R.id.tv_nav, "field 'tvNav'", TextView.class);
  }

  @Override
  public void unbind() {
    NetSiteFragment target = this.target;
    // A second unbind throws, because the first one nulls target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.location = null;
    target.tvName = null;
    target.callPhone = null;
    target.tvAddr = null;
    target.tvDistance = null;
    target.action = null;
    target.tvNav = null;
  }
}
