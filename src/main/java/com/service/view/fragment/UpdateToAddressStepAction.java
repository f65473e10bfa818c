/*
 * Action1 callback for UpdateToAddressFragment that calls step with its argument cast to Void.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class UpdateToAddressStepAction implements Action1 {
  private final UpdateToAddressFragment fragment;

  private UpdateToAddressStepAction(final UpdateToAddressFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final UpdateToAddressFragment fragment) {
    return new UpdateToAddressStepAction(fragment);
  }

  @Override
  public void call(final Object nil) {
    // Only null passes the Void cast, and any other object throws ClassCastException before step
    // runs.
    fragment.step((Void) nil);
  }
}
