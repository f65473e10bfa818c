/*
 * Action1 callback that passes each received BusBankChange to WalletFragment.bankChangeAction.
 */
package com.service.view.fragment;

import com.service.model.bus.BusBankChange;
import rx.functions.Action1;

final class WalletBankChangeAction implements Action1 {
  private final WalletFragment fragment;

  private WalletBankChangeAction(final WalletFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final WalletFragment fragment) {
    return new WalletBankChangeAction(fragment);
  }

  @Override
  public void call(final Object value) {
    // Any other type throws ClassCastException here, while null passes the cast and reaches
    // bankChangeAction.
    fragment.bankChangeAction((BusBankChange) value);
  }
}
