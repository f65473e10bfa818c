/*
 * Maps each Integer item to the return value of PendingOrderFragment.getPendingResult, so the next
 * operator receives that value in place of the number.
 */
package com.service.view.fragment;

final class PendingOrderResultFunc implements rx.functions.Func1 {
    private final PendingOrderFragment fragment;

    private PendingOrderResultFunc(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(PendingOrderFragment fragment) {
        return new PendingOrderResultFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return fragment.getPendingResult((Integer)o);
    }
}
