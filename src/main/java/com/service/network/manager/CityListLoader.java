/*
 * Loads the city list from the city.json asset, parses it with the shared Gson and caches the
 * result in a process-wide singleton. getCityList does the work on the calling thread on first
 * use. loadCityList runs the same read on an io thread through CityListOnSubscribe, so the cache
 * is filled before callers need it.
 */
package com.service.network.manager;

import com.base.support.utils.AtLog;
import com.service.app.AtApp;
import com.service.model.local.CityList;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import rx.Observable;
import rx.Subscriber;

public class CityListLoader {

    private static volatile CityListLoader instance = null;

    private final String logTag = CityListLoader.class.getSimpleName();

    private CityList cityList;

    private CityListLoader() {
    }

    public static CityListLoader getInstance() {
        if (instance == null) {
            synchronized (CityListLoader.class) {
                if (instance == null) {
                    instance = new CityListLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the whole asset into memory and decodes it as UTF-8. On any failure it logs the error
     * and returns an empty string instead of throwing.
     */
    private String readAssetFile(String fileName) {
        InputStream inputStream = null;
        String res = "";
        try {
            inputStream = AtApp.getInstance().getApplicationContext().getResources().getAssets().open(fileName);
            // available() only sizes the output buffer. The loop below reads until end of stream,
            // so a low estimate only makes the buffer grow.
            int length = inputStream.available();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(length);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            res = outputStream.toString("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            AtLog.e(logTag, e, e.getMessage());
        } finally {
            // Closed in finally so the asset stream is released whether or not reading failed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    AtLog.e(logTag, e, e.getMessage());
                }
            }
        }
        return res;
    }

    public void loadCityList() {
        createCityListObservable()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<CityList>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AtLog.e(logTag, e, e.getMessage());
                    }

                    @Override
                    public void onNext(CityList cityList) {
                        CityListLoader.this.cityList = cityList;
                        AtLog.d(logTag, "城市列表读取成功");
                    }
                });
    }

    public Observable<CityList> createCityListObservable() {
        return Observable.create(CityListOnSubscribe.create(this));
    }

    /**
     * Parses only while nothing is cached; later calls reuse the cached list without touching the
     * asset.
     */
    public CityList getCityList() {
        if (cityList == null) {
            cityList = GsonProvider.getGson().fromJson(readAssetFile("city.json"), CityList.class);
        }
        return cityList;
    }

}
