/*
 * Sends each Throwable emitted in an Rx stream, with the fragment held since creation, to
 * UpdateToAddressFragment.access$6300.
 */
package com.service.view.fragment;

final class UpdateToAddressErrorSubscriber implements rx.functions.Action1 {
    private final UpdateToAddressFragment fragment;

    private UpdateToAddressErrorSubscriber(UpdateToAddressFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(UpdateToAddressFragment fragment) {
        return new UpdateToAddressErrorSubscriber(fragment);
    }

    @Override
    public void call(Object o) {
        // A non-Throwable emission throws ClassCastException.
        UpdateToAddressFragment.access$6300(fragment, (Throwable) o);
    }
}
