package tide.juyun.com.ui.activitys;

import android.app.Activity;
import android.os.Bundle;

import tide.juyun.com.utils.CommonUtils;

/**
 * The video player of systems before Android 5: it hands the "video" address on to the system's
 * player and closes.
 */
public class AdvancedPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.startVideo(this, getIntent().getStringExtra("video"));
        // The activity finishes straight after handing on the address, so it never stays open.
        finish();
    }
}
