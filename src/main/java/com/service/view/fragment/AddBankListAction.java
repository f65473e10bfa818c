/*
 * Forwards each emitted item to AddBankFragment.setupBankList after casting it to a raw List;
 * create captures the fragment, and the action keeps it for its lifetime.
 */
package com.service.view.fragment;

import java.util.List;

final class AddBankListAction implements rx.functions.Action1 {
    private final AddBankFragment fragment;

    private AddBankListAction(AddBankFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(AddBankFragment fragment) {
        return new AddBankListAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.setupBankList((List)o);
    }
}
