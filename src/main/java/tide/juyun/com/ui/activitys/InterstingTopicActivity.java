/*
 * Fills the left list with the categories from TOPIC_HOT_CATEGORY and then loads the first
 * category's topics into the right list. A tap on a category selects it and reloads the right
 * list. Both requests use TopicsCallback, which calls onTopics only for a parsed, non-empty
 * result, so a bad or empty answer leaves the lists as they were. A follow tap on a topic calls
 * TOPIC_WATCH and, on success, flips that row's state and count locally.
 */
package tide.juyun.com.ui.activitys;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import okhttp3.Call;
import tide.juyun.com.adapter.TopicCategoryAdapter;
import tide.juyun.com.adapter.TopicDetailAdapter;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.event.FocusTopicEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * The community's topics, in the company page's shape: the categories from TOPIC_HOT_CATEGORY on
 * the left, the selected one's topics from TOPIC_CATEGORY_LIST on the right, each with a follow
 * button (TOPIC_WATCH; the login screen when logged out).
 */
public class InterstingTopicActivity extends BaseActivity {
    private TopicCategoryAdapter categoryAdapter;
    private TopicDetailAdapter topicAdapter;

    @Override
    public int setLayoutId() {
        return R.layout.activity_intersting_topic;
    }

    @Override
    public void init() {
        RecyclerView rv_category = (RecyclerView) findViewById(R.id.rv_category);
        RecyclerView rv_topic = (RecyclerView) findViewById(R.id.rv_topic);
        rv_category.setLayoutManager(new LinearLayoutManager(this));
        rv_topic.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start empty and are filled only through setNewData.
        categoryAdapter = new TopicCategoryAdapter(new ArrayList<TopicCategoryBean.TopicCategoryItemBean>(), true);
        topicAdapter = new TopicDetailAdapter(new ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child>(), true, true, true);
        rv_category.setAdapter(categoryAdapter);
        rv_topic.setAdapter(topicAdapter);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        Utils.OkhttpGet().url(NetApi.TOPIC_HOT_CATEGORY).build().execute(new TopicsCallback() {
            @Override
            void onTopics(ArrayList<TopicCategoryBean.TopicCategoryItemBean> result) {
                categoryAdapter.setNewData(result);
                // TopicsCallback guarantees a non-empty result, so the first category always
                // exists here.
                loadTopics(result.get(0).getId());
            }
        });
    }

    private void loadTopics(String categoryId) {
        Utils.OkhttpGet().url(NetApi.TOPIC_CATEGORY_LIST).addParams("categoryid", categoryId).build().execute(new TopicsCallback() {
            @Override
            void onTopics(ArrayList<TopicCategoryBean.TopicCategoryItemBean> result) {
                // The topics are the child list of the answer's first item; any other items are
                // ignored.
                topicAdapter.setNewData(result.get(0).getChild());
            }
        });
    }

    /** An answer of topic categories; onTopics gets them unless there are none. */
    private abstract class TopicsCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            showToast("网络异常，获取话题失败");
        }

        @Override
        public void onResponse(Call call, String s) {
            TopicCategoryBean bean = Utils.fromJson(s, TopicCategoryBean.class);
            // A null bean, a null result or an empty list skips onTopics, with no message.
            if (bean != null && bean.getResult() != null && !bean.getResult().isEmpty()) {
                onTopics(bean.getResult());
            }
        }

        abstract void onTopics(ArrayList<TopicCategoryBean.TopicCategoryItemBean> result);
    }

    @Override
    public void initListener() {
        finishOnTap(R.id.iv_back);
        ((RecyclerView) findViewById(R.id.rv_category)).addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped category is highlighted, and its topics are requested by its id.
                categoryAdapter.setSelect(position);
                loadTopics(categoryAdapter.getItem(position).getId());
            }
        });
        ((RecyclerView) findViewById(R.id.rv_topic)).addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Only the tv_focus child of a topic row starts a follow.
                if (view.getId() == R.id.tv_focus) {
                    follow(topicAdapter.getItem(position), position);
                }
            }
        });
    }

    /**
     * Toggles the follow on the server; on success the row shows the new state and count, and a
     * FocusTopicEvent tells the pages that list follows.
     */
    private void follow(final TopicCategoryBean.TopicCategoryItemBean.Child item, final int position) {
        // Logged out, as read from the "login_state" preference, the login screen opens and no
        // request is sent.
        if (!SharePreUtil.getBoolean(mContext, "login_state", false)) {
            startActivity(new Intent(mContext, LoginNewActivity.class));
            return;
        }
        Utils.OkhttpGet().url(NetApi.TOPIC_WATCH).addParams("topicid", item.getId()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，关注失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                // Any errcode other than 1 shows the server's message and leaves the row
                // unchanged.
                if (Utils.getErrcode(s) != 1) {
                    showToast(Utils.getErrMsg(s));
                    return;
                }
                // The new state comes from the local one, not from the answer. Status 0 becomes 1
                // with the count up by one; any other status becomes 0 with the count down by one,
                // floored at 0, so status 1 with count 0 keeps 0.
                boolean followed = item.getWatchstatus() == 0;
                item.setWatchstatus(followed ? 1 : 0);
                item.setWatchcount(Math.max(0, item.getWatchcount() + (followed ? 1 : -1)));
                // Only this row is redrawn.
                topicAdapter.notifyItemChanged(position);
                // Other pages that list follows learn of the change through this event.
                EventBus.getDefault().post(new FocusTopicEvent());
            }
        });
    }
}
