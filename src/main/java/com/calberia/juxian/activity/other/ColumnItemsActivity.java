package com.calberia.juxian.activity.other;

import com.calberia.juxian.net.Constants;

import org.xutils.http.RequestParams;

/**
 * The items of one column ("code", shown under its "name"), or with "mine" the user's own items of
 * the subclass's type.
 */
public abstract class ColumnItemsActivity extends BaseListActivity {

    /**
     * The column type the items belong to, as the column lists send it: "0" lives, "2" videos,
     * "3" picture-texts.
     */
    protected abstract String type();

    @Override
    protected String title() {
        return getIntent().getStringExtra("name");
    }

    @Override
    protected RequestParams request() {
        RequestParams params = sessionRequest(Constants.URL_COLUMN_ITEMS);
        // A missing "code" extra is sent as "0". The "mine" lists opened by JumpManager carry no
        // code, so they send "0".
        params.addBodyParameter("code", getIntent().getIntExtra("code", 0) + "");
        params.addBodyParameter("type", type());
        // The server gets mine as "1" or "0", not as true or false.
        params.addBodyParameter("mine", getIntent().getBooleanExtra("mine", false) ? "1" : "0");
        return params;
    }
}
