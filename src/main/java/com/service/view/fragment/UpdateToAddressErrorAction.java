/*
 * Action1 callback that passes each received Throwable to UpdateToAddressFragment.error.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class UpdateToAddressErrorAction implements Action1 {
  private final UpdateToAddressFragment fragment;

  private UpdateToAddressErrorAction(final UpdateToAddressFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final UpdateToAddressFragment fragment) {
    return new UpdateToAddressErrorAction(fragment);
  }

  @Override
  public void call(final Object throwable) {
    // A non-Throwable argument throws ClassCastException, while null reaches error unchanged.
    fragment.error((Throwable) throwable);
  }
}
