/*
 * Exercises the courier's own pages reached from Home: the Me summary, personal info, avatar
 * upload, password and mobile changes, the settings rows, app updates and invite sharing. The
 * navigators me, info and settings each build on the previous one, and AccountTest reuses settings
 * and choose. Expected values come from the harness's SERVER where possible: courierInfo asks for
 * the logged-in courier's record with the app's own session header. Activities started for a
 * result are answered by pick. The update service the app starts is built and run by the test
 * itself.
 */
package com.service.view.activity;

import static com.service.Harness.SERVER;
import static com.service.Harness.app;
import static com.service.Harness.ask;
import static com.service.Harness.next;
import static com.service.Harness.shown;
import static com.service.Harness.toastSeen;
import static com.service.Harness.waitFor;
import static com.service.view.activity.AccountTest.home;
import static com.service.view.activity.AccountTest.logsIn;
import static com.service.view.activity.AccountTest.open;
import static com.service.view.activity.AccountTest.tap;
import static com.service.view.activity.AccountTest.text;
import static com.service.view.activity.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.support.application.AtApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nuosheng.courier.R;
import com.service.Harness;
import com.service.app.UpdateService;
import com.service.share.CacheDirs;
import com.service.view.widget.dialog.ShareDlg;
import com.service.view.widget.dialog.UpdateDlg;
import com.service.view.widget.dialog.UploadImgDlg;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The "Me" page, personal info, the avatar, the mobile number, settings, updates and sharing. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Before
    public void setUp() {
        Harness.freshProcess();
    }

    /** Home's avatar opens the "Me" page; waits until it shows the server's data. */
    static Activity me(Activity home) {
        Activity me = open(home, R.id.home_user_image);
        // The balance is filled only from the server's answer, so a non-empty balance marks the
        // page as loaded; returning earlier would compare against empty views.
        assertTrue(waitFor(() -> !text(me, R.id.user_wallet_balance).isEmpty()));
        return me;
    }

    /** Home, "Me", personal info. */
    static Activity info(Activity home) {
        return open(me(home), R.id.user_info);
    }

    /** Home, "Me", personal info, settings. */
    static Activity settings(Activity home) {
        return open(info(home), R.id.set);
    }

    /** Taps the settings row with this key. */
    static void choose(Activity settings, String key) {
        // The same margin over the app's 200 ms click throttle that tap uses.
        Harness.settle(250);
        ListView list = settings.findViewById(android.R.id.list);
        // The settings screen attaches its preference adapter after it is built, so the row search
        // waits for it.
        assertTrue(waitFor(() -> list.getAdapter() != null));
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            // Rows are matched by Preference key, not by position, so adding or reordering rows
            // does not change which row a caller taps. performItemClick goes through the ListView
            // so that the preference's own click handling runs.
            if (row instanceof Preference && key.equals(((Preference) row).getKey())) {
                list.performItemClick(rows.getView(i, null, list), i, rows.getItemId(i));
                return;
            }
        }
        // A key with no row fails the test instead of doing nothing.
        fail("no settings row " + key);
    }

    /** The user picks this file in the app the activity started for a result (camera, gallery). */
    static void pick(Activity activity, File file) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        // Null means the tapped row never called startActivityForResult.
        if (asked == null) {
            throw new AssertionError("nothing was started for a result");
        }
        // The picker launch also sits in the application's started-activity queue; taking it out
        // keeps a later next() or getNextStartedActivity from seeing it.
        shadowOf(app()).getNextStartedActivity(); // taken by the picking app
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static JsonObject courierInfo() {
        String answer = ask("v2d0/courier/info.json", AtApplication.getAtApplication().getHttpHeader());
        // The whole answer is parsed and only its courierInfo object is returned; if that member
        // is absent, getAsJsonObject gives null.
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("courierInfo");
    }

    @Test
    public void theMePageAndPersonalInfoShowTheServersDataAndTheAvatarIsChanged() throws IOException {
        Activity me = me(home("13800138000", "123456"));
        JsonObject held = courierInfo();
        assertEquals(held.get("name").getAsString(), text(me, R.id.user_name));
        assertEquals(held.get("expressCompanys").getAsString(), text(me, R.id.user_com));
        assertEquals(held.get("assetsAmount").getAsString(), text(me, R.id.user_wallet_balance));
        // The income and completed-order fields show the server's numbers with a unit character
        // appended.
        assertEquals(held.get("todayIncome").getAsString() + "元", text(me, R.id.user_income));
        assertEquals(held.get("todayCompleteOrder").getAsString() + "单", text(me, R.id.user_completion));
        JsonObject statistics = held.getAsJsonObject("statistics");
        assertEquals(statistics.get("score").getAsString(), text(me, R.id.user_score_num));
        assertEquals(statistics.get("yesterdayReceiveRate").getAsString() + "%", text(me, R.id.user_pickup_rate));
        // The message dot follows the newMessage flag: "Y" shows it and any other value hides it.
        assertEquals("Y".equals(held.get("newMessage").getAsString()) ? View.VISIBLE : View.GONE,
                me.findViewById(R.id.user_message_prompt).getVisibility());
        Activity info = open(me, R.id.user_info);
        assertEquals("李明", text(info, R.id.name));
        assertEquals("13800138000", text(info, R.id.phone));
        assertEquals("已认证", text(info, R.id.auth_succeed));
        assertEquals(held.get("expressCompanys").getAsString(), text(info, R.id.company));

        tap(info, R.id.layout_head);
        shown(UploadImgDlg.class).findViewById(R.id.galleryBtn).performClick();
        File photo = new File(app().getCacheDir(), "head.png");
        // A few text bytes are enough for the picture, because the test only checks that the same
        // bytes come back from the server.
        Files.write(photo.toPath(), "a picture".getBytes(StandardCharsets.UTF_8));
        pick(info, photo);
        // Exactly one update.json call shows that the upload ends in a single profile update.
        assertTrue(waitFor(() -> SERVER.hits("v2d0/courier/update.json") == 1));
        String head = courierInfo().get("headPicture").getAsString();
        assertTrue(head, head.endsWith("-head.png"));
        // headPicture is a full URL; removing SERVER's base URL leaves the path that ask expects,
        // and fetching that path must return the bytes written above.
        assertEquals("a picture", ask(head.substring(SERVER.baseUrl().length()), null));
    }

    @Test
    public void anUnverifiedCourierIsSentToVerificationInsteadOfChangingTheAvatarOrMobile() {
        Activity info = info(home("13900139000", "654321"));
        // This courier is not verified, which the auth field shows.
        assertEquals("完善资料", text(info, R.id.auth_succeed));
        for (int row : new int[]{R.id.layout_head, R.id.layout_phone}) {
            tap(info, row);
            // A one-element array lets the lambda keep the intent it polls for, because captured
            // locals must be effectively final.
            Intent[] opened = new Intent[1];
            assertTrue(waitFor(() -> (opened[0] = shadowOf(app()).getNextStartedActivity()) != null));
            // The fragment to show is passed as an extra keyed by ManagerFragmentActivity's class
            // name; each of the two rows opens complete_info_fragment and toasts instead of doing
            // its own task.
            assertEquals("complete_info_fragment", opened[0].getStringExtra(ManagerFragmentActivity.class.getName()));
            assertEquals("请先提交认证资料", ShadowToast.getTextOfLatestToast());
        }
        // No SMS request shows that the mobile row never reached its code step.
        assertEquals(0, SERVER.hits("v2d0/sms/sendVerifi.json"));
    }

    @Test
    public void thePasswordIsChangedWithTheOldOneFromSettings() {
        Activity settings = settings(home("13800138000", "123456"));
        choose(settings, "pre_settings_change_password");
        Activity change = next();
        assertEquals("修改密码", change.getTitle().toString());
        // A wrong old password is refused with a toast, and the screen stays open for a retry.
        type(change, R.id.et_pwd_old, "000000");
        type(change, R.id.et_pwd_new, "abcdef");
        type(change, R.id.et_pwd_confirm, "abcdef");
        tap(change, R.id.tv_affirm);
        assertTrue(toastSeen("原密码错误"));
        assertFalse(change.isFinishing());
        type(change, R.id.et_pwd_old, "123456");
        tap(change, R.id.tv_affirm);
        assertTrue(toastSeen("密码修改成功"));
        assertTrue(change.isFinishing());
        assertTrue(logsIn("13800138000", "abcdef"));
        // The server now holds only the new password.
        assertFalse(logsIn("13800138000", "123456"));
    }

    @Test
    public void theBoundMobileIsChangedInTwoStepsBySmsCodes() {
        Activity oldNumber = open(info(home("13800138000", "123456")), R.id.layout_phone);
        assertEquals("旧手机号码", oldNumber.getTitle().toString());
        // The bound number is shown grouped 3-4-4 and cannot be edited, so the first code goes to
        // the current number.
        assertEquals("138 0013 8000", text(oldNumber, R.id.et_tel_view));
        assertFalse(oldNumber.findViewById(R.id.et_tel_view).isEnabled());
        tap(oldNumber, R.id.id_send);
        assertTrue(waitFor(() -> SERVER.lastCode("13800138000") != null));
        type(oldNumber, R.id.et_code, SERVER.lastCode("13800138000"));
        Harness.tapMenu(oldNumber, R.id.menu_next);
        Activity newNumber = next();
        assertEquals("新手机号码", newNumber.getTitle().toString());
        type(newNumber, R.id.et_tel_view, "13600136000");
        tap(newNumber, R.id.id_send);
        assertTrue(waitFor(() -> SERVER.lastCode("13600136000") != null));
        type(newNumber, R.id.et_code, SERVER.lastCode("13600136000"));
        // The second step confirms with menu_sure, where the first used menu_next.
        Harness.tapMenu(newNumber, R.id.menu_sure);
        assertTrue(toastSeen("手机号修改成功，请重新登录"));
        assertTrue(next() instanceof LoginActivity);
        assertTrue(logsIn("13600136000", "123456"));
        // The change moves the account to the new mobile, and the old one no longer logs in.
        assertFalse(logsIn("13800138000", "123456"));
    }

    @Test
    public void settingsSendFeedbackShowTheVersionRateTheAppAndFindNoNewerVersion() {
        Activity settings = settings(home("13800138000", "123456"));
        choose(settings, "pre_settings_feedback");
        Activity suggest = next();
        type(suggest, R.id.suggest, "希望增加夜间模式");
        Harness.tapMenu(suggest, R.id.menu_sure);
        assertTrue(toastSeen("感谢您的反馈"));
        assertTrue(suggest.isFinishing());
        // One suggest.json hit shows the feedback was sent once before the screen closed.
        assertEquals(1, SERVER.hits("v2d0/courier/suggest.json"));

        choose(settings, "pre_settings_about");
        assertEquals("当前版本 v1.0", text(next(), R.id.ver));

        choose(settings, "pre_settings_update");
        // With no release published on SERVER in this test, the update check only says the app is
        // up to date.
        assertTrue(toastSeen("已经是最新版本"));

        choose(settings, "pre_settings_high_praise");
        // Without activity checks, the market intent is simply recorded, so its action and URI can
        // be read.
        Intent market = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.nuosheng.courier", market.getDataString());
        // Turning on checkActivities makes starting an activity that nothing handles throw, so the
        // second tap follows the app's fallback path and shows its toast.
        shadowOf(app()).checkActivities(true); // a device without an app market
        choose(settings, "pre_settings_high_praise");
        assertTrue(toastSeen("请手动打开应用市场评价哦"));
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndDownloaded() throws IOException {
        // The last argument is false here and true in aForcedUpdateCannotBeClosed, where the
        // dialog cannot be dismissed.
        SERVER.release(2, "1.1.0", "修复若干问题", false);
        Activity home = home("13800138000", "123456");
        shown(UpdateDlg.class).findViewById(R.id.cancel).performClick(); // Home checks once by itself
        Activity settings = settings(home);
        choose(settings, "pre_settings_update");
        Dialog update = shown(UpdateDlg.class);
        assertEquals("最新版本:1.1.0", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复若干问题", ((TextView) update.findViewById(R.id.tv_log)).getText().toString());
        update.findViewById(R.id.sure).performClick();
        assertTrue(toastSeen("正在后台下载更新中"));
        Intent download = shadowOf(app()).getNextStartedService();
        // The download runs in a started service whose intent carries the apk URL, built from
        // SERVER's base.
        assertEquals(SERVER.baseUrl() + "app.apk", download.getStringExtra("url"));
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1); // the system runs it
        File apk = new File(CacheDirs.getDownloadDir(app()), "atxiaogeb.apk");
        // The service writes a fixed file name in the download directory; waitFor polls until the
        // file exists.
        assertTrue(waitFor(apk::isFile));
        assertEquals(1, SERVER.hits("app.apk"));
        // One request and identical content show that the apk was fetched once and saved whole.
        assertEquals(ask("app.apk", null), new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        Intent[] install = new Intent[1];
        assertTrue(waitFor(() -> (install[0] = shadowOf(app()).getNextStartedActivity()) != null));
        // Once the download is done, an activity is started for the package-archive MIME type so
        // the apk can be installed.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void aForcedUpdateCannotBeClosed() {
        SERVER.release(3, "2.0.0", "", true);
        home("13800138000", "123456");
        Dialog update = shown(UpdateDlg.class);
        assertEquals("您的版本过低,需要更新后使用", ((TextView) update.findViewById(R.id.tv_log)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.cancel).getVisibility());
        // A forced update has no cancel button and cannot be cancelled.
        assertFalse(shadowOf(update).isCancelable());
        update.findViewById(R.id.sure).performClick();
        // Pressing update still leaves the dialog showing while the download service starts.
        assertTrue(update.isShowing());
        assertEquals(UpdateService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void anInvitePageIsSharedFromTheMePage() throws IOException {
        Activity invite = open(me(home("13800138000", "123456")), R.id.user_invitation_layout);
        assertEquals("邀请赚钱", invite.getTitle().toString());
        WebView page = invite.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(
                "http://res.invite.example/res/h5/invite/html/invite_b.html?courierId=C1001&signature="));
        String sso = shadowOf(page).getLastAdditionalHttpHeaders().get("sso");
        // Asking the server with the page's sso header proves the header is the live session
        // token.
        assertTrue(ask("v2d0/courier/info.json", sso).contains("\"successful\"")); // the session's token
        // The page's share button is a link "share::url|title|text|picture".
        String link = "share::" + URLEncoder.encode("http://res.invite.example/i.html|邀请有礼|一起赚钱|http://res.invite.example/logo.png", "UTF-8");
        // Calling shouldOverrideUrlLoading directly hands the link to the app's WebView client, as
        // the page's button would.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        Dialog share = shown(ShareDlg.class);
        // The dialog's image view must already hold a drawable before any share target is chosen.
        assertNotNull(((ImageView) share.findViewById(R.id.erweima)).getDrawable());
        share.findViewById(R.id.ll_wexin).performClick();
        assertFalse(share.isShowing());
        // Choosing a share target closes the dialog, and in this environment the share ends with
        // the failure toast.
        assertTrue(toastSeen("分享失败"));
    }
}
