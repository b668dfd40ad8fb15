/*
 * Shows one information article: it builds the request URL from the intent, parses the returned
 * JSON array into share fields and HTML content, and renders them in a header above a paged
 * comment list. flushUi runs after setup and sends separate requests for the first comment page,
 * the comment count and the saved-to-favourites state, while a pool thread re-parses the HTML with
 * remote images and posts the result back to the main thread through mHandler. The fields
 * share_title, share_href, share_img, content, contentId and is_artical_collect are shared state
 * read by the share, favourite and comment actions. Scrolling fades in a title bar over the header
 * picture, and the comment box grows with its line count.
 */
package tide.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

import tide.juyun.com.adapter.ChatHomeAdapter;
import tide.juyun.com.base.NetworkBaseActivity;
import tide.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.AttachmentItem;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.information.InformationDetail;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.decoration.RecycleViewDivider;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.manager.ThreadManager;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.ui.view.flowlayout.FlowLayout;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.EmojiUtil;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * 医疗信息详情
 */
public class InformationDetailActivity extends NetworkBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "InformationDetailActivity";
    private static final String tag = InformationDetailActivity.class.getSimpleName();
    /**
     * Opens the share window and mirrors the favourite state through setCollectTrue, so its
     * collect entry matches iv_collect.
     */
    ShareUtils shareUtils;

    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    private TextView tv_comment;
    private LinearLayout flowLayout;
    private TextView tv_content;
    private TextView tv_title;
    private LinearLayout ll_comment;
    private View view_guide_line;
    private TextView tv_list_empty;
    @BindView(R.id.gv_emoji)
    GridView gv_emoji;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.rv_information_comment_list)
    RecyclerView rv_information_comment_list;
    @BindView(R.id.tv_message_count)
    TextView tv_message_count;
    @BindView(R.id.rl_top_title)
    RelativeLayout rl_top_title;
    @BindView(R.id.ll_top_bg)
    LinearLayout ll_top_bg;
    @BindView(R.id.v_top_guide_line)
    View v_top_guide_line;
    @BindView(R.id.fl_title_bar)
    FrameLayout fl_title_bar;
    /**
     * Height in pixels of the header picture, recorded after its first layout; it stays 0 until
     * then and is the scroll distance over which the top bar fades in.
     */
    private int picHeight;
    private LinearLayout ll_status_bar_place_holder;
    private ChatHomeAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;


    /**
     * Makes the status bar translucent so the header picture can draw beneath it; initView then
     * pushes the title bar down by the status bar height.
     */
    @Override
    public void initStatusbar() {
        StatusBarUtil.setTranslucentForImageView(this, 1, null);
    }

    private ImageView iv_header_pic;
    private FlowLayout fl_container;
    private FrameLayout fl_content;
    /**
     * Filled from the pool thread in flushUi with one entry for each image source the image getter
     * is asked for, in document order.
     */
    private ArrayList<AttachmentItem> mImageList = new ArrayList<AttachmentItem>();
    private ProgressDialog mProgressDialog;
    /**
     * Created on the activity's main thread, so handleMessage runs there; message 1 carries the
     * Spannable built off the main thread, which only the main thread may set on tv_content.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //主线程，开始绑定数据
                    Spannable spannable = (Spannable) msg.obj;
                    tv_content.setText(spannable);
                    break;
            }
        }
    };
    private List<InformationDetail.DataBean.ArticleBean.TagListBean> mTabList = new ArrayList<InformationDetail.DataBean.ArticleBean.TagListBean>();
    /**
     * Current comment page list; getRefreshData replaces this reference with the server list when
     * a page arrives.
     */
    private List<FavorBean2> mCommentList = new ArrayList<>();
    private String article_id = "";
    private View header;
    private String share_content = "";
    private String share_href = "";
    private String share_img = "";
    private String share_title = "";
    /**
     * One NewsBean for each element of the detail JSON array, rebuilt from scratch on every parse.
     */
    private ArrayList<NewsBean> infodetailList = new ArrayList<NewsBean>();
    /**
     * Holds the article HTML set by onSubLoadFirst, but submitComment overwrites it with the typed
     * comment text.
     */
    private String content = "";
    private String contentId = "";
    /**
     * Whether the article is in the user's favourites; set from the server in queryArticalColl,
     * doCollect and deleteCollect, and read by doCollect to choose between adding and removing.
     */
    private boolean is_artical_collect = false;
    /**
     * Comment page number: getRefreshData resets it to 1, and onLoadMoreRequested advances it and
     * rolls it back on a failed request.
     */
    private int page = 1;
    /**
     * When the comment text starts with commentName, submitComment strips the reply prefix;
     * secondComment is sent as the parent of the new comment.
     */
    private String commentName = "";
    private String secondComment = "";


    private NewsBean newsBean;
    private ProgressDialog dialog;
    /**
     * Shows the share progress dialog when sharing starts and closes it with a toast for success,
     * failure or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            showToast("分享取消");
        }
    };
    private LinearLayout ll_collection;
    /**
     * Height of the comment box measured when it is first laid out; the text watcher multiplies it
     * by the line count.
     */
    private int mInputHeight;

    /**
     * Footer that marks the end of the comment list; created on first need and reused, so it must
     * be taken off any earlier parent before it is added again.
     */
    private View notLoadingView;

    /**
     * Reads the NewsBean extra, which must be present, since its getters are called without a null
     * check.
     */
    @Override
    public String setUrl() {
        newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        // contentId prefers the bean's content ID and falls back to its numeric id as a string,
        // e.g. a null content ID and id 42 give "42".
        if (newsBean.getContentID() != null) {
            contentId = newsBean.getContentID();
        } else {
            contentId = newsBean.getId() + "";
        }
        article_id = getIntent().getStringExtra("article_id");
        // The host comes from the wdtv.detail_host system property with a fixed default, and the
        // article_id extra is appended as a query parameter.
        return System.getProperty("wdtv.detail_host", "http://203.0.113.1:32776/") + "a/a/a/content_36.shtml?article_id=" + article_id;
    }

    /**
     * Parses the response body, held in the inherited string field, as a JSON array of article
     * objects.
     */
    @Override
    public LoadingPage.ResultState onSubLoadFirst() {

        LoadingPage.ResultState state = null;
        try {
            infodetailList.clear();
            // Any missing key makes getString throw JSONException, and the whole load becomes
            // STATE_ERROR rather than skipping that element.
            JSONArray arr = new JSONArray(string);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject temp = (JSONObject) arr.get(i);
                NewsBean newsbean = new NewsBean();
                newsbean.setContent(temp.getString("content"));
                newsbean.setDocfrom(temp.getString("docfrom"));
                newsbean.setPhoto(temp.getString("photo"));
                newsbean.setPublishdate(temp.getString("publishdate"));
                newsbean.setSharepicurl(temp.getString("shareurl"));
                newsbean.setSummary(temp.getString("summary"));
                newsbean.setTitle(temp.getString("title"));
                if (i == 0) {//用于分享的资料
                    share_content = temp.getString("summary");
                    share_href = temp.getString("shareurl");
                    share_img = temp.getString("photo");
                    share_title = temp.getString("title");
                    content = temp.getString("content");
                }
                infodetailList.add(newsbean);
            }

            // An empty array leaves infodetailList empty and yields STATE_EMPTY, with share fields
            // and content left as they were.
            if (infodetailList != null && infodetailList.size() > 0) {
                state = LoadingPage.ResultState.STATE_SUCCESSED;
            } else {
                state = LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = LoadingPage.ResultState.STATE_ERROR;
        }
        return state;
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_information_detail;
    }

    @Override
    public void init() {
        shareUtils = new ShareUtils(this);
    }

    /**
     * The header is inflated on its own here, and initData adds it to the comment adapter as its
     * header row.
     */
    @Override
    public void initView() {
        header = View.inflate(this, R.layout.layout_information_detail_header, null);
        iv_header_pic = (ImageView) header.findViewById(R.id.iv_header_pic);
        fl_container = (FlowLayout) header.findViewById(R.id.fl_container);

        ll_comment = (LinearLayout) header.findViewById(R.id.ll_comment);
        view_guide_line = header.findViewById(R.id.view_guide_line);
        tv_comment = (TextView) header.findViewById(R.id.tv_comment);
        flowLayout = (LinearLayout) header.findViewById(R.id.flowLayout);
        tv_content = (TextView) header.findViewById(R.id.tv_content);
        tv_title = (TextView) header.findViewById(R.id.tv_title);
        tv_list_empty = (TextView) header.findViewById(R.id.tv_list_empty);
        // LinkMovementMethod is what lets clickable spans in the rendered article, such as links,
        // respond to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//获取状体线
            // Adds a top margin equal to the status bar height, because initStatusbar lets content
            // draw under the translucent status bar.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)rl_top_title.getLayoutParams();
            layoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0,0);
        }

    }

    /**
     * Sets up the measuring listeners, the comment list with its header and divider, and the
     * scroll fade, then runs flushUi to load the content.
     */
    @Override
    public void initData() {
        // The top bar starts fully transparent over the header picture and becomes opaque as the
        // list scrolls.
        ll_top_bg.setAlpha(0);
        ViewTreeObserver vto = et_comment.getViewTreeObserver();
        // The text watcher is attached only after this first layout, so mInputHeight is already
        // measured when it first resizes the box; added earlier, it would multiply a height of 0.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                et_comment.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mInputHeight = et_comment.getHeight();
                et_comment.addTextChangedListener(mTextWatcher);
            }
        });


        mAdapter = new ChatHomeAdapter(mCommentList);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_information_comment_list.setAdapter(mAdapter);
        rv_information_comment_list.setLayoutManager(mLinearLayoutManager);
        mAdapter.setOnLoadMoreListener(this);
        RecycleViewDivider divider = new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL,
                (int) Utils.getDimen(R.dimen.dimen_0_5dp),
                Utils.getColor(R.color.devider));
        divider.setMargin(Utils.dip2px(15));
        // Tells the divider about the one header view at the top of the list.
        divider.setHeaderCount(1);
        rv_information_comment_list.addItemDecoration(divider);
        mAdapter.addHeaderView(header);
        iv_header_pic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iv_header_pic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //头图绘制完成后记录其高度
                picHeight = iv_header_pic.getHeight();
            }
        });
        // totalDy sums every scroll delta, giving the list's offset from the top as seen by this
        // listener.
        rv_information_comment_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDy += dy;
                // Example: with picHeight 600 and totalDy 300, scale is 0.5, so the bar and title
                // are half opaque.
                float scale = (float) totalDy / picHeight;
                // Once the header picture has scrolled out, the bar is fully opaque, shows
                // share_title and the guide line; scrolling back hides the line and fades out
                // again.
                if (totalDy >= picHeight) {
                    ll_top_bg.setAlpha(1);
                    tv_top_title.setAlpha(1);
                    tv_top_title.setText(share_title);
                    v_top_guide_line.setVisibility(View.VISIBLE);
                } else {
                    ll_top_bg.setAlpha(scale);
                    v_top_guide_line.setVisibility(View.INVISIBLE);
                    tv_top_title.setAlpha(scale);
                }
            }
        });
        flushUi();
    }
    /**
     * Starts the three requests, then fills the header from share_img, share_title and content as
     * set by onSubLoadFirst.
     */
    private void flushUi() {
        getRefreshData(contentId);
        queryArticalComment(contentId);
        queryArticalColl(contentId);
        if (!TextUtils.isEmpty(share_img))
            Utils.loadingImage(iv_header_pic, share_img);
        tv_title.setText(share_title);
        // The list was just cleared, so the empty label is always shown here; getRefreshData hides
        // it when comments arrive.
        mCommentList.clear();
        if (mCommentList.isEmpty()) {
            //默认为“暂无评论”
            tv_list_empty.setVisibility(View.VISIBLE);
        } else {
            tv_list_empty.setVisibility(View.GONE);
        }

        //适合疾病
        mTabList.clear();

        if (mTabList != null && !mTabList.isEmpty()) {
            //刷新适合疾病
            for (int j = 0; j < mTabList.size(); j++) {
                View view = View.inflate(mContext, R.layout.tab_information_applicable_disease, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_tab_name);
                textView.setText(mTabList.get(j).name);
                //针对疾病的跳转
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SearchActivity.class);//直接跳转到搜索界面
                        startActivity(intent);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = Utils.dp2px(mContext, 5);
                params.bottomMargin = Utils.dp2px(mContext, 5);
                fl_container.addView(view, params);
            }
        }
        // First pass renders the HTML at once with no image getter, so text shows before any image
        // is fetched; the pool thread later replaces it.
        Spanned spanned = Html.fromHtml(content);
        tv_content.setText(spanned);
        ThreadManager.ThreadProxyPool threadProxyPool = ThreadManager.getThreadProxyPool();
        threadProxyPool.execute(new Runnable() {
            @Override
            public void run() {
                Spanned spanned;
                // This runs on a pool thread because the image getter opens each image URL and
                // reads it in a blocking call. If a fetch throws or reads no image, the getter
                // returns a null drawable for that image.
                spanned = Html.fromHtml(content, new Html.ImageGetter() {

                    public Drawable getDrawable(String source) {
                        // Each image source is added to mImageList before the fetch, so it is
                        // listed even when loading fails.
                        AttachmentItem obj = new AttachmentItem();
                        obj.url = source;
                        mImageList.add(obj);
                        LogUtil.e("Image Path", source);
                        Drawable drawable = null;
                        URL url;
                        try {
                            url = new URL(source);
                            try (InputStream in = url.openStream()) {
                                drawable = Drawable.createFromStream(in, "");
                            }
                        } catch (Exception e) {
                            return drawable;
                        }
                        if (drawable == null) {
                            return null;
                        }

                        // Scales the image to the screen width minus 30dp and keeps its aspect
                        // ratio: with a 1080px screen, 30dp as 90px and a 500x300 image, width
                        // 990, multiplier 1.98 and height 594.
                        int maxWidth = Utils.getScreenWidth(Utils.getContext())- Utils.dip2px(30);
                        float multiplier = (float)maxWidth/drawable.getIntrinsicWidth();
                        int mMaxHeight  = (int)(drawable.getIntrinsicHeight() * multiplier);

                        drawable.setBounds(0, 0, Utils.getScreenWidth(Utils.getContext())- Utils.dip2px(30), mMaxHeight);
                        return drawable;
                    }

                }, new MyTagHandler(Utils.getContext()));
                // The Spannable is handed to mHandler as message 1 so it is set on tv_content on
                // the main thread.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = spanned;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Loads the first comment page, with no page parameter, and resets page to 1 so later
     * load-more requests continue from page 2.
     */
    private void getRefreshData(String contentId) {
        page = 1;
        Utils.OkhttpGet().url(NetApi.COMMENT_LIST).addParams("globalid", contentId).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("获取评论列表失败");
                tv_list_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call call, String s) {
                try {
                    FavorBean2Response favorResponse = Utils.fromJson(s, FavorBean2Response.class);
                    // A non-empty list replaces the adapter data, opens load-more with the page
                    // size as the page size value, and drops any end footer left from an earlier
                    // load.
                    if (favorResponse.getResult().getList() != null && favorResponse.getResult().getList().size() > 0) {
                        mCommentList = favorResponse.getResult().getList();
                        tv_list_empty.setVisibility(View.GONE);
                        mAdapter.setNewData(favorResponse.getResult().getList());
                        // The size of the first page is passed as the page size, e.g. 10 comments
                        // give 10.
                        mAdapter.openLoadMore(favorResponse.getResult().getList().size());
                        mAdapter.removeAllFooterView();
                    } else {
                        tv_list_empty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Requests the comment count for this item, asking only for top-level comments with parents
     * set to 0.
     */
    private void queryArticalComment(String itemid) {
/*首先先查询评论数量，方便里面插入数字*/
        Utils.OkhttpGet().url(NetApi.GET_ARTICAL_INFO).addParams("globalids", itemid).addParams("parents", "0").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                tv_message_count.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call call, String s) {
                try {
                    ArticalInfoResponse articalInfoResponse = Utils.fromJson(s, ArticalInfoResponse.class);
                    /*有评论数,开启查看评论详情*/
                    if (articalInfoResponse.getResult().get(0) != null && articalInfoResponse.getResult().get(0).getCommentnum() > 0) {
                        tv_message_count.setVisibility(View.VISIBLE);
                        tv_message_count.setText("" + articalInfoResponse.getResult().get(0).getCommentnum());
                    } else {//无评论数 关闭查看评论界面
                        tv_message_count.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Parse failures land here too, including an empty result list where get(0)
                    // throws, and they hide the badge like a zero count.
                    tv_message_count.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Does nothing for an empty id; otherwise asks the server whether the logged-in session has
     * saved this item.
     */
    private void queryArticalColl(String mItemId) {
        /*查询咨询是否已经收藏的接口*/
        if (!TextUtils.isEmpty(mItemId)) {
            HashMap<String, String> param = new HashMap<String, String>();
            // The session ID comes from shared preferences; without a login it is sent as an empty
            // string.
            param.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            param.put("GlobalID", mItemId);
            param.put("site", "53");
            Utils.OkhttpGet().url(NetApi.ARTICAL_IS_COLLECTION).params(param).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(Call call, String s) {
                    int status = Utils.getErrcode(s);
                    // Only status 1 counts as saved, and any other code shows the item as not
                    // saved; on a network error the icon stays as it was.
                    if (status == 1) {
                        is_artical_collect = true;
                        shareUtils.setCollectTrue(is_artical_collect);
                        iv_collect.setImageResource(R.mipmap.collection_choosed);
                    } else {
                        is_artical_collect = false;
                        shareUtils.setCollectTrue(false);
                        iv_collect.setImageResource(R.mipmap.collection_unchoosed);
                    }

                }
            });
        }
    }

    /**
     * Called by the adapter when the user reaches the end of the list; page is raised before the
     * request so it names the page being fetched.
     */
    @Override
    public void onLoadMoreRequested() {
        // Example: after the first page, page goes from 1 to 2 and page 2 is requested.
        page++;
        Utils.OkhttpGet().url(NetApi.COMMENT_LIST)
                .addParams("globalid", contentId)
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Rolls page back, e.g. from 2 to 1, so the next load-more asks for the same page
                // again.
                page--;
                mAdapter.loadComplete();
                if (notLoadingView == null) {
                    notLoadingView = getLayoutInflater().inflate(com.chad.library.R.layout.not_loading, (ViewGroup) rv_information_comment_list.getParent(), false);
                }
                mAdapter.removeAllFooterView();
                // A view can have only one parent, so the reused footer is detached from any
                // earlier one before being added.
                ViewParent parent = notLoadingView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(notLoadingView);
                }
                mAdapter.addFooterView(notLoadingView);
            }

            @Override
            public void onResponse(Call call, String s) {
                LogUtil.e(tag, "加载更多的数据:" + s);
                try {
                    FavorBean2Response homeCommonBean = Utils.fromJson(s, FavorBean2Response.class);
                    if (homeCommonBean != null && homeCommonBean.getResult().getList() != null && homeCommonBean.getResult().getList().size() > 0) {
                        mAdapter.addData(homeCommonBean.getResult().getList());
                    } else {
                        // An empty or missing page ends loading and shows the end footer; page
                        // keeps its raised value.
                        mAdapter.loadComplete();
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(com.chad.library.R.layout.not_loading, (ViewGroup) rv_information_comment_list.getParent(), false);
                        }
                        mAdapter.removeAllFooterView();
                        mAdapter.addFooterView(notLoadingView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mAdapter.loadComplete();
                    if (notLoadingView == null) {
                        notLoadingView = getLayoutInflater().inflate(com.chad.library.R.layout.not_loading, (ViewGroup) rv_information_comment_list.getParent(), false);
                    }
                    mAdapter.removeAllFooterView();
                    mAdapter.addFooterView(notLoadingView);
                }
            }
        });
    }

    /**
     * Passes the share fields to the share window before opening it, then routes the chosen
     * platform.
     */
    private void doShare() {
        shareUtils.setParams(share_title, share_content, share_img, share_href);

        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA platform, String mImage, String mTitle, String mContent, String mAction) {
                // The MORE entry doubles as the favourite toggle; every other platform starts a
                // real share reporting to umShareListener.
                if (platform == SHARE_MEDIA.MORE) {//收藏
                    doCollect();
                } else {
                    ShareUtilsNew.onShare(platform, InformationDetailActivity.this, mImage, mTitle, mContent, mAction, umShareListener);
                }
            }
        });
    }

    /**
     * 执行收藏操作，优先判断是否已收藏
     */
    private void doCollect() {
        if (is_artical_collect) {//如果收藏了的话,就删除收藏
            deleteCollect();
        } else {//首先判断 有没有登录，如果没有登录就先登录
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("username", SharePreUtil.getString(mContext, "username", ""));
                param.put("item_gid", contentId);
                param.put("url", share_href);
                param.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                param.put("title", share_title);
                // item_gid has already been put with the old value, so this fallback reaches only
                // channelid and every later use of contentId, since the field itself is
                // reassigned.
                if (CommonUtils.isNull(contentId)) {
                    contentId = "1167996";
                }
                param.put("channelid", contentId);
                param.put("site", "53");
                Utils.OkhttpGet().url(NetApi.URL_FAVOR).params(param).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("收藏失败");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        int status = Utils.getErrcode(s);
                        String message = Utils.getErrMsg(s);
                        showToast(message);
                        if (status == 1) {
                            is_artical_collect = true;
                            shareUtils.setCollectTrue(true);
                            iv_collect.setImageResource(R.mipmap.collection_choosed);
                        } else {
                            is_artical_collect = false;
                            shareUtils.setCollectTrue(false);
                            iv_collect.setImageResource(R.mipmap.collection_unchoosed);
                        }

                    }
                });
            } else {
                // Without a login, nothing is sent and the login screen opens; the user must tap
                // favourite again afterwards.
                Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginNewActivity.class));
            }
        }
    }

    /**
     * Tag handler passed to the image-loading pass of flushUi; it keeps a running image index
     * across every tag it handles.
     */
    public class MyTagHandler implements Html.TagHandler {
        private int index = 0;
        private Context mContext;

        public MyTagHandler(Context context) {
            mContext = context.getApplicationContext();
        }

        /**
         * 针对img标签特殊处理，添加ClickableImage标签
         */
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Only img tags are handled, and the name is lowercased so IMG and img match.
            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                int len = output.length();
                // Needs an ImageSpan on the last character of the output; with none the [0] access
                // throws.
                String imgURL = output.getSpans(len - 1, len,
                        ImageSpan.class)[0].getSource();
                output.setSpan(new
                                ClickableImage(mContext, imgURL, index),
                        len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // index numbers images in the order they are handled, e.g. the third image gets
                // position 2.
                index++;
            }
        }

        /**
         * Span laid over an image's character that carries its URL and position.
         */
        private class ClickableImage extends ClickableSpan {

            private String url;
            private Context context;
            private int position;

            public ClickableImage(Context context, String url, int position) {
                this.context = context;
                this.url = url;
                this.position = position;
            }


            @Override
            public void onClick(View widget) {
            }
        }
    }

    /**
     * Sends the session and contentId as both item_gid and gid by POST to remove the favourite.
     */
    private void deleteCollect() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        param.put("item_gid", contentId);
        param.put("gid", contentId);
        Utils.OkhttpPost().url(NetApi.DELETE_COLLECT_URL).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("删除收藏失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                int status = Utils.getErrcode(s);
                String message = Utils.getErrMsg(s);
                showToast(message);

                // Only status 1 clears the saved state; any other code leaves it, with the
                // server's message still shown.
                if (status == 1) {
                    is_artical_collect = false;
                    shareUtils.setCollectTrue(false);
                    iv_collect.setImageResource(R.mipmap.collection_unchoosed);
                }
            }
        });

    }

    /**
     * Wires the keyboard send action to comment submission and makes a touch on the comment list
     * close the keyboard and emoji panel.
     */
    @Override
    public void initListener() {
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
//隐藏软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
//提交评论
                    submitComment("");
                    // Cleared only after submitComment has read the text, since it takes the
                    // comment from et_comment.
                    et_comment.setText("");
                    et_comment.clearFocus();
                }
                // Returning false leaves the action unconsumed, so the default handling still
                // runs.
                return false;
            }
        });

        rv_information_comment_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Only the first touch of a gesture hides the input; moves and releases pass
                // through.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideGVemoji();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
//隐藏软键盘
                        imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
                        break;

                }
                // Returning false lets the list go on scrolling and handling clicks.
                return false;
            }
        });
    }

    /**
     * Resizes the comment box to its line count, capped at four lines, after every edit.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//变化后的文本

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s.toString().trim();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            temp.length();
            // Example with mInputHeight 40px: one line gives 40, three lines give 120, six lines
            // are capped at 160.
            int lineCount = et_comment.getLineCount();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) et_comment.getLayoutParams();
            if (lineCount <= 1) {
                params.height = mInputHeight;
                et_comment.setLayoutParams(params);
            }
            // This check runs after the one-line check, so for lineCount 1 both set the same
            // height.
            if (lineCount <= 4) {
                params.height = mInputHeight * lineCount;
                et_comment.setLayoutParams(params);
            } else {
                params.height = mInputHeight * 4;
                et_comment.setLayoutParams(params);
            }

        }
    };

    /**
     * Posts the typed comment if the text isn't blank and the user is logged in, otherwise shows a
     * toast and may open the login screen; the parent argument isn't read, as secondComment is
     * sent.
     */
    private void submitComment(String parent) {
        if (!et_comment.getText().toString().trim().equals("")) {
            // Overwrites the field that held the article HTML, so after this content holds the
            // comment text.
            content = et_comment.getText().toString();

            // The login state, session ID and user ID all come from shared preferences.
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, String> param = new HashMap<String, String>();
                LogUtil.i(InformationDetailActivity.class.getSimpleName(), content + "youyouyou");
                param.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                param.put("title", share_title);
                param.put("url", share_href);
                param.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                param.put("item_gid", contentId);
                // When the text begins with a reply's commentName, only the part after the first
                // colon is sent. If there is no colon, indexOf gives -1, +1 makes 0, and the whole
                // text is kept.
                if (!commentName.isEmpty() && content.startsWith(commentName)) {
                    content = content.substring(content.indexOf(":") + 1);
                }
                param.put("content", content);
                // An empty secondComment posts the comment with an empty parent.
                param.put("parent", secondComment);
                //在这里提交评论到服务器
                Utils.OkhttpPost().url(NetApi.URL_COMMENT).params(param).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("评论失败");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        // The box is emptied on any server reply, even when the status shows
                        // failure.
                        et_comment.setText("");
                        int status = Utils.getErrcode(s);
                        String message = Utils.getErrMsg(s);
                        showToast(message);
                        if (status == 1) {
                            //评论成功，向服务器端获取该条咨询的评论信息
                            getRefreshData(contentId);
                        }
                        // The count is refreshed after every reply, while the list is reloaded
                        // only on status 1.
                        queryArticalComment(contentId);
                    }
                });
            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginNewActivity.class));
            }
//提交评论之后隐藏软键盘
            Utils.toggleSoftInput(this);
        } else {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Hides the panel if shown; otherwise closes the keyboard and shows the panel 100 ms later.
     */
    protected void onToggleInputEmoji() {
        if (gv_emoji.getVisibility() == View.VISIBLE) {
            gv_emoji.setVisibility(View.GONE);
        } else {
            EmojiUtil.hideInputMethod(et_comment);
            // The delay is posted to the handler from Utils.getHandler, so visibility changes
            // after the hide request has been made.
            Utils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gv_emoji.setVisibility(View.VISIBLE);
                }
            }, 100);
        }
    }

    private void hideGVemoji() {
    }


    /**
     * 数据源
     *
     * @return
     */
    private List<String> setData() {
        List<String> list = new ArrayList<String>();
        list.add("人之健康与否无非在于气血，津液，精血，所以食为主");
        list.add("人之健康与否无非在于气血，津液，精血。");
        return list;
    }

    /**
     * Hides the base activity's header and shows the header back button, and records both in
     * static flags on Constants that other screens read.
     */
    @Override
    public void isSubHideHead() {
        subHideHead(true);
        Constants.ISHASHEAD = false;

        subHideHeadBack(false);
        Constants.ISHASHEADBACK = true;
    }

    @Override
    public void onSubFinish() {

    }

    /**
     * Passes activity results on to UMShareAPI so the share SDK gets results from the platform
     * apps it opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideGVemoji();
    }


    /**
     * Both share buttons, the one in the page and the one in the top bar, go to doShare.
     */
    @OnClick({R.id.iv_back, R.id.rL_message_counnt, R.id.iv_collect, R.id.iv_share, R.id.iv_top_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rL_message_counnt:
                jumpToCommentDetail();
                break;
            case R.id.iv_collect:
                doCollect();
                break;
            case R.id.iv_share:
            case R.id.iv_top_share:
                doShare();
                break;
        }
    }

    /**
     * Opens the comment detail screen with the same NewsBean this screen was started with.
     */
    public void jumpToCommentDetail() {
        Intent intent = new Intent(mContext, CommentFirDetailActivity.class);
        intent.putExtra("newsBean", newsBean);
        mContext.startActivity(intent);
    }
}
