/*
 * Hands each value, cast to BusBankChange, to CashFragment.bankChangeAction; a value of another
 * type fails the cast with ClassCastException.
 */
package com.service.view.fragment;

import com.service.model.bus.BusBankChange;

final class CashBankChangeAction implements rx.b.b {
 private final CashFragment fragment;

 private CashBankChangeAction(CashFragment fragment) {
  this.fragment = fragment;
 }

 public static rx.b.b create(CashFragment fragment) {
  return new CashBankChangeAction(fragment);
 }

 @Override public void call(Object value) {
  fragment.bankChangeAction((BusBankChange) value);
 }
}
