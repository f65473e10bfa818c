/*
 * Action1 callback for WaitReceiveFragment that calls retry with its argument cast to Void.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class WaitReceiveRetryAction implements Action1 {
  private final WaitReceiveFragment fragment;

  private WaitReceiveRetryAction(final WaitReceiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final WaitReceiveFragment fragment) {
    return new WaitReceiveRetryAction(fragment);
  }

  @Override
  public void call(final Object nil) {
    // Only null passes the Void cast, and any other object throws ClassCastException before retry
    // runs.
    fragment.retry((Void) nil);
  }
}
