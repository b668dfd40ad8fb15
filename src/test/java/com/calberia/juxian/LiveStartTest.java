/*
 * Starts a live the way a user does: a live column lists its lives, a row's button opens
 * LiveParameterActivity, and resolution and seat are chosen on screens that hand back results.
 * next then taps next and opens MyLivingActivity, and the test checks what LivePusher is pushing
 * and what the share callback receives. setUp logs the module in and clears the share callback
 * before each test. Row 1 of the column is a single-seat live and row 0 a multi-seat one.
 */
package com.calberia.juxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calberia.juxian.activity.live.LiveParameterActivity;
import com.calberia.juxian.activity.live.MyLivingActivity;
import com.calberia.juxian.activity.live.ResolutionActivity;
import com.calberia.juxian.activity.live.SeatSetActivity;
import com.calberia.juxian.activity.livemanager.ActListActivity;
import com.calberia.juxian.listener.OnJXShareClickCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import livepush.LivePusher;
import tide.juyun.com.NetTest;

@RunWith(RobolectricTestRunner.class)
public class LiveStartTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        NetTest.startServer();
        app = RuntimeEnvironment.getApplication();
        NetTest.juxianLogin(app, "13800000001");
        // The share callback is static, so it is cleared to keep one test's callback out of the
        // next; with it cleared the second test expects no share button.
        JxEntryManager.mJxShare = null;
    }

    /** The live column "新闻现场" as its row opens it, with its lives loaded; then the row's button of a live tapped. */
    private LiveParameterActivity startLive(int row) throws Exception {
        Intent open = new Intent(app, ActListActivity.class).putExtra("code", 1).putExtra("name", "新闻现场");
        final ActListActivity list = Robolectric.buildActivity(ActListActivity.class, open).setup().get();
        final ListView lives = (ListView) list.findViewById(R.id.list_view);
        // The column "新闻现场" with code 1 holds two lives, so both rows must be laid out before a
        // row's button can be tapped.
        NetTest.idleUntil(() -> lives.getChildCount() == 2);
        assertEquals("新闻现场", text(list, R.id.my_top_title));
        lives.getChildAt(row).findViewById(R.id.tv_item_action).performClick();
        // The settings screen is started for a result, so it is read from the started-for-result
        // list.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(LiveParameterActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(LiveParameterActivity.class, started.intent).setup().get();
    }

    /** Opens what the activity started, lets the user tap an option there, and hands its result back. */
    private Intent choose(Activity from, Class<? extends Activity> screen, int option) {
        // Each chooser is started for a result; Robolectric does not deliver the result by itself,
        // so receiveResult passes the chooser's result code and intent back to the settings
        // screen.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(screen, started.intent).setup().get();
        ListView options = (ListView) chooser.findViewById(R.id.choice_list);
        shadowOf(options).performItemClick(option);
        assertTrue(chooser.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Returns the intent that opened the chooser, so the test can check what the settings
        // screen sent into it.
        return started.intent;
    }

    private MyLivingActivity next(LiveParameterActivity settings) {
        // Earlier chooser intents are cleared, so the next started activity is the living screen.
        shadowOf(settings).clearNextStartedActivities();
        settings.findViewById(R.id.live_next_tv).performClick();
        // Tapping next is expected to set result code 1 on the settings screen as well as start
        // the living screen.
        assertEquals(1, shadowOf(settings).getResultCode());
        Intent living = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(MyLivingActivity.class, living).setup().get();
    }

    @Test
    public void aLiveStartsThroughResolutionAndSeatWithTheChosenParameters() throws Exception {
        LiveParameterActivity settings = startLive(1);
        // A single-seat live starts at 720P.
        assertEquals("720P", text(settings, R.id.tv_live_parameter));

        settings.findViewById(R.id.ll_live_parameter).performClick();
        // Option 1 of the resolution list is 480P.
        choose(settings, ResolutionActivity.class, 1);
        assertEquals("480P", text(settings, R.id.tv_live_parameter));
        settings.findViewById(R.id.ll_live_seat).performClick();
        Intent seat = choose(settings, SeatSetActivity.class, 0);
        // The seat chooser is opened with a seat count of 1 for this single-seat live; option 0 is
        // "机位1".
        assertEquals(1, seat.getIntExtra("seatnum", 0));
        assertEquals("机位1", text(settings, R.id.tv_live_seat));

        final List<String> shared = new ArrayList<>();
        JxEntryManager.mJxShare = new OnJXShareClickCallBack() {
            @Override
            public void onShareOpen(Context activity, String url, String title, String summary, String photo) {
                shared.add(url + "|" + title + "|" + summary);
            }

            @Override
            public void onShareEnd() {
            }
        };
        MyLivingActivity living = next(settings);
        String base = "http://127.0.0.1:" + NetTest.PORT + "/";
        // The pusher reports URL, size and bitrate: live 2, seat 1 and 480P give push/live2_seat1
        // at 854x480 and 800kbps.
        assertEquals(base + "push/live2_seat1 854x480 800kbps", LivePusher.current().report());
        assertTrue(LivePusher.current().isPushing());
        assertEquals("直播：暴雨中的抢修现场\n机位：机位1\n分辨率：480P\n码率：800kbps", text(living, R.id.tv_living_info));
        living.findViewById(R.id.tv_living_share).performClick();
        // The share callback gets the live's share page, its title and a summary built from the
        // title.
        assertEquals(base + "share/live2.html|暴雨中的抢修现场|暴雨中的抢修现场，正在直播", shared.get(0));
        living.findViewById(R.id.tv_living_stop).performClick();
        assertTrue(living.isFinishing());
    }

    @Test
    public void aMultiSeatLiveKeepsItsResolutionAndPushesToTheChosenSeat() throws Exception {
        LiveParameterActivity settings = startLive(0);
        shadowOf(settings).clearNextStartedActivities();
        settings.findViewById(R.id.ll_live_parameter).performClick();
        // For a multi-seat live the resolution row only shows a toast and starts no chooser.
        assertEquals("多机位已选择分辨率", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        settings.findViewById(R.id.ll_live_seat).performClick();
        choose(settings, SeatSetActivity.class, 1);
        assertEquals("机位2", text(settings, R.id.tv_live_seat));
        MyLivingActivity living = next(settings);
        // Seat option 1 sends live 1 to push/live1_seat2, still at 854x480 and 800kbps.
        assertTrue(LivePusher.current().report().endsWith("push/live1_seat2 854x480 800kbps"));
        assertTrue(text(living, R.id.tv_living_info).contains("机位：机位2"));
        // No share callback is set in this test, and the share button is expected to stay hidden.
        assertEquals(android.view.View.GONE, living.findViewById(R.id.tv_living_share).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
