/*
 * Bridges the view animator's stop callback to WaitReceiveFragment.stopAnim; onStop takes no
 * arguments, so nothing else is passed.
 */
package com.service.view.fragment;

import com.github.florent37.viewanimator.AnimationListener;

final class WaitReceiveStopAnimAction implements AnimationListener.Stop {
  private final WaitReceiveFragment fragment;

  private WaitReceiveStopAnimAction(final WaitReceiveFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new listener on each call, bound to the given fragment.
   */
  public static AnimationListener.Stop create(final WaitReceiveFragment fragment) {
    return new WaitReceiveStopAnimAction(fragment);
  }

  @Override
  public void onStop() {
    fragment.stopAnim();
  }
}
