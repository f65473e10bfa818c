/*
 * Runnable that calls UserInfoFragment.retry with no arguments and holds nothing besides the
 * fragment.
 */
package com.service.view.fragment;

final class UserInfoRetryTask implements Runnable {
  private final UserInfoFragment fragment;

  private UserInfoRetryTask(final UserInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(final UserInfoFragment fragment) {
    return new UserInfoRetryTask(fragment);
  }

  @Override
  public void run() {
    fragment.retry();
  }
}
