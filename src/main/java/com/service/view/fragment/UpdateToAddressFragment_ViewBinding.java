/*
 * Looks up each of the twelve views by id in the inflated layout and assigns it to the matching
 * field of the fragment; unbind clears them again.
 */
package com.service.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.nuosheng.courier.R;
import com.zhy.android.percent.support.PercentFrameLayout;

public class UpdateToAddressFragment_ViewBinding implements Unbinder {
  private UpdateToAddressFragment target;

  /**
   * findRequiredViewAsType throws if an id is absent from the layout or the view is not of the
   * given class, naming the field in its message.
   */
  public UpdateToAddressFragment_ViewBinding(UpdateToAddressFragment target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.switchCancel = Utils.findRequiredViewAsType(source, R.id.switch_cancel, "field 'switchCancel'", TextView.class);
    target.switchOk = Utils.findRequiredViewAsType(source, R.id.switch_ok, "field 'switchOk'", TextView.class);
    target.switchProvince = Utils.findRequiredViewAsType(source, R.id.switch_province, "field 'switchProvince'", WheelPicker.class);
    target.switchCity = Utils.findRequiredViewAsType(source, R.id.switch_city, "field 'switchCity'", WheelPicker.class);
    target.switchDistrict = Utils.findRequiredViewAsType(source, R.id.switch_district, "field 'switchDistrict'", WheelPicker.class);
    target.switchAddressView = Utils.findRequiredViewAsType(source, R.id.switch_address_view, "field 'switchAddressView'", PercentFrameLayout.class);
    target.switchTitle = Utils.findRequiredViewAsType(source, R.id.switch_title, "field 'switchTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateToAddressFragment target = this.target;
    // The binding is single-use: the target is cleared first, so a second unbind fails here
    // instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, which refreshSubmitState's null checks
    // account for.
    target.name = null;
    target.phone = null;
    target.city = null;
    target.address = null;
    target.submit = null;
    target.switchCancel = null;
    target.switchOk = null;
    target.switchProvince = null;
    target.switchCity = null;
    target.switchDistrict = null;
    target.switchAddressView = null;
    target.switchTitle = null;
  }
}
