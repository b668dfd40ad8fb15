package com.calberia.juxian.activity.mycenter;

import com.calberia.juxian.activity.other.BaseListActivity;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.LoginUtils;

import org.xutils.http.RequestParams;

/**
 * The tasks given to the user.
 */
public class MyTaskActivity extends BaseListActivity {

    @Override
    protected String title() {
        return "我的任务";
    }

    @Override
    protected RequestParams request() {
        RequestParams params = new RequestParams(Constants.URL_MY_TASK);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(this));
        return params;
    }
}
