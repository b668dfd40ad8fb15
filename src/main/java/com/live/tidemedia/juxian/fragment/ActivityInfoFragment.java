/*
 * Shows the title and summary of one live activity. onCreateView takes the id, token and session
 * from the fragment's arguments. onViewCreated binds the two text views and then requests
 * NetConstant.ACT_MSG with the id. On a reply whose status is 200, the result object is read into
 * an InfoBean whose title and summary fill the views, which is why the views are bound before the
 * request.
 */
package com.live.tidemedia.juxian.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.tidemedia.juxian.R;
import com.live.tidemedia.juxian.util.LogUtil2;
import com.live.tidemedia.juxian.bean.InfoBean;
import com.live.tidemedia.juxian.bean.NetConstant;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * desction 活动详情
 */
public class ActivityInfoFragment extends Fragment {
    private String token;
    private String session;
    private int activityId;
    /**
     * One shared fragment for the process: getInstance creates it on the first call and returns
     * that same object afterwards.
     */
    private static ActivityInfoFragment instance;
    private TextView titleView;
    private TextView summaryView;

    public ActivityInfoFragment() {
    }

    public static ActivityInfoFragment getInstance() {
        if (instance == null){
            instance = new ActivityInfoFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The caller must set arguments before the view is made, or getArguments returns null and
        // this line throws. A missing id reads as 0, and a missing token or session reads as null.
        Bundle bundle = getArguments();
        session = bundle.getString("session");
        activityId = bundle.getInt("id");
        token = bundle.getString("token");
        return inflater.inflate(R.layout.jx_layout_fragment_explain, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadActivityInfo();
    }

    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title);
        summaryView = (TextView) view.findViewById(R.id.tv_content);
    }

    private void loadActivityInfo(){
        RequestParams params = new RequestParams(NetConstant.ACT_MSG);
        params.addBodyParameter("id", "" + activityId);
        // Failures and cancellations are ignored, so the text views keep whatever the layout gives
        // them.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String result) {
                LogUtil2.debug("活动信息    " + result.toString());
                parseActivityInfo(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Only status 200 fills the views; another status, or a reply missing message or status,
     * leaves them as they were.
     */
    private void parseActivityInfo(String result){
        try {
            JSONObject jsonObject = new JSONObject(result);
            String meassge = jsonObject.getString("message");
            int status  =jsonObject.getInt("status");
            if (status == 200){
                JSONObject resultJson = jsonObject.getJSONObject("result");
                // The result object is turned back into a string and handed to
                // InfoBean.objectFromData to build the bean.
                InfoBean infoBean = InfoBean.objectFromData(resultJson.toString());
                titleView.setText(infoBean.getTitle());
                summaryView.setText(infoBean.getSummary());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
