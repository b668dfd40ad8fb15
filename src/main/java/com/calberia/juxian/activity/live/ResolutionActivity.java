package com.calberia.juxian.activity.live;

import android.content.Intent;

import com.calberia.juxian.activity.other.ChoiceActivity;

/**
 * Picks the push resolution: "resid" 1-4 (360P-720P) in and out, with the resolution index
 * ("video_resolution" 0-3) and bitrate in kbps ("video_bitrate") that go with it.
 */
public class ResolutionActivity extends ChoiceActivity {

    /**
     * Package-visible because MyLivingActivity shows its labels by the same index.
     */
    static final String[] RESOLUTIONS = {"360P", "480P", "540P", "720P"};
    /**
     * Parallel to RESOLUTIONS: index 2 (540P) pushes at 1000 kbps.
     */
    private static final int[] BITRATES = {500, 800, 1000, 1200};

    @Override
    protected String title() {
        return "分辨率";
    }

    @Override
    protected String[] options() {
        return RESOLUTIONS;
    }

    @Override
    protected int checked() {
        // "resid" is 1-based, so a missing one (0) gives -1 and no option is checked.
        return getIntent().getIntExtra("resid", 0) - 1;
    }

    @Override
    protected void choose(int position) {
        Intent data = new Intent();
        // For example, tapping 540P (position 2) returns resid 3, video_resolution 2 and
        // video_bitrate 1000.
        data.putExtra("resid", position + 1);
        data.putExtra("video_resolution", position);
        data.putExtra("video_bitrate", BITRATES[position]);
        setResult(RESULT_OK, data);
    }
}
