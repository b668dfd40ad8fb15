/*
 * Lists the user's own posts. setUrl gives the base NetworkBaseFragment the POST_MINE endpoint.
 * onSubLoadFirst turns that response into the loading page's success, empty or error state and
 * keeps the parsed posts in mList. initView shows mList through MyPostAdapter in a
 * FixedRecyclerView.
 */
package tide.juyun.com.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

import tide.juyun.com.adapter.MyPostAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.bean.CommunityListItemBean;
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
 * A fragment for "my posts": the base load's list is shown by MyPostAdapter. It also makes a
 * request in init whose response is not used.
 */
public class MyPostFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DialogDismissListener {
    private static final String TAG = "MyPostFragment";
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private MyPostAdapter myPostAdapter;
    private FixedRecyclerView mRecycleView;
    /**
     * onSubLoadFirst assigns a new list here instead of filling this one. The adapter keeps
     * whichever list object mList held when initView ran.
     */
    private ArrayList<CommunityListItemBean> mList = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.fragment_post_my;
    }

    @Override
    public void init() {
        requestPost();
    }


    @Override
    public void initView() {
        mRecycleView = (FixedRecyclerView) findView(R.id.recyclerview);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        myPostAdapter = new MyPostAdapter(mList);
        mRecycleView.setAdapter(myPostAdapter);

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
     * Returns a new instance on every call, one for each activity that shows it.
     */
    public static MyPostFragment getInstance() {
        return new MyPostFragment();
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
        try {
            JSONObject result = new JSONObject(string).optJSONObject("result");
            // Both conditions must hold. Example: errcode 1 with a result object whose list is
            // empty falls through to the empty page, and so does an errcode other than 1 or a
            // missing result.
            if (Utils.getErrcode(string) == 1 && result != null) {
                // Parses result.list with Gson. A missing list makes getJSONArray throw, which
                // ends in STATE_ERROR just as malformed JSON does.
                mList = new Gson().fromJson(result.getJSONArray("list").toString(), new TypeToken<ArrayList<CommunityListItemBean>>() {
                }.getType());
                if (!mList.isEmpty()) {
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                }
            }
            setEmptyHintText("您还没有发过帖子");
            return LoadingPage.ResultState.STATE_EMPTY;
        } catch (Exception e) {
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public void isSubHideHead() {
        // Constants.ISHASHEAD is static state, so setting it here changes it for every other
        // screen that reads it.
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    /**
     * 请求我的帖子
     */
    private void requestPost() {
        // The session comes from the stored session_id preference and is sent along with the
        // device id. Only a failure reaches the user, as a toast.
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
