/*
 * Forwards each error an Rx stream delivers to AddBankFragment.handleBankError, together with the
 * fragment bound by create. The raw Action1 argument is cast to Throwable, so any other type
 * throws ClassCastException.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class BankErrorHandler implements Action1 {

    private final AddBankFragment fragment;

    private BankErrorHandler(AddBankFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AddBankFragment fragment) {
        return new BankErrorHandler(fragment);
    }

    @Override
    public void call(Object throwable) {
        AddBankFragment.handleBankError(fragment, (Throwable) throwable);
    }
}
