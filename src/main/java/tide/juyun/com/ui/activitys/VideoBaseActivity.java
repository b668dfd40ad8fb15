/*
 * Base class for a video page. init reads the item from the intent and builds the share panel, the
 * ArticleActions helper and the comment list. initView hides the company row when there is no
 * company id, and initData then starts independent requests for the detail, the like, the collect
 * state, the comment count, the comments and, when the row is visible, the follow info. The
 * article answer replaces the title and summary, is kept in detail for sharing, goes to the
 * subclass through onDetail and then triggers the play-count request. The view fields must be set
 * before init runs, and init must run before the other steps, which read companyId, contentId and
 * actions.
 */
package tide.juyun.com.ui.activitys;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import okhttp3.Call;
import tide.juyun.com.adapter.ChatHomeAdapter;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.manager.ArticleActions;
import tide.juyun.com.manager.CommentField;
import tide.juyun.com.share.SharePanel;
import tide.juyun.com.utils.Utils;
import tide.juyun.com.utils.ZanFollowUtils;

import calberia.app.wdtv.R;

/**
 * What the video and TV-live pages share, opened with the item as "newsBean": its title and
 * summary (the arrow expands the summary) from the article address, the play count, the like, the
 * company row for an item with juxian_companyid, the comments (the first page, the count whose
 * tap opens the comment page, and the field posting one), collect and share.
 */
public abstract class VideoBaseActivity extends BaseActivity {
    /**
     * Lines shown while the summary is collapsed; the arrow switches between this limit and no
     * limit.
     */
    private static final int SUMMARY_LINES = 2;
    RecyclerView recyclerview;
    EditText et_comment;
    RelativeLayout rL_message_counnt;
    TextView tv_message_count;
    ImageView iv_collect;
    TextView tv_video_playcount;
    ImageView iv_video_zan;
    TextView tv_video_zan;
    ImageView iv_arrow;
    TextView tv_video_title;
    TextView tv_video_summary;
    RelativeLayout rl_company_focus;
    RoundedImageView riv_company_focus;
    TextView tv_company_focus_title;
    TextView tv_company_focus_count;
    TextView tv_company_focus;
    protected NewsBean newsBean;
    /**
     * Id taken from ArticleActions; every request here sends it, as article_id, globalid or
     * globalids.
     */
    protected String contentId;
    /**
     * Empty or "0" means the item has no company: the row is hidden and no follow data is loaded.
     */
    private String companyId;
    /**
     * Starts empty, so sharing falls back to the item's own fields until a valid detail answer
     * arrives, and keeps falling back if none does.
     */
    private JSONObject detail = new JSONObject();
    private SharePanel sharePanel;
    private ArticleActions actions;
    private ChatHomeAdapter commentAdapter;

    @Override
    public void init() {
        newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        companyId = newsBean.getJuxian_companyid();
        // The panel's collect action is run as a tap on the collect icon, so it goes through the
        // same toggle as the icon does.
        sharePanel = new SharePanel(this, new Runnable() {
            @Override
            public void run() {
                onClick(iv_collect);
            }
        });
        actions = new ArticleActions(this, newsBean);
        contentId = actions.contentId;
        // Keeps the share panel's collect mark in step with each collect result.
        actions.setOnCollectListener(new ArticleActions.OnCollectListener() {
            @Override
            public void onCollect(boolean collected) {
                sharePanel.shareUtils.setCollectTrue(collected);
            }
        });
        commentAdapter = new ChatHomeAdapter(new ArrayList<FavorBean2>());
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the comment list moves with the page instead of scrolling on
        // its own.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(commentAdapter);
        // The item's title shows at once, and the detail answer may replace it later.
        tv_video_title.setText(newsBean.getTitle());
    }

    @Override
    public void initView() {
        tv_video_summary.setMaxLines(SUMMARY_LINES);
        // initData checks the row's visibility, so hiding it here also skips the follow request.
        if (TextUtils.isEmpty(companyId) || "0".equals(companyId)) {
            rl_company_focus.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        Utils.OkhttpGet().url(NetApi.ARTICLE_DETAIL).addParams("article_id", contentId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，加载失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                try {
                    // The answer must be a JSON array whose first element is the article. Anything
                    // else keeps the previous detail and shows a toast, and it also skips onDetail
                    // and the play count.
                    detail = new JSONArray(s).getJSONObject(0);
                } catch (Exception e) {
                    showToast("数据有误");
                    return;
                }
                tv_video_title.setText(detail.optString("title"));
                tv_video_summary.setText(detail.optString("summary"));
                onDetail(detail);
                // The play count is requested only after a valid detail answer.
                showPlayCount();
            }
        });
        ZanFollowUtils.showZan(contentId, iv_video_zan, tv_video_zan);
        actions.queryCollect(iv_collect);
        actions.showCommentCount(tv_message_count);
        showComments();
        // Relies on initView having hidden the row when there is no company.
        if (rl_company_focus.getVisibility() == View.VISIBLE) {
            ZanFollowUtils.showFollow(companyId, tv_company_focus_title, riv_company_focus, tv_company_focus, tv_company_focus_count);
        }
    }

    /**
     * The item's article answer (title, summary, photo, shareurl, videourl) is in.
     */
    protected abstract void onDetail(JSONObject detail);

    /**
     * COMMENT_LIST: the first page of comments; the comment page shows them all.
     */
    private void showComments() {
        Utils.OkhttpGet().url(NetApi.COMMENT_LIST).addParams("globalid", contentId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String s) {
                FavorBean2Response response = Utils.fromJson(s, FavorBean2Response.class);
                // If the answer, its result or its list is null, the current comments stay; a
                // failed request is ignored.
                if (response != null && response.getResult() != null && response.getResult().getList() != null) {
                    commentAdapter.setNewData(response.getResult().getList());
                }
            }
        });
    }

    private void showPlayCount() {
        Utils.OkhttpGet().url(NetApi.GET_ARTICAL_INFO).addParams("globalids", contentId).addParams("parents", "0").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String s) {
                ArticalInfoResponse info = Utils.fromJson(s, ArticalInfoResponse.class);
                if (info != null && info.getResult() != null && !info.getResult().isEmpty()) {
                    // Fills the video_playcount format with the first entry's readcount; an empty
                    // result leaves the text as it was.
                    tv_video_playcount.setText(getString(R.string.video_playcount, info.getResult().get(0).getReadcount()));
                }
            }
        });
    }

    @Override
    public void initListener() {
        // After a comment is posted, the runnable reloads the first page of comments and the
        // comment count.
        et_comment.setOnEditorActionListener(new CommentField(actions, new Runnable() {
            @Override
            public void run() {
                showComments();
                actions.showCommentCount(tv_message_count);
            }
        }));
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow's selected state is the open flag. Selected means the summary is
                // expanded: the arrow turns 180 degrees and the line limit is removed.
                boolean open = !iv_arrow.isSelected();
                iv_arrow.setSelected(open);
                iv_arrow.setRotation(open ? 180 : 0);
                tv_video_summary.setMaxLines(open ? Integer.MAX_VALUE : SUMMARY_LINES);
            }
        });
    }

    /**
     * Shared tap handler; an id with no case does nothing. VideoInfoIJKPlayerActivity overrides it
     * to handle back and passes every other id here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_video_zan:
                ZanFollowUtils.zan(this, contentId, iv_video_zan, tv_video_zan);
                break;
            case R.id.riv_company_focus:
                Intent intent = new Intent(this, CompanyHomeActivity.class);
                // The company page gets the name shown in the row together with the company id.
                intent.putExtra("name", tv_company_focus_title.getText().toString());
                intent.putExtra("company", companyId);
                startActivity(intent);
                break;
            case R.id.tv_company_focus:
                ZanFollowUtils.follow(this, companyId, tv_company_focus, tv_company_focus_count);
                break;
            case R.id.rl_share:
            case R.id.iv_share:
            case R.id.tv_video_share:
                // Each value comes from the detail answer and falls back to the item's title,
                // photo and content url when its key is missing. The summary has no fallback, so
                // it is an empty string then.
                sharePanel.show(detail.optString("title", newsBean.getTitle()), detail.optString("summary"),
                        detail.optString("photo", newsBean.getPhoto()), detail.optString("shareurl", newsBean.getContentUrl()));
                break;
            case R.id.rL_message_counnt:
                actions.openComments();
                break;
            case R.id.iv_collect:
                actions.toggleCollect(iv_collect);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The player returns true when it has handled back itself, and the page then stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback once the page leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
