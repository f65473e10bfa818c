package com.service.view.fragment;

import com.service.model.bus.BusActiveChange;

/**
 * Forwards each value to ActiveFragment.activeChangeAction through a strong reference to the
 * fragment.
 */
final class ActiveChangeAction implements rx.b.b {
 private final ActiveFragment fragment;

 private ActiveChangeAction(ActiveFragment fragment) {
  this.fragment = fragment;
 }

 public static rx.b.b create(ActiveFragment fragment) {
  return new ActiveChangeAction(fragment);
 }

 @Override public void call(Object value) {
  // Any value other than a BusActiveChange throws ClassCastException.
  fragment.activeChangeAction((BusActiveChange) value);
 }
}
