/*
 * Maps each CharSequence in an Rx chain through SendCodeFragment.access$3000 and emits the result,
 * via one stateless instance made when the class is initialized.
 */
package com.service.view.fragment;

final class SendCodeTextFunc implements rx.functions.Func1 {
    private static final SendCodeTextFunc instance;

    static {
        instance = new SendCodeTextFunc();
    }

    private SendCodeTextFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }


    @Override
    public Object call(Object o) {
        return SendCodeFragment.access$3000((CharSequence) o);
    }
}
