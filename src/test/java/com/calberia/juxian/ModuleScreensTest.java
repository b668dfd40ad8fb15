/*
 * Robolectric tests that drive the module's home screen through its tabs and check which screens
 * its rows start and what those screens list. setUp starts the local test server and logs in one
 * module user. Each test builds a HomeActivity, clicks a tab, and lets the looper run until views
 * or adapter counts reach the expected values. Helpers find the live tab's pager pages through
 * nested fragment managers, build the activity the home started last from its recorded intent, and
 * read row titles from that screen's adapter. Homes built through home() are collected so tearDown
 * can destroy them.
 */
package com.calberia.juxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.activity.livemanager.ActListActivity;
import com.calberia.juxian.activity.mycenter.AccountActivity;
import com.calberia.juxian.activity.mycenter.MyTaskActivity;
import com.calberia.juxian.activity.mycenter.SettingActivity;
import com.calberia.juxian.activity.mycenter.XuantiManagerActivity;
import com.calberia.juxian.activity.pictext.PicTextListActivity;
import com.calberia.juxian.activity.video.VideoListActivity;
import com.calberia.juxian.bean.PhotoBean;
import com.calberia.juxian.fragment.BigPhotoFragment2;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import tide.juyun.com.NetTest;
import tide.juyun.com.ui.activitys.MainActivity;

/**
 * The screens the module's tabs open: a column's items and the personal centre's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleScreensTest {
    /**
     * Application context, set in setUp and used for login and for the intents that build screens.
     */
    private Context app;
    /**
     * Only controllers made by home() are added here, so these are the ones tearDown destroys;
     * list screens built in openList and the hand-built home in the rotation test are not tracked.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server is started before the login call, and every test then runs as this phone
        // number's user unless it logs in again as another.
        NetTest.startServer();
        app = RuntimeEnvironment.getApplication();
        NetTest.juxianLogin(app, "13800000001");
    }

    @After
    public void tearDown() {
        // Each screen is destroyed before the next test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** The module's home, as JxEntryManager opens it once the user is logged in to the module. */
    private HomeActivity home(int tabId) {
        // setup() takes the activity through create, start, resume and visible, so the tab views
        // exist before the click on the next lines.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        opened.add(c);
        // The click switches the home to the tab passed in, such as R.id.tab_live or R.id.tab_me.
        c.get().findViewById(tabId).performClick();
        return c.get();
    }

    /** Opens the screen the activity started last and waits for its list of n rows; answers their titles. */
    private List<String> openList(Activity from, Class<? extends Activity> screen, final int n) throws Exception {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call reads the screen started by the click just before it.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class name is checked before the screen is built, so a click that opened the wrong
        // screen fails here with a clear mismatch.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the same intent the home sent, so its extras reach it
        // unchanged.
        Activity list = Robolectric.buildActivity(screen, next).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.list_view);
        // Both conditions are needed: the row count must match and the state text must be hidden,
        // so titles are read only after loading ends.
        NetTest.idleUntil(() -> rows.getAdapter().getCount() == n && !list.findViewById(R.id.tv_list_state).isShown());
        List<String> titles = new ArrayList<>();
        // The result is the screen title followed by the n row titles, so it holds n + 1 strings;
        // for n = 3 that is four, as in the first test.
        titles.add(text(list, R.id.my_top_title));
        for (int i = 0; i < n; i++) {
            // getView is called with no recycled view, so titles come from the adapter's data even
            // for rows not laid out on screen.
            titles.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.tv_item_title)).getText().toString());
        }
        return titles;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView columns(HomeActivity home) {
        // The page index is the pager's current item, so the result follows whichever page the
        // last header click selected.
        return columns(home, ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** The list of the live tab's pager page i, as the tab's fragment manager holds it; null before it is made. */
    private static ListView columns(HomeActivity home, int i) {
        // The live tab's pages sit in its child fragment manager, under the FragmentPagerAdapter
        // tag format "android:switcher:<pager id>:<position>".
        Fragment f = home.getSupportFragmentManager().findFragmentByTag("tab2").getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
        // Null while the page fragment or its view does not exist yet, which lets wait conditions
        // poll before the page is made.
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.live_manager_list_view);
    }

    private static int rows(ListView list) {
        // A missing list or adapter counts as 0 rows, so wait conditions can compare counts
        // without their own null checks.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Pulls a column list down as a finger does: its layout shows the spinner and tells its listener. */
    private static SwipeRefreshLayout pull(ListView list) throws Exception {
        // Assumes the list's direct parent is the SwipeRefreshLayout; any other parent would throw
        // ClassCastException.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // SwipeRefreshLayout has no public getter for its listener, so reflection reads the
        // private mListener field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) shows the spinner but does not notify the listener, so onRefresh is
        // called directly afterwards, as a finished pull would.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Returned so the caller can wait until isRefreshing turns false.
        return swipe;
    }

    @Test
    public void aColumnRowOpensTheColumnsItems() throws Exception {
        // Page 0 of the live tab holds the live columns; its row 1 opens ActListActivity with
        // three items.
        final HomeActivity home = home(R.id.tab_live);
        NetTest.idleUntil(() -> home.findViewById(R.id.tv_manager_live) != null);
        home.findViewById(R.id.tv_manager_live).performClick();
        // All three null checks are repeated because the page and its adapter appear at different
        // times during the wait.
        NetTest.idleUntil(() -> columns(home) != null && columns(home).getAdapter() != null && columns(home).getAdapter().getCount() == 2);
        shadowOf(columns(home)).performItemClick(1);
        assertEquals(java.util.Arrays.asList("活动直播", "非遗文化周开幕式", "美食节夜市直播", "秋季招聘会"),
                openList(home, ActListActivity.class, 3));

        // The text header switches the pager, so columns(home) now reads the text page, which has
        // a single column row.
        home.findViewById(R.id.tv_manager_text).performClick();
        NetTest.idleUntil(() -> columns(home) != null && columns(home).getAdapter() != null && columns(home).getAdapter().getCount() == 1);
        shadowOf(columns(home)).performItemClick(0);
        // Only the screen title is compared, but openList still waits for all six rows to load.
        assertEquals("图文快讯", openList(home, PicTextListActivity.class, 6).get(0));
    }

    @Test
    public void aPhotoPagePastTheListsEndKeepsItsPlaceholder() throws Exception {
        BigPhotoFragment2 page = new BigPhotoFragment2();
        page.setPhotoList(java.util.Collections.singletonList(new PhotoBean(app.getCacheDir() + "/a.jpg", "第一张")));
        // Position 1 is one past the last index 0 of the one-photo list; the page's caption must
        // stay empty rather than show the only photo's text.
        page.setPosition(1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so getView() is already non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("", ((TextView) page.getView().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aRefreshThatEmptiesTheColumnsStopsItsSpinnerAndTheRowsShownStillOpen() throws Exception {
        final HomeActivity home = home(R.id.tab_live);
        NetTest.idleUntil(() -> home.findViewById(R.id.tv_manager_text) != null);
        // The picture-text page, then the video page, which keeps both of its neighbours made.
        home.findViewById(R.id.tv_manager_text).performClick();
        // The text page is pager index 2 and has one column row.
        NetTest.idleUntil(() -> rows(columns(home, 2)) == 1);
        home.findViewById(R.id.tv_manager_video).performClick();
        // The video page is index 1; its neighbours, the live page 0 and the text page 2, stay
        // made, and both pages 0 and 1 must hold two rows.
        NetTest.idleUntil(() -> rows(columns(home, 0)) == 2 && rows(columns(home, 1)) == 2);

        // The user signs up a new media account, which has no columns yet, and pulls each list down.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(Constants.URL_REGISTER
                + "?key=YOUR_JUXIAN_COMPANY_KEY&phone=13800000003&name=neighbor&company=street&action=create").build()).execute().close();
        // From here the module user is the new account.
        NetTest.juxianLogin(app, "13800000003");
        // Each of the three pages is pulled in turn, and each one's spinner has to stop even
        // though the refresh finds no columns.
        for (int i = 0; i < 3; i++) {
            final SwipeRefreshLayout swipe = pull(columns(home, i));
            NetTest.idleUntil(() -> !swipe.isRefreshing());
        }
        // Titles of the last row of pages 0, 1 and 2 as loaded before the refresh.
        String[] shown = {"活动直播", "专题片", "图文快讯"};
        for (int i = 0; i < 3; i++) {
            // The last row by the adapter's count is clicked; the expected names are the
            // pre-refresh ones, so the rows shown before the refresh must still be in the adapter.
            shadowOf(columns(home, i)).performItemClick(rows(columns(home, i)) - 1);
            // The started intent's "name" extra carries the column's name; each call also removes
            // that intent from the home's queue.
            assertEquals(shown[i], shadowOf(home).getNextStartedActivity().getStringExtra("name"));
        }
    }

    @Test
    public void theLiveTabOfTheNextHomeStartsOnItsFirstPage() throws Exception {
        // The user leaves the live tab on its picture-text page, turns the phone, then leaves the module.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        c.get().findViewById(R.id.tab_live).performClick();
        NetTest.idleUntil(() -> c.get().findViewById(R.id.tv_manager_text) != null);
        c.get().findViewById(R.id.tv_manager_text).performClick();
        NetTest.idleUntil(() -> rows(columns(c.get())) == 1);
        // recreate() destroys and rebuilds the activity as a configuration change such as rotation
        // does, while the text page is selected.
        c.recreate();
        c.pause().stop().destroy();

        // A fresh home built after the old one was destroyed.
        final HomeActivity home = home(R.id.tab_live);
        NetTest.idleUntil(() -> home.findViewById(R.id.viewpager) != null && rows(columns(home)) > 0);
        // Current item 0 with two rows shows that the text page chosen in the destroyed home does
        // not carry over.
        assertEquals(0, ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(2, rows(columns(home)));
    }

    @Test
    public void eachPersonalCentreRowOpensItsScreen() throws Exception {
        final HomeActivity home = home(R.id.tab_me);
        // isShown() is true only when the view and all of its ancestors are visible, so this waits
        // until the personal centre is on screen.
        NetTest.idleUntil(() -> home.findViewById(R.id.my_user_center) != null && home.findViewById(R.id.my_user_center).isShown());

        home.findViewById(R.id.my_user_center).performClick();
        Intent account = shadowOf(home).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        // The account screen has no list, so it is built directly instead of through openList.
        Activity accountScreen = Robolectric.buildActivity(AccountActivity.class, account).setup().get();
        assertEquals("用户名：测试用户\n用户ID：9001\n媒体号ID：101", text(accountScreen, R.id.tv_account_info));

        // The user's own lives, videos and picture-texts: those of user 9001 only, of each type.
        home.findViewById(R.id.my_live_layout).performClick();
        // Each row's result is the screen title followed by its rows, e.g. two lives give three
        // strings.
        assertEquals(java.util.Arrays.asList("我的现场直播", "城市马拉松开跑", "美食节夜市直播"), openList(home, ActListActivity.class, 2));
        home.findViewById(R.id.my_video_layout).performClick();
        assertEquals(java.util.Arrays.asList("我的视频直播", "一分钟看懂新政", "老街改造前后", "运河的故事（下）"), openList(home, VideoListActivity.class, 3));
        home.findViewById(R.id.my_image_text_layout).performClick();
        assertEquals(java.util.Arrays.asList("我的图文直播", "早间快讯", "图说民生"), openList(home, PicTextListActivity.class, 2));

        home.findViewById(R.id.my_task).performClick();
        assertEquals(java.util.Arrays.asList("我的任务", "采访城市马拉松冠军", "整理本周图文快讯"), openList(home, MyTaskActivity.class, 2));
        home.findViewById(R.id.my_xuanti).performClick();
        assertEquals(java.util.Arrays.asList("选题管理", "冬季供暖保障", "新年文旅活动"), openList(home, XuantiManagerActivity.class, 2));

        home.findViewById(R.id.my_set_layout).performClick();
        Intent setting = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, setting).setup().get();
        // Logging out must clear the login state and start MainActivity.
        settings.findViewById(R.id.tv_logout).performClick();
        assertFalse(LoginUtils.isLogin(app));
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The flag is tested with a bitwise AND, because the intent may carry other flags too.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
