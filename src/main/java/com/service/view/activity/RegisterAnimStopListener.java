/*
 * Animation stop callback holding one RegisterActivity. When the animation ends, it calls
 * RegisterActivity.access$4000 with that activity. Each create call returns a new listener bound
 * to the given activity.
 */
package com.service.view.activity;

import com.github.florent37.viewanimator.AnimationListener;

final class RegisterAnimStopListener implements AnimationListener.Stop {
  private final RegisterActivity activity;

  private RegisterAnimStopListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStop() {
    RegisterActivity.access$4000(activity);
  }

  public static AnimationListener.Stop create(RegisterActivity activity) {
    return new RegisterAnimStopListener(activity);
  }
}
