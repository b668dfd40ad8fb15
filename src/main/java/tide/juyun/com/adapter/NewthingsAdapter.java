package tide.juyun.com.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tide.juyun.com.bean.NewthingsBeanx;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * The news tips list: a row a tip with its title, date and first picture, in the news row's
 * layout. The caller's top list is never filled, so only the list itself is shown.
 */
public class NewthingsAdapter extends BaseQuickAdapter<NewthingsBeanx> {

    public NewthingsAdapter(Context context, List<NewthingsBeanx> topList, List<NewthingsBeanx> list) {
        // Only list becomes the adapter's data; topList and context are not kept.
        super(R.layout.item_news, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewthingsBeanx item) {
        helper.setText(R.id.tv_news_title, item.getTitle());
        helper.setText(R.id.tv_news_from, item.getDate());
        List<String> photos = item.getPhotos();
        // Only the first picture is shown; with no pictures the loader gets null.
        Utils.loadingImage((ImageView) helper.getView(R.id.iv_news_photo), photos == null || photos.isEmpty() ? null : photos.get(0));
    }
}
