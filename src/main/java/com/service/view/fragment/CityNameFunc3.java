/*
 * Holds one shared, stateless Func1 that maps a CityList.City to its getName value, with the same
 * behavior as AddBankCityNameFunc.
 */
package com.service.view.fragment;

import com.service.model.local.CityList;
import rx.functions.Func1;

final class CityNameFunc3 implements Func1 {
  private static final CityNameFunc3 instance = new CityNameFunc3();

  private CityNameFunc3() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object city) {
    // Non-City input throws ClassCastException, and null input throws NullPointerException at
    // getName.
    return ((CityList.City) city).getName();
  }
}
