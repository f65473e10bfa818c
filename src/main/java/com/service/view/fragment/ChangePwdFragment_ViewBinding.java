/*
 * Finds the three password EditTexts and the confirm Button of a ChangePwdFragment by id in its
 * root view, throwing if any is missing or of another type. unbind nulls all four fields.
 */
package com.service.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.nuosheng.courier.R;

public class ChangePwdFragment_ViewBinding implements Unbinder {
  private ChangePwdFragment target;

  public ChangePwdFragment_ViewBinding(ChangePwdFragment target, View source) {
    this.target = target;

    target.etPwdNew = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_pwd_new, "field 'etPwdNew'", EditText.class);
    target.etPwdConfirm = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
    target.tvAffirm = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_affirm, "field 'tvAffirm'", Button.class);
    target.etPwdOld = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'etPwdOld'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangePwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a repeated unbind is caught by the check above
    // and never reaches the fragment.
    this.target = null;

    target.etPwdNew = null;
    target.etPwdConfirm = null;
    target.tvAffirm = null;
    target.etPwdOld = null;
  }
}
