/*
 * Maps each CityList.City emitted in an Rx chain to its getName() value, via a single stateless
 * instance created when the class is initialized.
 */
package com.service.view.fragment;

import com.service.model.local.CityList;

final class UpdateToAddressCityTitleFunc implements rx.functions.Func1 {
    private static final UpdateToAddressCityTitleFunc instance;

    static {
        instance = new UpdateToAddressCityTitleFunc();
    }

    private UpdateToAddressCityTitleFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }


    @Override
    public Object call(Object o) {
        return ((CityList.City) o).getName();
    }
}
