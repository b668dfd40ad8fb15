/*
 * Shows the list of live columns for the logged-in user's company. When its view is created, it
 * posts the session id and company id to the column-list endpoint. `parseColumns` turns the JSON
 * reply into `ColumnBean` rows and hands them to a new `ColumnAdapter` on the `ListView`. Tapping
 * a row opens `ActListActivity` with that column's code and name. Pull-to-refresh and the loading
 * view's failure click both run the same load again, and `initViews` must run before any load
 * because the request callbacks use the loading view and the refresh layout it finds.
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
import com.calberia.juxian.activity.livemanager.ActListActivity;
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

public class ManagerLiveFragment extends BaseFragment2 {


    /**
     * Used as the log tag and as the prefix of the request label passed to `CommonUtils`.
     */
    private String tag = "ManagerliveFragment";
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private LoadingView loadingView;
    /**
     * Replaced by a new list on every successful parse; `column` only holds the bean built last in
     * that loop.
     */
    List<ColumnBean> columns;
    ColumnBean column;
    /**
     * Set from `getActivity()` in `onCreateView`, so the fragment can only be hosted by a
     * `HomeActivity`; any other host fails the cast.
     */
    HomeActivity homeActivity;
    View rootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.e(tag, "onCreateView:onCreateView");

        // The `false` flag lets the container supply layout params only, because the fragment
        // manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.juxian_fragment_manager_live, container, false);
        homeActivity = (HomeActivity) getActivity();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.e(tag, "----------->:onViewCreated++++++++++++++" + view);
        // This must come before `loadColumns`, since the load's callbacks touch `loadingView` and
        // `swipeRefreshLayout`, which are found here.
        initViews(view);
        loadColumns();


    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(tag, "------------>:onResume");
    }

    /**
     * A new fragment for each call, so no fragment outlives the activity that shows it.
     */
    public static ManagerLiveFragment getInstance() {
        return new ManagerLiveFragment();
    }


    private void initViews(View rootView) {


        listView = (ListView) rootView.findViewById(R.id.live_manager_list_view);
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
        // Shows the loading state before the first request; `loadSuccess` or `loadFailed` in the
        // callbacks replaces it.
        loadingView.loading();

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_list);
        swipeRefreshLayout.setColorSchemeResources(R.color.juxian_colorPrimary);
        // A pull starts a full new request; the spinner is cleared in `onFinished`, not here.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadColumns();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(homeActivity, ActListActivity.class);
                // The column is read from the adapter, so it is the row shown even when a later
                // load replaced the columns list without replacing the adapter.
                int code = ((ColumnBean) parent.getItemAtPosition(position)).getColumnCode();

                String name = ((ColumnBean) parent.getItemAtPosition(position)).getColumnName();
                // The code goes in as an int extra and the name as a string extra, under the keys
                // "code" and "name".
                intent.putExtra("code", code);
                intent.putExtra("name", name);
                startActivity(intent);

            }
        });


    }

    private void loadColumns() {
        // The body carries `sessionid`, the company id as a decimal string (company 12 becomes
        // "12") and a fixed `type` of "0".
        RequestParams params = new RequestParams(Constants.COLUMN_LIST);
        String sessionId = LoginUtils.getUserSession(homeActivity);
        LoginUtils.getUserToken(homeActivity);
        int userCompanyId = LoginUtils.getUserCompanyid(homeActivity);
        params.addBodyParameter("sessionid", sessionId);
        params.addBodyParameter("id", userCompanyId + "");
        params.addBodyParameter("type", "0");

        CommonUtils.getRequestParameters(params, tag + "活动列表");


        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                handleResponse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure switches to the failure view; tapping it runs `loadColumns`
                // again through the listener set below.
                loadingView.loadFailed();
                LogUtils.i(tag, "onError:" + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the refresh spinner always stops here.
                swipeRefreshLayout.setRefreshing(false);
            }

            public void handleResponse(String result) {
                // Any HTTP success hides the loading view, even if the body later turns out to
                // carry an error code; invalid JSON shows the failure view again.
                loadingView.loadSuccess();
                LogUtils.i(tag, "请求地址:" + Constants.COLUMN_LIST + "\n"
                        + "请求结果:" + result.toString());

                parseColumns(result);
            }
        });


        // Set again on each load, so a retry from the failure view always starts a fresh request
        // with the current session.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadColumns();
            }
        });
    }

    /**
     * Expects {"code":200,"message":...,"result":[{"id":int,"name":str,"num":str},...]}. Any other
     * code shows the message as a toast, and malformed JSON shows the failure view.
     */
    private void parseColumns(String result) {

        JSONObject jsonObject = null;
        String message = "";
        int code = -1;
        try {
            jsonObject = new JSONObject(result);
            // `getString` throws when "message" is absent, so such a reply goes to the catch and
            // shows the failure view, even with code 200.
            message = jsonObject.getString("message");
            // `optInt` gives 0 for a missing code, so such a reply falls into the toast branch.
            code = jsonObject.optInt("code");
            if (code == 200) {


                JSONArray jsonArray = jsonObject.getJSONArray("result");
                columns = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject json = jsonArray.getJSONObject(i);
                    // `getString` and `getInt` throw on a missing field, so one bad row aborts the
                    // whole parse and nothing new is shown.
                    String name = json.getString("name");
                    int id = json.getInt("id");
                    String num = json.getString("num");

                    // For example, `{"id":3,"name":"Sports","num":"5"}` becomes a bean with code 3
                    // and name "Sports", and its row reads "Sports" and "(5)".
                    column = new ColumnBean();
                    column.setColumnCode(id);
                    column.setColumnName(name);
                    column.setNum(num);

                    columns.add(column);


                }

                // On an empty result the old adapter stays on screen.
                if (!columns.isEmpty()) {
                    // A new adapter is built for each non-empty result instead of updating the old
                    // one, so rows always match the freshly parsed list.
                    ColumnAdapter adapter = new ColumnAdapter(columns, homeActivity);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                }

            } else {
                ToastUtils.displayToast(homeActivity, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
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
     * Renders each `ColumnBean` as a title and a count; it keeps its own reference to the list it
     * was built with.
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
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in their tag, so `findViewById` runs only when
            // a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.juxian_item_manage_live, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.numView = (TextView) convertView.findViewById(R.id.tv_act_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ColumnBean bean = columns.get(position);
            holder.titleView.setText(bean.getColumnName());
            holder.numView.setText("(" + bean.getNum() + ")");
            return convertView;
        }

        class ViewHolder {
            TextView titleView;
            TextView numView;

        }
    }


}
