/*
 * Passes each value, cast to CharSequence, to ChangePwdFragment.textAction; the fragment given to
 * create stays referenced while this object lives.
 */
package com.service.view.fragment;

final class ChangePwdTextAction implements rx.b.b {
    private final ChangePwdFragment fragment;

    private ChangePwdTextAction(ChangePwdFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.b create(ChangePwdFragment fragment) {
        return new ChangePwdTextAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.textAction((CharSequence) value);
    }
}
