/*
 * Animation start callback with no activity reference, so one shared instance serves all uses.
 * When an animation begins, it calls the argument-less WelcomeActivity.access$3400.
 */
package com.service.view.activity;

import com.github.florent37.viewanimator.AnimationListener;

final class WelcomeStartListener implements AnimationListener.Start {
  private WelcomeStartListener() {
  }

  @Override
  public void onStart() {
    WelcomeActivity.access$3400();
  }

  public static AnimationListener.Start getInstance() {
    return instance;
  }

  private static final WelcomeStartListener instance = new WelcomeStartListener();
}
