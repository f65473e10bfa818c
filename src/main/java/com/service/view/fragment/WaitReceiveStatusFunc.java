/*
 * Func1 wrapper that calls WaitReceiveFragment.statusToast with its argument cast to Void and
 * returns that result as the mapped value.
 */
package com.service.view.fragment;

import rx.functions.Func1;

final class WaitReceiveStatusFunc implements Func1 {
  private final WaitReceiveFragment fragment;

  private WaitReceiveStatusFunc(final WaitReceiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(final WaitReceiveFragment fragment) {
    return new WaitReceiveStatusFunc(fragment);
  }

  @Override
  public Object call(final Object o) {
    // Any non-null argument fails the Void cast with ClassCastException.
    return fragment.statusToast((Void) o);
  }
}
