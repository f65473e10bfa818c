/*
 * Bridges the view animator's start callback to WaitReceiveFragment.startAnim; onStart takes no
 * arguments, so nothing else is passed.
 */
package com.service.view.fragment;

import com.github.florent37.viewanimator.AnimationListener;

final class WaitReceiveStartAnimAction implements AnimationListener.Start {
  private final WaitReceiveFragment fragment;

  private WaitReceiveStartAnimAction(final WaitReceiveFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new listener on each call, bound to the given fragment.
   */
  public static AnimationListener.Start create(final WaitReceiveFragment fragment) {
    return new WaitReceiveStartAnimAction(fragment);
  }

  @Override
  public void onStart() {
    fragment.startAnim();
  }
}
