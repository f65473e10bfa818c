/*
 * One shared, stateless Func1 that casts each value to CharSequence and returns
 * RegisterActivity.access$3500 of it. Other types throw ClassCastException.
 */
package com.service.view.activity;

import rx.functions.Func1;

final class RegisterTextFunc implements Func1 {
  private RegisterTextFunc() {
  }

  @Override
  public Object call(Object value) {
    return RegisterActivity.access$3500((CharSequence) value);
  }

  public static Func1 getInstance() {
    return instance;
  }

  private static final RegisterTextFunc instance = new RegisterTextFunc();
}
