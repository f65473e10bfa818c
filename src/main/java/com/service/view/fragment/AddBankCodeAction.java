/*
 * Forwards each item of an RxJava stream to AddBankFragment.onBankCode, together with the fragment
 * bound at creation. The item is cast to Void, so only null items pass without a
 * ClassCastException.
 */
package com.service.view.fragment;

final class AddBankCodeAction implements rx.functions.Action1 {
    private final AddBankFragment fragment;

    private AddBankCodeAction(AddBankFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(AddBankFragment fragment) {
        return new AddBankCodeAction(fragment);
    }

    @Override
    public void call(Object o) {
        AddBankFragment.onBankCode(fragment, (Void) o);
    }
}
