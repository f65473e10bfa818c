/*
 * Binds one CashFragment and one BankModel.Bank at creation, then on each value calls cashAction
 * with that fixed bank and the value cast to Void.
 */
package com.service.view.fragment;

import com.service.model.network.BankModel;

final class CashBankAction implements rx.b.b {
 private final CashFragment fragment;
 private final BankModel.Bank bank;

 private CashBankAction(CashFragment fragment, BankModel.Bank bank) {
  this.fragment = fragment;
  this.bank = bank;
 }

 public static rx.b.b create(CashFragment fragment, BankModel.Bank bank) {
  return new CashBankAction(fragment, bank);
 }

 @Override public void call(Object value) {
  fragment.cashAction(bank, (Void) value);
 }
}
