/*
 * Simulates tapped push notifications by handing a message with a JSON "extra" to the push SDK's
 * deliver hook, then reads back the activities the application started. For a well-formed extra
 * the queue holds the item's screen first and the main screen after it, and tapOpensMainThen takes
 * both off in that order. Several tests then build the started screen from its intent and idle
 * until it shows text fetched from the local server. That way the intent's extras are checked end
 * to end, not just their presence.
 */
package tide.juyun.com.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import tide.juyun.com.NetTest;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.MainActivity;
import tide.juyun.com.ui.activitys.NewsIndicatorActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.RecyclerViewMoreHeadAct;
import tide.juyun.com.ui.activitys.InformationDetailActivity;

/**
 * A tapped push notification, delivered through the push stand-in as the device delivers it to
 * the registered receiver, opens the screen for its item.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoMessageReceiverTest {
    /**
     * The receiver starts its screens from the application context, so the application's shadow
     * holds the started intents.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        NetTest.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** Delivers a tapped notification with the given "extra"; gives back the last screen it started. */
    private Intent tap(String extra) throws Exception {
        MiPushMessage message = new MiPushMessage();
        message.setExtra(Collections.singletonMap("extra", extra));
        // Delivers the message as a clicked notification; the short idle lets work posted to the
        // main looper run before the queue is read.
        PushMessageReceiver.deliver(app, "notification_clicked", message);
        NetTest.idleFor(50);
        // The first intent still queued, which is the item's screen when there is one, or null if
        // nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The item's screen, which is given back, opened above the main screen. */
    private Intent tapOpensMainThen(String extra) throws Exception {
        Intent opened = tap(extra);
        // The main screen must come right behind the item's screen; reading it here also empties
        // the queue for the next tap.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        return opened;
    }

    @Test
    public void anArticleAndAGalleryOpenTheirScreensAboveTheMainScreen() throws Exception {
        // doc_type "0" with a contentUrl under NetApi.getHomeURL() opens the article screen for
        // that address.
        Intent article = tapOpensMainThen("{\"contentID\":\"109\",\"title\":\"便民服务电话一览\",\"doc_type\":\"0\",\"allowcomment\":\"0\","
                + "\"contentUrl\":\"" + NetApi.getHomeURL() + "content/109.html\"}");
        assertEquals(InformationDetailActivity.class.getName(), article.getComponent().getClassName());
        // Starting from a non-activity context requires FLAG_ACTIVITY_NEW_TASK on the intent.
        assertTrue((article.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        final Activity page = Robolectric.buildActivity(InformationDetailActivity.class, article).setup().get();
        NetTest.idleUntil(() -> shows(page.getWindow().getDecorView(), "便民服务电话一览"));

        // doc_type "2" opens the gallery; the extras carry the item as a NewsBean, type "news",
        // and channelid equal to the contentID, 105 here.
        Intent gallery = tapOpensMainThen("{\"contentID\":\"105\",\"title\":\"【图集】春日花海\",\"doc_type\":\"2\"}");
        assertEquals(PhotoDetailActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("【图集】春日花海", ((NewsBean) gallery.getSerializableExtra("newsBean")).getTitle());
        assertEquals("news", gallery.getStringExtra("type"));
        assertEquals("105", gallery.getStringExtra("channelid"));
    }

    @Test
    public void aSpecialTopicOpensItsList() throws Exception {
        // doc_type "3" is a topic; its contentUrl names the topic's list file on the server.
        Intent opened = tapOpensMainThen("{\"contentID\":\"106\",\"title\":\"专题：城市更新进行时\",\"doc_type\":\"3\","
                + "\"contentUrl\":\"" + NetApi.getHomeURL() + "a/a/list_topic_1.json\",\"type\":\"0\"}");
        assertEquals(RecyclerViewMoreHeadAct.class.getName(), opened.getComponent().getClassName());
        CategoryMore topic = (CategoryMore) opened.getSerializableExtra("category_more");
        // The topic's channel ID is taken from the item's contentID.
        assertEquals("106", topic.getChannelID());

        final Activity screen = Robolectric.buildActivity(RecyclerViewMoreHeadAct.class, opened).setup().get();
        // Both the topic's title and an item from its list must show, so the list really was
        // fetched from the contentUrl.
        NetTest.idleUntil(() -> shows(screen.getWindow().getDecorView(), "专题：城市更新进行时")
                && shows(screen.getWindow().getDecorView(), "旧厂房变身文创园区"));
    }

    @Test
    public void anIndicatorListOpensTheSubChannelTabsOfItsRelativeOrAbsoluteAddress() throws Exception {
        // A relative contentUrl is resolved against NetApi.getHomeURL(), so
        // "a/d/channel_list_1_0.json" becomes the home URL followed by that path.
        Intent opened = tapOpensMainThen("{\"contentID\":\"108\",\"title\":\"生活\",\"doc_type\":\"6\","
                + "\"contentUrl\":\"a/d/channel_list_1_0.json\"}");
        assertEquals(NewsIndicatorActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(NetApi.getHomeURL() + "a/d/channel_list_1_0.json", opened.getStringExtra("listUrl"));

        final Activity screen = Robolectric.buildActivity(NewsIndicatorActivity.class, opened).setup().get();
        // Waits for a sub-channel tab name and an item of that channel's list, showing the tabs
        // were built from listUrl.
        NetTest.idleUntil(() -> shows(screen.getWindow().getDecorView(), "健康")
                && shows(screen.getWindow().getDecorView(), "老街十大必吃小吃"));

        // An absolute https address is taken as it is.
        opened = tapOpensMainThen("{\"contentID\":\"108\",\"title\":\"生活\",\"doc_type\":\"6\","
                + "\"contentUrl\":\"https://news.example.org/a/d/channel_list_1_0.json\"}");
        assertEquals("https://news.example.org/a/d/channel_list_1_0.json", opened.getStringExtra("listUrl"));
    }

    @Test
    public void jumpType1SwitchesTheBottomTabOfTheOpenMainScreen() throws Exception {
        // Tag "0" appearing means the channel list has answered and the bottom bar's tabs can be
        // switched.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NetTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("0") != null);
        // Drops whatever the main screen itself started, so the tap below sees only what the
        // receiver starts.
        shadowOf(app).clearNextStartedActivities();

        // jumptype "1" starts no screen and switches the running main screen instead; frame "2"
        // shows the tab tagged "1", one less than the frame.
        assertNull(tap("{\"contentID\":\"110\",\"doc_type\":\"0\",\"jumptype\":\"1\",\"frame\":\"2\"}"));
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("1");
        assertTrue(tab != null && tab.isVisible());
    }

    @Test
    public void aMalformedExtraOpensOnlyTheMainScreen() throws Exception {
        // A truncated extra still opens the main screen, and nothing else follows it in the queue.
        assertEquals(MainActivity.class.getName(), tap("{\"doc_type\":").getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given one exactly; hidden
     * branches are skipped whole.
     */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
