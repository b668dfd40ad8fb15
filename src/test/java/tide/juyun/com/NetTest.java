package tide.juyun.com;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import newsserver.NewsServer;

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
        NewsServer.start(PORT);
        NewsServer.reset();
    }

    /**
     * Logs the phone's media account in to the module's server, as the module's entry does, and
     * keeps the login in the module's LoginUtils.
     */
    public static void juxianLogin(android.content.Context context, String phone) throws Exception {
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(com.calberia.juxian.net.Constants.URL_LOGIN + "?key=YOUR_JUXIAN_COMPANY_KEY&phone=" + phone).build()).execute();
        com.calberia.juxian.util.LoginUtils.saveLogin(context, new org.json.JSONObject(r.body().string()).getJSONObject("result"));
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 s.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper for a while, for answers that should change nothing.
     */
    public static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
