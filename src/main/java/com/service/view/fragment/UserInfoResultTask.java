/*
 * Runnable that hands a TResult captured at creation to UserInfoFragment.result when it runs.
 */
package com.service.view.fragment;

import com.jph.takephoto.model.TResult;

final class UserInfoResultTask implements Runnable {
  private final UserInfoFragment fragment;
  /**
   * Held until run, so each run of the same task passes the same result object.
   */
  private final TResult          result;

  private UserInfoResultTask(final UserInfoFragment fragment, final TResult result) {
    this.fragment = fragment;
    this.result = result;
  }

  public static Runnable create(final UserInfoFragment fragment, final TResult result) {
    return new UserInfoResultTask(fragment, result);
  }

  @Override
  public void run() {
    fragment.result(result);
  }
}
