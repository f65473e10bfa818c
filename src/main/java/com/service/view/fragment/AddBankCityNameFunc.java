/*
 * Holds one shared, stateless Func1 that maps a CityList.City to the value of its getName, for use
 * as an RxJava mapping function.
 */
package com.service.view.fragment;

import com.service.model.local.CityList;
import rx.functions.Func1;

final class AddBankCityNameFunc implements Func1 {
  private static final AddBankCityNameFunc instance = new AddBankCityNameFunc();

  private AddBankCityNameFunc() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(final Object city) {
    // Input that is not a CityList.City throws ClassCastException, and null input throws
    // NullPointerException at getName.
    return ((CityList.City) city).getName();
  }
}
