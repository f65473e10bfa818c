/*
 * Binds a ConfirmReceiveFragment and an Android Bundle at creation. On each stream item it calls
 * ConfirmReceiveFragment.onBundle with both, plus the item cast to Void, and the same Bundle
 * reference goes to every call.
 */
package com.service.view.fragment;

import android.os.Bundle;

final class ConfirmReceiveBundleAction implements rx.functions.Action1 {
    private final ConfirmReceiveFragment fragment;
    private final Bundle bundle;

    private ConfirmReceiveBundleAction(ConfirmReceiveFragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }

    public static rx.functions.Action1 create(ConfirmReceiveFragment fragment, Bundle bundle) {
        return new ConfirmReceiveBundleAction(fragment, bundle);
    }

    @Override
    public void call(Object o) {
        ConfirmReceiveFragment.onBundle(fragment, bundle, (Void) o);
    }
}
