/*
 * Adds a player and a list of related items to the shared video page. initView finds the player
 * inside view_ij and sets up the related list. initData adds a RELATIVE_NEWS request to the
 * requests the base class makes, and onDetail starts playback once the base class has the
 * article's video url and title. Every override calls the base method first, so the shared setup
 * runs before this page's own.
 */
package tide.juyun.com.ui.activitys;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.Call;
import tide.juyun.com.JiecaoVideoPlayerLib.WLJCVideoPlayer;
import tide.juyun.com.adapter.NewsListAdapter;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.fragment.RecyclerViewMoreFragment;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * The page of a video (doc_type "1", mediatype 0), opened with the item as "newsBean": the video
 * plays in app_video_box; under it the page's details (VideoBaseActivity) and the related items,
 * a tap opening each as the news lists do.
 */
public class VideoInfoIJKPlayerActivity extends VideoBaseActivity {
    LinearLayout ll_comment;
    View view_ij;
    FixedRecyclerView rv_relative;
    View divider;
    LinearLayout ll_relative;
    View divider2;
    private WLJCVideoPlayer player;
    private NewsListAdapter relativeAdapter;

    @Override
    public int setLayoutId() {
        return R.layout.activity_video_info;
    }

    @Override
    public void initView() {
        super.initView();
        // The player is looked up inside view_ij rather than in the whole page; onDetail depends
        // on this field.
        player = (WLJCVideoPlayer) view_ij.findViewById(R.id.videoplayer);
        relativeAdapter = new NewsListAdapter(new ArrayList<NewsBean>());
        rv_relative.setLayoutManager(new LinearLayoutManager(this));
        rv_relative.setNestedScrollingEnabled(false);
        rv_relative.setAdapter(relativeAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        Utils.OkhttpGet().url(NetApi.RELATIVE_NEWS).addParams("globalid", contentId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String s) {
                RelativeNews related = Utils.fromJson(s, RelativeNews.class);
                // The section and its divider show only when the answer parses and holds at least
                // one item. A failed request leaves both as they were.
                boolean any = related != null && related.result != null && !related.result.isEmpty();
                ll_relative.setVisibility(any ? View.VISIBLE : View.GONE);
                divider2.setVisibility(any ? View.VISIBLE : View.GONE);
                if (any) {
                    relativeAdapter.setNewData(related.result);
                }
            }
        });
    }

    /**
     * RELATIVE_NEWS' answer: the related items.
     */
    static class RelativeNews {
        /**
         * Gson fills this from the answer's result array; it stays null when the key is absent.
         */
        ArrayList<NewsBean> result;
    }

    @Override
    protected void onDetail(JSONObject detail) {
        // A missing key becomes an empty string and is passed to the player as it is.
        player.play(detail.optString("videourl"), detail.optString("title"));
    }

    @Override
    public void initListener() {
        super.initListener();
        rv_relative.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecyclerViewMoreFragment.openNews(mContext, relativeAdapter.getItem(position));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both back controls close the page; every other id goes to the shared handler.
            case R.id.rl_back:
            case R.id.app_video_finish:
                finish();
                break;
            default:
                super.onClick(view);
        }
    }
}
