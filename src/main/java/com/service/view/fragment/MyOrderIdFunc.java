/*
 * Maps each Integer item to what MyOrderFragment.loadOrders returns for it. The cast is not
 * checked at compile time, so an item that is not an Integer fails at run time.
 */
package com.service.view.fragment;

final class MyOrderIdFunc implements rx.functions.Func1 {
    private final MyOrderFragment fragment;

    private MyOrderIdFunc(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(MyOrderFragment fragment) {
        return new MyOrderIdFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return fragment.loadOrders((Integer)o);
    }
}
