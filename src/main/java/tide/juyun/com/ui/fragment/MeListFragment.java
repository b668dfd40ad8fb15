/*
 * Lists one address's entries with pull to refresh. The address and the companies flag are read
 * from arguments that only getInstance sets. init finds the refresh container that the callbacks
 * use, initView builds the adapter and, for companies only, the tap handler, and initData loads
 * through onRefresh. Each refresh fetches page 1 only, accepts the result either as an array or as
 * an object holding a list, and replaces everything shown. A failed or unreadable answer leaves
 * the entries parsed so far and shows a toast.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.ui.activitys.CompanyHomeActivity;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * A plain list of the logged-in user's things from one address (the message categories, the
 * follow relations, the followed companies): each entry's title over its content, summary or
 * date. Companies open their page when tapped.
 */
public class MeListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeLayout;
    /**
     * Holds the raw JSON entries; convert and the tap handler read their keys directly.
     */
    private BaseQuickAdapter<JSONObject> adapter;

    /**
     * @param companies whether the entries are companies, opened by a tap
     */
    public static MeListFragment getInstance(String url, boolean companies) {
        // initView and onRefresh read these arguments back, so creating the fragment any other way
        // leaves getArguments() null.
        MeListFragment fragment = new MeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("companies", companies);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        // Reuses the photos page layout, which supplies the swipeLayout and recyclerview ids.
        return R.layout.fragment_myphotos;
    }

    @Override
    public void init() {
        swipeLayout = (SwipeRefreshLayout) findView(R.id.swipeLayout);
    }

    @Override
    public void initView() {
        RecyclerView recyclerview = (RecyclerView) findView(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<JSONObject>(R.layout.item_me_list, new ArrayList<JSONObject>()) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                helper.setText(R.id.tv_item_title, item.optString("title"));
                // Falls back from content to summary to date, and to an empty string if none is
                // present; for example {"title":"A","summary":"B"} shows A over B.
                helper.setText(R.id.tv_item_content, item.optString("content", item.optString("summary", item.optString("date"))));
            }
        };
        recyclerview.setAdapter(adapter);
        // Only company lists get a tap handler; other lists do nothing on tap.
        if (getArguments().getBoolean("companies")) {
            recyclerview.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, android.view.View view, int i) {
                    JSONObject company = adapter.getItem(i);
                    // The id comes from "companyid", or else "id", or else an empty string; for
                    // example {"title":"X","id":"7"} opens name X with company "7".
                    startActivity(new Intent(mContext, CompanyHomeActivity.class).putExtra("name", company.optString("title"))
                            .putExtra("company", company.optString("companyid", company.optString("id"))));
                }
            });
        }
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Always requests page 1, so every pull reloads only the first page.
        Utils.OkhttpGet().url(getArguments().getString("url")).addParams("page", "1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // The spinner is stopped on both the error path and the success path.
                swipeLayout.setRefreshing(false);
                showToast("刷新失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                swipeLayout.setRefreshing(false);
                List<JSONObject> items = new ArrayList<>();
                try {
                    JSONObject answer = new JSONObject(response);
                    // Accepts {"result":[...]} or {"result":{"list":[...]}}; any other shape
                    // throws and lands in the catch.
                    JSONArray list = answer.optJSONArray("result");
                    if (list == null) {
                        list = answer.getJSONObject("result").getJSONArray("list");
                    }
                    for (int i = 0; i < list.length(); i++) {
                        items.add(list.getJSONObject(i));
                    }
                } catch (Exception e) {
                    // If parsing fails partway through, items keeps the entries read before the
                    // failure, and those are still shown.
                    showToast(Utils.getErrMsg(response));
                }
                // Replaces the data rather than appending to it.
                adapter.setNewData(items);
                if (items.isEmpty()) {
                    // Also shown after a failed parse, which can give two toasts in a row.
                    showToast("暂时没有内容");
                }
            }
        });
    }
}
