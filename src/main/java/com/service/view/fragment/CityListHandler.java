/*
 * Passes each CityList emitted to AddBankFragment.setupCityPickers for the fragment given to
 * create. The cast in call makes a non-CityList argument throw ClassCastException, while null goes
 * through unchanged.
 */
package com.service.view.fragment;

import com.service.model.local.CityList;

import rx.functions.Action1;

final class CityListHandler implements Action1 {

    private final AddBankFragment fragment;

    private CityListHandler(AddBankFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AddBankFragment fragment) {
        return new CityListHandler(fragment);
    }

    @Override
    public void call(Object newCityList) {
        AddBankFragment.setupCityPickers(fragment, (CityList) newCityList);
    }
}
