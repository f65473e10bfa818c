/*
 * Tracks the device position with the AMap location client, uploads it to the server and keeps the
 * latest fix in a LiteOrm row. startLocation builds the clients and starts tracking. Each valid
 * fix becomes currentLocation. Until an upload succeeds, each fix also triggers reverse geocoding
 * for adCode, an upload, a bus event and a database save. After that, a fix is uploaded only once
 * it is 200 metres or more from the last uploaded point. Tracking stops once the session is
 * offline, and stopping saves the current fix.
 */
package com.service.network.manager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.litesuits.orm.LiteOrm;
import com.service.app.AtApp;
import com.service.model.bus.BusLocationOver;
import com.service.model.common.BaseModel;
import com.service.model.local.Location;
import com.service.network.api.ApiManager;
import com.service.router.LiteOrmHolder;
import com.service.router.location.LocationClient;

import rx.Observable;
import rx.Subscriber;

public class LocationManager2 {

    private static volatile LocationManager2 instance = null;

    final String logTag = LocationManager2.class.getSimpleName();

    private LocationClient locationClient;

    private GeocodeSearch geocodeSearch;

    /**
     * Latest valid fix. It is package-visible because LocationSaveOnSubscribe reads and saves it.
     */
    Location currentLocation;

    /**
     * Set only after an upload succeeds, so it marks the last point the server accepted and is the
     * base for the 200-metre check.
     */
    private Location lastLocation;

    /**
     * District code from reverse geocoding. It stays null until a lookup succeeds; while it is
     * null, every fix taken before a successful upload asks again.
     */
    private String adCode;

    /**
     * Fixed row id shared by the save and getCachedLocation, so reads return the row that the save
     * writes.
     */
    int locationId = 1;

    LiteOrm liteOrm;

    private LocationManager2() {
        liteOrm = LiteOrmHolder.getInstance().getLiteOrm();
    }

    public static LocationManager2 getInstance() {
        if (instance == null) {
            synchronized (LocationManager2.class) {
                if (instance == null) {
                    instance = new LocationManager2();
                }
            }
        }
        return instance;
    }

    private void uploadLocation(final Location location) {
        //不在线时停止定位，不再上传位置信息
        if (!CourierSession.getInstance().isOnline()) {
            stopLocation();
            return;
        }

        ApiManager.getInstance().uploadLocation(location.getLon(), location.getLat())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<BaseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AtLog.e(logTag, "经纬度提交失败");
                        AtLog.e(logTag, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        AtLog.d(logTag, "提交经纬度成功");
                        // Recorded only on success. A failed upload leaves the next fix on the
                        // first-fix path, so that fix is sent again.
                        lastLocation = location;
                    }
                });

    }

    public Location getCachedLocation() {
        // Falls back to the saved row only when no fix has arrived in this process. The loaded row
        // then becomes currentLocation, so later calls skip the query.
        if (currentLocation == null) {
            currentLocation = liteOrm.single().queryById(locationId, Location.class);
            if (currentLocation != null) {
                AtLog.d(logTag, "获取数据库上传缓存的经纬度 lon " + currentLocation.getLon() + " lat " + currentLocation.getLat());
            } else {
                AtLog.d(logTag, "数据库为空");
            }
        }
        return currentLocation;
    }

    public void saveLocationToDb() {
        // The save runs on an io thread. The subscriber ignores all values, because the work is
        // the save itself.
        Observable.create(LocationSaveOnSubscribe.create(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(NoopAction.getInstance());
    }

    public void startLocation() {
        // The clients are built only on the first call; later calls reuse them and just restart
        // the location client.
        if (locationClient == null) {
            geocodeSearch = new GeocodeSearch(AtApp.getInstance().getApplicationContext());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // Any code other than success is logged as a reverse-geocoding error and adCode
                    // stays null.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (result != null && result.getRegeocodeAddress() != null
                                && result.getRegeocodeAddress().getFormatAddress() != null) {
                            try {
                                RegeocodeAddress address = result.getRegeocodeAddress();
                                AtLog.object(logTag, address);
                                adCode = address.getAdCode();
                                AtLog.d(logTag, "区id  " + adCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AtLog.e(logTag, "对不起，没有搜索到相关省市区！");
                        }
                    } else {
                        AtLog.e(logTag, "逆地理编码出错！");
                    }
                }
            });

            locationClient = new LocationClient(AtApp.getInstance().getApplicationContext());
            locationClient.setOption(locationClient.getOption());
            locationClient.setListener(new AMapLocationListener() {

                @Override
                public void onLocationChanged(AMapLocation location) {
                    // Error code 0 marks a successful fix. Otherwise a toast is shown, and only
                    // while the app is in the foreground.
                    if (location != null && location.getErrorCode() == 0) {      //定位值不为空
                        // Coordinates at or below zero are treated as invalid and are never stored
                        // or uploaded.
                        if (location.getLatitude() <= 0 || location.getLongitude() <= 0) {
                            if (AtApp.getInstance().isInForeground()) {
                                AtT.ts("定位异常，请开启定位权限保持网络通畅！");
                            }
                        } else {
                            Location location1 = new Location();
                            location1.setLat(location.getLatitude());
                            location1.setLon(location.getLongitude());
                            currentLocation = location1;

                            // No upload has been accepted yet: geocode if needed, upload, announce
                            // the fix on the bus and persist it. This branch repeats for every fix
                            // until an upload succeeds.
                            if (lastLocation == null) {
                                AtLog.d(logTag, "定位：" + currentLocation.getLon() + "," + currentLocation.getLat());

                                LatLonPoint latLonPoint = new LatLonPoint(currentLocation.getLat(), currentLocation.getLon());

                                if (adCode == null) {
                                    // Reverse geocoding request for the fix, using a search radius
                                    // of 200 and the coordinate type string shown. The answer
                                    // arrives in onRegeocodeSearched.
                                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
                                    geocodeSearch.getFromLocationAsyn(query);
                                }

                                //第一次上传
                                uploadLocation(currentLocation);

                                AtRxBus.getRxBus().post(new BusLocationOver());
                                //保存经纬度到数据库
                                saveLocationToDb();
                            } else {
                                float[] results = new float[1];
                                android.location.Location.distanceBetween(
                                        lastLocation.getLat(), lastLocation.getLon(),
                                        currentLocation.getLat(), currentLocation.getLon(),
                                        results);

                                AtLog.d(logTag, "定位：" +
                                        results[0] + "米" + lastLocation.getLon() + "," + lastLocation.getLat()
                                );


                                //当经纬度距离有所变动时，上传位置信息
                                if (results[0] >= 200) {
                                    AtLog.d(logTag, "距离改变定位：" + results[0] + "米" +
                                            currentLocation.getLon() + "," + currentLocation.getLat());

                                    //提交经纬度到服务器
                                    uploadLocation(currentLocation);
                                }
                            }

                        }
                    } else if (AtApp.getInstance().isInForeground()) {
                        //定位失败
                        AtT.ts("定位失败，请开启定位权限保持网络通畅！");
                    }
                }
            });
        }
        AtLog.d(logTag, "定位开始");
        locationClient.start();
    }

    public String getAdCode() {
        return adCode;
    }

    public void stopLocation() {
        // Acts only after startLocation has built the client. Saving first keeps the final fix
        // available for getCachedLocation.
        if (locationClient != null) {
            saveLocationToDb();
            AtLog.d(logTag, "定位停止");
            locationClient.stop();
        }
    }

}
