/*
 * Action1 callback that passes each received BusCompleteAddress to WaitReceiveFragment.address.
 */
package com.service.view.fragment;

import com.service.model.bus.BusCompleteAddress;
import rx.functions.Action1;

final class WaitReceiveAddressAction implements Action1 {
  private final WaitReceiveFragment fragment;

  private WaitReceiveAddressAction(final WaitReceiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final WaitReceiveFragment fragment) {
    return new WaitReceiveAddressAction(fragment);
  }

  @Override
  public void call(final Object completeAddress) {
    // Any other type throws ClassCastException here, while null passes the cast and reaches
    // address.
    fragment.address((BusCompleteAddress) completeAddress);
  }
}
