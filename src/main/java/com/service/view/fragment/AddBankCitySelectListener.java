/*
 * Forwards a wheel picker's item selection to AddBankFragment.city. It passes the picker, the
 * selected item and the position unchanged, together with the CityList captured when the listener
 * was built.
 */
package com.service.view.fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.service.model.local.CityList;

final class AddBankCitySelectListener implements WheelPicker.OnItemSelectedListener {
  private final AddBankFragment fragment;
  /**
   * Fixed for the life of the listener, so every selection is reported with this same list.
   */
  private final CityList        cityList;

  private AddBankCitySelectListener(final AddBankFragment fragment, final CityList cityList) {
    this.fragment = fragment;
    this.cityList = cityList;
  }

  /**
   * Each call builds a new listener bound to the given fragment and list, and nothing is cached.
   */
  public static WheelPicker.OnItemSelectedListener create(final AddBankFragment fragment, final CityList cityList) {
    return new AddBankCitySelectListener(fragment, cityList);
  }

  @Override
  public void onItemSelected(final WheelPicker picker, final Object data, final int position) {
    fragment.city(cityList, picker, data, position);
  }
}
