/*
 * Adapts an RxJava Action1 to the static AddBankFragment.onBankNext, passing along the fragment
 * held since creation.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class AddBankActionNext implements Action1 {
    private final AddBankFragment fragment;

    private AddBankActionNext(AddBankFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AddBankFragment fragment) {
        return new AddBankActionNext(fragment);
    }

    @Override
    public void call(Object value) {
        // Only null passes the cast to Void, so a non-null value would throw ClassCastException
        // here.
        AddBankFragment.onBankNext(this.fragment, (Void) value);
    }
}
