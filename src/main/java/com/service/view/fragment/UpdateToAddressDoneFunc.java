/*
 * Func1 wrapper that calls UpdateToAddressFragment.doneToast with its argument cast to Void and
 * returns that call's result unchanged as the mapped value.
 */
package com.service.view.fragment;

import rx.functions.Func1;

final class UpdateToAddressDoneFunc implements Func1 {
  private final UpdateToAddressFragment fragment;

  private UpdateToAddressDoneFunc(final UpdateToAddressFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(final UpdateToAddressFragment fragment) {
    return new UpdateToAddressDoneFunc(fragment);
  }

  @Override
  public Object call(final Object nil) {
    // Only null passes the Void cast; otherwise ClassCastException is thrown and doneToast is
    // never called.
    return fragment.doneToast((Void) nil);
  }
}
