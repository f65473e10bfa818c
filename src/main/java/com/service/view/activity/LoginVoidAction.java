/*
 * Action for a Void stream. Each emission, whose value can only be null, calls
 * LoginActivity.access$3500 with the activity given at creation.
 */
package com.service.view.activity;

import rx.functions.Action1;

final class LoginVoidAction implements Action1 {
  private final LoginActivity activity;

  private LoginVoidAction(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    LoginActivity.access$3500(activity, (Void) value);
  }

  public static Action1 create(LoginActivity activity) {
    return new LoginVoidAction(activity);
  }
}
