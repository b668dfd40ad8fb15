package tide.juyun.com.indicator;

import android.content.Context;

/** Title that switches between normal and selected colour once a page scroll passes its half. */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        // The leaving title keeps the selected colour until half-way; at exactly 0.5 it already
        // turns normal.
        setTextColor(leavePercent >= 0.5f ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        // The entering title turns selected at exactly 0.5, the same point where the leaving one
        // turns normal, so only one title is coloured at a time.
        setTextColor(enterPercent >= 0.5f ? mSelectedColor : mNormalColor);
    }
}
