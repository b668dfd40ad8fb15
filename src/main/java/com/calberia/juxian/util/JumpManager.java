/*
 * Starts the personal centre's screens from a given activity: account and settings open with no
 * extras, while the three own-item lists go through jumpToMine, which adds a title and the mine
 * flag.
 */
package com.calberia.juxian.util;

import android.app.Activity;
import android.content.Intent;

import com.calberia.juxian.activity.livemanager.ActListActivity;
import com.calberia.juxian.activity.mycenter.AccountActivity;
import com.calberia.juxian.activity.mycenter.SettingActivity;
import com.calberia.juxian.activity.pictext.PicTextListActivity;
import com.calberia.juxian.activity.video.VideoListActivity;

/**
 * Opens the personal centre's screens: the user's account, the user's own picture-text, video and
 * on-site lives (the column item lists with "mine"), and the module's settings.
 */
public class JumpManager {

    public static void jumpToAccount(Activity activity) {
        activity.startActivity(new Intent(activity, AccountActivity.class));
    }

    public static void jumpToMyImageText(Activity activity) {
        jumpToMine(activity, PicTextListActivity.class, "我的图文直播");
    }

    public static void jumpToMyVideo(Activity activity) {
        jumpToMine(activity, VideoListActivity.class, "我的视频直播");
    }

    public static void jumpToMyLive(Activity activity) {
        jumpToMine(activity, ActListActivity.class, "我的现场直播");
    }

    public static void jumpToSetting(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    private static void jumpToMine(Activity activity, Class<?> list, String name) {
        // For the picture-text and video lists, "name" becomes the title through
        // ColumnItemsActivity.title() and mine=true makes the request send mine=1; no "code" extra
        // is put, so their request sends code 0.
        activity.startActivity(new Intent(activity, list).putExtra("name", name).putExtra("mine", true));
    }
}
