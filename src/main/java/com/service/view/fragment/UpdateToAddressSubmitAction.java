/*
 * Action1 callback that, on each call, invokes UpdateToAddressFragment.submit with a string and an
 * OrderInfoModel.To target, both fixed at creation, followed by its own argument cast to Void.
 */
package com.service.view.fragment;

import com.service.model.network.OrderInfoModel;
import rx.functions.Action1;

final class UpdateToAddressSubmitAction implements Action1 {
  private final UpdateToAddressFragment fragment;
  /**
   * Captured once at creation, so every call submits this same string.
   */
  private final String value;
  /**
   * Fixed at creation, so every call submits against this same target object.
   */
  private final OrderInfoModel.To        target;

  private UpdateToAddressSubmitAction(final UpdateToAddressFragment fragment,
                                      final String value,
                                      final OrderInfoModel.To target) {
    this.fragment = fragment;
    this.value = value;
    this.target = target;
  }

  public static Action1 create(final UpdateToAddressFragment fragment,
                               final String value,
                               final OrderInfoModel.To target) {
    return new UpdateToAddressSubmitAction(fragment, value, target);
  }

  @Override
  public void call(final Object nil) {
    // Only null passes the Void cast, and any other argument throws ClassCastException before
    // submit runs.
    fragment.submit(value, target, (Void) nil);
  }
}
