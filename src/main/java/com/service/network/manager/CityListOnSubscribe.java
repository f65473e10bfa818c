/*
 * Adapts CityListLoader.getCityList to an Observable source. Each subscription emits the loader's
 * list, and parses city.json on the subscribing thread if the list is not cached yet.
 */
package com.service.network.manager;

import com.service.model.local.CityList;

import rx.Observable;
import rx.Subscriber;

final class CityListOnSubscribe implements Observable.OnSubscribe<CityList> {

    private final CityListLoader cl;

    private CityListOnSubscribe(CityListLoader cityListLoader) {
        this.cl = cityListLoader;
    }

    public static Observable.OnSubscribe<CityList> create(CityListLoader cityListLoader) {
        return new CityListOnSubscribe(cityListLoader);
    }

    @Override
    public void call(Subscriber<? super CityList> subscriber) {
        subscriber.onNext(cl.getCityList());
    }
}
