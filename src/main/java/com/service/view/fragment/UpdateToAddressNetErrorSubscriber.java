/*
 * Sends each Throwable emitted in an Rx stream to UpdateToAddressFragment.access$5700, along with
 * the fragment captured at creation.
 */
package com.service.view.fragment;

final class UpdateToAddressNetErrorSubscriber implements rx.functions.Action1 {
    private final UpdateToAddressFragment fragment;

    private UpdateToAddressNetErrorSubscriber(UpdateToAddressFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(UpdateToAddressFragment fragment) {
        return new UpdateToAddressNetErrorSubscriber(fragment);
    }

    @Override
    public void call(Object o) {
        // Non-Throwable emissions throw ClassCastException.
        UpdateToAddressFragment.access$5700(fragment, (Throwable) o);
    }
}
