/*
 * Action that casts each emitted value to Boolean and passes it, with the stored WelcomeActivity,
 * to access$3200. A non-Boolean value throws ClassCastException.
 */
package com.service.view.activity;

import rx.functions.Action1;

final class WelcomeBooleanAction implements Action1 {
  private final WelcomeActivity activity;

  private WelcomeBooleanAction(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    WelcomeActivity.access$3200(activity, (Boolean) value);
  }

  public static Action1 create(WelcomeActivity activity) {
    return new WelcomeBooleanAction(activity);
  }
}
