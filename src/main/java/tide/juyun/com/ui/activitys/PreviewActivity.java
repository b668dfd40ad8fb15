/*
 * Full-screen pager for browsing a list of image paths, opened at a given index. init reads the
 * paths, the start index, and the starting image's size and on-screen location from the Intent,
 * and closes at once if no paths arrive. initData then builds a pager adapter that gives each page
 * a BigPhotoFragment carrying the whole list, its index and that geometry. A counter shows the
 * current page. Single taps and the back key are handed to an EndCurrentImageListener registered
 * from outside rather than closing the screen directly. The activity registers with MyApplication
 * in init and unregisters in onDestroy.
 */
package tide.juyun.com.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.ui.fragment.BigPhotoFragment;
import tide.juyun.com.ui.view.lib.ChildViewPager;
import tide.juyun.com.utils.StatusBarUtil;

import calberia.app.wdtv.R;

public class PreviewActivity extends BaseActivity{

    private static final String TAG = "PreviewActivity";

    @BindView(R.id.view_pager) ChildViewPager view_pager;
    @BindView(R.id.tv_page) TextView tv_page;
    private PhotoPagerAdapter mPagerAdapter;
    /**
     * Image paths to show; the pager's page count follows the size of this list.
     */
    private ArrayList<String> mSelectedList;
    /**
     * Index of the page on display, first taken from the Intent and then updated on every page
     * change.
     */
    private int mPosition;
    /**
     * mLeft, mTop, width and height give the tapped image's location and size, and are passed
     * unchanged to every page fragment.
     */
    private int mLeft;
    private int mTop;
    private int width;
    private int height;
    private float mScaleX;
    private float mScaleY;
    private int mScreenWidth;
    private int mScreenHeight;
    @Override
    public int setLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    public void init() {
        MyApplication.getInstance().registerActivity(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black),0);
        Intent intent = getIntent();
        if (intent != null) {
            mSelectedList = (ArrayList<String>) intent.getSerializableExtra("selected_path_extra");
            mPosition = intent.getIntExtra("position_extra", 0);
            // With no paths there is nothing to page through, so the activity closes and skips the
            // rest of setup.
            if (mSelectedList == null || mSelectedList.isEmpty()) {
                finish();
                return;
            }
            mScreenWidth = getResources().getDisplayMetrics().widthPixels;
            mScreenHeight = getResources().getDisplayMetrics().heightPixels;
            width = intent.getIntExtra("width", 0);
            height = intent.getIntExtra("height", 0);
            mLeft = getIntent().getIntExtra("locationX", 0);
            mTop = getIntent().getIntExtra("locationY", 0);
            // Integer addition happens before string concatenation, so position 0 with 3 images
            // shows 1/3.
            tv_page.setText(mPosition + 1 + "/" + mSelectedList.size());
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved.
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        mPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        // The adapter is created here, after init has loaded mSelectedList, because getCount reads
        // that list.
        initDisplay();
    }

    @Override
    public void initListener() {
        // A single tap on the pager ends the preview through the registered listener, the same
        // path the back key takes.
        view_pager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(View v) {
                listener.onFinish();

            }
        });

    }
    @Override
    public void onBackPressed() {
        // Back does not call finish directly; closing is left to whatever registered through
        // setfinishOnclick.
        listener.onFinish();
    }
    private void initDisplay() {

        view_pager.setAdapter(mPagerAdapter);
        view_pager.invalidate();
        mPagerAdapter.notifyDataSetChanged();
        // Jumps to the image the caller opened with rather than to the first one.
        view_pager.setCurrentItem(mPosition);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the counter and mPosition in step with the page the user swiped to.
                tv_page.setText(position + 1 + "/" + mSelectedList.size());
                mPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen fragments and call getItem again, so each
     * call builds a fresh fragment from the current fields.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BigPhotoFragment fragment = (BigPhotoFragment) Fragment.instantiate(PreviewActivity.this,
                    BigPhotoFragment.class.getName());
            fragment.setPosition(position);
            fragment.setImages(mSelectedList);
            // Every page gets the same geometry, that of the image the preview was opened from.
            fragment.setImageMsg(width, height, mLeft, mTop);

            return fragment;
        }


        @Override
        public int getCount() {
            // Returns 0 while the list is null, so the pager then shows no pages.
            return mSelectedList == null ? 0 : mSelectedList.size();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().unregisterActivity(this);
    }

    public void setfinishOnclick(EndCurrentImageListener endCurrentImageListener) {
        listener=endCurrentImageListener;
    }

    /**
     * Set from outside through setfinishOnclick; both the tap handler and onBackPressed call it.
     */
    EndCurrentImageListener listener;

    /**
     * Lets the code that opened the preview decide how the preview ends.
     */
    public  interface EndCurrentImageListener{
        void onFinish();
    }

    @Override public void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"多图浏览");
    }

    @Override public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"多图浏览");
    }
}
