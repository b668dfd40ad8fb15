package tide.juyun.com.ui.fragment;

import android.support.design.widget.AppBarLayout;

import calberia.app.wdtv.R;

/**
 * The community home with its head in a collapsing app bar and MultiScrollFragment's feed tabs
 * (a MagicIndicator) pinned under it; otherwise as CommunitySecondFrag.
 */
public class CoordCommunityFragment extends CommunitySecondFrag {
    AppBarLayout appBarLayout;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_coord_community;
    }

    @Override
    void initAdapter() {
        // Only the MagicIndicator follows the pager here. The parent's two TabLayouts are never
        // attached to it.
        viewpager.setAdapter(new ChannelsAdapter(getChildFragmentManager()));
        initMagicIndicator();
    }
}
