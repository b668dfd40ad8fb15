package tide.juyun.com.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import tide.juyun.com.adapter.MyPostAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.interfaces.DialogDismissListener;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * A fragment for "my posts". It makes a request in init whose response is not used, and
 * onSubLoadFirst returns null instead of a result state.
 */
public class MyPostFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DialogDismissListener {
    private static final String TAG = "MyPostFragment";
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * A single shared instance, handed out by getInstance. It is held statically, so it outlives
     * any one activity.
     */
    private static MyPostFragment myPostFragment;
    private MyPostAdapter myPostAdapter;
    private FixedRecyclerView mRecycleView;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_post_my;
    }

    @Override
    public void init() {
        // This request runs in init, apart from the base class load of setUrl. Both go to
        // POST_MINE.
        requestPost();
    }


    @Override
    public void initView() {
        mRecycleView = (FixedRecyclerView) findView(R.id.recyclerview);

    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Returns the same instance on every call, so this fragment can only be added to one place at
     * a time.
     */
    public static MyPostFragment getInstance() {
        if (myPostFragment == null) {
            myPostFragment = new MyPostFragment();
        }
        return myPostFragment;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
    }


    @Override
    public void onDialogEvents(int whichEvent) {
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public String setUrl() {
        return NetApi.POST_MINE;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        LogUtil.e(TAG,string);
        return null;
    }

    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    /**
     * 请求我的帖子
     */
    private void requestPost() {
        // The session comes from SharePreUtil and defaults to an empty string when there is no
        // saved session.
        Utils.OkhttpGet()
                .url(NetApi.POST_MINE)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e("点赞异常", e.toString());
                        Utils.showToast(mContext, "访问接口出错！");

                    }

                    @Override
                    public void onResponse(Call call, String response) {

                    }
                });
    }
}
