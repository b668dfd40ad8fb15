package tide.juyun.com.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.LoginNewActivity;

import calberia.app.wdtv.R;

/**
 * The like (赞) of an item and the follow of a company, as the video, live and company pages show
 * them: the state is kept in the views (the icon or button selected, the count as text), asked
 * from the server when the page opens and changed by a tap.
 */
public class ZanFollowUtils {

    /**
     * ARTICAL_ZAN_STATUS: whether the user likes the item (icon selected) and its like count.
     */
    public static void showZan(String globalid, final ImageView icon, final TextView count) {
        // A failed request leaves the icon and the count as they were.
        Utils.OkhttpGet().url(NetApi.ARTICAL_ZAN_STATUS).addParams("globalid", globalid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String s) {
                // Only errcode 1 selects the icon. Any other code, or a body it cannot read, shows
                // the item as not liked.
                icon.setSelected(Utils.getErrcode(s) == 1);
                // number() gives 0 when the body has no "zancount" or is not JSON, so the count
                // then reads "0".
                count.setText(String.valueOf(number(s, "zancount")));
            }
        });
    }

    /**
     * ARTICAL_ZAN_DOC: likes the item once; an item already liked is not sent again.
     */
    public static void zan(final Context context, String globalid, final ImageView icon, final TextView count) {
        // When no user is logged in, a toast shows, the login screen opens and no request is sent.
        if (!loggedIn(context)) {
            return;
        }
        // The selected icon is the only record of a like. A like is never undone here; a second
        // tap only shows a toast.
        if (icon.isSelected()) {
            Utils.showToast(context, "您已经赞过了");
            return;
        }
        Utils.OkhttpGet().url(NetApi.ARTICAL_ZAN_DOC).addParams("globalid", globalid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(context, "点赞失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                // On success the count is taken from the server's "zancount", not raised by one
                // locally. On any other errcode the server's message is shown and the icon stays
                // unselected.
                if (Utils.getErrcode(s) == 1) {
                    icon.setSelected(true);
                    count.setText(String.valueOf(number(s, "zancount")));
                } else {
                    Utils.showToast(context, Utils.getErrMsg(s));
                }
            }
        });
    }

    /**
     * COMPANY_WATC_STATUS: the company's title and photo, whether the user follows it (button
     * selected, "已关注") and how many follow it.
     */
    public static void showFollow(String companyid, final TextView title, final ImageView photo, final TextView button, final TextView count) {
        Utils.OkhttpGet().url(NetApi.COMPANY_WATC_STATUS).addParams("bewatchuserid", companyid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String s) {
                // A body that is not JSON returns before setFollow, so the button and count keep
                // their old state.
                try {
                    JSONObject company = new JSONObject(s);
                    title.setText(company.optString("title"));
                    Utils.loadingImage(photo, company.optString("photo"));
                } catch (Exception e) {
                    return;
                }
                // The follow state comes from errcode 1 and the count from "watchcount". Both go
                // through setFollow so the count tag is set for later follow taps.
                setFollow(button, count, Utils.getErrcode(s) == 1, number(s, "watchcount"));
            }
        });
    }

    /**
     * COMPANY_WATCH: follows the company, or unfollows it when it is followed; the server answers
     * with a message holding "取消" for an unfollow.
     */
    public static void follow(final Context context, String companyid, final TextView button, final TextView count) {
        if (!loggedIn(context)) {
            return;
        }
        Utils.OkhttpGet().url(NetApi.COMPANY_WATCH).addParams("bewatchuserid", companyid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(context, "关注失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                // The server's message shows on every answer, success or not.
                Utils.showToast(context, Utils.getErrMsg(s));
                if (Utils.getErrcode(s) == 1) {
                    // The server's wording decides the direction. A successful message without
                    // "取消" counts as a follow.
                    boolean on = !Utils.getErrMsg(s).contains("取消");
                    // The tag is set by setFollow. Before any status answer has set it, counting
                    // starts at 0. Example: tag 5 and a follow gives 6; tag 0 and an unfollow
                    // stays 0.
                    int n = count.getTag() instanceof Integer ? (Integer) count.getTag() : 0;
                    setFollow(button, count, on, on ? n + 1 : Math.max(n - 1, 0));
                }
            }
        });
    }

    /**
     * Shows the follow state and count (kept as the count view's tag).
     */
    public static void setFollow(TextView button, TextView count, boolean on, int n) {
        button.setSelected(on);
        button.setText(on ? R.string.company_focused : R.string.company_focus);
        // The count is kept as an Integer tag so follow() can change it without parsing the
        // formatted text.
        count.setTag(n);
        count.setText(count.getContext().getString(R.string.company_watch_count, n));
    }

    /**
     * Whether a user is logged in; otherwise asks for the login.
     */
    public static boolean loggedIn(Context context) {
        return loggedIn(context, "请先登录");
    }

    /**
     * Whether a user is logged in; otherwise tells the hint and asks for the login.
     */
    public static boolean loggedIn(Context context, String hint) {
        // The login state is read only from the "login_state" preference, which is false when
        // unset.
        if (SharePreUtil.getBoolean(context, "login_state", false)) {
            return true;
        }
        Utils.showToast(context, hint);
        // The call returns false right after opening the login screen. The caller's action is
        // dropped, not resumed after login.
        context.startActivity(new Intent(context, LoginNewActivity.class));
        return false;
    }

    /**
     * Returns 0 for a missing key, a non-numeric value or a body that is not JSON.
     */
    private static int number(String json, String key) {
        try {
            return new JSONObject(json).optInt(key);
        } catch (Exception e) {
            return 0;
        }
    }
}
