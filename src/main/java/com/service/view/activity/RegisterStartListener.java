/*
 * Animation start callback holding one RegisterActivity. When the animation begins, it calls
 * RegisterActivity.access$3200 with that activity. Each create call returns a new listener bound
 * to the given activity.
 */
package com.service.view.activity;

import com.github.florent37.viewanimator.AnimationListener;

final class RegisterStartListener implements AnimationListener.Start {
  private final RegisterActivity activity;

  private RegisterStartListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    RegisterActivity.access$3200(activity);
  }

  public static AnimationListener.Start create(RegisterActivity activity) {
    return new RegisterStartListener(activity);
  }
}
