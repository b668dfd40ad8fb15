/*
 * Shows the topic-selection list from its URL, requested with the user's session id. Rows get no
 * button, because action() stays null.
 */
package com.calberia.juxian.activity.mycenter;

import com.calberia.juxian.activity.other.BaseListActivity;
import com.calberia.juxian.net.Constants;

import org.xutils.http.RequestParams;

/**
 * The company's topic selections.
 */
public class XuantiManagerActivity extends BaseListActivity {

    @Override
    protected String title() {
        return "选题管理";
    }

    @Override
    protected RequestParams request() {
        return sessionRequest(Constants.URL_XUANTI_LIST);
    }
}
