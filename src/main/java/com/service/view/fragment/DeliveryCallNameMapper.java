/*
 * Supplies one shared Func1 that maps each raw List through the static
 * DeliveryCallContactFragment.mapNames. It holds no state, so one instance is reused everywhere.
 */
package com.service.view.fragment;

import java.util.List;

final class DeliveryCallNameMapper implements rx.functions.Func1 {
    private static final DeliveryCallNameMapper instance = new DeliveryCallNameMapper();

    private DeliveryCallNameMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return DeliveryCallContactFragment.mapNames((List) o);
    }
}
