/*
 * Loads a news tip by its contentid and fills the title, date and text, then adds one tall picture
 * per photo below them. Tapping a picture passes its address, size and screen position to
 * CommunityPhotoPreActivity.
 */
package tide.juyun.com.ui.activitys;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.NewthingsBeanx;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * One news tip (extra "id", its contentID) from URL_NEWTHINGS_DETAIL: title, date, text and its
 * pictures; a picture opens full screen in CommunityPhotoPreActivity.
 */
public class NewthingsDetailActivity extends BaseActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_newthings_detail;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // The id extra is sent as the contentid query parameter.
        Utils.OkhttpGet().url(NetApi.URL_NEWTHINGS_DETAIL).addParams("contentid", "" + getIntent().getStringExtra("id"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，获取爆料失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                try {
                    // The "result" object is turned back into text and parsed into the bean. Any
                    // failure, such as a missing result or bad JSON, falls to the catch, which
                    // shows the server's message instead.
                    show(Utils.fromJson(new JSONObject(s).getJSONObject("result").toString(), NewthingsBeanx.class));
                } catch (Exception e) {
                    showToast(Utils.getErrMsg(s));
                }
            }
        });
    }

    private void show(NewthingsBeanx tip) {
        ((TextView) findViewById(R.id.tv_title)).setText(tip.getTitle());
        ((TextView) findViewById(R.id.tv_date)).setText(tip.getDate());
        ((TextView) findViewById(R.id.tv_content)).setText(tip.getContent());
        // Without a photo list, only the three texts are shown.
        if (tip.getPhotos() == null) {
            return;
        }
        LinearLayout photos = (LinearLayout) findViewById(R.id.ll_photos);
        for (final String photo : tip.getPhotos()) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each picture spans the full width at a fixed 200dp height, with an 8dp gap above it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(200));
            params.topMargin = Utils.dip2px(8);
            photos.addView(image, params);
            Utils.loadingImage(image, photo);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview receives the view's size and screen position as ints, and the
                    // size again as strings under "w" and "h".
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    Intent intent = new Intent(mContext, CommunityPhotoPreActivity.class);
                    intent.putExtra("photo", photo);
                    intent.putExtra("width", v.getWidth());
                    intent.putExtra("height", v.getHeight());
                    intent.putExtra("locationX", location[0]);
                    intent.putExtra("locationY", location[1]);
                    intent.putExtra("w", String.valueOf(v.getWidth()));
                    intent.putExtra("h", String.valueOf(v.getHeight()));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void initListener() {
        // finishOnTap comes from BaseActivity and closes the screen when iv_back is tapped.
        finishOnTap(R.id.iv_back);
    }
}
