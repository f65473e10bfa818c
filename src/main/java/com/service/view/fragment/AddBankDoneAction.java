/*
 * Action1 callback that passes its argument, cast to Void, to AddBankFragment.done.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class AddBankDoneAction implements Action1 {
  private final AddBankFragment fragment;

  private AddBankDoneAction(final AddBankFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final AddBankFragment fragment) {
    return new AddBankDoneAction(fragment);
  }

  @Override
  public void call(final Object nil) {
    // Only null survives the cast to Void, and any other object throws ClassCastException before
    // done runs.
    fragment.done((Void) nil);
  }
}
