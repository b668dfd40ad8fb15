/*
 * Shows a single photo full screen with a zoom transition from the thumbnail the caller tapped.
 * initView reads the image URL and the thumbnail's size and screen position from the intent, and
 * sizes the image view to the screen width. On the view's first pre-draw it computes the scale and
 * offset that map the view back onto the thumbnail, then animates to full size while the black
 * background fades in. A tap or back press plays the reverse animation and then finishes with no
 * window transition, while the image itself arrives separately from Glide.
 */
package tide.juyun.com.ui.activitys;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.ui.view.TouchImageView;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.StatusBarUtil;
import calberia.app.wdtv.R;

public class CommunityPhotoPreActivity extends BaseActivity {
    private TouchImageView showPhotoImg;
    private String url;
    private Drawable mBackground;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Offset and scale that place the full-size view over the thumbnail; they are set once in
     * onPreDraw and reused by both the enter and the exit animation.
     */
    private int mTop;
    private int mLeft;
    private float mScaleX;
    private float mScaleY;
    int left,top,mOriginCenterX,mOriginCenterY;
    float x;
    private int width;
    private int height;
    private RelativeLayout mLayout;
    private String pwidth;
    private String pHeight;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    private static final String TAG="CommunityPhotoPreActivi";
    @Override
    public int setLayoutId() {
        return R.layout.activity_community_photo_pre;
    }

    @Override
    public void init() {
        StatusBarUtil.setTranslucentForImageView(this, iv_photo);
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        url = intent.getStringExtra("photo");
        width = intent.getIntExtra("width", 0);
        height = intent.getIntExtra("height", 0);
         x= width / height;
        // The screen size has to be read before showImageSize, which lays the view out against it.
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        showPhotoImg = (TouchImageView) findViewById(R.id.iv_photo);
        left = getIntent().getIntExtra("locationX", 0);
        top = getIntent().getIntExtra("locationY", 0);
        // The w and h extras are the image's pixel size as decimal strings; showImageSize parses
        // them with Integer.valueOf, which throws if either is missing or not a number.
        pwidth = getIntent().getStringExtra("w");
        pHeight = getIntent().getStringExtra("h");
        showImageSize();
        mLayout = (RelativeLayout) findView(R.id.id_layout);
        mBackground = new ColorDrawable(getResources().getColor(R.color.black));
        mLayout.setBackground(mBackground);
        // The view's final on-screen position and size are only known after layout, so the
        // transition is set up just before the first draw.
        showPhotoImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes this setup run once; otherwise every redraw
                // would restart the enter animation.
                showPhotoImg.getViewTreeObserver().removeOnPreDrawListener(this);

                mOriginCenterX = left + width / 2;
                mOriginCenterY = top + height / 2;

                int[] location = new int[2];
                showPhotoImg.getLocationOnScreen(location);

                mLeft = left - location[0];
                mTop = top - location[1];

                // Example: a 270 px wide thumbnail and a 1080 px wide view give mScaleX 0.25; if
                // the thumbnail's left edge is at 40 and the view sits at x 0, mLeft is 40.
                mScaleX = width * 1.0f / showPhotoImg.getWidth();
                mScaleY = height * 1.0f / showPhotoImg.getHeight();
                LogUtil.e("zgy", "========resId========" + showPhotoImg.getWidth());
                LogUtil.e("zgy","========resId========" + mScaleY);


                activityEnterAnim();

                return true;
            }
        });
        // Download and decoding run apart from the animation, so the transition can play on an
        // empty view until the bitmap is set.
        Glide.with(this).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath(), getBitmapOption(1));
                showPhotoImg.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * An inSampleSize of 1 decodes at full resolution; System.gc only asks the runtime for a
     * collection before the large allocation.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        showPhotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityExitAnim(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(0, 0);
                    }
                });
            }
        });
    }
    private void showImageSize() {
        ViewGroup.LayoutParams para = showPhotoImg.getLayoutParams();
        LogUtil.e(TAG,"layout height0: "+ para.height);
        LogUtil.e(TAG,"layout width0: "+ para.width);
        int width_p, height_p;
        width_p = Integer.valueOf(pwidth);
        height_p = Integer.valueOf(pHeight);
        LogUtil.e(TAG,"layout height0: "+ height_p);
        LogUtil.e(TAG,"layout width0: "+ width_p);
        // Worked case: a 1000x500 image on a 1080x1920 screen gives a ratio of 0.5 and a tHeight
        // of 540, below the limit of 1920*2/3 = 1280, so the view becomes 1080x540 with
        // FIT_CENTER.
        float ratio = (float)height_p/width_p;
        para.width = mScreenWidth;
        int tHeight=(int)(mScreenWidth*ratio);
        // images taller than two thirds of the screen fill it and get cropped
        if(tHeight>mScreenHeight*2/3){
            para.height = mScreenHeight;
            showPhotoImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            para.height = tHeight;
            showPhotoImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        showPhotoImg.setLayoutParams(para);

    }

    private void activityEnterAnim(){
        // The pivot sits at the top-left so that scaling keeps the view's left and top edges
        // fixed, matching offsets measured between top-left corners.
        showPhotoImg.setPivotX(0);
        showPhotoImg.setPivotY(0);
        showPhotoImg.setScaleX(mScaleX);
        showPhotoImg.setScaleY(mScaleY);
        showPhotoImg.setTranslationX(mLeft);
        showPhotoImg.setTranslationY(mTop);

        showPhotoImg.animate()
                .scaleX(1)
                .scaleY(1)
                .translationX(0)
                .translationY(0)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        // The background fade lasts 300 ms, longer than the 200 ms image move, so it is still
        // changing briefly after the photo settles.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mBackground,"alpha",0,255);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    private void activityExitAnim(final Runnable runnable){
        showPhotoImg.setPivotX(0);
        showPhotoImg.setPivotY(0);
        // finish is deferred to withEndAction so the activity closes only after the photo has
        // shrunk back onto the thumbnail; overridePendingTransition(0, 0) then suppresses the
        // default window animation.
        showPhotoImg.animate()
                .scaleX(mScaleX)
                .scaleY(mScaleY)
                .translationX(mLeft)
                .translationY(mTop)
                .withEndAction(runnable)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mBackground,"alpha",255, 0);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    /**
     * Back runs the same exit animation as a tap instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        activityExitAnim(new Runnable() {
            @Override
            public void run() {
                CommunityPhotoPreActivity.this.finish();
                overridePendingTransition(0,0);
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        // Page start and end use the same label so the statistics service can pair them.
        StatService.onPageEnd(this, "单图浏览");
    }
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "单图浏览");
    }
}
