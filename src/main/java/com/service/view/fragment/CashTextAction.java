/*
 * The value is never read, so any object type is accepted and cannot fail a cast; the wrapper
 * holds its fragment strongly while it lives.
 */
package com.service.view.fragment;

/**
 * Each CharSequence value re-runs CashFragment.checkInput.
 */
final class CashTextAction implements rx.functions.Action1 {
    private final CashFragment fragment;

    private CashTextAction(CashFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(CashFragment fragment) {
        return new CashTextAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.checkInput();
    }
}
