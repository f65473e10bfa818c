/*
 * Action1 callback for UserInfoFragment that calls load with its argument cast to Void.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class UserInfoLoadAction implements Action1 {
  private final UserInfoFragment fragment;

  private UserInfoLoadAction(final UserInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final UserInfoFragment fragment) {
    return new UserInfoLoadAction(fragment);
  }

  @Override
  public void call(final Object nil) {
    // Only null passes the Void cast, and any other object throws ClassCastException.
    fragment.load((Void) nil);
  }
}
