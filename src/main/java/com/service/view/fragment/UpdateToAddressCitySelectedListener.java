/*
 * Forwards wheel-picker selections to UpdateToAddressFragment.access$4100, adding the fragment and
 * the CityList fixed at creation to the picker, selected data and position the picker reports.
 */
package com.service.view.fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.service.model.local.CityList;

final class UpdateToAddressCitySelectedListener implements WheelPicker.OnItemSelectedListener {
    private final UpdateToAddressFragment fragment;
    private final CityList cityList;

    private UpdateToAddressCitySelectedListener(UpdateToAddressFragment fragment, CityList cityList) {
        this.fragment = fragment;
        this.cityList = cityList;
    }

    /**
     * A new listener must be made to report against a different CityList, since the one captured
     * here never changes.
     */
    public static WheelPicker.OnItemSelectedListener create(UpdateToAddressFragment fragment, CityList cityList) {
        return new UpdateToAddressCitySelectedListener(fragment, cityList);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        UpdateToAddressFragment.access$4100(fragment, cityList, picker, data, position);
    }
}
