/*
 * Adapts an RxJava Func1 to the static AddBankFragment.resolveBankFinal, returning its result as
 * this function's output.
 */
package com.service.view.fragment;

import rx.functions.Func1;

final class AddBankFuncFinal implements Func1 {
    private final AddBankFragment fragment;

    private AddBankFuncFinal(AddBankFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(AddBankFragment fragment) {
        return new AddBankFuncFinal(fragment);
    }

    @Override
    public Object call(Object value) {
        // Only null can be cast to Void, so a non-null input would throw ClassCastException.
        return AddBankFragment.resolveBankFinal(this.fragment, (Void) value);
    }
}
