/*
 * Delivers each CharSequence emitted in an Rx stream to UpdateToAddressFragment.access$4200 for
 * the fragment captured at creation.
 */
package com.service.view.fragment;

final class UpdateToAddressHintSubscriber implements rx.functions.Action1 {
    private final UpdateToAddressFragment fragment;

    private UpdateToAddressHintSubscriber(UpdateToAddressFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(UpdateToAddressFragment fragment) {
        return new UpdateToAddressHintSubscriber(fragment);
    }

    @Override
    public void call(Object o) {
        // Any non-CharSequence value throws ClassCastException.
        UpdateToAddressFragment.access$4200(fragment, (CharSequence) o);
    }
}
