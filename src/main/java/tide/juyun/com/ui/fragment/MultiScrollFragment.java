/*
 * Builds a community home screen in one vertical NestedScrollView: a 16:9 image banner, three
 * horizontal lists (plates, hot topics, hot posts) and a three-tab ViewPager of feeds. The base
 * fragment drives it: init reads the CategoryMore argument and sizes the banner, initView wires
 * scrolling and starts the network load, and initData builds the tab channels and their adapters.
 * getTopData fetches a home JSON, fills each list it finds, and chains a second request (getLunbo)
 * for the banner slides, which initBannerView turns into ImageViews that share routing logic with
 * the pager's tap listener. Two MagicIndicator strips are bound to the same ViewPager, and the
 * scroll listener switches the pinned copy on once the inline one nears the screen top.
 */
package tide.juyun.com.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.live.tidemedia.juxian.JxLiveManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tide.juyun.com.adapter.GalleryPagerAdapter;
import tide.juyun.com.adapter.HotPostAdapter;
import tide.juyun.com.adapter.HotTopicAdapter;
import tide.juyun.com.adapter.PlateAdapter;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CommunityHomeBean;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.event.NestedEvent;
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
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.InformationDetailActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.lib.ChildViewPager;
import tide.juyun.com.ui.view.lib.CirclePageIndicator;
import tide.juyun.com.ui.view.nested.JudgeNestedScrollView;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.StringUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

public class MultiScrollFragment extends BaseFragment {


    @BindView(R.id.banner_indicator_news)
    CirclePageIndicator banner_indicator_news;
    @BindView(R.id.banner_topTitle)
    TextView banner_topTitle;
    @BindView(R.id.newsGallery)
    ChildViewPager banner_newsGallery;

    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    /**
     * Second tab strip with the same adapter setup as magic_indicator, made visible only while
     * magic_indicator sits within 40dp of the screen top.
     */
    @BindView(R.id.magic_indicator_title)
    MagicIndicator magicIndicatorTitle;
    @BindView(R.id.view_pager)
    ViewPager viewpager;
    @BindView(R.id.rv_hottopic)
    FixedRecyclerView rv_hottopic;
    @BindView(R.id.rv_plate)
    FixedRecyclerView rv_plate;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.divider_hottopic)
    View divider_hottopic;


    @BindView(R.id.rv_hotpost)
    FixedRecyclerView rv_hotpost;
    @BindView(R.id.ll_hotpost)
    LinearLayout ll_hotpost;
    @BindView(R.id.divider_hotpost)
    View divider_hotpost;

    private static final int AUTO_SWITCH_INTERVAL = 5000;
    private static final String TAG = "MultiScrollFragment";
    @BindView(R.id.scroll_swipeRefreshLayout)
    SmartRefreshLayout scroll_swipeRefreshLayout;

    @BindView(R.id.topLayout)
    FrameLayout topLayout;

    /**
     * Read from the "category_more" argument in init; only its channel id and list URL are used
     * here.
     */
    private CategoryMore categoryMore;

    /**
     * Passed as the "channelid" extra to every detail activity opened from a banner tap.
     */
    private String channelId = "";
    /**
     * Set in init to listUrl with its recognised list file name cut off; stays "" when no suffix
     * matches.
     */
    private String prefix = "";
    private String url = "";

    /**
     * Rebuilt on each banner response and handed to initBannerView, which stores the same list
     * into mTopBannerList and topList.
     */
    private ArrayList<NewsBean> mLunbos = new ArrayList<>();
    /**
     * One ImageView per banner slide, in slide order; the banner PagerAdapter reuses these views
     * rather than creating new ones.
     */
    private List<ImageView> viewList = new ArrayList<>();
    private ArrayList<NewsBean> topList = new ArrayList<>();
    /**
     * Index of the slide currently shown, kept in 0..size-1 by onPageSelected and read by both
     * banner tap handlers.
     */
    private int top_position = 0;
    /**
     * The three tab channels built in initData; its size is the page count of ChannelsAdapter and
     * of both tab strips.
     */
    private List<CategoryMore> newsList = new ArrayList<>();

    private GalleryPagerAdapter mGalleryPagerAdapter;
    private PlateAdapter plateAdapter;
    private HotTopicAdapter hotTopicAdapter;
    private HotPostAdapter hotPostAdapter;
    private LinearLayoutManager plateGridLayoutManager, hotPostGridLayoutManager, linearLayoutManager;

    /**
     * Slide list whose size the banner PagerAdapter uses to wrap positions in instantiateItem.
     */
    private ArrayList<NewsBean> mTopBannerList = new ArrayList<>();
    /**
     * Half of the latest pull or release offset reported by the refresh layout.
     */
    private int mOffset = 0;
    /**
     * Scroll offset capped at 170dp, updated only while the previous scroll position was below
     * that cap.
     */
    private int mScrollY = 0;

    //Toolbar距离顶部距离
    private int toolBarPositionY;

    /**
     * Stores the channel in the argument bundle under "category_more", the key init reads back.
     */
    public static MultiScrollFragment getInstance(CategoryMore categoryMore) {
        MultiScrollFragment fragment = new MultiScrollFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_multiscroll;
    }

    @Override
    public void init() {
        // EventBus requires at least one @Subscribe method on a registered class, which
        // onShowMessageEvent provides.
        EventBus.getDefault().register(this);
        //轮播图高度 = 屏幕宽度 / 16 * 9，保持宽高比不变
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // Banner height from screen width at 16:9 with integer division, e.g. a width of 1080px
        // gives 1080 * 9 / 16 = 607px.
        param.height = Utils.getScreenWidth(mContext) * 9 / 16;
        topLayout.setLayoutParams(param);

        // getArguments must hold "category_more", so the fragment needs to be created through
        // getInstance or with the same bundle.
        categoryMore = (CategoryMore) getArguments().getSerializable("category_more");
        channelId = categoryMore.getChannelID();
        //去掉列表页文件名，取得prefix
        String listUrl = categoryMore.getListUrl();
        // Branch order matters because several names share endings: "list_news.shtml" is tested
        // before "news.shtml", so ".../list_news.shtml" loses the whole file name. split takes a
        // regular expression, so the dot matches any character and the text before the first match
        // becomes prefix, e.g. "a/b/list.shtml" gives "a/b/".
        if (listUrl.endsWith("list.shtml")) {
            prefix = categoryMore.getListUrl().split("list.shtml")[0];
        } else if (listUrl.endsWith("list_news.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news.shtml")[0];
        } else if (listUrl.endsWith("list_v1_7.shtml")) {
            prefix = categoryMore.getListUrl().split("list_v1_7.shtml")[0];
        } else if (listUrl.endsWith("list.json")) {
            prefix = categoryMore.getListUrl().split("list.json")[0];
        } else if (listUrl.endsWith("list_news_2_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news_2_0.shtml")[0];
        } else if (listUrl.endsWith("list_2_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_2_0.shtml")[0];
        } else if (listUrl.endsWith("news.shtml")) {
            prefix = categoryMore.getListUrl().split("news.shtml")[0];
        } else if (listUrl.endsWith("list_new_3.shtml")) {
            prefix = categoryMore.getListUrl().split("list_new_3.shtml")[0];
        } else if (listUrl.endsWith("list_news_4_3.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news_4_3.shtml")[0];
        } else if (listUrl.endsWith("list_1_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_1_0.shtml")[0];
        }
        System.out.println("MultiScrollFragment----qukeji--mType=---prefix" + prefix);
        // listUrl without "http" is made absolute with the home URL, but the last assignment sets
        // url to TOPIC_LIST whatever listUrl was.
        url = listUrl;
        if (!url.contains("http")) {
            url = NetApi.getHomeURL() + url;
        }
        url = NetApi.TOPIC_LIST;
    }

    @Override
    public void initView() {
        // All three lists scroll horizontally, each with its own layout manager, since a manager
        // can serve only one RecyclerView.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        plateGridLayoutManager = new LinearLayoutManager(getActivity());
        plateGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        hotPostGridLayoutManager = new LinearLayoutManager(getActivity());
        hotPostGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        rv_hotpost.setLayoutManager(hotPostGridLayoutManager);
        rv_hotpost.setHasFixedSize(true);
        // Nested scrolling is turned off so vertical gestures on these rows go to the outer
        // JudgeNestedScrollView.
        rv_hotpost.setNestedScrollingEnabled(false);

        rv_hottopic.setLayoutManager(linearLayoutManager);
        rv_hottopic.setHasFixedSize(true);
        rv_hottopic.setNestedScrollingEnabled(false);

        rv_plate.setLayoutManager(plateGridLayoutManager);

        //重新计算ViewPager的高度
        magic_indicator.post(new Runnable() {
            @Override
            public void run() {
                //状态栏高度
                toolBarPositionY = StatusBarUtil.getStatusBarHeight(mContext);
                LogUtil.e(TAG, "----------------toolBarPositionY------------:" + toolBarPositionY);
                //ViewPager的高度=屏幕高度-状态栏高度-40dp-魔法指示器高度+1
                ViewGroup.LayoutParams params = viewpager.getLayoutParams();
                // Runs in magic_indicator.post so the strip has been laid out and getHeight
                // returns its real height.
                int screenHeight = Utils.getScreenHeight(mContext);

                // Fills the screen below the pinned strip, e.g. 1920 - 60 status bar - 120 for
                // 40dp at 3x density - 132 strip height + 1 = 1609px.
                params.height = Utils.getScreenHeight(mContext) - toolBarPositionY - Utils.dip2px(40) - magic_indicator.getHeight() + 1;
                LogUtil.e(TAG, "----------------screenHeight------------:" + screenHeight);
                viewpager.setLayoutParams(params);
            }
        });

        // Each scroll checks where the inline tab strip now sits on screen and toggles the pinned
        // strip and the outer scroll permission to match.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int lastScrollY = 0;
            // Cap for mScrollY, 170dp converted to pixels once when the listener is created.
            int h = DensityUtil.dp2px(170);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //indicator距离顶部距离
                int[] location = new int[2];
                // getLocationOnScreen gives absolute coordinates, so yPosition includes the status
                // bar height.
                magic_indicator.getLocationOnScreen(location);
                int x = location[0];
                int yPosition = location[1];
                LogUtil.e(TAG, "yPosition==" + yPosition + " " + "Utils.dip2px(40)==" + Utils.dip2px(40));

                //magic_indicator到达顶部时显示magicIndicatorTitle，并停止NestedScrollView滑动
                if (yPosition <= Utils.dip2px(40)) {
                    // At 3x density 40dp is 120px, so a strip top at 100px counts as pinned and
                    // one at 150px does not.
                    magicIndicatorTitle.setVisibility(View.VISIBLE);
                    scrollView.setNeedScroll(false);
                    Log.d(TAG, "---------magicIndicatorTitle----:false");
                } else {
                    magicIndicatorTitle.setVisibility(View.GONE);
                    Log.d(TAG, "---------magicIndicatorTitle----:true");
                    scrollView.setNeedScroll(true);
                }

                // While the last position was below h, scrollY is clamped to h, e.g. h = 510 and
                // scrollY = 700 give mScrollY = 510; once lastScrollY reaches h, mScrollY keeps
                // its value.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    if (scrollY > h) {
                        mScrollY = h;
                    } else {
                        mScrollY = scrollY;
                    }
                }

                // Stored after the clamp, so a fast jump past h records h and the next event still
                // updates mScrollY.
                lastScrollY = scrollY;
            }
        });


        scroll_swipeRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
                // Integer division halves the header offset, e.g. a pull of 121px stores 60.
                mOffset = offset / 2;
            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
                mOffset = offset / 2;
            }
        });

        // The home data request starts only after all listeners are set, so views touched by the
        // callbacks are already configured.
        getTopData();
    }

    /**
     * Loads the community home JSON and fills each section it contains; sections with a null or
     * empty list are left untouched.
     */
    public void getTopData() {
        Utils.OkhttpGet().url(NetApi.CommunityChannelList.TOPIC_HOME).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String s) {

                try {
                    // Any exception thrown while parsing or filling the views, including a null
                    // result, lands in the catch below.
                    CommunityHomeBean communityHomeBean = Utils.fromJson(s, CommunityHomeBean.class);
                    // A non-empty slide value is a URL, fetched by getLunbo in a second request.
                    if (communityHomeBean != null && !TextUtils.isEmpty(communityHomeBean.result.slide)) {
                        getLunbo(communityHomeBean.result.slide);
                    }

                    if (communityHomeBean != null && communityHomeBean.result.plate != null && communityHomeBean.result.plate.size() > 0) {
                        initPlate(communityHomeBean.result.plate);
                    }

                    if (communityHomeBean != null && communityHomeBean.result.hottopic != null && communityHomeBean.result.hottopic.size() > 0) {
                        rv_hottopic.setVisibility(View.VISIBLE);
                        initHotTopic(communityHomeBean.result.hottopic);
                    }

                    if (communityHomeBean != null && communityHomeBean.result.hotpost != null && communityHomeBean.result.hotpost.size() > 0) {
                        rv_hotpost.setVisibility(View.VISIBLE);
                        initHotPost(communityHomeBean.result.hotpost);
                    }

                } catch (Exception e) {
                    // On failure only the banner area and plate list are hidden; the hot topic and
                    // hot post rows keep whatever visibility they had.
                    topLayout.setVisibility(View.GONE);
                    rv_plate.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Creates a new adapter each call, replacing any earlier one on rv_hotpost.
     */
    private void initHotPost(ArrayList<CommunityListItemBean> hotpost) {
        if (hotpost == null || hotpost.size() < 0) {
            return;
        }

        hotPostAdapter = new HotPostAdapter(getActivity(), hotpost);
        rv_hotpost.setAdapter(hotPostAdapter);

    }

    /**
     * Creates a new PlateAdapter over the given list and sets it on rv_plate, replacing any
     * earlier adapter.
     */
    private void initPlate(ArrayList<TopicCategoryBean.TopicCategoryItemBean> plate) {
        if (plate == null || plate.size() < 0) {
            return;
        }

        plateAdapter = new PlateAdapter(getActivity(), plate);
        rv_plate.setAdapter(plateAdapter);
    }

    /**
     * Creates a new HotTopicAdapter over the given list and sets it on rv_hottopic, replacing any
     * earlier adapter.
     */
    private void initHotTopic(ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> hottopic) {
        if (hottopic == null || hottopic.size() < 0) {
            return;
        }

        hotTopicAdapter = new HotTopicAdapter(getActivity(), hottopic);
        rv_hottopic.setAdapter(hotTopicAdapter);
    }

    /**
     * Fetches the slide list from the URL in the home JSON; the body must be a JSON array of slide
     * objects.
     */
    private void getLunbo(String slide) {
        Utils.OkhttpGet().url(slide).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On a failed request the banner area is hidden, but only when magic_indicator is
                // non-null.
                if (magic_indicator != null) {
                    topLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Call call, String s) {

                try {
                    // A body that is not a JSON array throws JSONException here, so no banner is
                    // built and the banner area keeps its visibility.
                    JSONArray arr = new JSONArray(s);
                    mLunbos = new ArrayList<>();
                    // getString throws when a key is absent, so one slide missing any of these
                    // seven fields drops the whole array into the catch. Nothing is shown, and the
                    // slides parsed so far stay in mLunbos. doc_type, type and juxian_liveid, which
                    // the tap routing reads, are optional ("" when absent).
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject temp = (JSONObject) arr.get(i);
                        NewsBean newsBean = new NewsBean();
                        newsBean.setTitle(temp.getString("title"));
                        newsBean.setContentID(temp.getString("contentID"));
                        newsBean.setContentUrl(temp.getString("contentUrl"));
                        newsBean.setFrame(temp.getString("frame"));
                        newsBean.setJumptype(temp.getString("jumptype"));
                        newsBean.setPhoto(temp.getString("photo"));
                        newsBean.setSecondcategory(temp.getString("secondcategory"));
                        newsBean.setDoc_type(temp.optString("doc_type"));
                        newsBean.setType(temp.optString("type"));
                        newsBean.setJuxian_liveid(temp.optString("juxian_liveid"));
                        // mLunbos starts empty above, so each call to getTopData hands
                        // initBannerView this answer's slides only.
                        mLunbos.add(newsBean);
                    }
                    initBannerView(mLunbos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds one ImageView per slide, attaches tap routing, and starts the banner pager; an empty
     * or null list hides the banner area.
     */
    private void initBannerView(ArrayList<NewsBean> list_slide) {
        // Assigned before the empty check, so the PagerAdapter's modulo size always matches the
        // latest list.
        mTopBannerList = list_slide;
        if (list_slide != null && list_slide.size() != 0) {
            topLayout.setVisibility(View.VISIBLE);
            topList = list_slide;
            // Clearing first keeps viewList at exactly one image per slide across repeated loads.
            viewList.clear();
            int mCount = 0;
            for (NewsBean topBanner : list_slide) {
                LogUtil.i("MultiScrollFragment", "topList->" + topBanner.toString());
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A slide without a photo shows the bundled logo image instead.
                if (StringUtil.isNotEmpty(topBanner.getPhoto())) {
                    ImageUtils.GildeWithNoCacheByDpi(mContext, topBanner.getPhoto(), imageView);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageResource(R.mipmap.logo_jushi);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The modulo keeps the index in range even if top_position was set against
                        // an earlier, longer list.
                        NewsBean newsBean = list_slide.get(top_position % viewList.size());
                        LogUtil.e(TAG, "position===" + top_position);
                        // Slides that carry a button list ignore the tap; only a log line is
                        // written.
                        if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                            LogUtil.e(TAG, "走没有点击事件了---------");

                        } else {

                            if (newsBean != null) {
                                String type = newsBean.getType();
                                String doc_type = newsBean.getDoc_type();
                                String jumptype = newsBean.getJumptype();
                                System.out.println("---------" + type + "-------" + newsBean.getTitle());
                                // jumptype "1" is checked before doc_type, so such a slide is
                                // always posted on EventBus as the NewsBean, whatever its
                                // doc_type.
                                if (jumptype.equals("1")) {
                                    EventBus.getDefault().post(newsBean);
                                } else if (!CommonUtils.isNull(doc_type) && "4".equals(doc_type)) {
                                    // doc_type "4" opens the live room; juxian_liveid is read with
                                    // optString, so a slide without it gives "" and
                                    // Integer.parseInt throws NumberFormatException.
                                    LogUtil.e(TAG, "Juxian_liveid==" + newsBean.getJuxian_liveid());
                                    //直播
                                    JxLiveManager.startLiveHome(getActivity(), Integer.parseInt(newsBean.getJuxian_liveid()),
                                            SharePreUtil.getString(mContext, "session_id", ""), "", false);
                                } else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {
                                    //打开公用列表页PublicUseFirstActivity
                                    CategoryMore categoryMore = new CategoryMore();
                                    // doc_type "3" wraps the slide in a new CategoryMore so the
                                    // list activity can load the slide's content URL as a channel.
                                    categoryMore.setChannelID(newsBean.getContentID());
                                    categoryMore.setListUrl(newsBean.getContentUrl());
                                    categoryMore.setTitle(newsBean.getTitle());
                                    categoryMore.setExlink(newsBean.isExlink());
                                    categoryMore.setLinkType(newsBean.getType());
                                    Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                    intent.putExtra("category_more", categoryMore);
                                    intent.putExtra("page_login", 20);
                                    mContext.startActivity(intent);
                                } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {
                                    // doc_type "2" opens the photo detail screen with the whole
                                    // NewsBean.
                                    Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                    intent.putExtra("newsBean", newsBean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid", channelId);
                                    startActivity(intent);
                                } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {
                                    // doc_type "1" opens the video player screen with the whole
                                    // NewsBean.
                                    Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                                    intent.putExtra("newsBean", newsBean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid", channelId);
                                    startActivity(intent);
                                } else {
                                    // Any other doc_type, including "", opens the article screen
                                    // keyed by contentID.
                                    Intent intent = new Intent(mContext, InformationDetailActivity.class);
                                    intent.putExtra("article_id", newsBean.getContentID());
                                    intent.putExtra("newsBean", newsBean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid", channelId);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });
                mCount++;
                // mCount never exceeds the list size inside this loop, so every image is added.
                if (mCount <= list_slide.size()) {
                    viewList.add(imageView);
                }
            }

            // The title starts at the first slide; onPageSelected updates it afterwards.
            banner_topTitle.setText(list_slide.get(0).getTitle());


            // The adapter is set before the indicator binds to the pager so the indicator reads
            // the final page count.
            banner_newsGallery.setAdapter(pageAdapter);
            banner_indicator_news.setViewPager(banner_newsGallery);
            banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // Wraps the page index into the slide list, e.g. with 3 slides page 4
                        // shows slide 1 and sets top_position to 1.
                        banner_topTitle.setText(topList.get(position % topList.size()).getTitle());
                        top_position = position % topList.size();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            banner_newsGallery.destory();
            // Auto-show starts only with two or more slides; a single slide stays still.
            if (list_slide.size() > 1) {
                banner_newsGallery.startAutoShow();
            }

            // A single tap on the pager uses the same routing as the image click, except that
            // doc_type "4" is not handled and the fallback opens InformationDetailActivity.
            banner_newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
                @Override
                public void onSingleTouch(View v) {
                    // Indexes topList directly, relying on onPageSelected having kept top_position
                    // below its size.
                    NewsBean newsBean = topList.get(top_position);
                    LogUtil.e(TAG, "position===" + top_position);
                    if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                        LogUtil.e(TAG, "走没有点击事件了---------");
                    } else if (newsBean != null) {

                        String type = newsBean.getType();
                        String doc_type = newsBean.getDoc_type();
                        String jumptype = newsBean.getJumptype();
                        System.out.println("---------" + type + "-------" + newsBean.getTitle());
                        if (jumptype.equals("1")) {
                            EventBus.getDefault().post(newsBean);

                        } else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {
                            //打开公用列表页PublicUseFirstActivity
                            CategoryMore categoryMore = new CategoryMore();
                            categoryMore.setChannelID(newsBean.getContentID());
                            categoryMore.setListUrl(newsBean.getContentUrl());
                            categoryMore.setTitle(newsBean.getTitle());
                            categoryMore.setExlink(newsBean.isExlink());
                            categoryMore.setLinkType(newsBean.getType());
                            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                            intent.putExtra("category_more", categoryMore);
                            intent.putExtra("page_login", 20);
                            mContext.startActivity(intent);
                        } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {
                            Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                            intent.putExtra("newsBean", newsBean);
                            intent.putExtra("type", "news");
                            intent.putExtra("channelid", channelId);
                            startActivity(intent);
                        } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {
                            Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                            intent.putExtra("newsBean", newsBean);
                            intent.putExtra("type", "news");
                            intent.putExtra("channelid", channelId);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, InformationDetailActivity.class);
                            intent.putExtra("article_id", newsBean.getContentID());
                            intent.putExtra("newsBean", newsBean);
                            intent.putExtra("type", "news");
                            intent.putExtra("channelid", channelId);
                            startActivity(intent);
                        }
                    }
                }
            });
        } else {
            // Null or empty slide lists leave the banner hidden.
            topLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        //FragmentStatePagerAdapter的频道数据，储存到List里面方便更新处理

        for (int i = 0; i < 3; i++) {
            // Builds three fixed channels, each with its display name and feed URL.
            CategoryMore categoryMore = new CategoryMore();
            if (i == 0) {
                categoryMore.setChannelName("新鲜事");
                categoryMore.setListUrl(NetApi.TOPIC_LIST);

            } else if (i == 1) {
                categoryMore.setChannelName("好友动态");
                categoryMore.setListUrl(NetApi.TOPIC_FRIEND_LIST);

            } else if (i == 2) {
                categoryMore.setChannelName("关注话题");
                categoryMore.setListUrl(NetApi.TOPIC_LIST_WATCH);

            }
            // With exlink and community both false, ChannelsAdapter creates a
            // CommunityListNestedFrag for every tab.
            categoryMore.setExlink(false);
            categoryMore.setCommunity(false);

            newsList.add(categoryMore);
        }

        // Runs after newsList is filled, because the pager and both tab strips read its size when
        // attached.
        initAdapter();
    }

    void initAdapter() {
        // The child fragment manager keeps the tab fragments owned by this fragment; the pager
        // adapter must be set before the strips bind to it.
        viewpager.setAdapter(new ChannelsAdapter(getChildFragmentManager()));
        initMagicIndicator();
        initMagicIndicatorTitle();
    }

    void initMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the three titles across the strip width.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Page count comes from newsList, matching ChannelsAdapter.getCount.
                return newsList == null ? 0 : newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(newsList.get(index).getChannelName());
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.black));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(), R.color.black));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps straight to the tapped tab without the slide animation.
                        viewpager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Fixed 20dp by 2dp red underline with rounded ends.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(Utils.dip2px(2));
                indicator.setLineWidth(Utils.dip2px(20));
                indicator.setRoundRadius(Utils.dip2px(3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.red));

                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Binding keeps the strip's selection in step with the pager's page changes.
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }

    private void initMagicIndicatorTitle() {
        // Built exactly like initMagicIndicator but attached to the pinned strip, so both strips
        // follow the same ViewPager.
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return newsList == null ? 0 : newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(newsList.get(index).getChannelName());
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.black));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(), R.color.black));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(Utils.dip2px(2));
                indicator.setLineWidth(Utils.dip2px(20));
                indicator.setRoundRadius(Utils.dip2px(3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.red));

                return indicator;
            }
        });
        magicIndicatorTitle.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicatorTitle, viewpager);
    }

    @Override
    public void initListener() {

    }

    /**
     * 通过反射清空 mChildFragmentManager
     */
    @Override
    public void onDetach() {
        // After the normal detach, Fragment's private mChildFragmentManager is set to null through
        // reflection.
        super.onDetach();
        try {
            // If the support library has no field of this name, NoSuchFieldException is rethrown
            // as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Empty handler on the main thread; NestedEvent posts are received and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NestedEvent event) {

    }

    /**
     * Pager adapter over a ready-made fragment list; getCount returns 0 when the list is null.
     */
    public class ComFragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public ComFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }
    }

    /**
     * State-saving pager adapter that creates one fragment per channel in newsList on demand.
     */
    class ChannelsAdapter extends FragmentStatePagerAdapter {

        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // listMoreFlag is always true, so the else branch is taken on every call.
            boolean listMoreFlag = true;
            if (!listMoreFlag) {
                CategoryMore entity = newsList == null ? null : newsList.get(position);

                if (entity == null) {
                    System.out.println("这里返回为空");
                } else {
                    System.out.println("----");
                    fragment = RecyclerViewMoreFragment.getInstance(entity);
                }
            } else {
                System.out.println("----=============");
                CategoryMore entity = newsList == null ? null : newsList.get(position);
                if (entity == null) {
                    System.out.println("这里返回为空");
                } else {
                    boolean exlink = entity.isExlink();
                    boolean community = entity.isCommunity();

                    // Only exlink changes the result: true gives RecyclerViewMoreHeadFrag, and
                    // either community value gives CommunityListNestedFrag.
                    fragment = exlink == true ? RecyclerViewMoreHeadFrag.getInstance(entity) :
                            (community == true ? CommunityListNestedFrag.getInstance(entity) :
                                    CommunityListNestedFrag.getInstance(entity));
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty newsList, otherwise its size.
            return newsList == null || newsList.size() == 0 ? 0 : newsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return newsList == null ? "" : "" + newsList.get(position).getChannelName();
        }
    }

    /**
     * Banner adapter that reuses the prebuilt ImageViews from viewList instead of inflating pages.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Page count equals the number of prebuilt images, 0 before any slides load.
            return viewList == null || viewList.size() <= 0 ? 0 : viewList.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Wraps the position into the slide list; mTopBannerList and viewList have the same
            // size after initBannerView.
            position %= mTopBannerList.size();
            if (position < 0) {
                position = 0;
            }
            ImageView view = viewList.get(position);

            //先从原父布局中移除
            ViewParent vp = view.getParent();
            // A reused ImageView may still be attached to the pager from an earlier page, and
            // addView throws if a child already has a parent.
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }

            ((ViewPager) container).addView(view);

            return view;
        }

        // Detaches the page's view from the pager; the ImageView itself stays in viewList for
        // reuse.
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        // No state is saved, so restoreState has nothing to restore after recreation.
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    };

}
