/*
 * Hands each value, cast to CompanyTreeModel.Site, to AddReceiveAreaFragment.receiveSiteAction; a
 * value of another type fails the cast with ClassCastException.
 */
package com.service.view.fragment;

import com.service.model.network.CompanyTreeModel;

final class ReceiveSiteAction implements rx.b.b {
 private final AddReceiveAreaFragment fragment;

 private ReceiveSiteAction(AddReceiveAreaFragment fragment) {
  this.fragment = fragment;
 }

 public static rx.b.b create(AddReceiveAreaFragment fragment) {
  return new ReceiveSiteAction(fragment);
 }

 @Override public void call(Object value) {
  fragment.receiveSiteAction((CompanyTreeModel.Site) value);
 }
}
