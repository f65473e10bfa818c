/*
 * Action1 callback for UserFragment that calls refresh with its argument cast to Void.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class UserRefreshAction implements Action1 {
  private final UserFragment fragment;

  private UserRefreshAction(final UserFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final UserFragment fragment) {
    return new UserRefreshAction(fragment);
  }

  @Override
  public void call(final Object nil) {
    // Only null passes the Void cast, and any other object throws ClassCastException.
    fragment.refresh((Void) nil);
  }
}
