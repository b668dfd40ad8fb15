/*
 * Runs a live channel page on top of VideoBaseActivity, which supplies contentId, newsBean and the
 * page details. initData starts two independent requests. The EPG_LIST answer becomes a
 * NewLiveFragment placed in the first pager page. The channel's token is sent to M3U8, and the
 * stream address from that answer goes to the player. The tabs and the pager stay in step in both
 * directions: a tap moves the pager, and a swipe updates the tabs.
 */
package tide.juyun.com.ui.activitys;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;
import tide.juyun.com.JiecaoVideoPlayerLib.WLJCVideoPlayer;
import tide.juyun.com.bean.Jmd;
import tide.juyun.com.constants.AutoPackageConstant;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.HSlidableListView;
import tide.juyun.com.ui.fragment.NewLiveFragment;
import tide.juyun.com.ui.view.MyRelativeLayout;
import tide.juyun.com.utils.Utils;
import tide.juyun.com.utils.getLiveUrl;

import calberia.app.wdtv.R;

/**
 * The page of a TV channel (doc_type "1", mediatype 1 or 2), opened with the item as "newsBean":
 * the player plays the stream address that M3U8 gives for the channel's token; under the page's
 * details (VideoBaseActivity) a pager holds the programme list (NewLiveFragment, from EPG_LIST)
 * and the comments.
 */
public class NewLiveJMDActivity extends VideoBaseActivity {
    /**
     * A tab's index in this array is its pager page: 0 is the programme list and 1 the comments.
     */
    private static final int[] TABS = {R.id.tv_live_tab_epg, R.id.tv_live_tab_comment};
    ViewPager viewpager;
    WLJCVideoPlayer mVideoPlayer;
    MyRelativeLayout myrelativelayout;
    HSlidableListView msg_list;

    @Override
    public int setLayoutId() {
        return R.layout.activity_new_live;
    }

    @Override
    public void initView() {
        super.initView();
        // The base layout's rl_back is hidden; on this page, back is handled through R.id.back in
        // onClick.
        findViewById(R.id.rl_back).setVisibility(View.GONE);
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are the pager's own child views from the layout, not new views: page 0 is
                // child 0, page 1 is child 1. For that reason destroyItem removes nothing.
                return viewpager.getChildAt(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        findViewById(TABS[0]).setSelected(true);
    }

    @Override
    public void initData() {
        super.initData();
        // A failed programme request is ignored, and the programme page then stays without a
        // fragment.
        Utils.OkhttpGet().url(NetApi.EPG_LIST).addParams("channelid", contentId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String s) {
                Jmd jmd = Utils.fromJson(s, Jmd.class);
                // The fragment is added only for a parsed result on a screen that is not
                // finishing; commitAllowingStateLoss lets the commit go through even after the
                // activity's state has been saved.
                if (jmd != null && jmd.getResult() != null && !isFinishing()) {
                    NewLiveFragment fragment = NewLiveFragment.getInstance();
                    fragment.setEpgList(jmd.getResult());
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_live_epg, fragment).commitAllowingStateLoss();
                }
            }
        });
        String token;
        try {
            // If building the token throws, the request still goes out with an empty token, and
            // the server's answer decides the outcome.
            token = getLiveUrl.getLiveToken(contentId, AutoPackageConstant.M3U8_KEY);
        } catch (Exception e) {
            token = "";
        }
        Utils.OkhttpGet().url(NetApi.M3U8).addParams("channelid", contentId).addParams("token", token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("直播地址获取失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                String url = null;
                try {
                    // optString gives "" when the key is absent, and unparsable text leaves url
                    // null; either case ends at the toast below.
                    url = new JSONObject(s).optString("url");
                } catch (Exception e) {
                    url = null;
                }
                // Playback needs both errcode 1 and a non-empty url.
                if (Utils.getErrcode(s) == 1 && url != null && !url.isEmpty()) {
                    mVideoPlayer.play(url, newsBean.getTitle());
                } else {
                    showToast("直播地址获取失败");
                }
            }
        });
    }

    @Override
    protected void onDetail(JSONObject detail) {
    }

    @Override
    public void initListener() {
        super.initListener();
        for (int i = 0; i < TABS.length; i++) {
            // A final copy of the index, because the anonymous listener cannot capture the
            // changing loop variable.
            final int page = i;
            findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewpager.setCurrentItem(page);
                }
            });
        }
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Exactly the tab whose index equals the new page is marked selected, whether the
                // page changed by a tap or a swipe.
                for (int i = 0; i < TABS.length; i++) {
                    findViewById(TABS[i]).setSelected(i == position);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every id other than back goes to VideoBaseActivity's handler.
        if (view.getId() == R.id.back) {
            finish();
        } else {
            super.onClick(view);
        }
    }
}
