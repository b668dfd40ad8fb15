/*
 * Robolectric tests of the live room: opening it from the app's news list, its dynamics, chat,
 * info tab, polling and posting. openLiveChannel launches the app and finds the news list holding
 * CLOSED_ROOM; openRoom also taps OPEN_ROOM, builds LibLiveActivity from the started intent and
 * waits until the ChatFragment singleton belongs to that room with 12 messages. Tests read
 * NewsServer's request log to tell when a poll was answered and which parameters went out. The
 * room controller is kept in a field so tearDown can destroy it, which stops the tabs' polling
 * before the next test.
 */
package com.live.tidemedia.juxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.live.tidemedia.juxian.adapter.ChatAdapter;
import com.live.tidemedia.juxian.adapter.DynamicAdapter;
import com.live.tidemedia.juxian.fragment.ActivityInfoFragment;
import com.live.tidemedia.juxian.fragment.ChatFragment;
import com.live.tidemedia.juxian.fragment.DynamicFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import newsserver.LiveServer;
import newsserver.NewsServer;
import tide.juyun.com.NetTest;
import tide.juyun.com.ui.activitys.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LibLiveActivityTest {
    /**
     * Item titles in the live list; the open room has id 1001, and the closed one is refused by
     * the server with a message.
     */
    private static final String OPEN_ROOM = "【直播】市民议事会现场";
    private static final String CLOSED_ROOM = "【直播】春季运动会";
    private MainActivity main;
    private RecyclerView liveChannel;
    /**
     * Set only by the tests that build a room; null otherwise, which tearDown checks.
     */
    private ActivityController<LibLiveActivity> room;

    @Before
    public void setUp() throws Exception {
        NetTest.startServer();
    }

    @After
    public void tearDown() {
        // Detaches the tabs, which stops their polling.
        if (room != null) {
            room.pause().stop().destroy();
        }
    }

    /** Starts the app and shows the "直播" channel of the "视听" tab. */
    private void openLiveChannel() throws Exception {
        main = NetTest.launchMain();
        // The bottom-bar button whose fragment is found under tag "1".
        main.findViewById(calberia.app.wdtv.R.id.btn_goods).performClick();
        // The assignment inside the condition stores the list once it holds CLOSED_ROOM, so
        // liveChannel is set when the wait ends.
        NetTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("1") != null
                && (liveChannel = NetTest.newsListWith(main.getSupportFragmentManager().findFragmentByTag("1").getView(), CLOSED_ROOM)) != null);
        ((ViewPager) main.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(calberia.app.wdtv.R.id.viewPager)).setCurrentItem(1);
        // Page 1 of the tab's pager is the live channel; the short idle lets the page change
        // settle.
        NetTest.idleFor(100);
    }

    /** Taps the live item and gives back the intent that the live manager started. */
    private Intent tapLiveItem(String title) throws Exception {
        NetTest.tapItemTitled(liveChannel, title);
        // A one-element array lets the lambda hand back the intent, since lambdas cannot assign a
        // local.
        final Intent[] started = new Intent[1];
        NetTest.idleUntil(() -> (started[0] = startedRoom()) != null);
        return started[0];
    }

    /** The next live room that the app started (skipping others, such as the permission request), or null. */
    private Intent startedRoom() {
        // Filters by class, so started intents for other screens don't satisfy tapLiveItem's wait.
        return NetTest.started(main, LibLiveActivity.class);
    }

    private LibLiveActivity openRoom() throws Exception {
        openLiveChannel();
        // Kept in the field so tearDown destroys this room.
        room = Robolectric.buildActivity(LibLiveActivity.class, tapLiveItem(OPEN_ROOM)).setup();
        // ChatFragment is a shared instance, so the check that it belongs to this room keeps an
        // earlier room's fragment from being read.
        NetTest.idleUntil(() -> ChatFragment.getInstance().getActivity() == room.get() && chat().getCount() == 12);
        return room.get();
    }

    private static ChatAdapter chat() {
        return ChatFragment.getInstance().chatAdapter;
    }

    private static String text(LibLiveActivity live, int id) {
        // Searching from the decor view finds views inside any fragment of the window.
        return text(live.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The shown chat row with the text. */
    private View chatRow(String content) {
        ListView list = (ListView) room.get().findViewById(R.id.list_chat);
        // Only rows currently laid out are children, so a message scrolled off screen is not found
        // and this throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tv_content) != null && content.equals(text(row, R.id.tv_content))) {
                return row;
            }
        }
        throw new AssertionError("no chat row " + content);
    }

    private static long requests(String path) {
        // Counts every request to the path since the server started, so callers compare before and
        // after values.
        return NewsServer.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** Waits for the chat's next poll to be answered, so the next few seconds are the test's own. */
    private static void awaitChatPoll() throws Exception {
        final long before = requests("/jxlive/chat/list");
        // Waits for one more chat-list request than before, then idles 300 ms so its answer is
        // handled.
        NetTest.idleUntil(() -> requests("/jxlive/chat/list") > before);
        NetTest.idleFor(300);
    }

    /** Pulls the list down from its top, past the distance that refreshes it. */
    private static void pullDown(ListView list) {
        // The drag runs down the list's middle from y 5 to y 205 in ten moves of 20 px each, a
        // total pull of 200 px.
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, step * 10, MotionEvent.ACTION_MOVE, x, 5 + step * 20, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, x, 205, 0));
    }

    @Test
    public void aLiveItemInANewsListOpensTheRoomWithItsInfo() throws Exception {
        openLiveChannel();
        Intent intent = tapLiveItem(OPEN_ROOM);
        // The live item's tap must pass id 1001, an empty session and anony false.
        assertEquals(1001, intent.getIntExtra("id", 0));
        assertEquals("", intent.getStringExtra("session"));
        assertFalse(intent.getBooleanExtra("anony", true));

        room = Robolectric.buildActivity(LibLiveActivity.class, intent).setup();
        final LibLiveActivity live = room.get();
        NetTest.idleUntil(() -> "市民议事会现场".equals(text(live, R.id.tv_live_title)));
        // The player's stream URL is built from the room id.
        assertTrue(((JCVideoPlayerStandard) live.findViewById(R.id.live_player)).url.endsWith("/jxlive/stream/1001.m3u8"));

        final ListView dynamics = (ListView) live.findViewById(R.id.list_dynamic);
        // This count comes from the wrapping HeaderViewListAdapter, so it includes any header and
        // footer views.
        NetTest.idleUntil(() -> dynamics.getAdapter() != null && dynamics.getAdapter().getCount() == 6);
        DynamicAdapter dynamicAdapter = (DynamicAdapter) ((android.widget.HeaderViewListAdapter) dynamics.getAdapter()).getWrappedAdapter();
        // The first item is the pinned one.
        assertTrue(dynamicAdapter.getItem(0).isTop());
        assertEquals("第二个议题：社区停车位的规划", dynamicAdapter.getItem(1).getContent());
        // Pulled down, the list asks for the newest page again and shows it once.
        final int seen = NewsServer.requests().size();
        pullDown(dynamics);
        // Advances the looper clock by one second so the pull's refresh can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        NetTest.idleUntil(() -> NewsServer.requests().subList(seen, NewsServer.requests().size()).stream().anyMatch(r -> r.path.equals("/jxlive/activity/dynamic")));
        NetTest.idleFor(1000);
        for (NewsServer.Request r : NewsServer.requests().subList(seen, NewsServer.requests().size())) {
            if (r.path.equals("/jxlive/activity/dynamic")) {
                // Every dynamics request after the pull asks from min_id 0, i.e. the newest page
                // again.
                assertEquals("0", r.params.get("min_id"));
            }
        }
        // The same count as before the pull means the reloaded page did not add its rows twice.
        assertEquals(6, dynamics.getAdapter().getCount());

        TabLayout tabs = (TabLayout) live.findViewById(R.id.tl_live);
        assertEquals("简介", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        NetTest.idleFor(100);
        // On the info tab the chat input is hidden.
        assertEquals(View.GONE, live.findViewById(R.id.ll_chat_input).getVisibility());
        final View info = ActivityInfoFragment.getInstance().getView();
        NetTest.idleUntil(() -> "市民议事会现场".equals(text(info, R.id.tv_title)));
        assertTrue(text(info, R.id.tv_content).startsWith("本期市民议事会邀请居民代表"));
    }

    @Test
    public void aClosedRoomShowsTheServersMessageAndNoNetworkItsText() throws Exception {
        openLiveChannel();
        NetTest.tapItemTitled(liveChannel, CLOSED_ROOM);
        NetTest.idleUntil(() -> "直播尚未开始，敬请期待".equals(ShadowToast.getTextOfLatestToast()));
        NetTest.idleFor(200);
        // After the refusal toast, no room must have started.
        assertNull(startedRoom());

        // With the server stopped, tapping the open room must show the network toast instead of
        // opening a room.
        NewsServer.stop();
        NetTest.tapItemTitled(liveChannel, OPEN_ROOM);
        NetTest.idleUntil(() -> "网络不稳定，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(startedRoom());
    }

    @Test
    public void theChatShowsPinnedMessagesFirstAndTheNextPageByMinId() throws Exception {
        openRoom();
        // The shown count is 16 while 12 messages are loaded, so it comes from the total rather
        // than the loaded rows.
        assertEquals("16", text(room.get(), R.id.tv_chat_num));
        // Two pinned messages come first, then the newest chat message at index 2.
        assertTrue(chat().getItem(0).isTop() && chat().getItem(1).isTop());
        assertEquals("期待下次议事会", chat().getItem(2).getContent());
        assertEquals(View.VISIBLE, chatRow("欢迎来到市民议事会现场，请文明发言").findViewById(R.id.tv_top).getVisibility());
        ListView list = (ListView) room.get().findViewById(R.id.list_chat);
        // Row 2 is built with getView so it exists even if off screen, and its pinned marker must
        // be hidden.
        assertEquals(View.GONE, chat().getView(2, null, list).findViewById(R.id.tv_top).getVisibility());

        // Waiting out a poll first keeps its reload from landing during the drag.
        awaitChatPoll();
        float x = list.getWidth() / 2f;
        long t = 0;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, list.getHeight() - 5, 0));
        // Forty upward moves of 60 px carry the finger 2400 px up from the bottom edge, scrolling
        // the list to its end.
        for (int step = 1; step <= 40; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, t += 10, MotionEvent.ACTION_MOVE, x, list.getHeight() - 5 - step * 60, 0));
        }
        // A last move at the same spot 200 ms later comes before the release.
        list.dispatchTouchEvent(MotionEvent.obtain(0, t += 200, MotionEvent.ACTION_MOVE, x, list.getHeight() - 5 - 40 * 60, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, t + 200, MotionEvent.ACTION_UP, x, list.getHeight() - 5 - 40 * 60, 0));
        // Loading the next page adds four messages: 12 + 4 = 16.
        NetTest.idleUntil(() -> chat().getCount() == 16);

        // The next page is asked for with min_id 5.
        assertTrue(NewsServer.requests().stream().anyMatch(r -> r.path.equals("/jxlive/chat/list") && "5".equals(r.params.get("min_id"))));
        assertEquals("希望多开几次这样的会", chat().getItem(11).getContent());
        assertEquals("议事会几点开始？", chat().getItem(15).getContent());
    }

    @Test
    public void theCountShows999PlusAbove999() throws Exception {
        for (int i = 0; i < 983; i++) {
            // 983 messages plus the 16 already in room 1001 make exactly 999.
            LiveServer.say(1001, "观众", "第" + i + "条");
        }
        openRoom();
        // At 999 the count is shown as the number itself.
        assertEquals("999", text(room.get(), R.id.tv_chat_num));

        // One more message makes 1000, which must show as "999+", with the new message at index 2
        // right after the two pinned ones.
        LiveServer.say(1001, "观众", "第1000条");
        awaitChatPoll();
        NetTest.idleUntil(() -> "999+".equals(text(room.get(), R.id.tv_chat_num)));
        assertEquals("第1000条", chat().getItem(2).getContent());
    }

    @Test
    public void theChatPollsOnTheUiThreadAndAgainWhenItsViewIsMadeAgain() throws Exception {
        openRoom();
        awaitChatPoll();
        // While the UI thread is busy past a poll's time, the poll waits for it.
        long before = requests("/jxlive/chat/list");
        // Sleeping blocks the test thread, which also runs the main looper here, so no queued poll
        // can run and the request count must not change.
        Thread.sleep(5500);
        assertEquals(before, requests("/jxlive/chat/list"));

        // A pager detaches tabs and attaches them again, which makes their views anew.
        FragmentManager fragments = room.get().getSupportFragmentManager();
        // Detaching and attaching with commitNow destroys and remakes the fragments' views at
        // once, as a pager does.
        fragments.beginTransaction().detach(ChatFragment.getInstance()).detach(DynamicFragment.getInstance()).commitNow();
        fragments.beginTransaction().attach(ChatFragment.getInstance()).attach(DynamicFragment.getInstance()).commitNow();
        awaitChatPoll();
        // After the views are remade, polling must resume and show the first page of 12 again.
        NetTest.idleUntil(() -> chat().getCount() == 12);
    }

    @Test
    public void aPostedMessageAppearsInTheChatAndAnEmptyOneIsRefused() throws Exception {
        // Logging in before opening the room lets the chat send messages.
        NetTest.logIn("tester");
        LibLiveActivity live = openRoom();
        EditText input = (EditText) live.findViewById(R.id.et_chat);
        InputMethodManager keyboard = (InputMethodManager) live.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Text of only spaces is refused before any request is made.
        input.setText("   ");
        live.findViewById(R.id.tv_send).performClick();
        NetTest.idleFor(300);
        assertEquals("请输入聊天内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("/jxlive/chat/send"));

        // Replying to a message prefills "@<nick> " and opens the soft keyboard.
        chatRow("今天议题：社区停车与加装电梯").findViewById(R.id.tv_reply).performClick();
        assertEquals("@主持人 ", input.getText().toString());
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        input.append("请问电梯费用怎么分摊");
        live.findViewById(R.id.tv_send).performClick();
        // The posted message appears at index 2, after the two pinned ones, and the count rises
        // from 16 to 17.
        NetTest.idleUntil(() -> "@主持人 请问电梯费用怎么分摊".equals(chat().getItem(2).getContent()));
        assertEquals("测试用户", chat().getItem(2).getNick());
        assertEquals("17", text(live, R.id.tv_chat_num));
        // A sent message clears the input and hides the keyboard.
        assertEquals("", input.getText().toString());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        // Two messages sent at once: both reloads start before either answers, and the chat
        // shows each message once.
        input.setText("第一条");
        live.findViewById(R.id.tv_send).performClick();
        input.setText("第二条");
        live.findViewById(R.id.tv_send).performClick();
        Thread.sleep(1000); // both answers come while the UI thread is busy
        // The two new messages may come back in either order, so the pattern accepts both.
        NetTest.idleUntil(() -> (chat().getItem(2).getContent() + chat().getItem(3).getContent()).matches("第一条第二条|第二条第一条"));
        NetTest.idleFor(1000);
        // Back to one page of 12 messages, so neither reload's rows were added twice.
        assertEquals(12, chat().getCount());
    }
}
