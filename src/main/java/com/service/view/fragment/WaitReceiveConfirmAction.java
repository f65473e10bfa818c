/*
 * Action1 callback that passes each received BusConfirmReceive to WaitReceiveFragment.confirm.
 */
package com.service.view.fragment;

import com.service.model.bus.BusConfirmReceive;
import rx.functions.Action1;

final class WaitReceiveConfirmAction implements Action1 {
  private final WaitReceiveFragment fragment;

  private WaitReceiveConfirmAction(final WaitReceiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final WaitReceiveFragment fragment) {
    return new WaitReceiveConfirmAction(fragment);
  }

  @Override
  public void call(final Object confirmReceive) {
    // Any other type throws ClassCastException here, while null passes the cast and reaches
    // confirm unchanged.
    fragment.confirm((BusConfirmReceive) confirmReceive);
  }
}
