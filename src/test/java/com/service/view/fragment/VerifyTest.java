/*
 * Drives the courier app's verification and profile screens end to end under Robolectric, against
 * the harness's local server. Each test starts from a fresh process with the last known location
 * set to a fixed spot, and a shadowed Geocoder turns that spot into one address. Helpers open each
 * started screen in turn, record it in a list, tap views at a user's pace and destroy screens that
 * have finished. Most tests build on one another's helpers: logging in, then the identity form,
 * then pickup areas, then the waybill query. Assertions check both what the screens show and how
 * many requests each server path received.
 */
package com.service.view.fragment;

import static com.service.Harness.SERVER;
import static com.service.Harness.app;
import static com.service.Harness.next;
import static com.service.Harness.toastShown;
import static com.service.Harness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nuosheng.courier.R;
import com.service.Harness;
import com.service.model.send.AuthInfo;
import com.service.view.activity.ScanOrderActivity;
import com.service.view.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Identity verification, pickup areas, verification by a waybill and the QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VerifyTest.XuhuiGeocoder.class)
public class VerifyTest {

    /**
     * Server path counted to tell how many photos were uploaded.
     */
    private static final String UPLOAD = "v2d0/upload/resources.json";
    /**
     * Server path that receives the final verification submission; tests use its hit count to
     * prove when it was or was not sent.
     */
    private static final String AUTH = "v2d0/courier/auth.json";

    @Before
    public void setUp() throws Exception {
        Harness.freshProcess();
        // The courier stands in Shanghai's Xuhui district.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // These coordinates only need to produce a last known location, because the shadowed
        // geocoder answers with the same address for any point.
        here.setLatitude(31.1880);
        here.setLongitude(121.4370);
        here.setTime(System.currentTimeMillis());
        // The screens that place the courier on the map read this GPS fix instead of waiting for a
        // live update.
        shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The device's geocoder, which places the courier's spot in Xuhui (district code 310104). */
    @Implements(Geocoder.class)
    public static class XuhuiGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Without this, code that first checks whether a geocoder exists would skip reverse
            // geocoding under Robolectric.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "上海市徐汇区漕溪北路");
            address.setPostalCode("310104");
            // Returns one address whatever lat, lng and max are, so each lookup lands on the same
            // district.
            return Collections.singletonList(address);
        }
    }

    // ------------------------------------------------------------------ driving the screens

    /** Every screen brought up, in order. */
    private final List<Activity> screens = new ArrayList<>();
    /** Home, the identity form and the pickup areas, once opened. */
    private Activity home;
    private Activity info;
    private Activity areas;

    /** From the launcher through the guide and Login: Home. */
    Activity launchAndLogIn(String mobile, String password) {
        // The launcher screen is built directly; every later screen is taken from the app's
        // started-activity queue by open().
        screens.add(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        Activity guide = open();
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        guide.findViewById(R.id.fly).performClick();
        Activity login = open();
        Harness.logIn(login, mobile, password);
        // Home is kept in a field so later steps can return to it after other screens finish.
        home = open();
        return home;
    }

    /** Brings up the screen the app started next. */
    Activity open() {
        // Takes the next activity the app asked to start, so callers must call this only after the
        // step that starts a screen.
        Activity screen = next();
        screens.add(screen);
        return screen;
    }

    /** Destroys the screens that have finished, as the system does soon after finish(). */
    void closeFinished() {
        // Without this pass, finished screens would stay resumed and could keep handling events or
        // hold the window a later lookup searches.
        for (Activity screen : screens) {
            if (screen.isFinishing() && !screen.isDestroyed()) {
                // Reads the ActivityController stored in the activity's shadow, so the lifecycle
                // can be driven to destroy as the system would.
                ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(screen), "controller");
                controller.pause().stop().destroy();
            }
        }
    }

    static View find(View root, String text) {
        // Depth-first search for the first TextView whose exact text matches; returns null when
        // none does, which tap() treats as still waiting.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows this text and taps it (or the row holding it). */
    void tap(Activity screen, String text) {
        closeFinished();
        View[] view = new View[1];
        // The one-element array lets the lambda hand the found view out; if it never appears the
        // assertion message names the missing text.
        assertTrue("no " + text, waitFor(() -> (view[0] = find(screen.getWindow().getDecorView(), text)) != null));
        View target = view[0];
        // Climbs from the matched label to the nearest ancestor with a click listener, so tapping
        // a row's text clicks the row itself; stops at the root and clicks it anyway.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /** A tap at a user's pace: ButterKnife and throttleFirst drop taps that come too close. */
    void tap(View view) {
        closeFinished();
        Harness.settle(250);
        view.performClick();
    }

    boolean shows(Activity screen, int id, String text) {
        // Polls until the view with this id shows exactly this text; a view with that id that is
        // not a TextView fails with a ClassCastException.
        return waitFor(() -> text.equals(((TextView) screen.findViewById(id)).getText().toString()));
    }

    /** Taps the picture, chooses the gallery and picks a photo there; waits for its upload. */
    void pickPhoto(Activity screen, int id) throws Exception {
        // Counted before the tap so the final wait sees an upload started by this pick, not an
        // earlier one.
        int uploads = SERVER.hits(UPLOAD);
        tap(screen.findViewById(id));
        // The picture tap shows a chooser dialog; its gallery button starts the picker intent read
        // next.
        ShadowDialog.getLatestDialog().findViewById(R.id.galleryBtn).performClick();
        Intent gallery = shadowOf(app()).getNextStartedActivity();
        // One file per view id, so the three pickers on the identity form never share a file.
        File photo = new File(app().getCacheDir(), "photo-" + id + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        }
        // Answers the gallery intent as if the user chose this file, which triggers the screen's
        // upload.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(waitFor(() -> SERVER.hits(UPLOAD) > uploads));
    }

    /** The newly registered courier's form, opened from Home's banner, with photos picked and typed in. */
    Activity fillInIdentity(String name, String idNumber) throws Exception {
        launchAndLogIn("13900139000", "654321");
        // The banner that leads to the identity form; the account logged in here is the one not
        // yet verified.
        tap(home, "去完善资料");
        info = open();
        pickPhoto(info, R.id.user_avatar);
        pickPhoto(info, R.id.img_id_card);
        pickPhoto(info, R.id.img_id_card_back);
        ((EditText) info.findViewById(R.id.name)).setText(name);
        ((EditText) info.findViewById(R.id.id_card)).setText(idNumber);
        // The next button enables itself only once all photos and both fields hold values.
        assertTrue(waitFor(() -> info.findViewById(R.id.next).isEnabled()));
        return info;
    }

    /** Identity filled in and accepted: the pickup area screen of the verification. */
    Activity openAreasToVerify() throws Exception {
        // This ID number passes the form's check, unlike the one the first test types first.
        tap(fillInIdentity("张伟", "310104199003071248").findViewById(R.id.next));
        areas = open();
        return areas;
    }

    List<String> areaRows() {
        // Lets the adapter bind its rows before they are read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = areas.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row reads as company and site text, a slash, then the area text, which is the
            // form assertRows compares against.
            rows.add(((TextView) row.findViewById(R.id.company_sit_name)).getText() + "/"
                    + ((TextView) row.findViewById(R.id.area_name)).getText());
        }
        return rows;
    }

    /** The area list comes to show these rows (company and site / area). */
    void assertRows(String... rows) {
        // The wait's result is ignored on purpose; the assertion after it then reports the
        // expected and the actual rows when they never match.
        waitFor(() -> areaRows().equals(List.of(rows)));
        assertEquals(List.of(rows), areaRows());
    }

    View rowButton(int row, int id) {
        // Uses the row's position among the RecyclerView's children, which equals its adapter
        // position only while every row fits on screen.
        return ((RecyclerView) areas.findViewById(R.id.recycler_view)).getChildAt(row).findViewById(id);
    }

    /**
     * Taps "+ 添加取件范围" (again while the map has not placed the spot yet) and picks company,
     * site and area on the screen that opens.
     */
    void addArea(String company, String site, String area) {
        // The add button does nothing until the map has placed the spot, so the tap repeats until
        // a screen is queued.
        assertTrue(waitFor(() -> {
            tap(areas.findViewById(R.id.add_area));
            return shadowOf(app()).peekNextStartedActivity() != null;
        }));
        Activity add = open();
        tap(add, company);
        tap(add, site);
        tap(add, area);
        // The picker finishes itself once an area is chosen, handing the choice back to the area
        // list.
        assertTrue(waitFor(add::isFinishing));
    }

    /** The areas chosen, submitted: the waybill query screen. */
    Activity openWaybillQuery() throws Exception {
        openAreasToVerify();
        addArea("东方快递", "东方快递徐汇站", "漕溪北路片区");
        // With one area chosen, submit goes on to the waybill query screen without sending the
        // verification yet.
        tap(areas.findViewById(R.id.submit));
        return open();
    }

    /** Home, then the Me page of the user's avatar. */
    Activity openMe(Activity home) {
        // The avatar on Home opens the Me page.
        tap(home.findViewById(R.id.home_user_image));
        return open();
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void aNewCourierCompletesIdentityInfo() throws Exception {
        // This ID number is refused by the form's format check; the next lines fix it and break
        // the name to test the second rule.
        fillInIdentity("张伟", "310104199003071249");
        tap(info.findViewById(R.id.next));
        assertTrue(toastShown("身份证格式不正确"));
        ((EditText) info.findViewById(R.id.id_card)).setText("310104199003071248");
        ((EditText) info.findViewById(R.id.name)).setText("张");
        tap(info.findViewById(R.id.next));
        assertTrue(toastShown("姓名长度为2-6个汉字"));
        // Neither refused attempt started a screen.
        assertEquals(null, shadowOf(app()).peekNextStartedActivity());

        ((EditText) info.findViewById(R.id.name)).setText("张伟");
        tap(info.findViewById(R.id.next));
        areas = open();
        assertEquals("取件范围", areas.getTitle().toString());
        // The form passes the collected data to the area screen as a parcelable inside a bundle
        // extra.
        AuthInfo sent = areas.getIntent().getBundleExtra("receive_area_fragment").getParcelable("authInfo");
        assertEquals("张伟", sent.getName());
        assertEquals("310104199003071248", sent.getCardId());
        // Each photo went up, and the form showed the copy the server keeps.
        assertEquals(3, SERVER.hits(UPLOAD));
        for (String url : new String[]{sent.getHeadPicture(), sent.getCardPositive(), sent.getCardBack()}) {
            assertTrue(url, url.startsWith(SERVER.baseUrl() + "files/"));
            // Each returned URL was fetched once, showing the form loaded the server's copy of
            // every photo it uploaded.
            assertTrue(url, waitFor(() -> SERVER.hits(url.substring(SERVER.baseUrl().length())) == 1));
        }
    }

    /**
     * Covers the empty-list refusal, one area per company, editing and deleting rows, and what
     * submit then passes on.
     */
    @Test
    public void theCourierChoosesPickupAreasOnTheMap() throws Exception {
        openAreasToVerify();
        // The empty placeholder shows before any area is added.
        assertEquals(View.VISIBLE, areas.findViewById(R.id.layout_empty).getVisibility());
        tap(areas.findViewById(R.id.submit));
        assertTrue(toastShown("取件范围不能为空"));

        addArea("东方快递", "东方快递徐汇站", "漕溪北路片区");
        addArea("南山速运", "南山速运徐汇站", "田林片区");
        // A second area of a company already chosen is refused with a toast, so the list stays at
        // two rows.
        addArea("东方快递", "东方快递徐汇站", "徐家汇片区");
        assertTrue(toastShown("您已选择过东方快递，去选择其他快递公司吧"));
        assertRows("东方快递  东方快递徐汇站/漕溪北路片区", "南山速运  南山速运徐汇站/田林片区");

        // Editing the first row opens the area picker; the choice replaces that row's area.
        tap(rowButton(0, R.id.edit));
        Activity edit = open();
        tap(edit, "徐家汇片区");
        assertTrue(waitFor(edit::isFinishing));
        // Deleting the second row leaves only the edited first row.
        tap(rowButton(1, R.id.delete));
        assertRows("东方快递  东方快递徐汇站/徐家汇片区");

        tap(areas.findViewById(R.id.submit));
        Activity query = open();
        AuthInfo sent = query.getIntent().getBundleExtra("query_logistics_fragment").getParcelable("authInfo");
        // Only the remaining row's area id is passed on to the query screen.
        assertArrayEquals(new String[]{"A102"}, sent.getSiteAreaIds());
        // Choosing areas sends nothing to the verification endpoint; that happens only after the
        // waybill step.
        assertEquals(0, SERVER.hits(AUTH));
    }

    @Test
    public void theCourierVerifiesEmploymentByAWaybill() throws Exception {
        // Reaches the query screen with one area chosen, then fills in a waybill number the server
        // knows and picks its company.
        Activity query = openWaybillQuery();
        ((EditText) query.findViewById(R.id.express_no)).setText("DF100200300");
        tap(query.findViewById(R.id.company_name));
        Activity companies = open();
        tap(companies, "东方快递");
        assertTrue(shows(query, R.id.company_name, "东方快递"));
        // Submit enables only once both the number and the company are set.
        assertTrue(waitFor(() -> query.findViewById(R.id.submit).isEnabled()));
        tap(query.findViewById(R.id.submit));

        Activity detail = open();
        assertTrue(shows(detail, R.id.odd, "快递单号:DF100200300"));
        assertEquals("东方快递", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("运输中", ((TextView) detail.findViewById(R.id.type)).getText().toString());
        RecyclerView tracking = detail.findViewById(R.id.recycler_view);
        // The detail screen lists every tracking entry the server returned for this waybill.
        assertEquals(3, tracking.getAdapter().getItemCount());
        assertEquals("【上海市】已到达 上海转运中心",
                ((TextView) tracking.getChildAt(0).findViewById(R.id.connect)).getText().toString());
        tap(detail.findViewById(R.id.next));
        assertTrue(toastShown("认证信息提交成功"));
        // Confirming the waybill is what finally sends the verification, exactly once.
        assertEquals(1, SERVER.hits(AUTH));
        assertTrue(waitFor(() -> detail.isFinishing() && query.isFinishing()));
        // All four verification screens close, leaving Home on top.
        assertTrue(waitFor(() -> info.isFinishing() && areas.isFinishing()));
        // Home, told by the app, asks the server again and shows the status the server now holds.
        assertTrue(shows(home, R.id.title, "身份审核中"));
        Activity me = openMe(home);
        assertTrue(shows(me, R.id.user_name, "张伟"));
        assertTrue(shows(me, R.id.user_com, "东方快递"));
    }

    @Test
    public void aVerifiedCourierEditsPickupAreasFromPersonalInfo() throws Exception {
        // This account is already verified and has two areas on file.
        Activity me = openMe(launchAndLogIn("13800138000", "123456"));
        assertTrue(shows(me, R.id.user_com, "东方快递"));
        tap(me.findViewById(R.id.user_info));
        Activity personal = open();
        tap(personal.findViewById(R.id.layout_receive_area));
        areas = open();
        assertRows("东方快递  东方快递徐汇站/漕溪北路片区", "东方快递  东方快递徐汇站/徐家汇片区");
        // Deleting the second row frees that company slot for another company's area.
        tap(rowButton(1, R.id.delete));
        addArea("南山速运", "南山速运徐汇站", "田林片区");
        assertRows("东方快递  东方快递徐汇站/漕溪北路片区", "南山速运  南山速运徐汇站/田林片区");
        tap(areas.findViewById(R.id.submit));
        assertTrue(toastShown("认证信息提交成功"));
        assertTrue(waitFor(areas::isFinishing));
        // The Me page updates to list both companies after the submit.
        assertTrue(shows(me, R.id.user_com, "东方快递、南山速运"));
        assertTrue(shows(personal, R.id.auth_succeed, "已认证"));
    }

    /**
     * Native graphics mode gives the bitmap real pixels, which the ZXing decode below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myQrCodeIsTheServersCodeWithMyName() throws Exception {
        Activity me = openMe(launchAndLogIn("13800138000", "123456"));
        assertTrue(shows(me, R.id.user_name, "李明"));
        tap(me.findViewById(R.id.user_scan));
        Activity qr = open();
        ImageView code = qr.findViewById(R.id.qr_code);
        assertTrue(waitFor(() -> code.getDrawable() instanceof BitmapDrawable));
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // Copies the rendered bitmap into an ARGB array, the input RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Result decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
        // The decoded payload combines the code the server holds for this courier with the
        // courier's name.
        assertEquals("atxiaoge:QR-C1001:李明", decoded.getText());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void aScannedWaybillTheServerDoesNotKnowIsRefused() throws Exception {
        // Scans a waybill number the server does not know, then shows the query fails without
        // sending the verification.
        Activity query = openWaybillQuery();
        tap(query.findViewById(R.id.barcode_scan));
        ScanOrderActivity scanner = (ScanOrderActivity) open();
        // The camera library hands the scanner what it decoded; the scanner returns it.
        scanner.handleResult(new Result("DF999999999", null, null, BarcodeFormat.CODE_128));
        // Passes the scanner's result intent back to the query screen as the system would on
        // finish.
        shadowOf(query).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertTrue(shows(query, R.id.express_no, "DF999999999"));
        // Waits long enough for the screen's checks on the number to run; submit still stays
        // disabled because no company is chosen yet.
        Harness.settle(600);
        assertFalse(query.findViewById(R.id.submit).isEnabled());
        tap(query.findViewById(R.id.company_name));
        tap(open(), "东方快递");
        assertTrue(waitFor(() -> query.findViewById(R.id.submit).isEnabled()));
        tap(query.findViewById(R.id.submit));
        Activity detail = open();
        // The detail screen reports the failed query and closes itself, leaving the query screen
        // open for another try.
        assertTrue(toastShown("查询失败,单号可能不正确哦"));
        assertTrue(waitFor(detail::isFinishing));
        assertFalse(query.isFinishing());
        assertEquals(0, SERVER.hits(AUTH));
    }
}
