/*
 * Shows the task list from the task URL, requested with the user's session id. Rows have no
 * button, because action() is left as null.
 */
package com.calberia.juxian.activity.mycenter;

import com.calberia.juxian.activity.other.BaseListActivity;
import com.calberia.juxian.net.Constants;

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
        return sessionRequest(Constants.URL_MY_TASK);
    }
}
