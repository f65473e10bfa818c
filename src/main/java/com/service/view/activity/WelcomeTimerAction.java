/*
 * Action that casts each emitted value to Long and passes it, with the stored WelcomeActivity, to
 * access$3300. A non-Long value throws ClassCastException.
 */
package com.service.view.activity;

import rx.functions.Action1;

final class WelcomeTimerAction implements Action1 {
  private final WelcomeActivity activity;

  private WelcomeTimerAction(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    WelcomeActivity.access$3300(activity, (Long) value);
  }

  public static Action1 create(WelcomeActivity activity) {
    return new WelcomeTimerAction(activity);
  }
}
