/*
 * Shows the user's message list with pull-to-refresh and paged loading. The base
 * NetworkBaseFragment fetches the first page from the URL returned by setUrl and hands the
 * response to onSubLoadFirst, which picks the success, empty or error state and keeps the items in
 * mList; initView wraps mList in a MessageAdapter. onRefresh reloads page 1 and
 * onLoadMoreRequested appends later pages, both reusing the stored url and sharing the page
 * counter. A MessageEvent posted on the EventBus triggers the same reload, and tapping an item
 * opens a screen chosen by the item's type.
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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.MessageAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.base.NetworkSuperFragment;
import tide.juyun.com.bean.MessageBean;
import tide.juyun.com.bean.event.MessageEvent;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.AddressBookActivity;
import tide.juyun.com.ui.activitys.MainActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

public class MyMessageFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "MyMessageFragment";
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    private MessageAdapter messageAdapter;
    private View notLoadingView;
    /**
     * Holds the first page kept by onSubLoadFirst, and initView hands this list to the adapter. A
     * successful refresh points the field at the server's new page-one list.
     */
    private ArrayList<MessageBean.MessageItemBean> mList = new ArrayList();
    /**
     * Page number of the latest request. A refresh resets it to 1, and it is rolled back when a
     * load-more request fails, so the next scroll asks for the same page again.
     */
    private int page = 1;
    /**
     * Set by setUrl and reused by onRefresh and onLoadMoreRequested, so every page comes from the
     * same endpoint.
     */
    private String url="";

    /**
     * Stores isBig in the arguments under the key "type".
     */
    public static MyMessageFragment getInstance(boolean isBig) {
        MyMessageFragment fragment = new MyMessageFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean("type", isBig);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Constants.ISHASHEAD is static state, so setting it here changes it for every other screen
     * that reads it.
     */
    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    /**
     * Returns the endpoint for the base class's first load and also keeps it in url for the later
     * refresh and load-more requests.
     */
    @Override
    public String setUrl() {
        url= NetApi.TOPIC_MSG_LIST;
        return NetApi.TOPIC_MSG_LIST;
    }

    /**
     * Parses the inherited string response of the first load. Status 1 with at least one item
     * keeps the items in mList and reports success. Status 1 with a null or empty result shows the
     * empty page with an image, a hint and a tap action that returns home. Any other status shows
     * the empty page with only the hint. A parse exception is logged and falls through to
     * STATE_ERROR.
     */
    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {
            MessageBean messageBean = Utils.fromJson(string, MessageBean.class);
            if (messageBean.status==1) {
                if (messageBean.result != null && messageBean.result.size() > 0) {
                    mList=messageBean.result;
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                }else {
                    setEmptyHintImage(R.mipmap.no_data);
                    setEmptyHintText("暂时没有消息哦");
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent goHomeIntent = new Intent(mContext, MainActivity.class);
                            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity in the
                            // task to the front and finishes the activities above it, instead of
                            // stacking a new copy.
                            goHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mContext.startActivity(goHomeIntent);
                        }
                    });
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            } else {
                setEmptyHintText("暂时没有消息哦");
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "解析异常");
        }
        return LoadingPage.ResultState.STATE_ERROR;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_mymessage;
    }

    @Override
    public void init() {
        // Registered here and unregistered in onDestroy. Between the two, every MessageEvent
        // posted on the default bus triggers a refresh.
        EventBus.getDefault().register(this);
        swipeLayout.setColorSchemeResources(R.color.main_blue, R.color.colorAccent);
    }

    @Override
    public void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        messageAdapter = new MessageAdapter(mContext, mList);
        // Turns on load-more and passes the first page's item count as the adapter's page size.
        messageAdapter.openLoadMore(mList.size());
        recyclerview.setAdapter(messageAdapter);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end, and the
        // swipe layout calls onRefresh on a pull.
        messageAdapter.setOnLoadMoreListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                MessageBean.MessageItemBean messageItem = (MessageBean.MessageItemBean) baseQuickAdapter.getItem(i);
                LogUtil.e(TAG, "position===" + i + "---" + (messageItem != null)+"type=="+messageItem.type);
                if (messageItem!= null){
                    // Types 1 to 4 each open PublicUseFirstActivity with a different page_login
                    // extra. Any other type does nothing.
                    switch (messageItem.type) {
                        case 1://收藏
                            Intent collectIntent = new Intent(mContext, PublicUseFirstActivity.class);
                            collectIntent.putExtra("page_login", 50);
                            getContext().startActivity(collectIntent);
                            break;
                        case 2://频媒币
                            Intent purseIntent = new Intent(mContext, PublicUseFirstActivity.class);
                            purseIntent.putExtra("page_login", 70);
                            getContext().startActivity(purseIntent);

                            break;
                        case 3://点赞
                            Intent zanIntent = new Intent(mContext, PublicUseFirstActivity.class);
                            zanIntent.putExtra("page_login", 80);
                            getContext().startActivity(zanIntent);
                            break;
                        case 4://评论
                            Intent commentIntent = new Intent(mContext, PublicUseFirstActivity.class);
                            commentIntent.putExtra("page_login", 60);
                            getContext().startActivity(commentIntent);
                            break;

                    }
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from page 1, so the progress load-more had made is
        // dropped.
        page = 1;
        Utils.OkhttpGet().url(url)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("刷新失败");
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        MessageBean messageBean = Utils.fromJson(s, MessageBean.class);
                        // Status 1 replaces the list and removes any end-of-list footer that
                        // load-more added. Status 0 empties the list. Any other status only stops
                        // the spinner and keeps what is shown.
                        if (messageBean.status == 1) {
                            // The old list is cleared first, then the field is pointed at the
                            // server list, if any. An empty or missing result clears the screen.
                            mList.clear();
                            if (messageBean.result != null) {
                                mList = messageBean.result;
                            }
                            messageAdapter.setNewData(mList);
                            messageAdapter.removeAllFooterView();
                            if (swipeLayout != null) {
                                swipeLayout.setRefreshing(false);
                            }

                        } else {
                            if (messageBean.status == 0) {
                                mList.clear();
                                messageAdapter.setNewData(mList);
                                messageAdapter.removeAllFooterView();
                            }
                            if (swipeLayout != null) {
                                swipeLayout.setRefreshing(false);
                            }
                        }

                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request and rolled back on an error or on a status other
        // than 1. Example: with pages 1 and 2 shown, a failed request for page 3 sets page back to
        // 2, so the next scroll requests page 3 again.
        page++;
        Utils.OkhttpGet().url(url)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showLoadCompleteView();
                        page--;
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        MessageBean messageBean = Utils.fromJson(s, MessageBean.class);
                        if (messageBean.status == 1) {
                            // An empty page with status 1 keeps the advanced number and shows the
                            // end-of-list footer.
                            if (messageBean.result != null && messageBean.result.size() > 0) {
                                messageAdapter.addData(messageBean.result);

                            } else {
                                showLoadCompleteView();
                            }
                        } else {
                            page--;
                            showLoadCompleteView();
                        }

                    }
                });
    }

    /**
     * Ends the adapter's loading state and shows the not_loading footer. The view is inflated once
     * and then reused. All footers are removed before it is added, so only one copy ever shows.
     */
    private void showLoadCompleteView() {
        messageAdapter.loadComplete();
        if (notLoadingView == null) {
            // The view is inflated against the RecyclerView's parent for layout params only. It is
            // not attached to that parent. mContext stays set when the page has left its activity.
            notLoadingView = LayoutInflater.from(mContext).inflate(com.chad.library.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        messageAdapter.removeAllFooterView();
        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ViewGroup p = (ViewGroup) parent;
            p.removeView(notLoadingView);//要先从原有的父容器里移除view, 否则会造成已有parent的错误.
        }
        messageAdapter.addFooterView(notLoadingView);
    }

    @OnClick({R.id.rl_back, R.id.rl_share})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens AddressBookActivity with position 0.
            case R.id.rl_back:
                Intent intent = new Intent(mContext, AddressBookActivity.class);
                intent.putExtra("position",0);
                startActivity(intent);
                break;
            case R.id.rl_share:
                showToast("设置");

                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init. Without it, the default bus keeps a reference to
        // this fragment and keeps delivering MessageEvents to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so onRefresh and its view updates
     * start from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent event) {
        onRefresh();
    }
}
