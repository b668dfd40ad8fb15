package com.calberia.juxian.activity.live;

import android.content.Intent;

import com.calberia.juxian.activity.other.ChoiceActivity;

/**
 * Picks the camera position of the live among its "seatnum" seats: "seatid" (1-based, 0 for none
 * yet) in, "seaturlid" out.
 */
public class SeatSetActivity extends ChoiceActivity {

    @Override
    protected String title() {
        return "机位设置";
    }

    @Override
    protected String[] options() {
        // With no "seatnum", one seat is offered.
        String[] seats = new String[getIntent().getIntExtra("seatnum", 1)];
        for (int i = 0; i < seats.length; i++) {
            seats[i] = "机位" + (i + 1);
        }
        return seats;
    }

    @Override
    protected int checked() {
        return getIntent().getIntExtra("seatid", 0) - 1;
    }

    @Override
    protected void choose(int position) {
        // 1-based: the first seat returns 1.
        setResult(RESULT_OK, new Intent().putExtra("seaturlid", position + 1));
    }
}
