/*
 * Action1 callback that passes each received BusUserInfoChange to UserFragment.userInfoChange.
 */
package com.service.view.fragment;

import com.service.model.bus.BusUserInfoChange;
import rx.functions.Action1;

final class UserInfoChangeAction implements Action1 {
  private final UserFragment fragment;

  private UserInfoChangeAction(final UserFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final UserFragment fragment) {
    return new UserInfoChangeAction(fragment);
  }

  @Override
  public void call(final Object change) {
    // Any other type throws ClassCastException, while null passes the cast and reaches
    // userInfoChange.
    fragment.userInfoChange((BusUserInfoChange) change);
  }
}
