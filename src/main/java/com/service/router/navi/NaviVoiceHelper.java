/*
 * Turns the navigation engine's prompt text into speech through a process-wide singleton bound to
 * the application context. init builds the TextToSpeech engine once, and its asynchronous callback
 * sets the language and sets ready. Only after that does onGetNavigationText queue prompts. stop
 * silences speech but keeps the engine. destroy clears ready and shuts the engine down, so a later
 * init builds a fresh one that again waits for its own success callback.
 */
package com.service.router.navi;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviStaticInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.NaviStaticInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.Locale;

/**
 * Speaks the navigation prompts with Android's TextToSpeech. init creates the engine, stop cuts off
 * the current prompt, destroy releases the engine. Every other navigation event is ignored.
 */
public class NaviVoiceHelper implements AMapNaviListener {

    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static NaviVoiceHelper instance;

    private final Context context;
    private TextToSpeech tts;
    private boolean ready;

    private NaviVoiceHelper(Context context) {
        // Keeping only the application context lets the singleton outlive any activity that passes
        // itself in.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads asking at once cannot build two helpers.
     */
    public static synchronized NaviVoiceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NaviVoiceHelper(context);
        }
        return instance;
    }

    public void init() {
        // A second init while an engine exists does nothing, so repeated calls do not create extra
        // engines.
        if (tts != null) {
            return;
        }
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // tts is checked because destroy may have nulled it before this callback arrives;
                // if initialisation fails, ready stays false and every prompt is dropped.
                if (status == TextToSpeech.SUCCESS && tts != null) {
                    tts.setLanguage(Locale.CHINESE);
                    ready = true;
                }
            }
        });
    }

    public void stop() {
        if (tts != null) {
            tts.stop();
        }
    }

    public void destroy() {
        // Clearing ready means that after a later init, prompts wait for that new engine's success
        // callback.
        ready = false;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            // Nulling tts lets the next init build a new engine.
            tts = null;
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGetNavigationText(int type, String text) {
        // Text that arrives before the engine reports success, after destroy, or as null is
        // dropped rather than buffered.
        if (ready && tts != null && text != null) {
            // Prompts are queued, so none is cut off by the next.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
    }

    /**
     * The remaining callbacks are required by AMapNaviListener and have no effect here.
     */
    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onArriveDestination(NaviStaticInfo info) {
    }

    @Override
    public void onArriveDestination(AMapNaviStaticInfo info) {
    }

    @Override
    public void onCalculateRouteSuccess() {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int index) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo info) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] lanes, byte[] background, byte[] recommended) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] routeIds) {
    }

    @Override
    public void notifyParallelRoad(int type) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }
}
