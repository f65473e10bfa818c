/*
 * Passes each value, cast to CharSequence, to ChangePwdFragment.inputAction; a value of another
 * type fails the cast with ClassCastException.
 */
package com.service.view.fragment;

final class ChangePwdInputAction implements rx.b.b {
    private final ChangePwdFragment fragment;

    private ChangePwdInputAction(ChangePwdFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.b create(ChangePwdFragment fragment) {
        return new ChangePwdInputAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.inputAction((CharSequence) value);
    }
}
