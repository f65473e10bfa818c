/*
 * Passes each value, cast to CharSequence, to CompleteInfoFragment.inputAction; a value of another
 * type fails the cast with ClassCastException.
 */
package com.service.view.fragment;

final class CompleteInfoInputAction implements rx.b.b {
    private final CompleteInfoFragment fragment;

    private CompleteInfoInputAction(CompleteInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.b create(CompleteInfoFragment fragment) {
        return new CompleteInfoInputAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.inputAction((CharSequence) value);
    }
}
