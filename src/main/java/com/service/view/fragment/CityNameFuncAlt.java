/*
 * Holds one shared, stateless Func1 that maps a CityList.City to its getName value, just as
 * CityNameFunc3 does.
 */
package com.service.view.fragment;

import com.service.model.local.CityList;
import rx.functions.Func1;

final class CityNameFuncAlt implements Func1 {
  private static final CityNameFuncAlt instance = new CityNameFuncAlt();

  private CityNameFuncAlt() {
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
