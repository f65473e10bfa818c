/*
 * Binds one ChangePwdFragment and one Bundle at creation, then on each value calls bundleAction
 * with that fixed bundle and the value cast to Void.
 */
package com.service.view.fragment;

import android.os.Bundle;

final class ChangePwdBundleAction implements rx.b.b {
 private final ChangePwdFragment fragment;
 private final Bundle bundle;

 private ChangePwdBundleAction(ChangePwdFragment fragment, Bundle bundle) {
  this.fragment = fragment;
  this.bundle = bundle;
 }

 public static rx.b.b create(ChangePwdFragment fragment, Bundle bundle) {
  return new ChangePwdBundleAction(fragment, bundle);
 }

 @Override public void call(Object value) {
  fragment.bundleAction(bundle, (Void) value);
 }
}
