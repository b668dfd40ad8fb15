/*
 * Shows the video columns for the user's company as a pull-to-refresh list, and opens
 * VideoListActivity with the tapped column's code and name. After the view exists, initViews binds
 * the list, loading view and refresh layout, and loadColumns sends a GET with the stored session,
 * company id and type "2". parseColumns turns a reply with code 200 into ColumnBean rows for a
 * fresh ColumnAdapter. A pull and a tap on the failure view both rerun loadColumns; the remaining
 * lifecycle overrides only log.
 */
package com.calberia.juxian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.calberia.juxian.activity.video.VideoListActivity;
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

public class VideoFragment extends BaseFragment2 {

    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Assigned in onCreateView and read by loadColumns for the login values, so the first load in
     * onViewCreated depends on that order.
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
        rootView = inflater.inflate(R.layout.juxian_fragment_video, container, false);
        // A host that is not a HomeActivity makes this cast throw ClassCastException.
        activity = (HomeActivity) getActivity();

        return rootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.e(tag, "---------->onViewCreated------------>" + view);
        initViews(view);
        // Called only after initViews, because the callbacks use the loading view and refresh
        // layout it binds.
        loadColumns();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(tag, "---------->onResume");
    }

    /**
     * A new fragment for each call, so no fragment outlives the activity that shows it.
     */
    public static VideoFragment getInstance() {
        return new VideoFragment();
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.live_manager_list_view);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        // Starts in the loading state; the request's success or error moves it on.
        loadingView.loading();
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_list);
        // 为SwipeRefreshLayout设置监听
        refreshLayout.setColorSchemeResources(R.color.juxian_colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The swipe gesture has already shown the spinner; onFinished hides it when the
                // request ends.
                loadColumns();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(activity, VideoListActivity.class);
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
        // A fresh request on each call; type "2" is the only parameter that differs from
        // PicTextFragment's request, which sends "3".
        RequestParams params = new RequestParams(Constants.COLUMN_LIST);
        String sessionid = LoginUtils.getUserSession(activity);
        LoginUtils.getUserToken(activity);
        int companyid = LoginUtils.getUserCompanyid(activity);
        params.addBodyParameter("sessionid", sessionid);
        // The company id goes out as text, e.g. 7 becomes "7".
        params.addBodyParameter("id", companyid + "");
        params.addBodyParameter("type", "2");
        CommonUtils.getRequestParameters(params, tag + "活动列表");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Leaves the loading state first, so a JSONException in parseColumns can still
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
                // Called after success or error, so the spinner stops however the request ends.
                refreshLayout.setRefreshing(false);
            }
        });

        // Set again on each load; tapping the failure view repeats the same request.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadColumns();
            }
        });
    }

    /**
     * A new list is assigned on each reply with code 200, while the adapter on screen keeps the
     * list it was built with.
     */
    List<ColumnBean> columns;
    /**
     * Left holding the last bean the parse loop created.
     */
    private ColumnBean column;
    private String tag = "VideoFragment";

    /**
     * 解析数据
     */
    private void parseColumns(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Read before the code check, so a reply lacking "message" throws and shows the
            // failure view even when its code is 200.
            String message = jsonObject.getString("message");
            // A missing or non-numeric code becomes 0 and ends in the toast.
            int code = jsonObject.optInt("code");
            if (code == 200) {
                JSONArray resultArr = jsonObject.getJSONArray("result");
                columns = new ArrayList<>();
                for (int i = 0; i < resultArr.length(); i++) {
                    JSONObject colObj = resultArr.getJSONObject(i);
                    String name = colObj.getString("name");
                    // A row without a numeric id throws, so none of that reply's rows reach the
                    // list.
                    int colCode = colObj.getInt("id");
                    String num = colObj.getString("num");

                    column = new ColumnBean();
                    column.setColumnCode(colCode);
                    column.setColumnName(name);
                    column.setNum(num);
                    columns.add(column);
                }
                // With zero rows the old adapter stays, so the previous columns remain visible.
                if (!columns.isEmpty()) {
                    // Each load gets its own adapter, so the list shows exactly this reply's rows.
                    ColumnAdapter adapter = new ColumnAdapter(columns, activity);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                }
            } else {
                ToastUtils.displayToast(activity, message);
            }
        } catch (JSONException ex) {
            // A parse failure shows the failure view, whose tap loads again.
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
     * Serves rows from the list passed in; each row shows the column name and, after it, the count
     * in parentheses.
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
            // Row id equals position, e.g. the first row has id 0.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A row is inflated and its holder created only when no recycled view is offered; a
            // recycled view brings its holder back through the tag.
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
            // The count string is shown unchanged inside parentheses, e.g. "5" becomes "(5)".
            holder.countView.setText("(" + column.getNum() + ")");
            return view;
        }

        class ViewHolder {
            TextView titleView;
            TextView countView;
        }
    }
}
