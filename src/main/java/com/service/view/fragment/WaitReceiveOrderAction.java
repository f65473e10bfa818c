/*
 * Action1 callback that passes each received value, cast to OrderInfoModel.To, to
 * WaitReceiveFragment.order.
 */
package com.service.view.fragment;

import com.service.model.network.OrderInfoModel;
import rx.functions.Action1;

final class WaitReceiveOrderAction implements Action1 {
  private final WaitReceiveFragment fragment;

  private WaitReceiveOrderAction(final WaitReceiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final WaitReceiveFragment fragment) {
    return new WaitReceiveOrderAction(fragment);
  }

  @Override
  public void call(final Object order) {
    // Any other type throws ClassCastException here, while null passes the cast and reaches order.
    fragment.order((OrderInfoModel.To) order);
  }
}
