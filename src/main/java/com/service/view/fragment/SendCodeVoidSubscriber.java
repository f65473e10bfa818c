/*
 * Relays each void signal to SendCodeFragment.access$3300 for the fragment captured at creation.
 */
package com.service.view.fragment;

final class SendCodeVoidSubscriber implements rx.functions.Action1 {
    private final SendCodeFragment fragment;

    private SendCodeVoidSubscriber(SendCodeFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(SendCodeFragment fragment) {
        return new SendCodeVoidSubscriber(fragment);
    }

    @Override
    public void call(Object o) {
        // Only null passes the Void cast; other values throw ClassCastException.
        SendCodeFragment.access$3300(fragment, (Void) o);
    }
}
