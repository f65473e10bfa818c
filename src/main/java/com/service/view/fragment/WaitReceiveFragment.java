/*
 * Shows a courier one order waiting for pickup on an AMap map, and lets the courier ride to it or
 * go on to confirm the pickup. After the views are bound, onActivityCreated creates the map, loads
 * the order using the id from the host intent, wires throttled click streams and subscribes to bus
 * events that reload the order or close the screen. Location fixes arrive through the
 * LocationSource/AMapLocationListener pair and set currentLatLng, while the order response sets
 * pickupLatLng. Whenever either side arrives, addPickupMarker calls planRoute, which starts a ride
 * route query only once both points are known; onRideRouteSearched draws the result. The receive
 * button fetches the order again and either opens the confirm screen or warns that the address is
 * incomplete.
 */
package com.service.view.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.base.support.bus.AtRxBus;
import com.base.support.imageloader.AtImageLoader;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.base.support.utils.AtPhoneInfo;
import com.base.support.widget.AtT;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jakewharton.rxbinding.view.RxView;
import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;
import com.service.router.ActivityNavigator;
import com.service.util.map.MarkerAnimator;
import com.service.map.ride.RideRouteOverlay;
import com.service.model.bus.BusCompleteAddress;
import com.service.model.bus.BusConfirmReceive;
import com.service.model.common.BaseModel;
import com.service.model.network.OrderInfoModel;
import com.service.network.api.ApiManager;
import com.service.view.activity.RideRouteCalculateActivity;
import com.service.view.base.BaseFragment;
import com.service.view.widget.dialog.RemindDlg;
import com.service.view.widget.dialog.listen.OnRemindListener;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as its own location source for the map and as its own route search listener, so location
 * fixes and route results both come back into this instance through callbacks.
 */
public class WaitReceiveFragment extends BaseFragment
        implements AMapLocationListener,
        LocationSource, RouteSearch.OnRouteSearchListener
{
    private final String TAG = WaitReceiveFragment.class.getSimpleName();

    /**
     * ButterKnife injects the views below in onCreateView, and unbinder releases them in
     * onDestroyView; they are only usable between those two calls.
     */
    @BindView(R.id.iconify_menu)
    IconTextView menuClick;

    @BindView(R.id.map_view)
    MapView mapView;

    @BindView(R.id.tv_nav)
    TextView tvNav;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Shown and hidden together with downOrderTime by toggleOrderTime, which uses this view's
     * visibility as the toggle state.
     */
    @BindView(R.id.receive_order_time)
    TextView receiveOrderTime;

    @BindView(R.id.down_order_time)
    TextView downOrderTime;

    @BindView(R.id.time_content)
    TextView timeContent;

    @BindView(R.id.desc)
    TextView desc;

    @BindView(R.id.location)
    IconTextView location;

    @BindView(R.id.call_phone)
    IconTextView callPhone;

    @BindView(R.id.receive)
    Button receive;

    @BindView(R.id.send_content)
    TextView sendContent;

    /**
     * Gets a new adapter only when the order has a non-empty label list.
     */
    @BindView(R.id.tfl_lables)
    TagFlowLayout tflLables;

    @BindView(R.id.user_avatar)
    ImageView userAvatar;

    // 当前位置的定位类
    private AMapLocationClient locationClient;

    // 定位选项相关类
    private AMapLocationClientOption locationOption;

    // 定位结果监听器
    private LocationSource.OnLocationChangedListener locationChangedListener;

    // 定位图标
    private Marker locationMarker;

    // 地图实体类
    private AMap aMap;

    /**
     * Created and started in initMap, restarted in onResume, stopped in onPause and released on
     * destroy; it is given the location marker after the first fix.
     */
    private MarkerAnimator markerAnimator;

    /**
     * True until the first successful fix, which creates the location marker; later fixes only
     * move that marker.
     */
    private boolean firstLocation = true;

    // 取货点Marker的Options
    private MarkerOptions pickupMarkerOptions;

    // 当前位置和取货位置 LatLng
    LatLng currentLatLng, pickupLatLng;

    // 路径规划搜索类
    private RouteSearch routeSearch;

    /**
     * Holds the last successful ride result from onRideRouteSearched.
     */
    private RideRouteResult rideRouteResult;

    private Unbinder unbinder;

    /**
     * Overlay of the route now drawn; each new result removes it before a new overlay replaces it.
     */
    private RideRouteOverlay routeOverlay;

    /**
     * Read once from the host intent in initData; every order request and submitReceive use it.
     */
    String orderId;

    /**
     * Set from the order's user; while it is empty or null, the call button's filter drops taps.
     */
    String userMobile;

    /**
     * Pickup coordinates from the order's user, combined into pickupLatLng.
     */
    private double userLng, userLat;

    /**
     * Destination from the order; loadOrderAndNavigate needs a non-empty address on it before
     * opening the confirm screen.
     */
    private OrderInfoModel.To toAddress;

    /**
     * fromAddress holds the shown pickup address without separators, and addressDetail holds the
     * third part of the raw address; expressName and netSiteType are passed on to the confirm
     * screen.
     */
    private String fromAddress, addressDetail, expressName, netSiteType;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        AtLog.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // Passes the saved state to the MapView before initData runs, because initMap takes the
        // map from this view.
        mapView.onCreate(savedInstanceState);
        // The views bound in onCreateView already exist here, so initData can set text and attach
        // click streams.
        initData();
        subscribeBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        AtLog.d(TAG, "onCreateView");
        ViewGroup fragmentLayout = (ViewGroup) inflater.inflate(R.layout.fragment_wait_receive,
                container, false);
        // The Unbinder is kept so onDestroyView can release the injected views.
        unbinder = ButterKnife.bind(this, fragmentLayout);
        return fragmentLayout;
    }

    @Override
    public void onDestroyView()
    {
        // Releases the map, the location client and the animator, then unbinds the views. Each
        // field is set to null, so onDestroy, which repeats the same steps, skips whatever was
        // already released here.
        super.onDestroyView();
        AtLog.d(TAG, "onDestroyView()");
        if (mapView != null)
        {
            mapView.onDestroy();
            mapView = null;
        }
        if (null != locationClient)
        {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        if (markerAnimator != null)
        {
            markerAnimator.stop();
            markerAnimator.setMarker(null);
            markerAnimator = null;
        }
        unbinder.unbind();
    }

    @Override
    public void onDestroy()
    {
        // Repeats the releases from onDestroyView behind the same null checks, so it only acts on
        // fields that are still set.
        super.onDestroy();
        AtLog.d(TAG, "onDestroy()");
        if (mapView != null)
        {
            mapView.onDestroy();
            mapView = null;
        }
        if (null != locationClient)
        {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        if (markerAnimator != null)
        {
            markerAnimator.stop();
            markerAnimator.setMarker(null);
            markerAnimator = null;
        }
    }

    private void initMap()
    {
        // Sets up the map UI, starts the marker animator, makes this fragment the location source,
        // styles the my-location layer, and prepares the route search whose results come back to
        // onRideRouteSearched.
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏缩放按钮
        aMap.getUiSettings().setGestureScaleByMapCenter(true);// 设置以地图中心为缩放点
        aMap.getUiSettings().setZoomInByScreenCenter(true);
        aMap.getUiSettings().setTiltGesturesEnabled(false);// 设置地图是否可以倾斜
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        markerAnimator = new MarkerAnimator();
        markerAnimator.start();
        // This must come before setMyLocationEnabled(true), which makes the map activate this
        // source and so start location updates through activate.
        aMap.setLocationSource(this);// 设置定位监听
        // 是否可触发定位并显示定位层
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.dummy));

        // The zero-alpha stroke and fill hide the accuracy circle, so only the custom icon is
        // drawn.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);//自定义定位蓝点样式
        // One RouteSearch is reused by every planRoute call.
        routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(this);
    }

    private void initData()
    {
        // Reads the order id, builds the map, starts the first order load and subscribes to each
        // clickable view. Every stream is throttled, so repeated taps inside the window are
        // dropped, and filters drop taps whose data has not loaded yet.
        setPageTitle("待取件详情");

        // The host intent must carry a bundle under this key; orderId itself may still be null,
        // which the receive button's filter checks.
        orderId = getActivity().getIntent().
                getBundleExtra("wait_receive_fragment").getString("orderId");
        initMap();
        loadOrder();
        // The 600 ms throttle matches the fade duration, so a second tap during a running fade is
        // ignored.
        RxView.clicks(menuClick)
                .compose(bindToLifecycle())
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    toggleOrderTime();
                });
        // Dialing only happens once the order has supplied a non-empty mobile number.
        RxView.clicks(callPhone)
                .compose(bindToLifecycle())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(v -> !AtCheckNull.strIsNull(userMobile))
                .subscribe(v -> {
                    AtPhoneInfo.callPhone(context, userMobile);
                });
        // Navigation needs both ends, so taps before the first fix or before the order loads are
        // dropped.
        RxView.clicks(tvNav)
                .compose(bindToLifecycle())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(v -> pickupLatLng != null)
                .filter(v -> currentLatLng != null)
                .subscribe(v -> {
                    startRideNavigation();
                });
        // Plans the route again and moves the camera; planRoute also returns early while the
        // pickup point is still unknown.
        RxView.clicks(location)
                .compose(bindToLifecycle())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(v -> currentLatLng != null)
                .subscribe(v -> {
                    planRoute();
                });

        // Receiving fetches the order again instead of using the loaded one, so the address check
        // sees current data.
        RxView.clicks(receive)
                .compose(bindToLifecycle())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(v -> orderId != null)
                .subscribe(v -> {
                    loadOrderAndNavigate();
                });
    }

    // 切换发单时间和抢单时间的显示
    private void toggleOrderTime()
    {
        // Uses receiveOrderTime's visibility as the state. When it is GONE, both views are made
        // visible as the animation starts and then fade in. Otherwise they fade out and are hidden
        // only when the animation stops, so the fade stays visible.
        if (receiveOrderTime.getVisibility() == View.GONE)
        {
            ViewAnimator.animate(downOrderTime, receiveOrderTime)
                    .onStart(() -> {
                        downOrderTime.setVisibility(View.VISIBLE);
                        receiveOrderTime.setVisibility(View.VISIBLE);
                    })
                    .alpha(0.0f, 0.2f, 0.4f, 0.7f, 1.0f)
                    .duration(600)
                    .start();
        }
        else
        {
            ViewAnimator.animate(receiveOrderTime, downOrderTime)
                    .onStop(() -> {
                        receiveOrderTime.setVisibility(View.GONE);
                        downOrderTime.setVisibility(View.GONE);
                    })
                    .alpha(1.0f, 0.7f, 0.4f, 0.2f, 0.0f)
                    .duration(600)
                    .start();
        }
    }

    // 打开从当前位置到取货点的骑行导航
    private void startRideNavigation()
    {
        // Passes the current and pickup points as NaviLatLng parcelables under "start" and "end";
        // the click filters make sure both are non-null before this runs.
        Bundle naviBundle = new Bundle();
        NaviLatLng startLatLng = new NaviLatLng(currentLatLng.latitude, currentLatLng.longitude);
        NaviLatLng endLatLng = new NaviLatLng(pickupLatLng.latitude, pickupLatLng.longitude);
        naviBundle.putParcelable("start", startLatLng);
        naviBundle.putParcelable("end", endLatLng);
        ActivityNavigator.getInstance().startWithBundle(context,
                RideRouteCalculateActivity.class, naviBundle);
    }

    private void subscribeBus()
    {
        // Every subscription ends at DESTROY_VIEW, because the handlers reload data into views or
        // finish the activity. A BusConfirmReceive finishes the host activity; an
        // OrderInfoModel.To or BusCompleteAddress event only triggers loadOrder, and the event
        // content is not used.
        AtRxBus.getRxBus().toObservable(BusConfirmReceive.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    getActivity().finish();
                });

        AtRxBus.getRxBus().toObservable(OrderInfoModel.To.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    loadOrder();
                });

        AtRxBus.getRxBus().toObservable(BusCompleteAddress.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    loadOrder();
                });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation)
    {
        // Fixes are ignored while no listener is held, which is the case after deactivate. A fix
        // with error code 0 updates currentLatLng and is passed on to the map's location layer;
        // any other code passes a message to AtT.ts and keeps the last position.
        if (locationChangedListener != null && aMapLocation != null)
        {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0)
            {
                currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                locationChangedListener.onLocationChanged(aMapLocation);
                // The first fix builds the location marker, hands it to the animator and calls
                // addPickupMarker, which plans the route if the order has already given the pickup
                // point. If the order arrives later, bindOrderInfo starts the planning instead.
                if (firstLocation)
                {
                    firstLocation = false;
                    addLocationMarker(currentLatLng);
                    markerAnimator.setMarker(locationMarker);
                    addPickupMarker();
                }
                else
                {
                    // Later fixes only move the marker; this path does not plan the route again.
                    locationMarker.setPosition(currentLatLng);
                }
            }
            else
            {
                AtT.ts("定位异常，请开启定位权限保持网络通畅！");
            }
        }
    }

    // 添加的到地图的定位图标
    private void addLocationMarker(LatLng latLng)
    {
        // Creates the marker only once. Its z-index of 10 keeps it below the pickup marker at 11,
        // and the centered anchor puts the middle of the icon on the fix. The marker cannot be
        // clicked.
        if (locationMarker == null)
        {
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.navi_map_gps_locked));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(bitmapDescriptor);
            markerOptions.anchor(0.5f, 0.5f);//设置图标的Anchor
            markerOptions.position(latLng);//设置图标的位置
            locationMarker = aMap.addMarker(markerOptions);
            locationMarker.setZIndex(10);
            locationMarker.setClickable(false);
        }
    }

    private void bindOrderInfo(OrderInfoModel model)
    {
        // Copies the order into fields and views in two separate blocks. The user block needs both
        // the order detail and its user; the info block needs the detail and its info. A null
        // model changes nothing.
        if (model != null)
        {
            if (model.getOrderDetail() != null && model.getOrderDetail().getUser() != null)
            {
                // 设置to address
                toAddress = model.getOrderDetail().getTo();
                userMobile = model.getOrderDetail().getUser().getMobile();
                userLng = model.getOrderDetail().getUser().getLng();
                userLat = model.getOrderDetail().getUser().getLat();
                // LatLng takes latitude first. The addPickupMarker call that follows adds the
                // marker at most once, but it plans the route again every time.
                pickupLatLng = new LatLng(userLat, userLng);
                // 绘制取货标记点
                addPickupMarker();
                // 设置用户头像
                AtImageLoader.flyToCircle(model.getOrderDetail().getUser().getHeadPicture(),
                        userAvatar, R.mipmap.default_user_head, R.mipmap.default_user_head);
                // 设置用户名
                String userName = model.getOrderDetail().getUser().getName();
                // Shows the mobile number instead when the name is empty.
                this.tvName.setText(AtCheckNull.strIsNull(userName) ? userMobile : userName);
                // 设置取货地址
                String fromAddress = model.getOrderDetail().getUser().getAddress();
                if (!AtCheckNull.strIsNull(fromAddress))
                {
                    // The raw address separates its parts with '|'. For "A|B|C" the view shows
                    // "ABC", fromAddress becomes "ABC" and addressDetail becomes "C". With any
                    // other number of parts addressDetail keeps its earlier value, and an empty
                    // address updates none of these.
                    this.tvAddress.setText(fromAddress.replace("|", ""));
                    this.fromAddress = tvAddress.getText().toString();
                    String[] array = fromAddress.split("\\|");
                    if (array.length == 3)
                    {
                        addressDetail = array[2];
                    }
                }
            }

            if (model.getOrderDetail() != null && model.getOrderDetail().getInfo() != null)
            {
                // 设置发单时间和抢单时间
                try
                {
                    // The order times go through new Date(long), so they are treated as epoch
                    // milliseconds and shown as month-day hour:minute. If this fails, the error is
                    // logged and the rest of the binding still runs.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                    this.downOrderTime.setText("发单时间: " + simpleDateFormat.
                            format(new Date(model.getOrderDetail().getInfo().getDownOrderTime())));
                    this.receiveOrderTime.setText("抢单时间: " + simpleDateFormat.
                            format(new Date(model.getOrderDetail().getInfo().getReceiveOrderTime())));
                }
                catch (Exception e)
                {
                    AtLog.e(TAG, e, e.getMessage());
                }

                // 设置时长
                this.timeContent.setText(model.getOrderDetail().getInfo().getTimeContent());

                // 设置描述
                this.desc.setText(model.getOrderDetail().getInfo().getDesc());

                String sendContent = model.getOrderDetail().getInfo().getSendContent();
                // The send content view is hidden when the text is empty and shown otherwise, so a
                // reload can switch it either way.
                if (AtCheckNull.strIsNull(sendContent))
                {
                    this.sendContent.setVisibility(View.GONE);
                }
                else
                {
                    this.sendContent.setText(sendContent);
                    this.sendContent.setVisibility(View.VISIBLE);
                }

                // The tag adapter is only replaced for a non-empty list; an empty list leaves any
                // earlier tags in place.
                if (!AtCheckNull.isEmptyList(model.getOrderDetail().getInfo().getLables()))
                {
                    // 标签属性绑定
                    tflLables.setAdapter(new TagAdapter<String>(
                            model.getOrderDetail().getInfo().getLables())
                    {
                        @Override
                        public View getView(FlowLayout parent, int position, String o)
                        {
                            // Each tag inflates its own label view against tflLables without
                            // attaching it; the returned view is handed to the layout.
                            TextView lable = (TextView) LayoutInflater.from(context)
                                    .inflate(R.layout.lable, tflLables, false);
                            lable.setText(o);
                            return lable;
                        }
                    });
                }

                // Saved for the confirm screen bundle that loadOrderAndNavigate builds.
                expressName = model.getOrderDetail().getInfo().getExpressName();
                netSiteType = model.getOrderDetail().getInfo().getNetSiteType();
            }
        }
    }

    final void loadOrder()
    {
        // Fetches the order on the IO scheduler and binds it on the main thread, with the
        // subscription tied to the lifecycle through bindToLifecycle. dismissLoading runs on both
        // success and error; errors are logged and their message is passed to AtT.ts.
        showLoading();
        ApiManager.getInstance().getOrderDetail(orderId)
                .subscribeOn(rx.schedulers.Schedulers.io()).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<OrderInfoModel>()
                {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e)
                    {
                        dismissLoading();
                        AtLog.e(TAG, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override
                    public void onNext(OrderInfoModel model)
                    {
                        dismissLoading();
                        AtLog.object(TAG, model);
                        bindOrderInfo(model);
                    }
                });
    }

    final void loadOrderAndNavigate()
    {
        // Sends the same request as loadOrder, but after binding it decides the next step from the
        // fields that bindOrderInfo has just set.
        showLoading();
        ApiManager.getInstance().getOrderDetail(orderId)
                .subscribeOn(rx.schedulers.Schedulers.io()).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<OrderInfoModel>()
                {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e)
                    {
                        dismissLoading();
                        AtLog.e(TAG, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override
                    public void onNext(OrderInfoModel model)
                    {
                        dismissLoading();
                        AtLog.object(TAG, model);
                        bindOrderInfo(model);
                        // 先确认用户地址是否完整
                        if (toAddress != null && !AtCheckNull.strIsNull(toAddress.getAddress())
                                && !AtCheckNull.strIsNull(addressDetail))
                        {
                            // The address counts as complete when the destination has a non-empty
                            // address and the pickup address had three parts with a non-empty last
                            // part. The confirm screen then gets the order id, the pickup text,
                            // the destination and the express data.
                            Bundle addressBundle = new Bundle();
                            addressBundle.putString("orderId", orderId);
                            addressBundle.putString("fromAdd", fromAddress);
                            addressBundle.putParcelable("to", toAddress);
                            addressBundle.putString("expressName", expressName);
                            addressBundle.putString("netSiteType", netSiteType);
                            ActivityNavigator.getInstance().startFragmentWithBundle(context,
                                    "confirm_receive_fragment", addressBundle);
                        }
                        else
                        {
                            // The inherited dialog is dismissed before the field is reassigned.
                            // Both buttons close the new dialog; only the confirm button also
                            // calls submitReceive.
                            dismissDialog();
                            dialog = new RemindDlg(context, "寄件或收件地址不完整",
                                    "请提醒用户完善地址信息！",
                                    "确定", new OnRemindListener()
                            {
                                @Override
                                public void cancel(RemindDlg dlg)
                                {
                                    dlg.dismiss();
                                }

                                @Override
                                public void sure(RemindDlg dlg)
                                {
                                    dlg.dismiss();
                                    submitReceive();
                                }
                            });
                            dialog.show();
                        }
                    }
                });
    }

    final void planRoute()
    {
        // Does nothing until both points are known. It starts an asynchronous ride query, whose
        // result arrives in onRideRouteSearched, and moves the camera straight away without
        // waiting for that result.
        if (currentLatLng != null && pickupLatLng != null)
        {
            final LatLonPoint mStartPoint = new LatLonPoint(currentLatLng.latitude,
                    currentLatLng.longitude);// 起点
            LatLonPoint mEndPoint = new LatLonPoint(pickupLatLng.latitude, pickupLatLng.longitude);// 终点

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo,
                    4);// 第一个参数表示路径规划的起点和终点，第二个参数表示骑行模式
            routeSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
            moveCameraTo(currentLatLng);
        }
    }

    // 绘制取货标记点
    private void addPickupMarker()
    {
        // pickupMarkerOptions also serves as an added flag: the marker is added at most once,
        // although both the first fix and every order bind call this method. planRoute runs on
        // every call regardless.
        if (pickupLatLng != null && pickupMarkerOptions == null)
        {
            pickupMarkerOptions = new MarkerOptions()
                    .position(pickupLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.pickup_pos))
                    .zIndex(11);
            aMap.addMarker(pickupMarkerOptions);
        }
        planRoute();
    }

    // 移动镜头
    private void moveCameraTo(LatLng latLng)
    {
        // Moves the camera in two steps. With a pickup point, it first flies to the midpoint at
        // zoom 12 over one second, then on finish fits bounds around the pickup, the midpoint and
        // the current position. For example, pickup (30.0, 120.0) and current (30.2, 120.4) give
        // the center (30.1, 120.2).
        final LatLng pickupLatLng = this.pickupLatLng; // 取货点
        LatLng currentLatLng = latLng;// 当前位置
        if (pickupLatLng != null)
        {
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();
            LatLng centerLatLng = new LatLng((pickupLatLng.latitude + currentLatLng.latitude) / 2,
                    (pickupLatLng.longitude + currentLatLng.longitude) / 2);
            // 自动适配地图缩放级别
            builder.include(pickupLatLng);
            builder.include(centerLatLng);
            builder.include(currentLatLng);
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            centerLatLng, 12, 0, 0)),
                    1000L, new AMap.CancelableCallback()
                    {
                        @Override
                        public void onFinish()
                        {
                            // The bounds are built only when the first animation finishes; if that
                            // animation is cancelled, onCancel does nothing and the fit step is
                            // skipped. The padding is 350 on two sides and 100 on the other two.
                            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                                    100, 100, 350, 350), 1000L, null);
                        }

                        @Override
                        public void onCancel() {}
                    });
        }
        else
        {
            // Without a pickup point, it centers on the current position at zoom 12 and then zooms
            // to 15.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            currentLatLng, 12, 0, 0)),
                    1000L, new AMap.CancelableCallback()
                    {
                        @Override
                        public void onFinish()
                        {
                            aMap.animateCamera(CameraUpdateFactory.zoomTo(15), 1000L, null);
                        }

                        @Override
                        public void onCancel() {}
                    });
        }
    }

    private void submitReceive()
    {
        // Sends completeAddress for this order. The response is only logged, and errors are logged
        // and their message passed to AtT.ts; this screen does not change as a result of the call.
        showLoading();
        ApiManager.getInstance().completeAddress(orderId)
                .subscribeOn(rx.schedulers.Schedulers.io()).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseModel>()
                {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e)
                    {
                        dismissLoading();
                        AtLog.e(TAG, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel o)
                    {
                        dismissLoading();
                        AtLog.object(TAG, o);
                    }
                });
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener)
    {
        // The map calls this once this fragment is its location source and my-location is enabled.
        // It stores the map's listener for onLocationChanged. It creates, configures and starts a
        // high-accuracy client only if none exists, so a second activate keeps the running client.
        this.locationChangedListener = onLocationChangedListener;
        if (locationClient == null)
        {
            locationClient = new AMapLocationClient(context);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate()
    {
        // Drops the listener first, so fixes that arrive late are ignored, then stops and destroys
        // the client; onPause calls this method.
        this.locationChangedListener = null;
        if (locationClient != null)
        {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Only AMap's success code counts; other codes are logged. Only the first path is drawn. The
     * previous overlay is removed first so routes do not stack when planRoute runs again.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int resultCode)
    {
        // Codes other than success are only logged together with the code.
        if (AMapException.CODE_AMAP_SUCCESS == resultCode)
        {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null)
            {
                if (rideRouteResult.getPaths().size() > 0)
                {
                    this.rideRouteResult = rideRouteResult;
                    final RidePath ridePath = this.rideRouteResult.getPaths()
                            .get(0);
                    if (routeOverlay != null)
                    {
                        routeOverlay.removeOverlays();
                    }
                    // The overlay endpoints come from the result's own start and target positions,
                    // not from the current fields, which later fixes may have changed since the
                    // query was sent.
                    this.routeOverlay = new RideRouteOverlay(context, aMap, ridePath,
                            this.rideRouteResult.getStartPos(), this.rideRouteResult
                            .getTargetPos());
                    this.routeOverlay.removeOverlays();
                    this.routeOverlay.addToMap();
                    this.routeOverlay.zoomToFit();
                }
                else if (rideRouteResult != null
                        && rideRouteResult.getPaths() == null)
                {
                    AtLog.d(TAG, "骑行路线规划搜索没结果");
                }
            }
            else
            {
                AtLog.d(TAG, "骑行路线规划搜索没结果");
            }
        }
        else
        {
            AtLog.d(TAG, "骑行路线规划搜索出错code " + resultCode);
        }
    }

    /**
     * Only ride queries are sent from here, so the walk, drive and bus callbacks are left empty.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int resultCode)
    {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int resultCode)
    {

    }

    @Override
    public void onPause()
    {
        // Passes the pause on to the MapView, stops the marker animator and stops location updates
        // through deactivate.
        super.onPause();
        mapView.onPause();
        AtLog.d(TAG, "onPause()");
        if (markerAnimator != null)
        {
            markerAnimator.stop();
        }
        deactivate();
    }

    @Override
    public void onResume()
    {
        // Resumes the MapView and restarts the marker animator if it exists.
        super.onResume();
        AtLog.d(TAG, "onResume()");
        mapView.onResume();
        if (markerAnimator != null)
        {
            markerAnimator.start();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Saves the map state into outState, the bundle that comes back to mapView.onCreate in
        // onActivityCreated.
        super.onSaveInstanceState(outState);
        AtLog.d(TAG, "onSaveInstanceState()");
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int arg1) {}
}
