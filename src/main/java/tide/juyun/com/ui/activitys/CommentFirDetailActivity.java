/*
 * Pages through the comments of the NewsBean passed as "newsBean" from COMMENT_LIST, using the
 * content id that ArticleActions takes from it. loadPage is the only loader: initData asks for
 * page 1, the adapter's load-more asks for page + 1, and every posted comment or reply reloads
 * page 1. A tap on a row opens the comment popup as a reply to that comment, and a tap on a row's
 * child view likes or unlikes it through DIANZHAN. The reply or new comment is posted by
 * ArticleActions.postComment.
 */
package tide.juyun.com.ui.activitys;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import tide.juyun.com.adapter.ChatHomeAdapter;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.manager.ArticleActions;
import tide.juyun.com.ui.view.CommentPublishPop;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;
import tide.juyun.com.utils.ZanFollowUtils;

import calberia.app.wdtv.R;

/**
 * The comments of the item in "newsBean", a page at a time, each with its replies and likes: a tap
 * on the like count likes or unlikes it, a tap on a comment replies to it, and the bar at the
 * bottom writes a new one, both through the comment popup.
 */
public class CommentFirDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * The page size given to the adapter's load-more.
     */
    private static final int PAGE_SIZE = 10;
    private NewsBean newsBean;
    private String contentId;
    private ArticleActions actions;
    private RecyclerView recyclerView;
    private TextView tv_empty;
    private ChatHomeAdapter adapter;
    /**
     * The last page that got an answer. A failed request leaves it unchanged, so the next
     * load-more asks for the same page number again.
     */
    private int page = 1;

    @Override
    public int setLayoutId() {
        return R.layout.activity_comment_fir_detail;
    }

    @Override
    public void init() {
        newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        actions = new ArticleActions(this, newsBean);
        // Every request in this screen uses this id.
        contentId = actions.contentId;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_comment);
        tv_empty = (TextView) findViewById(R.id.tv_comment_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatHomeAdapter(new ArrayList<FavorBean2>());
        adapter.openLoadMore(PAGE_SIZE);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadPage(1);
    }

    @Override
    public void onLoadMoreRequested() {
        loadPage(page + 1);
    }

    private void loadPage(final int which) {
        // The page number goes as a string, for example "2" for the first load-more.
        Utils.OkhttpGet().url(NetApi.COMMENT_LIST).addParams("globalid", contentId).addParams("page", which + "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // The load-more failure view shows even when page 1 itself fails.
                adapter.showLoadMoreFailedView();
                showToast("获取评论列表失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                FavorBean2Response response;
                // An unparsable answer is treated like an empty list, not as an error.
                try {
                    response = Utils.fromJson(s, FavorBean2Response.class);
                } catch (RuntimeException e) {
                    response = null;
                }
                ArrayList<FavorBean2> list = response == null || response.getResult() == null ? null : response.getResult().getList();
                // Recorded before showing, so the next load-more asks for which + 1.
                page = which;
                // Utils.showPage always gets a list, empty instead of null when the answer has no
                // usable list.
                Utils.showPage(adapter, which, list == null ? new ArrayList<FavorBean2>() : list, tv_empty, true);
            }
        });
    }

    @Override
    public void initListener() {
        finishOnTap(R.id.iv_back);
        findViewById(R.id.tv_write_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty lead and an empty parent id make a top-level comment.
                write("", "");
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                FavorBean2 comment = adapter.getItem(position);
                // The lead is "回复" plus the author's name and a colon, and the comment's id
                // becomes the parent of the reply.
                write("回复" + comment.getUsername() + ":", comment.getId());
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Every child-view click on a row is taken as a like toggle.
                like(adapter.getItem(position));
            }
        });
    }

    /**
     * Opens the comment popup, prefilled with the reply's lead for a reply; what is sent after
     * that lead is posted.
     */
    private void write(final String lead, final String parent) {
        CommentPublishPop pop = new CommentPublishPop(this, lead);
        pop.setOnItemClickListener(new CommentPublishPop.ItemClickListener() {
            @Override
            public void OnItemClick(int send, String content) {
                // The lead is stripped only if the text still begins with it. "回复Ann:hi" with lead
                // "回复Ann:" sends "hi", while an edited lead sends the whole text.
                actions.postComment(content.startsWith(lead) ? content.substring(lead.length()) : content, parent, new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 is loaded again so the new comment appears.
                        loadPage(1);
                    }
                });
            }
        });
        pop.showWindow();
    }

    private void like(final FavorBean2 comment) {
        // When ZanFollowUtils.loggedIn is false, nothing is sent from here.
        if (!ZanFollowUtils.loggedIn(mContext)) {
            return;
        }
        Utils.OkhttpPost().url(NetApi.DIANZHAN).addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("commentid", comment.getId()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("点赞失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                // Any errcode other than 1 shows the server's message and leaves the row as it
                // was.
                if (Utils.getErrcode(s) != 1) {
                    showToast(Utils.getErrMsg(s));
                    return;
                }
                try {
                    org.json.JSONObject answer = new org.json.JSONObject(s);
                    comment.setZancount(answer.getInt("zancount"));
                    // The server's count and state replace the local ones: zanstatus 1 sets canzan
                    // to 0, and any other value sets it to 1.
                    comment.setCanzan(answer.getInt("zanstatus") == 1 ? 0 : 1);
                } catch (org.json.JSONException e) {
                    // A malformed answer leaves the row unchanged and skips the redraw.
                    return;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
