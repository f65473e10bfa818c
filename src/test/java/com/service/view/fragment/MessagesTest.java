/*
 * Drives the message-centre screens under Robolectric, starting each test from a fresh process and
 * walking from the launcher through the guide and login to Home, then on to the Me page and the
 * lists behind it. The static helpers are shared by the tests. They wait for lists to fill, find
 * rows by title, read badges, and simulate taps, long presses and drags with hand-built
 * MotionEvents. Each helper that opens a screen returns whatever Harness.next yields after its
 * click, so the tests must call them in the order the screens appear.
 */
package com.service.view.fragment;

import static com.service.Harness.SERVER;
import static com.service.Harness.app;
import static com.service.Harness.next;
import static com.service.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.nuosheng.courier.R;
import com.service.Harness;
import com.service.view.activity.WebViewActivity;
import com.service.view.activity.WelcomeActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The message centre, notices, promotions and radio, reached from the Me page. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Home screen reached in setUp; every test starts its navigation by tapping views on it.
     */
    private Activity home;

    @Before
    public void setUp() {
        Harness.freshProcess();
        // From the launcher: the guide on a first start, then logging in, then Home.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Jumps to guide page index 3 without the scroll animation, so the fly button tapped next
        // is the one that leads on to login.
        Activity guide = next();
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        guide.findViewById(R.id.fly).performClick();
        Activity login = next();
        Harness.logIn(login, "13800138000", "123456");
        home = next();
    }

    /** Taps the view at a user's pace (the app drops taps closer than 200 ms) and returns the screen it opens. */
    static Activity open(View view) {
        // 250 ms clears the app's 200 ms window with a margin; without it a tap right after the
        // previous one would be dropped, and next() would find no new screen.
        Harness.settle(250);
        view.performClick();
        return next();
    }

    /** The Me page, once the courier's details have loaded. */
    private Activity me() {
        Activity me = open(home.findViewById(R.id.home_user_image));
        // Waiting for the courier's name means the page has loaded, so later lookups on it see
        // real data rather than an empty layout.
        assertTrue(waitFor(() -> "李明".contentEquals(((TextView) me.findViewById(R.id.user_name)).getText())));
        return me;
    }

    /** The message centre opened from the Me page, once it shows its two rows. */
    static RecyclerView centre(Activity me) {
        // The two rows are the notices and promotions entries that the tests look up by title.
        return rows(open(me.findViewById(R.id.user_message_layout)), 2);
    }

    /** The list screen, once it shows this many rows. */
    static RecyclerView rows(Activity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Needs both the adapter count and at least one laid-out child, because row() walks child
        // views, and those exist only after layout; the count alone can be reached before anything
        // is drawn.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0));
        return list;
    }

    /**
     * Searches only attached children, so a row scrolled out of view is not found; a miss fails
     * the test and names the missing title.
     */
    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.title);
            if (title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * The badge lives on the row's title view, so its show flag tells whether the row is marked as
     * unread.
     */
    static boolean badge(View row) {
        return ((BGABadgeTextView) row.findViewById(R.id.title)).isShowBadge();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void touch(View view, int action, long downTime, long time, float y) {
        // Touches at the horizontal centre and the given y; downTime is shared by every event of
        // one gesture so they read as a single stroke.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger held on the row past the long-press timeout, then lifted. */
    static void longPress(View row) {
        long down = SystemClock.uptimeMillis();
        touch(row, MotionEvent.ACTION_DOWN, down, down, 5);
        // Runs the main looper past the long-press timeout, plus 200 ms of margin, while the
        // finger is still down, so the pending long-press callback fires before the ACTION_UP
        // below is sent.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        touch(row, MotionEvent.ACTION_UP, down, SystemClock.uptimeMillis(), 5);
        ShadowLooper.idleMainLooper();
    }

    /** A slow drag over the whole list (up to its end, or down to its start), held still before lifting. */
    static void drag(RecyclerView list, boolean up) {
        long down = SystemClock.uptimeMillis();
        // Starts 10 px from the bottom edge when dragging up, or 10 px from the top when dragging
        // down. Twenty steps of 200 px then travel 4000 px in total, more than the whole list.
        float from = up ? list.getHeight() - 10 : 10;
        float step = up ? -200 : 200;
        touch(list, MotionEvent.ACTION_DOWN, down, down, from);
        for (int i = 1; i <= 20; i++) {
            // Steps are 50 ms apart, so the moving part of the gesture lasts 1000 ms.
            touch(list, MotionEvent.ACTION_MOVE, down, down + i * 50, from + i * step);
        }
        // A last move at the same point 500 ms after the final step leaves no recent motion before
        // the lift, so the drag ends without momentum.
        touch(list, MotionEvent.ACTION_MOVE, down, down + 1500, from + 20 * step);
        touch(list, MotionEvent.ACTION_UP, down, down + 2000, from + 20 * step);
        ShadowLooper.idleMainLooper();
    }

    /** Taps 确定 in the confirmation dialog. */
    static void confirm(String message) {
        // Checks the message before tapping, so the tap goes to the dialog the test expects and
        // not to some other one.
        assertEquals(message, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.id_sure).performClick();
    }

    @Test
    public void theMessageCentreBadgesWhatCameSinceTheLastVisitAndTheMeDotFollows() {
        Activity me = me();
        View dot = me.findViewById(R.id.user_message_prompt);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.banner_card).getVisibility());
        RecyclerView centre = centre(me);
        // Opening the centre clears the dot on the Me page, and reopening Me below must keep it
        // hidden.
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals("奖励规则更新", text(row(centre, "系统公告"), R.id.info));
        assertEquals("取件奖励翻倍", text(row(centre, "活动消息"), R.id.info));
        assertEquals(View.GONE, me().findViewById(R.id.user_message_prompt).getVisibility());

        SERVER.publishNotice("网点搬迁通知", "本周起网点迁至新地址。");
        // The app keeps its last visit to the second, so the next visit comes a second later.
        long second = System.currentTimeMillis() / 1000;
        // Polls until the wall clock enters the next second, so the visit below is stored as later
        // than the previous one.
        assertTrue(waitFor(() -> System.currentTimeMillis() / 1000 > second));
        me = me();
        assertEquals(View.VISIBLE, me.findViewById(R.id.user_message_prompt).getVisibility());
        centre = centre(me);
        assertEquals("网点搬迁通知", text(row(centre, "系统公告"), R.id.info));
        // Only the notices row is badged, because only a notice was published since the last
        // visit.
        assertTrue(badge(row(centre, "系统公告")));
        assertFalse(badge(row(centre, "活动消息")));

        // Reopening the centre right away records a new visit, so the badge from the earlier visit
        // is gone.
        centre = centre(me);
        assertFalse(badge(row(centre, "系统公告")));
        assertEquals(View.GONE, me().findViewById(R.id.user_message_prompt).getVisibility());
    }

    @Test
    public void noticesArePagedOpenedAndDeletedFromTheListAndFromTheirPage() {
        Activity me = me();
        Activity list = open(row(centre(me), "系统公告"));
        // The first page holds 10 notices; dragging to the end loads the remaining 2, and dragging
        // back to the start re-attaches the rows looked up next.
        RecyclerView notices = rows(list, 10);
        assertTrue(badge(row(notices, "奖励规则更新")));
        assertFalse(badge(row(notices, "系统升级通知")));
        drag(notices, true);
        rows(list, 12);
        drag(notices, false);

        longPress(row(notices, "取件规范提醒"));
        // A long press must not open the notice's page; it only brings up the delete confirmation.
        assertNull(shadowOf(app()).getNextStartedActivity());
        confirm("确定删除此消息？");
        assertTrue(waitFor(() -> notices.getAdapter().getItemCount() == 11));

        Activity page = open(row(notices, "奖励规则更新"));
        assertTrue(waitFor(() -> "本周每完成一单取件额外奖励1元。".equals(text(page.getWindow().getDecorView(), R.id.info))));
        assertEquals("奖励规则更新", text(page.getWindow().getDecorView(), R.id.title));
        ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.del, 0);
        confirm("确定删除此消息？");
        assertTrue(waitFor(page::isFinishing));

        list.onBackPressed();
        // Two of the 12 notices are gone, so the first page again fills to 10, and the top row is
        // now the next notice.
        RecyclerView again = rows(open(row(centre(me), "系统公告")), 10);
        assertEquals("系统升级通知", text(again.getChildAt(0), R.id.title));
    }

    @Test
    public void promotionsAndRadioOpenTheTappedItemsPage() {
        Activity me = me();
        // Two promotions are listed; tapping one opens a web page titled after it.
        RecyclerView actives = rows(open(row(centre(me), "活动消息")), 2);
        assertEquals("邀请同事得奖励", text(actives.getChildAt(1), R.id.title));
        Activity page = open(row(actives, "取件奖励翻倍"));
        assertTrue(page instanceof WebViewActivity);
        assertEquals("取件奖励翻倍", page.getTitle());
        assertEquals("http://res.courier.example/h5/active1.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // The radio list is reached from the Me page directly, not through the centre.
        RecyclerView radio = rows(open(me.findViewById(R.id.user_radio_layout)), 2);
        page = open(radio.getChildAt(1));
        assertEquals("取件小技巧", page.getTitle());
        assertEquals("http://res.courier.example/h5/radio2.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
