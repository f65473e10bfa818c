package com.service.view.fragment;

/**
 * Reloads ActiveFragment's list for each change event, through a strong reference to the
 * fragment.
 */
final class ActiveChangeAction implements rx.functions.Action1 {
 private final ActiveFragment fragment;

 private ActiveChangeAction(ActiveFragment fragment) {
  this.fragment = fragment;
 }

 public static rx.functions.Action1 create(ActiveFragment fragment) {
  return new ActiveChangeAction(fragment);
 }

 @Override public void call(Object value) {
  // The event carries nothing the reload needs.
  fragment.loadActives();
 }
}
