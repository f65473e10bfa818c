/*
 * Func1 wrapper that calls UpdateToAddressFragment.result with its argument cast to Void and
 * returns whatever result returns as the mapped value.
 */
package com.service.view.fragment;

import rx.functions.Func1;

final class UpdateToAddressResultFunc implements Func1 {
  private final UpdateToAddressFragment fragment;

  private UpdateToAddressResultFunc(final UpdateToAddressFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(final UpdateToAddressFragment fragment) {
    return new UpdateToAddressResultFunc(fragment);
  }

  @Override
  public Object call(final Object nil) {
    // Any non-null argument fails the Void cast with ClassCastException before result runs.
    return fragment.result((Void) nil);
  }
}
