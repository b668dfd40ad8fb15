/*
 * Fetches the company's home from COMPANY_HOME_LIST by "companyid", keeps it in home, fills in the
 * title, photo and follow state, and then shows the first tab. Share and the tabs read home, so
 * taps on them do nothing until an answer has arrived. showTab swaps a RecyclerViewMoreFragment
 * into fl_company_list. The fragment is built from a CategoryMore that carries the company id, the
 * company's title and the chosen tab's list address.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CompanyHomeBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.share.SharePanel;
import tide.juyun.com.ui.fragment.RecyclerViewMoreFragment;
import tide.juyun.com.utils.Utils;
import tide.juyun.com.utils.ZanFollowUtils;

import calberia.app.wdtv.R;

/**
 * A company's home page, opened with the company's title as "name" and its id as "company":
 * COMPANY_HOME_LIST gives its photo, follow count and state, share address and the addresses of
 * its dynamic, live, video and picture-text lists, each shown as a news list under its tab.
 */
public class CompanyHomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The order must match the addresses in showTab: TABS[i] shows urls[i].
     */
    private static final int[] TABS = {R.id.tv_company_tab_dynamic, R.id.tv_company_tab_live, R.id.tv_company_tab_video, R.id.tv_company_tab_textimage};
    private String company;
    /**
     * Null until the first good answer; it is the guard for sharing and for switching tabs.
     */
    private CompanyHomeBean.CompanyHome home;
    private TextView tv_focus;
    private TextView tv_count;
    private SharePanel sharePanel;

    @Override
    public int setLayoutId() {
        return R.layout.activity_company_home;
    }

    @Override
    public void init() {
        company = getIntent().getStringExtra("company");
        ((TextView) findViewById(R.id.tv_company_name)).setText(getIntent().getStringExtra("name"));
        tv_focus = (TextView) findViewById(R.id.tv_company_home_focus);
        tv_count = (TextView) findViewById(R.id.tv_company_home_count);
        sharePanel = new SharePanel(this, null);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        Utils.OkhttpGet().url(NetApi.COMPANY_HOME_LIST).addParams("companyid", company).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，加载失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                CompanyHomeBean bean = Utils.fromJson(s, CompanyHomeBean.class);
                // A missing bean or result shows the server's message and leaves home as it was.
                if (bean == null || bean.getResult() == null) {
                    showToast(Utils.getErrMsg(s));
                    return;
                }
                home = bean.getResult();
                ((TextView) findViewById(R.id.tv_company_home_title)).setText(home.getTitle());
                Utils.loadingImage((ImageView) findViewById(R.id.iv_company_home_photo), home.getPhoto());
                // A watch status of "1" shows the company as followed; the count comes as a string
                // and is parsed.
                ZanFollowUtils.setFollow(tv_focus, tv_count, "1".equals(home.getWatchstatus()), Integer.parseInt(home.getWatchount()));
                // Each successful load opens the dynamic tab.
                showTab(0);
            }
        });
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_company_back).setOnClickListener(this);
        findViewById(R.id.tv_company_share).setOnClickListener(this);
        tv_focus.setOnClickListener(this);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_company_back:
                finish();
                break;
            case R.id.tv_company_share:
                if (home != null) {
                    sharePanel.show(home.getTitle(), home.getTitle(), home.getPhoto(), home.getShareurl());
                }
                break;
            case R.id.tv_company_home_focus:
                // ZanFollowUtils toggles the follow and updates both the follow button and the
                // count.
                ZanFollowUtils.follow(this, company, tv_focus, tv_count);
                break;
            default:
                // Matches the tapped id against TABS, so the video tab at index 2 shows urls[2].
                // Ids that are not tabs do nothing.
                for (int i = 0; i < TABS.length; i++) {
                    if (TABS[i] == v.getId() && home != null) {
                        showTab(i);
                    }
                }
        }
    }

    /**
     * Shows the list under the tab at this index: dynamic, live, video or picture-text.
     */
    private void showTab(int index) {
        String[] urls = {home.getDynamic(), home.getLive_list(), home.getVideo_list(), home.getTextimage_list()};
        for (int i = 0; i < TABS.length; i++) {
            // Only the chosen tab is marked as selected.
            findViewById(TABS[i]).setSelected(i == index);
        }
        CategoryMore categoryMore = new CategoryMore();
        categoryMore.setChannelID(company);
        categoryMore.setTitle(home.getTitle());
        categoryMore.setListUrl(urls[index]);
        // Replacing leaves one list in the container, and each tap builds a new fragment that
        // loads its list again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_company_list, RecyclerViewMoreFragment.getInstance(categoryMore)).commit();
    }
}
