/*
 * Action for a Void stream. Each emission carries only null, so it acts as a signal that calls
 * HomeActivity.access$3800 on the stored activity.
 */
package com.service.view.activity;

import rx.functions.Action1;

final class HomeVoidAction implements Action1 {
  private final HomeActivity activity;

  private HomeVoidAction(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    HomeActivity.access$3800(activity, (Void) value);
  }

  public static Action1 create(HomeActivity activity) {
    return new HomeVoidAction(activity);
  }
}
