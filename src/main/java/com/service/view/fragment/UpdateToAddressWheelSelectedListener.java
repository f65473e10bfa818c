/*
 * Forwards wheel-picker selections to UpdateToAddressFragment.access$3400, prefixing the picker,
 * selected data and position with the fragment and CityList captured at creation.
 */
package com.service.view.fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.service.model.local.CityList;

final class UpdateToAddressWheelSelectedListener implements WheelPicker.OnItemSelectedListener {
    private final UpdateToAddressFragment fragment;
    private final CityList cityList;

    private UpdateToAddressWheelSelectedListener(UpdateToAddressFragment fragment, CityList cityList) {
        this.fragment = fragment;
        this.cityList = cityList;
    }

    public static WheelPicker.OnItemSelectedListener create(UpdateToAddressFragment fragment, CityList cityList) {
        return new UpdateToAddressWheelSelectedListener(fragment, cityList);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Same arguments as UpdateToAddressCitySelectedListener but routed to access$3400 rather
        // than access$4100.
        UpdateToAddressFragment.access$3400(fragment, cityList, picker, data, position);
    }
}
