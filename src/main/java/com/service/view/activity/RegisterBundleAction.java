/*
 * Action for a Void stream that also carries a Bundle captured at creation. Every emission passes
 * the activity, that same Bundle and the null value to RegisterActivity.access$3300, so the Bundle
 * is fixed for the listener's lifetime.
 */
package com.service.view.activity;

import android.os.Bundle;

import rx.functions.Action1;

final class RegisterBundleAction implements Action1 {
  private final RegisterActivity activity;

  private final Bundle bundle;

  private RegisterBundleAction(RegisterActivity activity, Bundle bundle) {
    this.activity = activity;
    this.bundle = bundle;
  }

  @Override
  public void call(Object value) {
    RegisterActivity.access$3300(activity, bundle, (Void) value);
  }

  public static Action1 create(RegisterActivity activity, Bundle bundle) {
    return new RegisterBundleAction(activity, bundle);
  }
}
