/*
 * Shows a paged list of feed entries inside HomeActivity, with pull-down refresh and pull-up
 * load-more. onViewCreated sets up the refresh frame and list, reads the user's token and session,
 * and requests page 1. loadPage sends the session id and page number with xUtils. On success,
 * parseList either replaces the rows (page 1) or appends them, rebuilds the adapter and advances
 * page. onFinished always closes the refresh header or footer. The field page is the next page to
 * fetch and is shared by the refresh handler, the retry listener and parseList. The fragment also
 * saves and restores whether it is hidden. A separate version check compares the server's version
 * string with the installed one and can open an update dialog.
 */
package com.calberia.juxian.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.DialogActivity;
import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.adapter.CircleAdapter;
import com.calberia.juxian.bean.CircleBean;
import com.calberia.juxian.bean.Version;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.pulltorefresh.PullToRefreshBase;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.LoadingView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CircleFragment extends BaseFragment2 implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private static final String TAG = "CircleFragment";
    private PtrClassicFrameLayout refreshLayout;
    private ListView listView;
    private ArrayList<CircleBean> circleList;
    private CircleAdapter adapter;
    private View emptyView;
    private HomeActivity homeActivity;
    private boolean refreshing;
    /**
     * The next page to request. It starts at 1, is reset to 1 on each new view and on pull-down,
     * and goes up only after a non-empty status-200 page is shown.
     */
    private int page = 1;
    private LoadingView loadingView;
    private String token;
    private String session;
    private static final String KEY_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    private boolean isLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation savedInstanceState is null and nothing happens. On re-creation, the
        // flag saved in onSaveInstanceState is applied again through a show or hide transaction.
        if(savedInstanceState!=null){
            boolean is_hidden = savedInstanceState.getBoolean(KEY_IS_HIDDEN);
            FragmentTransaction ft= getFragmentManager().beginTransaction();
            if(is_hidden){
                ft.hide(this);
            }else{
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is written under the same key that onCreate reads back.
        outState.putBoolean(KEY_IS_HIDDEN,isHidden());
    }

    /**
     * A new fragment for each call, so no fragment outlives the activity that shows it.
     */
    public static CircleFragment getInstance() {
        return new CircleFragment();
    }

    private void initState() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a HomeActivity or this cast throws. onResume, loadPage and parseList
        // all use homeActivity.
        homeActivity = (HomeActivity) getActivity();
        View rootView = inflater.inflate(R.layout.juxian_fragment_circle, container, false);
        LogUtils.i(TAG, "onCreateView");

        page = 1;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.i(TAG, "onViewCreated");

        page = 1;

        // initViews must run before initData. The first loadPage call and its callbacks use
        // loadingView, refreshLayout and listView, which are all set in initViews.
        initViews(view);
        initData();
        bindItemClick();
    }

    private void bindItemClick() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling from the start restarts at page 1. Pulling from the end requests the current
        // value of page, which parseList has already moved past the last page shown. Any other
        // mode does nothing.
        refreshing = true;
        PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
        switch (mode) {
            case PULL_FROM_START:
                page = 1;
                LogUtils.i(TAG + "刷新操作:", "PULL_FROM_START");
                loadPage(page);
                break;
            case PULL_FROM_END:
                LogUtils.i(TAG + "加载更多操作:", "PULL_FROM_END");
                loadPage(page);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // homeActivity is set in onCreateView, which runs before onResume.
        LogUtils.e("onResume", "是否resume" + homeActivity.getTappedAgain());
        // When getTappedAgain() returns 1, the list scrolls to the top and a refresh starts 100 ms
        // later, after the layout has settled.
        if (homeActivity.getTappedAgain() == 1) {
            listView.setSelection(0);
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh();
                }
            }, 100);
        }
    }

    private void initViews(View view) {
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                LogUtils.i(TAG + "加载更多操作:", "PULL_FROM_END");
                // This requests page as it stands. After page 1 has loaded, page is 2, so the next
                // batch follows straight on.
                loadPage(page);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                LogUtils.i(TAG + "刷新操作:", "PULL_FROM_START");
                loadPage(page);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The list is passed in place of the content view, so whether listView can still
                // scroll up or down decides whether load-more or refresh may start.
                return super.checkCanDoLoadMore(frame, listView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, listView, header);
            }
        });
        refreshLayout.setResistance(1.7f); //设置阻力
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);// 触发刷新时移动的位置比例，移动达到头部高度1.2倍时才触发刷新操作
        refreshLayout.setDurationToClose(1000); //  回弹延时
        refreshLayout.setPullToRefresh(false); // 当使用Pin时触发刷新的方式为Pull时需要设置此项为true
        refreshLayout.setKeepHeaderWhenRefresh(true); //刷新时保存视图
        listView = (ListView) view.findViewById(R.id.circle_list_view);
        listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        // The loading state stays until a response calls loadSuccess, or loadFailed is called on
        // error or on bad JSON.
        loadingView.loading();
    }

    private void initData() {
        // These fields are filled here. loadPage reads the session from LoginUtils again on each
        // call instead of using the field.
        token = LoginUtils.getUserToken(homeActivity);
        session = LoginUtils.getUserSession(homeActivity);
        // The list is created before the first request. parseList fills this same list and each
        // new adapter wraps it.
        circleList = new ArrayList<>();
        loadPage(1);
    }

    /**
     * 加载指定分页
     *
     * @param page
     */
    private void loadPage(int page) {
        // The argument decides which page is sent. parseList, however, reads the field page to
        // choose between replacing and appending, so callers keep the two equal, as the retry
        // listener does.
        RequestParams params = new RequestParams(Constants.URL_DYNAMIC_NEW);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(homeActivity));
        params.addBodyParameter("page", page + "");


        CommonUtils.getRequestParameters(params, "CircleFragment请求参数：");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String s) {
                // Any successful response first leaves the loading state. If parsing then fails,
                // the failure view is shown instead.
                loadingView.loadSuccess();
                LogUtils.e(TAG, "请求地址：" + Constants.URL_DYNAMIC_NEW + "\n请求结果：" + s.toString());
                parseList(s);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("出错的原因",ex.toString());
                // The failure view is shown here; onFinished still closes the refresh animation.
                loadingView.loadFailed();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // This runs after success, error or cancellation, so a pull never stays stuck
                // open.
                refreshLayout.refreshComplete();
            }
        });

        // The retry listener is set again on every call; a retry always reloads from page 1.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleFragment.this.page = 1;
                loadPage(1);
            }
        });
    }

    private void parseList(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // A missing "message" or "result" key makes getString or getJSONArray throw, which
            // leads to the catch block. A missing "status" reads as 0.
            String message = object.getString("message");
            int status = object.optInt("status");
            JSONArray array = object.getJSONArray("result");
            LogUtils.i(TAG, "resultArray:" + array.length());
            // An empty result array shows the empty view whatever the status, and page is not
            // advanced; on page 1 the rows shown before are cleared.
            if (array.length() == 0) {
                // Clearing happens only once an adapter exists, so a first page that comes back
                // empty just shows the empty view.
                if (page == 1 && adapter != null) {
                    circleList.clear();
                    adapter.notifyDataSetChanged();
                }
                showEmptyView();
                return;
            }
            // A non-empty array with any status other than 200 shows the message as a toast and
            // leaves both the list and page unchanged.
            if (status == 200) {
                ArrayList<CircleBean> beanList = (ArrayList<CircleBean>) CircleBean.arrayCircleBeanFromData(array.toString());

                // If parsing produces no beans, the method returns without advancing page or
                // touching the list.
                if(beanList==null||beanList.isEmpty()){
                    return;
                }
                // Page 1 replaces all rows and jumps to the top. Either way a new adapter is built
                // over the same circleList.
                if (page == 1) {
                    circleList.clear();
                    circleList.addAll(beanList);
                    adapter = new CircleAdapter(circleList, this.homeActivity);
                    listView.setAdapter(adapter); //首次进入
                    listView.setSelection(0);
                } else {
                    circleList.addAll(beanList);
                    adapter = new CircleAdapter(circleList, this.homeActivity);
                    listView.setAdapter(adapter);
                    // Counting ten rows per page, this lands two rows before the new batch. After
                    // page 3, for example, it selects 10*2-2 = 18, while the first new row is at
                    // index 20.
                    listView.setSelection(10 * (page - 1) - 2);
                }
                // This is the only place page advances. It happens after the rows are shown, so
                // the next load-more requests the following page.
                page++;
            } else {
                ToastUtils.displayToast(this.homeActivity, message);
            }

        } catch (JSONException e) {
            // A malformed response shows the failure view, whose tap reloads page 1.
            e.printStackTrace();
            loadingView.loadFailed();
        }
    }

    /**
     * Requests update information with a fixed code parameter and passes the body to
     * handleVersionResponse. Errors and cancellation are ignored.
     */
    private void checkVersion() {

        RequestParams params = new RequestParams(Constants.URL_UPDATE_VER);
        params.addBodyParameter("code", "calberia");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String s) {
                LogUtils.i(TAG, "请求地址:http://app.updates.example/version/version_android.json\n\n请求结果:" + s.toString());
                if (s == null) {
                    LogUtils.i(TAG, "版本更新接口读取失败");
                    return;
                }
                handleVersionResponse(s);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //处理版本更新
    private void handleVersionResponse(String response) {
        try {

            JSONObject json = new JSONObject(response);
            // The version is read from the "result" object. If that object is missing, the
            // exception is printed and nothing else happens.
            Version version = Version.objectFromData(json.getJSONObject("result").toString());
            if (version != null) {
                LogUtils.i(TAG, "version->" + version);
                String upgradeVer = version.getVersion();
                String currentVersion = CommonUtils.getVersionName(getActivity());
                LogUtils.i(TAG, "currentVersion->" + currentVersion);
                // The versions are compared as strings, character by character. "1.2.1" against
                // "1.2.0" counts as newer, while "1.10" sorts below "1.9".
                if (upgradeVer.compareTo(currentVersion) > 0) {
                    LogUtils.i(TAG, "有版本更新 版本号->" + upgradeVer);
                    Bundle args = new Bundle();
                    // The parsed Version goes to the launched activity as a Parcelable under
                    // "version_extra".
                    args.putParcelable("version_extra", version);
                    CommonUtils.launchActivity(getActivity(), DialogActivity.class, args);
                } else {
                    LogUtils.i(TAG, "没有版本更新...");
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


    private void showEmptyView() {
        // The list keeps the empty view it was given, so it is made only once.
        if (listView.getEmptyView() != null) return;
        // The view is inflated with no parent and then added next to the list in the list's
        // parent. setEmptyView then has the ListView show it, in place of the list, whenever the
        // adapter is empty or absent.
        emptyView = LayoutInflater.from(homeActivity).inflate(R.layout.juxian_empty_layout, null);
        TextView emptyTV = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTV.setText("暂无数据");
        ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.empty_img);
        emptyImg.setImageResource(R.mipmap.juxian_ic_list_empty);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
    }
}
