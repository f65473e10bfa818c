/*
 * Adapts an RxJava Action1 to the static AddBankFragment.onBankFinal, passing along the fragment
 * held since creation.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class AddBankActionFinal implements Action1 {
    private final AddBankFragment fragment;

    private AddBankActionFinal(AddBankFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AddBankFragment fragment) {
        return new AddBankActionFinal(fragment);
    }

    @Override
    public void call(Object value) {
        // Only null passes the cast to Void, so a non-null value would throw ClassCastException
        // here.
        AddBankFragment.onBankFinal(this.fragment, (Void) value);
    }
}
