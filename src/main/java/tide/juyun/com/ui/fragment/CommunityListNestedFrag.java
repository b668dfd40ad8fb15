package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import tide.juyun.com.adapter.HotPostAdapter;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.ui.activitys.SimpleNewsDetailActivity;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * One feed of the community home: the posts of its listUrl ({status, message, result:{list}}, 10
 * a page, "page" from 1) as cards, pull to refresh, more at the end. An answer with another status
 * (a feed that needs a session, for one) shows the server's message. A tap opens the post's page.
 */
public class CommunityListNestedFrag extends RecyclerViewMoreFragment {

    public static Fragment getInstance(CategoryMore categoryMore) {
        CommunityListNestedFrag fragment = new CommunityListNestedFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.LayoutManager newLayoutManager() {
        // Two columns of post cards.
        return new GridLayoutManager(mContext, 2);
    }

    @Override
    protected BaseQuickAdapter newAdapter() {
        return new HotPostAdapter(mContext, new ArrayList<CommunityListItemBean>());
    }

    @Override
    protected void onItemTap(int position) {
        // The cast holds only because newAdapter fills the list with CommunityListItemBean.
        CommunityListItemBean post = (CommunityListItemBean) adapter.getItem(position);
        NewsBean newsBean = new NewsBean();
        newsBean.setContentID(post.getContentid());
        newsBean.setContentUrl(post.getContenturl());
        newsBean.setTitle(post.getTitle());
        newsBean.setPhoto(post.getPhoto());
        Intent intent = new Intent(mContext, SimpleNewsDetailActivity.class);
        intent.putExtra("newsBean", newsBean);
        intent.putExtra("type", "news");
        startActivity(intent);
    }

    /** Each answer also takes away the hint the last one left. */
    @Override
    protected List parseList(String s) {
        adapter.removeAllFooterView();
        try {
            // Only status 1 is parsed. Any other status, a body without result.list, or malformed
            // JSON gives null, because parse errors are caught and dropped.
            if (Utils.getErrcode(s) == 1) {
                return new Gson().fromJson(new JSONObject(s).getJSONObject("result").getJSONArray("list").toString(),
                        new TypeToken<List<CommunityListItemBean>>() {
                        }.getType());
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void showEnd(String s, boolean end) {
        // The inflated root of not_data must be a TextView, or this cast fails.
        TextView hint = (TextView) View.inflate(mContext, R.layout.not_data, null);
        // When end is true, the last page has arrived. Otherwise the hint shows the server's
        // message from the same answer.
        if (end) {
            hint.setText(R.string.no_more_data);
        } else {
            hint.setText(Utils.getErrMsg(s));
        }
        // The hint is a footer, so it sits below the cards and is cleared by the next parseList.
        adapter.addFooterView(hint);
    }
}
