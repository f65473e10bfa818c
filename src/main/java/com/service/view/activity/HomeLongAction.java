/*
 * Action that casts each emitted value to Long and passes it, with the stored HomeActivity, to
 * access$3300. A non-Long value throws ClassCastException.
 */
package com.service.view.activity;

import rx.functions.Action1;

final class HomeLongAction implements Action1 {
  private final HomeActivity activity;

  private HomeLongAction(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    HomeActivity.access$3300(activity, (Long) value);
  }

  public static Action1 create(HomeActivity activity) {
    return new HomeLongAction(activity);
  }
}
