/*
 * Action for a Void stream. Each emission, whose value can only be null, calls
 * LoginActivity.access$3300 with the activity given at creation.
 */
package com.service.view.activity;

import rx.functions.Action1;

final class LoginSubmitAction implements Action1 {
  private final LoginActivity activity;

  private LoginSubmitAction(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    LoginActivity.access$3300(activity, (Void) value);
  }

  public static Action1 create(LoginActivity activity) {
    return new LoginSubmitAction(activity);
  }
}
