/*
 * Action1 callback for UpdateToAddressFragment that calls save with its argument cast to Void.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class UpdateToAddressSaveAction implements Action1 {
  private final UpdateToAddressFragment fragment;

  private UpdateToAddressSaveAction(final UpdateToAddressFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final UpdateToAddressFragment fragment) {
    return new UpdateToAddressSaveAction(fragment);
  }

  @Override
  public void call(final Object nil) {
    // Only null passes the Void cast, and any other object throws ClassCastException before save
    // is reached.
    fragment.save((Void) nil);
  }
}
