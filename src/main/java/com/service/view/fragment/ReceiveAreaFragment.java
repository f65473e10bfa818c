/*
 * Shows a courier's pickup areas on a map next to a list and lets the courier add, edit, delete
 * and submit them. Areas loaded from the server, or sent back on the event bus after adding or
 * editing, are kept in the adapter and drawn as polygons, with bounds and site markers in maps
 * keyed by site area id. Location fixes move a custom location marker and fit the camera to the
 * areas. Each finished camera move bounces a screen-pinned pickup marker and reverse-geocodes the
 * point under it, which sets the district code used when opening the add-area screen. Submitting
 * either posts the authentication directly or forwards it, with the selected site area ids, to the
 * next screen.
 */
package com.service.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.base.support.adapter.AtOnItemViewClickListener;
import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.base.support.utils.AtPhoneInfo;
import com.base.support.widget.AtT;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;
import com.service.app.AtApp;
import com.service.router.ActivityNavigator;
import com.service.util.map.MarkerAnimator;
import com.service.model.bus.BusAuth;
import com.service.model.bus.BusUserInfoChange;
import com.service.model.common.BaseModel;
import com.service.model.network.CourierInfoModel;
import com.service.model.network.ReceiveAreaModel;
import com.service.model.send.AuthInfo;
import com.service.network.api.ApiManager;
import com.service.network.manager.CourierSession;
import com.service.view.base.BaseFragment;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

/**
 * Acts as its own location source, location listener, camera and map-load listener and geocode
 * listener, so the map, the location client and the geocoder all call back into this one instance.
 */
public class ReceiveAreaFragment extends BaseFragment implements
        AMapLocationListener, AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener {
    final String logTag = ReceiveAreaFragment.class.getSimpleName();
    @BindView(R.id.map_view)
    MapView mapView;
    private AMap aMap;
    private Unbinder unbinder;
    @BindView(R.id.location)
    IconTextView location;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_empty)
    RelativeLayout layoutEmpty;
    @BindView(R.id.add_area_empty)
    Button addAreaEmpty;
    @BindView(R.id.add_area)
    TextView addArea;

    /**
     * Holds the displayed areas in order, and its positions are the edit positions sent to and
     * returned from the add-area screen.
     */
    AtSingleItemTypeAdapter<ReceiveAreaModel.Area> adapter;

    /**
     * Set from the pickup marker's position after each camera move and used as the reverse-geocode
     * point.
     */
    private LatLng centerLatLng;
    /**
     * Given by the map in activate and cleared in deactivate; onLocationChanged ignores fixes
     * while it is null.
     */
    private OnLocationChangedListener locationListener;
    private Marker pickupMarker;
    private Marker locationMarker;
    private GeocodeSearch geocodeSearch;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * True until the first successful fix, which creates the location marker and fits the camera;
     * later fixes only move the marker.
     */
    private boolean firstLocate = true;

    String areaId;//当前地址所在的区id

    LatLng myLatLng;//我的位置
    //站点的取件范围的多边形
    HashMap<String, List<Polygon>> areaPolygons = new HashMap<>();

    //取件范围的边界
    private HashMap<String, LatLngBounds> areaBounds = new HashMap<>();

    //所有取件点的标记
    private HashMap<String, Marker> siteMarkers = new HashMap<>();

    /**
     * Started in initMap and onResume, stopped in onPause; it receives the location marker after
     * the first fix.
     */
    private MarkerAnimator mapHelper;//地图辅助类

    //各网点的logo
    private HashMap<String, Bitmap> logoBitmaps = new HashMap<>();

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 3.0, 125 dp gives
     * 125 * 3 + 0.5 = 375.5, which becomes 375.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /*
     将定位的仪表标添加到地图上
     */
    private void addLocationMarker(LatLng latLng) {
        // Creates the marker only once; later position changes go through setPosition in
        // onLocationChanged.
        if (locationMarker == null) {
            BitmapDescriptor des = BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.navi_map_gps_locked));
            MarkerOptions options = new MarkerOptions();
            options.icon(des);
            options.anchor(0.5f, 0.5f);
            options.position(latLng);
            locationMarker = aMap.addMarker(options);
            // A z-index of 10 keeps the location marker above site markers (9) but below the
            // pickup marker (11).
            locationMarker.setZIndex(10);

            locationMarker.setClickable(false);
        }
    }

    /*
    设置相机到指定的区域
     */
    private void moveCameraToBounds(LatLngBounds bounds) {
        // With bounds the camera fits them with 100 px padding; without bounds it centres on the
        // current location at zoom 15.
        if (bounds != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 100, 100, 100, 100), 1000, null);
        } else {
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(myLatLng, 15f, 0f, 0f)), 1000, null);
        }
    }


    /**
     * Animates in two steps: first to zoom 12 centred on the given point, then, once that
     * finishes, either fits the bounds or zooms to 15. A cancelled first step skips the second.
     */
    private void animateCameraToArea(final LatLngBounds bounds, LatLng latLng) {
        if (bounds != null) {
            CameraPosition cameraPosition = new CameraPosition(latLng, 12f, 0f, 0f);
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    // This fit uses 100 px padding on two sides and 200 px on the other two.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 100, 100, 200, 200), 1000, null);
                }

                @Override
                public void onCancel() {

                }
            });

        } else {
            CameraPosition cameraPosition = new CameraPosition(latLng, 12f, 0f, 0f);
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    aMap.animateCamera(CameraUpdateFactory.zoomTo(15f), 1000, null);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Keyed by site area id, so a second call for the same area adds nothing; an area without a
     * site location gets no marker.
     */
    private void addSiteMarker(ReceiveAreaModel.Area area) {
        if (area != null && area.getSiteLocation() != null && !siteMarkers.containsKey(area.getSiteAreaId())) {
            LatLng latLng = new LatLng(area.getSiteLocation().getLat(), area.getSiteLocation().getLng());
            // The icon is the cached logo for this area's logo URL if it has finished loading,
            // otherwise the default site icon.
            MarkerOptions options = new MarkerOptions().position(latLng).zIndex(9).icon(getSiteIcon(area.getExpressLogo()))
                    .snippet(area.getSiteName()).title("网点");
            Marker marker = aMap.addMarker(options);
            siteMarkers.put(area.getSiteAreaId(), marker);
        }
    }

    /**
     * Only the first call for a given site area id draws anything; later calls return until
     * removeAreaPolygons clears the entry.
     */
    private void addAreaPolygons(ReceiveAreaModel.Area area, boolean moveCamera) {
        if (area != null && !AtCheckNull.isEmptyList(area.getPolygons()) && !areaPolygons.containsKey(area.getSiteAreaId())) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            List<Polygon> list = new ArrayList<>();
            for (ReceiveAreaModel.Polygon polygon : area.getPolygons()) {
                // Polygons without locations are skipped, so they add no points to the bounds and
                // no map overlay.
                if (!AtCheckNull.isEmptyList(polygon.getLocations())) {
                    PolygonOptions options = new PolygonOptions();
                    for (ReceiveAreaModel.Location location : polygon.getLocations()) {
                        LatLng latLng = new LatLng(location.getLat(), location.getLng());
                        builder.include(latLng);
                        options.add(latLng);
                    }
                    Polygon polygon1 = aMap.addPolygon(options.strokeWidth(6)
                            .strokeColor(Color.argb(100, 243, 89, 89))
                            .fillColor(Color.argb(30, 243, 89, 89)));
                    list.add(polygon1);
                    // The same list is stored on every non-empty polygon, so the map entry ends up
                    // holding all polygons drawn for this area.
                    areaPolygons.put(area.getSiteAreaId(), list);
                }
            }
            // The bounds cover every vertex of every drawn polygon and are what a tap on the list
            // item later fits the camera to.
            areaBounds.put(area.getSiteAreaId(), builder.build());
            if (moveCamera) {
                moveCameraToBounds(builder.build());
            }
        }
    }

    /**
     * Shows a loading state, sends the authentication on an IO thread and handles the reply on the
     * main thread; the request is tied to the fragment lifecycle.
     */
    private void submitAuth(AuthInfo authInfo) {
        showLoading();
        ApiManager.getInstance().submitAuth(authInfo).compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        AtLog.e(logTag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        dismissLoading();
                        AtLog.object(logTag, baseModel);
                        //发送给消息认证成功
                        AtRxBus.getRxBus().post(new BusAuth());
                        //用户信息改变
                        AtRxBus.getRxBus().post(new BusUserInfoChange());
                        AtT.ts(baseModel.getInfo());
                        // Finishes the hosting activity after a successful submission, so the user
                        // leaves this screen.
                        getActivity().finish();
                    }
                });
    }

    /**
     * 移动地图相机到指定的点
     **/
    private void moveCameraToPoint(LatLng latLng) {
        // Same two-step animation as animateCameraToArea without bounds: zoom 12 at the point,
        // then zoom to 15 if the first step finishes.
        CameraPosition cameraPosition = new CameraPosition(latLng, 12f, 0f, 0f);
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                aMap.animateCamera(CameraUpdateFactory.zoomTo(15f), 1000, null);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Removes the marker from the map and from the map of markers, so addSiteMarker can add it
     * again later.
     */
    private void removeSiteMarker(ReceiveAreaModel.Area area) {
        if (area != null && siteMarkers.containsKey(area.getSiteAreaId())) {
            Marker marker = siteMarkers.get(area.getSiteAreaId());
            marker.remove();
            siteMarkers.remove(area.getSiteAreaId());
        }
    }

    /**
     * Falls back to the bundled site logo when the logo URL is null or its bitmap has not been
     * cached by loadSiteLogo yet.
     */
    private BitmapDescriptor getSiteIcon(String logo) {
        if (logoBitmaps.containsKey(logo)) {
            return BitmapDescriptorFactory.fromBitmap(logoBitmaps.get(logo));
        } else {
            return BitmapDescriptorFactory.fromResource(R.mipmap.site_logo);
        }
    }


    /**
     * Flattens every vertex of every stored polygon into one bounds builder, then adds the centre
     * point, so the result covers all areas and the current location.
     */
    private void fitCameraToAreas(final LatLng center) {
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        Observable.from(areaPolygons.entrySet()).flatMap(entry -> Observable.from(entry.getValue()))//HashMap有很多对象拆分成一个对象
                .flatMap(polygon -> Observable.from(polygon.getPoints())).compose(bindToLifecycle())//把集合拆分成每个个体
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<LatLng>() {
                    @Override
                    public void onCompleted() {
                        // With no polygons stored there is nothing to fit, so the camera centres
                        // on the point at zoom 15 instead.
                        if (areaPolygons.size() > 0) {
                            builder.include(center);
                            animateCameraToArea(builder.build(), center);
                        } else {
                            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                                    new CameraPosition(center, 15f, 0f, 0f)), 1000, null);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(LatLng latLng) {
                        builder.include(latLng);
                    }
                });
    }

    //移除取件范围的polygons
    private void removeAreaPolygons(ReceiveAreaModel.Area area) {
        // The map entries are removed before the overlays, so addAreaPolygons can redraw the same
        // area at once, as the edit path in subscribeEvents does.
        if (area != null && areaPolygons.containsKey(area.getSiteAreaId())) {
            List<Polygon> list = areaPolygons.get(area.getSiteAreaId());
            areaPolygons.remove(area.getSiteAreaId());
            areaBounds.remove(area.getSiteAreaId());
            // Each overlay is removed on the main thread, where map objects are changed.
            Observable.from(list).compose(bindToLifecycle())//把集合拆分成每个个体
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(polygon -> polygon.remove());
        }
    }

    /**
     * Sets up the map, the button streams and the list adapter, then starts loading courier info
     * and existing areas; it needs the views bound in onCreateView.
     */
    private void initView() {
        setPageTitle("取件范围");
        initMap();

        //添加取件范围
        RxView.clicks(addAreaEmpty).compose(bindToLifecycle())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(v -> areaId != null)
                .subscribe(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("areaId", areaId);
                    ActivityNavigator.getInstance().startFragmentWithBundle(
                            context, "add_receive_area_fragment", bundle);
                });

        //移动到当前位置
        RxView.clicks(location).compose(bindToLifecycle())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(v -> myLatLng != null)
                .subscribe(v -> {
                    // Uses the same two-step camera move as the site button in the list.
                    moveCameraToPoint(myLatLng);
                });

        // Rows show company and site name, area name, and trigger the logo download used later for
        // site markers.
        adapter = new AtSingleItemTypeAdapter<ReceiveAreaModel.Area>(context, new LinkedList<ReceiveAreaModel.Area>(), R.layout.item_receive_area) {
            protected void bindArea(AtViewHolder holder, final ReceiveAreaModel.Area area, int position) {
                holder.setText(R.id.company_sit_name, String
                        .format("%s  %s",
                                area.getExpressCompanyName(),
                                area.getSiteName()));
                holder.setText(R.id.area_name, area.getReceiveAreaName());
                loadSiteLogo(area.getExpressLogo());

                //显示网点标记并移动到网点
                holder.setOnClickListener(R.id.site, v -> {
                    addSiteMarker(area);
                    if (area.getSiteLocation() != null) {
                        LatLng latLng = new LatLng(area.getSiteLocation().getLat(), area.getSiteLocation().getLng());
                        moveCameraToPoint(latLng);
                    }
                });
                //删除取件范围
                holder.setOnClickListener(R.id.delete, v -> {
                    // Order matters: the area's polygons and marker are removed by site area id,
                    // while the row is removed by its current adapter position.
                    removeAreaPolygons(area);
                    removeItem(holder.getAdapterPosition());
                    removeSiteMarker(area);
                    // Switches the empty placeholder on when the last row is deleted.
                    if (getItemCount() > 0) {
                        layoutEmpty.setVisibility(View.GONE);
                    } else {
                        layoutEmpty.setVisibility(View.VISIBLE);
                    }
                });
                //编辑取件范围
                holder.setOnClickListener(R.id.edit, v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("areaId", areaId);
                    // The edit flag and position travel with the parcel, and the edited area comes
                    // back on the event bus with them, where subscribeEvents uses the position to
                    // replace this row.
                    area.setEdit(true);
                    area.setEditPos(holder.getAdapterPosition());
                    bundle.putParcelable("area", area);
                    ActivityNavigator.getInstance().startFragmentWithBundle(
                            context, "add_receive_area_fragment", bundle);
                });

            }

            @Override
            protected void bindViewHolder(AtViewHolder holder, ReceiveAreaModel.Area item, int position) {
                bindArea(holder, item, position);
            }
        };

        adapter.setOnItemViewClickListener(new AtOnItemViewClickListener<ReceiveAreaModel.Area>() {
            @Override
            public void onItemClick(View view, ReceiveAreaModel.Area area, RecyclerView.ViewHolder holder, int position) {
                onAreaClick(view, area, holder, position);
            }

            @Override
            public boolean onItemLongClick(View view, ReceiveAreaModel.Area area, RecyclerView.ViewHolder holder, int position) {
                return onAreaLongClick(view, area, holder, position);
            }

            /*
            点击条目时将相机移动到该取件范围
             */
            public void onAreaClick(View view, ReceiveAreaModel.Area area, RecyclerView.ViewHolder holder, int position) {
                // Areas whose polygons were not drawn have no stored bounds, so tapping them does
                // nothing.
                if (areaBounds.containsKey(area.getSiteAreaId())) {
                    moveCameraToBounds(areaBounds.get(area.getSiteAreaId()));
                }
            }

            public boolean onAreaLongClick(View view, ReceiveAreaModel.Area area, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both loads run in parallel; the areas are drawn once loaded, and the camera fit waits
        // for a location fix if none has arrived yet.
        loadCourierInfo();
        loadAreas();
    }

    /*
    加载网点的logo
     */
    final void loadSiteLogo(final String logoUrl) {
        // Each URL is downloaded at most once after it is cached; the bitmap is requested at 96 x
        // 96 and stored by URL for getSiteIcon.
        if (logoUrl != null && !logoBitmaps.containsKey(logoUrl)) {
            Glide.with(AtApp.getInstance())
                    .load(logoUrl)
                    .asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(96, 96) {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    logoBitmaps.put(logoUrl, resource);
                }
            });
        }
    }

    /**
     * Must run after mapView.onCreate, which onActivityCreated calls before initView.
     */
    private void initMap() {
        aMap = mapView.getMap();

        //不显示缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //设置移动与缩放中心点为屏幕中央
        aMap.getUiSettings().setGestureScaleByMapCenter(true);
        aMap.getUiSettings().setZoomInByScreenCenter(true);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);


        // The helper runs from here until onPause, and again after each onResume.
        mapHelper = new MarkerAnimator();
        mapHelper.start();

        //地图加载完成回调
        aMap.setOnMapLoadedListener(this);
        //必须设置这个监听才有效果
        aMap.setOnCameraChangeListener(this);

        //搜索类初始化
        geocodeSearch = new GeocodeSearch(context);
        // Results arrive in onRegeocodeSearched, which stores the district code.
        geocodeSearch.setOnGeocodeSearchListener(this);

        //定位
        aMap.setLocationSource(this);// 设置定位监听
        // Turning on my-location makes the map call activate, which starts the location client.
        aMap.setMyLocationEnabled(true);// 启用定位
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // The accuracy circle is made fully transparent and the default dot is replaced, since
        // this fragment draws its own location marker.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.dummy));
        //自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(1);
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        //绑定标记的点击事件
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Tapping a marker toggles its info window, which shows the title and site name
                // set in addSiteMarker.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }

                marker.setZIndex(9);
                // Returning true tells the map the click is handled, so its default marker click
                // behaviour does not run.
                return true;
            }
        });
    }

    /*
    注册各种事件
     */
    private void subscribeEvents() {
        //新增或编辑后的取件范围
        AtRxBus.getRxBus().toObservable(ReceiveAreaModel.Area.class).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(area -> {
                    // An edited area replaces the row at its edit position: the old row's polygons
                    // and marker are cleared first, then the new polygons are drawn and the camera
                    // fits them.
                    if (area.isEdit()) {
                        removeAreaPolygons(adapter.getItem(area.getEditPos()));
                        removeSiteMarker(adapter.getItem(area.getEditPos()));
                        adapter.changeItem(area, area.getEditPos());
                        addAreaPolygons(area, true);
                    } else {
                        //同一快递公司只能选择一次
                        Observable.from(adapter.getDataList()).compose(bindToLifecycle())
                                .subscribeOn(rx.schedulers.Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                                .all((ReceiveAreaModel.Area item) -> !item.getExpressCompanyName().equals(area.getExpressCompanyName()))
                                .subscribe(isNewCompany -> {
                                    if (isNewCompany) {
                                        // A new company is still rejected if its site area id
                                        // already has polygons drawn.
                                        if (!areaPolygons.containsKey(area.getSiteAreaId())) {
                                            adapter.addItem(area);
                                            addAreaPolygons(area, true);
                                            if (adapter.getItemCount() > 0) {
                                                layoutEmpty.setVisibility(View.GONE);
                                            } else {
                                                layoutEmpty.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            AtT.ts(String.format("您已选择过%s，去选择其他取件范围吧",
                                                    area.getReceiveAreaName()));
                                        }
                                    } else {
                                        AtT.ts(String.format("您已选择过%s，去选择其他快递公司吧",
                                                area.getExpressCompanyName()));
                                    }
                                });
                    }
                });
        // Any successful authentication posted on the bus finishes the hosting activity.
        AtRxBus.getRxBus().toObservable(BusAuth.class).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(busAuth -> getActivity().finish());
    }

    /*
   最开始获取快递员的信息
    */
    private void loadCourierInfo() {
        String serviceMobile = CourierSession.getInstance().getServiceMobile();
        // The courier details are fetched only when the session has no service mobile yet; the
        // reply fills every session field and saves them.
        if (AtCheckNull.strIsNull(serviceMobile)) {
            ApiManager.getInstance().getCourierDetails()
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<CourierInfoModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            AtLog.e(logTag, "获取快递员信息失败");
                            AtLog.e(logTag, e, e.getMessage());
                        }

                        @Override
                        public void onNext(CourierInfoModel courierInfoModel) {
                            AtLog.e(logTag, "获取快递员信息成功");
                            AtLog.object(logTag, courierInfoModel);
                            // Writes each field from the reply into the session through chained
                            // setters, then saves it in the background.
                            CourierSession.getInstance()
                                    .setName(courierInfoModel.getCourierInfo().getName())
                                    .setMobile(courierInfoModel.getCourierInfo().getMobile())
                                    .setUserId(courierInfoModel.getCourierInfo().getCourierId())
                                    .setHeadPicture(courierInfoModel.getCourierInfo().getHeadPicture())
                                    .setCardId(courierInfoModel.getCourierInfo().getCardId())
                                    .setCardPositive(courierInfoModel.getCourierInfo().getCardPositive())
                                    .setCardBack(courierInfoModel.getCourierInfo().getCardBack())
                                    .setNewMessage(courierInfoModel.getCourierInfo().getNewMessage())
                                    .setOnlineStatus(courierInfoModel.getCourierInfo().getOnlineStatus())
                                    .setCourierStatus(courierInfoModel.getCourierInfo().getCourierStatus())
                                    .setVerifiFailReason(courierInfoModel.getCourierInfo().getVerifiFailReason())
                                    .setServiceMobile(courierInfoModel.getCourierInfo().getServiceMobile())
                                    .saveUserInfoAsync();
                        }
                    });
        }

    }

    /*
   最开始加载已存在的取件范围，添加到地图上
    */
    private void loadAreas() {
        // Loads the courier's saved areas, fills the list and draws each area without moving the
        // camera; an empty or missing list shows the placeholder.
        showLoading();
        ApiManager.getInstance().getReceiveAreas().compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ReceiveAreaModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        AtLog.e(logTag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override
                    public void onNext(ReceiveAreaModel receiveAreaModel) {
                        dismissLoading();
                        AtLog.object(logTag, receiveAreaModel);
                        if (!AtCheckNull.isEmptyList(receiveAreaModel.getAreas())) {
                            adapter.addItemList(receiveAreaModel.getAreas());
                            layoutEmpty.setVisibility(View.GONE);

                            Observable.from(receiveAreaModel.getAreas()).compose(bindToLifecycle())
                                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(area -> {
                                        // Drawn without a camera move; the camera is fitted by
                                        // fitCameraToAreas instead.
                                        addAreaPolygons(area, false);
                                        // Runs after each area is drawn, so each fit covers all
                                        // polygons drawn so far plus the current location; with
                                        // three areas the third fit covers all three. Before any
                                        // fix arrives this is skipped and the first fix performs
                                        // the fit.
                                        if (myLatLng != null) {
                                            fitCameraToAreas(myLatLng);
                                        }
                                    });
                        } else {
                            layoutEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /*
    add a marker pick point to the map
     */
    private void addPickupMarker() {
        // Called once the map has loaded, so the projection can convert the camera target to
        // screen coordinates.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);

        pickupMarker = aMap.addMarker(new MarkerOptions()
                .zIndex(11)
                .anchor(0.5f, 1f).icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.pickup_pos)));
        pickupMarker.setClickable(false);
        // Pinned to the screen point of the camera target, so after a camera move its position is
        // the map point under that spot.
        pickupMarker.setPositionByPixels(screenPosition.x, screenPosition.y);

    }

    /*
    //激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The location client is created and started only when none exists; later calls just
        // replace the listener.
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /*
   取件标记的跳动动画
    */
    public void animatePickupMarker() {
        // Bounces the pickup marker by animating it towards a point 125 dp above it and back.
        if (pickupMarker != null) {

            LatLng target = pickupMarker.getPosition();
            Point screenPosition = aMap.getProjection().toScreenLocation(target);
            LatLng endLatLng = aMap.getProjection().fromScreenLocation(new Point(
                    screenPosition.x,
                    screenPosition.y - dp2px(context, 125)));
            TranslateAnimation translateAnimation = new TranslateAnimation(endLatLng);
            Interpolator interpolator = new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 前半段上升，后半段落回，形成跳动效果
                    if (input <= 0.5) {
                        // Rises from 0 at the start to 0.5 at the midpoint; at input 0.25 it gives
                        // 0.5 - 2 * 0.0625 = 0.375.
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        // Falls back from 0.5 at the midpoint to 0 at the end; at input 0.75 it
                        // gives 0.5 - sqrt(0.25 * 0.75), about 0.067. The marker thus reaches half
                        // of the 125 dp, about 62 dp, and lands where it started.
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            };

            translateAnimation.setInterpolator(interpolator);
            // 整个移动所需要的时间
            translateAnimation.setDuration(600);
            //设置动画
            pickupMarker.setAnimation(translateAnimation);
            //开始动画
            pickupMarker.startAnimation();
        } else {
            AtLog.e(logTag, "screenMarker is null");
        }
    }

    //停止定位
    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore any fix that still arrives.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Setting the client to null lets a later activate create and start a new one.
        locationClient = null;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AtLog.d(logTag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // The map view gets its state before initView calls getMap on it.
        mapView.onCreate(savedInstanceState);
        initView();
        // Bus events are subscribed after initView, since the handlers use the adapter it creates.
        subscribeEvents();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /*
    地图相机移动结束
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

        // Does nothing until onMapLoaded has created pickupMarker.
        animatePickupMarker();
        // The bounce call comes first and is a no-op without a marker; the geocode below needs a
        // marker position and so returns early.
        if (pickupMarker == null) {
            return;
        }
        centerLatLng = pickupMarker.getPosition();
        LatLonPoint latLonPoint = new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude);
        // Looks up the marker's point within 200 m, treating it as an AMap coordinate.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);

    }

    @OnClick({R.id.submit, R.id.add_area})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Submission needs at least one area in the list.
                if (adapter == null || adapter.getItemCount() == 0) {
                    AtT.ts("取件范围不能为空");
                } else {
                    // An authInfo passed in the intent means the courier is in a multi-step flow:
                    // the area ids are added and the flow continues to the next screen. Without
                    // it, an AuthInfo is built from the session and submitted here.
                    Bundle bundle0 = getActivity().getIntent().getBundleExtra("receive_area_fragment");
                    AuthInfo authInfo = null;
                    if (bundle0 == null) {
                        bundle0 = new Bundle();
                    } else {
                        authInfo = bundle0.getParcelable("authInfo");
                    }
                    // Collects the site area id of every row in list order; with two rows the
                    // array has length 2.
                    String[] siteAreaIds = new String[adapter.getItemCount()];
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        siteAreaIds[i] = adapter.getItem(i).getSiteAreaId();
                    }

                    if (authInfo == null) {
                        authInfo = new AuthInfo();
                        // Only non-empty session values are copied, so empty fields stay unset on
                        // the new AuthInfo.
                        if (!AtCheckNull.strIsNull(CourierSession.getInstance().getName())) {
                            authInfo.setName(CourierSession.getInstance().getName());
                        }

                        if (!AtCheckNull.strIsNull(CourierSession.getInstance().getCardId())) {
                            authInfo.setCardId(CourierSession.getInstance().getCardId());
                        }

                        if (!AtCheckNull.strIsNull(CourierSession.getInstance().getHeadPicture())) {
                            authInfo.setHeadPicture(CourierSession.getInstance().getHeadPicture());
                        }

                        if (!AtCheckNull.strIsNull(CourierSession.getInstance().getCardPositive())) {
                            authInfo.setCardPositive(CourierSession.getInstance().getCardPositive());
                        }

                        if (!AtCheckNull.strIsNull(CourierSession.getInstance().getCardBack())) {
                            authInfo.setCardBack(CourierSession.getInstance().getCardBack());
                        }

                        authInfo.setSiteAreaIds(siteAreaIds);
                        submitAuth(authInfo);
                    } else {
                        authInfo.setSiteAreaIds(siteAreaIds);
                        bundle0.putParcelable("authInfo", authInfo);
                        ActivityNavigator.getInstance().startFragmentWithBundle(getActivity(),
                                "query_logistics_fragment", bundle0);
                    }

                }

                break;

            case R.id.add_area:

                // Opening the add-area screen needs the district code set by reverse geocoding;
                // before that the tap does nothing.
                if (areaId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("areaId", areaId);
                    ActivityNavigator.getInstance().startFragmentWithBundle(
                            context, "add_receive_area_fragment", bundle);
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_area, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(logTag, "onCreateView");
        // Binds the annotated views to this layout; the unbinder is released in onDestroyView.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_receive_area, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /*
 停止定位并销毁
  */
    @Override
    public void onDestroy() {
        // Releases the map view, location client and marker helper; each is set to null, so
        // running after onDestroyView does nothing for objects already released there.
        super.onDestroy();

        AtLog.d(logTag, "onDestroy()");
        //销毁地图
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        //销毁定位客户端
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }

        if (mapHelper != null) {
            // Stops the helper and detaches the location marker before dropping the reference.
            mapHelper.stop();
            mapHelper.setMarker(null);
            mapHelper = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the same objects as onDestroy and unbinds the views, since the layout is gone
        // after this point.
        super.onDestroyView();
        AtLog.d(logTag, "onDestroyView()");
        //销毁地图
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        //销毁定位客户端
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }

        if (mapHelper != null) {
            mapHelper.stop();
            mapHelper.setMarker(null);
            mapHelper = null;
        }
        unbinder.unbind();
    }

    /**
     * Forward geocoding is not used; only reverse results are handled.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /*
    地图定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are handled only while the map has an active listener, i.e. between activate and
        // deactivate.
        if (locationListener != null && aMapLocation != null) {
            // An error code of 0 marks a successful fix; any other code shows a toast and leaves
            // the last known position unchanged.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                myLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                // Passes the fix to the map, which moves its my-location layer with the icon and
                // transparent circle set in initMap.
                locationListener.onLocationChanged(aMapLocation);// 显示系统小蓝点

                if (firstLocate) {
                    firstLocate = false;
                    addLocationMarker(myLatLng);
                    // The first fix fits the camera to all drawn areas plus the current position.
                    fitCameraToAreas(myLatLng);
                    // The helper gets the marker only after it exists, which is on the first fix.
                    mapHelper.setMarker(locationMarker);
                } else {
                    // Later fixes only move the existing marker, which the first fix created.
                    locationMarker.setPosition(myLatLng);
                }
            } else {
                AtT.ts("定位异常，请开启定位权限保持网络通畅！");
            }
        }
    }

    @Override
    public void onMapLoaded() {
        AtLog.d(logTag, "onMapLoaded");
        // The pickup marker is created here because the projection it uses to find the centre
        // point needs the loaded map.
        addPickupMarker();
    }//地图加载完成

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_area:
                // Calls the service number when the session has one; without it the item does
                // nothing but still counts as handled.
                if (!AtCheckNull.strIsNull(CourierSession.getInstance().getServiceMobile())) {
                    AtPhoneInfo.callPhone(context, CourierSession.getInstance().getServiceMobile());
                }
                break;
            default:
                // Other items are passed to the superclass, whose result is returned.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /*
停止定位
 */
    @Override
    public void onPause() {
        super.onPause();
        AtLog.d(logTag, "onPause()");
        // The location client is stopped and destroyed on pause through deactivate.
        mapView.onPause();

        if (mapHelper != null) {
            mapHelper.stop();
        }
        deactivate();
    }

    /*
    逆地理编码 获取地址信息，及所在的区域信息
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only a result with a formatted address is accepted, but the value stored is the ad code.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Checks every level for null before reading the address.
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                try {
                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                    AtLog.object(logTag, regeocodeAddress);
                    // The stored district code is what both add-area buttons pass to the add-area
                    // screen.
                    areaId = regeocodeAddress.getAdCode();
                    AtLog.d(logTag, "区id  " + areaId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AtT.ts("对不起，没有搜索到相关省市区！");
            }
        } else {
            // A non-success code shows an error toast and leaves the previous district code in
            // place.
            AtT.ts("逆地理编码出错！");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AtLog.d(logTag, "onResume()");
        // 重新绘制加载地图
        mapView.onResume();

        if (mapHelper != null) {
            // mapHelper is null after the view is destroyed, so this only restarts a helper that
            // was stopped in onPause.
            mapHelper.start();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AtLog.d(logTag, "onSaveInstanceState()");
        // 保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }
}
