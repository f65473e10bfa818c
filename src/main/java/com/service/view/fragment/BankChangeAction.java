/*
 * Hands each value, cast to BusBankChange, to BankFragment.bankChangeAction; the wrapper holds its
 * fragment for as long as it exists.
 */
package com.service.view.fragment;

import com.service.model.bus.BusBankChange;

final class BankChangeAction implements rx.b.b {
 private final BankFragment fragment;

 private BankChangeAction(BankFragment fragment) {
  this.fragment = fragment;
 }

 public static rx.b.b create(BankFragment fragment) {
  return new BankChangeAction(fragment);
 }

 @Override public void call(Object value) {
  fragment.bankChangeAction((BusBankChange) value);
 }
}
