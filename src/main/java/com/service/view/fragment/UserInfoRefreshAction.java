/*
 * Action1 callback for UserInfoFragment that calls refresh with its argument cast to Void.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class UserInfoRefreshAction implements Action1 {
  private final UserInfoFragment fragment;

  private UserInfoRefreshAction(final UserInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final UserInfoFragment fragment) {
    return new UserInfoRefreshAction(fragment);
  }

  @Override
  public void call(final Object nil) {
    // Only null passes the Void cast, and any other object throws ClassCastException before
    // refresh runs.
    fragment.refresh((Void) nil);
  }
}
