/*
 * Finds the login screen's five views by id in `source`, checks each against its declared type,
 * and assigns them to the activity's fields. unbind nulls those fields and drops the target
 * reference, so the same binding cannot be unbound twice. The quoted field names only describe a
 * failed lookup.
 */
package com.service.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.nuosheng.courier.R;
import com.xw.repo.XEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.userName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", XEditText.class);
    target.userPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_password, "field 'userPassword'", EditText.class);
    target.login = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
    target.forget = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_forget, "field 'forget'", RelativeLayout.class);
    target.register = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_register, "field 'register'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws, because `target` is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userPassword = null;
    target.login = null;
    target.forget = null;
    target.register = null;
  }
}
