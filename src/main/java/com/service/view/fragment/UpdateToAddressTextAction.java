/*
 * Action1 callback that passes each received value, cast to CharSequence, to
 * UpdateToAddressFragment.text.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class UpdateToAddressTextAction implements Action1 {
  private final UpdateToAddressFragment fragment;

  private UpdateToAddressTextAction(final UpdateToAddressFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final UpdateToAddressFragment fragment) {
    return new UpdateToAddressTextAction(fragment);
  }

  @Override
  public void call(final Object text) {
    // A String passes because it implements CharSequence, while other types throw
    // ClassCastException.
    fragment.text((CharSequence) text);
  }
}
