/*
 * One shared, stateless Func1 that casts each value to Long and returns HomeActivity.access$3000
 * of it. A non-Long value throws ClassCastException.
 */
package com.service.view.activity;

import rx.functions.Func1;

final class HomeIdFunc implements Func1 {
  private HomeIdFunc() {
  }

  @Override
  public Object call(Object value) {
    return HomeActivity.access$3000((Long) value);
  }

  public static Func1 getInstance() {
    return instance;
  }

  private static final HomeIdFunc instance = new HomeIdFunc();
}
