/*
 * Delivers each CharSequence from an Rx stream to UpdateToAddressFragment.access$4800 with the
 * fragment captured at creation; UpdateToAddressHintSubscriber targets access$4200 instead.
 */
package com.service.view.fragment;

final class UpdateToAddressTextSubscriber implements rx.functions.Action1 {
    private final UpdateToAddressFragment fragment;

    private UpdateToAddressTextSubscriber(UpdateToAddressFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(UpdateToAddressFragment fragment) {
        return new UpdateToAddressTextSubscriber(fragment);
    }

    @Override
    public void call(Object o) {
        UpdateToAddressFragment.access$4800(fragment, (CharSequence) o);
    }
}
