/*
 * Func1 wrapper that calls WaitReceiveFragment.hideToast with its argument cast to Void and
 * returns that result as the mapped value.
 */
package com.service.view.fragment;

import rx.functions.Func1;

final class WaitReceiveHideFunc implements Func1 {
  private final WaitReceiveFragment fragment;

  private WaitReceiveHideFunc(final WaitReceiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(final WaitReceiveFragment fragment) {
    return new WaitReceiveHideFunc(fragment);
  }

  @Override
  public Object call(final Object nil) {
    // Any non-null argument fails the Void cast with ClassCastException.
    return fragment.hideToast((Void) nil);
  }
}
