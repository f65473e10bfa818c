/*
 * Action for a Void stream. Each emission, whose value can only be null, calls
 * RegisterActivity.access$4100 with the activity given at creation. It adds nothing else.
 */
package com.service.view.activity;

import rx.functions.Action1;

final class RegisterSubmitAction implements Action1 {
  private final RegisterActivity activity;

  private RegisterSubmitAction(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    RegisterActivity.access$4100(activity, (Void) value);
  }

  public static Action1 create(RegisterActivity activity) {
    return new RegisterSubmitAction(activity);
  }
}
