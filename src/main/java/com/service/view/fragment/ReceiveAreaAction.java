/*
 * Hands each value, cast to CompanyTreeModel.Area, to AddReceiveAreaFragment.receiveAreaAction; a
 * value of another type fails the cast with ClassCastException.
 */
package com.service.view.fragment;

import com.service.model.network.CompanyTreeModel;

final class ReceiveAreaAction implements rx.b.b {
 private final AddReceiveAreaFragment fragment;

 private ReceiveAreaAction(AddReceiveAreaFragment fragment) {
  this.fragment = fragment;
 }

 public static rx.b.b create(AddReceiveAreaFragment fragment) {
  return new ReceiveAreaAction(fragment);
 }

 @Override public void call(Object value) {
  fragment.receiveAreaAction((CompanyTreeModel.Area) value);
 }
}
