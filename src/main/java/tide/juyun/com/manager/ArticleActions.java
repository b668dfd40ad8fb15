package tide.juyun.com.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import tide.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.CommentFirDetailActivity;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;
import tide.juyun.com.utils.ZanFollowUtils;

import calberia.app.wdtv.R;

/**
 * What the article, gallery and video pages do with one item, as the article page does it: show
 * its comment count, post a comment or reply, show and toggle the collected state, open its
 * comment page. Writing asks a logged-out reader to log in.
 */
public class ArticleActions {

    /** Told each time the collected state is known anew (to mark the share panel, say). */
    public interface OnCollectListener {
        void onCollect(boolean collected);
    }

    private final Activity activity;
    private final NewsBean newsBean;
    /** The item's id for the requests: its ContentID, or else its numeric id. */
    public final String contentId;
    private boolean collected;
    private OnCollectListener onCollectListener;

    public ArticleActions(Activity activity, NewsBean newsBean) {
        this.activity = activity;
        this.newsBean = newsBean;
        // A non-null ContentID wins even when empty. Otherwise the numeric id is turned into text.
        contentId = newsBean.getContentID() != null ? newsBean.getContentID() : newsBean.getId() + "";
    }

    public void setOnCollectListener(OnCollectListener onCollectListener) {
        this.onCollectListener = onCollectListener;
    }

    /**
     * Every request carries the session saved under "session_id" ("" when none) and the item's id
     * as item_gid.
     */
    private HashMap<String, String> params() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("session", SharePreUtil.getString(activity, "session_id", ""));
        param.put("item_gid", contentId);
        return param;
    }

    /** The comment count in the view, hidden while there are none. */
    public void showCommentCount(final TextView count) {
        // The count is read from the first result. A network error, an empty result or an
        // unreadable reply hides the view.
        Utils.OkhttpGet().url(NetApi.GET_ARTICAL_INFO).addParams("globalids", contentId).addParams("parents", "0").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                count.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call call, String s) {
                // The catch covers an empty or missing result list as well as parse failures.
                try {
                    int num = Utils.fromJson(s, ArticalInfoResponse.class).getResult().get(0).getCommentnum();
                    count.setText("" + num);
                    count.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    count.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Posts the text as a comment on the item, or as a reply when parent is a comment's id; an
     * empty text is refused. After a successful post, posted runs.
     */
    public void postComment(String content, String parent, final Runnable posted) {
        // Null, empty or whitespace-only text is refused with a toast. The untrimmed text is what
        // gets sent.
        if (TextUtils.isEmpty(content == null ? null : content.trim())) {
            Toast.makeText(activity, "评论不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Emptiness is checked first, so an empty comment never prompts a login.
        if (!ZanFollowUtils.loggedIn(activity, "请先登录")) {
            return;
        }
        HashMap<String, String> param = params();
        param.put("title", newsBean.getTitle());
        param.put("url", newsBean.getContentUrl());
        param.put("userid", SharePreUtil.getString(activity, "userid", ""));
        param.put("content", content);
        // An empty parent, as CommentField sends, posts a top-level comment.
        param.put("parent", parent);
        Utils.OkhttpPost().url(NetApi.URL_COMMENT).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call call, String s) {
                // The server's message is shown for every reply. posted runs only when errcode is
                // 1.
                Toast.makeText(activity, Utils.getErrMsg(s), Toast.LENGTH_SHORT).show();
                if (Utils.getErrcode(s) == 1 && posted != null) {
                    posted.run();
                }
            }
        });
    }

    /** Asks whether the reader has collected the item and marks the icon. */
    public void queryCollect(final ImageView icon) {
        HashMap<String, String> param = params();
        // The id is sent twice, as item_gid and as GlobalID.
        param.put("GlobalID", contentId);
        Utils.OkhttpGet().url(NetApi.ARTICAL_IS_COLLECTION).params(param).build().execute(new StringCallback() {
            // A failed query leaves the icon and the collected state as they were.
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String s) {
                // Any errcode other than 1 counts as not collected.
                setCollected(icon, Utils.getErrcode(s) == 1);
            }
        });
    }

    /** Collects the item, or removes it from the collection when it is collected already. */
    public void toggleCollect(final ImageView icon) {
        if (!ZanFollowUtils.loggedIn(activity, "请先登录！")) {
            return;
        }
        HashMap<String, String> param = params();
        param.put("title", newsBean.getTitle());
        param.put("url", newsBean.getContentUrl());
        param.put("gid", contentId);
        // Add or remove is decided from the last known state when the request is sent. A second
        // tap before the reply sends the same request again.
        final boolean remove = collected;
        Utils.OkhttpPost().url(remove ? NetApi.DELETE_COLLECT_URL : NetApi.URL_FAVOR).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(activity, remove ? "删除收藏失败" : "收藏失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call call, String s) {
                Toast.makeText(activity, Utils.getErrMsg(s), Toast.LENGTH_SHORT).show();
                if (Utils.getErrcode(s) == 1) {
                    // The state flips only on errcode 1. Otherwise the icon stays as it was.
                    setCollected(icon, !remove);
                }
            }
        });
    }

    /**
     * This is the one place that sets the field, the icon and the listener, so the three stay in
     * step.
     */
    private void setCollected(ImageView icon, boolean collected) {
        this.collected = collected;
        icon.setImageResource(collected ? R.mipmap.collection_choosed : R.mipmap.collection_unchoosed);
        if (onCollectListener != null) {
            onCollectListener.onCollect(collected);
        }
    }

    /** Opens the item's comment page. */
    public void openComments() {
        Intent intent = new Intent(activity, CommentFirDetailActivity.class);
        intent.putExtra("newsBean", newsBean);
        activity.startActivity(intent);
    }
}
