/*
 * Connects CashFragment's eight view fields to their layout ids when ButterKnife.bind runs, and
 * clears them in unbind.
 */
package com.service.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;

public class CashFragment_ViewBinding implements Unbinder {
  private CashFragment target;

  /**
   * Each findRequiredViewAsType call throws if its id is missing from source or the view has
   * another type, so the layout must contain all eight views.
   */
  public CashFragment_ViewBinding(CashFragment target, View source) {
    this.target = target;
    target.bankName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.bankNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bank_num, "field 'bankNum'", TextView.class);
    target.maxMoney = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.max_money, "field 'maxMoney'", TextView.class);
    target.etMoney = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.rule = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", IconTextView.class);
    target.tvErrorMsg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.submit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.layoutBank = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_bank, "field 'layoutBank'", RelativeLayout.class);
  }

  /**
   * Clearing target first is what makes a repeated call throw. Then all eight view fields are set
   * to null, so the fragment holds no references to the destroyed views.
   */
  @Override public void unbind() {
    CashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.bankName = null;
    target.bankNum = null;
    target.maxMoney = null;
    target.etMoney = null;
    target.rule = null;
    target.tvErrorMsg = null;
    target.submit = null;
    target.layoutBank = null;
  }
}
