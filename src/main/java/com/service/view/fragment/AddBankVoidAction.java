/*
 * Adapts an RxJava Action1 to the static AddBankFragment.onBankVoidAction, passing along the
 * fragment held since creation.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class AddBankVoidAction implements Action1 {
    private final AddBankFragment fragment;

    private AddBankVoidAction(AddBankFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AddBankFragment fragment) {
        return new AddBankVoidAction(fragment);
    }

    @Override
    public void call(Object value) {
        // Only null passes the cast to Void, so a non-null value would throw ClassCastException
        // here.
        AddBankFragment.onBankVoidAction(this.fragment, (Void) value);
    }
}
