/*
 * Action1 callback that passes each received Throwable to AddBankFragment.failure, separate from
 * the callback that targets error.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class AddBankFailureAction implements Action1 {
  private final AddBankFragment fragment;

  private AddBankFailureAction(final AddBankFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final AddBankFragment fragment) {
    return new AddBankFailureAction(fragment);
  }

  @Override
  public void call(final Object throwable) {
    // A non-Throwable argument throws ClassCastException, while null reaches failure unchanged.
    fragment.failure((Throwable) throwable);
  }
}
