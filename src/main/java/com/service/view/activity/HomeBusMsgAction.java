package com.service.view.activity;

import com.service.model.bus.BusMsgShow;

import rx.functions.Action1;

/**
 * Each event is cast to BusMsgShow and passed to showPrompt. Any other event type on the stream
 * throws ClassCastException.
 */
final class HomeBusMsgAction implements Action1 {
  private final HomeActivity activity;

  private HomeBusMsgAction(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    activity.showPrompt((BusMsgShow) value);
  }

  public static Action1 create(HomeActivity activity) {
    return new HomeBusMsgAction(activity);
  }
}
