/*
 * Drives NetworkBaseFragment through a small subclass that records which init hooks run, against
 * the local news server. Each test adds the page to a bare FragmentActivity and idles the main
 * looper until the loading page settles. It then checks which state is shown: content, empty with
 * a hint, error with a reload button, or the login prompt. The subclass's onSubLoadFirst decides
 * success or empty from the length of the JSON array that the base class left in string.
 */
package tide.juyun.com.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import newsserver.NewsServer;
import tide.juyun.com.NetTest;
import tide.juyun.com.ui.view.LoadingPage;

import calberia.app.wdtv.R;

@RunWith(RobolectricTestRunner.class)
public class NetworkBaseFragmentTest {

    /**
     * A page that lists news: success with items, empty without.
     */
    public static class NewsPage extends NetworkBaseFragment {
        /**
         * A path under the server's root; setUrl reads it on every load, so changing it before a
         * reload switches the request.
         */
        String path;
        boolean loginNeeded;
        /**
         * Hook calls in the order they ran; it stays empty unless a load succeeded, which the
         * empty-answer test relies on.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public String setUrl() {
            return "http://127.0.0.1:" + NetTest.PORT + "/" + path;
        }

        @Override
        public LoadingPage.ResultState onSubLoadFirst() {
            try {
                // Anything that does not parse as a JSON array falls into the catch and becomes
                // the error state; for example "[]" gives length 0 and so the empty state with the
                // hint.
                if (new JSONArray(string).length() > 0) {
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                }
                setEmptyHintText("没有新闻");
                return LoadingPage.ResultState.STATE_EMPTY;
            } catch (Exception e) {
                return LoadingPage.ResultState.STATE_ERROR;
            }
        }

        @Override
        public boolean needLogin() {
            return loginNeeded;
        }

        @Override
        public void isSubHideHead() {
            subHideHead(true);
        }

        @Override
        public int setLayoutId() {
            // An existing small layout that contains message_tv, which init looks up to show the
            // content view is built before the hooks run.
            return R.layout.loading_dialog2;
        }

        @Override
        public void init() {
            // Records true only if findView can reach the layout's view at the moment init runs.
            calls.add("init " + (findView(R.id.message_tv) != null));
        }

        @Override
        public void initView() {
            calls.add("initView");
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Override
        public void initListener() {
            calls.add("initListener");
        }
    }

    @Before
    public void setUp() throws Exception {
        NetTest.startServer();
    }

    private NewsPage show(String path, boolean loginNeeded) {
        NewsPage page = new NewsPage();
        page.path = path;
        page.loginNeeded = loginNeeded;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView() is non-null when the tests
        // look views up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static boolean shown(NewsPage page, int id) {
        View v = page.getView().findViewById(id);
        // False for a missing view, a hidden one, or one under a hidden ancestor.
        return v != null && v.isShown();
    }

    @Test
    public void aLoadedPageBuildsItsViewAndThenRunsTheInitSteps() throws Exception {
        final NewsPage page = show("a/a/list_1.json", false);
        NetTest.idleUntil(() -> !page.calls.isEmpty());

        // The exact string pins both the order, init first and listeners last, and that each hook
        // ran once.
        assertEquals("[init true, initView, initData, initListener]", page.calls.toString());
        assertTrue(shown(page, R.id.message_tv));
        assertFalse(shown(page, R.id.rl_pro));
        assertFalse(shown(page, R.id.rl_empty_head));
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyPageWithItsHint() throws Exception {
        // With page=9 the server's answer is an empty list, so the fragment goes to its empty
        // state and no init hook runs.
        final NewsPage page = show("a/a/list_1.json?page=9", false);
        NetTest.idleUntil(() -> shown(page, R.id.loading_empty_tv));

        assertEquals("没有新闻", ((TextView) page.getView().findViewById(R.id.loading_empty_tv)).getText().toString());
        assertTrue(page.calls.isEmpty());
    }

    @Test
    public void aFailedRequestShowsTheErrorPageAndRetryLoadsAgain() throws Exception {
        // A file the server does not have makes the request fail, which gives the error page with
        // its reload button.
        final NewsPage page = show("a/a/no_such_list.json", false);
        NetTest.idleUntil(() -> shown(page, R.id.click_load_again));

        // Changing path before the click works because setUrl is asked again on the reload.
        page.path = "a/a/list_1.json";
        page.getView().findViewById(R.id.click_load_again).performClick();
        NetTest.idleUntil(() -> !page.calls.isEmpty());
        assertTrue(shown(page, R.id.message_tv));
    }

    @Test
    public void aPageForLoggedInUsersAsksForLoginWithoutCallingTheServer() throws Exception {
        // With login required the prompt is shown at once, and the loop then proves no request for
        // list_2 reached the server.
        final NewsPage page = show("a/a/list_2.json", true);
        NetTest.idleUntil(() -> shown(page, R.id.loading_empty_tv));

        assertEquals("请先登录", ((TextView) page.getView().findViewById(R.id.loading_empty_tv)).getText().toString());
        for (NewsServer.Request r : NewsServer.requests()) {
            assertFalse(r.path, r.path.contains("list_2"));
        }
    }
}
