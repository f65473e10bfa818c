/*
 * Action1 callback that passes each received Throwable to AddBankFragment.error.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class AddBankErrorAction implements Action1 {
  private final AddBankFragment fragment;

  private AddBankErrorAction(final AddBankFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final AddBankFragment fragment) {
    return new AddBankErrorAction(fragment);
  }

  @Override
  public void call(final Object throwable) {
    // A non-Throwable argument throws ClassCastException here, while null is passed on to error as
    // is.
    fragment.error((Throwable) throwable);
  }
}
