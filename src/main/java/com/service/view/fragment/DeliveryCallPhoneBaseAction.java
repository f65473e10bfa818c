/*
 * Passes each BaseModel emitted by a stream to DeliveryCallPhoneWaitingFragment.onResult, together
 * with the fragment fixed at creation. A non-null item of another type throws ClassCastException
 * at the cast.
 */
package com.service.view.fragment;

import com.service.model.common.BaseModel;

final class DeliveryCallPhoneBaseAction implements rx.functions.Action1 {
    private final DeliveryCallPhoneWaitingFragment fragment;

    private DeliveryCallPhoneBaseAction(DeliveryCallPhoneWaitingFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(DeliveryCallPhoneWaitingFragment fragment) {
        return new DeliveryCallPhoneBaseAction(fragment);
    }

    @Override
    public void call(Object o) {
        DeliveryCallPhoneWaitingFragment.onResult(fragment, (BaseModel) o);
    }
}
