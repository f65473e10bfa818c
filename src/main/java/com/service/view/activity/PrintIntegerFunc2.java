/*
 * Func1 bound to one PrintActivity. It casts each value to Integer, passes both to
 * PrintActivity.access$4600, and returns whatever that helper yields.
 */
package com.service.view.activity;

import rx.functions.Func1;

final class PrintIntegerFunc2 implements Func1 {
  private final PrintActivity activity;

  private PrintIntegerFunc2(PrintActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object call(Object value) {
    return PrintActivity.access$4600(activity, (Integer) value);
  }

  public static Func1 create(PrintActivity activity) {
    return new PrintIntegerFunc2(activity);
  }
}
