/*
 * Rebuilds its entire view tree from the adapter whenever the adapter, its data or the adjust mode
 * changes. After each layout it measures every title into PositionData and hands that list to the
 * indicator. The pager callbacks forward page motion: scroll events recolour titles, move the
 * indicator and scroll the row, while selection marks one title selected. The selected index and
 * the last scroll point are kept across rebuilds and clamped to the new title count.
 */
package tide.juyun.com.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigator showing one title per adapter item in a row, with the adapter's indicator under them;
 * the row scrolls horizontally unless adjust mode makes the titles share the width.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private float mScrollPivotX = 0.5f;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    /**
     * Filled only in onLayout, because title bounds exist only after layout. It is empty between a
     * rebuild and the next layout, and scrollToPosition does nothing while it is empty.
     */
    private final List<PositionData> mPositions = new ArrayList<>();

    /**
     * mSelectedIndex picks the selected title. mScrollPosition and mScrollOffset hold the latest
     * scroll point, so onLayout can replay it to the indicator and the row after a rebuild.
     */
    private int mSelectedIndex;
    private int mScrollPosition;
    private float mScrollOffset;

    /**
     * Registered on the current adapter so that any change to its data rebuilds the navigator.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Returning early for the same adapter avoids registering the observer twice and a
        // needless rebuild.
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            // The old adapter is unregistered first so its later changes no longer rebuild this
            // view.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        notifyDataSetChanged();
    }

    /** true: titles share the navigator's width equally; false (default): the row scrolls. */
    public void setAdjustMode(boolean adjustMode) {
        if (mAdjustMode == adjustMode) {
            return;
        }
        mAdjustMode = adjustMode;
        notifyDataSetChanged();
    }

    /**
     * Where, as a fraction of the navigator's width, a scrolling row keeps the selected title's
     * centre (0.5 = middle).
     */
    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    /** Rebuilds all titles and the indicator from the adapter, keeping the selected index. */
    @Override
    public void notifyDataSetChanged() {
        // Old views and references are all dropped, and the positions are cleared, so stale bounds
        // are never used before the next layout fills them again.
        removeAllViews();
        mScrollView = null;
        mTitleContainer = null;
        mIndicator = null;
        mPositions.clear();

        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        // In adjust mode the content fills the navigator directly. Otherwise it sits in a
        // HorizontalScrollView whose fillViewport stretches the content to the viewport width when
        // the titles are narrower than it.
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (mAdapter != null) {
            // The indicator is added before the title container, so it is drawn beneath the
            // titles. An indicator that is not a View still gets its calls but is never shown.
            mIndicator = mAdapter.getIndicator(context);
            if (mIndicator instanceof View) {
                content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }

        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(
                mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            if (title instanceof View) {
                // Adjust mode gives each title width 0 and weight 1, so 4 titles in a 400-pixel
                // row get 100 pixels each; otherwise each title keeps its own width. A title that
                // is not a View is skipped and takes no slot.
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }

        // Clamps the kept state to the new count. For example, with index 4 selected and only 3
        // titles now, the index becomes 2. An empty adapter resets all three values to 0.
        if (count > 0) {
            mSelectedIndex = Math.min(mSelectedIndex, count - 1);
            if (mScrollPosition > count - 1) {
                mScrollPosition = count - 1;
                mScrollOffset = 0f;
            }
        } else {
            mSelectedIndex = 0;
            mScrollPosition = 0;
            mScrollOffset = 0f;
        }
        updateSelection();
        // The coming layout pass runs onLayout, which supplies the positions for the new titles.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // After the children are placed, the title bounds are read and sent to the indicator. The
        // last scroll point is then replayed with 0 pixels, so a rebuild or resize leaves the
        // indicator where the pager is.
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            mPositions.add(positionOf(mTitleContainer.getChildAt(i)));
        }
        if (mIndicator != null) {
            // The indicator gets a copy, so clearing mPositions on the next layout does not change
            // the list it holds.
            mIndicator.onPositionDataProvide(new ArrayList<>(mPositions));
            mIndicator.onPageScrolled(mScrollPosition, mScrollOffset, 0);
        }
        scrollToPosition();
    }

    /** Bounds of a title in the content's coordinates; the content span is the centred text width. */
    private static PositionData positionOf(View title) {
        // Text wider than the space is capped to that space; a title that is not a TextView uses
        // its full bounds. For example, a title from 100 to 300 with padding 10 on each side and
        // text 80 wide gives available 180, centre 200 and content from 160 to 240.
        int l = title.getLeft();
        int r = title.getRight();
        int contentLeft = l;
        int contentRight = r;
        if (title instanceof TextView) {
            TextView tv = (TextView) title;
            CharSequence text = tv.getText();
            float textWidth = text == null ? 0f : tv.getPaint().measureText(text.toString());
            int available = r - l - tv.getPaddingLeft() - tv.getPaddingRight();
            int width = (int) Math.min(textWidth, Math.max(available, 0));
            int center = l + tv.getPaddingLeft() + Math.max(available, 0) / 2;
            contentLeft = center - width / 2;
            contentRight = contentLeft + width;
        }
        return new PositionData(l, title.getTop(), r, title.getBottom(), contentLeft, contentRight);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) {
            return;
        }
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mTitleContainer.getChildAt(i);
            // Children that are not titles are skipped but still counted, so each index keeps
            // matching its page position.
            if (!(child instanceof IPagerTitleView)) {
                continue;
            }
            IPagerTitleView title = (IPagerTitleView) child;
            // For example, offset 0.3 moving from page 2 to page 3 gives title 2 onLeave 0.3 and
            // title 3 onEnter 0.3. Every other title gets onLeave 1, which fully resets it.
            if (i == position) {
                title.onLeave(i, count, positionOffset);
            } else if (i == position + 1) {
                title.onEnter(i, count, positionOffset);
            } else {
                title.onLeave(i, count, 1f);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToPosition();
    }

    @Override
    public void onPageSelected(int position) {
        // Selection only recolours the titles; moving the row is left to onPageScrolled.
        mSelectedIndex = position;
        updateSelection();
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    private void updateSelection() {
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mTitleContainer.getChildAt(i);
            if (child instanceof IPagerTitleView) {
                if (i == mSelectedIndex) {
                    ((IPagerTitleView) child).onSelected(i, count);
                } else {
                    ((IPagerTitleView) child).onDeselected(i, count);
                }
            }
        }
    }

    /** In a scrolling row, keeps the current scroll point's title centre at the pivot. */
    private void scrollToPosition() {
        // Does nothing in adjust mode, where there is no scroll view, and before the first layout.
        if (mScrollView == null || mPositions.isEmpty()) {
            return;
        }
        int last = mPositions.size() - 1;
        // The position is clamped to the titles, and at the last title the next centre is that
        // same title, so the row never aims beyond the end.
        int index = Math.max(0, Math.min(mScrollPosition, last));
        float from = mPositions.get(index).centerX();
        float to = mPositions.get(Math.min(index + 1, last)).centerX();
        float center = from + (to - from) * mScrollOffset;
        // For example, centres 500 and 700, offset 0.25, width 400 and pivot 0.5 give centre 550
        // and scroll x 350. HorizontalScrollView clamps scrollTo values that fall outside its
        // range.
        mScrollView.scrollTo((int) (center - mScrollView.getWidth() * mScrollPivotX), 0);
    }
}
