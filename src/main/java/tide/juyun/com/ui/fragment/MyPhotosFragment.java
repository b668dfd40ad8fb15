/*
 * Shows one user's photo list, either the viewer's own album or another user's, chosen by the type
 * argument. initData loads the first page through onRefresh. The first successful response builds
 * the PhotoListAdapter and attaches it along with its load-more listener, and later refreshes swap
 * new data into that adapter. onLoadMoreRequested appends further pages while mPage tracks the
 * last page asked for, and showLoadCompleteView adds the end-of-list footer. A PostDeleteEvent
 * posted on the EventBus reloads page 1.
 */
package tide.juyun.com.ui.fragment;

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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.PhotoListAdapter;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.PhotoListBean;
import tide.juyun.com.bean.event.PostDeleteEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.interfaces.DialogDismissListener;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

public class MyPhotosFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DialogDismissListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Last page requested. A refresh resets it to 1, and a failed load-more rolls it back.
     */
    private int mPage = 1;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private PhotoListAdapter photoListAdapter;
    private View notLoadingView;
    private String url = "";
    /**
     * Each successful refresh replaces this list rather than filling it. A status 1 response with
     * no result becomes a new empty list.
     */
    private List<PhotoListBean.PhotoListItem> mList = new ArrayList<>();
    /**
     * Only the first successful refresh builds and attaches the adapter. This field is set to true
     * in init and cleared once that adapter is built.
     */
    private boolean isFirstRefresh = true;
    private int mType;//0---自己的相册，1--他人的相册
    /**
     * Sent as the userid parameter on every request, for either photo list.
     */
    private String userId="";

    @Override
    public int setLayoutId() {
        return R.layout.fragment_myphotos;
    }

    /**
     * init reads type and userid back. A type of 0 selects the own-album URL, and any other value
     * selects the other-user URL.
     */
    public static MyPhotosFragment getInstance(int type,String userid) {
        MyPhotosFragment myPhotosFragment = new MyPhotosFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userid", userid);
        myPhotosFragment.setArguments(bundle);
        return myPhotosFragment;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        // Reset here so that each time init runs, the next successful refresh builds a new adapter
        // for this RecyclerView.
        isFirstRefresh = true;
        mType = getArguments().getInt("type");
        userId = getArguments().getString("userid");
        if (mType == 0) {
            url = NetApi.TOPIC_MYPHOTO_LIST;
        } else {
            url = NetApi.TOPIC_OTHERPHOTO_LIST;
        }
        swipeLayout.setColorSchemeResources(R.color.main_blue, R.color.colorAccent);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // The first page is fetched through the same path as pull-to-refresh, with no separate
        // first-load step.
        onRefresh();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        Utils.OkhttpGet().url(url)
                .addParams("page", mPage + "")
                .addParams("userid", userId)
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
                        // The spinner stops as soon as any response arrives, before parsing.
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }
                        PhotoListBean photoListBean = Utils.fromJson(s, PhotoListBean.class);
                        if (photoListBean.status == 1) {
                            mList = photoListBean.getResult() != null ? photoListBean.getResult() : new ArrayList<PhotoListBean.PhotoListItem>();
                            // The first successful refresh builds the adapter; later ones hand it
                            // the new list in the else branch below.
                            if (isFirstRefresh) {
                                isFirstRefresh = false;
                                photoListAdapter = new PhotoListAdapter(getActivity(), mList);
                                photoListAdapter.closeLoadAnimation();
                                photoListAdapter.openLoadMore(mList.size());
                                if (recyclerview != null) {
                                    recyclerview.setAdapter(photoListAdapter);
                                }
                                // The load-more listener is attached only together with the
                                // adapter. So onLoadMoreRequested and showLoadCompleteView run
                                // only once photoListAdapter exists.
                                photoListAdapter.setOnLoadMoreListener(MyPhotosFragment.this);
                            } else {
                                if (photoListAdapter != null) {
                                    photoListAdapter.setNewData(mList);
                                    photoListAdapter.removeAllFooterView();
                                }
                            }
                        } else {
                            // Status 0 empties the list. Any other status leaves the current
                            // photos on screen.
                            if (photoListBean.status == 0) {
                                mList.clear();
                                if (photoListAdapter != null) {
                                    photoListAdapter.setNewData(mList);
                                    photoListAdapter.removeAllFooterView();
                                }
                            }
                        }

                    }
                });
    }
    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request and rolled back on an error or on a status other than 1. For
        // example, a failed request for page 3 sets mPage back to 2, so the next scroll asks for
        // page 3 again. An empty page with status 1 keeps the new number and shows the end footer.
        mPage++;
        Utils.OkhttpGet().url(url)
                .addParams("page", mPage + "")
                .addParams("userid", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e("多页加载的异常-------------->", e.toString());
                        showLoadCompleteView();
                        mPage--;
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        PhotoListBean photoListBean = Utils.fromJson(s, PhotoListBean.class);
                        if (photoListBean.status == 1) {
                            if (photoListBean.getResult() != null && photoListBean.getResult().size() > 0) {
                                photoListAdapter.addData(photoListBean.getResult());

                            } else {
                                showLoadCompleteView();
                            }
                        } else {
                            mPage--;
                            showLoadCompleteView();
                        }

                    }
                });
    }

    /**
     * Same footer handling as the message list. One not_loading view is inflated once, removed
     * from any old parent, and added back as the only footer.
     */
    private void showLoadCompleteView() {
        photoListAdapter.loadComplete();
        if (notLoadingView == null) {
            notLoadingView = LayoutInflater.from(mContext).inflate(com.chad.library.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        photoListAdapter.removeAllFooterView();
        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ViewGroup p = (ViewGroup) parent;
            p.removeView(notLoadingView);//要先从原有的父容器里移除view, 否则会造成已有parent的错误.
        }
        photoListAdapter.addFooterView(notLoadingView);
    }

    @Override
    public void onDialogEvents(int whichEvent) {

    }

    /**
     * Any PostDeleteEvent on the default bus reloads page 1 on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PostDeleteEvent event) {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so the bus stops delivering events to this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);

    }
}
