/*
 * Adapts an RxJava Action1 callback to AddBankFragment by passing each value it receives, cast to
 * a raw List, to the fragment's cities method.
 */
package com.service.view.fragment;

import java.util.List;
import rx.functions.Action1;

final class AddBankCitiesAction implements Action1 {
  private final AddBankFragment fragment;

  private AddBankCitiesAction(final AddBankFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final AddBankFragment fragment) {
    return new AddBankCitiesAction(fragment);
  }

  @Override
  public void call(final Object list) {
    // A non-List argument throws ClassCastException here, while null passes the cast and reaches
    // cities as is.
    fragment.cities((List) list);
  }
}
