/*
 * Passes each value, cast to CharSequence, to CompleteInfoFragment.textAction; the fragment given
 * to create stays referenced while this object lives.
 */
package com.service.view.fragment;

final class CompleteInfoTextAction implements rx.b.b {
    private final CompleteInfoFragment fragment;

    private CompleteInfoTextAction(CompleteInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.b create(CompleteInfoFragment fragment) {
        return new CompleteInfoTextAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.textAction((CharSequence) value);
    }
}
