/*
 * Runs a turn-by-turn ride navigation screen between two points passed in by the caller. onCreate
 * reads the points, registers this activity and the voice helper as navigator listeners, and
 * attaches the map view. From there the navigator callbacks drive the flow: successful
 * initialisation starts the ride route calculation, a calculated route starts navigation, and
 * cancelling navigation closes the screen. Failures only show a toast, and most other callbacks
 * are left empty. The activity's resume, pause and destroy steps are passed on to the map view,
 * and onDestroy also stops and destroys the navigator and the voice helper.
 */
package com.service.view.activity;

import android.os.Bundle;
import android.view.Window;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviStaticInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.NaviStaticInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.nuosheng.courier.R;
import com.service.router.navi.NaviErrorMessages;
import com.service.router.navi.NaviVoiceHelper;
import com.service.view.base.BaseOrderActivity;

/**
 * 骑行导航页面
 */
public class RideRouteCalculateActivity extends BaseOrderActivity implements AMapNaviListener, AMapNaviViewListener {
    /**
     * 地图和导航相关
     */
    protected AMapNaviView naviView;
    protected AMapNavi navi;
    protected NaviLatLng startPoint;
    protected NaviLatLng endPoint;

    /**
     * 导航提示
     */
    protected NaviVoiceHelper naviVoice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_basic_navi);
        naviVoice = NaviVoiceHelper.getInstance(this.getApplicationContext());
        naviVoice.init();
        // Precondition: the caller must put a bundle under this class's fully qualified name
        // holding "start" and "end" points. Without that bundle the next line dereferences null,
        // and a missing point reaches calculateRideRoute as null.
        Bundle bundle = getIntent().getBundleExtra(RideRouteCalculateActivity.class.getName());
        startPoint = bundle.getParcelable("start");
        endPoint = bundle.getParcelable("end");
        // Registering this activity as a listener is what lets onInitNaviSuccess and
        // onCalculateRouteSuccess chain initialisation into calculation and navigation.
        // Registering the voice helper routes the same events to the spoken prompts.
        navi = AMapNavi.getInstance(this.getApplicationContext());
        navi.addAMapNaviListener(this);
        navi.addAMapNaviListener(naviVoice);
        navi.setEmulatorNaviSpeed(75);
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The map view needs the activity's lifecycle passed on to it, starting here and
        // continuing in onResume, onPause and onDestroy.
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
    }

    /**
     * 开始导航回调
     */
    @Override
    public void onStartNavi(int type) {
    }

    /**
     * 停止导航回调
     */
    @Override
    public void onNaviCancel() {
        // Cancelling navigation ends the whole screen, so the user returns to the previous
        // activity.
        finish();
    }

    /**
     * 返回键按钮回调
     */
    @Override
    public boolean onNaviBackClick() {
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        naviView.onDestroy();
        // Teardown reverses setup: first the view, then the navigator is stopped before it is
        // destroyed, and last the voice helper.
        navi.stopNavi();
        navi.destroy();
        naviVoice.destroy();
    }


    /**
     * 以下回调为 AMapNaviViewListener 接口需要实现的方法，更多说明请查看com.amap.api.navi.AMapNaviViewListener
     */
    @Override
    public void onNaviSetting() {
    }


    @Override
    public void onNaviMapMode(int isLock) {
    }


    @Override
    public void onNaviTurnClick() {
    }


    @Override
    public void onNextRoadClick() {
    }


    @Override
    public void onScanViewButtonClick() {
    }


    /**
     * 导航View加载成功回调
     */
    @Override
    public void onNaviViewLoaded() {
        AtLog.d("wlx", "导航页面加载成功");
        AtLog.d("wlx", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    @Override
    public void onLockMap(boolean isLock) {
    }

    @Override
    public void onInitNaviSuccess() {
        // Second step of the chain: it uses the start and end points stored in onCreate, so it
        // relies on onCreate having run first.
        navi.calculateRideRoute(startPoint, endPoint);
    }

    @Override
    public void onCalculateRouteSuccess() {
        // Third step of the chain: navigation starts only after a route has been calculated, so a
        // failed calculation leaves the map showing no guidance.
        navi.startNavi(1);
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {

    }

    /**
     * 错误信息说明通过此回调告知当前错误原因，具体错误信息可查看com.amap.api.navi.model.NaviException
     */
    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        AtLog.e("dm", "--------------------------------------------");
        // The error code is logged together with the readable message looked up for it. The same
        // lookup is shown to the user as a toast on the next lines.
        AtLog.i("dm", "路线计算失败：错误码=" + errorInfo + ",Error Message= " + NaviErrorMessages.getMessage(errorInfo));
        AtLog.i("dm", "错误码详细链接见：http://lbs.amap.com/api/android-navi-sdk/guide/tools/errorcode/");
        AtLog.e("dm", "--------------------------------------------");
        AtT.ts(NaviErrorMessages.getMessage(errorInfo));
    }

    /**
     * Only a toast is shown; the screen stays open with no route, because no calculation is ever
     * started.
     */
    @Override
    public void onInitNaviFailure() {
        //实际使用中请对错误情况进行判断和提示。
        AtT.ts("导航初始化失败！");
    }


    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination(AMapNaviStaticInfo aMapNaviStaticInfo) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void onArriveDestination(NaviStaticInfo naviStaticInfo) {

    }

    @Override
    public void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        naviView.onPause();
        // Leaving the screen also silences the voice prompts. Nothing in onResume restarts the
        // helper.
        naviVoice.stop();
    }

    @Override
    public void notifyParallelRoad(int i) {
        // Codes 0, 1 and 2 log a transition between main and side road, the main road and the side
        // road respectively. Any other value is ignored.
        if (i == 0) {
            AtLog.d("wlx", "当前在主辅路过渡");
            return;
        }
        if (i == 1) {
            AtLog.d("wlx", "当前在主路");
            return;
        }
        if (i == 2) {
            AtLog.d("wlx", "当前在辅路");
        }
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void hideLaneInfo() {

    }
}
