package com.service.view.fragment;

/**
 * Forwards each CharSequence value to CashFragment.textAction. Any other type throws
 * ClassCastException.
 */
final class CashTextAction implements rx.b.b {
    private final CashFragment fragment;

    private CashTextAction(CashFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.b create(CashFragment fragment) {
        return new CashTextAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.textAction((CharSequence) value);
    }
}
