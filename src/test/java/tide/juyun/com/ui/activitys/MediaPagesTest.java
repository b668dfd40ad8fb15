/*
 * Robolectric tests that drive the company page and the gallery, video and live screens against
 * the local news server that NetTest.startServer runs. Each test first opens the company page
 * through company(tab), then taps an item to open the screen under test. Checks read on-screen
 * text, the server's request log through requests(php), toasts and the activities the screens
 * start. Server state that a test writes, such as follows, is read back with a direct OkHttp call.
 */
package tide.juyun.com.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import newsserver.NewsServer;
import tide.juyun.com.NetTest;
import tide.juyun.com.adapter.NewsListAdapter;
import tide.juyun.com.http.NetApi;

import calberia.app.wdtv.R;

/**
 * The company page and the gallery, video and TV-live pages, each opened by a tap in the company
 * page's news lists as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPagesTest {
    /**
     * The clip's URL on the local test server; the video test registers it with ShadowMediaPlayer,
     * and the video and live tests expect their players to be given exactly this URL.
     */
    private static final String CLIP = "http://127.0.0.1:" + NetTest.PORT + "/video/clip.mp4";

    @Before
    public void setUp() throws Exception {
        NetTest.startServer();
        // Clearing the "config" preferences keeps anything an earlier test saved there out of this
        // one; the live test relies on this to run logged out.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Opens company 301's page as the company tab does, with its list under the tab at this index.
     */
    private static CompanyHomeActivity company(int tab) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyHomeActivity.class);
        intent.putExtra("name", "城市日报");
        intent.putExtra("company", "301");
        // setup() takes the activity through create, start, resume and visible, so the page sends
        // its first requests here.
        final CompanyHomeActivity activity = Robolectric.buildActivity(CompanyHomeActivity.class, intent).setup().get();
        // Five items is the size of the all-items list, which the page shows first.
        NetTest.idleUntil(() -> list(activity) != null && list(activity).getAdapter().getItemCount() == 5);
        if (tab > 0) {
            final RecyclerView all = list(activity);
            // Tab 1 maps to the live tab and tab 2 to the video tab; slot 0 is only a placeholder,
            // since the guard above skips the click for tab 0.
            activity.findViewById(new int[]{0, R.id.tv_company_tab_live, R.id.tv_company_tab_video}[tab]).performClick();
            // The tab puts a new list into the frame, so the identity check keeps the wait from
            // finishing on the old list's five items.
            NetTest.idleUntil(() -> list(activity) != all && list(activity) != null && list(activity).getAdapter().getItemCount() > 0);
        }
        return activity;
    }

    /**
     * Searching only inside the list frame returns whichever list is attached there now; the
     * result is null until one is attached.
     */
    private static RecyclerView list(CompanyHomeActivity activity) {
        View page = activity.findViewById(R.id.fl_company_list);
        return (RecyclerView) page.findViewById(R.id.recyclerview);
    }

    /**
     * Taps the item in the company page's list and starts the screen that the tap asked for.
     */
    private static <T extends Activity> T open(CompanyHomeActivity company, String title, Class<T> screen) throws Exception {
        NetTest.tapItemTitled(list(company), title);
        return NetTest.next(company, screen);
    }

    /**
     * Counts logged requests whose path ends in "/" plus the name; e.g. "comment.php" matches
     * ".../comment.php" but not ".../nocomment.php".
     */
    private static int requests(String php) {
        int n = 0;
        for (NewsServer.Request r : NewsServer.requests()) {
            if (r.path.endsWith("/" + php)) {
                n++;
            }
        }
        return n;
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    @Test
    public void theCompanyPageListsItsItemsByKindAndFollows() throws Exception {
        // The session is kept so the follow list can be read back from the server at the end.
        final String session = NetTest.logIn("reporter");
        // Tab 2 is the video tab, so the list holds the two video items.
        final CompanyHomeActivity page = company(2);
        assertEquals("城市日报", text(page.findViewById(R.id.tv_company_home_title)));
        assertEquals("121人关注", text(page.findViewById(R.id.tv_company_home_count)));
        NewsListAdapter videos = (NewsListAdapter) list(page).getAdapter();
        assertEquals(2, videos.getData().size());
        assertEquals("【视频】清晨的江边步道", videos.getItem(0).getTitle());

        page.findViewById(R.id.tv_company_home_focus).performClick();
        NetTest.idleUntil(() -> "已关注".equals(text(page.findViewById(R.id.tv_company_home_focus))));
        // Following raises the shown count by one, from 121 to 122.
        assertEquals("122人关注", text(page.findViewById(R.id.tv_company_home_count)));
        // The call goes around the app, so it proves the server stored the follow for this
        // session.
        String follows = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(NetApi.COMPANY_WATCH_LIST + "?session=" + session).build()).execute().body().string();
        assertTrue(follows.contains("\"companyid\":\"301\""));
    }

    @Test
    public void theGalleryPagesThroughItsPicturesAndRefusesAnEmptyComment() throws Exception {
        final PhotoDetailActivity gallery = open(company(0), "【图集】春日花海", PhotoDetailActivity.class);
        // The counter reads "1/3" once the three pictures and their texts have loaded.
        NetTest.idleUntil(() -> "1/3".equals(text(gallery.size)));
        assertEquals("【图集】春日花海", text(gallery.mTitleTv));
        assertEquals("郊野公园的油菜花进入盛花期。", text(gallery.findViewById(R.id.tv_photo_text)));
        ((ViewPager) gallery.findViewById(R.id.vp_photo)).setCurrentItem(2);
        NetTest.idleFor(50);
        assertEquals("3/3", text(gallery.size));
        assertEquals("傍晚的花田。", text(gallery.findViewById(R.id.tv_photo_text)));

        // Whitespace only; the toast and a request count of zero show the comment is refused
        // before any request is sent.
        gallery.et_comment.setText("  ");
        gallery.et_comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        NetTest.idleFor(100);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("comment.php"));
    }

    @Test
    public void theVideoPlaysIsLikedOnceFollowsItsCompanyAndShowsRelatedItems() throws Exception {
        NetTest.logIn("reporter");
        // MediaInfo(2000, 0) gives the clip a 2000 ms duration and no preparation delay, so the
        // shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(2000, 0));
        final VideoInfoIJKPlayerActivity video = open(company(0), "【视频】清晨的江边步道", VideoInfoIJKPlayerActivity.class);
        NetTest.idleUntil(() -> text(video.tv_video_playcount).length() > 0 && text(video.tv_company_focus_count).length() > 0
                && video.rv_relative.getAdapter().getItemCount() == 4);
        final JCVideoPlayer player = (JCVideoPlayer) video.findViewById(R.id.videoplayer);
        assertEquals(CLIP, player.url);
        // The device's surface comes up, and the player starts.
        JCMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 160, 90);
        NetTest.idleUntil(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals("1次播放", text(video.tv_video_playcount));

        assertEquals("0", text(video.tv_video_zan));
        video.iv_video_zan.performClick();
        NetTest.idleUntil(() -> "1".equals(text(video.tv_video_zan)));
        // A second tap leaves the count at 1, and the server sees exactly one zandoc.php request.
        video.iv_video_zan.performClick();
        NetTest.idleFor(200);
        assertEquals("1", text(video.tv_video_zan));
        assertEquals(1, requests("zandoc.php"));

        assertEquals("城市日报", text(video.tv_company_focus_title));
        video.tv_company_focus.performClick();
        NetTest.idleUntil(() -> "已关注".equals(text(video.tv_company_focus)));
        assertEquals("122人关注", text(video.tv_company_focus_count));

        NetTest.tapItemTitled(video.rv_relative, "市民中心周末开放日活动启动");
        assertTrue(shadowOf(video).getNextStartedActivity().getComponent().getClassName().endsWith("DetailActivity"));
    }

    @Test
    public void theLivePageShowsItsProgrammesAndPlaysTheStreamAndAsksALoggedOutUserToLogIn() throws Exception {
        // Tab 1 is the live tab.
        final NewLiveJMDActivity live = open(company(1), "【直播】新闻频道24小时直播", NewLiveJMDActivity.class);
        NetTest.idleUntil(() -> {
            View epg = live.findViewById(R.id.fl_live_epg).findViewById(R.id.recyclerview);
            // Six laid-out rows are the day's programmes; the player URL shows the stream address
            // has been fetched.
            return epg != null && ((RecyclerView) epg).getAdapter() != null && ((RecyclerView) epg).getChildCount() == 6
                    && CLIP.equals(live.mVideoPlayer.url);
        });
        RecyclerView epg = (RecyclerView) live.findViewById(R.id.fl_live_epg).findViewById(R.id.recyclerview);
        assertEquals("06:00", text(epg.getChildAt(0).findViewById(R.id.tv_jmd_time)));
        assertEquals("早间新闻", text(epg.getChildAt(0).findViewById(R.id.tv_jmd_title)));
        // Each m3u8.php request must name channel 104 and carry a non-empty token.
        for (NewsServer.Request r : NewsServer.requests()) {
            if (r.path.endsWith("/m3u8.php")) {
                assertEquals("104", r.params.get("channelid"));
                assertFalse(r.params.get("token").isEmpty());
            }
        }
        // With no surface supplied in this test, the player stays in the preparing state.
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, live.mVideoPlayer.currentState);

        // No login happened after the preferences were cleared, so the like tap opens the login
        // screen and sends no zandoc.php request.
        live.iv_video_zan.performClick();
        NetTest.idleFor(100);
        assertEquals(LoginNewActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, requests("zandoc.php"));
    }
}
