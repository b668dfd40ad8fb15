/*
 * Tests the Utils helpers that read a server reply's "status" and "message" fields, and the MD5
 * helper used for live-stream tokens. Replies that are not JSON, or that lack a status, must give
 * code 0 and an empty message. The digest test checks that getMd5 returns stable results when two
 * threads call it at the same time.
 */
package tide.juyun.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void readsTheServersStatusAndMessage() {
        assertEquals(1, Utils.getErrcode("{\"status\":1,\"message\":\"登录成功\"}"));
        assertEquals("登录成功", Utils.getErrMsg("{\"status\":1,\"message\":\"登录成功\"}"));
        // getErrMsg also stores the message in the static Utils.errmsg field.
        assertEquals("登录成功", Utils.errmsg);

        assertEquals(0, Utils.getErrcode("{\"status\":0,\"message\":\"请绑定\"}"));
        assertEquals("请绑定", Utils.getErrMsg("{\"status\":0,\"message\":\"请绑定\"}"));
    }

    @Test
    public void anAnswerThatIsNotJsonCountsAsAnErrorWithNoMessage() {
        assertEquals(0, Utils.getErrcode("<html>502</html>"));
        assertEquals(0, Utils.getErrcode("{\"message\":\"no status\"}"));
        assertEquals("", Utils.getErrMsg("<html>502</html>"));
        // A failed parse also resets errmsg to "", replacing whatever an earlier call left there.
        assertEquals("", Utils.errmsg);
    }

    @Test
    public void liveTokenDigestsMadeOnTwoThreadsAtOnceStayRight() throws Exception {
        final String first = getLiveUrl.getMd5("1001Tide"), second = getLiveUrl.getMd5("1002Tide");
        // The second thread loops over a different input while this thread loops over the first,
        // so calls interleave and any shared state inside getMd5 would surface as a mismatch.
        java.util.concurrent.FutureTask<Boolean> other = new java.util.concurrent.FutureTask<>(() -> sameDigests("1002Tide", second));
        new Thread(other).start();
        assertTrue(sameDigests("1001Tide", first));
        assertTrue(other.get());
    }

    private static boolean sameDigests(String text, String digest) {
        // 20000 repetitions give the two threads many chances to overlap.
        for (int i = 0; i < 20000; i++) {
            if (!digest.equals(getLiveUrl.getMd5(text))) return false;
        }
        return true;
    }
}
