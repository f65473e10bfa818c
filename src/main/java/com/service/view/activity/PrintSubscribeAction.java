/*
 * OnSubscribe source bound to one PrintActivity$7$1 owner. On each subscription, the Subscriber is
 * handed to PrintActivity$7$1.access$3000 with that owner, which decides what the subscriber
 * receives.
 */
package com.service.view.activity;

import rx.Observable;
import rx.Subscriber;

final class PrintSubscribeAction implements Observable.OnSubscribe {
  private final PrintActivity$7$1 owner;

  private PrintSubscribeAction(PrintActivity$7$1 owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object value) {
    PrintActivity$7$1.access$3000(owner, (Subscriber) value);
  }

  public static Observable.OnSubscribe create(PrintActivity$7$1 owner) {
    return new PrintSubscribeAction(owner);
  }
}
