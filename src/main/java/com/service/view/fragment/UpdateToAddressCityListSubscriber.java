/*
 * Passes each CityList emitted in an Rx stream, with the UpdateToAddressFragment captured at
 * creation, to UpdateToAddressFragment.access$3300.
 */
package com.service.view.fragment;

import com.service.model.local.CityList;

final class UpdateToAddressCityListSubscriber implements rx.functions.Action1 {
    private final UpdateToAddressFragment fragment;

    private UpdateToAddressCityListSubscriber(UpdateToAddressFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(UpdateToAddressFragment fragment) {
        return new UpdateToAddressCityListSubscriber(fragment);
    }

    @Override
    public void call(Object o) {
        // A non-CityList emission throws ClassCastException here.
        UpdateToAddressFragment.access$3300(fragment, (CityList) o);
    }
}
