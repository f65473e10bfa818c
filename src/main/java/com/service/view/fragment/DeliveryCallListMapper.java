/*
 * Supplies one shared, stateless Func1 that passes each raw List to the static
 * DeliveryCallContactFragment.mapContacts. The returned value is what the stream emits next.
 */
package com.service.view.fragment;

import java.util.List;

final class DeliveryCallListMapper implements rx.functions.Func1 {
    private static final DeliveryCallListMapper instance = new DeliveryCallListMapper();

    private DeliveryCallListMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return DeliveryCallContactFragment.mapContacts((List) o);
    }
}
