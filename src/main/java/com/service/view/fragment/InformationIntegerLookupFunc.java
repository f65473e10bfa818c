/*
 * Maps each Integer item to the result of InformationFragment.loadPageData. InformationIntegerFunc
 * takes the same input but calls loadPage instead, so the two are not interchangeable.
 */
package com.service.view.fragment;

final class InformationIntegerLookupFunc implements rx.functions.Func1 {
    private final InformationFragment fragment;

    private InformationIntegerLookupFunc(InformationFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(InformationFragment fragment) {
        return new InformationIntegerLookupFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return fragment.loadPageData((Integer)o);
    }
}
