/*
 * Action1 callback that passes each received BusUserInfoChange to UserInfoFragment.userInfoChange,
 * the counterpart of UserInfoChangeAction for the other fragment.
 */
package com.service.view.fragment;

import com.service.model.bus.BusUserInfoChange;
import rx.functions.Action1;

final class UserInfoFragmentChangeAction implements Action1 {
  private final UserInfoFragment fragment;

  private UserInfoFragmentChangeAction(final UserInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final UserInfoFragment fragment) {
    return new UserInfoFragmentChangeAction(fragment);
  }

  @Override
  public void call(final Object newValue) {
    // Any other type throws ClassCastException, while null reaches userInfoChange unchanged.
    fragment.userInfoChange((BusUserInfoChange) newValue);
  }
}
