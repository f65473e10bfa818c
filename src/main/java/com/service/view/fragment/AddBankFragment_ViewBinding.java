/*
 * Binds and clears AddBankFragment's view fields. The constructor looks up each of the twelve ids
 * in the source view and assigns the typed result straight to the fragment's package-visible
 * fields. findRequiredViewAsType throws when an id is missing. unbind clears its own reference
 * first, so a second call throws IllegalStateException, and then nulls every field. After that the
 * fragment sees null views, which is why refreshSubmitState checks each one.
 */
package com.service.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;
import com.xw.repo.XEditText;
import com.zhy.android.percent.support.PercentFrameLayout;

public class AddBankFragment_ViewBinding implements Unbinder {
  private AddBankFragment target;

  public AddBankFragment_ViewBinding(AddBankFragment target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.cardNum = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'cardNum'", XEditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.switchCancel = Utils.findRequiredViewAsType(source, R.id.switch_cancel, "field 'switchCancel'", TextView.class);
    target.switchTitle = Utils.findRequiredViewAsType(source, R.id.switch_title, "field 'switchTitle'", TextView.class);
    target.switchOk = Utils.findRequiredViewAsType(source, R.id.switch_ok, "field 'switchOk'", TextView.class);
    target.switchProvince = Utils.findRequiredViewAsType(source, R.id.switch_province, "field 'switchProvince'", WheelPicker.class);
    target.switchCity = Utils.findRequiredViewAsType(source, R.id.switch_city, "field 'switchCity'", WheelPicker.class);
    target.switchAddressView = Utils.findRequiredViewAsType(source, R.id.switch_address_view, "field 'switchAddressView'", PercentFrameLayout.class);
    // The info id comes from the support library's R class, not the app's, so the layout must
    // contain a view with that id.
    target.info = Utils.findRequiredViewAsType(source, com.base.support.R.id.info, "field 'info'", IconTextView.class);
  }

  @Override
  public void unbind() {
    AddBankFragment target = this.target;
    // This guard makes unbind a one-time call for each binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.type = null;
    target.cardNum = null;
    target.city = null;
    target.submit = null;
    target.switchCancel = null;
    target.switchTitle = null;
    target.switchOk = null;
    target.switchProvince = null;
    target.switchCity = null;
    target.switchAddressView = null;
    target.info = null;
  }
}
