/*
 * Adapts an RxJava Action1 to the static AddBankFragment.onBankTextChanged, passing the held
 * fragment and each emitted value.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class AddBankTextAction implements Action1 {
    private final AddBankFragment fragment;

    private AddBankTextAction(AddBankFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AddBankFragment fragment) {
        return new AddBankTextAction(fragment);
    }

    @Override
    public void call(Object value) {
        // The value must be a CharSequence or null; any other type throws ClassCastException.
        AddBankFragment.onBankTextChanged(this.fragment, (CharSequence) value);
    }
}
