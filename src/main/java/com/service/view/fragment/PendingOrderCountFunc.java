/*
 * Maps each Integer item to the result of PendingOrderFragment.getPendingCount, so a stream can
 * turn that number into the method's return value inside an RxJava operator.
 */
package com.service.view.fragment;

final class PendingOrderCountFunc implements rx.functions.Func1 {
    private final PendingOrderFragment fragment;

    private PendingOrderCountFunc(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(PendingOrderFragment fragment) {
        return new PendingOrderCountFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return fragment.getPendingCount((Integer)o);
    }
}
