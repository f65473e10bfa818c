/*
 * Shows the courier's pending pickup orders both as markers on an AMap map and as a horizontal
 * card list, and keeps the highlighted marker and the visible card in step. Loading orders fills
 * the adapter and adds one marker per order in the same order, so a list position is also an index
 * into markers. Selection moves two ways: tapping a marker scrolls the list to its card, and
 * letting the list settle highlights the marker at the settled position. The fragment is also the
 * map's location source; each successful fix updates currentLatLng, and the first fix adds a
 * location marker and fits the camera around it and the orders. Views are bound in onCreateView,
 * which must run before onActivityCreated sets up the map and loads data.
 */
package com.service.view.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.base.support.adapter.AtOnItemViewClickListener;
import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.base.support.utils.AtScreen;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.view.RxView;
import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;
import com.service.model.network.OrderListModel;
import com.service.network.api.ApiManager;
import com.service.router.ActivityNavigator;
import com.service.util.map.MarkerAnimator;
import com.service.view.adapter.ReceiveOrderAdapter;
import com.service.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReceiveOrderFragment extends BaseFragment implements AMapLocationListener, LocationSource {

    private final String tag = ReceiveOrderFragment.class.getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.location)
    IconTextView location;

    private Unbinder unbinder;

    private AMap aMap;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Last successful location fix; null until the first one arrives, so the location button and
     * the post-load camera fit both check it before use.
     */
    LatLng currentLatLng;

    private AtSingleItemTypeAdapter<OrderListModel.Order> orderAdapter;

    /**
     * True until the first successful fix, which creates the location marker and fits the camera;
     * later fixes only move that marker.
     */
    private boolean firstLocation = true;
    private Marker locationMarker;
    /**
     * The one order marker currently drawn with the highlighted icon and z-index 1; every other
     * order marker uses the plain icon and z-index 0.
     */
    private Marker selectedMarker;
    private MarkerAnimator markerAnimator;
    /**
     * Order markers in the same order as the adapter's items, so scroll positions and the "index"
     * stored in each marker's bundle point into both.
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * Marker icons keyed by time text plus selection state, so each distinct pair is inflated and
     * turned into a bitmap only once.
     */
    private HashMap<String, BitmapDescriptor> iconCache = new HashMap<>();

    /**
     * Builds an order marker icon by inflating the map_mark layout, picking the highlighted or
     * plain image and text colour by state, and showing the second space-separated token of
     * content. For example "day 14:30" shows "14:30"; content with no space leaves the layout's
     * default text.
     */
    private BitmapDescriptor createMarkerIcon(boolean state, String content) {

        // String concatenation turns state into "true" or "false", so "day 14:30" gives the keys
        // "day 14:30true" and "day 14:30false"; null content becomes "null" plus the state.
        final String key = content + state;

        if (iconCache.containsKey(key)) {
            return iconCache.get(key);
        }

        final View markerView = View.inflate(context, R.layout.map_mark, null);
        TextView tvTime = (TextView) markerView.findViewById(R.id.tv_time);
        ImageView ivMark = (ImageView) markerView.findViewById(R.id.iv_mark);

        if (state) {
            ivMark.setImageResource(R.mipmap.order_mark_y);
            tvTime.setTextColor(getResources().getColor(R.color.font_color_white));
        } else {
            ivMark.setImageResource(R.mipmap.order_mark_n);
            tvTime.setTextColor(getResources().getColor(R.color.font_color_green));
        }

        // Null or empty content skips the label step, but the icon is still built and cached.
        if (!AtCheckNull.strIsNull(content)) {
            try {
                String receiveTime[] = content.split(" ");
                if (receiveTime != null && receiveTime.length >= 2) {
                    tvTime.setText(receiveTime[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AtLog.d(tag, e.getMessage());
            }
        }

        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerView);
        iconCache.put(key, descriptor);
        return descriptor;
    }

    /**
     * Used after the list settles: puts the previous selection back to the plain icon, highlights
     * the marker at index, and animates the camera to it. index must lie within markers.
     */
    private void selectMarker(int index) {

        if (selectedMarker != null) {
            Bundle bundle = (Bundle) selectedMarker.getObject();
            selectedMarker.setIcon(createMarkerIcon(false, bundle.getString("time")));
            selectedMarker.setZIndex(0);
        }

        Marker marker = markers.get(index);
        marker.setIcon(createMarkerIcon(true, ((Bundle) (marker.getObject())).getString("time")));
        marker.setZIndex(1);
        selectedMarker = marker;

        moveCamera(marker.getPosition(), null);
    }

    /**
     * Creates the location marker only once; later fixes move it through setPosition in
     * onLocationChanged.
     */
    private void addLocationMarker(LatLng latLng) {
        if (locationMarker == null) {
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.navi_map_gps_locked));
            MarkerOptions options = new MarkerOptions();
            options.icon(icon);
            options.anchor(0.5f, 0.5f);
            options.position(latLng);
            locationMarker = aMap.addMarker(options);
            // z-index 10 draws it above order markers (0 or 1), and it is not clickable, so the
            // marker click handler never sees it.
            locationMarker.setZIndex(10);
            locationMarker.setClickable(false);
        }
    }

    /**
     * Animates over 1000 ms to a close view of one point: zoom 18, bearing 0, tilt 30.
     */
    private void moveCamera(LatLng target, AMap.CancelableCallback callback) {
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, 18, 0, 30)), 1000, callback);
    }

    /**
     * Two-step camera move: first animate to zoom 12 on a centre point, then, when that finishes,
     * fit the bounds of every order marker plus the current position, with 100 px padding on the
     * left and right and 200 px on the top and bottom. With no orders it zooms to 12 on the
     * current position and then to 15.
     */
    private void fitCameraToOrders(final LatLng currenLatLng) {

        if (markers != null && markers.size() > 0) {

            final LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (Marker marker : markers) {
                builder.include(marker.getPosition());
            }

            LatLng center = currenLatLng;
            // With one order the first step centres on the midpoint. For example, marker (30.0,
            // 120.0) and position (30.2, 120.2) give centre (30.1, 120.1), which already lies
            // inside the bounds it is added to.
            if (markers.size() == 1) {
                center = new LatLng((markers.get(0).getPosition().latitude + currenLatLng.latitude) / 2, (markers.get(0).getPosition().longitude + currenLatLng.longitude) / 2);
                builder.include(center);
            }

            builder.include(currenLatLng);

            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 12, 0, 0)), 1000, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 100, 100, 200, 200), 1000, null);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(currenLatLng, 12, 0, 0)), 1000, new AMap.CancelableCallback() {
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

    /**
     * The map and the adapter must exist before loadOrders, because its result handler adds
     * markers to aMap and items to orderAdapter.
     */
    private void initViews() {
        setPageTitle("待取件订单");
        setupMap();
        setupRecyclerView();
        loadOrders();

        // throttleFirst keeps only the first tap in each 200 ms window, and the filter ignores
        // taps before the first location fix.
        RxView.clicks(location)
                .compose(bindToLifecycle())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(aVoid -> currentLatLng != null)
                .subscribe(aVoid -> fitCameraToOrders(currentLatLng));
    }

    private void initExtras() {

    }

    private void setupRecyclerView() {

        orderAdapter = new ReceiveOrderAdapter(context);
        // A card tap opens one of two screens by order status, passing the order's id in both
        // cases: WAIT_RECEIVE orders open the wait-receive screen and every other status opens the
        // detail screen.
        orderAdapter.setOnItemViewClickListener(new AtOnItemViewClickListener<OrderListModel.Order>() {
            @Override
            public void onItemClick(View view, OrderListModel.Order model, RecyclerView.ViewHolder holder, int position) {

                Bundle bundle = new Bundle();
                bundle.putString("orderId", model.getOrderId());
                if ("WAIT_RECEIVE".equals(model.getStatus())) {
                    ActivityNavigator.getInstance().startFragmentWithBundle(context, "wait_receive_fragment", bundle);
                } else {
                    ActivityNavigator.getInstance().startFragmentWithBundle(context, "order_detail_fragment", bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, OrderListModel.Order model, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderAdapter);

        // The snap logic below treats each card as one screen width wide.
        final int screenWidth = AtScreen.getScreenSize().widthPixels;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops, the whole number of screen widths scrolled is the card
                // index, and the fraction left over decides whether to move on. For example, with
                // width 1080 an offset of 1500 gives index 1 and fraction 0.389, so it snaps to 2;
                // an offset of 1200 gives fraction 0.111 and stays on 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    int scrollPosition = (int) (recyclerView.computeHorizontalScrollOffset() / (double) screenWidth);
                    double left = recyclerView.computeHorizontalScrollOffset() / (double) screenWidth - scrollPosition;
                    AtLog.d(tag, "横向滑动的位置scrollPosition：" + scrollPosition);
                    AtLog.d(tag, "横向滑动的位置left：" + left);

                    // snap to the next item once it is at least 30% visible
                    if (left >= 0.3) {
                        scrollPosition++;
                    }

                    AtLog.d(tag, "横向滑动的位置scrollPosition：" + scrollPosition);

                    // The marker is highlighted before the list is snapped, so the map and the
                    // card change together.
                    selectMarker(scrollPosition);
                    recyclerView.scrollToPosition(scrollPosition);
                }
            }
        });
    }

    /**
     * Fetches the waiting orders on the io scheduler and handles them on the main thread;
     * bindToLifecycle ties the subscription to the fragment's lifecycle.
     */
    private void loadOrders() {
        showLoading();
        ApiManager.getInstance().getWaitingOrders()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<OrderListModel>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        AtLog.e(tag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override
                    public void onNext(OrderListModel orderListModel) {

                        dismissLoading();

                        AtLog.object(tag, orderListModel);

                        // An empty or missing order list adds nothing, so markers stays empty and
                        // the camera fit falls back to the current-position-only branch.
                        if (!AtCheckNull.isEmptyList(orderListModel.getOrders())) {
                            // The adapter is filled before the markers are added, both from the
                            // same list, which keeps list position i and marker i on the same
                            // order.
                            orderAdapter.addItemList(orderListModel.getOrders());
                            addOrderMarkers(orderListModel.getOrders());
                        }
                    }
                });
    }

    /**
     * Turns off the zoom buttons and the tilt and rotate gestures, starts the marker animator, and
     * registers this fragment as the map's location source so that the map calls activate and
     * deactivate.
     */
    private void setupMap() {

        aMap = mapView.getMap();

        //去掉缩放的加减号
        aMap.getUiSettings().setZoomControlsEnabled(false);

        //双指缩放时以地图中心为中心
        aMap.getUiSettings().setGestureScaleByMapCenter(true);

        //以屏幕中心为中心缩放
        aMap.getUiSettings().setZoomInByScreenCenter(true);

        aMap.getUiSettings().setTiltGesturesEnabled(false);

        aMap.getUiSettings().setRotateGesturesEnabled(false);

        markerAnimator = new MarkerAnimator();
        markerAnimator.start();

        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.dummy));
        // Alpha 0 makes the accuracy circle's outline and fill fully transparent, leaving only the
        // location icon.
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        locationStyle.strokeWidth(1);
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(locationStyle);
    }

    /**
     * Adds one marker per order, with a bundle holding its time text and its position in this
     * list. The first order starts highlighted and becomes selectedMarker; the rest start plain.
     */
    public void addOrderMarkers(List<OrderListModel.Order> orders) {
        for (int i = 0; i < orders.size(); i++) {
            LatLng latLng = new LatLng(orders.get(i).getLat(), orders.get(i).getLng());
            Marker marker = null;
            Bundle bundle = new Bundle();
            bundle.putString("time", orders.get(i).getReceiveContent());
            bundle.putInt("index", i);
            if (i == 0) {
                MarkerOptions options = new MarkerOptions().position(latLng).icon(createMarkerIcon(true, orders.get(i).getReceiveContent()));
                marker = aMap.addMarker(options);
                marker.setZIndex(1);
                selectedMarker = marker;
            } else {
                MarkerOptions options = new MarkerOptions().position(latLng).icon(createMarkerIcon(false, orders.get(i).getReceiveContent()));
                marker = aMap.addMarker(options);
                marker.setZIndex(0);
            }
            marker.setObject(bundle);
            markers.add(marker);
        }

        // without a location fix yet, the first fix fits the camera instead
        if (currentLatLng != null) {
            fitCameraToOrders(currentLatLng);
        }

        // Tapping an order marker moves the highlight to it, zooms the camera in on it and scrolls
        // the list to its card. A marker with no bundle is ignored. Returning true tells the map
        // the click has been handled.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                if (marker.getObject() == null) {
                    return true;
                }

                if (selectedMarker != null) {
                    Bundle bd = (Bundle) selectedMarker.getObject();
                    selectedMarker.setIcon(createMarkerIcon(false, bd.getString("time")));
                    selectedMarker.setZIndex(0);
                }

                Bundle bundle = (Bundle) marker.getObject();
                marker.setIcon(createMarkerIcon(true, bundle.getString("time")));
                marker.setZIndex(1);
                selectedMarker = marker;

                LatLng latLng = marker.getPosition();
                moveCamera(latLng, null);
                recyclerView.scrollToPosition(bundle.getInt("index"));

                AtLog.d("sumLat", String.valueOf(latLng.latitude));
                AtLog.d("sumLon", String.valueOf(latLng.longitude));

                return true;
            }
        });
    }

    /**
     * Called by the map once setLocationSource and setMyLocationEnabled are on. The client is
     * created only while none exists; each fix is then delivered to onLocationChanged.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            //定位
            locationClient.startLocation();
        }
    }

    /**
     * Releases the client completely, so the next activate builds a new one. onPause also calls
     * this.
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AtLog.d(tag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // mapView.onCreate must run before initViews, whose setupMap reads the map from it.
        mapView.onCreate(savedInstanceState);
        initViews();
        initExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_receive_order, container, false);
        // Binding here fills the @BindView fields before onActivityCreated uses them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AtLog.d(tag, "onDestroy()");

        // Each release clears its own field, so whichever of onDestroyView and onDestroy runs
        // second finds nothing left to release.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

        if (null != locationClient) {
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

        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }

        if (markerAnimator != null) {
            markerAnimator.stop();
            markerAnimator.setMarker(null);
            markerAnimator = null;
        }

        // Clears the bound view fields; the binding throws if unbind is called a second time.
        unbinder.unbind();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null listener means the map has deactivated the source, so late fixes are dropped.
        if (locationChangedListener == null || aMapLocation == null) {
            return;
        }

        // An error code of 0 marks a successful fix; any other code shows a toast on every failed
        // fix.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

            currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

            //显示系统小蓝点
            locationChangedListener.onLocationChanged(aMapLocation);

            if (firstLocation) {
                firstLocation = false;
                addLocationMarker(currentLatLng);
                // On the first fix the newly created location marker is handed to the animator,
                // and the camera is fitted around the current position and any orders already
                // loaded.
                markerAnimator.setMarker(locationMarker);
                fitCameraToOrders(currentLatLng);
            } else {
                locationMarker.setPosition(currentLatLng);
            }
        } else {
            //定位错误
            AtT.ts("定位异常，请开启定位权限保持网络通畅！");
        }
    }

    /**
     * Stops the animator and the location client while the fragment is paused; onResume restarts
     * only the animator.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        AtLog.d(tag, "onPause()");

        if (markerAnimator != null) {
            markerAnimator.stop();
        }
        deactivate();
    }

    @Override
    public void onResume() {
        super.onResume();
        AtLog.d(tag, "onResume()");
        mapView.onResume();

        if (markerAnimator != null) {
            markerAnimator.start();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AtLog.d(tag, "onSaveInstanceState()");
        // Forwards state saving to the map view, as the map view's lifecycle requires.
        mapView.onSaveInstanceState(outState);
    }
}
