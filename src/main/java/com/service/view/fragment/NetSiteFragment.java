/*
 * Shows an order's network site on a map beside the courier's live position, with the site's
 * details, the straight-line distance and a cycling route between the two. Site data and the order
 * id come from the hosting activity's intent. High-accuracy location fixes arrive in
 * onLocationChanged, which stores currentLatLng, moves a custom marker and refreshes the distance.
 * The first fix also adds the site marker and calls planRoute, which starts an asynchronous ride
 * route search and animates the camera. The result returns in onRideRouteSearched and is drawn as
 * an overlay, while throttled click streams open calling, navigation, route replanning and the
 * print screen.
 */
package com.service.view.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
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
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.base.support.utils.AtPhoneInfo;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.view.RxView;
import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;
import com.service.router.ActivityNavigator;
import com.service.util.map.MarkerAnimator;
import com.service.map.ride.RideRouteOverlay;
import com.service.model.network.OrderInfoModel;
import com.service.view.activity.PrintActivity;
import com.service.view.activity.RideRouteCalculateActivity;
import com.service.view.base.BaseFragment;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as its own map location source, location listener and route search listener, so one object
 * owns the location client, the markers and the route overlay.
 */
public class NetSiteFragment extends BaseFragment implements AMapLocationListener, LocationSource, RouteSearch.OnRouteSearchListener {

    private final String tag = NetSiteFragment.class.getSimpleName();
    /**
     * Site phone number, set by showSiteInfo only when the site's mobile is non-empty; until then
     * clicks on the call button are filtered out.
     */
    String phone;
    /**
     * currentLatLng is replaced on each successful location fix, while siteLatLng is set once from
     * the site info; distance, routing and navigation all wait until both are non-null.
     */
    LatLng currentLatLng, siteLatLng;
    String orderId;

    private RouteSearch routeSearch;
    private Unbinder unbinder;

    private AMap aMap;
    private Marker positionMarker;
    private MarkerAnimator markerAnimator;
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Separates the first successful fix, which creates the position marker and the site marker,
     * from later fixes, which only move the marker.
     */
    private boolean firstLocate = true;
    /**
     * Non-null once the site marker has been added, so showSiteMarker adds it at most once.
     */
    private MarkerOptions siteMarkerOptions;


    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.location)
    IconTextView location;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.call_phone)
    IconTextView callPhone;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.action)
    Button action;
    @BindView(R.id.tv_nav)
    TextView tvNav;

    private RideRouteResult rideRouteResult;
    /**
     * Overlay of the latest drawn route, kept so that the next route result can remove it before
     * drawing its own.
     */
    private RideRouteOverlay rideRouteOverlay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_net_site, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AtLog.d(tag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // MapView must receive onCreate before bindEvents, because initMap inside it calls getMap
        // and configures the map.
        mapView.onCreate(savedInstanceState);
        bindEvents();
        initFragment();

    }

    private void initFragment() {
    }

    private void bindEvents() {

        setPageTitle("订单网点");
        // The hosting activity's intent must carry this bundle; if it is missing, the next line
        // fails.
        Bundle args = getActivity().getIntent().getBundleExtra("net_site_fragment");

        OrderInfoModel.NetSiteInfo netSiteInfo = args.getParcelable("netSiteInfo");
        orderId = args.getString("orderId");

        // Map and route search are set up before the site info is shown, so later location fixes
        // and planRoute find aMap and routeSearch ready.
        initMap();
        showSiteInfo(netSiteInfo);

        //联系电话
        RxView.clicks(callPhone).compose(bindToLifecycle()).throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(v -> !AtCheckNull.strIsNull(phone))
                .subscribe(v -> {
                    // Reached only for the first click in each 200 ms window, and only while phone
                    // is non-empty.
                    AtPhoneInfo.callPhone(context, phone);
                });
        //导航
        RxView.clicks(tvNav).compose(bindToLifecycle()).throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(v -> currentLatLng != null)
                .filter(v -> siteLatLng != null)
                .subscribe(v -> {
                    Bundle bundle = new Bundle();
                    // Reached only once both a location fix and the site coordinates exist; the
                    // two points are passed under start and end to the ride route calculation
                    // screen.
                    NaviLatLng start = new NaviLatLng(currentLatLng.latitude, currentLatLng.longitude);
                    NaviLatLng end = new NaviLatLng(siteLatLng.latitude, siteLatLng.longitude);
                    bundle.putParcelable("start", start);
                    bundle.putParcelable("end", end);
                    ActivityNavigator.getInstance().startWithBundle(context, RideRouteCalculateActivity.class, bundle);
                });
        //移动到当前位置
        RxView.clicks(location).compose(bindToLifecycle()).throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(v -> currentLatLng != null)
                .subscribe(v -> {
                    // This button re-runs planRoute, which requests a fresh ride route and
                    // animates the camera from the current position toward the site.
                    planRoute();
                });
        //打开打印页面
        RxView.clicks(action).compose(bindToLifecycle()).throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(v -> orderId != null)
                .subscribe(v -> {
                    Bundle bundle = new Bundle();
                    // Only the order id is handed on; clicks are ignored while orderId is null.
                    bundle.putString("orderId", orderId);
                    ActivityNavigator.getInstance().startWithBundle(context, PrintActivity.class, bundle);
                });

    }

    private void initMap() {

        aMap = mapView.getMap();
        // Zoom buttons, tilt and rotation gestures are switched off, and zoom gestures are centred
        // on the screen.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setGestureScaleByMapCenter(true);
        aMap.getUiSettings().setZoomInByScreenCenter(true);

        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);

        // The animator runs from map setup, but it gets its marker only after the first fix; it is
        // stopped in onPause and restarted in onResume.
        markerAnimator = new MarkerAnimator();
        markerAnimator.start();

        // Registering this fragment as location source makes the map call activate and deactivate,
        // which start and stop the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.dummy));
        // A transparent stroke and fill hide the accuracy circle around the built-in location
        // icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(1.0f);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);

        // Route search results come back to onRideRouteSearched on this fragment.
        routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(this);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;

        // A client is created only when none exists; deactivate nulls it, so a later activate
        // builds a fresh one.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            locationOption = new AMapLocationClientOption();

            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();// 开始定位
        }
    }

    @Override
    public void deactivate() {
        // Dropping the listener makes onLocationChanged ignore any fix that still arrives.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored while deactivated; error code 0 marks a usable fix, and any other code
        // shows a toast asking for location permission and a working network.
        if (locationListener != null && amapLocation != null) {

            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                locationListener.onLocationChanged(amapLocation);// 通知地图定位已更新
                // On the first fix the position marker is created, handed to the animator, and the
                // site marker is added, which also starts route planning.
                if (firstLocate) {
                    firstLocate = false;
                    //添加图标
                    addPositionMarker(currentLatLng);
                    markerAnimator.setMarker(positionMarker);
                    showSiteMarker();
                } else {
                    // Later fixes only move the existing marker; the animator keeps the reference
                    // it was given on the first fix.
                    positionMarker.setPosition(currentLatLng);
                }

                // Runs on every fix, so the distance text follows the courier's movement.
                updateDistance();

            } else {
                AtT.ts("定位异常，请开启定位权限保持网络通畅！");
            }
        }
    }

    private void addPositionMarker(LatLng position) {
        if (positionMarker == null) {
            // Built only once. The icon is centred on the coordinate by the 0.5, 0.5 anchor, and
            // z-index 10 keeps it below the site marker at 11.
            BitmapDescriptor drawable = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.navi_map_gps_locked));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(drawable);

            markerOptions.anchor(0.5f, 0.5f);// 设置锚点
            markerOptions.position(position);
            positionMarker = aMap.addMarker(markerOptions);
            positionMarker.setZIndex(10);
            positionMarker.setClickable(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        AtLog.d(tag, "onPause()");
        if (markerAnimator != null)
            markerAnimator.stop();
        // Pausing stops and destroys the location client through deactivate, along with the marker
        // animation.
        deactivate();
    }

    @Override
    public void onResume() {
        super.onResume();
        AtLog.d(tag, "onResume()");
        mapView.onResume();
        if (markerAnimator != null)
            markerAnimator.start();
    }

    @Override
    public void onDestroy() {
        // Each release is guarded by a null check, so whatever onDestroyView already released and
        // nulled is skipped here.
        super.onDestroy();
        AtLog.d(tag, "onDestroy()");

        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }

        if (markerAnimator != null) {
            markerAnimator.stop();
            markerAnimator.setMarker(null);
            markerAnimator = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AtLog.d(tag, "onDestroyView()");
        // Map, location client and animator are released with the view and their fields nulled, so
        // onDestroy does not release them a second time.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }

        if (markerAnimator != null) {
            markerAnimator.stop();
            markerAnimator.setMarker(null);
            markerAnimator = null;
        }

        // Clears the ButterKnife view fields; a second unbind would throw.
        unbinder.unbind();
    }

    private void showSiteInfo(OrderInfoModel.NetSiteInfo siteInfo) {
        if (siteInfo != null) {
            if (!AtCheckNull.strIsNull(siteInfo.getName()))
                tvName.setText(siteInfo.getName());

            if (!AtCheckNull.strIsNull(siteInfo.getMobile()))
                phone = siteInfo.getMobile();

            if (!AtCheckNull.strIsNull(siteInfo.getAddress()))
                tvAddr.setText(siteInfo.getAddress());

            // siteLatLng is set whenever siteInfo is non-null, even when the name, phone or
            // address are empty.
            siteLatLng = new LatLng(siteInfo.getLat(), siteInfo.getLng());

            // This normally has no visible effect yet, because currentLatLng is set only by a
            // later location fix.
            updateDistance();
        }
    }

    private void showSiteMarker() {
        if (siteLatLng != null && siteMarkerOptions == null) {
            siteMarkerOptions = new MarkerOptions().position(siteLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.net_site_blue))
                    .zIndex(11);
            aMap.addMarker(siteMarkerOptions);
        }

        // planRoute runs even when the site marker already exists; it does nothing until both
        // points are known.
        planRoute();
    }

    final void planRoute() {
        if (currentLatLng != null && siteLatLng != null) {
            final LatLonPoint mStartPoint = new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude);//起点
            final LatLonPoint mEndPoint = new LatLonPoint(siteLatLng.latitude, siteLatLng.longitude);//终点

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            // The query pairs the current position as start with the site as end.
            RouteSearch.RideRouteQuery rideRouteQuery = new RouteSearch.RideRouteQuery(fromAndTo, 4);

            // Asynchronous: the result arrives later in onRideRouteSearched.
            routeSearch.calculateRideRouteAsyn(rideRouteQuery);

            moveCameraTo(currentLatLng);
        }
    }

    private void moveCameraTo(LatLng position) {

        if (siteLatLng != null) {
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Midpoint of both points, e.g. a site at (30.0, 120.0) and a position at (30.2,
            // 120.4) give a centre of (30.1, 120.2).
            LatLng center = new LatLng((siteLatLng.latitude + position.latitude) / 2,
                    (siteLatLng.longitude + position.longitude) / 2);
            builder.include(siteLatLng).include(center).include(position);
            // Two-step animation: first centre on the midpoint at zoom 12 over one second, then on
            // finish fit the bounds of both points with padding 100, 100, 350 and 350.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 12, 0, 0)), 1000, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    aMap.animateCamera(
                            CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 100, 100, 350, 350), 1000, null);
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // Without a site, centre on the position at zoom 12, then zoom in to 15 once that
            // finishes.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(position, 12, 0, 0)), 1000, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    aMap.animateCamera(CameraUpdateFactory.zoomTo(15), 1000, null);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    private void updateDistance() {
        if (currentLatLng != null && siteLatLng != null) {
            // Below 1000 metres the text shows metres, e.g. 850 becomes "850.00米"; otherwise it
            // shows kilometres, e.g. 2345.6 becomes "2.35km".
            float d = AMapUtils.calculateLineDistance(currentLatLng, siteLatLng);
            if (d < 1000) {
                tvDistance.setText(String.format("%.2f米", d));
            } else {
                tvDistance.setText(String.format("%.2fkm", d / 1000));
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
        // An empty path list leaves any existing overlay as it is and logs nothing.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                if (rideRouteResult.getPaths().size() > 0) {
                    this.rideRouteResult = rideRouteResult;
                    // Only the first path of the result is drawn.
                    final RidePath ridePath = rideRouteResult.getPaths()
                            .get(0);

                    // The previous route is removed before it is replaced, so only one route is
                    // shown at a time.
                    if (rideRouteOverlay != null)
                        rideRouteOverlay.removeOverlays();

                    rideRouteOverlay = new RideRouteOverlay(context, aMap,
                            ridePath, rideRouteResult.getStartPos(),
                            rideRouteResult.getTargetPos());
                    rideRouteOverlay.removeOverlays();
                    rideRouteOverlay.addToMap();
                    // zoomToFit adjusts the camera to the drawn route after it is added.
                    rideRouteOverlay.zoomToFit();

                } else if (rideRouteResult != null &&
                        rideRouteResult.getPaths() == null) {
                    AtLog.d(tag, "骑行路线规划搜索没结果");
                }

            } else {
                AtLog.d(tag, "骑行路线规划搜索没结果");
            }
        } else {
            AtLog.d(tag, "骑行路线规划搜索出错code " + errorCode);
        }
    }


}
