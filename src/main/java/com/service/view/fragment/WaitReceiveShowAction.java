/*
 * Action1 callback for WaitReceiveFragment that calls show with its argument cast to Void.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class WaitReceiveShowAction implements Action1 {
  private final WaitReceiveFragment fragment;

  private WaitReceiveShowAction(final WaitReceiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final WaitReceiveFragment fragment) {
    return new WaitReceiveShowAction(fragment);
  }

  @Override
  public void call(final Object nil) {
    // Only null passes the Void cast, and any other object throws ClassCastException before show
    // runs.
    fragment.show((Void) nil);
  }
}
