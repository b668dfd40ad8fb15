package tide.juyun.com.JiecaoVideoPlayerLib;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The app's video player: jiecaovideoplayer's standard player, started at once with an address.
 */
public class WLJCVideoPlayer extends JCVideoPlayerStandard {

    public WLJCVideoPlayer(Context context) {
        super(context);
    }

    public WLJCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Plays the address with its title on top; the mobile-network warning is not asked first.
     */
    public void play(String url, String title) {
        setUp(url, SCREEN_LAYOUT_NORMAL, title);
        prepareMediaPlayer();
    }
}
