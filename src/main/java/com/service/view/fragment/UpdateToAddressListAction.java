/*
 * Action1 callback that hands each received value, cast to a raw List, to
 * UpdateToAddressFragment.list.
 */
package com.service.view.fragment;

import java.util.List;
import rx.functions.Action1;

final class UpdateToAddressListAction implements Action1 {
  private final UpdateToAddressFragment fragment;

  private UpdateToAddressListAction(final UpdateToAddressFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final UpdateToAddressFragment fragment) {
    return new UpdateToAddressListAction(fragment);
  }

  @Override
  public void call(final Object list) {
    // A non-List argument throws ClassCastException, while null passes the cast and reaches list.
    fragment.list((List) list);
  }
}
