/*
 * Adapts AddBankFragment error handling to an Rx Action1: each emitted object is cast to Throwable
 * and passed, with the fragment captured at creation, to AddBankFragment.access$4600.
 */
package com.service.view.fragment;

final class AddBankErrorSubscriber implements rx.functions.Action1 {
    private final AddBankFragment fragment;

    private AddBankErrorSubscriber(AddBankFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(AddBankFragment fragment) {
        return new AddBankErrorSubscriber(fragment);
    }

    @Override
    public void call(Object o) {
        AddBankFragment.access$4600(fragment, (Throwable) o);
    }
}
