/*
 * Routes each Throwable from an Rx stream to UpdateToAddressFragment.access$3700 for the captured
 * fragment; the other UpdateToAddress error callbacks target different access methods.
 */
package com.service.view.fragment;

final class UpdateToAddressErrorHandler implements rx.functions.Action1 {
    private final UpdateToAddressFragment fragment;

    private UpdateToAddressErrorHandler(UpdateToAddressFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(UpdateToAddressFragment fragment) {
        return new UpdateToAddressErrorHandler(fragment);
    }

    @Override
    public void call(Object o) {
        UpdateToAddressFragment.access$3700(fragment, (Throwable) o);
    }
}
