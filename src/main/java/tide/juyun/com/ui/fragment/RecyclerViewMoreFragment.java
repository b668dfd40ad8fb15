/*
 * Pages through a sub-channel's list: a page counter decides whether a response replaces or
 * extends the adapter's data, and both refresh and load-more end in loadPage. init builds the list
 * through the newLayoutManager and newAdapter hooks, initData starts with a refresh, and
 * initListener routes pull and tap events. Each step that differs for another item type is a
 * protected method, so a subclass can swap it while the paging stays here. openNews is static so
 * other lists can open an item the same way.
 */
package tide.juyun.com.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.live.tidemedia.juxian.JxLiveManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import tide.juyun.com.adapter.NewsListAdapter;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.ui.activitys.NewLiveJMDActivity;
import tide.juyun.com.ui.activitys.InformationDetailActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.SimpleNewsDetailActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * A sub-channel's news list from its listUrl (a JSON array a page, 10 items, "page" from 1):
 * pull to refresh, more at the end, and a tap opens the screen for the item's document type.
 * A feed of other items (CommunityListNestedFrag) overrides the adapter, layout, parsing, end and tap.
 */
public class RecyclerViewMoreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Given to the adapter's load-more as the number of items a page holds.
     */
    private static final int PAGE_SIZE = 10;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerview;
    /**
     * Protected so subclasses can read its items; it is created once, in init.
     */
    protected BaseQuickAdapter adapter;
    /**
     * The page to request next; while it is 1, a response replaces the list.
     */
    private int page = 1;

    public static Fragment getInstance(CategoryMore categoryMore) {
        RecyclerViewMoreFragment fragment = new RecyclerViewMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_recyclerview_more;
    }

    @Override
    public void init() {
        swipeLayout = (SwipeRefreshLayout) findView(R.id.swipeLayout);
        recyclerview = (RecyclerView) findView(R.id.recyclerview);
        recyclerview.setLayoutManager(newLayoutManager());
        adapter = newAdapter();
        // Load-more is switched on, with this fragment as its listener, before the adapter is
        // attached.
        adapter.openLoadMore(PAGE_SIZE);
        adapter.setOnLoadMoreListener(this);
        recyclerview.setAdapter(adapter);
    }

    protected RecyclerView.LayoutManager newLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    protected BaseQuickAdapter newAdapter() {
        return new NewsListAdapter(new ArrayList<NewsBean>());
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                onItemTap(position);
            }
        });
    }

    protected void onItemTap(int position) {
        // The cast holds only while the adapter holds NewsBean items, as the one from newAdapter
        // does; a subclass with other items overrides this method.
        openNews(mContext, (NewsBean) adapter.getItem(position));
    }

    @Override
    public void onRefresh() {
        // Going back to 1 makes the next response replace the list instead of appending to it.
        page = 1;
        loadPage();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so loadPage and its callback both see the new page.
        page++;
        loadPage();
    }

    private void loadPage() {
        // The channel comes from the arguments that getInstance stored.
        CategoryMore categoryMore = (CategoryMore) getArguments().getSerializable("category_more");
        Utils.OkhttpGet().url(categoryMore.getListUrl()).addParams("page", page + "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Stops both the pull spinner and the load-more footer so neither keeps spinning
                // after a failure.
                swipeLayout.setRefreshing(false);
                adapter.loadComplete();
                showToast("网络异常，加载失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                swipeLayout.setRefreshing(false);
                List list = parseList(s);
                // Example: a refresh that gets ten items at page 1 replaces the list through
                // setNewData; a load-more at page 2 that gets [] adds the end footer; an
                // unreadable body at any page shows the error toast.
                if (list == null) {
                    adapter.loadComplete();
                    showEnd(s, false);
                } else if (page == 1) {
                    // On page 1 even an empty array replaces the list, which clears what was
                    // shown.
                    adapter.setNewData(list);
                } else if (list.isEmpty()) {
                    adapter.loadComplete();
                    showEnd(s, true);
                } else {
                    adapter.addData(list);
                }
            }
        });
    }

    /** The page's items, or null when the answer can't be read. */
    protected List parseList(String s) {
        // Gson reports bad JSON with a runtime exception; it becomes null here so onResponse can
        // tell it apart from an empty page.
        try {
            return new Gson().fromJson(s, new TypeToken<List<NewsBean>>() {
            }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Shows that the list has no more items (end) or that the answer can't be read. */
    protected void showEnd(String s, boolean end) {
        if (end) {
            // The footer is the library's own no-more layout, added under the list.
            adapter.addFooterView(View.inflate(mContext, com.chad.library.R.layout.not_loading, null));
        } else {
            showToast("数据有误");
        }
    }

    /**
     * Opens the item as the app's lists do: 3 a special topic list, 2 a photo gallery, 1 a video
     * (mediatype 0 recorded, 1 or 2 live), 4 a live room, otherwise an article.
     */
    public static void openNews(Context mContext, NewsBean newsBean) {
        String doc_type = newsBean.getDoc_type();
        Intent intent = null;
        // doc_type is matched as a string; null or any other value falls through to the article
        // branches at the end.
        if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {
            CategoryMore categoryMore = new CategoryMore();
            categoryMore.setChannelID(newsBean.getContentID());
            categoryMore.setListUrl(newsBean.getContentUrl());
            categoryMore.setTitle(newsBean.getTitle());
            categoryMore.setExlink(newsBean.isExlink());
            categoryMore.setLinkType(newsBean.getType());
            intent = new Intent(mContext, PublicUseFirstActivity.class);
            intent.putExtra("category_more", categoryMore);
            intent.putExtra("page_login", 20);
        } else if (!CommonUtils.isNull(doc_type) && "4".equals(doc_type)) {
            // The live room is started directly with the stored session id, so intent stays null
            // and no extras are added; juxian_liveid must parse as an int, or parseInt throws.
            JxLiveManager.startLiveHome(mContext, Integer.parseInt(newsBean.getJuxian_liveid()),
                    SharePreUtil.getString(mContext, "session_id", ""), "", false);
        } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {
            intent = new Intent(mContext, PhotoDetailActivity.class);
        } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {
            // A video whose mediatype is not 0, 1 or 2 leaves intent null, and nothing opens.
            if (newsBean.getMediatype() == 0) {
                intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
            } else if (newsBean.getMediatype() == 1 || newsBean.getMediatype() == 2) {
                intent = new Intent(mContext, NewLiveJMDActivity.class);
            }
        } else if (newsBean.getContentUrl() != null && newsBean.getContentUrl().contains("juxian")
                || "1".equals(newsBean.getAllowcomment())) {
            // Reached when contentUrl is non-null and contains "juxian", or when allowcomment is
            // "1", since && binds before ||.
            intent = new Intent(mContext, SimpleNewsDetailActivity.class);
        } else {
            intent = new Intent(mContext, InformationDetailActivity.class);
            // Only the default article screen gets article_id, set to the item's contentID.
            intent.putExtra("article_id", newsBean.getContentID());
        }
        if (intent != null) {
            // Every screen opened through an intent, the special topic screen included, gets the
            // item, the type "news" and the item's contentID as channelid.
            intent.putExtra("newsBean", newsBean);
            intent.putExtra("type", "news");
            intent.putExtra("channelid", newsBean.getContentID());
            mContext.startActivity(intent);
        }
    }
}
