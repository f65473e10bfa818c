/*
 * One shared, stateless Func1 that maps each Long value through HomeActivity.access$3700 and
 * returns the result. Other types fail the cast.
 */
package com.service.view.activity;

import rx.functions.Func1;

final class HomeLongFunc implements Func1 {
  private HomeLongFunc() {
  }

  @Override
  public Object call(Object value) {
    return HomeActivity.access$3700((Long) value);
  }

  public static Func1 getInstance() {
    return instance;
  }

  private static final HomeLongFunc instance = new HomeLongFunc();
}
