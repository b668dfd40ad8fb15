package tide.juyun.com.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import tide.juyun.com.NetTest;
import tide.juyun.com.adapter.ChatHomeAdapter;
import tide.juyun.com.adapter.NewsListAdapter;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.view.lib.ChildViewPager;

import calberia.app.wdtv.R;

/**
 * The pages a tap in a news list opens: special topics, articles, comments, previews and search.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePagesTest {

    @Before
    public void setUp() throws Exception {
        NetTest.startServer();
        // Clearing "config" drops any session a previous test stored, so every test starts logged
        // out.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Lets ButterKnife's click debouncing, shared by all tests, take clicks again. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app, taps the item with this title in the first news list, and starts the
     * screen that the tap asked for.
     */
    static <T extends Activity> T openFromNewsList(String title, Class<T> screen) throws Exception {
        final MainActivity main = NetTest.launchMain();
        final RecyclerView[] list = new RecyclerView[1];
        // The one-slot array carries the found list out of the lambda, which can only read final
        // locals.
        NetTest.idleUntil(() -> {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("0");
            View pager = tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.viewPager);
            list[0] = pager == null ? null : (RecyclerView) pager.findViewById(R.id.recyclerview);
            // The test waits for ten items so that the first page is in and not only a partial
            // list.
            return list[0] != null && list[0].getAdapter().getItemCount() >= 10;
        });
        // A null title opens search from the home tab's search bar instead of tapping an item.
        if (title == null) {
            main.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.rl_search).performClick();
        } else {
            NetTest.tapItemTitled(list[0], title);
        }
        return NetTest.next(main, screen);
    }

    @Test
    public void aSpecialTopicOpensItsListUnderItsTitle() throws Exception {
        final PublicUseFirstActivity topic = openFromNewsList("专题：城市更新进行时", PublicUseFirstActivity.class);
        NetTest.idleUntil(() -> {
            RecyclerView list = (RecyclerView) topic.findViewById(R.id.recyclerview);
            return list != null && list.getAdapter().getItemCount() >= 3;
        });
        assertEquals("专题：城市更新进行时", ((TextView) topic.findViewById(R.id.tv_shell_title)).getText().toString());
        RecyclerView list = (RecyclerView) topic.findViewById(R.id.recyclerview);
        assertEquals("旧厂房变身文创园区", ((NewsListAdapter) list.getAdapter()).getItem(0).getTitle());
    }

    /** The server's comment list of an item, as the reader with this session sees it. */
    private static org.json.JSONArray serverComments(String globalid, String session) throws Exception {
        // The session goes in the query, so the server answers with this reader's likes.
        String answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(NetApi.COMMENT_LIST + "?globalid=" + globalid + "&session=" + session).build()).execute().body().string();
        return new org.json.JSONObject(answer).getJSONObject("result").getJSONArray("list");
    }

    @Test
    public void theCommentPageLikesACommentAndRepliesToOne() throws Exception {
        String session = NetTest.logIn("tester");
        NewsBean article = new NewsBean();
        article.setContentID("101");
        article.setTitle("市民中心周末开放日活动启动");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentFirDetailActivity.class).putExtra("newsBean", article);
        CommentFirDetailActivity page = Robolectric.buildActivity(CommentFirDetailActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_comment);
        final ChatHomeAdapter adapter = (ChatHomeAdapter) list.getAdapter();
        // The data and the bound rows are both awaited, because the rows are then read by index.
        NetTest.idleUntil(() -> adapter.getData().size() == 2 && list.getChildCount() == 2);
        // Newest first: 9002 (with tester's reply under it), then 9001.
        assertEquals("9002", adapter.getItem(0).getId());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_comment_reply)).getText().toString().endsWith(": 同感！"));

        // tapOn goes through the window root, so the list's own touch handling sees the tap.
        NetTest.tapOn(list.getChildAt(0).findViewById(R.id.tv_comment_zan));
        NetTest.idleUntil(() -> adapter.getItem(0).getZancount() == 1);
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_comment_zan).isSelected());
        // The like is checked on the server as well, not only in the adapter.
        assertEquals(1, serverComments("101", session).getJSONObject(0).getInt("zancount"));

        final FavorBean2 first = adapter.getItem(1);
        NetTest.tapOn(list.getChildAt(1).findViewById(R.id.tv_comment_content));
        // The reply box is a popup, so it is found as the app's latest popup window, not under the
        // activity.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText input = (EditText) pop.getContentView().findViewById(R.id.et_content);
        // The box is prefilled with "回复", the commenter's name and a colon. The typed text is
        // appended after it.
        assertEquals("回复" + first.getUsername() + ":", input.getText().toString());
        input.append("谢谢提醒");
        pop.getContentView().findViewById(R.id.send_tv).performClick();
        // The reply list may be null before the answer arrives, so null is checked before isEmpty.
        NetTest.idleUntil(() -> adapter.getData().size() == 2 && adapter.getItem(1).getReply() != null
                && !adapter.getItem(1).getReply().isEmpty());
        assertEquals("谢谢提醒", adapter.getItem(1).getReply().get(0).getContent());
        // The server also lists newest first, so index 1 is comment 9001.
        org.json.JSONObject onServer = serverComments("101", session).getJSONObject(1);
        assertEquals("9001", onServer.getString("id"));
        assertEquals("谢谢提醒", onServer.getJSONArray("reply").getJSONObject(0).getString("content"));
    }

    /** Calls a bridge of the page's JavaScript, as the page's script does. */
    private static void callBridge(WebView web, String name, String method, String arg) throws Exception {
        // The bridge is looked up under the name the page registered it with, and its method is
        // called reflectively with one String argument.
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        Method m = bridge.getClass().getMethod(method, String.class);
        m.invoke(bridge, arg);
    }

    @Test
    public void theWebArticleLoadsItsPageSharesItAndAnImageTapOpensThePreviewAtThatImage() throws Exception {
        SimpleNewsDetailActivity article = openFromNewsList("市民中心周末开放日活动启动", SimpleNewsDetailActivity.class);
        WebView web = (WebView) article.findViewById(R.id.webview);
        String page = "http://127.0.0.1:" + NetTest.PORT + "/content/101.html";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals("市民中心周末开放日活动启动", ((TextView) article.findViewById(R.id.title_name)).getText().toString());

        // A link to another site opens outside the app; a link to the server's own page loads in the view.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true means the view did not load the address, so the last loaded address is
        // still the article.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.example.org/"));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        Intent outside = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.example.org/", outside.getDataString());
        // An address on the server itself loads in the same view, and no intent is started.
        client.shouldOverrideUrlLoading(web, "http://127.0.0.1:" + NetTest.PORT + "/content/102.html");
        assertEquals("http://127.0.0.1:" + NetTest.PORT + "/content/102.html", shadowOf(web).getLastLoadedUrl());

        // The share button opens the share panel; its copy entry copies the article's address.
        NetTest.tapOn(article.findViewById(R.id.rl_share));
        NetTest.idleFor(50);
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        panel.getContentView().findViewById(R.id.copy_tv).performClick();
        assertEquals(page, ((ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        String a = "http://127.0.0.1:" + NetTest.PORT + "/img/news_1.png", b = "http://127.0.0.1:" + NetTest.PORT + "/img/news_2.png";
        // The page reports its image list first. The tapped address's index in that list, here 1
        // for b, becomes position_extra.
        callBridge(web, "image", "setSource", "[\"" + a + "\",\"" + b + "\"]");
        callBridge(web, "onImageClick", "getImageUrl", b);
        Intent opened = shadowOf(article).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("position_extra", -1));

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, opened).setup().get();
        NetTest.idleFor(100);
        // The counter is 1-based: position 1 of 2 images shows "2/2".
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.tv_page)).getText().toString());
        ChildViewPager pager = (ChildViewPager) preview.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        // Paging back to index 0 updates the counter synchronously to "1/2".
        pager.setCurrentItem(0);
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.tv_page)).getText().toString());
        preview.onBackPressed();
        NetTest.idleUntil(preview::isFinishing);
    }

    @Test
    public void aWebArticleWithoutAnAddressSaysSo() throws Exception {
        NewsBean item = new NewsBean();
        item.setTitle("市民中心周末开放日活动启动");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleNewsDetailActivity.class).putExtra("newsBean", item);
        // An item without contentUrl stops with a toast instead of loading a page.
        Robolectric.buildActivity(SimpleNewsDetailActivity.class, intent).setup();
        assertEquals("无内容详情！", ShadowToast.getTextOfLatestToast());
    }

    private static void send(InformationDetailActivity page, String text) {
        EditText input = (EditText) page.findViewById(R.id.et_comment);
        // The reader is typing in the box, so it has the focus (Robolectric's activity tracks it apart).
        input.requestFocus();
        shadowOf(page).setCurrentFocus(input);
        input.setText(text);
        // IME_ACTION_SEND is what the keyboard's send key triggers, so no send button is needed.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static int collectedOnServer(String session) throws Exception {
        String answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(NetApi.URL_FAVOR_LIST + "?session=" + session).build()).execute().body().string();
        return new org.json.JSONObject(answer).getJSONObject("result").getJSONArray("list").length();
    }

    @Test
    public void theArticlePageShowsTheArticleCollectsAndTakesComments() throws Exception {
        final InformationDetailActivity page = openFromNewsList("便民服务电话一览", InformationDetailActivity.class);
        NetTest.idleUntil(() -> page.findViewById(R.id.tv_content) != null
                && ((TextView) page.findViewById(R.id.tv_content)).getText().toString().contains("常用服务电话汇总"));
        assertEquals("便民服务电话一览", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The empty-comments hint shows while the article has no comments.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_list_empty).getVisibility());

        // Logged out: collecting asks for a login; an empty comment is refused.
        page.findViewById(R.id.iv_collect).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        // The login screen is popped here, so later intents come out in their own order.
        assertEquals(LoginNewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        send(page, "  ");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        String session = NetTest.logIn("tester");
        // This idle lets the page pick up the stored login before the next tap.
        NetTest.idleFor(100);
        final ImageView collect = (ImageView) page.findViewById(R.id.iv_collect);
        collect.performClick();
        // The icon is compared by the resource it was created from, because the drawable itself is
        // a new object each time.
        NetTest.idleUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.collection_choosed);
        assertEquals(1, collectedOnServer(session));
        collect.performClick();
        NetTest.idleUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.collection_unchoosed);
        assertEquals(0, collectedOnServer(session));

        // The colon checks that the content is sent and stored as typed.
        send(page, "提醒:明天停水");
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_information_comment_list);
        NetTest.idleUntil(() -> ((ChatHomeAdapter) list.getAdapter()).getData().size() == 1
                && "1".equals(((TextView) page.findViewById(R.id.tv_message_count)).getText().toString()));
        assertEquals("提醒:明天停水", ((ChatHomeAdapter) list.getAdapter()).getItem(0).getContent());
        assertEquals("提醒:明天停水", serverComments("109", session).getJSONObject(0).getString("content"));
        // The empty hint hides once a comment is listed.
        assertEquals(View.GONE, page.findViewById(R.id.tv_list_empty).getVisibility());

        page.findViewById(R.id.rL_message_counnt).performClick();
        NetTest.idleFor(50); // lets ButterKnife's debounce take taps again (its flag is static)
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentFirDetailActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("109", ((NewsBean) comments.getSerializableExtra("newsBean")).getContentID());
    }

    @Test
    public void searchListsTheNewsWithTheKeywordAndOpensOne() throws Exception {
        final SearchActivity search = openFromNewsList(null, SearchActivity.class);
        EditText keyword = (EditText) search.findViewById(R.id.et_search);
        final RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_search);
        search.findViewById(R.id.tv_search).performClick();
        // An empty keyword is refused with a toast and sends no request.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        keyword.setText("没有这样的新闻");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no match shows the empty hint instead of an empty list.
        NetTest.idleUntil(() -> search.findViewById(R.id.tv_search_empty).getVisibility() == View.VISIBLE);

        keyword.setText("公交");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The one match must be bound as a row before tapItemTitled can find it.
        NetTest.idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals(View.GONE, search.findViewById(R.id.tv_search_empty).getVisibility());
        NetTest.tapItemTitled(list, "城区新增三条公交线路");
        SimpleNewsDetailActivity article = NetTest.next(search, SimpleNewsDetailActivity.class);
        assertEquals("城区新增三条公交线路", ((TextView) article.findViewById(R.id.title_name)).getText().toString());
    }
}
