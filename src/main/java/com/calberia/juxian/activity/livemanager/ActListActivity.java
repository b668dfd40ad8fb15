/*
 * Gives the shared column list its type "0" and a "开始直播" button on each row; tapping it hands the
 * live's seats, first seat address, title, id, quality and share fields to LiveParameterActivity,
 * and a result code of 1 reloads the list.
 */
package com.calberia.juxian.activity.livemanager;

import android.content.Intent;
import android.os.Bundle;

import com.calberia.juxian.activity.live.LiveParameterActivity;
import com.calberia.juxian.activity.other.ColumnItemsActivity;
import com.calberia.juxian.bean.ItemBean;

import java.util.ArrayList;

/**
 * The lives of a column; each can be started live through the push settings
 * (LiveParameterActivity), after which the list is loaded again.
 */
public class ActListActivity extends ColumnItemsActivity {

    private static final int REQUEST_LIVE = 1;

    @Override
    protected String type() {
        return "0";
    }

    @Override
    protected String action() {
        return "开始直播";
    }

    @Override
    protected void onAction(ItemBean item) {
        Bundle bundle = new Bundle();
        // The seats are copied into an ArrayList so they can go into the Bundle as a Serializable;
        // MyLivingActivity reads a list under this same key to find the seat label.
        bundle.putSerializable("list", new ArrayList<>(item.getSeats()));
        // The first seat's address is the default push address, so this needs at least one seat.
        bundle.putString("address", item.getSeats().get(0).getSeat_url());
        bundle.putString("live_title", item.getTitle());
        bundle.putInt("live_id", item.getId());
        bundle.putInt("quality", item.getQuality());
        bundle.putString("share_url", item.getShare_url());
        bundle.putString("share_summary", item.getShare_summary());
        bundle.putString("share_photo", item.getShare_photo());
        startActivityForResult(new Intent(this, LiveParameterActivity.class).putExtras(bundle), REQUEST_LIVE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 reloads; RESULT_OK is -1 and does not match.
        if (requestCode == REQUEST_LIVE && resultCode == 1) {
            load();
        }
    }
}
