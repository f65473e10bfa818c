/*
 * Maps each Integer item to whatever InformationFragment.loadPage returns for it, so a stream can
 * turn a page number into that result inside an RxJava operator.
 */
package com.service.view.fragment;

final class InformationIntegerFunc implements rx.functions.Func1 {
    private final InformationFragment fragment;

    private InformationIntegerFunc(InformationFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(InformationFragment fragment) {
        return new InformationIntegerFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return fragment.loadPage((Integer)o);
    }
}
