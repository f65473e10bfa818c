/*
 * Action1 callback that passes each received value, cast to BankTypeModel.BankType, to
 * AddBankFragment.type.
 */
package com.service.view.fragment;

import com.service.model.network.BankTypeModel;
import rx.functions.Action1;

final class AddBankTypeAction implements Action1 {
  private final AddBankFragment fragment;

  private AddBankTypeAction(final AddBankFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final AddBankFragment fragment) {
    return new AddBankTypeAction(fragment);
  }

  @Override
  public void call(final Object ext) {
    // Any other type throws ClassCastException here, while null passes the cast and reaches type.
    fragment.type((BankTypeModel.BankType) ext);
  }
}
