/*
 * Shows the updates list of one live activity with pull-to-refresh, load-more and a 5-second
 * reload. onViewCreated reads the id, token and session from the arguments; then initViews
 * requests the first page and startTimer begins the periodic reload. loadDynamicList sends
 * NetConstant.ACT_DYNAMIC with the id and the minId cursor. Its type (0 plain, 1 refresh or 2
 * load-more) only decides how onFinished ends the list's loading state. parseDynamicList rebuilds
 * the list and adapter for a first page or appends to the list otherwise, and stores the reply's
 * min_id as the next cursor; minId, newItems, dynamicList and adapter are shared by all these
 * paths.
 */
package com.live.tidemedia.juxian.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.live.tidemedia.juxian.LibLiveActivity;
import com.live.tidemedia.juxian.R;
import com.live.tidemedia.juxian.adapter.DynamicAdapter;
import com.live.tidemedia.juxian.util.LogUtil2;
import com.live.tidemedia.juxian.bean.DynamicBean;
import com.live.tidemedia.juxian.bean.NetConstant;
import com.live.tidemedia.juxian.customListview.LoadListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DynamicFragment extends Fragment implements LoadListView.ILoadListener,LoadListView.RLoadListener {
    public static final int DEFAULT_LIMIT = 3;
    private String token;
    private String session;
    public int i = 0;
    /**
     * Paging cursor: 0 means the newest page; otherwise it holds the min_id of the last page read,
     * and it is sent with each request.
     */
    private int minId = 0;
    private LinkedList<String> historyList = null;
    private LoadListView listView;
    private ArrayAdapter<String> stringAdapter;
    private DynamicAdapter adapter;
    /**
     * Cached by getInstance, so every call returns the same fragment object.
     */
    private static DynamicFragment instance;
    private int activityId;
    /**
     * One list object is kept for the fragment's view and each adapter is built over it, so later
     * pages are appended to it in place.
     */
    private List<DynamicBean.ListBean.ResultBean> dynamicList;
    private LibLiveActivity liveActivity;
    /**
     * The result list of the last parsed reply; onLoad asks for another page only when it holds
     * items.
     */
    private List<DynamicBean.ListBean.ResultBean> newItems;
    private boolean isLoading;
    private String[] sampleData = new String[]{
            "11111", "2222", "3333", "4444", "5555", "6666", "77777",
            "8888", "99999", "aaaaa", "bbbb", "cccc", "dddd", "eeee"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        liveActivity = (LibLiveActivity) getActivity();
        return inflater.inflate(R.layout.jx_fragment_dynamic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before initViews because its first request sends activityId; a
        // missing id is read as 0.
        Bundle bundle =getArguments();
        activityId = bundle.getInt("id");
        token = bundle.getString("token");
        session = bundle.getString("session");
        initViews(view);
        // Started after the first request is sent, with its first run 1 s later.
        startTimer();


    }
    Timer timer;
    TimerTask timerTask;


    public static DynamicFragment getInstance() {
        if (instance == null) {
            instance = new DynamicFragment();
        }
        return instance;

    }
    @Override
    public void onLoad() {
        // newItems is null until a reply with a result array parses, and after one without; a
        // load-more then only completes.
        if (newItems != null && !newItems.isEmpty()) {
            // Both branches wait 1 s. The first asks for the next page at the current minId as
            // type 2; the other just closes the load-more footer.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadDynamicList(2);
                }
            }, 1000);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.loadCompleted();

                }
            }, 1000);
        }

    }

    @Override
    public void onRefresh() {
        // After 1 s the cursor goes back to 0, so the reply replaces the list as a first page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                minId = 0;
                loadDynamicList(1);

            }
        }, 1000);
    }

    /**
     * 初始化View数据
     */
    private void initViews(View view) {
        dynamicList = new ArrayList<>();
        listView = (LoadListView) view.findViewById(R.id.list_dynamic);
        listView.setInterface(this);
        listView.setReflashInterface(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil2.debug("");
            }
        });
        // Type 0 leaves the list states alone in onFinished; the list appears when
        // parseDynamicList sets the adapter.
        loadDynamicList(0);
    }

    /**
     * 加载动态列表
     *
     * @param type 0 普通加载，1 下拉刷新，2 加载更多
     */

    private void loadDynamicList(final int type) {
        // The reply is read as the page this request asks for, whatever minId is when it comes.
        final int pageMinId = minId;
        RequestParams params = new RequestParams(NetConstant.ACT_DYNAMIC);
        params.addBodyParameter("id", "" + activityId);
        params.addBodyParameter("list_type", "0");
        // min_id is always sent, as "0" for the first page.
        params.addBodyParameter("min_id", "" + minId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String result) {
                LogUtil2.debug("请求地址:" + NetConstant.ACT_DYNAMIC + "\n请求结果:" + result.toString());
                parseDynamicList(result, pageMinId);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil2.debug(ex.getMessage());

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Type 1 closes the refresh header after 1 s. Type 2 waits 1 s, then notifies the
                // adapter (because parseDynamicList does not announce appended pages) and closes
                // the footer. Type 0 does nothing here.
                if (type == 1)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.reflashComplete();
                        }
                    }, 1000);
                else if (type == 2) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                            listView.loadCompleted();
                        }
                    }, 1000);

                }
            }
        });
    }

    /**
     * 解析动态列表
     */


    private void parseDynamicList(String result, int pageMinId) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String meassge = jsonObject.getString("message");
            int status = jsonObject.getInt("status");
            if (status == 200) {
                DynamicBean dynamicBean = DynamicBean.objectFromData(result);
                // newItems is set before the null check, so a reply without a result array leaves
                // it null and onLoad stops asking for pages.
                newItems = dynamicBean.getList().getResult();
                List<DynamicBean.ListBean.ResultBean> tops = dynamicBean.getList().getTop();
                // If either array is missing, the list and minId stay as they were.
                if (newItems == null || tops == null) {
                    return;
                }
                for(int i = 0; i < tops.size(); i++){
                    tops.get(i).setTop(true);
                }
                // tops becomes the pinned items followed by the new items, so 1 pinned item and 10
                // new items make 11 rows; this combined list is used only for a first page.
                tops.addAll(newItems);
                if (pageMinId == 0) {
                    dynamicList.clear();
                    dynamicList.addAll(tops);
                    // A first page builds a new adapter over the same dynamicList and sets it on
                    // the list.
                    adapter = new DynamicAdapter(dynamicList, liveActivity);
                    listView.setAdapter(adapter);
                    minId = dynamicBean.getMin_id();
                } else {
                    // A later page appends only the new items, so pinned items appear once, at the
                    // top.
                    dynamicList.addAll(newItems);
                    minId = dynamicBean.getMin_id();
                }

            } else {
                // A status other than 200 shows the reply's message and leaves the list and cursor
                // unchanged.
                Toast.makeText(liveActivity, meassge, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    // 列表停在顶部时每 5 秒重新加载一次
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so the reload is posted to the UI thread, which alone
                    // touches the list and its paging.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listView.getFirstVisiblePosition() == 0) {
                                minId = 0;
                                // It resets paging and reloads from the newest page every 5 s while
                                // the first row is visible.
                                loadDynamicList(0);
                            }
                        }
                    });
                }
            };

        }
        if (timer != null && timerTask != null) {
            // The first run is 1000 ms after starting, then every 5000 ms on the Timer's thread.
            timer.schedule(timerTask, 1000, 5000);
        }
    }

    /**
     * Both fields are set to null because a cancelled Timer or TimerTask cannot be scheduled
     * again; the next startTimer builds new ones.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer reads this view; a view made again starts a fresh one.
        stopTimer();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Also runs from onDetach; the null checks make a second call do nothing.
        stopTimer();
    }
}
