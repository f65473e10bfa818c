/*
 * Stores each PhoneFlyModel emitted by a stream straight into the bound fragment's flyModel field.
 * It calls no handler, so the UI is not touched here.
 */
package com.service.view.fragment;

import com.service.model.network.PhoneFlyModel;

final class DeliveryCallPhoneFlyAction implements rx.functions.Action1 {
    private final DeliveryCallPhoneWaitingFragment fragment;

    private DeliveryCallPhoneFlyAction(DeliveryCallPhoneWaitingFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(DeliveryCallPhoneWaitingFragment fragment) {
        return new DeliveryCallPhoneFlyAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Each emission overwrites the previous value, so after several emissions the field holds
        // only the last model.
        fragment.flyModel = (PhoneFlyModel) o;
    }
}
