/*
 * Func1 wrapper that calls UserFragment.result with its argument cast to Void and returns that
 * value unchanged.
 */
package com.service.view.fragment;

import rx.functions.Func1;

final class UserResultFunc implements Func1 {
  private final UserFragment fragment;

  private UserResultFunc(final UserFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(final UserFragment fragment) {
    return new UserResultFunc(fragment);
  }

  @Override
  public Object call(final Object nil) {
    // Any non-null argument fails the Void cast with ClassCastException.
    return fragment.result((Void) nil);
  }
}
