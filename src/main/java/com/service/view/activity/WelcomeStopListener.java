/*
 * Animation stop callback holding one WelcomeActivity. When the animation ends, it calls
 * WelcomeActivity.access$3000 with that activity. Each create call returns a new listener.
 */
package com.service.view.activity;

import com.github.florent37.viewanimator.AnimationListener;

final class WelcomeStopListener implements AnimationListener.Stop {
  private final WelcomeActivity activity;

  private WelcomeStopListener(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStop() {
    WelcomeActivity.access$3000(activity);
  }

  public static AnimationListener.Stop create(WelcomeActivity activity) {
    return new WelcomeStopListener(activity);
  }
}
