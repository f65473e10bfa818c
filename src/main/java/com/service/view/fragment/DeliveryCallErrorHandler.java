/*
 * Keeps one shared, stateless instance that passes each Throwable to the static
 * DeliveryCallContactFragment.onLoadError. No fragment is involved, so every caller can reuse it.
 */
package com.service.view.fragment;

final class DeliveryCallErrorHandler implements rx.functions.Action1 {
    /**
     * Created once when the class loads, and returned by every getInstance call.
     */
    private static final DeliveryCallErrorHandler instance = new DeliveryCallErrorHandler();

    private DeliveryCallErrorHandler() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        DeliveryCallContactFragment.onLoadError((Throwable) o);
    }
}
