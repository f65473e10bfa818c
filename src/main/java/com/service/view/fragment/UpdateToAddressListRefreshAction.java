/*
 * Action1 callback that hands each received value, cast to a raw List, to
 * UpdateToAddressFragment.listRefresh rather than list.
 */
package com.service.view.fragment;

import java.util.List;
import rx.functions.Action1;

final class UpdateToAddressListRefreshAction implements Action1 {
  private final UpdateToAddressFragment fragment;

  private UpdateToAddressListRefreshAction(final UpdateToAddressFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final UpdateToAddressFragment fragment) {
    return new UpdateToAddressListRefreshAction(fragment);
  }

  @Override
  public void call(final Object list) {
    // A non-List argument throws ClassCastException, while null passes through to listRefresh.
    fragment.listRefresh((List) list);
  }
}
