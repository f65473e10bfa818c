/*
 * Turns push SDK callbacks into in-app reactions for courier orders. When a notification arrives,
 * whether shown in the tray or received while the app is in the foreground, handleNotification
 * reads the "category" extra. For each known category it vibrates, may play one of three sounds,
 * and posts bus events so that listening screens can update order state. When the user opens a
 * notification, onNotificationOpened reads the same categories from a JSON string and navigates to
 * the home screen, a fragment or a web page. The sound players are static and created lazily, so a
 * player built by one receiver instance is reused by later instances in the same process.
 */
package com.service.network.receive;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.nuosheng.courier.R;
import com.service.model.bus.BusActiveChange;
import com.service.model.bus.BusCompleteAddress;
import com.service.model.bus.BusMsgShow;
import com.service.model.bus.BusOrderChange;
import com.service.model.local.WebViewData;
import com.service.router.ActivityNavigator;
import com.service.view.activity.HomeActivity;
import com.service.view.activity.WebViewActivity;

import java.util.Map;

import org.json.JSONObject;

public class NetPushReceive extends MessageReceiver {
    /**
     * Log tag shared by every AtLog call in this receiver.
     */
    private final String tag = NetPushReceive.class.getSimpleName();

    /**
     * Each player stays null until its play method first runs, then is kept for the life of the
     * process.
     */
    private static MediaPlayer comeOnPlayer;
    private static MediaPlayer dispatchPlayer;
    private static MediaPlayer appointPlayer;
    /**
     * Per-instance handle, looked up from the system on the first vibrate call.
     */
    private Vibrator vibrator;

    /**
     * Uses the notification summary as content. Returns quietly when the extras are missing or the
     * category is blank, and a category that matches no case does nothing. Example: extras
     * {category: "ASSIGN", orderId: "A1"} vibrates, plays the dispatch sound, then posts
     * BusOrderChange(ASSIGN, "A1", summary) followed by BusMsgShow(true, ORDER).
     */
    private void handleNotification(Context context, String content, Map<String, String> extraMap) {
        if (extraMap == null || extraMap.isEmpty())
            return;
        if (AtCheckNull.strIsNull(extraMap.get("category")))
            return;
        AtLog.d(tag, "category" + extraMap.get("category"));
        // Stays null when the extras carry no orderId, and that null is passed on in the order
        // events.
        String orderId = null;
        if (extraMap.containsKey("orderId")) {
            orderId = extraMap.get("orderId");
        }
        switch (extraMap.get("category")) {
            case "RUSH":
                vibrate(context);
                playComeOn(context);
                // RUSH is the only order event posted without an order id or content.
                AtRxBus.getRxBus().post(new BusOrderChange(BusOrderChange.OrderState.RUSH));
                break;
            case "ASSIGN":
                vibrate(context);
                playDispatch(context);
                AtRxBus.getRxBus().post(new BusOrderChange(BusOrderChange.OrderState.ASSIGN, orderId, content));
                AtRxBus.getRxBus().post(new BusMsgShow(true, BusMsgShow.MsgType.ORDER));
                break;
            case "APPEND":
                vibrate(context);
                playAppoint(context);
                AtRxBus.getRxBus().post(new BusOrderChange(BusOrderChange.OrderState.APPEND, orderId, content));
                AtRxBus.getRxBus().post(new BusMsgShow(true, BusMsgShow.MsgType.ORDER));
                break;
            // This category and the two below vibrate without playing a sound.
            case "COMPLETE_ADDRESS_INFO":
                vibrate(context);
                AtRxBus.getRxBus().post(new BusCompleteAddress());
                AtRxBus.getRxBus().post(new BusMsgShow(true, BusMsgShow.MsgType.ORDER));
                break;
            case "ORDER_DETAIL":
                vibrate(context);
                AtRxBus.getRxBus().post(new BusOrderChange(BusOrderChange.OrderState.ORDER_DETAIL, orderId, content));
                break;
            case "HTML_5":
                vibrate(context);
                AtRxBus.getRxBus().post(new BusActiveChange());
                break;
        }

    }

    /**
     * Vibrates for 100 milliseconds on every call; there is no throttling, so back-to-back pushes
     * each vibrate.
     */
    public void vibrate(Context context) {
        if (vibrator == null)
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    /**
     * Loads the come_on sound on first use. If the sound is already playing, the call is ignored
     * rather than restarting it. A player that has finished can be started again and replays from
     * the beginning.
     */
    public void playComeOn(Context context) {
        if (comeOnPlayer == null) {
            try {
                comeOnPlayer = MediaPlayer.create(context, R.raw.come_on);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!comeOnPlayer.isPlaying()) {
            try {
                comeOnPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same lazy-create and start-if-idle pattern as playComeOn, using the dispatch sound that
     * ASSIGN pushes trigger.
     */
    public void playDispatch(Context context) {
        if (dispatchPlayer == null) {
            try {
                dispatchPlayer = MediaPlayer.create(context, R.raw.dispatch);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!dispatchPlayer.isPlaying()) {
            try {
                dispatchPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same pattern again with the appoint sound, which APPEND pushes trigger.
     */
    public void playAppoint(Context context) {
        if (appointPlayer == null) {
            try {
                appointPlayer = MediaPlayer.create(context, R.raw.appoint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!appointPlayer.isPlaying()) {
            try {
                appointPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 推送通知的回调方法
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Calls the SDK's own handling first, logs, then routes the summary and extras to the
        // shared handler.
        super.onNotification(context, title, summary, extraMap);
        AtLog.d(tag, "阿里云推送onNotification " + title + "//" + summary);
        AtLog.object(tag, extraMap);
        // Uses the same handler as onNotificationReceivedInApp, so both delivery paths post
        // identical bus events.
        handleNotification(context, summary, extraMap);
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // Extras arrive here as a JSON string rather than a map. getString throws when "category"
        // is absent; the catch below logs that, and no navigation happens. Example:
        // {"category":"ORDER_DETAIL","orderId":"7"} puts orderId "7" in the bundle and opens
        // order_detail_fragment.
        super.onNotificationOpened(context, title, summary, extraMap);
        AtLog.d(tag, "阿里云推送onNotificationOpened " + title + "//" + summary + "//" + extraMap);
        try {
            JSONObject jsonObject = new JSONObject(extraMap);
            if (!AtCheckNull.strIsNull(jsonObject.getString("category"))) {
                AtLog.d(tag, "category" + jsonObject.getString("category"));
                // One bundle serves every case; orderId is added only when the JSON has it.
                Bundle bundle = new Bundle();
                if (jsonObject.has("orderId"))
                    bundle.putString("orderId", jsonObject.getString("orderId"));
                switch (jsonObject.getString("category")) {
                    case "RUSH":
                        // CLEAR_TOP brings an existing HomeActivity forward and finishes the
                        // activities above it, and NEW_TASK allows starting from this receiver's
                        // context.
                        ActivityNavigator.getInstance().startWithFlags(context, HomeActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        break;
                    case "ASSIGN":
                    // These three categories all open the same waiting-to-receive fragment.
                    case "APPEND":
                    case "COMPLETE_ADDRESS_INFO":
                        ActivityNavigator.getInstance().startFragmentNewTask(context, "wait_receive_fragment", bundle);
                        break;
                    case "ORDER_DETAIL":
                        ActivityNavigator.getInstance().startFragmentNewTask(context, "order_detail_fragment", bundle);
                        break;
                    case "HTML_5":
                        // An HTML_5 push without a url opens nothing. The page title falls back to
                        // a fixed default when the JSON has no "title".
                        if (jsonObject.has("url")) {
                            String url = jsonObject.getString("url");
                            String webTitle = "活动";
                            if (jsonObject.has("title"))
                                webTitle = jsonObject.getString("title");
                            bundle.putParcelable("web_view_fragment", new WebViewData(webTitle, url));
                            ActivityNavigator.getInstance().startWithBundle(context, WebViewActivity.class, bundle);
                        }
                        break;

                }
            }
        } catch (Exception e) {
            // JSON and navigation failures are logged and swallowed, so a malformed push never
            // propagates out of the callback.
            AtLog.e(tag, e, e.getMessage());
        }

    }

    /**
     * 应用前台收到消息的回调方法
     *
     * @param context  上下文
     * @param title    消息标题
     * @param summary  消息内容
     * @param extraMap 消息额外参数
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // openType, openActivity and openUrl are passed only to super; handling otherwise matches
        // onNotification.
        super.onNotificationReceivedInApp(context, title, summary, extraMap, openType, openActivity, openUrl);
        AtLog.d(tag, "阿里云推送onNotificationReceivedInApp " + title + "//" + summary);
        AtLog.object(tag, extraMap);
        handleNotification(context, summary, extraMap);
    }

    /**
     * 推送消息的回调方法
     *
     * @param context
     * @param cPushMessage
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // Custom messages are left to the SDK; no bus events are posted for them here.
        super.onMessage(context, cPushMessage);
    }

    /**
     * 从通知栏删除的回调
     *
     * @param context
     * @param messageId
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        // Only delegates to the SDK.
        super.onNotificationRemoved(context, messageId);
    }

    /**
     * 点击通知时回调，通知没有动作
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        // Only delegates, so tapping a notification that has no action does not navigate anywhere
        // from this class.
        super.onNotificationClickedWithNoAction(context, title, summary, extraMap);
    }
}
