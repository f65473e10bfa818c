/*
 * Turns each RxJava item into a call to AddBankFragment.onRefresh for the fragment given to
 * create. The item is cast to Void, so a non-null item of another type throws.
 */
package com.service.view.fragment;

final class AddBankRefreshAction implements rx.functions.Action1 {
    private final AddBankFragment fragment;

    private AddBankRefreshAction(AddBankFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(AddBankFragment fragment) {
        return new AddBankRefreshAction(fragment);
    }

    @Override
    public void call(Object o) {
        AddBankFragment.onRefresh(fragment, (Void) o);
    }
}
