/*
 * Stand-in for the camera and the live-stream push (a capture device and an RTMP media server
 * that are not rebuilt here). It takes the push address and the stream's parameters, keeps them
 * while "pushing", and reports what it was asked to push; no camera is opened and nothing is sent.
 */
package livepush;

import android.content.Context;

public class LivePusher {

    private static LivePusher current;

    private String url;
    private int width;
    private int height;
    private int bitrate;
    private boolean pushing;

    public LivePusher(Context context) {
    }

    /**
     * The pusher that was last started, or null.
     */
    public static LivePusher current() {
        return current;
    }

    public void startPush(String url, int width, int height, int bitrateKbps) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.bitrate = bitrateKbps;
        pushing = true;
        current = this;
    }

    public void stopPush() {
        pushing = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    /**
     * What it was asked to push, e.g. "rtmp://host/live/1 960x540 1000kbps".
     */
    public String report() {
        return url + " " + width + "x" + height + " " + bitrate + "kbps";
    }
}
