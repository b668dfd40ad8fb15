package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.InterstingTopicActivity;
import tide.juyun.com.ui.activitys.PlateSelectActivity;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * The community home in another layout: MultiScrollFragment's banner, boards, hot rows and feeds,
 * with the feed tabs in a TabLayout, a "more" tap on a hot row opening the topics, and the
 * publish buttons opening the board picker with the boards from TOPIC_CATEGORY.
 */
public class CommunitySecondFrag extends MultiScrollFragment {
    TabLayout tablayout;
    SwipeRefreshLayout scroll_swipeRefreshLayout;
    CollapsingToolbarLayout collapse;
    TabLayout magicIndicatorTitle;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_community_second;
    }

    /**
     * The rows laid out as MultiScrollFragment lays them out, then its data. As there, the pull
     * reloads nothing, so it is off.
     */
    @Override
    public void initView() {
        // All three rows scroll sideways, each one a single line of cards.
        for (FixedRecyclerView row : new FixedRecyclerView[]{rv_plate, rv_hottopic, rv_hotpost}) {
            row.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        scroll_swipeRefreshLayout.setEnabled(false);
        getTopData();
    }

    @Override
    void initAdapter() {
        viewpager.setAdapter(new ChannelsAdapter(getChildFragmentManager()));
        // Both tab strips follow the same pager, so a tap in either one switches the feed, and
        // swiping moves both.
        tablayout.setupWithViewPager(viewpager);
        magicIndicatorTitle.setupWithViewPager(viewpager);
    }

    /**
     * Any view other than the two hot-row "more" areas counts as a publish button.
     */
    void onClick(View view) {
        if (view.getId() == R.id.ll_hotpost || view.getId() == R.id.ll_hottopic) {
            startActivity(new Intent(mContext, InterstingTopicActivity.class));
            return;
        }
        // The board list is fetched again on every publish tap. Nothing is cached between taps.
        Utils.OkhttpGet().url(NetApi.TOPIC_CATEGORY).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，获取板块失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                // The picker opens only for status 1 with a non-null result. Everything else
                // toasts the server's message.
                TopicCategoryBean bean = Utils.getErrcode(s) == 1 ? Utils.fromJson(s, TopicCategoryBean.class) : null;
                if (bean == null || bean.getResult() == null) {
                    showToast(Utils.getErrMsg(s));
                } else if (isAdded()) {
                    startActivity(new Intent(mContext, PlateSelectActivity.class).putExtra("topicCategoryBean", bean));
                }
            }
        });
    }
}
