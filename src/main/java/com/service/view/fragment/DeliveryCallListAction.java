/*
 * Shows each emitted List on the bound fragment. It calls the instance method showContacts
 * directly, rather than a static helper taking the fragment, and the list is passed as a raw List.
 */
package com.service.view.fragment;

import java.util.List;

final class DeliveryCallListAction implements rx.functions.Action1 {
    private final DeliveryCallContactFragment fragment;

    private DeliveryCallListAction(DeliveryCallContactFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(DeliveryCallContactFragment fragment) {
        return new DeliveryCallListAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.showContacts((List) o);
    }
}
