/*
 * Func1 wrapper that calls WaitReceiveFragment.result with its argument cast to Void and returns
 * that value unchanged.
 */
package com.service.view.fragment;

import rx.functions.Func1;

final class WaitReceiveResultFunc implements Func1 {
  private final WaitReceiveFragment fragment;

  private WaitReceiveResultFunc(final WaitReceiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(final WaitReceiveFragment fragment) {
    return new WaitReceiveResultFunc(fragment);
  }

  @Override
  public Object call(final Object nil) {
    // Any non-null argument fails the Void cast with ClassCastException.
    return fragment.result((Void) nil);
  }
}
