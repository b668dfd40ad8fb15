/*
 * Shows a paged list from NetApi.URL_NEWTHINGS with pull-to-refresh and load-more, and opens a
 * detail page when a row is tapped. onSubLoadFirst turns the response text in the inherited field
 * string into mList or into an empty or error state; initData builds the adapter from topList and
 * mList, and initListener then attaches the refresh, load-more and row listeners. setUrl also
 * stores the address in url, which onRefresh and onLoadMoreRequested reuse, so those requests need
 * setUrl to have run first. The page field is shared by refresh and load-more: refresh resets it
 * to 1, and load-more raises it and lowers it again when a request fails.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import tide.juyun.com.adapter.NewthingsAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.base.NetworkSuperFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.NewthingBeanxResult;
import tide.juyun.com.bean.NewthingsBeanx;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.interfaces.DialogDismissListener;
import tide.juyun.com.ui.activitys.InterstingTopicActivity;
import tide.juyun.com.ui.activitys.NewthingsDetailActivity;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

public class NewthingsChildFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DialogDismissListener {
    private static final String TAG = "NewthingsChildFragment";
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private NewthingsAdapter newsAdapter;
    private View notLoadingView;
    /**
     * Number of the last page requested; it starts at 1 for the first load.
     */
    private int page = 1;
    private boolean mIsFocused = false;

    /**
     * Handed to the adapter first; when it is non-empty, row positions are shifted by one in the
     * click handlers.
     */
    private List<NewthingsBeanx> topList = new ArrayList<>();
    private List<NewthingsBeanx> mList = new ArrayList<>();
    /**
     * Empty until setUrl runs; both paging requests send their page parameter to this address.
     */
    private String url = "";

    public NewthingsChildFragment() {

    }

    /**
     * Stores the flag directly, whereas getInstance builds the fragment with the no-argument
     * constructor, so on that instance mIsFocused stays false and the value only travels in the
     * arguments Bundle under "mIsFocused".
     */
    public NewthingsChildFragment(boolean mIsFocused) {
        this.mIsFocused = mIsFocused;
    }

    public NewthingsChildFragment getInstance(boolean Focused) {
        NewthingsChildFragment newthingsChildFragment = new NewthingsChildFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("mIsFocused", Focused);
        newthingsChildFragment.setArguments(bundle);
        return newthingsChildFragment;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    /**
     * Read only in onItemChildClick, where it must be non-empty, together with topList, before the
     * position is shifted.
     */
    private ArrayList<CategoryMore> categoryList = new ArrayList<CategoryMore>();

    @Override
    public void isSubHideHead() {
        // Clears the shared Constants flag before asking the base class to hide the header.
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public String setUrl() {
        // Keeps the address so the refresh and load-more requests can reuse it.
        url = NetApi.URL_NEWTHINGS;
        return NetApi.URL_NEWTHINGS;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        // 解析数据
        LoadingPage.ResultState state;
        NewthingBeanxResult newthingResult;
        try {
            // Any exception here, such as unparseable text or a null status, is caught below and
            // gives STATE_ERROR.
            newthingResult = Utils.fromJson(string, NewthingBeanxResult.class);
            // Status other than "1", a null result, and a null or empty list all lead to the same
            // empty hint and a tap handler that opens InterstingTopicActivity; only a non-empty
            // list gives STATE_SUCCESSED.
            if (newthingResult.getStatus().equals("1")) {
                if (newthingResult.getResult() != null) {
                    if (newthingResult.getResult().getList() != null && newthingResult.getResult().getList().size() > 0) {
                        // Replaces the list object; initData hands the adapter whatever list mList
                        // holds when it runs.
                        mList = newthingResult.getResult().getList();
                        state = LoadingPage.ResultState.STATE_SUCCESSED;
                    } else {
                        setEmptyHintImage(R.mipmap.no_data);
                        setEmptyHintText("数据空空的～");
                        onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                            @Override
                            public void onSubEmptyClick() {
                                //以下是点击“数据为空”背景的事件
                                Intent goHomeIntent = new Intent(mContext, InterstingTopicActivity.class);
                                mContext.startActivity(goHomeIntent);
                            }
                        });
                        state = LoadingPage.ResultState.STATE_EMPTY;
                    }
                } else {
                    setEmptyHintImage(R.mipmap.no_data);
                    setEmptyHintText("数据空空的～");
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            //以下是点击“数据为空”背景的事件
                            Intent goHomeIntent = new Intent(mContext, InterstingTopicActivity.class);
                            mContext.startActivity(goHomeIntent);
                        }
                    });
                    state = LoadingPage.ResultState.STATE_EMPTY;
                }
            } else {
                setEmptyHintImage(R.mipmap.no_data);
                setEmptyHintText("数据空空的～");
                onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                    @Override
                    public void onSubEmptyClick() {
                        //以下是点击“数据为空”背景的事件
                        Intent goHomeIntent = new Intent(mContext, InterstingTopicActivity.class);
                        mContext.startActivity(goHomeIntent);
                    }
                });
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
        return R.layout.news_list_layout;
    }

    @Override
    public void init() {
        swipeLayout.setColorSchemeResources(R.color.main_blue, R.color.colorAccent);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        newsAdapter = new NewthingsAdapter(mContext, topList, mList);
        // Hands the current size of mList to openLoadMore as its page size, for example 10 when
        // the first page held 10 rows.
        newsAdapter.openLoadMore(mList.size());
        newsAdapter.openLoadAnimation();
        recyclerview.setAdapter(newsAdapter);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        // newsAdapter is created in initData, so initData has to run before this method.
        newsAdapter.setOnLoadMoreListener(this);

        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                int i = position;
                // Example: with topList non-empty, a tap at position 3 reads item 2, while a tap
                // at position 0 reads item 0.
                if (topList != null && !topList.isEmpty() && position != 0) {
                    i = position - 1;
                }


                NewthingsBeanx newsBean = newsAdapter.getItem(i);
                // getItem can give null here, and the tap is then ignored.
                if (newsBean != null) {
                    Intent intent = new Intent(mContext, NewthingsDetailActivity.class);
                    intent.putExtra("id", newsBean.getContentID());
                    startActivity(intent);
                }

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                int item_position = position;
                // Position is lowered by one only when both topList and categoryList are non-empty
                // and the position is not 0; in every other case item_position equals position.
                if (topList != null && !topList.isEmpty() && (categoryList != null && categoryList.size() > 0)) {
                    if (position == 0) {
                    } else {
                        item_position = position - 1;
                    }
                } else if (topList != null && !topList.isEmpty() && position != 0) {
                }

                // The item is only logged, showing the resolved position and whether an item was
                // found.
                CommunityListItemBean newsBean = (CommunityListItemBean) adapter.getItem(item_position);

                LogUtil.e(TAG, "item_position===" + item_position + "--" + (newsBean != null));
            }
        });

    }

    @Override
    public void onRefresh() {//重新加载
        // Restarting at 1 means the next load-more asks for page 2.
        page = 1;
        Utils.OkhttpGetNoSession().url(url).addParams("page", "" + page).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call call, String s) {
                // The spinner is stopped before parsing, so it ends on every response.
                swipeLayout.setRefreshing(false);

                NewthingBeanxResult newthingResult = Utils.fromJson(s, NewthingBeanxResult.class);
                if (newthingResult.getStatus().equals("1")) {
                    // Only a non-null list replaces the data; an empty list still clears the rows,
                    // and a null result or list leaves the old rows shown.
                    if (newthingResult.getResult() != null && newthingResult.getResult().getList() != null) {//数据不为空的情况下
                        mList = newthingResult.getResult().getList();
                        newsAdapter.setNewData(mList);
                        // Removes any "no more data" footer left by an earlier load-more.
                        newsAdapter.removeAllFooterView();
                    }

                } else if (newthingResult.getStatus().equals("0")) {//数据为空的情况下
                    mList.clear();
                    newsAdapter.setNewData(mList);
                    newsAdapter.removeAllFooterView();
                }


            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before sending so the request asks for the next page; after the first load, page
        // goes from 1 to 2.
        page++;
        Utils.OkhttpGetNoSession().url(url).addParams("page", "" + page).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {//出错的情况下
                LogUtil.e("多页加载的异常-------------->", e.toString());
                showLoadCompleteView();//出错后的无数据显示
                // Rolled back so the next load-more asks for the same page again.
                page--;
            }

            @Override
            public void onResponse(Call call, String s) {
                NewthingBeanxResult newthingResult = Utils.fromJson(s, NewthingBeanxResult.class);
                if (newthingResult.getStatus().equals("1")) {//成功的情况下
                    if (newthingResult.getResult() != null && newthingResult.getResult().getList() != null && newthingResult.getResult().getList().size() > 0) {
                        // Appends the new rows; page keeps its raised value.
                        newsAdapter.addData(newthingResult.getResult().getList());
                    } else {
                        // Status "1" with no rows ends paging with the footer, and page stays
                        // raised.
                        showLoadCompleteView();
                    }
                } else {//失败的情况下
                    // Any other status rolls page back, as on a network error.
                    page--;
                    showLoadCompleteView();
                }

            }
        });
    }

    private void showLoadCompleteView() {
        // Ends the adapter's loading state before the footer replaces the load-more indicator.
        newsAdapter.loadComplete();
        // Inflated through mContext, which stays set when the page has left its activity.
        if (notLoadingView == null) {
            // Built once and reused on every later call.
            notLoadingView = LayoutInflater.from(mContext).inflate(R.layout.not_data, (ViewGroup) recyclerview.getParent(), false);
        }
        newsAdapter.removeAllFooterView();
        ViewParent parent = notLoadingView.getParent();
        // A view can have only one parent, so the footer is detached from its previous container
        // before it is added again.
        if (parent != null) {
            ViewGroup parent1 = (ViewGroup) parent;
            parent1.removeView(notLoadingView);
        }
        newsAdapter.addFooterView(notLoadingView);
    }

    @Override
    public void onDialogEvents(int whichEvent) {
    }

}
