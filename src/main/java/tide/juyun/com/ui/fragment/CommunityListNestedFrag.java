package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import tide.juyun.com.adapter.HotPostAdapter;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.ui.activitys.SimpleNewsDetailActivity;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * One feed of the community home: the posts of its listUrl ({status, message, result:{list}}, 10
 * a page, "page" from 1) as cards, pull to refresh, more at the end. An answer with another status
 * (a feed that needs a session, for one) shows the server's message. A tap opens the post's page.
 */
public class CommunityListNestedFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final int PAGE_SIZE = 10;
    private SwipeRefreshLayout swipeLayout;
    private HotPostAdapter adapter;
    private TextView hint;
    private int page = 1;

    public static Fragment getInstance(CategoryMore categoryMore) {
        CommunityListNestedFrag fragment = new CommunityListNestedFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_recyclerview_more;
    }

    @Override
    public void init() {
        swipeLayout = (SwipeRefreshLayout) findView(R.id.swipeLayout);
        RecyclerView recyclerview = (RecyclerView) findView(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new HotPostAdapter(mContext, new ArrayList<CommunityListItemBean>());
        adapter.openLoadMore(PAGE_SIZE);
        adapter.setOnLoadMoreListener(this);
        recyclerview.setAdapter(adapter);
        hint = (TextView) View.inflate(mContext, R.layout.not_data, null);
        swipeLayout.setOnRefreshListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CommunityListItemBean post = adapter.getItem(position);
                NewsBean newsBean = new NewsBean();
                newsBean.setContentID(post.getContentid());
                newsBean.setContentUrl(post.getContenturl());
                newsBean.setTitle(post.getTitle());
                newsBean.setPhoto(post.getPhoto());
                Intent intent = new Intent(mContext, SimpleNewsDetailActivity.class);
                intent.putExtra("newsBean", newsBean);
                intent.putExtra("type", "news");
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadPage();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadPage();
    }

    private void loadPage() {
        String url = ((CategoryMore) getArguments().getSerializable("category_more")).getListUrl();
        Utils.OkhttpGet().url(url).addParams("page", page + "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                swipeLayout.setRefreshing(false);
                adapter.loadComplete();
                showToast("网络异常，加载失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                swipeLayout.setRefreshing(false);
                List<CommunityListItemBean> list = null;
                try {
                    if (Utils.getErrcode(s) == 1) {
                        list = new Gson().fromJson(new JSONObject(s).getJSONObject("result").getJSONArray("list").toString(),
                                new TypeToken<List<CommunityListItemBean>>() {
                                }.getType());
                    }
                } catch (Exception e) {
                    list = null;
                }
                adapter.removeAllFooterView();
                if (list == null) {
                    adapter.loadComplete();
                    hint.setText(Utils.getErrMsg(s));
                    adapter.addFooterView(hint);
                } else if (page == 1) {
                    adapter.setNewData(list);
                } else if (list.isEmpty()) {
                    adapter.loadComplete();
                    hint.setText(R.string.no_more_data);
                    adapter.addFooterView(hint);
                } else {
                    adapter.addData(list);
                }
            }
        });
    }
}
