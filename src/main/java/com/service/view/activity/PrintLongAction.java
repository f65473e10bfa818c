/*
 * Action that casts each emitted value to Long and passes it, with the stored PrintActivity, to
 * access$3900. A non-Long value throws ClassCastException.
 */
package com.service.view.activity;

import rx.functions.Action1;

final class PrintLongAction implements Action1 {
  private final PrintActivity activity;

  private PrintLongAction(PrintActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    PrintActivity.access$3900(activity, (Long) value);
  }

  public static Action1 create(PrintActivity activity) {
    return new PrintLongAction(activity);
  }
}
