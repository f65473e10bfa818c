/*
 * Action that casts each emitted value to Integer and passes it, with the stored PrintActivity, to
 * access$3800. A non-Integer value throws ClassCastException.
 */
package com.service.view.activity;

import rx.functions.Action1;

final class PrintIntegerAction implements Action1 {
  private final PrintActivity activity;

  private PrintIntegerAction(PrintActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    PrintActivity.access$3800(activity, (Integer) value);
  }

  public static Action1 create(PrintActivity activity) {
    return new PrintIntegerAction(activity);
  }
}
