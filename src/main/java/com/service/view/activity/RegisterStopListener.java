/*
 * Animation stop callback holding one RegisterActivity. When the animation ends, it calls
 * RegisterActivity.access$3600 with that activity. Each create call builds a new listener for the
 * given activity.
 */
package com.service.view.activity;

import com.github.florent37.viewanimator.AnimationListener;

final class RegisterStopListener implements AnimationListener.Stop {
  private final RegisterActivity activity;

  private RegisterStopListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStop() {
    RegisterActivity.access$3600(activity);
  }

  public static AnimationListener.Stop create(RegisterActivity activity) {
    return new RegisterStopListener(activity);
  }
}
