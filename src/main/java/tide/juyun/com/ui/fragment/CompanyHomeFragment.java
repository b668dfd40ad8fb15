/*
 * Shows a two-pane picker: a left list of categories and a right list of the selected category's
 * items, both filled from the NetApi.COMPANY_CANWATCH request keyed by plateid. getTopic_category
 * parses the response into topicCategoryBean and mSelectCategoryList and clamps
 * mCurrentProvincePosi to the new size. initLeftRecyclerView and initRightRecyclerView then create
 * or refill the two adapters. Tapping a category swaps the right list to its children; tapping an
 * item opens CompanyHomeActivity, and tapping its focus label toggles a watch through
 * NetApi.COMPANY_WATCH. The lists reload when the fragment is shown again and on two EventBus
 * events, which is why init registers and onDestroy unregisters.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.TopicCategoryAdapter;
import tide.juyun.com.adapter.TopicDetailAdapter;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.event.FocusFriendLeftEvent;
import tide.juyun.com.bean.event.FocusTopicEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.CompanyHomeActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

public class CompanyHomeFragment extends BaseFragment {
    @BindView(R.id.rv_school)
    RecyclerView rv_school;
    @BindView(R.id.rv_province)
    RecyclerView rv_province;
    @BindView(R.id.view_status)
    TextView view_status;
    /**
     * Sent as companycategory on every category request; nothing in this class reassigns it from
     * "0".
     */
    private String plateid = "0";//感兴趣板块ID
    private TopicDetailAdapter topicDetailAdapter;
    private TopicCategoryAdapter topicCategoryAdapter;
    /**
     * Latest parsed category response; the left-list click handler checks positions against its
     * result size.
     */
    private TopicCategoryBean topicCategoryBean;
    /**
     * The focus label of the row last tapped; the watch response flips this view's text and
     * selection, not a view looked up by position.
     */
    private TextView myFocusView;
    private View notLoadingView;
    private String mSelectPlate = "";
    //商铺选中的地区/单位切换
    private ArrayList<TopicCategoryBean.TopicCategoryItemBean> mSelectCategoryList = new ArrayList<>();
    //当前选择的地区/单位
    private int mCurrentProvincePosi = 0;
    /**
     * Stores type and listUrl in the argument bundle under those same keys; this class does not
     * read them back.
     */
    public static Fragment getInstance(int type, String listUrl) {
        Fragment fragment = new CompanyHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("listUrl", listUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_companyhome;
    }

    @Override
    public void init() {
        // Sizes the spacer to the status bar height, then shows it only on API 23 and later and
        // removes it from layout below that.
        ViewGroup.LayoutParams param = view_status.getLayoutParams();
        param.height = StatusBarUtil.getStatusBarHeight(mContext);
        view_status.setLayoutParams(param);
        if (Build.VERSION.SDK_INT >= 23) {
            view_status.setVisibility(View.VISIBLE);
        } else {
            view_status.setVisibility(View.GONE);
        }
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber
        // registers twice, so init must not run again before onDestroy.
        EventBus.getDefault().register(this);
        rv_school.setLayoutManager(new LinearLayoutManager(mContext));
        rv_province.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        getTopic_category();
    }

    @Override
    public void initListener() {
        rv_province.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions at or past the category count are ignored; with 3 categories, only
                // positions 0 to 2 change the selection.
                if (position < topicCategoryBean.getResult().size()) {
                    mCurrentProvincePosi = position;
                    topicCategoryAdapter.setSelect(position);
                    // A category whose child list is null still moves the highlight, but the right
                    // list keeps showing the previous items.
                    if (topicCategoryBean.getResult().get(position).getChild() != null) {
                        topicDetailAdapter.setNewData(topicCategoryBean.getResult().get(position).getChild());
                    }
                }
            }
        });
        rv_school.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicCategoryBean.TopicCategoryItemBean.Child company = (TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                // Only a non-null item opens CompanyHomeActivity, carrying its title as name and
                // its companyid as company.
                if (company != null) {
                    if (company != null) {
                        Intent companyIntent = new Intent(mContext, CompanyHomeActivity.class);
                        companyIntent.putExtra("name", company.getTitle());
                        companyIntent.putExtra("company", company.getCompanyid());
                        startActivity(companyIntent);
                    }
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.tv_focus:
                        // Looks tv_focus up through the parent so myFocusView points at the tapped
                        // row's label before the request starts.
                        myFocusView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_focus);
                        focusTopic((TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position), position);
                        break;
                }
            }
        });
    }

    /**
     * 关注
     * @param item
     * @param position
     */
    private void focusTopic(final TopicCategoryBean.TopicCategoryItemBean.Child item, final int position) {
        // Without the stored login_state flag, which defaults to false, no request is sent and the
        // login screen opens instead.
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            // The same endpoint serves both watch and unwatch; the companyid goes out as
            // bewatchuserid, and the server's message later tells which one happened.
            Utils.OkhttpGet().url(NetApi.COMPANY_WATCH).addParams("bewatchuserid", item.getCompanyid()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(Call call, String response) {
                    int status = Utils.getErrcode(response);
                    String msg = Utils.getErrMsg(response);
                    // Only status 1 changes anything; errors and other statuses leave the item and
                    // the label as they were.
                    if (status == 1) {
                        // Flips watchstatus between 0 and 1; any nonzero value becomes 0, so 1
                        // gives 0 and 0 gives 1.
                        item.setWatchstatus(item.getWatchstatus() == 0 ? 1 : 0);
                        // The label text swaps between the two strings and its selected state
                        // inverts; each successful response inverts both.
                        myFocusView.setText(myFocusView.getText().toString().trim().equals("已关注") ? "关注" : "已关注");
                        myFocusView.setSelected(myFocusView.isSelected() ? false : true);
                        // A cancel takes one off the count, which never drops below zero; every
                        // other success adds one.
                        if (msg.contains("取消")) {
                            item.setWatchcount(Math.max(item.getWatchcount() - 1, 0));
                        } else {
                            item.setWatchcount(item.getWatchcount() + 1);
                        }
                        // Rebinds the row at the clicked position so the new count and status
                        // show.
                        topicDetailAdapter.notifyItemChanged(position);
                    }
                }
            });
        } else {
            startActivity(new Intent(mContext, LoginNewActivity.class));
        }
    }

    //获取感兴趣话题数列
    public void getTopic_category() {

        //感兴趣话题分类列表
        Utils.OkhttpGet().url(NetApi.COMPANY_CANWATCH).addParams("companycategory", plateid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Call call, String response) {
                // Cleared before parsing, so a response that fails to parse leaves it null; the
                // catch swallows the error and both lists keep their old data.
                topicCategoryBean = null;
                try {
                    topicCategoryBean = Utils.fromJson(response, TopicCategoryBean.class);
                    LogUtil.e("感兴趣话题", response.toString());
                    // A missing or empty result changes nothing, so the screen keeps whatever the
                    // previous load showed.
                    if (topicCategoryBean != null && topicCategoryBean.getResult() != null && topicCategoryBean.getResult().size() > 0) {
                        mSelectPlate = topicCategoryBean.getResult().get(0).getTitle();
                        // clear empties the old list object before the field is pointed at the
                        // response's own list.
                        mSelectCategoryList.clear();//清除分类集合里的数据
                        mSelectCategoryList = topicCategoryBean.getResult();
                        // For example, a saved index 4 with 3 categories returned becomes 0, while
                        // index 2 is kept.
                        if (mCurrentProvincePosi >= mSelectCategoryList.size()) {
                            mCurrentProvincePosi = 0;
                        }
                        initLeftRecyclerView(0, mSelectPlate);
                    }

                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 左侧列表
     * 选中某个分类后,刷新右侧列表
     *
     * @param name
     */
    private void initLeftRecyclerView(int position, String name) {
        // Later loads reuse the adapter, giving it the new list and reapplying the saved
        // highlight; the first load creates it without calling setSelect.
        if (topicCategoryAdapter != null) {
            topicCategoryAdapter.setNewData(mSelectCategoryList);
            topicCategoryAdapter.setSelect(mCurrentProvincePosi);
        } else {
            topicCategoryAdapter = new TopicCategoryAdapter(mSelectCategoryList, true);
            rv_province.setAdapter(topicCategoryAdapter);
        }
        // A reload that returns fewer categories than the saved index has reset it to the first.
        initRightRecyclerView(mSelectCategoryList.get(mCurrentProvincePosi).getChild());
    }

    /**
     * 右侧列表
     */
    private void initRightRecyclerView(ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> data) {
        if (topicDetailAdapter != null) {
            topicDetailAdapter.setNewData(data);
        } else {
            topicDetailAdapter = new TopicDetailAdapter(data, true, false, true);
            rv_school.setAdapter(topicDetailAdapter);
        }
    }

    /**
     * The back button finishes the host activity; the mine button opens PublicUseFirstActivity
     * with this view's own id as the page_login extra.
     */
    @OnClick({R.id.news_detail_back, R.id.intersting_topic_mine})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_detail_back:
                getActivity().finish();
                break;
            case R.id.intersting_topic_mine:
                Intent interstTopicIntent = new Intent(mContext, PublicUseFirstActivity.class);
                interstTopicIntent.putExtra("page_login", R.id.intersting_topic_mine);
                startActivity(interstTopicIntent);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart so the two calls are paired as
        // one page visit.
        StatService.onPageEnd(mContext, "企业号");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(mContext, "企业号");
    }

    /**
     * Runs on the main thread and refetches the whole category list, keeping the saved selection
     * if it still fits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusTopicEvent event) {
        getTopic_category();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding only logs; becoming visible again refetches the categories.
        if (hidden) {
            System.out.println("不可见");
        } else {
            System.out.println("当前可见");
            getTopic_category();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.e(Tag, "isVisibleToUser");
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Same reload as for FocusTopicEvent, for a different event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusFriendLeftEvent event) {
        getTopic_category();
    }
}
