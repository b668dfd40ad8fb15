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
