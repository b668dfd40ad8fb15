package com.calberia.juxian.activity.mycenter;

import com.calberia.juxian.activity.other.BaseListActivity;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.LoginUtils;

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
        RequestParams params = new RequestParams(Constants.URL_XUANTI_LIST);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(this));
        return params;
    }
}
