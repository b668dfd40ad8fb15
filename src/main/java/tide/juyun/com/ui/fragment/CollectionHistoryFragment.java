/*
 * Shows the signed-in user's favorites in a RecyclerView. The base fragment loads the first page
 * from the address that setUrl builds and hands the text to onSubLoadFirst; after that,
 * pull-to-refresh reloads page 1 and load-more appends further pages. Checkbox callbacks from the
 * adapter and the select-all button fill positionSet. The host activity turns edit mode on and off
 * through a listener, and delete posts the checked items' parent ids, then reloads from page 1.
 * The page counter is shared: refresh and delete reset it, and load-more raises it and lowers it
 * again on error.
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
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import okhttp3.Call;

import tide.juyun.com.adapter.FavorAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CollectionBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.constants.AutoPackageConstant;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.interfaces.DialogDismissListener;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.InformationDetailActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.ui.activitys.ZhuanTiActivity;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

public class CollectionHistoryFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DialogDismissListener {

    private static final String TAG = "CollectionCommFragment";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private LinearLayoutManager mLinearLayoutManager;
    private String url;
    private String sessionID = "";
    private int page = 1;
    private FavorAdapter favorAdapter;
    private ArrayList<CollectionBean.Result.Collection> mList = new ArrayList<>();
    private int type = 0;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    private LinkedHashSet<Integer> positionSet = new LinkedHashSet<>();//存放被选中条目的位置
    private boolean isLongClick = true;
    private View notLoadingView;

    /**
     * Packs the session and type into the arguments bundle; setUrl later reads type back, with 0
     * as the default.
     */
    public static CollectionHistoryFragment getInstance(String session ,int type) {
        CollectionHistoryFragment fragment = new CollectionHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("session", session);
		bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void isSubHideHead() {
        // Writes a static flag in Constants, so the change is visible to all other code that reads
        // ISHASHEAD.
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public String setUrl() {
		// Besides building the first request, this fills the type and url fields; url keeps only
		// the base address, and onRefresh and onLoadMoreRequested add the page parameter to it
		// themselves.
		type = getArguments().getInt("type", 0);
        sessionID = SharePreUtil.getString(mContext, "session_id", "");
        url = NetApi.URL_FAVOR_LIST;
        // With page 1 the result is the base address followed by "?page=1&per_num=10", so each
        // page asks for ten items.
        return url + "?page=" + page + "&per_num=" + 10;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        // string holds the text to parse; any exception while parsing, including a missing result
        // inside the bean, ends in STATE_ERROR rather than a crash.
        LogUtil.e(TAG, string);
        LoadingPage.ResultState state;
        try {
            CollectionBean collectionBean = Utils.fromJson(string, CollectionBean.class);

            if (collectionBean.status == 1) {
                // Only a non-empty list counts as success; a null result, a null list and an empty
                // list all lead to the empty page with the no-data image.
                if (collectionBean.getResult() != null && collectionBean.getResult().getList() != null && collectionBean.getResult().getList().size() > 0) {

                    // The list from the response replaces mList, so initAdapter works on this list
                    // if it runs after the first load.
                    mList = collectionBean.getResult().getList();
                    state = LoadingPage.ResultState.STATE_SUCCESSED;

                } else {
                    // 空页面的设置
                    setEmptyHintImage(R.mipmap.no_data);
                    setEmptyHintText("您未收藏相关文章");
                    state = LoadingPage.ResultState.STATE_EMPTY;
                }
            } else {
                // A status other than 1 sets only the hint text, not the image.
                setEmptyHintText("您未收藏相关文章");
                state = LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "解析异常");
            state = LoadingPage.ResultState.STATE_ERROR;
        }
        return state;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_collectioncommom;
    }

    @Override
    public void init() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        initAdapter();
    }

    /**
     * Builds the adapter on mList as it stands at that moment; load animation and load-more are
     * switched on only when the list already has items, and the current item count is passed to
     * openLoadMore.
     */
    private void initAdapter() {
        favorAdapter = new FavorAdapter(mList);
        if (mList != null && mList.size() > 0) {
            favorAdapter.openLoadAnimation();
            favorAdapter.openLoadMore(mList.size());
        }
        recyclerview.setAdapter(favorAdapter);

        // The adapter reports checkbox changes here by position, so positionSet always holds
        // adapter positions, not ids.
        favorAdapter.setOnCheckBoxSelectedChangedListner(new FavorAdapter.OnCheckBoxSelectedChangedListner() {
            @Override
            public void onItemChecked(int position) {
                LogUtil.e(TAG, "收到adapter回调了" + position);
                // LinkedHashSet keeps the order in which rows were checked, and deleteCollect
                // sends the ids in that same order.
                if (!positionSet.contains(position)) {
                    positionSet.add(position);
                }
            }

            @Override
            public void onItemUnChecked(int position) {
                LogUtil.e(TAG, "收到adapter回调了" + position);
                // Set has no remove by index, so the int is boxed and removed by value; unchecking
                // a row that was never recorded changes nothing.
                if (positionSet.contains(position)) {
                    positionSet.remove(position);
                }
            }

            @Override
            public void onRightClick(int position) {

                // Builds a NewsBean from the tapped favorite and opens the page that matches its
                // document type; a null item does nothing.
                CollectionBean.Result.Collection collection = favorAdapter.getItem(position);
                if (collection != null) {
                    NewsBean newsBean = new NewsBean();
                    // The favorite's parent id becomes the content id, and the code below also
                    // uses it as the channel id it sends to each detail page.
                    newsBean.setContentID(collection.getParent() + "");
                    newsBean.setContentUrl(collection.getUrl());
                    newsBean.setTitle(collection.getTitle());
                    // The company id is copied only when it is non-empty and not "0", so "0"
                    // leaves the NewsBean without one.
                    if (!TextUtils.isEmpty(collection.getJuxian_companyid()) && !collection.getJuxian_companyid().equals("0")) {
                        newsBean.setJuxian_companyid(collection.getJuxian_companyid());
                    }
                    if (collection.getSharepicurl() != null) {
                        newsBean.setSharepicurl(collection.getSharepicurl());
                    }
                    if (collection.getPhoto() != null) {
                        newsBean.setPhoto(collection.getPhoto());
                    }
                    newsBean.setParent(collection.getParent());
                    if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                        LogUtil.e(TAG, "走没有点击事件了---------");
                    } else {
                        if (newsBean != null) {
                            // The document type is turned into a string and compared against fixed
                            // literals in order; for example, a type of 2 gives "2", which matches
                            // the PhotoDetailActivity branch. Any value that matches none of the
                            // literals opens InformationDetailActivity.
                            String doc_type = collection.getDoctype() + "";
                            newsBean.getJumptype();
                            System.out.println("---------" + doc_type + "-------" + newsBean.getTitle());
                            if (!CommonUtils.isNull(doc_type) && "xxxxx".equals(doc_type)) {//专题
                                // This branch passes only the content url as list_url.
                                Intent intent = new Intent(mContext, ZhuanTiActivity.class);
                                intent.putExtra("list_url", newsBean.getContentUrl());
                                startActivity(intent);
                            } else if (newsBean != null) {
                                System.out.println("---------" + doc_type + "-------" + newsBean.getTitle());
                                if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {
                                    // Type "3" opens a category list, so the favorite is wrapped
                                    // in a CategoryMore instead of being passed as a NewsBean.
                                    CategoryMore categoryMore = new CategoryMore();
                                    categoryMore.setChannelID(newsBean.getContentID());
                                    categoryMore.setListUrl(newsBean.getContentUrl());
                                    categoryMore.setTitle(newsBean.getTitle());
                                    categoryMore.setExlink(newsBean.isExlink());
                                    categoryMore.setLinkType(newsBean.getType());
                                    Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                    intent.putExtra("category_more", categoryMore);
                                    // page_login is sent as 20 to PublicUseFirstActivity.
                                    intent.putExtra("page_login", 20);
                                    mContext.startActivity(intent);
                                } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {
                                    Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                    intent.putExtra("newsBean", newsBean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid", newsBean.getContentID());
                                    startActivity(intent);

                                } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {
                                    Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                                    intent.putExtra("newsBean", newsBean);
                                    intent.putExtra("type", "news");
                                    // Only the video page gets source "collect", so it can tell
                                    // that it was opened from favorites.
                                    intent.putExtra("source", "collect");
                                    intent.putExtra("channelid", newsBean.getContentID());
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
            }
        });

        //传递给PublicUseFirstActivity
        if (getActivity() != null) {
            ((PublicUseFirstActivity) getActivity()).OnSetDeleteButtonListner(new PublicUseFirstActivity.OnDeleteButtonListner() {
                // Called by the host activity to enter edit mode. It sets isEdit, redraws every
                // row under the new flag and shows the bottom bar that holds select-all and
                // delete.
                @Override
                public void openDelete() {
                    if (favorAdapter != null) {
                        //开打编辑功能
                        favorAdapter.isEdit = true;
                        //刷新适配器
                        favorAdapter.notifyDataSetChanged();
                        ll_bottom.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void closeDelete() {
                    // A null adapter makes this call a no-op, so the bottom bar and positionSet
                    // stay as they are.
                    if (favorAdapter != null) {
                        favorAdapter.isEdit = false;
                        ll_bottom.setVisibility(View.GONE);
                        // Closing edit mode clears all checks, in the adapter and in positionSet.
                        favorAdapter.setCkechAll(false);
                        positionSet.clear();
                    }
                }
            });
        }

    }

    @Override
    public void initView() {
        // The bottom bar starts hidden and only openDelete shows it.
        ll_bottom.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        // favorAdapter must already exist here, so initAdapter has to run before initListener.
        favorAdapter.setOnLoadMoreListener(this);

    }

    @Override
    public void onRefresh() {
        // Refresh always starts again from page 1, so a later load-more asks for page 2.
        page = 1;

        // Uses the base address kept by setUrl; if setUrl has not run yet, url is still null.
        Utils.OkhttpGet().url(url).addParams("page", page + "").build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Network errors and parse errors (see the catch below) both end here: a
                        // toast appears and the spinner stops, and the list stays unchanged.
                        showToast("刷新失败");
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        CollectionBean collectionBean;
                        try {
                            collectionBean = Utils.fromJson(response, CollectionBean.class);
                        } catch (Exception e) {
                            // Sends a response that cannot be parsed into the same handling as a
                            // network failure.
                            onError(call, e);
                            return;
                        }
                        // On status 1 with a list the whole list is swapped for the new first page
                        // and the end-of-list footer is removed, so load-more can add the "not
                        // loading" footer again later.
                        if (collectionBean != null && collectionBean.status == 1 && collectionBean.getResult() != null && collectionBean.getResult().getList() != null) {
                            mList = collectionBean.getResult().getList();
                            favorAdapter.setNewData(mList);
                            favorAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing(false);
                        } else {
                            // Status 0 clears the list in place. Any other answer only stops the
                            // spinner and keeps the current data.
                            if (collectionBean != null && collectionBean.status == 0) {
                                mList.clear();//清空数据源
                                favorAdapter.setNewData(mList);
                                favorAdapter.removeAllFooterView();
                            }
                            swipeLayout.setRefreshing(false);
                        }
                    }
                }
        );
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the request so the request asks for the next page; onError lowers
        // it again, so a failed page is requested again next time.
        page++;
        Utils.OkhttpGet().url(url).addParams("page", page + " ").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，加载失败");
                page--;
                // The adapter shows its failure row; nothing is appended.
                favorAdapter.showLoadMoreFailedView();
            }

            @Override
            public void onResponse(Call call, String response) {
                CollectionBean collectionBean;
                try {
                    collectionBean = Utils.fromJson(response, CollectionBean.class);
                } catch (Exception e) {
                    onError(call, e);
                    return;
                }
                // Any non-empty list is appended; a null bean, result or list, or an empty list,
                // is treated as the end of the data.
                if (collectionBean != null && collectionBean.getResult()!=null && collectionBean.getResult().getList()!=null && collectionBean.getResult().getList().size() > 0) {
                    favorAdapter.addData(collectionBean.getResult().getList());

                } else {
                    // At the end of the data, loading is marked complete and the "not loading"
                    // footer is shown.
                    favorAdapter.loadComplete();
                    // The footer view is inflated once, sized against the RecyclerView's parent
                    // but not attached to it, and then reused for every later end-of-list.
                    if (notLoadingView == null) {
                        notLoadingView = LayoutInflater.from(mContext).inflate(com.chad.library.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
                    }
                    ViewParent vp = notLoadingView.getParent();
                    // A View can have only one parent, so the footer is detached from where it was
                    // added before; addFooterView would fail otherwise.
                    if (vp != null) {
                        ViewGroup parent = (ViewGroup) vp;
                        parent.removeView(notLoadingView);
                    }
                    favorAdapter.addFooterView(notLoadingView);
                }
            }
        });
    }

    @OnClick({R.id.tv_delete, R.id.tv_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete://删除
                deleteCollect();

                break;
            case R.id.tv_all:
                // Select-all first clears positionSet, so earlier single checks are not kept
                // twice. Positions 0 to size minus 1 of the adapter data then go in order.
                isLongClick = false;
                positionSet.clear();
                // Selects every item of the list, whether or not a load-more row or footer follows
                // them.
                for (int i = 0; i < favorAdapter.getData().size(); i++) {
                    positionSet.add(i);
                }

                // The adapter then marks every row as checked, in step with positionSet.
                favorAdapter.setCkechAll(true);


                break;

        }
    }

    private void restoreDefault() {

        favorAdapter.isEdit = false;
        if (positionSet != null) {
            positionSet.clear();
        }
        if (favorAdapter != null) {
            favorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDialogEvents(int whichEvent) {
        // Event 0 means cancel and only logs; 1 means confirm and deletes; any other value does
        // nothing.
        if (whichEvent == 0) {
            LogUtil.i("tag", "取消");
        } else if (1 == whichEvent) {
            LogUtil.i("tag", "确定");
            deleteCollect();
        }
    }

    /**
     * 删除已选择的收藏
     */
    private void deleteCollect() {
        // Sets the page back to 1 at once, before the delete request is even answered.
        page = 1;

        HashMap<String, String> param = new HashMap<>();
        param.put("session", SharePreUtil.getString(mContext, "session_id", "")); //SessionId、token身份标志（将客户端验证身份信息一起传递过来）
        String gid_substring = "";
        // Joins the parent ids of the checked rows with commas: positions 0 and 2 with parents 101
        // and 205 give "101,205,". With nothing checked the string stays empty and is sent as is.
        for (int pos : positionSet) {
            gid_substring += favorAdapter.getItem(pos).getParent() + ",";
        }
        LogUtil.e(TAG, gid_substring);
        // Cuts the final comma, so "101,205," becomes "101,205".
        if (gid_substring.endsWith(",")) {
            gid_substring = gid_substring.substring(0, gid_substring.length() - 1);
        }
        param.put("item_gid", gid_substring); //item_gid 需要删除的item表序号(多个用逗号隔开)
        param.put("site", AutoPackageConstant.SITE);

        Utils.OkhttpPost().url(NetApi.DELETE_COLLECT_URL).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On a failed request only a toast appears; positionSet and edit mode stay as they
                // were, so the same selection can be sent again.
                showToast("删除失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                // The status and message are read from the response; the message is shown as a
                // toast for every answer, success or not.
                int status = Utils.getErrcode(response);
                String message = Utils.getErrMsg(response);
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                // On status 1 the list is reloaded from page 1 through onRefresh, which replaces
                // the adapter data with the new first page; the deleted positions are forgotten.
                if (status == 1) {
                    positionSet.clear();
                    page = 1;
                    swipeLayout.measure(0, 0);
                    // Starts the refresh spinner by code, because onRefresh is called directly and
                    // not by a swipe, and onRefresh stops it again in each of its paths.
                    swipeLayout.setRefreshing(true);
                    onRefresh();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first. Then the selected positions are dropped, so none outlive
        // the fragment.
        super.onDestroy();
        if (positionSet != null) {
            positionSet.clear();
        }
    }
}
