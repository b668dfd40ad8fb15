/*
 * Robolectric tests for the community home, the news tips and the topics page, run against the
 * local news server that NetTest starts. Most tests reach their page through openSubChannel, which
 * launches MainActivity into the main field, opens the 生活 tab and pages to a sub-channel. They
 * then wait for loaded content and check what the page shows and which activity a tap starts. Some
 * tests replace a server answer first with NewsServer.publish. Other tests host a fragment in a
 * bare AppCompatActivity. The last test also listens on the default EventBus through onPlate and
 * the picked field.
 */
package tide.juyun.com.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.live.tidemedia.juxian.LibLiveActivity;

import newsserver.NewsServer;
import tide.juyun.com.NetTest;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CommunityHomeBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.event.PlateSelectEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.CommunityPhotoPreActivity;
import tide.juyun.com.ui.activitys.InterstingTopicActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.MainActivity;
import tide.juyun.com.ui.activitys.NewthingsDetailActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.PlateSelectActivity;
import tide.juyun.com.ui.activitys.SimpleNewsDetailActivity;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * The community home and the news tips, as the 生活 tab's sub-channels 社区 (index 3) and 爆料
 * (index 4) show them, and the topics page they lead to.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPagesTest {
    /**
     * Set by openSubChannel; tests read the activities it started from here.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        NetTest.startServer();
        // Clears stored preferences so each test starts logged out, whatever an earlier test
        // saved.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Starts the app, opens the 生活 tab and pages to its sub-channel at this index.
     */
    private <T extends Fragment> T openSubChannel(int index, final Class<T> page) throws Exception {
        main = NetTest.launchMain();
        // The 生活 tab's fragment is found below under the tag "3".
        main.findViewById(R.id.btn_order).performClick();
        // A one-slot array lets the wait's lambda hand the found fragment back.
        final Fragment[] tab = new Fragment[1];
        NetTest.idleUntil(() -> {
            tab[0] = main.getSupportFragmentManager().findFragmentByTag("3");
            // Waiting for five sub-channels makes sure indexes 3 and 4 exist before paging.
            return tab[0] != null && tab[0].getView() != null
                    && ((ViewPager) tab[0].getView().findViewById(R.id.viewPager)).getAdapter().getCount() == 5;
        });
        ((ViewPager) tab[0].getView().findViewById(R.id.viewPager)).setCurrentItem(index, false);
        return child(tab[0], page);
    }

    /**
     * Waits until the parent holds a child fragment of this type that has a view; if there are
     * several, the last one in the manager's list is returned.
     */
    private static <T extends Fragment> T child(final Fragment parent, final Class<T> type) throws Exception {
        final Object[] found = new Object[1];
        NetTest.idleUntil(() -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static int count(View root, int id) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        // Gives 0 while the list has no adapter, so waits can call it before the data arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Only laid-out rows are searched; when no row shows the text, this throws an AssertionError,
     * which fails the test.
     */
    private static View rowWithText(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    /**
     * Taps the child's centre in the parent's coordinates; e.g. child at window x 100, parent at x
     * 20, width 60 gives a tap at 80 + 30 = 110.
     */
    private static void tapCentre(View parent, View child) {
        int[] at = new int[2];
        int[] origin = new int[2];
        child.getLocationInWindow(at);
        parent.getLocationInWindow(origin);
        NetTest.tap(parent, at[0] - origin[0] + child.getWidth() / 2f, at[1] - origin[1] + child.getHeight() / 2f);
    }

    @Test
    public void theCommunityShowsItsBannerBoardsHotRowsAndFeeds() throws Exception {
        final MultiScrollFragment community = openSubChannel(3, MultiScrollFragment.class);
        final View page = community.getView();
        // Two hot posts and a banner adapter show that the head's answer has been drawn.
        NetTest.idleUntil(() -> count(page, R.id.rv_hotpost) == 2 && ((ViewPager) page.findViewById(R.id.newsGallery)).getAdapter() != null);

        assertEquals(4, ((ViewPager) page.findViewById(R.id.newsGallery)).getAdapter().getCount());
        assertEquals("【图集】春日花海", ((TextView) page.findViewById(R.id.banner_topTitle)).getText().toString());
        assertEquals(3, count(page, R.id.rv_plate));
        assertEquals(3, count(page, R.id.rv_hottopic));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rv_hottopic).getVisibility());
        // Loading the head again shows the same four slides, not the first ones twice over.
        ((TextView) page.findViewById(R.id.banner_topTitle)).setText("");
        community.getTopData();
        NetTest.idleUntil(() -> "【图集】春日花海".equals(((TextView) page.findViewById(R.id.banner_topTitle)).getText().toString()));
        // Reloading the head must still give four slides; appending to the old slides would give
        // eight.
        assertEquals(4, ((ViewPager) page.findViewById(R.id.newsGallery)).getAdapter().getCount());

        ViewPager feeds = (ViewPager) page.findViewById(R.id.view_pager);
        assertEquals(3, feeds.getAdapter().getCount());
        // Index 1 is the friends' feed; three feed pages are expected.
        assertEquals("好友动态", feeds.getAdapter().getPageTitle(1).toString());
        final CommunityListNestedFrag[] pages = new CommunityListNestedFrag[2];
        NetTest.idleUntil(() -> {
            for (Fragment f : community.getChildFragmentManager().getFragments()) {
                if (f instanceof CommunityListNestedFrag && f.getView() != null) {
                    // The page whose category lists TOPIC_LIST goes to slot 0; any other feed page
                    // goes to slot 1.
                    pages[NetApi.TOPIC_LIST.equals(((tide.juyun.com.bean.CategoryMore) f.getArguments().getSerializable("category_more")).getListUrl()) ? 0 : 1] = (CommunityListNestedFrag) f;
                }
            }
            return pages[0] != null && pages[1] != null && count(pages[0].getView(), R.id.recyclerview) == 3
                    && count(pages[1].getView(), R.id.recyclerview) == 1;
        });
        // Logged out, the friends' feed shows the server's answer for no session.
        ViewGroup footer = (ViewGroup) ((RecyclerView) pages[1].getView().findViewById(R.id.recyclerview)).getChildAt(0);
        assertEquals("请先登录", ((TextView) footer.getChildAt(0)).getText().toString());

        RecyclerView fresh = (RecyclerView) pages[0].getView().findViewById(R.id.recyclerview);
        // The row is hit by a touch at its centre rather than by performClick.
        tapCentre(fresh, rowWithText(fresh, R.id.tv_post_title, "小区门口新开了一家面馆"));
        NetTest.idleFor(100);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleNewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The opened news item points at post 5003's page.
        assertTrue(((NewsBean) opened.getSerializableExtra("newsBean")).getContentUrl().endsWith("topic/5003.html"));
    }

    @Test
    public void theCommunityHomeAnswerCanBePassedOnSerialized() throws Exception {
        // Reads the community home answer straight from the server, outside the app.
        String answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(NetApi.CommunityChannelList.TOPIC_HOME).build()).execute().body().string();
        CommunityHomeBean home = Utils.fromJson(answer, CommunityHomeBean.class);
        assertEquals(2, home.result.hotpost.size());
        // writeObject throws NotSerializableException if any object reachable from the bean cannot
        // be serialized, and that fails the test.
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(home);
    }

    @Test
    public void aSlideTapOpensItsScreenOrItsTab() throws Exception {
        final MultiScrollFragment community = openSubChannel(3, MultiScrollFragment.class);
        final ViewPager banner = (ViewPager) community.getView().findViewById(R.id.newsGallery);
        // Waiting for a child view makes sure a slide exists under the centre tap.
        NetTest.idleUntil(() -> banner.getAdapter() != null && banner.getChildCount() > 0);

        // The first slide opens the gallery screen with content 105.
        NetTest.tap(banner, banner.getWidth() / 2f, banner.getHeight() / 2f);
        NetTest.idleFor(100);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("105", ((NewsBean) opened.getSerializableExtra("newsBean")).getContentID());

        // The third slide jumps to the first bottom tab.
        banner.setCurrentItem(2, false);
        NetTest.idleUntil(() -> "去首页看看".equals(((TextView) community.getView().findViewById(R.id.banner_topTitle)).getText().toString()));
        NetTest.tap(banner, banner.getWidth() / 2f, banner.getHeight() / 2f);
        // The tab tagged "0" becomes visible once the slide's jump has gone through.
        NetTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("0").isVisible());
    }

    @Test
    public void theBannersLiveSlideOpensItsRoom() throws Exception {
        final MultiScrollFragment community = openSubChannel(3, MultiScrollFragment.class);
        final ViewPager banner = (ViewPager) community.getView().findViewById(R.id.newsGallery);
        NetTest.idleUntil(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        // Index 3 is the live slide; its title confirms the pager has moved there.
        banner.setCurrentItem(3, false);
        NetTest.idleUntil(() -> "【直播】市民议事会现场".equals(((TextView) community.getView().findViewById(R.id.banner_topTitle)).getText().toString()));
        NetTest.tap(banner, banner.getWidth() / 2f, banner.getHeight() / 2f);
        final Intent[] room = new Intent[1];
        NetTest.idleUntil(() -> (room[0] = NetTest.started(main, LibLiveActivity.class)) != null);
        // getIntExtra returns 0 when the extra is missing, so 1001 shows the room id was passed
        // on.
        assertEquals(1001, room[0].getIntExtra("id", 0));
    }

    @Test
    public void aTopicFollowIsKeptByTheServer() throws Exception {
        // Built with no login, so tapping follow must send the user to the login screen.
        InterstingTopicActivity topics = Robolectric.buildActivity(InterstingTopicActivity.class).setup().get();
        final RecyclerView categories = (RecyclerView) topics.findViewById(R.id.rv_category);
        final RecyclerView list = (RecyclerView) topics.findViewById(R.id.rv_topic);
        // Four categories and three topics are the data the page loads first.
        NetTest.idleUntil(() -> categories.getChildCount() == 4 && list.getChildCount() == 3);
        tapCentre(list, rowWithText(list, R.id.tv_company_title, "城市夜景").findViewById(R.id.tv_focus));
        NetTest.idleFor(100);
        assertEquals(LoginNewActivity.class.getName(), shadowOf(topics).getNextStartedActivity().getComponent().getClassName());

        String session = NetTest.logIn("neighbor");
        // The page is built again after logging in, so it loads with the session.
        topics = Robolectric.buildActivity(InterstingTopicActivity.class).setup().get();
        final RecyclerView hot = (RecyclerView) topics.findViewById(R.id.rv_topic);
        NetTest.idleUntil(() -> hot.getChildCount() == 3);
        tapCentre(hot, rowWithText(hot, R.id.tv_company_title, "城市夜景").findViewById(R.id.tv_focus));
        // The row is searched for again on each check, since the list may redraw it after the
        // follow.
        NetTest.idleUntil(() -> "已关注".contentEquals(((TextView) rowWithText(hot, R.id.tv_company_title, "城市夜景")
                .findViewById(R.id.tv_focus)).getText()));

        String watched = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(NetApi.TOPIC_LIST_WATCH + "?session=" + session).build()).execute().body().string();
        // The body is the failure message, so a failed check shows what the server returned.
        assertTrue(watched, watched.contains("江边的夜景太美了"));

        // A category shows its own topics.
        final RecyclerView left = (RecyclerView) topics.findViewById(R.id.rv_category);
        tapCentre(left, rowWithText(left, R.id.tv_category_title, "家长圈"));
        // The 家长圈 category lists two topics; the next line throws if 亲子活动 is not among them.
        NetTest.idleUntil(() -> hot.getChildCount() == 2);
        rowWithText(hot, R.id.tv_company_title, "亲子活动");
    }

    @Test
    public void aTipOpensWithItsPictures() throws Exception {
        // Index 4 is the 爆料 sub-channel.
        final NewthingsChildFragment tips = openSubChannel(4, NewthingsChildFragment.class);
        NetTest.idleUntil(() -> {
            RecyclerView shown = (RecyclerView) tips.getView().findViewById(R.id.recyclerview);
            // Both the adapter's data and the laid-out rows are checked, because the row search
            // needs drawn rows.
            return shown != null && shown.getAdapter().getItemCount() >= 2 && shown.getChildCount() >= 2;
        });
        RecyclerView list = (RecyclerView) tips.getView().findViewById(R.id.recyclerview);
        tapCentre(list, rowWithText(list, R.id.tv_news_title, "路口信号灯故障"));
        NetTest.idleFor(100);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewthingsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("801", opened.getStringExtra("id"));

        // The detail screen is built from the intent the tap produced, so it gets the same id
        // extra.
        final NewthingsDetailActivity tip = Robolectric.buildActivity(NewthingsDetailActivity.class, opened).setup().get();
        final LinearLayout body = (LinearLayout) tip.findViewById(R.id.ll_photos);
        // Five children in ll_photos means the pictures have been added; child 3 is cast to an
        // ImageView below.
        NetTest.idleUntil(() -> body.getChildCount() == 5);
        assertEquals("路口信号灯故障", ((TextView) tip.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("人民路与解放路路口信号灯闪烁，车辆通行缓慢。", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        ImageView picture = (ImageView) body.getChildAt(3);
        picture.performClick();
        Intent preview = shadowOf(tip).getNextStartedActivity();
        assertEquals(CommunityPhotoPreActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("photo").endsWith("img/news_4.png"));

        // A refresh answered with success but no result keeps the tips shown.
        NewsServer.publish("apiv3.2.3/baoliao_list.php", "{\"status\":\"1\",\"message\":\"\"}");
        final SwipeRefreshLayout pull = (SwipeRefreshLayout) tips.getView().findViewById(R.id.swipeLayout);
        // Setting refreshing first lets the wait see the refresh end.
        pull.setRefreshing(true);
        tips.onRefresh();
        NetTest.idleUntil(() -> !pull.isRefreshing());
        // The two tips loaded before are still in the adapter.
        assertEquals(2, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void theAnswerToALoadMoreOfTipsLeftMeanwhileIsTakenQuietly() throws Exception {
        final NewthingsChildFragment tips = new NewthingsChildFragment();
        // A host that is not drawn: its list asks for no next page by itself.
        final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).create().start().resume().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tips).commitNow();
        final RecyclerView[] list = new RecyclerView[1];
        NetTest.idleUntil(() -> (list[0] = (RecyclerView) tips.getView().findViewById(R.id.recyclerview)) != null
                && list[0].getAdapter().getItemCount() >= 2);
        // The list's end asks for the next page, and the user leaves the tips before it comes.
        tips.onLoadMoreRequested();
        host.getSupportFragmentManager().beginTransaction().remove(tips).commitNow();
        // The wait ends when the adapter shows one footer; an exception from the late answer would
        // fail the test.
        NetTest.idleUntil(() -> ((BaseQuickAdapter) list[0].getAdapter()).getFooterLayoutCount() == 1);
    }

    @Test
    public void noTipsShowTheEmptyPageWhoseTapOpensTheTopics() throws Exception {
        // Published before the page opens, so the first load already returns an empty list.
        NewsServer.publish("apiv3.2.3/baoliao_list.php", "{\"status\":\"1\",\"message\":\"\",\"result\":{\"list\":[]}}");
        final NewthingsChildFragment tips = openSubChannel(4, NewthingsChildFragment.class);
        NetTest.idleUntil(() -> {
            View empty = tips.getView().findViewById(R.id.loading_empty_tv);
            // isShown needs the view and all its ancestors to be visible.
            return empty != null && empty.isShown();
        });
        assertEquals("数据空空的～", ((TextView) tips.getView().findViewById(R.id.loading_empty_tv)).getText().toString());
        tips.getView().findViewById(R.id.iv_empty).performClick();
        NetTest.idleFor(100);
        assertEquals(InterstingTopicActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Holds the last event onPlate received; cleared after each layout's check.
     */
    private PlateSelectEvent picked;

    @Subscribe
    public void onPlate(PlateSelectEvent event) {
        picked = event;
    }

    /**
     * The community home's other layouts, shown as a host would show them: their head, their "more"
     * rows opening the topics and their publish buttons opening the board picker, which reports the
     * picked board.
     */
    @Test
    public void theOtherCommunityLayoutsShowTheHeadAndOpenTopicsAndBoards() throws Exception {
        // Both layouts get the same arguments and checks; each runs in its own host, so their
        // started-activity queues stay apart.
        for (MultiScrollFragment fragment : new MultiScrollFragment[]{new CommunitySecondFrag(), new CoordCommunityFragment()}) {
            Bundle args = new Bundle();
            CategoryMore category = new CategoryMore();
            category.setListUrl(NetApi.TOPIC_LIST);
            args.putSerializable("category_more", category);
            fragment.setArguments(args);
            final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            final View page = fragment.getView();
            NetTest.idleUntil(() -> count(page, R.id.rv_plate) == 3 && count(page, R.id.rv_hotpost) == 2);

            page.findViewById(R.id.ll_hottopic).performClick();
            assertEquals(InterstingTopicActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
            NetTest.idleFor(600);
            page.findViewById(R.id.btn_topic_publish).performClick();
            // peek leaves the intent queued, so the next line can still take it.
            NetTest.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
            Intent plates = shadowOf(host).getNextStartedActivity();
            assertEquals(PlateSelectActivity.class.getName(), plates.getComponent().getClassName());
            TopicCategoryBean bean = (TopicCategoryBean) plates.getSerializableExtra("topicCategoryBean");
            // Index 1 of the topic categories passed to the picker is 家长圈.
            assertEquals("家长圈", bean.getResult().get(1).getTitle());

            PlateSelectActivity select = Robolectric.buildActivity(PlateSelectActivity.class, plates).setup().get();
            RecyclerView grid = (RecyclerView) select.findViewById(R.id.rv_plate);
            NetTest.idleFor(100);
            // The test subscribes only around the tap; the finally block unregisters it even when
            // the tap fails, so it never stays on the shared default bus.
            EventBus.getDefault().register(this);
            try {
                tapCentre(grid, rowWithText(grid, R.id.tv_plate_title, "家长圈"));
                NetTest.idleFor(100);
            } finally {
                EventBus.getDefault().unregister(this);
            }
            assertTrue(select.isFinishing());
            assertTrue(picked != null);
            // Reset so the next layout's check cannot pass on this layout's event.
            picked = null;
        }
    }
}
