/*
 * Action1 callback for UpdateToAddressFragment that calls done with its argument cast to Void.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class UpdateToAddressDoneAction implements Action1 {
  private final UpdateToAddressFragment fragment;

  private UpdateToAddressDoneAction(final UpdateToAddressFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final UpdateToAddressFragment fragment) {
    return new UpdateToAddressDoneAction(fragment);
  }

  @Override
  public void call(final Object nil) {
    // Only a null argument passes the Void cast, and any other object throws ClassCastException
    // before done is reached.
    fragment.done((Void) nil);
  }
}
