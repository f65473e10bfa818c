/*
 * Action for a Void stream. Each emission, whose value can only be null, calls
 * RegisterActivity.access$3400 with the activity given at creation.
 */
package com.service.view.activity;

import rx.functions.Action1;

final class RegisterNextAction implements Action1 {
  private final RegisterActivity activity;

  private RegisterNextAction(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    RegisterActivity.access$3400(activity, (Void) value);
  }

  public static Action1 create(RegisterActivity activity) {
    return new RegisterNextAction(activity);
  }
}
