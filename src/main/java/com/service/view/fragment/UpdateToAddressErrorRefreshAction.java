/*
 * Action1 callback that routes each received Throwable to UpdateToAddressFragment.errorRefresh,
 * kept apart from UpdateToAddressErrorAction, which targets error instead.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class UpdateToAddressErrorRefreshAction implements Action1 {
  private final UpdateToAddressFragment fragment;

  private UpdateToAddressErrorRefreshAction(final UpdateToAddressFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final UpdateToAddressFragment fragment) {
    return new UpdateToAddressErrorRefreshAction(fragment);
  }

  @Override
  public void call(final Object throwable) {
    // A non-Throwable argument throws ClassCastException here, while null is passed on as is.
    fragment.errorRefresh((Throwable) throwable);
  }
}
