/*
 * Animation start callback holding one RegisterActivity. When the animation begins, it calls
 * RegisterActivity.access$3800 with that activity. Each create call returns a new listener bound
 * to the given activity.
 */
package com.service.view.activity;

import com.github.florent37.viewanimator.AnimationListener;

final class RegisterAnimStartListener implements AnimationListener.Start {
  private final RegisterActivity activity;

  private RegisterAnimStartListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    RegisterActivity.access$3800(activity);
  }

  public static AnimationListener.Start create(RegisterActivity activity) {
    return new RegisterAnimStartListener(activity);
  }
}
