/*
 * Action1 callback for UserFragment that calls retry with its argument cast to Void.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class UserRetryAction implements Action1 {
  private final UserFragment fragment;

  private UserRetryAction(final UserFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final UserFragment fragment) {
    return new UserRetryAction(fragment);
  }

  @Override
  public void call(final Object nil) {
    // Only null passes the Void cast, and any other object throws ClassCastException.
    fragment.retry((Void) nil);
  }
}
