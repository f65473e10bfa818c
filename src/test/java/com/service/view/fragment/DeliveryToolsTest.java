/*
 * Drives the delivery tools reached from Home end to end under Robolectric, against the harness's
 * server: templated SMS, template editing, SMS and recording histories, and calls placed from
 * history, contacts and the keypad. Each test logs in through the real login screen, opens Home's
 * delivery entry and then a tool; tap, open and next carry the flow from screen to screen. Rows
 * are read back with column, which idles the main looper and collects one text per attached
 * RecyclerView child. Contacts serves the address book under the contacts authority and must be
 * filled before the call screen queries it. Server-side results are checked by blocking reads
 * through ApiManager.
 */
package com.service.view.fragment;

import static com.service.Harness.SERVER;
import static com.service.Harness.next;
import static com.service.Harness.toastShown;
import static com.service.Harness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.widget.GridView;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.nuosheng.courier.R;
import com.service.Harness;
import com.service.model.local.PhoneHistoryListModel;
import com.service.model.network.MessageHistoryListModel;
import com.service.router.LiteOrmHolder;
import com.service.network.api.ApiManager;
import com.service.view.activity.LoginActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The delivery tools reached from Home: templated SMS, templates, SMS history, calls, recordings. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryToolsTest {

    @Before
    public void setUp() {
        // Runs before every test, so no test depends on state left by another.
        Harness.freshProcess();
    }

    /** Logs the verified courier in and opens the delivery tools from Home. */
    private static Activity tools() {
        // The account that every test except the unverified-courier one logs in with.
        return tools("13800138000", "123456");
    }

    /**
     * Fills the login fields directly and taps login. Each next() then returns the screen the
     * preceding tap started: first Home, then the tools screen.
     */
    private static Activity tools(String mobile, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        tap(login.findViewById(R.id.login));
        Activity home = next();
        tap(home.findViewById(R.id.home_delivery));
        return next();
    }

    /** Taps a row or button and returns the screen it opens. */
    private static Activity open(Activity from, int id) {
        tap(from.findViewById(id));
        return next();
    }

    /** A tap comes after the frame that drew the screen (clicks are debounced until then). */
    private static void tap(View view) {
        // Draining the main looper first also makes sure callbacks posted by the previous step
        // have run before the click.
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    /** Lets animations and delayed posts on the main thread run for this long. */
    private static void play(long millis) {
        // Advances the main looper clock by millis and runs every post due in that time;
        // longPress, scrollToEnd and the playback check depend on this.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static RecyclerView list(Activity screen) {
        return list(screen.getWindow().getDecorView());
    }

    private static RecyclerView list(View screen) {
        return (RecyclerView) screen.findViewById(R.id.recycler_view);
    }

    private static List<String> column(Activity screen, int id) {
        return column(screen.getWindow().getDecorView(), id);
    }

    /** The text of view id in each shown row of the list. */
    private static List<String> column(View screen, int id) {
        // Idling first lets pending adapter changes lay out rows. Only attached children are read,
        // not the whole adapter, so rows off screen are missing until the list is scrolled.
        ShadowLooper.idleMainLooper();
        RecyclerView list = list(screen);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must contain a TextView with this id, otherwise findViewById returns null
            // and the cast row throws.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Types the number in the search box and presses the keyboard's search key. */
    private static void search(Activity screen, String number) {
        type(screen, R.id.search, number);
        ((EditText) screen.findViewById(R.id.search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Scrolls the list to its last row as a fling would, and lets it come to rest. */
    private static void scrollToEnd(Activity screen) {
        RecyclerView list = list(screen);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Three seconds lets the smooth scroll finish and any further page load triggered at the
        // end of the list begin.
        play(3000);
    }

    /** Twelve numbers found by searching "1351234", 135 1234 0001 to 0012, in the order they are used. */
    private static List<String> twelveNumbers() {
        List<String> numbers = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // 13512340000 + i gives 13512340001 to 13512340012, all matched by the prefix search
            // "1351234".
            numbers.add(String.valueOf(13512340000L + i));
        }
        return numbers;
    }

    /** The last rows of a list showing the twelve newest first, 0001 at the bottom. */
    private static void assertOldestAtTheEnd(List<String> lastRows) {
        List<String> newestFirst = twelveNumbers();
        Collections.reverse(newestFirst);
        // Example: the reversed list runs from 0012 down to 0001, so five visible rows must equal
        // subList(7, 12), which is 0005, 0004, 0003, 0002, 0001. More than twelve rows gives a
        // negative start index and throws.
        assertEquals(newestFirst.subList(12 - lastRows.size(), 12), lastRows);
    }

    /** Holds a finger on the view past the long-press timeout, then lifts it. */
    private static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // The touch lands at the view's centre so it stays inside its bounds; the down time is
        // shared by both events.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for 1500 ms lets the long-press callback fire before the finger lifts.
        play(1500);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the long press posted, such as a dialog or toast, before the caller looks
        // for it.
        ShadowLooper.idleMainLooper();
    }

    private static void confirm() {
        // Takes the most recently shown dialog, so this must follow the step that opened it, and
        // taps its id_sure button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.id_sure));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The view of the call screen's page of this type. */
    private static View page(Activity calls, Class<?> type) {
        // The call screen keeps its pages as child fragments of the fragment at R.id.fragment. A
        // page not yet created is not found and fails with the requested type in the error.
        Fragment host = ((FragmentActivity) calls).getSupportFragmentManager().findFragmentById(R.id.fragment);
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type);
    }

    /** Waits for the call to be placed, hangs up and returns once the waiting screen closed. */
    private static void hangUpAfterCall(Activity waiting, int calls) {
        // calls is the running total of call requests in the test: 1 after the history call and 2
        // after the keypad call.
        assertTrue(waitFor(() -> SERVER.hits("v2d0/courier/call/mobile.json") == calls));
        Harness.settle(300);
        tap(waiting.findViewById(R.id.done));
        // Returns only once the waiting screen reports finishing after done, so the next tap acts
        // on the call screen.
        assertTrue(waitFor(waiting::isFinishing));
    }

    /** The rows shown from the first one on: their names and their letter headers ("" when hidden). */
    private static void assertShown(View contacts, List<String> names, List<String> headers, int first) {
        List<String> shown = column(contacts, R.id.name);
        // Example: after touching L, first is 2, so the shown names must start at 李娜 and their
        // headers at "L", "", because 刘洋 shares the letter and its header is hidden.
        assertEquals(names.subList(first, first + shown.size()), shown);
        RecyclerView list = list(contacts);
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView letter = (TextView) list.getChildAt(i).findViewById(R.id.letter);
            letters.add(letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : "");
        }
        assertEquals(headers.subList(first, first + shown.size()), letters);
    }

    /** Touches the side bar on a letter: its 27 rows (A to Z, #) of 1.5 x 12sp stand centred in it. */
    private static void touchLetter(View bar, char letter) {
        // Row height is 12sp in pixels times 1.5. y is the top margin of the centred 27-row block
        // plus the middle of the row: 'L' is index 11, giving (h - 27r) / 2 + 11.5r, and '#' is
        // index 26.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, bar.getResources().getDisplayMetrics()) * 1.5f;
        float x = bar.getWidth() / 2f;
        float y = (bar.getHeight() - row * 27) / 2f + row * ((letter == '#' ? 26 : letter - 'A') + 0.5f);
        long now = SystemClock.uptimeMillis();
        // Down and up land at the same point and time, so the bar reacts to the position of the
        // touch and not to a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Presses these keys of the call keypad, laid out 1 2 3 / 4 5 6 / 7 8 9 / * 0 #. */
    private static void press(View keypad, String keys) {
        GridView grid = (GridView) keypad.findViewById(R.id.grad_view);
        for (char key : keys.toCharArray()) {
            // A key's grid position is its index in the layout string: '*' is 9, '0' is 10 and '#'
            // is 11.
            int position = "123456789*0#".indexOf(key);
            grid.performItemClick(grid.getChildAt(position), position, position);
        }
    }

    /** The device's address book as the contacts provider serves it: contact ids 1.. with one number each. */
    public static class Contacts extends ContentProvider {
        static final List<String[]> PEOPLE = new ArrayList<>();

        static void fill(String... nameNumberPairs) {
            PEOPLE.clear();
            for (int i = 0; i < nameNumberPairs.length; i += 2) {
                PEOPLE.add(new String[] {nameNumberPairs[i], nameNumberPairs[i + 1]});
            }
            // Registers the provider under the contacts authority after PEOPLE is set, so the call
            // screen's queries see these rows.
            Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The contacts URI lists ids and display names; any other URI is answered as a
            // phone-number query.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor people = new MatrixCursor(new String[] {"_id", "display_name"});
                for (int i = 0; i < PEOPLE.size(); i++) {
                    people.addRow(new Object[] {i + 1, PEOPLE.get(i)[0]});
                }
                return people;
            }
            MatrixCursor phones = new MatrixCursor(new String[] {"contact_id", "data1"});
            for (int i = 0; i < PEOPLE.size(); i++) {
                // Only the exact selection "contact_id=N" returns that person's number; another
                // format returns no rows, and a null selection throws.
                if (selection.equals("contact_id=" + (i + 1))) {
                    phones.addRow(new Object[] {i + 1, PEOPLE.get(i)[1]});
                }
            }
            return phones;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void sendsATemplatedSmsToTypedAndDictatedNumbers() {
        Activity send = open(tools(), R.id.layout_send_message);
        TextView message = (TextView) send.findViewById(R.id.message_content);
        // The default template is shown with a prefix before it and the courier's own mobile
        // appended.
        assertTrue(waitFor(() -> message.getText().toString().equals("【示例速递】您好，我已到楼下，请下楼取件。13800138000")));

        type(send, R.id.edit_mobile, "13512345678");
        // An eleven-digit number becomes a row, grouped 3-4-4.
        assertTrue(waitFor(() -> column(send, R.id.phone).equals(Arrays.asList("135 1234 5678"))));

        // Queues one recognition result whose single word is the number, to be delivered when the
        // voice icon is tapped.
        SpeechRecognizer.setNextResult("{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"13712345678\"}]}]}");
        tap(send.findViewById(R.id.icon_voice));
        play(1000);
        assertTrue(waitFor(() -> column(send, R.id.phone).size() == 2));
        assertEquals("137 1234 5678", column(send, R.id.phone).get(1));

        type(send, R.id.edit_mobile, "13712345678");
        assertTrue(toastShown("此手机号码已经添加过了哦"));
        type(send, R.id.edit_mobile, "12345678901");
        assertTrue(toastShown("手机号码不正确哦"));
        // The duplicate and the number starting 12 each give a toast, and the list stays at two
        // rows.
        assertEquals(2, column(send, R.id.phone).size());

        tap(send.findViewById(R.id.icon_send));
        // Sending asks for confirmation in a dialog, which confirm accepts.
        confirm();
        assertTrue(toastShown("已发送2条短信"));
        assertTrue(waitFor(() -> column(send, R.id.phone).isEmpty()));
        for (String number : Arrays.asList("13512345678", "13712345678")) {
            // Checks on the server that one message per number was stored with the template text.
            MessageHistoryListModel sent = ApiManager.getInstance().getMessageHistory(number, 1, 10).toBlocking().first();
            assertEquals(1, sent.getDatas().size());
            assertTrue(sent.getDatas().get(0).getContent().contains("您好，我已到楼下，请下楼取件。"));
        }
    }

    @Test
    public void choosesAddsAndDeletesSmsTemplates() {
        Activity send = open(tools(), R.id.layout_send_message);
        TextView message = (TextView) send.findViewById(R.id.message_content);
        assertTrue(waitFor(() -> message.getText().toString().contains("请下楼取件")));
        Activity templates = open(send, R.id.message_content);
        assertTrue(waitFor(() -> column(templates, R.id.content).equals(Arrays.asList(
                "您好，我已到楼下，请下楼取件。", "您好，您的快递已到，请及时领取。", "您好，我正在为您派件，请保持电话畅通。"))));
        // Tapping the second template picks it and closes the list at once, and the message screen
        // then shows that template.
        tap(list(templates).getChildAt(1));
        assertTrue(templates.isFinishing());
        assertTrue(waitFor(() -> message.getText().toString().equals("【示例速递】您好，您的快递已到，请及时领取。13800138000")));

        // With a template chosen, the same tap opens an editor prefilled with the current template
        // text.
        Activity adding = open(send, R.id.message_content);
        assertEquals("您好，您的快递已到，请及时领取。", ((EditText) adding.findViewById(R.id.edit_template)).getText().toString());
        type(adding, R.id.edit_template, "放在门卫室了");
        // The counter shows characters left out of 50: the six typed characters leave 44.
        assertEquals("44/50", ((TextView) adding.findViewById(R.id.template_num)).getText().toString());
        shadowOf(adding).clickMenuItem(R.id.save);
        assertTrue(toastShown("模板已保存"));
        assertTrue(waitFor(adding::isFinishing));
        assertTrue(waitFor(() -> message.getText().toString().equals("【示例速递】放在门卫室了13800138000")));

        Activity deleting = open(send, R.id.message_content);
        // The saved template makes four rows; row 2 is a system template and is refused with a
        // toast and no dialog.
        assertTrue(waitFor(() -> column(deleting, R.id.content).size() == 4));
        longPress(list(deleting).getChildAt(2));
        assertTrue(toastShown("系统模板不可删除哦"));
        // Row 0 holds the template just added, so its long press opens a confirm dialog while the
        // screen stays open.
        longPress(list(deleting).getChildAt(0));
        assertFalse(deleting.isFinishing());
        confirm();
        assertTrue(toastShown("模板已删除"));
        assertTrue(waitFor(() -> column(deleting, R.id.content).size() == 3));
        assertEquals("您好，我已到楼下，请下楼取件。", column(deleting, R.id.content).get(0));
        // The server list is back to the three system templates.
        assertEquals(3, ApiManager.getInstance().getMessageTemplates(1, 10).toBlocking().first().getDatas().size());
    }

    @Test
    public void searchesSmsHistoryByNumberWithTodaysCount() {
        Activity history = open(tools(), R.id.layout_message_history);
        assertTrue(waitFor(() -> column(history, R.id.phone).equals(Arrays.asList("13700137000", "13600136000"))));
        // A null number asks for the unfiltered history, whose today count the label must show.
        long today = ApiManager.getInstance().getMessageHistory(null, 1, 10).toBlocking().first().getTodayCount();
        assertEquals("今日共发送" + today + "条", ((TextView) history.findViewById(R.id.today_num)).getText().toString());
        // Searching the prefix "136" narrows the two seeded rows to one.
        search(history, "136");
        assertTrue(waitFor(() -> column(history, R.id.phone).equals(Arrays.asList("13600136000"))));
        assertTrue(column(history, R.id.content).get(0).contains("您好，您的快递已到"));
    }

    @Test
    public void callsFromHistoryContactsAndKeypadThroughTheServer() {
        // Numbers come with spaces, dashes and a landline; the expected list holds ten of the
        // eleven people, leaving out the landline.
        Contacts.fill("周杰", "13500135001", "Alice", "139 0013 9001", "座机", "021-64000000", "李娜", "137-0013-7002",
                "张伟", "13700137003", "王芳", "13700137004", "刘洋", "13700137005", "陈静", "13700137006",
                "徐磊", "13700137007", "杨帆", "13700137008", "赵敏", "13700137009");
        Activity calls = open(tools(), R.id.layout_call_phone);
        View history = page(calls, DeliveryCallHistoryFragment.class);
        assertTrue(waitFor(() -> column(history, R.id.name).equals(Arrays.asList("赵磊", "孙丽"))));
        // The call's duration is shown in seconds.
        assertEquals("35秒", column(history, R.id.seconds).get(0));
        tap(list(history).getChildAt(0));
        Activity waiting = next();
        assertEquals("赵磊", ((TextView) waiting.findViewById(R.id.phone)).getText().toString());
        hangUpAfterCall(waiting, 1);

        tap(calls.findViewById(R.id.call_contact));
        assertEquals("通讯录", calls.getTitle().toString());
        View contacts = page(calls, DeliveryCallContactFragment.class);
        assertTrue(waitFor(() -> column(contacts, R.id.name).size() > 0));
        List<String> sorted = Arrays.asList("Alice", "陈静", "李娜", "刘洋", "王芳", "徐磊", "杨帆", "张伟", "赵敏", "周杰");
        // Names sort by the first letter of their reading, and a header shows only on the first
        // row of each letter: 刘洋, 赵敏 and 周杰 follow a row with the same letter.
        List<String> headers = Arrays.asList("A", "C", "L", "", "W", "X", "Y", "Z", "", "");
        assertShown(contacts, sorted, headers, 0);
        touchLetter(contacts.findViewById(R.id.side_bar), 'L');
        // Touching L scrolls the list so 李娜, index 2, is the first row shown.
        assertTrue(waitFor(() -> column(contacts, R.id.name).get(0).equals("李娜")));
        assertShown(contacts, sorted, headers, 2);
        // The dashed number is regrouped as 3-4-4.
        assertEquals("137 0013 7002", column(contacts, R.id.phone).get(0));
        tap(list(contacts).getChildAt(0));
        waiting = next();
        assertEquals("李娜", ((TextView) waiting.findViewById(R.id.phone)).getText().toString());
        // Tapping done at once ends this call before it is placed, so it adds no call request and
        // is missing from the server list below; the screen finishes without waiting.
        tap(waiting.findViewById(R.id.done));
        assertTrue(waiting.isFinishing());

        tap(calls.findViewById(R.id.call_phone));
        View keypad = page(calls, DeliveryCallPhoneFragment.class);
        // Eleven keys show as 139 1234 5678 on the keypad and on the waiting screen.
        press(keypad, "13912345678");
        assertEquals("139 1234 5678", ((TextView) keypad.findViewById(R.id.phone)).getText().toString());
        tap(keypad.findViewById(R.id.fly));
        waiting = next();
        assertEquals("139 1234 5678", ((TextView) waiting.findViewById(R.id.phone)).getText().toString());
        hangUpAfterCall(waiting, 2);

        List<PhoneHistoryListModel.DatasBean> made = ApiManager.getInstance().getPhoneHistory(null, 1, 10).toBlocking().first().getDatas();
        // The server lists calls newest first: the keypad call, the history call to 赵磊, then the
        // two seeded calls.
        assertEquals(Arrays.asList("13912345678", "13700137000", "13700137000", "13600136000"),
                made.stream().map(PhoneHistoryListModel.DatasBean::getMobile).collect(Collectors.toList()));
        assertEquals("赵磊", made.get(1).getName());
    }

    @Test
    public void downloadsPlaysAndDeletesACallRecording() throws Exception {
        Activity voices = open(tools(), R.id.layout_recording_history);
        assertTrue(waitFor(() -> column(voices, R.id.phone).equals(Arrays.asList("13700137000", "13600136000"))));
        search(voices, "13600136000");
        assertTrue(waitFor(() -> column(voices, R.id.phone).equals(Arrays.asList("13600136000"))));
        // A recording not yet on the device offers download.
        assertEquals(Arrays.asList("下载"), column(voices, R.id.utils));

        tap(list(voices).getChildAt(0).findViewById(R.id.utils));
        assertTrue(waitFor(() -> column(voices, R.id.utils).equals(Arrays.asList("播放"))));
        File file = new File(Environment.getExternalStorageDirectory(), "@XiaoGe/Voice/CALL2.wav");
        // The download is saved under external storage and must be byte for byte the file in the
        // stubs folder.
        assertArrayEquals(Files.readAllBytes(new File("stubs/recording.wav").toPath()), Files.readAllBytes(file.toPath()));
        // Registers a 1000 ms clip with no preparation delay, so the media player can prepare and
        // play the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        tap(list(voices).getChildAt(0).findViewById(R.id.utils));
        assertEquals(Arrays.asList("暂停"), column(voices, R.id.utils));
        play(1500);
        // After 1500 ms the 1000 ms clip has ended and the label returns to play.
        assertEquals(Arrays.asList("播放"), column(voices, R.id.utils));

        longPress(list(voices).getChildAt(0));
        confirm();
        assertEquals(Arrays.asList("下载"), column(voices, R.id.utils));
        // Deleting returns the row to download and leaves no stored call record in the local
        // database.
        assertTrue(LiteOrmHolder.getInstance().getLiteOrm().query(PhoneHistoryListModel.DatasBean.class).isEmpty());
    }

    @Test
    public void anSmsSearchKeepsItsNumberOnLaterPagesAndEmptiesTheListWithoutHits() {
        Activity history = open(tools(), R.id.layout_message_history);
        // One send to all twelve numbers gives more matching rows than the first page of ten
        // holds.
        ApiManager.getInstance().sendMessageTemplate("1", String.join(",", twelveNumbers())).toBlocking().first();
        search(history, "1351234");
        // The newest number, 0012, has to come first.
        assertTrue(waitFor(() -> column(history, R.id.phone).indexOf("13512340012") == 0));
        scrollToEnd(history);
        // A first scroll loads a second page, and a second scroll reaches the new end of the list.
        assertTrue(waitFor(() -> list(history).getAdapter().getItemCount() > 10));
        scrollToEnd(history);
        assertOldestAtTheEnd(column(history, R.id.phone));

        // A search with no hits empties the list instead of keeping the earlier rows.
        search(history, "13999999999");
        assertTrue(waitFor(() -> column(history, R.id.phone).isEmpty()));
    }

    @Test
    public void aRecordingSearchKeepsItsNumberOnLaterPages() {
        Activity voices = open(tools(), R.id.layout_recording_history);
        for (String number : twelveNumbers()) {
            String callId = ApiManager.getInstance().getPhoneFly(number, null).toBlocking().first().getCallId();
            // Each number gets a call that is placed and then cancelled, so twelve numbers match
            // the search.
            ApiManager.getInstance().cancelCall(callId).toBlocking().first();
        }
        search(voices, "1351234");
        assertTrue(waitFor(() -> column(voices, R.id.phone).indexOf("13512340012") == 0));
        scrollToEnd(voices);
        assertTrue(waitFor(() -> list(voices).getAdapter().getItemCount() > 10));
        scrollToEnd(voices);
        assertOldestAtTheEnd(column(voices, R.id.phone));
    }

    @Test
    public void anUnverifiedCourierMaySeeTheHistoriesButNotTextOrCall() {
        Activity tools = tools("13900139000", "654321");
        tap(tools.findViewById(R.id.layout_send_message));
        assertTrue(toastShown("您的身份未认证或正在审核中，请审核通过后再使用哦"));
        tap(tools.findViewById(R.id.layout_call_phone));
        // The call tool starts no activity for this courier.
        assertNull(shadowOf(Harness.app()).getNextStartedActivity());
        Activity history = open(tools, R.id.layout_message_history);
        // Both history screens still open, and today's count is 0.
        assertTrue(waitFor(() -> ((TextView) history.findViewById(R.id.today_num)).getText().toString().equals("今日共发送0条")));
        open(tools, R.id.layout_recording_history);
        // The send screen never opened, so the template list was never requested.
        assertEquals(0, SERVER.hits("v2d0/courier/sms/templsteList.json"));
    }

    @Test
    public void theKeypadRefusesAnIncompleteOrNonMobileNumber() {
        Activity calls = open(tools(), R.id.layout_call_phone);
        tap(calls.findViewById(R.id.call_phone));
        View keypad = page(calls, DeliveryCallPhoneFragment.class);
        TextView number = (TextView) keypad.findViewById(R.id.phone);
        press(keypad, "123*#4");
        // '*' and '#' add nothing, so the keys give 123 4.
        assertEquals("123 4", number.getText().toString());
        tap(keypad.findViewById(R.id.backspace));
        assertEquals("123", number.getText().toString());
        // Three digits are refused as incomplete.
        tap(keypad.findViewById(R.id.fly));
        assertTrue(toastShown("请先输入完整的手机号哦"));
        press(keypad, "12345678");
        assertEquals("123 1234 5678", number.getText().toString());
        tap(keypad.findViewById(R.id.fly));
        // Eleven digits starting 12 are refused as not a standard mobile, and no call screen
        // starts.
        assertTrue(toastShown("这不是一个标准手机号哦"));
        assertNull(shadowOf(Harness.app()).getNextStartedActivity());
        // Delete clears the whole number, unlike backspace, which removes one digit.
        tap(keypad.findViewById(R.id.delete));
        assertEquals("", number.getText().toString());
    }
}
