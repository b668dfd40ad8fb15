package com.calberia.juxian.activity.live;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calberia.juxian.JxEntryManager;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.SeatBean;

import java.util.List;

import livepush.LivePusher;

/**
 * The live being pushed, with the parameters LiveParameterActivity hands over: its title, the
 * seat whose address is pushed to, the resolution and the bitrate; its share goes through the
 * host's share window. The stream is pushed by the stand-in LivePusher until "结束直播".
 */
public class MyLivingActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Indexed the same way as ResolutionActivity.RESOLUTIONS. For example, index 3 is 720P and
     * pushes at 1280x720.
     */
    private static final int[][] SIZES = {{640, 360}, {854, 480}, {960, 540}, {1280, 720}};

    private LivePusher pusher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_my_living);
        Bundle extras = getIntent().getExtras();
        String title = extras.getString("live_title");
        String address = extras.getString("address");
        // With no extras, the push uses index 2 (540P, 960x540) at 1000 kbps.
        int resolution = extras.getInt("video_resolution", 2);
        int bitrate = extras.getInt("video_bitrate", 1000);
        initTop(title);

        // The seat pushed to is the one whose address was chosen; its label as SeatSetActivity gives it.
        String seat = "机位" + extras.getInt("detail_name");
        List<SeatBean> seats = (List<SeatBean>) extras.getSerializable("list");
        // The loop does not stop at the first match, so when two seats share the address, the
        // later one's number is shown.
        for (int i = 0; seats != null && i < seats.size(); i++) {
            if (seats.get(i).getSeat_url().equals(address)) {
                seat = "机位" + (i + 1);
            }
        }
        ((TextView) findViewById(R.id.tv_living_info)).setText("直播：" + title + "\n机位：" + seat
                + "\n分辨率：" + ResolutionActivity.RESOLUTIONS[resolution] + "\n码率：" + bitrate + "kbps");

        pusher = new LivePusher(this);
        pusher.startPush(address, SIZES[resolution][0], SIZES[resolution][1], bitrate);
        ((TextView) findViewById(R.id.tv_living_push)).setText("推流：" + pusher.report());

        View share = findViewById(R.id.tv_living_share);
        share.setVisibility(JxEntryManager.mJxShare != null ? View.VISIBLE : View.GONE);
        share.setOnClickListener(this);
        findViewById(R.id.tv_living_stop).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_living_share) {
            Bundle extras = getIntent().getExtras();
            JxEntryManager.mJxShare.onShareOpen(this, extras.getString("share_url"), extras.getString("live_title"),
                    extras.getString("share_summary"), extras.getString("share_photo"));
        } else {
            // The stop button ends up here: closing the screen stops the push in onDestroy.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        pusher.stopPush();
        super.onDestroy();
    }
}
