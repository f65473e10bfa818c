/*
 * Action1 callback for WaitReceiveFragment that calls hide with its argument cast to Void.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class WaitReceiveHideAction implements Action1 {
  private final WaitReceiveFragment fragment;

  private WaitReceiveHideAction(final WaitReceiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final WaitReceiveFragment fragment) {
    return new WaitReceiveHideAction(fragment);
  }

  @Override
  public void call(final Object nil) {
    // Only null passes the Void cast, and any other object throws ClassCastException before hide
    // runs.
    fragment.hide((Void) nil);
  }
}
