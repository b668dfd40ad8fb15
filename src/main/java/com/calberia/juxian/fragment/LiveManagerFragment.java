/*
 * Hosts three tabs (live, video, and picture-and-text) over a ViewPager whose pages are child
 * fragments. A tab tap calls selectTab, which marks that tab and switches the pager without
 * animation. A swipe reaches onPageSelected, which marks the matching tab, so both paths keep the
 * tabs and pages in step. TabPagerAdapter asks getFragment for a page only when it needs one, and
 * takes its page count from the length of the fragments array.
 */
package com.calberia.juxian.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.bean.ColumnBean;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.view.LoadingView;

import java.util.List;

public class LiveManagerFragment extends BaseFragment2 implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String KEY_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    TextView tabLive;
    TextView tabVideo;
    TextView tabText;
    TextView tabExtra;

    ManagerLiveFragment liveListFragment;
    View rootView;
    HomeActivity homeActivity;
    List<ColumnBean> columns;
    ColumnBean column;
    FragmentTransaction transaction;
    ViewPager viewPager;
    private TextView[] tabs;
    private ListView listView;
    private LoadingView loadingView;
    private ManagerLiveFragment.ColumnAdapter columnAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The length of three sets the pager's page count through getCount. getFragment fills the
     * slots.
     */
    private Fragment[] fragments = new Fragment[3];
    private int page = 1;
    private String TAG = "LiveManagerFragment";
    /**
     * -1 means no tab has been chosen yet. onCreateView resets it for each new view, so the first
     * selectTab(0) is not skipped.
     */
    private int selectedIndex = -1;

    public LiveManagerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        selectedIndex = -1;
        rootView = inflater.inflate(R.layout.juxian_fragment_live_manager, container, false);
        LogUtils.i(TAG, "onCreateView");

        homeActivity = (HomeActivity) getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        bindTabClicks();
        // This runs last because selectTab needs both the tabs array and the pager with its
        // adapter.
        selectTab(0);
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "------->onResume");
    }

    /**
     * A new fragment for each call, so no fragment outlives the activity that shows it.
     */
    public static LiveManagerFragment getInstance() {
        return new LiveManagerFragment();
    }

    private void initViews(View rootView) {
        tabs = new TextView[]{(TextView) rootView.findViewById(R.id.tv_manager_live),
                (TextView) rootView.findViewById(R.id.tv_manager_video),
                (TextView) rootView.findViewById(R.id.tv_manager_text)};
        tabs[0].setSelected(true);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // This keeps the tab highlight in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(this);
    }

    private void bindTabClicks() {
        for (TextView tab : tabs)
            tab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // The tabs are matched by view id, and each tab's index is also its page index. For
            // example, tv_manager_video is index 1, which opens the video page.
            if (tabs[i].getId() == v.getId()) {
                selectTab(i);
                break;
            }
        }
    }

    private void selectTab(int index) {
        if (index == selectedIndex)
            return;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(index == i);
        }
        // false switches pages without a smooth scroll. onPageSelected still fires when the page
        // changes and sets the tab highlight again.
        viewPager.setCurrentItem(index, false);
    }

    /**
     * Called by the adapter only when it has no fragment for a page; each slot is filled with a new
     * fragment for that page.
     */
    private Fragment getFragment(int index) {
        // The pager asks only for indexes 0 to 2, because getCount returns the array length of
        // three.
        switch (index) {
            case 0:
                fragments[index] = ManagerLiveFragment.getInstance();
                break;
            case 1:
                fragments[index] = VideoFragment.getInstance();
                break;
            case 2:
                fragments[index] = PicTextFragment.getInstance();
                break;
            default:
                break;
        }
        return fragments[index];
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (TextView tab : tabs) {
            tab.setSelected(false);
        }

        // position runs from 0 to 2 and matches the tabs array, since tabs and fragments both have
        // three entries.
        tabs[position].setSelected(true);
        LogUtils.e("选择的是：", position + "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

}
