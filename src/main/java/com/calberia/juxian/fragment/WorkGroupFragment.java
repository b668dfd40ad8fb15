/*
 * Shows a paged, pull-to-refresh list of work-group entries inside HomeActivity. initData reads
 * the login values and asks for page 1. requestWorkGroups posts the session and page, and on
 * success parseWorkGroupData rebuilds the adapter, stores the share fields through LoginUtils, and
 * moves currentPage on; the raw response is cached afterwards. Row taps come back through
 * showChatOnClick, which offers a phone call and on API 23 and later first asks for CALL_PHONE,
 * keeping the number in phoneNumber for the permission callback. The hidden flag is saved and
 * reapplied so a recreated fragment keeps its visibility.
 */
package com.calberia.juxian.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.DialogActivity;
import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.adapter.WorkGroupAdapter;
import com.calberia.juxian.bean.Version;
import com.calberia.juxian.bean.WorkBean;
import com.calberia.juxian.bean.WorkGroupBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.pulltorefresh.PullToRefreshBase;
import com.calberia.juxian.util.CacheUtils;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.util.WXShare;
import com.calberia.juxian.view.ActionSheetDialog;
import com.calberia.juxian.view.LoadingView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 动态里的工作圈Fragment
 */
public class WorkGroupFragment extends BaseFragment2
        implements WorkGroupAdapter.ShowVAChatInterface, PullToRefreshBase.OnRefreshListener {

    private static final String TAG = "WorkGroupFragment";

    private static final String HIDDEN_STATE_KEY = "STATE_SAVE_IS_HIDDEN";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reapplies the visibility saved under HIDDEN_STATE_KEY in onSaveInstanceState. On a first
        // creation there is no bundle and nothing is changed.
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean(HIDDEN_STATE_KEY);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(HIDDEN_STATE_KEY, isHidden());
    }

    private String userToken;
    private String userSession;
    private String userId;
    private Activity activity;

    // 工作圈数据集合
    private ArrayList<WorkGroupBean> workGroups;
    private WorkGroupAdapter adapter;

    private LoadingView loadingView;    // 加载中或加载(重连)组件
    private View emptyView;             //无数据页面

    private boolean isLoading;

    /**
     * parseWorkGroupData reads this field to decide between replacing and appending rows. It goes
     * up by one after each non-empty page and goes back to 1 when the view is created or a pull
     * starts.
     */
    private int currentPage = 1;
    private LinearLayout inviteView;
    private PtrClassicFrameLayout refreshLayout;
    private ListView listView;
    private String shareLogo;
    private String shareSummary;
    private String shareTitle;
    private String shareUrl;
    private HomeActivity homeActivity;

    /**
     * A new fragment for each call, so no fragment outlives the activity that shows it.
     */
    public static WorkGroupFragment getInstance() {
        return new WorkGroupFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.juxian_fragment_circle, container, false);
        // The cast requires the host to be HomeActivity. That activity is used for the call
        // dialog, the permission check and starting the call.
        homeActivity = (HomeActivity) getActivity();
        LogUtils.i(TAG, "onCreateView");
        currentPage = 1;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.i(TAG, "onViewCreated");
        currentPage = 1;
        initViews(view);
        initData();
        setupInviteButton();
    }

    private void initViews(View view) {

        inviteView = (LinearLayout) view.findViewById(R.id.view_invite);
        listView = (ListView) view.findViewById(R.id.circle_list_view);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull resets paging to 1, so the next parse replaces the rows instead of
                // appending them.
                currentPage = 1;
                requestWorkGroups(currentPage);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes listView in place of the given content, so a pull can start only when the
                // list itself is scrolled to the top.
                return super.checkCanDoRefresh(frame, listView, header);
            }
        });

        // Sets the pull feel: resistance 1.7, refresh once the pull reaches 1.2 times the header
        // height, 1000 ms to close, refresh on release rather than during the pull, and the header
        // kept visible while loading.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        // The loading state lasts until the request ends in loadSuccess or loadFailed.
        loadingView.loading();
    }

    private void initData() {
        userToken = LoginUtils.getUserToken(activity);
        userSession = LoginUtils.getUserSession(activity);
        userId = LoginUtils.getUserId(activity);
        workGroups = new ArrayList<>();
        requestWorkGroups(1);
    }

    /**
     * The parameter hides the field of the same name. It only sets the "page" value sent, and the
     * field is what parsing reads.
     */
    private void requestWorkGroups(int currentPage) {
        RequestParams params = new RequestParams(Constants.URL_DYNAMIC_WORKGROUP);
        // Reads the session from LoginUtils again on each request rather than using userSession.
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
        params.addBodyParameter("page", currentPage + "");
        CommonUtils.getRequestParameters(params, TAG + "请求参数：");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String response) {
                // Marks the load as successful before parsing. A JSON error inside
                // parseWorkGroupData still switches the view to loadFailed.
                loadingView.loadSuccess();
                LogUtils.i(TAG, "请求地址：" + Constants.URL_DYNAMIC_WORKGROUP + "\n请求结果：" + response.toString());
                //解析工作圈的请求结果
                parseWorkGroupData(response);
                // The raw response is cached under the request URL after parsing, whatever the
                // parse did.
                CacheUtils.setCache(Constants.URL_DYNAMIC_WORKGROUP, response, activity);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingView.loadFailed();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after either success or error, so the pull header always closes.
                refreshLayout.refreshComplete();
            }
        });
        // The retry listener is set again on each request, and a retry always asks for page 1.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWorkGroups(1);
            }
        });
    }

    /**
     * 设置邀请同事按钮
     */
    private void setupInviteButton() {
        inviteView.setVisibility(View.VISIBLE);
        inviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXShare.getInstance(activity).shareText(false, "邀请同事");
            }
        });
    }

    /**
     * 下拉刷新UI事件
     **/
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
    }

    private void onRefreshEnd() {

    }

    /**
     * 加载完成后触发的回调函数
     */
    private void onPageLoaded() {

    }

    /**
     * 描述：解析工作圈的请求结果.
     *
     * @param json the json 请求结果
     */
    private void parseWorkGroupData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws JSONException when "message" is missing; the catch below then drops
            // the whole response and shows the failure view.
            String message = jsonObject.getString("message");
            // optInt gives 0 when "code" is missing, which then counts as not 200.
            int code = jsonObject.optInt("code");
            // getJSONObject throws when "result" is missing or is not an object, and the catch
            // then shows the failure view.
            JSONObject resultObject = jsonObject.getJSONObject("result");
            LogUtils.i(TAG, "resultArray:" + resultObject.toString());
            // An empty "result" object clears the rows and shows the empty view; a non-empty one
            // is parsed only when code is 200.
            if (resultObject.length() == 0) {
                if (adapter != null) {
                    workGroups.clear();
                    adapter.notifyDataSetChanged();
                }
                showEmptyView();
            } else {
                if (code == 200) {
                    WorkBean beanWork = WorkBean.objectFromData(resultObject.toString());
                    // The cast requires getList to return an ArrayList.
                    ArrayList<WorkGroupBean> resultList = (ArrayList<WorkGroupBean>) beanWork.getList();

                    // The share fields from each successful page are also saved through the
                    // LoginUtils setters.
                    shareLogo = beanWork.getShare().getLogo();
                    shareSummary = beanWork.getShare().getSummary();
                    shareUrl = beanWork.getShare().getUrl();
                    shareTitle = beanWork.getShare().getTitle();
                    LoginUtils.setUserLogo(activity, shareLogo);
                    LoginUtils.setUserTitle(activity, shareTitle);
                    LoginUtils.setUserSummary(activity, shareSummary);
                    LoginUtils.setUserUrl(activity, shareUrl);

                    LogUtils.e(TAG, "resultArray:" + resultList);
                    // An empty or missing list returns before the page moves on, without showing
                    // the empty view and without touching the current rows.
                    if (resultList == null || resultList.isEmpty())
                        return;
                    // Page 1 replaces the rows and later pages append to them. Both paths set a
                    // new adapter over the same workGroups list and register this fragment for row
                    // callbacks.
                    if (currentPage == 1) {
                        workGroups.clear();
                        workGroups.addAll(resultList);
                        adapter = new WorkGroupAdapter(workGroups, activity);
                        listView.setAdapter(adapter);
                        adapter.setOnchatInterface(this);
                        listView.setSelection(0);
                    } else {
                        workGroups.addAll(resultList);
                        adapter = new WorkGroupAdapter(workGroups, activity);
                        listView.setAdapter(adapter);
                        adapter.setOnchatInterface(this);
                        // For example, with currentPage 2 this selects row (2 - 1) * 10 - 2 = 8,
                        // two rows before the 10th row, where pages of 10 rows join.
                        listView.setSelection((currentPage - 1) * 10 - 2);
                    }
                    // Moves on only after a non-empty page has been shown.
                    currentPage++;
                    onPageLoaded();
                } else {
                    // A non-200 code with a non-empty result shows the server message and leaves
                    // the rows as they are.
                    ToastUtils.displayToast(activity, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON error, including a missing "message", drops the whole response and shows
            // the retry view.
            loadingView.loadFailed();
        }
    }

    /**
     * 检查APP版本
     *
     * @param json 请求结果
     */
    private void checkAppVersion(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject resultObject = jsonObject.getJSONObject("result");
            // 处理请求结果
            Version version = Version.objectFromData(resultObject.toString());
            if (version != null) {
                LogUtils.i(TAG, "version->" + version);
                String searchVerName = version.getVersion();
                // 本地APP版本
                String currentVersion = CommonUtils.getVersionName(getActivity());
                LogUtils.i(TAG, "currentVersion->" + currentVersion);
                // Versions are compared with String.compareTo, character by character. For
                // example, "1.10" against "1.9" compares '1' with '9' and counts as lower, so no
                // update is offered.
                if (searchVerName.compareTo(currentVersion) > 0) {
                    LogUtils.i(TAG, "有版本更新" + " 版本号->" + searchVerName);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("version_extra", version);
                    // The Version object goes to DialogActivity as a Parcelable under
                    // "version_extra".
                    CommonUtils.launchActivity(getActivity(), DialogActivity.class, bundle);
                } else {
                    LogUtils.i(TAG, "没有版本更新...");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showEmptyView() {
        // The list keeps the empty view it was given, so it is made only once.
        if (listView.getEmptyView() != null) return;
        emptyView = LayoutInflater.from(activity).inflate(R.layout.juxian_empty_layout, null);
        TextView tv = (TextView) emptyView.findViewById(R.id.empty_tv);
        tv.setText("暂无数据");
        ImageView img = (ImageView) emptyView.findViewById(R.id.empty_img);
        img.setImageResource(R.mipmap.juxian_ic_list_empty);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
    }

    /**
     * 点击子项后弹出拨打电话的选项
     */
    @Override
    public void showChatOnClick(int position, final String phone) {
        // Kept so that onRequestPermissionsResult can place the call after the user grants the
        // permission.
        phoneNumber = phone;
        new ActionSheetDialog(homeActivity).builder().setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem("拨打电话", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0权限
                    if (homeActivity.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // Asking through the fragment sends the answer to this fragment's
                        // onRequestPermissionsResult with CALL_PERMISSION_REQUEST_CODE.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION_REQUEST_CODE);
                    } else {
                        callPhone(phone);
                    }
                } else {
                    callPhone(phone);
                }
            }

        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CALL_PERMISSION_REQUEST_CODE) {
            // Only one permission is asked for, so only the first result is checked. An empty
            // result array counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(phoneNumber);
            } else {
                Toast.makeText(activity, "相关权限未开启", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void enterChatRoom(WorkGroupBean workGroupBean) {

    }

    public void onPageScrolled(int appbarOffset) {
    }

    public void onVisibilityChanged(int currentPage) {

    }

    // ======================================================== 拨打电话====================================

    private String phoneNumber;
    /**
     * This request code is 0 and static but not final, and it is matched in
     * onRequestPermissionsResult.
     */
    private static int CALL_PERMISSION_REQUEST_CODE = 0;

    private void onPlaceholderStrings(String content, String forumName) {

    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which is why CALL_PHONE
     * is checked first on API 23 and later.
     */
    private void callPhone(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));//电话号码
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeActivity.startActivity(intent);
    }
}
