/*
 * Forwards each Integer item to PendingOrderFragment.loadPendingPage as a side effect.
 * PendingOrderResultFunc maps the same kind of input through getPendingResult instead.
 */
package com.service.view.fragment;

final class PendingOrderIntegerAction implements rx.functions.Action1 {
    private final PendingOrderFragment fragment;

    private PendingOrderIntegerAction(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(PendingOrderFragment fragment) {
        return new PendingOrderIntegerAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.loadPendingPage((Integer)o);
    }
}
