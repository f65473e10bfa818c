/*
 * Drives the app's account flows end to end under Robolectric, starting each test from a fresh
 * process and walking real screens from the welcome guide to Login and beyond. The static helpers
 * toLogin, home, open, tap, type, text and logsIn are also imported by MeTest, so changing how
 * they wait or throttle affects both classes. Each outcome is checked three ways: in the UI
 * (toasts, titles, visibility, finishing activities), in the session that SessionManager holds,
 * and on the harness's SERVER, through ask and logsIn or its hit counters and recorded SMS codes.
 */
package com.service.view.activity;

import static com.service.Harness.SERVER;
import static com.service.Harness.ask;
import static com.service.Harness.next;
import static com.service.Harness.toastSeen;
import static com.service.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.base.support.application.AtApplication;
import com.nuosheng.courier.R;
import com.service.Harness;
import com.service.network.manager.SessionManager;
import com.service.view.fragment.OrdersTest;
import com.service.view.widget.dialog.ExitAppDlg;
import com.service.view.widget.dialog.RemindDlg;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signing up, the agreement, a forgotten password, logging out and a session the server ended. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before every test, so each test begins in the harness's fresh process rather than in
     * whatever state the previous test left behind.
     */
    @Before
    public void setUp() {
        Harness.freshProcess();
    }

    /** A first start: the welcome screen, the guide to its last page, then Login. */
    static Activity toLogin() {
        Activity guide = StartTest.start();
        // The guide is left only after SERVER has seen config.json, so the startup request has
        // already been made; if waitFor gives up and returns false, the assertion fails the test
        // instead of letting it hang.
        assertTrue(waitFor(() -> SERVER.hits("config.json") > 0));
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        guide.findViewById(R.id.fly).performClick();
        return next();
    }

    /** From the start to Home, logged in with this account. */
    static Activity home(String mobile, String password) {
        // The screen that opens after logIn submits must be Home; any other activity fails the
        // assertion below rather than being returned to the caller.
        Harness.logIn(toLogin(), mobile, password);
        Activity home = next();
        assertTrue(home instanceof HomeActivity);
        return home;
    }

    /** Taps a view (after the 200 ms the app's click throttle needs) and returns the screen it opens. */
    static Activity open(Activity from, int id) {
        tap(from, id);
        return next();
    }

    static void tap(Activity on, int id) {
        // Settling 250 ms gives a margin over the 200 ms throttle, so a tap that follows an
        // earlier one is not swallowed.
        Harness.settle(250);
        on.findViewById(id).performClick();
    }

    static void type(Activity on, int id, String text) {
        ((EditText) on.findViewById(id)).setText(text);
    }

    static String text(Activity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    static boolean logsIn(String mobile, String password) {
        // Asks SERVER directly, without the UI, so a test can check which password the server now
        // accepts; an answer containing "successful" counts as a login. The mobile and password go
        // into the query unencoded, so callers pass only digits and letters.
        return ask("v2d0/courier/logon.json?mobile=" + mobile + "&passwd=" + password, null).contains("\"successful\"");
    }

    @Test
    public void signingUpWithAnSmsCodeLandsLoggedInOnHome() {
        Activity register = open(toLogin(), R.id.rl_register);
        type(register, R.id.et_phone, "13700137000");
        tap(register, R.id.id_send);
        assertTrue(toastSeen("验证码已发送"));
        // The send button starts counting down once the code goes out; the next line checks that
        // it is no longer clickable at 59 seconds left.
        assertTrue(waitFor(() -> text(register, R.id.id_send).equals("59 秒后重新发送")));
        assertFalse(register.findViewById(R.id.id_send).isClickable());
        // SERVER records the last code sent to each mobile, so the test types the real code.
        type(register, R.id.et_code, SERVER.lastCode("13700137000"));
        type(register, R.id.et_word, "abc123");
        tap(register, R.id.bt_register);
        Activity home = next();
        assertTrue(home instanceof HomeActivity);
        assertTrue(toastSeen("注册成功"));
        assertTrue(register.isFinishing());
        assertTrue(SessionManager.getInstance().isLoggedIn());
        assertTrue(logsIn("13700137000", "abc123"));
        RecyclerView mine = OrdersTest.myOrders((HomeActivity) home);
        // Waiting for the order list request and then settling lets the server's answer reach the
        // adapter, so the zero count is measured on a filled list and not on one still loading.
        assertTrue(waitFor(() -> SERVER.hits("v2d0/order/courier/list.json") > 0));
        Harness.settle(1000);
        assertEquals("a new account has no orders", 0, mine.getAdapter().getItemCount());
    }

    @Test
    public void signUpRefusesAShortCodeOrPasswordShowsTheServersInfoForAWrongCodeAndCanBeGivenUp() {
        Activity register = open(toLogin(), R.id.rl_register);
        type(register, R.id.et_phone, "13700137000");
        tap(register, R.id.id_send);
        assertTrue(waitFor(() -> SERVER.lastCode("13700137000") != null));
        // A three-digit code is refused by the app's own length check before any request is made.
        type(register, R.id.et_code, "123");
        type(register, R.id.et_word, "abc123");
        tap(register, R.id.bt_register);
        assertTrue(toastSeen("请输入4位验证码"));
        type(register, R.id.et_code, SERVER.lastCode("13700137000"));
        type(register, R.id.et_word, "abc12");
        tap(register, R.id.bt_register);
        assertTrue(toastSeen("请输入6至16位密码"));
        // With no register.json hit, both refusals above happened on the device.
        assertEquals(0, SERVER.hits("v2d0/courier/register.json"));
        // Appending a digit gives a code of the right form but the wrong value, so this time the
        // request reaches SERVER and its error text is shown.
        type(register, R.id.et_code, SERVER.lastCode("13700137000") + "9");
        type(register, R.id.et_word, "abc123");
        tap(register, R.id.bt_register);
        assertTrue(toastSeen("验证码错误或已失效"));
        assertFalse(register.isFinishing());
        assertFalse(logsIn("13700137000", "abc123"));
        register.onBackPressed(); // giving up asks first
        Dialog giveUp = Harness.shown(RemindDlg.class);
        assertEquals("确认要放弃注册吗？", ((TextView) giveUp.findViewById(R.id.tv_msg)).getText().toString());
        giveUp.findViewById(R.id.id_sure).performClick();
        assertTrue(register.isFinishing());
    }

    @Test
    public void theServiceAgreementOpensWithTheVersionHeaderAndNoSession() {
        Activity agreement = open(open(toLogin(), R.id.rl_register), R.id.tv_clause);
        assertTrue(agreement instanceof WebViewActivity);
        assertEquals("服务协议", agreement.getTitle().toString());
        WebView page = agreement.findViewById(R.id.webView);
        assertEquals("http://res.courier.example/res/h5/agreement/agreement.html", shadowOf(page).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
        assertEquals("ANDROID_B_1.0", headers.get("version"));
        // No one has logged in yet, so the page is loaded with the version header and without an
        // sso header.
        assertFalse(headers.containsKey("sso"));
    }

    @Test
    public void aForgottenPasswordIsSetAgainBySmsCodeAndLandsOnHome() {
        Activity sendCode = open(toLogin(), R.id.rl_forget);
        assertEquals("忘记密码", sendCode.getTitle().toString());
        type(sendCode, R.id.et_tel_view, "13900139000");
        tap(sendCode, R.id.id_send);
        assertTrue(waitFor(() -> SERVER.lastCode("13900139000") != null));
        type(sendCode, R.id.et_code, SERVER.lastCode("13900139000"));
        Harness.tapMenu(sendCode, R.id.menu_next);
        Activity reset = next();
        assertEquals("找回密码", reset.getTitle().toString());
        // The reset screen asks only for the new password and its confirmation; the old-password
        // field that MeTest's change screen fills is GONE here.
        assertEquals(View.GONE, reset.findViewById(R.id.et_pwd_old).getVisibility());
        type(reset, R.id.et_pwd_new, "newpass");
        type(reset, R.id.et_pwd_confirm, "newpass");
        tap(reset, R.id.tv_affirm);
        assertTrue(next() instanceof HomeActivity);
        assertTrue(toastSeen("密码已重置"));
        assertTrue(logsIn("13900139000", "newpass"));
        // 654321 is this account's password before the reset (MeTest logs in with it), so it must
        // now be refused.
        assertFalse(logsIn("13900139000", "654321"));
    }

    @Test
    public void theCodeStepsRefuseABadMobileAShortCodeAndAMismatchedPassword() {
        Activity sendCode = open(toLogin(), R.id.rl_forget);
        // Seven digits fail the mobile check, and zero sendVerifi.json hits prove that no SMS was
        // requested.
        type(sendCode, R.id.et_tel_view, "1390013");
        tap(sendCode, R.id.id_send);
        assertTrue(toastSeen("手机号码不正确"));
        assertEquals(0, SERVER.hits("v2d0/sms/sendVerifi.json"));
        type(sendCode, R.id.et_tel_view, "13900139000");
        type(sendCode, R.id.et_code, "123");
        Harness.tapMenu(sendCode, R.id.menu_next);
        assertTrue(toastSeen("请输入4位验证码"));
        // peekNextStartedActivity leaves the queue as it is; null shows that the short code kept
        // the screen from moving on.
        assertNull(shadowOf(Harness.app()).peekNextStartedActivity());
        // No code was ever sent to this mobile, yet any four digits are enough to reach the reset
        // screen.
        type(sendCode, R.id.et_code, "1234");
        Harness.tapMenu(sendCode, R.id.menu_next);
        Activity reset = next();
        type(reset, R.id.et_pwd_new, "newpass");
        type(reset, R.id.et_pwd_confirm, "newpas5");
        tap(reset, R.id.tv_affirm);
        assertTrue(toastSeen("您输入的密码不相同"));
        assertEquals(0, SERVER.hits("v2d0/courier/forgotPasswd.json"));
    }

    @Test
    public void loggingOutFromSettingsEndsTheSessionAndOpensLogin() {
        Activity settings = MeTest.settings(home("13800138000", "123456"));
        // The token is saved before logging out so the server can be asked afterwards whether that
        // session still works; 500000 in its answer means the session has ended.
        String token = AtApplication.getAtApplication().getHttpHeader();
        MeTest.choose(settings, "pre_settings_out");
        Harness.shown(ExitAppDlg.class).findViewById(R.id.id_sure).performClick();
        assertTrue(next() instanceof LoginActivity);
        assertTrue(toastSeen("账号未登录，需要重新登录....."));
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertTrue(ask("v2d0/courier/info.json", token).contains("\"500000\""));
    }

    @Test
    public void anAnswerWithCode500000EndsTheSessionAndOpensLogin() {
        Activity home = home("13800138000", "123456");
        Harness.settle(1000);
        SERVER.reset(); // the server forgets every session
        // Opening the Me page sends a request with a session the server no longer knows. The
        // 500000 answer sends the app to Login, showing both the expiry toast and the
        // not-logged-in toast.
        assertTrue(open(home, R.id.home_user_image) instanceof ManagerFragmentActivity);
        assertTrue(next() instanceof LoginActivity);
        assertTrue(toastSeen("登录已过期，请重新登录"));
        assertTrue(toastSeen("账号未登录，需要重新登录....."));
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }
}
