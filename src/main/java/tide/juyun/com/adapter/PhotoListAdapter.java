/*
 * Lists album photos in item_me_list rows. A tap on a photo starts CommunityPhotoPreActivity with
 * the photo path, the tapped view's on-screen position and size, and the picture's own width and
 * height as strings.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tide.juyun.com.bean.PhotoListBean;
import tide.juyun.com.ui.activitys.CommunityPhotoPreActivity;
import tide.juyun.com.utils.ImageUtils;

import calberia.app.wdtv.R;

/**
 * An album: each photo with its post's title and date; a tap on the photo opens it full screen,
 * growing from where it sits.
 */
public class PhotoListAdapter extends BaseQuickAdapter<PhotoListBean.PhotoListItem> {
    /**
     * The caller's context, used both to load images and to start the preview screen.
     */
    private final Context context;

    public PhotoListAdapter(Context context, List<PhotoListBean.PhotoListItem> data) {
        super(R.layout.item_me_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PhotoListBean.PhotoListItem item) {
        helper.setText(R.id.tv_item_title, item.title);
        helper.setText(R.id.tv_item_content, item.date);
        // The shared layout's photo view is forced visible, because every album row has a photo.
        helper.setVisible(R.id.iv_item_photo, true);
        ImageView photo = helper.getView(R.id.iv_item_photo);
        ImageUtils.GildeWithNoCacheByDpi(context, item.photo, photo);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] at = new int[2];
                // getLocationOnScreen fills at with the view's left and top in screen pixels;
                // these are sent as locationX and locationY.
                v.getLocationOnScreen(at);
                // The height is sent as at least 1, so an unmeasured view never sends 0. The
                // picture size travels as strings, so width 640 becomes "640".
                context.startActivity(new Intent(context, CommunityPhotoPreActivity.class).putExtra("photo", item.photo)
                        .putExtra("locationX", at[0]).putExtra("locationY", at[1])
                        .putExtra("width", v.getWidth()).putExtra("height", Math.max(1, v.getHeight()))
                        .putExtra("w", String.valueOf(item.width)).putExtra("h", String.valueOf(item.height)));
            }
        });
    }
}
