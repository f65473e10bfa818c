/*
 * Func1 bound to one PrintActivity. It casts each value to Long, passes both to
 * PrintActivity.access$4700, and returns that helper's result.
 */
package com.service.view.activity;

import rx.functions.Func1;

final class PrintLongFunc implements Func1 {
  private final PrintActivity activity;

  private PrintLongFunc(PrintActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object call(Object value) {
    return PrintActivity.access$4700(activity, (Long) value);
  }

  public static Func1 create(PrintActivity activity) {
    return new PrintLongFunc(activity);
  }
}
