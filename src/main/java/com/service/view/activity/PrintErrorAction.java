/*
 * Action that casts each value to Throwable and passes it, with the PrintActivity given at
 * creation, to PrintActivity.access$4000. It adds no handling of its own.
 */
package com.service.view.activity;

import rx.functions.Action1;

final class PrintErrorAction implements Action1 {
  private final PrintActivity activity;

  private PrintErrorAction(PrintActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    PrintActivity.access$4000(activity, (Throwable) value);
  }

  public static Action1 create(PrintActivity activity) {
    return new PrintErrorAction(activity);
  }
}
