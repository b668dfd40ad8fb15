/*
 * Shows the picture-and-text columns for the user's company as a pull-to-refresh list, and opens
 * PicTextListActivity for the tapped column. onViewCreated binds the views and then calls
 * loadColumns, which sends a GET with the stored session, company id and type "3". The reply goes
 * to parseColumns, which builds ColumnBean objects and installs a fresh ColumnAdapter. The loading
 * view, refresh layout and column list are shared state, and loadColumns runs again on a pull or
 * on a tap on the failure view. The lifecycle overrides after parseColumns only log.
 */
package com.calberia.juxian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.activity.pictext.PicTextListActivity;
import com.calberia.juxian.bean.ColumnBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PicTextFragment extends Fragment {

    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set in onCreateView; loadColumns reads the session and company id through it, so it must be
     * assigned before the first load in onViewCreated.
     */
    HomeActivity activity;
    View rootView;
    private LoadingView loadingView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.juxian_fragment_text_pic, container, false);
        // The cast throws ClassCastException when the fragment is hosted by any activity other
        // than HomeActivity.
        activity = (HomeActivity) getActivity();
        return rootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Runs after initViews so the request callbacks find the loading view and refresh layout
        // already bound.
        loadColumns();
    }

    /**
     * A new fragment for each call, so no fragment outlives the activity that shows it.
     */
    public static PicTextFragment getInstance() {
        return new PicTextFragment();
    }


    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.live_manager_list_view);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        loadingView.setVisibility(View.GONE);
        loadingView.loading();
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_list);
        // 为SwipeRefreshLayout设置监听
        refreshLayout.setColorSchemeResources(R.color.juxian_colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns the spinner on explicitly; onFinished, and a non-empty parse, turn it off
                // again.
                refreshLayout.setRefreshing(true);
                loadColumns();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(activity, PicTextListActivity.class);
                // The column is read from the adapter, so it is the row shown even when a later
                // load replaced the columns list without replacing the adapter.
                int code = ((ColumnBean) adapterView.getItemAtPosition(i)).getColumnCode();
                String name = ((ColumnBean) adapterView.getItemAtPosition(i)).getColumnName();
                intent.putExtra("code", code);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
    }

    /**
     * 加载栏目
     */
    private void loadColumns() {
        // Each call builds a new request; type "3" is the only parameter that differs from
        // VideoFragment's request, which sends "2" to the same address.
        RequestParams params = new RequestParams(Constants.COLUMN_LIST);
        String sessionid = LoginUtils.getUserSession(activity);
        LoginUtils.getUserToken(activity);
        int companyid = LoginUtils.getUserCompanyid(activity);
        params.addBodyParameter("sessionid", sessionid);
        // The int id is sent as text, e.g. 42 becomes "42".
        params.addBodyParameter("id", companyid + "");
        params.addBodyParameter("type", "3");
        CommonUtils.getRequestParameters(params, tag + "活动列表");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Leaves the loading state before parsing, so a parse failure afterwards can still
                // switch it to the failure view.
                loadingView.loadSuccess();
                LogUtils.i(tag, "请求地址:" + Constants.COLUMN_LIST + "\n请求结果:" + result.toString());
                parseColumns(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingView.loadFailed();
                LogUtils.i(tag, "onError:" + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs once the request ends, after success or error, so the pull spinner stops
                // either way.
                refreshLayout.setRefreshing(false);
            }
        });
        // Registered again on every load; a tap on the failure view repeats the same request.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadColumns();
            }
        });
    }

    /**
     * Replaced by a new list on each reply with code 200; the current adapter keeps its own
     * reference to the list it was built with.
     */
    List<ColumnBean> columns;
    /**
     * Holds the last bean built by the parse loop.
     */
    private ColumnBean column;
    private String tag = "PicTextFragment";

    /**
     * 解析数据
     */
    private void parseColumns(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws when "message" is absent, so even a 200 reply without it ends in
            // the failure view.
            String message = jsonObject.getString("message");
            // optInt yields 0 for a missing or non-numeric code, which takes the toast branch.
            int code = jsonObject.optInt("code");
            if (code == 200) {
                JSONArray resultArr = jsonObject.getJSONArray("result");
                columns = new ArrayList<>();
                for (int i = 0; i < resultArr.length(); i++) {
                    JSONObject colObj = resultArr.getJSONObject(i);
                    String name = colObj.getString("name");
                    // getInt throws on a missing or non-numeric id, so one bad row fails the whole
                    // reply and no rows are shown from it.
                    int colCode = colObj.getInt("id");
                    String num = colObj.getString("num");

                    column = new ColumnBean();
                    column.setColumnCode(colCode);
                    column.setColumnName(name);
                    column.setNum(num);
                    columns.add(column);
                }
                // An empty result array keeps the previous adapter, so the rows from the last load
                // stay on screen.
                if (!columns.isEmpty()) {
                    // A new adapter per load, so the list shows exactly the rows just parsed.
                    ColumnAdapter adapter = new ColumnAdapter(columns, activity);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                }
            } else {
                ToastUtils.displayToast(activity, message);
            }
        } catch (JSONException ex) {
            // A malformed reply shows the failure view, whose tap loads again.
            ex.printStackTrace();
            loadingView.loadFailed();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(tag, "onDestroy:ondestory");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(tag, "onPause:onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(tag, "onDestroyView:onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.e(tag, "onDetach:onDetach");
    }

    /**
     * Adapter over the list it is given; each row shows a column name and its count in
     * parentheses.
     */
    class ColumnAdapter extends BaseAdapter {
        private List<ColumnBean> columns;
        private HomeActivity activity;

        public ColumnAdapter(List<ColumnBean> columns, HomeActivity activity) {
            this.columns = columns;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return columns.size();
        }

        @Override
        public Object getItem(int i) {
            return columns.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the row id, e.g. the third row has id 2.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates a row and binds a holder only when the ListView offers no recycled row;
            // recycled rows carry their holder in the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(activity).inflate(R.layout.juxian_item_manage_live, viewGroup,
                        false);
                holder.titleView = (TextView) view.findViewById(R.id.tv_title);
                holder.countView = (TextView) view.findViewById(R.id.tv_act_num);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ColumnBean column = columns.get(position);
            holder.titleView.setText(column.getColumnName());
            // The count string is wrapped as is, e.g. "12" becomes "(12)".
            holder.countView.setText("(" + column.getNum() + ")");
            return view;
        }

        class ViewHolder {
            TextView titleView;
            TextView countView;
        }
    }
}
