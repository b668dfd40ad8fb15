package tide.juyun.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import newsserver.NewsServer;
import tide.juyun.com.adapter.NewsListAdapter;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.MainActivity;

import calberia.app.wdtv.R;

/**
 * What the app's tests share: the stand-in server on the port the app's setting points at, and
 * waiting on the main looper until the network answers are in.
 */
public final class NetTest {
    public static final int PORT = java.net.URI.create(System.getProperty("wdtv.home_url", "http://127.0.0.1:18081/")).getPort();

    private NetTest() {
    }

    /**
     * Starts the stand-in server once and gives it back its data files' state.
     */
    public static void startServer() throws Exception {
        // reset runs on every call, so a test never sees the comments, likes or collections that
        // an earlier test stored on the server.
        NewsServer.start(PORT);
        NewsServer.reset();
    }

    /**
     * Logs the phone's media account in to the module's server, as the module's entry does, and
     * keeps the login in the module's LoginUtils.
     */
    public static void juxianLogin(android.content.Context context, String phone) throws Exception {
        // This is a blocking call on the test thread, made before any screen needs the login. The
        // answer's "result" object is stored as it is.
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(com.calberia.juxian.net.Constants.URL_LOGIN + "?key=YOUR_JUXIAN_COMPANY_KEY&phone=" + phone).build()).execute();
        com.calberia.juxian.util.LoginUtils.saveLogin(context, new org.json.JSONObject(r.body().string()).getJSONObject("result"));
    }

    /**
     * Runs the main looper until the condition holds; fails after 20 s (a busy two-core machine can take more than 10).
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, because answers arrive on OkHttp's threads, not on the
        // paused looper. The condition is checked after every idle pass, so one that already holds
        // returns after a single pass.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            // This pause lets background threads deliver their callbacks before the next idle
            // pass.
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper for a while, for answers that should change nothing.
     */
    public static void idleFor(long millis) throws Exception {
        // With millis of zero or less the loop never runs, and the looper is not idled at all.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Starts the app through its launcher intent and waits for the home tab: the bottom bar's tabs
     * answer taps only once the channel list is in, and their labels show the defaults before it.
     */
    public static MainActivity launchMain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The intent is the real launcher intent, so the manifest decides which activity comes up.
        // setup() runs create, start and resume.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The fragment tagged "0" is the home tab, added only once the channel list has been
        // answered.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("0") != null);
        return main;
    }

    /**
     * Logs the user in at the server and stores the session as the app does after a login.
     */
    public static String logIn(String username) throws Exception {
        // Every test account uses the password "123456". The answer's result.sessionid is taken as
        // the session.
        String answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(NetApi.USER_LOGIN)
                .post(new okhttp3.FormBody.Builder().add("username", username).add("password", "123456").build()).build())
                .execute().body().string();
        String session = new org.json.JSONObject(answer).getJSONObject("result").getString("sessionid");
        // commit() writes synchronously, so the app sees the login on its next read of "config".
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("session_id", session).putBoolean("login_state", true).commit();
        return session;
    }

    /**
     * Scrolls a news list to the item with this title and taps its row.
     */
    public static void tapItemTitled(RecyclerView list, String title) throws Exception {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Scrolling lays out the matching row so that the loop below can find it among the
        // children. If several items match, the last one is scrolled to.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (title.equals(((NewsBean) adapter.getItem(i)).getTitle())) {
                list.scrollToPosition(i);
                idleFor(100);
            }
        }
        // Only rows that are laid out are searched. An item that was scrolled to but has no bound
        // row ends in the AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView titleView = row.findViewById(R.id.tv_news_title);
            if (titleView != null && title.contentEquals(titleView.getText())) {
                // The row's left and top are in the list's coordinates, so this tap on the list
                // lands on the row's middle.
                tap(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
                idleFor(100);
                return;
            }
        }
        throw new AssertionError("no row titled " + title);
    }

    /**
     * A finger's tap on the view at (x, y).
     */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // DOWN and UP are at the same point, 50 ms apart, with no meta state, so the view sees a
        // click and not a move or a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A finger's tap on the middle of the view, through the window it is shown in.
     */
    public static void tapOn(View target) {
        // The tap is dispatched from the root so that parents intercept touches as they would on a
        // device. Subtracting the root's window position turns the target's window coordinates
        // into root coordinates.
        View root = target.getRootView();
        int[] at = new int[2], rootAt = new int[2];
        target.getLocationInWindow(at);
        root.getLocationInWindow(rootAt);
        tap(root, at[0] - rootAt[0] + target.getWidth() / 2f, at[1] - rootAt[1] + target.getHeight() / 2f);
    }

    /**
     * Starts the screen that the activity asked for last, which must be of this type.
     */
    public static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        // Robolectric pops the most recently started intent, so each call consumes one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The next screen of this type that the activity started (skipping others), or null.
     */
    public static Intent started(android.app.Activity from, Class<?> type) {
        // Intents that do not match are consumed too, so a later call will not see them.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * The news list under root (null if none yet) that holds an item with the title.
     */
    public static RecyclerView newsListWith(View root, String title) {
        // A news list is not searched below itself, and neither is any other non-group view. The
        // search is depth-first, and the first list holding the title wins.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof NewsListAdapter) {
            NewsListAdapter adapter = (NewsListAdapter) ((RecyclerView) root).getAdapter();
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (title.equals(adapter.getItem(i).getTitle())) {
                    return (RecyclerView) root;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = newsListWith(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
