/*
 * Exercises the main screen against the local news server: tab names from the channel list, the
 * news list and where tapped items lead, following a company, the update dialog, the no-network
 * prompt, session expiry, exit on back, push-driven tab switches and third-party login. The bottom
 * tabs are fragments tagged with their position, "0" to "4", so tab() finds them by tag. Most
 * tests idle until a tag or label shows that the channel list has answered. Login state lives in
 * the "config" preferences under session_id and login_state, which tests seed before launch or
 * read afterwards.
 */
package tide.juyun.com.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import newsserver.NewsServer;
import tide.juyun.com.NetTest;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.fragment.RecyclerViewMoreFragment;
import tide.juyun.com.ui.fragment.UserMainFragment;

import calberia.app.wdtv.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context app;
    /**
     * The same preferences file the app keeps its session and login keys in.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        NetTest.startServer();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        // The share API's account is static and outlives a test, so it is cleared to keep the next
        // test starting without one.
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
    }

    /**
     * Starts the app as Android does, through its launcher intent.
     */
    private MainActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs the lifecycle through resume and makes the window visible; server answers
        // arrive later and need idling.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * Fails with a cast or null error if the id is not a TextView in the current layout.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Fragment tab(MainActivity activity, int position) {
        // Null until the tab at that position has been created.
        return activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(position));
    }

    @Test
    public void tabNamesComeFromTheServer() throws Exception {
        final MainActivity activity = launch();
        // Waits on one label changing to the server's value; the other labels come from the same
        // answer, so they are checked without further waiting.
        NetTest.idleUntil(() -> "企业号".equals(text(activity, R.id.btn_service)));

        assertEquals("首页", text(activity, R.id.btn_home));
        assertEquals("视听", text(activity, R.id.btn_goods));
        assertEquals("生活", text(activity, R.id.btn_order));
        assertEquals("我的", text(activity, R.id.btn_user));
        assertTrue(tab(activity, 0).isVisible());
    }

    @Test
    public void aChannelWithNoNameKeepsTheBuiltInTabName() throws Exception {
        // The second channel has an empty name, so its tab keeps the built-in string; the third
        // tab has no channel at all and keeps its built-in one too.
        NewsServer.publish("a/channel.json", "[{\"channelName\":\"要闻\",\"channelID\":\"1\",\"listUrl\":\"a/a/channel_list_1_0.json\",\"company\":false},"
                + "{\"channelName\":\"\",\"channelID\":\"2\",\"listUrl\":\"a/b/channel_list_1_0.json\",\"company\":false}]");
        final MainActivity activity = launch();
        NetTest.idleUntil(() -> "要闻".equals(text(activity, R.id.btn_home)));

        assertEquals(app.getString(R.string.main_bottom_bar_str_2), text(activity, R.id.btn_goods));
        assertEquals(app.getString(R.string.main_bottom_bar_str_3), text(activity, R.id.btn_service));
    }

    @Test
    public void aTabShowsItsNewsAndATappedItemOpensTheScreenForItsType() throws Exception {
        final MainActivity activity = launch();
        // A one-element array lets the lambda hand the found list back out, because captured
        // locals must be effectively final.
        final RecyclerView[] list = new RecyclerView[1];
        NetTest.idleUntil(() -> {
            list[0] = firstList(activity);
            // At least 10 items is taken as the first page being loaded.
            return list[0] != null && list[0].getAdapter().getItemCount() >= 10;
        });

        RecyclerViewMoreFragment page = null;
        // Finds the pager page that owns this very RecyclerView so its arguments can be read; if
        // none matches, page stays null and the next line throws.
        for (Fragment f : tab(activity, 0).getChildFragmentManager().getFragments()) {
            if (f instanceof RecyclerViewMoreFragment && f.getView() != null && f.getView().findViewById(R.id.recyclerview) == list[0]) {
                page = (RecyclerViewMoreFragment) f;
            }
        }
        assertEquals("推荐", ((CategoryMore) page.getArguments().getSerializable("category_more")).getChannelName());

        // Each tap leaves one intent in the activity's queue, read right after; the gallery item
        // opens PhotoDetailActivity carrying content ID 105.
        NetTest.tapItemTitled(list[0], "【图集】春日花海");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("105", ((NewsBean) opened.getSerializableExtra("newsBean")).getContentID());

        NetTest.tapItemTitled(list[0], "【视频】清晨的江边步道");
        assertEquals(VideoInfoIJKPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        NetTest.tapItemTitled(list[0], "专题：城市更新进行时");
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublicUseFirstActivity.class.getName(), topic.getComponent().getClassName());
        // The default 0 makes the check fail if the page_login extra is missing rather than set to
        // 20.
        assertEquals(20, topic.getIntExtra("page_login", 0));
        assertTrue(((CategoryMore) topic.getSerializableExtra("category_more")).getListUrl().endsWith("a/a/list_topic_1.json"));

        // The search bar belongs to the home tab's own view, not to a pager page.
        tab(activity, 0).getView().findViewById(R.id.rl_search).performClick();
        NetTest.idleFor(50);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static RecyclerView firstList(MainActivity activity) {
        // The tabs are made only once the channel list has answered.
        Fragment home = tab(activity, 0);
        // Gives null at each step that is not ready yet, so the idle condition can poll it before
        // the tabs exist.
        View pager = home == null || home.getView() == null ? null : home.getView().findViewById(R.id.viewPager);
        // findViewById gives the first RecyclerView with that id under the pager, which is a
        // page's news list.
        return pager == null ? null : (RecyclerView) pager.findViewById(R.id.recyclerview);
    }

    @Test
    public void theCompanyTabFollowsACompanyForTheLoggedInUser() throws Exception {
        // The session is stored before launch so the app starts as logged in.
        NetTest.logIn("tester");
        final MainActivity activity = launch();
        NetTest.idleUntil(() -> "企业号".equals(text(activity, R.id.btn_service)));
        // This button shows the tab tagged "2", the company list.
        activity.findViewById(R.id.btn_service).performClick();
        final RecyclerView[] companies = new RecyclerView[1];
        NetTest.idleUntil(() -> tab(activity, 2) != null && tab(activity, 2).getView() != null
                && (companies[0] = tab(activity, 2).getView().findViewById(R.id.rv_school)).getChildCount() == 2);

        final View row = companies[0].getChildAt(1);
        assertEquals("交通广播", ((TextView) row.findViewById(R.id.tv_company_title)).getText().toString());
        final TextView focus = row.findViewById(R.id.tv_focus);
        assertEquals("关注", focus.getText().toString());
        int[] at = new int[2];
        int[] list = new int[2];
        focus.getLocationInWindow(at);
        companies[0].getLocationInWindow(list);
        // Centre of the follow button relative to the list; for example a button at (300, 500) in
        // the window, 60 by 30, in a list at (0, 200) gives (330, 315). The touch is sent through
        // the list so the list's own touch handling sees the tap.
        float x = at[0] - list[0] + focus.getWidth() / 2f;
        float y = at[1] - list[1] + focus.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        companies[0].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        companies[0].dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The label changes only after the server has answered the follow request.
        NetTest.idleUntil(() -> "已关注".equals(focus.getText().toString()));

        // Asks the server directly, with the same session, for the followed companies, so the
        // follow is proven at the server and not just in the label.
        String followed = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(NetApi.COMPANY_WATCH_LIST + "?session=" + prefs.getString("session_id", "")).build()).execute().body().string();
        assertTrue(followed, followed.contains("交通广播"));
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndTheSameVersionDoesNot() throws Exception {
        // The server's default update file offers nothing newer, so no dialog appears within a
        // second.
        launch();
        NetTest.idleFor(1000);
        assertNull(ShadowDialog.getLatestDialog());

        // After a newer version is published, the second launch offers the update.
        NewsServer.publish("app/app_update.json", "{\"androidversion\":\"3.2.4\",\"linkurl\":\"" + NetApi.getHomeURL() + "app/wdtv_update.apk\",\"forceupdate\":\"0\",\"summary\":\"新功能\"}");
        MainActivity activity = launch();
        NetTest.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("以后再说", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // The downloaded file is not signed as this app, so it is refused.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the failure toast; by then the progress reached 100%, the progress panel is
        // hidden and the dialog closed.
        NetTest.idleUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100%", text(activity, R.id.tv_progress));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_progress).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void versionsAreComparedByTheirNumbers() throws Exception {
        // As text "3.10.0" sorts below "3.2.4", but compared number by number 10 beats 2 in the
        // second place, so the dialog is offered.
        NewsServer.publish("app/app_update.json", "{\"androidversion\":\"3.10.0\",\"linkurl\":\"app/wdtv_update.apk\",\"forceupdate\":\"0\",\"summary\":\"新功能\"}");
        launch();
        NetTest.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("新版本3.10.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void aForcedUpdateCannotBePutOff() throws Exception {
        // forceupdate "1" hides the negative button, so the dialog cannot be dismissed.
        NewsServer.publish("app/app_update.json", "{\"androidversion\":\"3.3.0\",\"linkurl\":\"app/wdtv_update.apk\",\"forceupdate\":\"1\",\"summary\":\"必须更新\"}");
        launch();
        NetTest.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void withNoNetworkItOffersTheNetworkSettings() throws Exception {
        // With no active network the app shows its prompt during setup, so the dialog is read
        // without idling.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("没有可用的网络", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NetTest.idleFor(50);
        // The positive button opens the wireless settings and finishes the main screen.
        assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anInvalidSessionClearsTheStoredLogin() throws Exception {
        // The server does not know the session "expired", so at launch the app clears the stored
        // login.
        prefs.edit().putString("session_id", "expired").putBoolean("login_state", true)
                .putString("userid", "1001").putString("username", "tester").commit();
        launch();
        NetTest.idleUntil(() -> prefs.getString("session_id", "").isEmpty());

        assertFalse(prefs.getBoolean("login_state", true));
        // The cleared keys hold empty strings rather than being removed, so the null defaults are
        // never returned.
        assertEquals("", prefs.getString("userid", null));
        assertEquals("", prefs.getString("username", null));
    }

    @Test
    public void twoBackPressesWithinThreeSecondsFinish() {
        MainActivity activity = launch();
        // Both presses come at once, well within the three-second window; the first only shows a
        // toast.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPushedItemSwitchesToItsTab() throws Exception {
        final MainActivity activity = launch();
        NetTest.idleUntil(() -> tab(activity, 0) != null);
        NewsBean pushed = new NewsBean();
        // frame "4" selects the tab tagged "3", whose bottom button btn_order becomes activated.
        pushed.setFrame("4");
        // The main screen receives the item through the default EventBus.
        EventBus.getDefault().post(pushed);
        NetTest.idleUntil(() -> tab(activity, 3) != null && tab(activity, 3).isVisible());

        assertFalse(tab(activity, 0).isVisible());
        assertTrue(activity.findViewById(R.id.btn_order).isActivated());
    }

    @Test
    public void thirdPartyLoginIsRelayedToTheMeTab() throws Exception {
        final MainActivity activity = launch();
        NetTest.idleUntil(() -> tab(activity, 0) != null);
        // The user button shows the tab tagged "4", which must be a UserMainFragment.
        activity.findViewById(R.id.btn_user).performClick();
        NetTest.idleUntil(() -> tab(activity, 4) instanceof UserMainFragment);

        // With no account set, authorisation fails and only the failure toast appears.
        activity.doAuth(SHARE_MEDIA.WEIXIN);
        NetTest.idleUntil(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> account = new HashMap<>();
        account.put("openid", "wx-openid-tester");
        account.put("name", "tester");
        account.put("iconurl", "");
        // With an account set, the next doAuth logs in at the server; the stored user ID 1001
        // comes from the server's answer.
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, account);
        activity.doAuth(SHARE_MEDIA.WEIXIN);
        NetTest.idleUntil(() -> prefs.getBoolean("login_state", false));
        assertNotNull(prefs.getString("session_id", null));
        assertEquals("1001", prefs.getString("userid", null));
    }
}
