/*
 * Shows a paged reading-history list in a swipe-to-refresh RecyclerView and opens the matching
 * detail screen when an entry is tapped. The first page is requested from the address setUrl
 * builds, and onSubLoadFirst parses the response text into mList and picks a loading state. init
 * then hands mList to a FavorAdapter. onRefresh reloads page 1 and onLoadMoreRequested appends the
 * next page, both reusing the url field that setUrl stores, and the page counter ties these
 * requests together. Each tap turns the tapped entry into a NewsBean and routes it by doc type and
 * media type.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.live.tidemedia.juxian.JxLiveManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import tide.juyun.com.adapter.FavorAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CollectionBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.NewLiveJMDActivity;
import tide.juyun.com.ui.activitys.SimpleNewsDetailActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.InformationDetailActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

public class ReadHistoryFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private String sessionID = "";
    /**
     * 1-based number of the last page requested: reset to 1 on refresh, raised before each
     * load-more request and lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Entries from the first load or the latest refresh; load-more appends through
     * favorAdapter.addData and does not assign this field.
     */
    private ArrayList<CollectionBean.Result.Collection> mList = new ArrayList<>();
    private FavorAdapter favorAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Footer shown when load-more finds no further entries; inflated on first need and reused
     * after that.
     */
    private View notLoadingView;
    private int type = 0;

    /**
     * Puts the session and type in the arguments bundle so setUrl can read them back later, also
     * after the system recreates the fragment from its saved arguments.
     */
    public static ReadHistoryFragment getInstance(String session, int type) {
        ReadHistoryFragment fragment = new ReadHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("session", session);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    private static final String TAG = "ReadHistoryFragment";
    /**
     * Bare list address with no query; it is null until setUrl runs, and onRefresh and
     * onLoadMoreRequested send their requests to it, so they rely on setUrl having been called
     * first.
     */
    private String url;

    @Override
    public String setUrl() {
        type = getArguments().getInt("type", 0);
        sessionID = getArguments().getString("session");
        url = NetApi.READ_HISTORY_LIST;
        // Builds the first-page address from the current page, e.g. page 1 gives READ_HISTORY_LIST
        // + "?page=1&per_num=10&deviceid=" followed by the device id.
        return url + "?page=" + page + "&per_num=10&deviceid=" + DeviceInfoUtils.getDeviceId(mContext);
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        LoadingPage.ResultState resultState = null;
        LogUtil.e(TAG, string);
        // If fromJson returns null, reading status throws; that exception and any parse exception
        // are caught below and give STATE_ERROR instead of a crash.
        try {
            CollectionBean collectionBean = Utils.fromJson(string, CollectionBean.class);
            if (collectionBean.status == 1) {
                if (collectionBean.getList() != null && collectionBean.getList().size() > 0) {
                    // Replaces mList so the adapter built in initAdapter shows this first page.
                    mList = collectionBean.getList();
                    resultState = LoadingPage.ResultState.STATE_SUCCESSED;
                } else {
                    setEmptyHintImage(R.mipmap.no_data);
                    setEmptyHintText("您未浏览相关文章");
                    resultState = LoadingPage.ResultState.STATE_EMPTY;
                }
            } else {
                // A status other than 1 shows the server's message as an empty state rather than
                // an error.
                setEmptyHintText(collectionBean.message);
                resultState = LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "解析异常");
            resultState = LoadingPage.ResultState.STATE_ERROR;
        }
        return resultState;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_readhistory;
    }

    @Override
    public void init() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        initAdapter();
    }

    private void initAdapter() {
        favorAdapter = new FavorAdapter(mList);
        // Load-more and the load animation are switched on only when the first page had entries,
        // so an empty first page does not enable paging here.
        if (mList != null && mList.size() > 0) {
            favorAdapter.openLoadAnimation();
            favorAdapter.openLoadMore(mList.size());
        }
        recyclerview.setAdapter(favorAdapter);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        // favorAdapter is created in init, so this method relies on init having run first.
        favorAdapter.setOnLoadMoreListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                final CollectionBean.Result.Collection collection = (CollectionBean.Result.Collection) adapter.getItem(position);
                if (collection != null) {
                    NewsBean newsBean = new NewsBean();
                    // The content id prefers the string id and falls back to globalid, e.g. an
                    // empty id with globalid 57 gives "57".
                    if (!TextUtils.isEmpty(collection.getId())) {
                        newsBean.setContentID(collection.getId());
                    } else {
                        newsBean.setContentID("" + collection.getGlobalid());
                    }
                    // The company id is copied only when it is set and is not "0"; otherwise
                    // newsBean keeps its own default.
                    if (!TextUtils.isEmpty(collection.getJuxian_companyid()) && !collection.getJuxian_companyid().equals("0")) {
                        newsBean.setJuxian_companyid(collection.getJuxian_companyid());
                    }
                    newsBean.setJuxian_liveid(collection.getJuxian_liveid());
                    newsBean.setContentUrl(collection.getUrl());
                    newsBean.setTitle(collection.getTitle());
                    newsBean.setExlink(true);
                    if (newsBean != null) {
                        final String doc_type = collection.getDoctype();
                        int mediatype = collection.getMediatype();
                        // doc_type selects the screen to open: "4" is juxian live, "3" is a
                        // category list, "2" is a photo gallery, "1" is video, and anything else
                        // is an article. mediatype is read from the collection.
                        if (!CommonUtils.isNull(doc_type) && "4".equals(doc_type)) {
                            LogUtil.e(TAG, "Juxian_liveid==" + newsBean.getJuxian_liveid());
                            // Integer.parseInt throws if the live id is null or not numeric. The
                            // id is the entry's juxian_liveid, copied into newsBean above.
                            JxLiveManager.startLiveHome(getActivity(), Integer.parseInt(newsBean.getJuxian_liveid()),
                                    SharePreUtil.getString(mContext, "session_id", ""), "", false);
                        } else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {
                            CategoryMore categoryMore = new CategoryMore();
                            categoryMore.setChannelID(newsBean.getContentID());
                            categoryMore.setListUrl(newsBean.getContentUrl());
                            categoryMore.setTitle(newsBean.getTitle());
                            categoryMore.setExlink(newsBean.isExlink());
                            // The link type is taken from newsBean.getType(), which nothing above
                            // sets from the entry.
                            categoryMore.setLinkType(newsBean.getType());
                            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                            intent.putExtra("category_more", categoryMore);
                            intent.putExtra("page_login", 20);
                            mContext.startActivity(intent);
                        } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {
                            Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                            intent.putExtra("newsBean", newsBean);
                            intent.putExtra("type", "news");
                            intent.putExtra("channelid", newsBean.getContentID());
                            startActivity(intent);
                        } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {
                            // mediatype 0 opens the video player, 1 or 2 opens NewLiveJMDActivity,
                            // and any other value opens nothing.
                            if (mediatype == 0) {
                                Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                                intent.putExtra("newsBean", newsBean);
                                intent.putExtra("type", "news");
                                intent.putExtra("channelid", newsBean.getContentID());
                                startActivity(intent);
                            } else if (mediatype == 1 || mediatype == 2) {
                                Intent jmdIntent = new Intent(mContext, NewLiveJMDActivity.class);
                                jmdIntent.putExtra("newsBean", newsBean);
                                jmdIntent.putExtra("type", "news");
                                jmdIntent.putExtra("channelid", newsBean.getContentID());
                                getContext().startActivity(jmdIntent);
                            }
                        } else {
                            // Articles whose url contains "juxian" open in
                            // SimpleNewsDetailActivity; all others open InformationDetailActivity
                            // with the content id passed as both article id and channel id.
                            if (newsBean.getContentUrl() != null && newsBean.getContentUrl().contains("juxian")) {
                                Intent intent = new Intent(mContext, SimpleNewsDetailActivity.class);
                                intent.putExtra("newsBean", newsBean);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, InformationDetailActivity.class);
                                intent.putExtra("article_id", newsBean.getContentID());
                                intent.putExtra("newsBean", newsBean);
                                intent.putExtra("type", "news");
                                intent.putExtra("channelid", newsBean.getContentID());
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets paging so the next load-more after a refresh asks for page 2.
        page = 1;
        // Unlike setUrl, this adds page and deviceid as request parameters to the bare url, with
        // no per_num.
        Utils.OkhttpGet().url(url)
                .addParams("page", "" + page)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("刷新失败");
                // The spinner is stopped on every outcome, so a failed refresh does not leave it
                // running.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call call, String s) {
                CollectionBean collectionBean = Utils.fromJson(s, CollectionBean.class);
                // A null bean from fromJson (an empty answer) fails as a network error does, and a
                // success with no list shows an empty one.
                if (collectionBean != null && collectionBean.status == 1) {
                    mList = collectionBean.getList() != null ? collectionBean.getList() : new ArrayList<CollectionBean.Result.Collection>();
                    // setNewData swaps in the fresh list, openLoadMore re-arms paging from its
                    // size, and removing footers clears a no-more footer left by an earlier
                    // load-more.
                    favorAdapter.setNewData(mList);
                    favorAdapter.openLoadMore(mList.size());
                    favorAdapter.removeAllFooterView();
                    swipeLayout.setRefreshing(false);
                } else {
                    showToast(collectionBean != null ? collectionBean.message : "刷新失败");
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request is sent, e.g. after page 1 the request asks for
        // page 2.
        page++;
        Utils.OkhttpGet().url(url)
                .addParams("page", "" + page)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，加载失败");
                // Rolls the page back so a retry asks for the same page again, e.g. a failed
                // request for page 3 leaves page at 2.
                page--;
                favorAdapter.showLoadMoreFailedView();
            }

            @Override
            public void onResponse(Call call, String s) {
                CollectionBean collectionBean = Utils.fromJson(s, CollectionBean.class);
                // A null bean and an empty or missing list both count as the end of the data.
                if (collectionBean != null && collectionBean.getList() != null && collectionBean.getList().size() > 0) {
                    favorAdapter.addData(collectionBean.getList());
                } else {
                    // loadComplete ends the load-more state before the no-more footer is attached.
                    favorAdapter.loadComplete();
                    if (notLoadingView == null) {
                        notLoadingView = LayoutInflater.from(mContext).inflate(com.chad.library.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
                    }
                    // A View can have only one parent, and adding one that still has a parent
                    // throws, so the reused footer is first detached from any earlier parent.
                    ViewGroup parent = (ViewGroup) notLoadingView.getParent();
                    if (parent != null) {
                        parent.removeView(notLoadingView);
                    }
                    favorAdapter.addFooterView(notLoadingView);

                }
            }
        });
    }
}
