/*
 * onCreate puts the subclass's title in the head, binds the adapter to the shared items list and
 * starts the first load. load shows a loading state and sends request() as a GET. show parses the
 * reply and refills items in place. failed turns the state text into a tap-to-retry label.
 * Subclasses supply title and request, and may add a row button with action and onAction.
 */
package com.calberia.juxian.activity.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calberia.juxian.R;
import com.calberia.juxian.adapter.ListBaseAdapter;
import com.calberia.juxian.bean.ItemBean;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * A list of the module's items from its server ({"code":200,"message":...,"result":[...]}) under a
 * title: a row shows the item's title, time and summary, and the subclass may give each row a
 * button. A failed load offers a tap to retry; an empty one says so.
 */
public abstract class BaseListActivity extends BaseFragmentActivity {

    private static final String TAG = "BaseListActivity";

    /**
     * The adapter is built over this same list, so show must refill it in place and never replace
     * it.
     */
    protected final List<ItemBean> items = new ArrayList<>();
    /**
     * Fields are set up in declaration order, so items already exists when this constructor
     * receives it. Moving this line above items would pass null.
     */
    private final ItemAdapter adapter = new ItemAdapter();
    /**
     * One view serves as the loading, empty and error label, and as the retry button.
     */
    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_list);
        initTop(title());
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        stateText = (TextView) findViewById(R.id.tv_list_state);
        stateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        // The first request() runs inside onCreate, so a subclass's request must not rely on
        // fields it sets after super.onCreate.
        load();
    }

    protected abstract String title();

    /**
     * The request for the list, with its parameters.
     */
    protected abstract RequestParams request();

    /**
     * A request to the url with the user's session.
     */
    protected RequestParams sessionRequest(String url) {
        RequestParams params = new RequestParams(url);
        // The session id comes from the login saved by LoginUtils.
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(this));
        return params;
    }

    /**
     * The label of each row's button, or null for rows without one.
     */
    protected String action() {
        return null;
    }

    /**
     * A row's button was tapped.
     */
    protected void onAction(ItemBean item) {
    }

    protected void load() {
        stateText.setText("加载中...");
        // The label cannot be clicked while loading, so tapping it does not start a second
        // request.
        stateText.setClickable(false);
        stateText.setVisibility(View.VISIBLE);
        x.http().get(request(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                show(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e(TAG, "onError:" + ex);
                failed("加载失败，点击重试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void show(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // A missing code reads as 0 and fails. The server's message is shown, and failed makes
            // it tappable for a retry.
            if (json.optInt("code") != 200) {
                failed(json.optString("message"));
                return;
            }
            // Items are cleared only after a 200 reply, so a failed reload leaves the previous
            // rows on screen.
            items.clear();
            items.addAll(ItemBean.arrayItemBeanFromData(json.getJSONArray("result").toString()));
            adapter.notifyDataSetChanged();
            // The empty label stays unclickable from load, so tapping an empty list does not
            // reload.
            stateText.setText("暂无数据");
            stateText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (JSONException e) {
            // This is reached when the reply is not JSON, or when "result" is missing or is not an
            // array.
            failed("加载失败，点击重试");
        }
    }

    private void failed(String message) {
        stateText.setText(message);
        stateText.setClickable(true);
        stateText.setVisibility(View.VISIBLE);
    }

    private class ItemAdapter extends ListBaseAdapter<ItemBean> {

        ItemAdapter() {
            super(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseListActivity.this).inflate(R.layout.juxian_item_list, parent, false);
            }
            final ItemBean item = items.get(position);
            ((TextView) convertView.findViewById(R.id.tv_item_title)).setText(item.getTitle());
            // A time is followed by two spaces, and a null time or summary becomes "". For
            // example, time "10:00" and summary "abc" show "10:00  abc".
            String time = item.getTime() == null ? "" : item.getTime() + "  ";
            ((TextView) convertView.findViewById(R.id.tv_item_summary)).setText(time + (item.getSummary() == null ? "" : item.getSummary()));
            TextView button = (TextView) convertView.findViewById(R.id.tv_item_action);
            // action() is asked on every bind, and null hides the button.
            button.setVisibility(action() == null ? View.GONE : View.VISIBLE);
            button.setText(action());
            // A new listener is set on every bind, so a recycled row's button acts on the item now
            // shown in it.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAction(item);
                }
            });
            return convertView;
        }
    }
}
