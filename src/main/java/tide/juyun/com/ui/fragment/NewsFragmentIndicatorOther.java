/*
 * Shows a row of tab titles over a pager whose pages are the sub-channels read from the listUrl
 * argument. initView attaches a pager adapter and a title navigator, joined by ViewPagerHelper,
 * and both read the shared channelList. initData then fetches the JSON, refills channelList and
 * tells both to redraw, so its callback relies on commonNavigator having been created in initView.
 * Each page's fragment type is picked per channel in ChannelsAdapter.getItem. Tapping a title
 * jumps straight to its page, and both search controls open SearchActivity.
 */
package tide.juyun.com.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.indicator.ColorFlipPagerTitleView;
import tide.juyun.com.indicator.CommonNavigator;
import tide.juyun.com.indicator.CommonNavigatorAdapter;
import tide.juyun.com.indicator.IPagerIndicator;
import tide.juyun.com.indicator.IPagerTitleView;
import tide.juyun.com.indicator.LinePagerIndicator;
import tide.juyun.com.indicator.MagicIndicator;
import tide.juyun.com.indicator.SimplePagerTitleView;
import tide.juyun.com.indicator.ViewPagerHelper;
import tide.juyun.com.ui.activitys.SearchActivity;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * A bottom tab's news page: the channel's sub-channels, loaded from its listUrl, as a row of tabs
 * over a pager of their news lists.
 */
public class NewsFragmentIndicatorOther extends BaseFragment {
    @BindView(R.id.view_status)
    TextView view_status;
    @BindView(R.id.tablayout)
    MagicIndicator tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_home_top_title)
    TextView tv_home_top_title;
    @BindView(R.id.iv_home_top)
    ImageView iv_home_top;
    @BindView(R.id.rl_home_top)
    RelativeLayout rl_home_top;
    @BindView(R.id.ll_top_new)
    LinearLayout ll_top_new;
    @BindView(R.id.tv_title_tab)
    TextView tv_title_tab;
    @BindView(R.id.ll_ml)
    LinearLayout ll_ml;
    @BindView(R.id.rl_channel_add)
    RelativeLayout rl_channel_add;
    /**
     * Channels in tab order. The navigator and the pager adapter both index into it, so its size
     * is both the tab count and the page count; only initData's callback changes it.
     */
    private final List<CategoryMore> channelList = new ArrayList<>();
    private CommonNavigator commonNavigator;

    /**
     * Builds the fragment with its arguments; "listUrl" is the only one read back in this class,
     * by initData.
     */
    public static Fragment getInstance(int position, String listUrl, boolean isCompany) {
        return withArguments(new NewsFragmentIndicatorOther(), position, listUrl, isCompany);
    }

    /**
     * Stores the three values under the keys "position", "listUrl" and "isCompany" and returns the
     * same fragment it was given, so any Fragment can be filled with this set of arguments.
     */
    static Fragment withArguments(Fragment fragment, int position, String listUrl, boolean isCompany) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("listUrl", listUrl);
        bundle.putBoolean("isCompany", isCompany);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_news_indicator;
    }

    @Override
    public void init() {
        // Sizes the placeholder view to the status bar height so the content below it starts under
        // the status bar.
        view_status.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(mContext);
    }

    @Override
    public void initView() {
        // The adapter reads channelList, which is still empty here, so the pager has no pages
        // until initData's response arrives.
        viewPager.setAdapter(new ChannelsAdapter(getChildFragmentManager()));
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channelList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(channelList.get(index).getChannelName());
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.text_gray));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.black));
                titleView.setTextSize(16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // false jumps to the page without the swipe animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(Utils.dip2px(2));
                indicator.setLineWidth(Utils.dip2px(20));
                indicator.setColors(ContextCompat.getColor(context, R.color.red));
                return indicator;
            }
        });
        tablayout.setNavigator(commonNavigator);
        // Binds the indicator to the pager so swipes move the selected title and its line.
        ViewPagerHelper.bind(tablayout, viewPager);
    }

    /**
     * Loads the sub-channels: a JSON array of channelName, channelID, listUrl, exlink, linkType.
     */
    @Override
    public void initData() {
        // Fetches the array from the listUrl argument; a failed request only shows a toast and
        // leaves channelList and the tabs as they were.
        Utils.OkhttpGet().url(getArguments().getString("listUrl")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，获取频道失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                try {
                    JSONArray arr = new JSONArray(s);
                    // Cleared before parsing so a reload replaces the tabs instead of appending to
                    // them; if a later item is malformed, the items parsed before it stay in the
                    // list.
                    channelList.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject temp = arr.getJSONObject(i);
                        CategoryMore categoryMore = new CategoryMore();
                        // getString throws JSONException when channelName, channelID or listUrl is
                        // missing, which ends the loop; the opt calls give false or an empty
                        // string instead.
                        categoryMore.setChannelName(temp.getString("channelName"));
                        categoryMore.setChannelID(temp.getString("channelID"));
                        categoryMore.setListUrl(temp.getString("listUrl"));
                        categoryMore.setTitle(temp.getString("channelName"));
                        categoryMore.setExlink(temp.optBoolean("exlink"));
                        categoryMore.setLinkType(temp.optString("linkType"));
                        categoryMore.setCommunity(temp.optBoolean("community"));
                        channelList.add(categoryMore);
                    }
                } catch (JSONException e) {
                    showToast("频道数据有误");
                }
                // Also runs after a parse error, so whatever was parsed is shown; the null check
                // skips the redraw when the bound pager is gone.
                if (viewPager != null) {
                    viewPager.getAdapter().notifyDataSetChanged();
                    commonNavigator.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initListener() {
    }

    @OnClick({R.id.btn_home_top_search, R.id.rl_search})
    public void onClick(View view) {
        startActivity(new Intent(mContext, SearchActivity.class));
    }

    /**
     * Pages are built from channelList; as a state adapter it can destroy pages that scroll away
     * and build them again from the list.
     */
    private class ChannelsAdapter extends FragmentStatePagerAdapter {

        ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Order of choice: an exlink channel gets the web page, else a community channel gets
            // MultiScrollFragment, else a listUrl equal to NetApi.URL_NEWTHINGS gets
            // NewthingsChildFragment, else the plain news list. A channel marked both exlink and
            // community therefore shows as a web page.
            CategoryMore entity = channelList.get(position);
            return entity.isExlink() ? RecyclerViewMoreHeadFrag.getInstance(entity) : entity.isCommunity() ? MultiScrollFragment.getInstance(entity)
                    : NetApi.URL_NEWTHINGS.equals(entity.getListUrl()) ? new NewthingsChildFragment() : RecyclerViewMoreFragment.getInstance(entity);
        }

        @Override
        public int getCount() {
            return channelList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so a new
            // channel list never keeps an old fragment at the same index.
            return POSITION_NONE;
        }
    }
}
