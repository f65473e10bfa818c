/*
 * Maps each Integer item to the result of MyOrderFragment.getOrderCount for it, so the value sent
 * downstream is whatever that method returns.
 */
package com.service.view.fragment;

final class MyOrderCountFunc implements rx.functions.Func1 {
    private final MyOrderFragment fragment;

    private MyOrderCountFunc(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(MyOrderFragment fragment) {
        return new MyOrderCountFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return fragment.getOrderCount((Integer)o);
    }
}
