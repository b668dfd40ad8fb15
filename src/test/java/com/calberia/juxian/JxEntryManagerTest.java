/*
 * Walks the media-account module end to end against the local test server. tapLiveEntry logs a
 * host-app user in, opens MainActivity from its launch intent, waits for the Me tab's live entry
 * and returns the module screen it starts. Each test then opens that screen with open, which keeps
 * every controller so tearDown can destroy it. The tests stop and restart NewsServer to force load
 * failures, and they check the server's recorded requests with requests. Waits go through
 * NetTest.idleUntil and idleFor, because every load is asynchronous.
 */
package com.calberia.juxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.activity.login.RegisterActivity;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import newsserver.JuxianServer;
import newsserver.NewsServer;
import tide.juyun.com.NetTest;
import tide.juyun.com.ui.activitys.MainActivity;

/**
 * The media-account module entered as the app does: the Me tab's live entry of a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class JxEntryManagerTest {
    private Context app;
    /**
     * JUnit makes a new instance for each test, so this list only ever holds the screens of the
     * running test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts against a running server.
        NetTest.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Each screen is destroyed before the next test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /**
     * setup() takes the activity through create, start and resume until it is visible; the
     * controller is kept so tearDown can take it back down.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Logs the news-app user in, taps the Me tab's live entry and answers the screen it opens.
     */
    private Intent tapLiveEntry(String username) throws Exception {
        NetTest.logIn(username);
        // The host app stores the user's profile in the "config" preferences; a non-empty
        // userphone there means the profile has loaded.
        final SharedPreferences prefs = app.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Starts MainActivity from the package's launch intent, the same way the launcher would.
        final MainActivity main = open(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The first bottom tab's fragment, tagged "0", must exist before the Me button can be
        // tapped.
        NetTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("0") != null);
        main.findViewById(calberia.app.wdtv.R.id.btn_user).performClick();
        NetTest.idleUntil(() -> !prefs.getString("userphone", "").isEmpty()
                && main.findViewById(calberia.app.wdtv.R.id.rl_to_live).getVisibility() == View.VISIBLE);
        main.findViewById(calberia.app.wdtv.R.id.rl_to_live).performClick();
        // A one-element array lets the lambda below hand back the intent it finds.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes each recorded intent as it returns it, so host screens
        // started on the way are skipped until one belongs to the module's package.
        NetTest.idleUntil(() -> {
            next[0] = shadowOf(main).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null && next[0].getComponent().getClassName().startsWith("com.calberia.juxian");
        });
        return next[0];
    }

    /**
     * The user "tester" has a media account, so the live entry goes straight to HomeActivity.
     */
    private HomeActivity enterHome() throws Exception {
        Intent intent = tapLiveEntry("tester");
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        return open(HomeActivity.class, intent);
    }

    /**
     * The fragment must already have its view, or this throws a NullPointerException.
     */
    private static ListView list(Fragment f, int id) {
        return (ListView) f.getView().findViewById(id);
    }

    /**
     * Builds a new row from the adapter with no recycled view, so rows that are off screen, such
     * as row 11 of the 12, can be read too.
     */
    private static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /**
     * A list with no adapter yet counts as empty, so waits can poll it before the first load ends.
     */
    private static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /**
     * The home tabs are tagged "tab0" to "tab3"; the tests use them as circle, work, live columns
     * and me.
     */
    private static Fragment tab(HomeActivity home, int i) {
        return home.getSupportFragmentManager().findFragmentByTag("tab" + i);
    }

    /**
     * Counts only requests that carry the param with exactly this value; a request without the
     * param never matches.
     */
    private static int requests(String path, String param, String value) {
        int n = 0;
        for (NewsServer.Request r : NewsServer.requests()) {
            if (r.path.equals(path) && value.equals(r.params.get(param))) n++;
        }
        return n;
    }

    @Test
    public void aModuleAccountReachesTheCircleFeedAndLoadsItsSecondPage() throws Exception {
        final HomeActivity home = enterHome();
        // The module's own login is expected to hold company 101 and user id 9001 for "tester".
        assertTrue(LoginUtils.isLogin(home));
        assertEquals(101, LoginUtils.getUserCompanyid(home));
        assertEquals("9001", LoginUtils.getUserId(home));
        final ListView feed = list(tab(home, 0), R.id.circle_list_view);
        // The first page of the circle feed has 10 posts.
        NetTest.idleUntil(() -> count(feed) == 10);
        assertEquals("今天的早间新闻已经发布，请各位查看。", rowText(feed, 0, R.id.tv_content));
        assertEquals("测试用户", rowText(feed, 0, R.id.tv_name));
        assertTrue(home.findViewById(R.id.tab_circle).isSelected());

        // A pull up at the end of the list while the server is away fails; its retry reloads page 1.
        NewsServer.stop();
        pullUp(home, feed);
        // The loading view's second child is the tap-to-retry view that shows when a load fails.
        final View failed = ((ViewGroup) tab(home, 0).getView().findViewById(R.id.loading_view)).getChildAt(1);
        NetTest.idleUntil(failed::isShown);
        NewsServer.start(NetTest.PORT);
        failed.performClick();
        NetTest.idleUntil(() -> !tab(home, 0).getView().findViewById(R.id.loading_view).isShown());
        // The retry reloads page 1 in place of the old rows, so the count stays 10 rather than
        // doubling.
        assertEquals(10, count(feed));

        // A pull up at the end of the list loads page 2.
        pullUp(home, feed);
        // Page 2 adds 2 posts to the 10 of page 1, so the list reaches 12.
        NetTest.idleUntil(() -> count(feed) == 12);
        assertEquals("设备间的新摄像机可以借用了。", rowText(feed, 11, R.id.tv_content));
        // Exactly one page-2 request is expected, so a second pull up must not fire for a single
        // gesture.
        assertEquals(1, requests("/juxian/dynamic_new", "page", "2"));

        // The user signs up a new media account, which has no posts yet. A failed pull up's retry
        // reloads page 1 and finds none, and so does the next pull up: the rows shown before are
        // cleared and one empty view shows.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(Constants.URL_REGISTER
                + "?key=YOUR_JUXIAN_COMPANY_KEY&phone=13800000003&name=neighbor&company=street&action=create").build()).execute().close();
        // Logging in as the new phone changes the session id, which is how the requests below are
        // told apart from the earlier ones.
        NetTest.juxianLogin(app, "13800000003");
        NewsServer.stop();
        pullUp(home, feed);
        NetTest.idleUntil(failed::isShown);
        NewsServer.start(NetTest.PORT);
        failed.performClick();
        // The retry is the first request made with the new session; the 200 ms idle after it lets
        // its empty answer reach the list.
        NetTest.idleUntil(() -> requests("/juxian/dynamic_new", "sessionid", LoginUtils.getUserSession(home)) == 1);
        NetTest.idleFor(200);
        pullUp(home, feed);
        // The pull up is the second request with the new session.
        NetTest.idleUntil(() -> requests("/juxian/dynamic_new", "sessionid", LoginUtils.getUserSession(home)) == 2);
        NetTest.idleFor(200);
        assertEquals(0, count(feed));
        assertTrue(home.findViewById(R.id.empty_tv).isShown());
        // The parent holds the feed and one empty view; a second empty load adding another view
        // would make the count 3.
        assertEquals(2, ((ViewGroup) feed.getParent()).getChildCount());
    }

    /** Scrolls the feed to its end and pulls it up. */
    private static void pullUp(HomeActivity home, ListView feed) throws Exception {
        // Selecting the last row scrolls the list to its end, which the pull up needs; the 100 ms
        // idle lets the list lay out there.
        feed.setSelection(count(feed) - 1);
        NetTest.idleFor(100);
        View frame = home.findViewById(R.id.rotate_header_list_view_frame);
        long now = SystemClock.uptimeMillis();
        // Down at y 300, move to 200 and up at 100, 20 ms apart, make a 200-pixel upward drag on
        // the frame that wraps the list.
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 200, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void aPhoneWithoutAnAccountSignsUpAndTheHostIsTold() throws Exception {
        // "neighbor" has no media account, so the live entry opens RegisterActivity instead of
        // HomeActivity.
        Intent intent = tapLiveEntry("neighbor");
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        final RegisterActivity register = open(RegisterActivity.class, intent);
        TextView create = register.findViewById(R.id.btn_register_create);
        assertEquals("创建媒体号", create.getText().toString());
        assertEquals("加入媒体号", ((TextView) register.findViewById(R.id.btn_register_join)).getText().toString());
        assertEquals("忘记密码", ((TextView) register.findViewById(R.id.tv_register_forget)).getText().toString());
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_register_forget).getVisibility());

        create.performClick();
        // With the name and company fields left empty, create only shows "请填写完整" and sends
        // nothing, so the server still has no user for the phone.
        NetTest.idleUntil(() -> "请填写完整".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(JuxianServer.user("13800000003"));

        ((EditText) register.findViewById(R.id.et_register_name)).setText("热心邻居");
        ((EditText) register.findViewById(R.id.et_register_company)).setText("邻里媒体号");
        // With both fields filled, create makes the account, starts HomeActivity and finishes the
        // register screen.
        create.performClick();
        NetTest.idleUntil(register::isFinishing);
        Intent home = shadowOf(register).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(JuxianServer.user("13800000003"));
        assertEquals("热心邻居", LoginUtils.getUsername(register));
        // The Me tab's register listener shows the new user and logs in again.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("用户名字：热心邻居"));
        // The host logs in again under the new user name, and exactly once.
        NetTest.idleUntil(() -> requests("/apiv3.2.3/login.php", "username", "热心邻居") == 1);

        // The new media account has no circle posts yet.
        final HomeActivity opened = open(HomeActivity.class, home);
        // The empty view exists only once the first load has ended, so both the null check and
        // isShown are needed.
        NetTest.idleUntil(() -> opened.findViewById(R.id.empty_tv) != null && opened.findViewById(R.id.empty_tv).isShown());
        assertEquals("暂无数据", ((TextView) opened.findViewById(R.id.empty_tv)).getText().toString());
    }

    @Test
    public void theWorkCircleListsColleaguesAndTheCallSheetAsksForThePermission() throws Exception {
        final HomeActivity home = enterHome();
        // The work tab's fragment is made on the tap, so the wait checks both the fragment and its
        // view.
        home.findViewById(R.id.tab_work).performClick();
        NetTest.idleUntil(() -> tab(home, 1) != null && tab(home, 1).getView() != null);
        final ListView colleagues = list(tab(home, 1), R.id.circle_list_view);
        NetTest.idleUntil(() -> count(colleagues) == 3);
        // Switching tabs hides the circle fragment rather than keeping both visible.
        assertFalse(tab(home, 0).isVisible());
        assertEquals("摄像老王", rowText(colleagues, 2, R.id.tv_name));
        View invite = tab(home, 1).getView().findViewById(R.id.view_invite);
        assertEquals(View.VISIBLE, invite.getVisibility());
        // The invite goes to WeChat through its SDK, which finds no WeChat here and sends nothing.
        invite.performClick();

        // Tapping colleague row 1 opens a sheet of actions as a dialog.
        colleagues.getAdapter().getView(1, null, colleagues).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickText(sheet.getWindow().getDecorView(), "拨打电话");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request but never answers it, so the fragment's
        // callback is called directly, first with a denial.
        tab(home, 1).onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("相关权限未开启", ShadowToast.getTextOfLatestToast());

        tab(home, 1).onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the permission is granted, the call goes straight out to the phone number of row 1.
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    /**
     * Searches depth first and clicks the first TextView whose text matches exactly; performClick
     * returns false for a view without a listener, so the search then goes on to the later views.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void theColumnListsShowEachTypeAndRetryAfterAFailure() throws Exception {
        final HomeActivity home = enterHome();
        // The server is stopped before the live tab is tapped, so the first column load fails.
        NewsServer.stop();
        home.findViewById(R.id.tab_live).performClick();
        NetTest.idleUntil(() -> failedText(home).getVisibility() == View.VISIBLE);

        NewsServer.start(NetTest.PORT);
        failedText(home).performClick();
        assertColumns(home, "新闻现场", 2);
        // The first live column is expected to show a count of 2 lives.
        assertEquals("(2)", rowText((ListView) visible(home, R.id.live_manager_list_view), 0, R.id.tv_act_num));

        // The pager may have made the video page beside the first one while the server was away.
        home.findViewById(R.id.tv_manager_video).performClick();
        // The video page may already have failed or loaded, so the wait accepts either; it is
        // retried only when it failed.
        NetTest.idleUntil(() -> failedText(home).getVisibility() == View.VISIBLE || visible(home, R.id.loading_view).getVisibility() == View.GONE);
        if (failedText(home).getVisibility() == View.VISIBLE) failedText(home).performClick();
        assertColumns(home, "短视频", 2);
        home.findViewById(R.id.tv_manager_text).performClick();
        assertColumns(home, "图文快讯", 1);
        assertTrue(home.findViewById(R.id.tv_manager_text).isSelected());
    }

    /**
     * Waits until the page on screen has n rows and its loading view is gone, and then checks the
     * first row's title.
     */
    private static void assertColumns(final HomeActivity home, String first, final int n) throws Exception {
        NetTest.idleUntil(() -> {
            View v = visible(home, R.id.live_manager_list_view);
            return v != null && count((ListView) v) == n && visible(home, R.id.loading_view).getVisibility() == View.GONE;
        });
        assertEquals(first, rowText((ListView) visible(home, R.id.live_manager_list_view), 0, R.id.tv_title));
    }

    /** The tap-to-retry text of the pager page on screen. */
    private static View failedText(HomeActivity home) {
        View loading = visible(home, R.id.loading_view);
        // A page that is not made yet gives a new view that is not on screen, so callers can read
        // and click it without a null check.
        return loading == null ? new View(home) : ((ViewGroup) loading).getChildAt(1);
    }

    /** The list of the pager page on screen. */
    private static View visible(HomeActivity home, int id) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the
        // page on screen is found from the pager's current item.
        android.support.v4.view.ViewPager pager = home.findViewById(R.id.viewpager);
        Fragment f = tab(home, 2).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + pager.getCurrentItem());
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }

    @Test
    public void thePersonalCentreShowsTheUserAndItsInviteRowOpensTheHostShareWindow() throws Exception {
        final HomeActivity home = enterHome();
        home.findViewById(R.id.tab_me).performClick();
        // The user's name shows only after the module's user_info request has been made with the
        // session.
        NetTest.idleUntil(() -> tab(home, 3) != null && tab(home, 3).getView() != null
                && requests("/juxian/user_info", "sessionid", LoginUtils.getUserSession(home)) >= 1);
        final TextView name = home.findViewById(R.id.center_name_tv);
        assertEquals("测试用户", name.getText().toString());
        View invite = home.findViewById(R.id.ll_invite);
        assertEquals(View.VISIBLE, invite.getVisibility());

        invite.performClick();
        // The host's share window is a popup; the idle lets it show before the check.
        NetTest.idleFor(100);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
