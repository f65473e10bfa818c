/*
 * Runnable that calls UserInfoFragment.message with a string captured at creation, so the string
 * is delivered whenever the task later runs.
 */
package com.service.view.fragment;

final class UserInfoMessageTask implements Runnable {
  private final UserInfoFragment fragment;
  /**
   * Fixed for each task, so every run passes this same string.
   */
  private final String           message;

  private UserInfoMessageTask(final UserInfoFragment fragment, final String message) {
    this.fragment = fragment;
    this.message = message;
  }

  public static Runnable create(final UserInfoFragment fragment, final String message) {
    return new UserInfoMessageTask(fragment, message);
  }

  @Override
  public void run() {
    fragment.message(message);
  }
}
