/*
 * Runs the courier's order jobs under Robolectric against the test SERVER. Each test launches from
 * WelcomeActivity, goes through the guide when it appears and through login, reaches HomeActivity,
 * and taps through the pickup, confirm, detail, map and push screens. GPS fixes are injected with
 * at(). The camera is played by writing bytes to the file the app named. A second courier acts
 * through raw HTTP calls, and push notifications arrive as broadcasts. Assertions read both the
 * screens and SERVER's records and hit counts. Those counts accumulate within a test, so a later
 * check includes the calls made by earlier steps.
 */
package com.service.view.fragment;

import static com.service.Harness.SERVER;
import static com.service.Harness.next;
import static com.service.Harness.toastShown;
import static com.service.Harness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nuosheng.courier.R;
import com.service.Harness;
import com.service.view.activity.GuidePagesActivity;
import com.service.view.activity.HomeActivity;
import com.service.view.activity.ManagerFragmentActivity;
import com.service.view.activity.WebViewActivity;
import com.service.view.activity.WelcomeActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Home and the order jobs, each reached from the app's start as a seeded courier would reach it. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void setUp() {
        // Starts each test from a fresh process, before any screen is built.
        Harness.freshProcess();
        // The device plays the app's sounds; Robolectric's player needs to be told they exist.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * Account used by home() when no other is given; its orders are the ones the pending list and
     * my-orders tab show.
     */
    static final String COURIER = "13800138000";
    /** A second verified courier of the seed, with a page and more of orders. */
    static final String OTHER = "13700137001";

    /** The device reports this position, as its GPS would. */
    static void at(double lat, double lng) {
        // Builds a GPS fix with 5 m accuracy and the current time, and hands it to the shadow
        // LocationManager, which passes it on to the app's location listeners.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) Harness.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    static HomeActivity home() {
        return home(COURIER, "123456");
    }

    /** Launches the app, walks through the guide and logs in. */
    static HomeActivity home(String mobile, String password) {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Activity screen = next();
        // The guide only shows on a first start, so later launches in the same process go straight
        // to login.
        if (screen instanceof GuidePagesActivity) {
            ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(3, false);
            screen.findViewById(R.id.fly).performClick();
            screen = next();
        }
        Harness.logIn(screen, mobile, password);
        return (HomeActivity) next();
    }

    static TextView text(Object from, int id) {
        // Works for an Activity or a Dialog; any other object throws ClassCastException.
        return (TextView) (from instanceof Activity ? ((Activity) from).findViewById(id) : ((Dialog) from).findViewById(id));
    }

    @Test
    public void homeOffersTheUpdateRotatesTheNoticesOpensOneAndExitsOnTheSecondBack() {
        // Publishes a release before launch, so Home's update check finds it and shows the update
        // dialog.
        SERVER.release(2, "1.1.0", "修复已知问题", false);
        HomeActivity home = home();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("最新版本:1.1.0", text(update, R.id.tv_version).getText().toString());
        assertEquals("修复已知问题", text(update, R.id.tv_log).getText().toString());
        update.findViewById(com.base.support.R.id.cancel).performClick();

        TextView notice = text(home, R.id.notice_text_view);
        // The notice view rotates through its texts; waiting for each in turn proves both are
        // shown.
        assertTrue(waitFor(() -> "请在取件时核对物品".contentEquals(notice.getText())));
        assertTrue(waitFor(() -> "本周取件奖励翻倍".contentEquals(notice.getText())));
        notice.performClick();
        Activity web = next();
        assertEquals("http://res.courier.example/h5/reward.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // The first back press only shows the exit hint, and the second, sent while that hint is
        // recent, finishes Home and the opened web page and kills the process.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(toastShown("再按一次退出程序"));
        assertTrue(!home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(waitFor(() -> home.isFinishing() && web.isFinishing() && ShadowProcess.wasKilled(android.os.Process.myPid())));
    }

    static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recycler_view);
    }

    /** A field of the server's record of the seeded courier, or null while it has none. */
    static String courier(String field) {
        return value(SERVER.courier(COURIER), field);
    }

    /** A field of the server's record of this order, or null while it has none. */
    static String order(String orderId, String field) {
        return value(SERVER.order(orderId), field);
    }

    /**
     * Returns null when the field is absent; getAsString throws if the field holds an object or
     * array.
     */
    static String value(JsonObject record, String field) {
        return record.has(field) ? record.get(field).getAsString() : null;
    }

    @Test
    public void goingOffAndOnDutySendsThePositionAndAMoveIsUploaded() {
        at(31.1880, 121.4370);
        HomeActivity home = home();
        View off = home.findViewById(R.id.switch_work_off);
        View on = home.findViewById(R.id.switch_work_on_ripple);
        String upload = "v2d0/courier/location/update.json";
        // Waits for the first state: on duty, with 4 pending orders and exactly one location
        // upload.
        assertTrue(waitFor(() -> off.isShown() && list(home).getAdapter().getItemCount() == 4 && SERVER.hits(upload) == 1));
        off.performClick();
        assertTrue(waitFor(() -> "OFFLINE".equals(courier("onlineStatus")) && on.isShown()));
        assertEquals(0, list(home).getAdapter().getItemCount());
        // The move while off duty must send nothing, which the unchanged count of 1 checks after
        // letting 300 ms pass.
        at(31.1950, 121.4370);
        Harness.settle(300);
        assertEquals(1, SERVER.hits(upload));
        home.findViewById(R.id.switch_work_on).performClick();
        // Going on duty sends the position the device held at that moment, so the server's
        // latitude becomes 31.195.
        assertTrue(waitFor(() -> "ONLINE".equals(courier("onlineStatus")) && "31.195".equals(courier("lat"))));
        assertTrue(waitFor(() -> off.isShown() && list(home).getAdapter().getItemCount() == 4));
        at(31.2050, 121.4370);
        // The count of 3 includes the first upload and two more made since going back on duty.
        assertTrue(waitFor(() -> "31.205".equals(courier("lat")) && SERVER.hits(upload) == 3));
    }

    /** The first view under root that shows this text, or null. */
    static View shown(View root, String text) {
        // Depth-first in child order; isShown also requires every ancestor to be visible, so
        // hidden copies of the text are skipped.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows this text, once it is there; the user scrolls to find it. */
    static View row(RecyclerView list, String text) {
        // One-element arrays let the lambda write the found row and the scroll cursor, since
        // captured locals must be effectively final.
        View[] row = new View[1];
        int[] next = {0};
        assertTrue(text, waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shown(list.getChildAt(i), text) != null) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                // Each failed poll scrolls to the next position, wrapping with modulo. With 4
                // items the positions visited are 0, 1, 2, 3, 0, …, so every row is brought on
                // screen in turn.
                list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            }
            return false;
        }));
        return row[0];
    }

    /** The other courier grabs this order through the server's API, as their own app would. */
    static void grabbedByOther(String orderId) throws IOException {
        // Logs in as the other courier and reads the token from logon.ssoToken, then sends it in
        // the sso header on the grab request, which is closed unread.
        OkHttpClient http = new OkHttpClient();
        String logon = http.newCall(new Request.Builder()
                .url(SERVER.baseUrl() + "v2d0/courier/logon.json?mobile=" + OTHER + "&passwd=777777").build()).execute().body().string();
        String token = new JsonParser().parse(logon).getAsJsonObject().getAsJsonObject("logon").get("ssoToken").getAsString();
        http.newCall(new Request.Builder().url(SERVER.baseUrl() + "v2d0/order/courier/rushOrder.json").header("sso", token)
                .post(new FormBody.Builder().add("orderId", orderId).build()).build()).execute().close();
    }

    static void tab(HomeActivity home, int index) {
        ((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(index).select();
    }

    @Test
    public void aGrabbedOrderLeavesThePendingListAndShowsInMyOrdersAndOneTakenElsewhereShowsWhy() throws IOException {
        HomeActivity home = home();
        RecyclerView pending = list(home);
        row(pending, "取件: 漕溪北路88号").findViewById(R.id.rush_order).performClick();
        // The server now records the seeded courier as the order's courier.
        assertTrue(waitFor(() -> "C1001".equals(order("O2001", "courierId"))));
        // The grabbed order leaves the pending list, dropping it from 4 to 3 rows.
        assertTrue(waitFor(() -> pending.getAdapter().getItemCount() == 3));
        // The grab's toast is a custom view, not plain text.
        assertTrue(ShadowToast.getLatestToast().getView() != null);
        // The other courier takes this order first, so the tap below fails with the
        // taken-elsewhere toast.
        grabbedByOther("O2002");
        row(pending, "取件: 世纪大道100号").findViewById(R.id.rush_order).performClick();
        assertTrue(toastShown("手慢了，订单已被其他快递员抢走"));
        // The prompt on the orders tab shows because the grabbed order is new in my orders.
        assertTrue(home.findViewById(R.id.order_message_prompt).isShown());
        row(myOrders(home), "取件: 漕溪北路88号");
    }

    public static RecyclerView myOrders(HomeActivity home) {
        // Selects tab 1 first, so the my-orders fragment exists and has a view. get() throws if no
        // MyOrderFragment is attached.
        tab(home, 1);
        return home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyOrderFragment).findFirst()
                .get().getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void myOrdersComeAPageAtATime() {
        RecyclerView mine = myOrders(home(OTHER, "777777"));
        // The other courier's orders arrive 10 at a time; reaching the end loads the last 2.
        assertTrue(waitFor(() -> mine.getAdapter().getItemCount() == 10));
        scrollToEnd(mine);
        assertTrue(waitFor(() -> mine.getAdapter().getItemCount() == 12));
        mine.scrollToPosition(11);
        row(mine, "订单号: O3012");
    }

    /** The user flings the list to its last row and lets it come to rest. */
    static void scrollToEnd(RecyclerView list) {
        // Up to 100 frames of 100 ms, or 10 s of looper time. Frame 0 always runs, because the
        // list can still report idle before the smooth scroll has started.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int frames = 0; frames < 100 && (frames == 0 || list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE); frames++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Taps the button of the dialog on top that shows this text. */
    static void tapDialog(String button) {
        // Waits for a showing dialog that holds the button text, since dialogs here open after
        // async work.
        assertTrue(button, waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button) != null));
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
    }

    /**
     * Bytes written as the photo; the pickup test checks that the server returns exactly these for
     * the uploaded image.
     */
    static final byte[] PICTURE = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};

    /** The camera app takes a picture into the file the app named and returns. */
    static void takePicture(Activity screen) throws IOException {
        Intent[] capture = new Intent[1];
        // The app starts the capture intent itself; the test reads it back from the shadow
        // application.
        assertTrue(waitFor(() -> (capture[0] = shadowOf(Harness.app()).getNextStartedActivity()) != null));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture[0].getAction());
        Uri output = capture[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes to the path of the URI the app passed in EXTRA_OUTPUT, where the app reads the
        // photo back.
        Files.write(new File(output.getPath()).toPath(), PICTURE);
        // The result carries no data intent, so the app must take the picture from the file it
        // named.
        shadowOf(screen).receiveResult(capture[0], Activity.RESULT_OK, null);
    }

    @Test
    public void aPickupIsConfirmedWithWeightPricePhotoAndWaybillNumber() throws IOException {
        at(31.2360, 121.5050);
        RecyclerView mine = myOrders(home(OTHER, "777777"));
        row(mine, "鞋子 约2kg").performClick();
        Activity pickup = next();
        assertTrue(waitFor(() -> "钱进".contentEquals(text(pickup, R.id.tv_name).getText())));
        pickup.findViewById(R.id.receive).performClick();
        Activity confirm = next();
        TextView weight = text(confirm, R.id.tv_weight);
        TextView price = text(confirm, R.id.tv_outlay);
        // Across this test and the weight-floor test, the prices are 10.00, 12.00 and 14.00 for 1,
        // 2 and 3 kg, so each added kilogram adds 2.00 here.
        assertTrue(waitFor(() -> "2".contentEquals(weight.getText()) && "12.00元".contentEquals(price.getText())));
        confirm.findViewById(R.id.add_weight).performClick();
        assertTrue(waitFor(() -> "3".contentEquals(weight.getText()) && "14.00元".contentEquals(price.getText())));
        confirm.findViewById(R.id.iv_upload_package).performClick();
        tapDialog("拍照");
        takePicture(confirm);
        View submit = confirm.findViewById(R.id.tv_submit);
        // Submit becomes enabled only once a photo has been taken.
        assertTrue(waitFor(submit::isEnabled));
        ((EditText) confirm.findViewById(R.id.express_no)).setText("DF555666777");
        submit.performClick();
        tapDialog("确认取件");
        Activity detail = next();
        // Confirming closes both the confirm form and the pickup screen, and opens the order
        // detail.
        assertTrue(confirm.isFinishing() && pickup.isFinishing());
        JsonObject order = SERVER.order("O3001");
        assertEquals("WAIT_PAY", order.get("status").getAsString());
        assertEquals(3, order.get("weight").getAsInt());
        assertEquals(14.0, order.get("price").getAsDouble(), 0);
        assertEquals("DF555666777", order.get("expressNo").getAsString());
        // Downloads the stored image from the URL the server recorded and compares it byte for
        // byte with the picture written.
        assertArrayEquals(PICTURE, new OkHttpClient().newCall(new Request.Builder().url(order.get("articleImg").getAsString()).build())
                .execute().body().bytes());
        list(detail).scrollToPosition(3);
        row(list(detail), "待付款");
    }

    /** The user taps the field and types this text into it. */
    static void type(Activity screen, int field, String text) {
        EditText edit = (EditText) screen.findViewById(field);
        // Focuses the field and tells the shadow activity it has focus before typing, so code that
        // checks the current focus sees this field.
        edit.requestFocus();
        shadowOf(screen).setCurrentFocus(edit);
        edit.setText(text);
    }

    static AMap map(Activity screen) {
        return ((MapView) screen.findViewById(R.id.map_view)).getMap();
    }

    /** A marker with this title is on the map, as the route overlay's start marker is. */
    static boolean marked(AMap map, String title) {
        // Matches on marker titles among the markers currently on screen.
        return map.getMapScreenMarkers().stream().anyMatch(m -> title.equals(m.getOptions().getTitle()));
    }

    @Test
    public void ordersToPickUpAreOnTheMapAndAPickupCallsTheCustomerAsksForTheAddressAndShowsTheRoute() {
        at(31.1880, 121.4370);
        HomeActivity home = home();
        // Selects the my-orders tab before tapping receive_order on Home.
        myOrders(home);
        home.findViewById(R.id.receive_order).performClick();
        Activity waiting = next();
        // Three orders wait for pickup, plus the courier's own position.
        assertTrue(waitFor(() -> map(waiting).getMapScreenMarkers().size() == 4 && list(waiting).getAdapter().getItemCount() == 3));
        row(list(waiting), "取件: 陆家嘴环路1000号").performClick();
        Activity pickup = next();
        assertTrue(waitFor(() -> "高远".contentEquals(text(pickup, R.id.tv_name).getText())));
        assertTrue(waitFor(() -> marked(map(pickup), "起点")));
        pickup.findViewById(R.id.call_phone).performClick();
        Intent[] dial = new Intent[1];
        assertTrue(waitFor(() -> (dial[0] = shadowOf(Harness.app()).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        // The call button opens the dialer with the number filled in, rather than placing the
        // call.
        assertEquals("tel:13523452345", dial[0].getDataString());
        pickup.findViewById(R.id.receive).performClick();
        tapDialog("确定");
        // Confirming the dialog asks the server to have the customer complete the address, counted
        // as one hit on that endpoint.
        assertTrue(waitFor(() -> SERVER.hits("v2d0/courier/notify/completeAddress") == 1));
    }

    /** Opens the pickup of a seeded order from my orders, then the pickup's confirm form. */
    static Activity confirmForm(HomeActivity home, String row) {
        row(myOrders(home), row).performClick();
        Activity pickup = next();
        // Waits for the customer name so the order has loaded before receive is tapped.
        assertTrue(waitFor(() -> text(pickup, R.id.tv_name).length() > 0));
        pickup.findViewById(R.id.receive).performClick();
        return next();
    }

    @Test
    public void theRecipientIsEditedWithACityFromThePickerAndSaved() {
        Activity confirm = confirmForm(home(), "取件: 漕溪北路120号");
        confirm.findViewById(R.id.layout_to).performClick();
        Activity edit = next();
        // Waits until the loading dialog that the edit screen shows on start is closed.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        type(edit, R.id.name, "何平安");
        type(edit, R.id.phone, "136 1234 5678");
        type(edit, R.id.address, "漕溪北路300号");
        edit.findViewById(R.id.city).performClick();
        // Gives the picker 500 ms of looper time to open before its wheels are set.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.switch_address_view).getVisibility());
        ((WheelPicker) edit.findViewById(R.id.switch_province)).setSelectedItemPosition(1);
        ((WheelPicker) edit.findViewById(R.id.switch_district)).setSelectedItemPosition(1);
        edit.findViewById(R.id.switch_ok).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Position 1 on the province and district wheels gives the city text checked here.
        assertEquals("上海 上海市 徐汇区", text(edit, R.id.city).getText().toString());
        edit.findViewById(R.id.submit).performClick();
        assertTrue(toastShown("收件信息已更新"));
        JsonObject to = SERVER.order("O2005").getAsJsonObject("to");
        assertEquals("何平安", to.get("name").getAsString());
        // The phone was typed with spaces, and the server stores it with them removed.
        assertEquals("13612345678", to.get("mobile").getAsString());
        assertEquals("||漕溪北路300号", to.get("address").getAsString());
        assertEquals("310104", to.get("areaId").getAsString());
        assertTrue(waitFor(() -> "漕溪北路300号".contentEquals(text(confirm, R.id.tv_to_address_detail).getText())));
    }

    @Test
    public void anOrderDetailRemindsTheCustomerToPay() {
        row(myOrders(home()), "订单号: O2007").performClick();
        Activity detail = next();
        assertTrue(waitFor(() -> "林静".contentEquals(text(detail, R.id.tv_name).getText())));
        // Scrolls until the waybill row is found, so the detail is fully bound before the remind
        // button is checked.
        row(list(detail), "DF100200300");
        View remind = detail.findViewById(R.id.layout_remind);
        assertEquals(View.VISIBLE, remind.getVisibility());
        remind.performClick();
        assertTrue(toastShown("已提醒用户付款"));
        // One remind tap sends exactly one prepay notification.
        assertEquals(1, SERVER.hits("v2d0/courier/notify/prepay"));
    }

    @Test
    public void theOrdersSiteShowsItsDistanceAndTheRoute() {
        at(31.1880, 121.4370);
        row(myOrders(home()), "订单号: O2007").performClick();
        Activity detail = next();
        assertTrue(waitFor(() -> "林静".contentEquals(text(detail, R.id.tv_name).getText())));
        detail.findViewById(R.id.layout_print).performClick();
        Activity site = next();
        assertEquals("东方快递徐汇站", text(site, R.id.tv_name).getText().toString());
        assertEquals("上海市徐汇区漕溪北路200号", text(site, R.id.tv_addr).getText().toString());
        float[] metres = new float[1];
        // The expected distance is computed from the device fix and the site's coordinates with
        // the platform's own formula.
        Location.distanceBetween(31.1880, 121.4370, 31.1890, 121.4360, metres);
        TextView distance = text(site, R.id.tv_distance);
        assertTrue(waitFor(() -> distance.length() > 0));
        // Strips the unit suffix and allows 1 m of difference between the shown distance and the
        // computed one.
        assertEquals(metres[0], Float.parseFloat(distance.getText().toString().replace("米", "")), 1);
        assertTrue(waitFor(() -> marked(map(site), "起点")));
    }

    /** The push service hands the app a notification, or the user taps one. */
    static void push(String type, String summary, String extras) {
        // Sends the broadcast the push SDK's receiver listens for, carrying the type, a fixed
        // title, the summary, and the extras JSON.
        Harness.app().sendBroadcast(new Intent(MessageReceiver.ACTION).putExtra(MessageReceiver.EXTRA_TYPE, type)
                .putExtra(MessageReceiver.EXTRA_TITLE, "订单通知").putExtra(MessageReceiver.EXTRA_SUMMARY, summary)
                .putExtra(MessageReceiver.EXTRA_EXTRA_MAP, extras));
    }

    static String fragmentOf(Activity screen) {
        // The opened screen names its fragment in an extra keyed by the ManagerFragmentActivity
        // class name.
        return screen.getIntent().getStringExtra(ManagerFragmentActivity.class.getName());
    }

    @Test
    public void orderPushesShowTheirDialogAndOpenTheScreenTheyName() {
        HomeActivity home = home();
        // Each row holds the push category, the dialog title it should show, the fragment it
        // should open, and the order id.
        String[][] pushes = {{"ASSIGN", "有新的订单指派给您", "wait_receive_fragment", "O2005"},
                {"APPEND", "用户追加新的订单", "wait_receive_fragment", "O2006"},
                {"ORDER_DETAIL", "订单被用户取消", "order_detail_fragment", "O2007"}};
        for (String[] p : pushes) {
            push(MessageReceiver.TYPE_NOTIFICATION, "订单 " + p[3], "{\"category\":\"" + p[0] + "\",\"orderId\":\"" + p[3] + "\"}");
            tapDialog(p[1]);
            assertEquals("订单 " + p[3], text(ShadowDialog.getLatestDialog(), R.id.tv_msg).getText().toString());
            tapDialog("查看详情");
            Activity opened = next();
            assertEquals(p[2], fragmentOf(opened));
            // The order id travels in a bundle extra keyed by the fragment name.
            assertEquals(p[3], opened.getIntent().getBundleExtra(p[2]).getString("orderId"));
        }
        // A tapped notification opens its screen directly, with no dialog in between.
        push(MessageReceiver.TYPE_OPENED, "订单 O2007", "{\"category\":\"ORDER_DETAIL\",\"orderId\":\"O2007\"}");
        Activity opened = next();
        assertEquals("order_detail_fragment", fragmentOf(opened));
        assertTrue(waitFor(() -> "林静".contentEquals(text(opened, R.id.tv_name).getText())));
        push(MessageReceiver.TYPE_OPENED, "新活动", "{\"category\":\"HTML_5\",\"url\":\"" + SERVER.baseUrl() + "h5/event.html\"}");
        assertTrue(waitFor(() -> shadowOf(Harness.app()).peekNextStartedActivity() != null));
        // A web push starts its activity with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((shadowOf(Harness.app()).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(WebViewActivity.class, next().getClass());
    }

    // ---- rules and error paths the jobs rest on

    @Test
    public void withoutAPositionFixTheDutySwitchSendsNothing() {
        // No at() call here, so the device has no position fix when the switch is tapped.
        HomeActivity home = home();
        View off = home.findViewById(R.id.switch_work_off);
        assertTrue(waitFor(off::isShown));
        off.performClick();
        assertTrue(toastShown("获取经纬度失败"));
        assertEquals("ONLINE", courier("onlineStatus"));
        // Neither the duty change nor a location upload reaches the server.
        assertEquals(0, SERVER.hits("v2d0/courier/receive.json") + SERVER.hits("v2d0/courier/location/update.json"));
    }

    @Test
    public void theWeightStaysAtLeastOneAndAnUncooperativeSiteNeedsTheWaybillNumber() throws IOException {
        Activity confirm = confirmForm(home(OTHER, "777777"), "鞋子 约2kg");
        TextView weight = text(confirm, R.id.tv_weight);
        View reduce = confirm.findViewById(R.id.reduce_weight);
        assertTrue(waitFor(() -> "2".contentEquals(weight.getText())));
        // Reducing from 2 kg reaches the floor of 1 kg at 10.00, and reduce is disabled there.
        reduce.performClick();
        assertTrue(waitFor(() -> "1".contentEquals(weight.getText()) && "10.00元".contentEquals(text(confirm, R.id.tv_outlay).getText())));
        assertTrue(!reduce.isEnabled());
        View submit = confirm.findViewById(R.id.tv_submit);
        assertTrue(!submit.isEnabled());
        confirm.findViewById(R.id.iv_upload_package).performClick();
        tapDialog("拍照");
        takePicture(confirm);
        assertTrue(waitFor(submit::isEnabled));
        submit.performClick();
        // With a photo but no waybill number, submit is refused locally: no confirm call is made
        // and the order stays in its waiting status.
        assertTrue(toastShown("请输入快递单号"));
        assertEquals(0, SERVER.hits("v2d0/order/courier/confirm.json"));
        assertEquals("WAIT_RECEIVE", order("O3001", "status"));
    }

    @Test
    public void anIncompleteOrWrongRecipientIsNotSaved() {
        Activity confirm = confirmForm(home(), "取件: 漕溪北路120号");
        confirm.findViewById(R.id.layout_to).performClick();
        Activity edit = next();
        View submit = edit.findViewById(R.id.submit);
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && submit.isEnabled()));
        // Clearing the name disables submit. A bad five-digit phone still enables it, but the save
        // is refused with a toast and the screen stays open.
        type(edit, R.id.name, "");
        assertTrue(waitFor(() -> !submit.isEnabled()));
        type(edit, R.id.name, "何平");
        type(edit, R.id.phone, "12345");
        assertTrue(waitFor(submit::isEnabled));
        submit.performClick();
        assertTrue(toastShown("收件人电话不正确"));
        assertTrue(!edit.isFinishing());
        // The server's recipient phone is unchanged by the refused save.
        assertEquals("13612341234", SERVER.order("O2005").getAsJsonObject("to").get("mobile").getAsString());
    }
}
