/*
 * Looks up fifteen views in a WaitReceiveFragment's layout and assigns them to the fragment's
 * fields, then clears those same fields on unbind. Each lookup requires the view to exist and to
 * have the given type, and the quoted field text names the field when it does not. The binding
 * keeps its target only until unbind, which can run once.
 */
package com.service.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class WaitReceiveFragment_ViewBinding implements Unbinder {
  private WaitReceiveFragment target;

  /**
   * All lookups run here against source, so every id must be present in the layout passed in;
   * unlike WalletFragment_ViewBinding, no click listeners are attached.
   */
  public WaitReceiveFragment_ViewBinding(WaitReceiveFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tflLables = Utils.findRequiredViewAsType(source, R.id.tfl_lables, "field 'tflLables'", TagFlowLayout.class);
    target.callPhone = Utils.findRequiredViewAsType(source, R.id.call_phone, "field 'callPhone'", IconTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.downOrderTime = Utils.findRequiredViewAsType(source, R.id.down_order_time, "field 'downOrderTime'", TextView.class);
    target.receiveOrderTime = Utils.findRequiredViewAsType(source, R.id.receive_order_time, "field 'receiveOrderTime'", TextView.class);
    target.menuClick = Utils.findRequiredViewAsType(source, R.id.menu_click, "field 'menuClick'", IconTextView.class);
    target.receive = Utils.findRequiredViewAsType(source, R.id.receive, "field 'receive'", Button.class);
    target.timeContent = Utils.findRequiredViewAsType(source, R.id.time_content, "field 'timeContent'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.sendContent = Utils.findRequiredViewAsType(source, R.id.send_content, "field 'sendContent'", TextView.class);
    target.tvNav = Utils.findRequiredViewAsType(source, R.id.tv_nav, "field 'tvNav'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", IconTextView.class);
  }

  @Override
  public void unbind() {
    WaitReceiveFragment target = this.target;
    // target is nulled just below, so a repeated unbind throws IllegalStateException instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field assigned in the constructor, so the fragment no longer holds any of these
    // views after unbind.
    target.mapView = null;
    target.userAvatar = null;
    target.tvName = null;
    target.tflLables = null;
    target.callPhone = null;
    target.tvAddress = null;
    target.downOrderTime = null;
    target.receiveOrderTime = null;
    target.menuClick = null;
    target.receive = null;
    target.timeContent = null;
    target.desc = null;
    target.sendContent = null;
    target.tvNav = null;
    target.location = null;
  }
}
