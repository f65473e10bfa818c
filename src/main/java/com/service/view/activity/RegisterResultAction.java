/*
 * Action for a Void stream. Each emission, whose value can only be null, calls
 * RegisterActivity.access$3900 with the activity given at creation. It adds nothing else.
 */
package com.service.view.activity;

import rx.functions.Action1;

final class RegisterResultAction implements Action1 {
  private final RegisterActivity activity;

  private RegisterResultAction(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    RegisterActivity.access$3900(activity, (Void) value);
  }

  public static Action1 create(RegisterActivity activity) {
    return new RegisterResultAction(activity);
  }
}
