/*
 * Forwards each value, cast to CompanyTreeModel.Area, to AddReceiveAreaFragment.receiveAreaFunc
 * and returns its result; one wrapper is bound to one fragment.
 */
package com.service.view.fragment;

import com.service.model.network.CompanyTreeModel;

final class ReceiveAreaFunc implements rx.b.e {
 private final AddReceiveAreaFragment fragment;

 private ReceiveAreaFunc(AddReceiveAreaFragment fragment) {
  this.fragment = fragment;
 }

 public static rx.b.e create(AddReceiveAreaFragment fragment) {
  return new ReceiveAreaFunc(fragment);
 }

 @Override public Object call(Object value) {
  return fragment.receiveAreaFunc((CompanyTreeModel.Area) value);
 }
}
