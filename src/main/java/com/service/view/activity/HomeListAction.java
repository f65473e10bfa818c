package com.service.view.activity;

import java.util.List;

import rx.functions.Action1;

/**
 * Each value is cast to a raw List and passed to showNotices. A non-List value throws
 * ClassCastException.
 */
final class HomeListAction implements Action1 {
  private final HomeActivity activity;

  private HomeListAction(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    activity.showNotices((List) value);
  }

  public static Action1 create(HomeActivity activity) {
    return new HomeListAction(activity);
  }
}
