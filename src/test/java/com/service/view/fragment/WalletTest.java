/*
 * Exercises the wallet screens under Robolectric as a logged-in courier reaches them from Home and
 * Me, checking what they show against the harness server's data. The wallet helper logs in, waits
 * for the session to learn the courier's status and for Me to show a balance, then opens the
 * wallet. Other helpers type with a pause for debounced checks, long-press, scroll lists and pick
 * bank types. The api helper calls the server directly with the app's session header, both to
 * check server state after a screen acts and to change it behind a screen's back. Each test starts
 * from a fresh process.
 */
package com.service.view.fragment;

import static com.service.Harness.SERVER;
import static com.service.Harness.next;
import static com.service.Harness.settle;
import static com.service.Harness.toastSeen;
import static com.service.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.base.support.application.AtApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nuosheng.courier.R;
import com.service.Harness;
import com.service.network.manager.CourierSession;
import com.service.view.activity.HomeActivity;
import com.service.view.activity.LoginActivity;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The wallet as a courier reaches it (Home, Me, wallet): amounts, withdrawal, records and bank cards. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        Harness.freshProcess();
    }

    // ------------------------------------------------------------ helpers

    static String text(View parent, int id) {
        // Throws a ClassCastException if the view with this id is not a TextView, and a
        // NullPointerException if no view has it.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searches the whole window, so views outside the content layout are found too.
        return text(a.getWindow().getDecorView(), id);
    }

    static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recycler_view);
    }

    /** Waits until the list shows this many items and returns the visible row at index. */
    static View row(Activity a, int items, int index) {
        // Waits for both the adapter's count and the laid-out children, since items can exist
        // before their rows are bound.
        assertTrue(waitFor(() -> list(a).getAdapter().getItemCount() == items && list(a).getChildCount() > index));
        return list(a).getChildAt(index);
    }

    /** Taps the view and returns the screen that opens. */
    static Activity open(Activity a, int id) {
        // Clicks directly with no pause, so it must not follow another tap that the screen
        // throttles.
        a.findViewById(id).performClick();
        return next();
    }

    /** Types into the field and lets the screen's debounced check run. */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // Leaves half a second for the field's debounced validation to update the error text and
        // the submit button.
        settle(500);
    }

    /** Logs in, lets Home learn the courier's status, then taps the avatar (Me) and the wallet row. */
    static Activity wallet(String mobile, String password, String status) {
        // Starts at Login, skipping the launcher and guide that VerifyTest goes through.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Harness.logIn(login, mobile, password);
        Activity home = next();
        assertTrue(home instanceof HomeActivity);
        // Home fetches the courier's status after login; the wallet's rules depend on it, so the
        // test waits for the session to hold the expected value.
        assertTrue(waitFor(() -> status.equals(CourierSession.getInstance().getCourierStatus())));
        Activity me = open(home, R.id.home_user_image);
        // Waits until Me has shown a balance before opening the wallet.
        assertTrue(waitFor(() -> !text(me, R.id.user_wallet_balance).isEmpty()));
        return open(me, R.id.user_wallet_layout);
    }

    /** Asks the server directly with the app's session, as another device of the same courier would. */
    static JsonObject api(String method, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            // Sends the same header the app uses for its session, so the server treats these calls
            // as the logged-in courier.
            c.setRequestProperty("sso", AtApplication.getAtApplication().getHttpHeader());
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                // Parses the body as a JSON object; a body that is not one throws from
                // getAsJsonObject.
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            // Turns network failures, including error statuses that make getInputStream throw,
            // into a test failure.
            throw new AssertionError(e);
        }
    }

    static String serverBalance() {
        // The server's current balance as text, compared against what the screens show.
        return api("GET", "v2d0/courier/info.json", null).getAsJsonObject("courierInfo").get("assetsAmount").getAsString();
    }

    /** A finger held on the view past the long-press timeout, then lifted. */
    static void longPress(View v) {
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advances the main looper past the system long-press timeout plus a margin so the
        // long-click handler fires while the finger is down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 300));
        // Lifts at the same point, so the gesture reads as a long press and not a move.
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        settle(300);
    }

    /** Scrolls the list to its last row and waits until it comes to rest there. */
    static void scrollToEnd(Activity a) {
        RecyclerView list = list(a);
        int last = list.getAdapter().getItemCount() - 1;
        list.smoothScrollToPosition(last);
        // Waits until scrolling has stopped and the last laid-out child is the adapter's last
        // item.
        assertTrue(waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)) == last));
    }

    /** Opens the bank type list from the card screen and picks the type in this row. */
    static void pickBankType(Activity card, int index, String name) {
        Activity types = open(card, R.id.type);
        // The type list holds three entries; its first entry is checked to confirm the list
        // loaded.
        assertEquals("工商银行", text(row(types, 3, 0), R.id.name));
        row(types, 3, index).performClick();
        // Tapping a type closes the list at once.
        assertTrue(types.isFinishing());
        assertTrue(waitFor(() -> text(card, R.id.type).equals(name)));
    }

    // ------------------------------------------------------------ jobs

    @Test
    public void theWalletShowsTheServersAmountsAndSendsAnUnverifiedCourierToCompleteInfo() {
        Activity wallet = wallet("13800138000", "123456", "VERIFI_COMPLETE");
        assertEquals("我的钱包", wallet.getTitle().toString());
        // The three amounts come from the server's record for this courier.
        assertEquals("568.50", text(wallet, R.id.assets_amount));
        assertEquals("1260.00", text(wallet, R.id.sumIncome));
        assertEquals("12.00", text(wallet, R.id.noGiveReward));

        // Logs in again as the unverified courier; the cash button sends that courier to the
        // information form.
        Activity unverified = wallet("13900139000", "654321", "REGISTER");
        Activity info = open(unverified, R.id.cash);
        assertTrue(toastSeen("请先提交认证资料"));
        assertEquals("完善信息", info.getTitle().toString());
        // The unverified path never asks for bank cards.
        assertEquals(0, SERVER.hits("v2d0/courier/bankList.json"));
    }

    @Test
    public void withdrawingRefusesAmountsOutOfRangeAndAGoodOneLowersTheBalanceAndAddsARecord() {
        Activity wallet = wallet("13800138000", "123456", "VERIFI_COMPLETE");
        Activity cash = open(wallet, R.id.cash);
        assertEquals("工商银行", text(cash, R.id.bank_name));
        assertEquals("储蓄卡尾号3445", text(cash, R.id.bank_num));
        // The available amount matches the wallet balance, and the minimum comes with it.
        assertEquals("可提现568.50元（最低提现100.00元）", text(cash, R.id.max_money));
        View submit = cash.findViewById(R.id.submit);

        // One cent over the available 568.50 is refused.
        type(cash, R.id.et_money, "568.51");
        assertTrue(waitFor(() -> text(cash, R.id.tv_error_msg).equals("超过可提现额度")));
        assertFalse(submit.isEnabled());
        // One cent under the 100.00 minimum is refused.
        type(cash, R.id.et_money, "99.99");
        assertTrue(waitFor(() -> text(cash, R.id.tv_error_msg).equals("最低提现100.00元")));
        assertFalse(submit.isEnabled());
        type(cash, R.id.et_money, "150.505");
        // The field keeps only two decimals, so 150.505 becomes 150.50.
        assertEquals("150.50", text(cash, R.id.et_money));
        assertTrue(waitFor(submit::isEnabled));
        assertEquals(View.GONE, cash.findViewById(R.id.tv_error_msg).getVisibility());

        submit.performClick();
        assertTrue(toastSeen("提现申请已提交"));
        assertTrue(cash.isFinishing());
        // 568.50 minus 150.50 leaves 418.00, shown by the wallet and held by the server.
        assertTrue(waitFor(() -> text(wallet, R.id.assets_amount).equals("418.00")));
        assertEquals("418.00", serverBalance());
        JsonObject records = api("GET", "v2d0/courier/extractRecord.json", null);
        // Two earlier withdrawals plus the new one make three, with the newest first and still
        // being processed.
        assertEquals(3, records.get("count").getAsInt());
        JsonObject newest = records.getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals(150.5, newest.get("amount").getAsDouble(), 0.001);
        assertEquals("EXTRACT_ING", newest.get("status").getAsString());
    }

    @Test
    public void withdrawalRecordsAccountRecordsPageByPageAndUnsettledRewards() {
        Activity wallet = wallet("13800138000", "123456", "VERIFI_COMPLETE");

        Activity cash = open(wallet, R.id.cash);
        // The record menu on the cash screen opens withdrawal records; the same menu on the wallet
        // opens account records.
        shadowOf(cash).clickMenuItem(R.id.menu_record);
        Activity withdrawals = next();
        assertEquals("提现记录", withdrawals.getTitle().toString());
        View done = row(withdrawals, 2, 0);
        assertEquals("200.00元", text(done, R.id.amount));
        assertEquals("提现成功", text(done, R.id.status));
        View failed = row(withdrawals, 2, 1);
        assertEquals("提现失败", text(failed, R.id.status));
        assertEquals("银行卡信息有误", text(failed, R.id.fail_reason));

        shadowOf(wallet).clickMenuItem(R.id.menu_record);
        Activity assets = next();
        assertEquals("账户明细", assets.getTitle().toString());
        // The first page brings ten rows, from one request.
        assertEquals("+12.00元", text(row(assets, 10, 0), R.id.trade_amount));
        assertEquals(1, SERVER.hits("v2d0/courier/assetsRecordList.json"));
        scrollToEnd(assets);
        // Scrolling to the end loads a second page of two more rows.
        assertTrue(waitFor(() -> list(assets).getAdapter().getItemCount() == 12));
        settle(1100); // past the screen's one-second throttle, so a further page would be asked for
        scrollToEnd(assets);
        settle(500);
        View last = list(assets).getChildAt(list(assets).getChildCount() - 1);
        assertEquals("期初余额", text(last, R.id.info));
        assertEquals("+600.00元", text(last, R.id.trade_amount));
        // Two requests in all: scrolling to the end again after the second page asks for nothing
        // further.
        assertEquals(2, SERVER.hits("v2d0/courier/assetsRecordList.json"));

        // The reward button opens the list of rewards not yet settled.
        Activity rewards = open(wallet, R.id.reward);
        assertEquals("待结算", rewards.getTitle().toString());
        View first = row(rewards, 2, 0);
        assertEquals("新人奖励", text(first, R.id.itemName));
        assertEquals("+10.00元", text(first, R.id.reward));
    }

    @Test
    public void aBankCardIsDeletedAfterTheConfirmDialogThenAddedAndUpdated() {
        Activity wallet = wallet("13800138000", "123456", "VERIFI_COMPLETE");
        Activity cash = open(wallet, R.id.cash);
        Activity banks = open(cash, R.id.layout_bank);
        assertEquals("3445", text(row(banks, 1, 0), R.id.num));

        // A long press on the card row asks for confirmation before deleting.
        longPress(row(banks, 1, 0));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("确定删除此银行卡？", text(confirm.getWindow().getDecorView(), R.id.tv_msg));
        assertNull("a long press opens nothing else", shadowOf(Harness.app()).peekNextStartedActivity());
        confirm.findViewById(R.id.id_sure).performClick();
        // Deleting the only card closes both the card list and the cash screen.
        assertTrue(waitFor(() -> banks.isFinishing() && cash.isFinishing()));
        assertEquals(0, api("GET", "v2d0/courier/bankList.json", null).getAsJsonArray("datas").size());

        // With no card left, the cash button opens the add-card screen instead.
        Activity add = open(wallet, R.id.cash);
        assertEquals("添加银行卡", add.getTitle().toString());
        assertEquals("李明", text(add, R.id.name));
        assertFalse(add.findViewById(R.id.submit).isEnabled());
        // Clears the name the screen filled in, to show submit needs a holder's name.
        type(add, R.id.name, "");
        pickBankType(add, 2, "招商银行");
        type(add, R.id.card_num, "6225880102030402");
        add.findViewById(R.id.city).performClick();
        assertTrue(waitFor(() -> add.findViewById(R.id.switch_address_view).getVisibility() == View.VISIBLE));
        settle(500);
        ((WheelPicker) add.findViewById(R.id.switch_province)).setSelectedItemPosition(3);
        add.findViewById(R.id.switch_ok).performClick();
        assertTrue(waitFor(() -> text(add, R.id.city).equals("浙江省 杭州市")));
        assertFalse("no holder's name yet", add.findViewById(R.id.submit).isEnabled());
        type(add, R.id.name, "李明");
        assertTrue(waitFor(add.findViewById(R.id.submit)::isEnabled));
        add.findViewById(R.id.submit).performClick();
        // This card number is refused on the device, so no add request reaches the server.
        assertTrue(toastSeen("银行卡号不正确"));
        assertEquals(0, SERVER.hits("v2d0/courier/addBank.json"));

        type(add, R.id.card_num, "6225880102030401");
        add.findViewById(R.id.submit).performClick();
        assertTrue(toastSeen("银行卡添加成功"));
        // A successful add opens the cash screen again with the new card.
        Activity cashAgain = next();
        assertTrue(add.isFinishing());
        assertEquals("招商银行", text(cashAgain, R.id.bank_name));
        assertEquals("储蓄卡尾号0401", text(cashAgain, R.id.bank_num));

        Activity banksAgain = open(cashAgain, R.id.layout_bank);
        row(banksAgain, 1, 0).performClick();
        Activity update = next();
        // Lets the update screen fill in the card's saved details before they are read.
        settle(500);
        assertEquals("更新银行卡", update.getTitle().toString());
        assertEquals("杭州市", text(update, R.id.city));
        pickBankType(update, 1, "建设银行");
        type(update, R.id.card_num, "6217001234567890122");
        update.findViewById(R.id.submit).performClick();
        assertTrue(toastSeen("银行卡修改成功"));
        assertTrue(update.isFinishing());
        // The card list refreshes to show the new number's last four digits.
        assertTrue(waitFor(() -> text(row(banksAgain, 1, 0), R.id.num).equals("0122")));
        JsonObject card = api("GET", "v2d0/courier/bankList.json", null).getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals("建设银行", card.get("bankName").getAsString());
        // The update kept the city chosen when the card was added.
        assertEquals("330100", card.get("openCityId").getAsString());
    }

    // ------------------------------------------------------------ error paths

    @Test
    public void aWithdrawalTheServerRefusesShowsItsReasonAndKeepsTheScreenOpen() {
        Activity wallet = wallet("13800138000", "123456", "VERIFI_COMPLETE");
        Activity cash = open(wallet, R.id.cash);
        // Meanwhile the same courier withdraws 500.00 on another device.
        assertEquals("successful", api("POST", "v2d0/courier/addExtract.json", "amount=500&accountBankId=K1").get("status").getAsString());

        // 150 passes the screen's own checks against the old balance, so only the server can
        // refuse it.
        type(cash, R.id.et_money, "150");
        assertTrue(waitFor(cash.findViewById(R.id.submit)::isEnabled));
        cash.findViewById(R.id.submit).performClick();
        // The toast shows the server's refusal and the amount still available.
        assertTrue(toastSeen("余额不足，最多可提现68.50元"));
        // The refused withdrawal keeps the screen open so the courier can enter another amount.
        assertFalse(cash.isFinishing());
        assertEquals("68.50", serverBalance());
    }
}
