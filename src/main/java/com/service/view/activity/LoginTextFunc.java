/*
 * One shared, stateless Func1 that casts each value to CharSequence and returns
 * LoginActivity.access$3000 of it. Other types throw ClassCastException.
 */
package com.service.view.activity;

import rx.functions.Func1;

final class LoginTextFunc implements Func1 {
  private LoginTextFunc() {
  }

  @Override
  public Object call(Object value) {
    return LoginActivity.access$3000((CharSequence) value);
  }

  public static Func1 getInstance() {
    return instance;
  }

  private static final LoginTextFunc instance = new LoginTextFunc();
}
