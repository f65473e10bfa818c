/*
 * Maps each emitted CityList.City to its name through one shared stateless instance, so every
 * getInstance call returns the same Func1.
 */
package com.service.view.fragment;

import com.service.model.local.CityList;

final class CityNameFunc implements rx.functions.Func1 {
    private static final CityNameFunc instance = new CityNameFunc();

    private CityNameFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return ((CityList.City)o).getName();
    }
}
