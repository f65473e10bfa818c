/*
 * OnSubscribe source for an Observable. On each subscription, the new Subscriber and the stored
 * PrintActivity go to PrintActivity.access$4200, so everything that subscriber receives comes from
 * that helper.
 */
package com.service.view.activity;

import rx.Observable;
import rx.Subscriber;

final class PrintConnectAction implements Observable.OnSubscribe {
  private final PrintActivity activity;

  private PrintConnectAction(PrintActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    PrintActivity.access$4200(activity, (Subscriber) value);
  }

  public static Observable.OnSubscribe create(PrintActivity activity) {
    return new PrintConnectAction(activity);
  }
}
