/*
 * Action1 callback that passes each received BusUserInfoChange to
 * WalletFragment.userInfoChangeAction.
 */
package com.service.view.fragment;

import com.service.model.bus.BusUserInfoChange;
import rx.functions.Action1;

final class WalletUserInfoChangeAction implements Action1 {
  private final WalletFragment fragment;

  private WalletUserInfoChangeAction(final WalletFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final WalletFragment fragment) {
    return new WalletUserInfoChangeAction(fragment);
  }

  @Override
  public void call(final Object value) {
    // Any other type throws ClassCastException here, while null passes the cast and reaches
    // userInfoChangeAction unchanged.
    fragment.userInfoChangeAction((BusUserInfoChange) value);
  }
}
