/*
 * Runs the photo-set page for a NewsBean. The article request returns a JSON array with one object
 * per picture. Each object supplies its picture, its text and the title, and the pager, the
 * caption and the "n/N" counter all read from the shared pictures list. Collecting, the comment
 * count and opening comments go through one ArticleActions. Its collect callback updates
 * SharePanel's state, and the panel's collect entry calls back into onClick.
 */
package tide.juyun.com.ui.activitys;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.manager.ArticleActions;
import tide.juyun.com.manager.CommentField;
import tide.juyun.com.share.SharePanel;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * The 图集 page of an item (doc_type "2"), opened with it as "newsBean": the article address gives
 * one object per picture, each shown as a page with its text and the "n/N" counter; collect,
 * share, the comment field and the comment count, whose tap opens the comments.
 */
public class PhotoDetailActivity extends BaseActivity {
    TextView mTitleTv;
    TextView size;
    View layou_title_bar;
    RelativeLayout rl_share;
    EditText et_comment;
    TextView tv_message_count;
    ImageView iv_collect;
    LinearLayout ll_comment;
    private ViewPager vp_photo;
    private TextView tv_photo_text;
    /**
     * Filled once by the article request; the adapter's count, the counter and sharing all read
     * it.
     */
    private final List<JSONObject> pictures = new ArrayList<>();
    private NewsBean newsBean;
    private String contentId;
    private SharePanel sharePanel;
    private ArticleActions actions;

    @Override
    public int setLayoutId() {
        return R.layout.activity_photo_detail;
    }

    @Override
    public void init() {
        // The "newsBean" extra is required: its title is read a few lines below.
        newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        vp_photo = (ViewPager) findViewById(R.id.vp_photo);
        tv_photo_text = (TextView) findViewById(R.id.tv_photo_text);
        mTitleTv.setText(newsBean.getTitle());
        actions = new ArticleActions(this, newsBean);
        contentId = actions.contentId;
        // Keeps the share panel's collect state equal to the article's state after each change;
        // sharePanel is only read when the callback fires, which is after it is assigned below.
        actions.setOnCollectListener(new ArticleActions.OnCollectListener() {
            @Override
            public void onCollect(boolean collected) {
                sharePanel.shareUtils.setCollectTrue(collected);
            }
        });
        // The panel's collect action goes through onClick(iv_collect), so it takes the same path
        // as tapping the icon.
        sharePanel = new SharePanel(this, new Runnable() {
            @Override
            public void run() {
                onClick(iv_collect);
            }
        });
    }

    @Override
    public void initView() {
        vp_photo.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new ImageView added to the container; destroyItem removes it
                // again when the pager drops the page.
                ImageView picture = new ImageView(container.getContext());
                Utils.loadingImage(picture, pictures.get(position).optString("photo"));
                container.addView(picture);
                return picture;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }

    @Override
    public void initData() {
        actions.queryCollect(iv_collect);
        actions.showCommentCount(tv_message_count);
        Utils.OkhttpGet().url(NetApi.ARTICLE_DETAIL).addParams("article_id", contentId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，加载失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                try {
                    // The answer must be a top-level JSON array. If parsing fails partway, the
                    // objects read so far stay, the toast appears, and the adapter is still
                    // refreshed.
                    JSONArray array = new JSONArray(s);
                    for (int i = 0; i < array.length(); i++) {
                        pictures.add(array.getJSONObject(i));
                    }
                } catch (Exception e) {
                    showToast("数据有误");
                }
                vp_photo.getAdapter().notifyDataSetChanged();
                // Once pictures exist, the bar title changes from the item's title to the first
                // picture's title.
                if (!pictures.isEmpty()) {
                    mTitleTv.setText(pictures.get(0).optString("title"));
                    showPicture(0);
                }
            }
        });
    }

    private void showPicture(int position) {
        // For position 2 of 5 pictures the counter reads "3/5".
        size.setText((position + 1) + "/" + pictures.size());
        tv_photo_text.setText(pictures.get(position).optString("content"));
    }

    @Override
    public void initListener() {
        // CommentField refreshes the comment count after a comment is sent.
        et_comment.setOnEditorActionListener(new CommentField(actions, new Runnable() {
            @Override
            public void run() {
                actions.showCommentCount(tv_message_count);
            }
        }));
        vp_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPicture(position);
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_share:
            case R.id.iv_share:
                // Sharing uses the first picture's fields, and each missing key falls back to the
                // NewsBean value. With no pictures loaded, an empty object makes every fallback
                // apply.
                JSONObject first = pictures.isEmpty() ? new JSONObject() : pictures.get(0);
                sharePanel.show(first.optString("title", newsBean.getTitle()), first.optString("summary"),
                        first.optString("photo", newsBean.getPhoto()), first.optString("shareurl", newsBean.getContentUrl()));
                break;
            case R.id.iv_collect:
                actions.toggleCollect(iv_collect);
                break;
            case R.id.rL_message_counnt:
                actions.openComments();
                break;
        }
    }
}
