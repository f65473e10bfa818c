/*
 * Looks up the three guide views by id in `source`, checks each against its expected type, and
 * stores them in the activity's fields. unbind later clears those fields. The quoted field names
 * are used only to describe a failed lookup.
 */
package com.service.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.nuosheng.courier.R;

import me.relex.circleindicator.CircleIndicator;

public class GuidePagesActivity_ViewBinding implements Unbinder {
  private GuidePagesActivity target;

  public GuidePagesActivity_ViewBinding(GuidePagesActivity target, View source) {
    this.target = target;

    target.viewpager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.indicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.fly = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fly, "field 'fly'", Button.class);
  }

  @Override
  public void unbind() {
    GuidePagesActivity target = this.target;
    // Because `target` is nulled just below, a second unbind call throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.indicator = null;
    target.fly = null;
  }
}
