/*
 * Searches the news by keyword and shows the results one page at a time. A tap on tv_search or the
 * keyboard's search action reads the keyword and loads page 1, and the adapter's load-more
 * callback loads the next page. Both paths go through loadPage, which sends the stored keyword and
 * page number to NetApi.SEARCH, parses result.list and hands the items to Utils.showPage together
 * with the empty-state view. The keyword field is shared state: load-more reuses the last searched
 * keyword, not whatever the edit field holds now.
 */
package tide.juyun.com.ui.activitys;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import tide.juyun.com.adapter.NewsListAdapter;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.fragment.RecyclerViewMoreFragment;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * The news search: the news whose title holds the keyword, a page at a time, listed and opened as
 * the news lists do.
 */
public class SearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page size passed to the adapter's load-more setup; it is not sent with the request.
     */
    private static final int PAGE_SIZE = 10;
    private EditText et_search;
    private RecyclerView rv_search;
    private TextView tv_search_empty;
    private NewsListAdapter adapter;
    /**
     * Last keyword searched; loadPage always sends this value, so later pages stay on the same
     * search after the field is edited.
     */
    private String keyword = "";
    /**
     * Last page whose answer arrived; it is set only in onResponse, so a failed load-more asks for
     * the same page number next time.
     */
    private int page = 1;

    @Override
    public int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void init() {
        et_search = (EditText) findViewById(R.id.et_search);
        rv_search = (RecyclerView) findViewById(R.id.rv_search);
        tv_search_empty = (TextView) findViewById(R.id.tv_search_empty);
    }

    @Override
    public void initView() {
        rv_search.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsListAdapter(new ArrayList<NewsBean>());
        adapter.openLoadMore(PAGE_SIZE);
        adapter.setOnLoadMoreListener(this);
        rv_search.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        finishOnTap(R.id.iv_back);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning false leaves the event unconsumed, so the text view's default handling
                // of the action still runs.
                return false;
            }
        });
        rv_search.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                RecyclerViewMoreFragment.openNews(mContext, adapter.getItem(position));
            }
        });
    }

    private void search() {
        // Trimmed, so a keyword made only of spaces counts as empty and is refused with a toast.
        keyword = et_search.getText().toString().trim();
        if (keyword.isEmpty()) {
            showToast("请输入关键字");
            return;
        }
        Utils.hideSoftInput(this, et_search);
        // A new search always starts again from page 1.
        loadPage(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the last one that arrived: after page 2's answer this loads page
        // 3.
        loadPage(page + 1);
    }

    private void loadPage(final int which) {
        Utils.OkhttpGet().url(NetApi.SEARCH).addParams("keyword", keyword).addParams("page", which + "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Ends the adapter's loading state so the user can trigger load-more again; page
                // keeps its old value.
                adapter.loadComplete();
                showToast("网络异常，加载失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                List<NewsBean> list;
                try {
                    // Expects an object with result.list as an array; any parse failure, including
                    // a missing key, falls back to an empty list.
                    list = new Gson().fromJson(new JSONObject(s).getJSONObject("result").getJSONArray("list").toString(),
                            new TypeToken<List<NewsBean>>() {
                            }.getType());
                } catch (Exception e) {
                    list = new ArrayList<>();
                }
                // The page counter advances only once an answer for that page is in.
                page = which;
                Utils.showPage(adapter, which, list, tv_search_empty, false);
            }
        });
    }
}
