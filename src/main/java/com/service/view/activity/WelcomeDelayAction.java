/*
 * Action that casts each emitted value to Long and passes it, with the stored WelcomeActivity, to
 * access$3700. A non-Long value throws ClassCastException.
 */
package com.service.view.activity;

import rx.functions.Action1;

final class WelcomeDelayAction implements Action1 {
  private final WelcomeActivity activity;

  private WelcomeDelayAction(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    WelcomeActivity.access$3700(activity, (Long) value);
  }

  public static Action1 create(WelcomeActivity activity) {
    return new WelcomeDelayAction(activity);
  }
}
