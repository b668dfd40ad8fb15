package tide.juyun.com.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Container view that shows an {@link IPagerNavigator} and forwards ViewPager page events to it. */
public class MagicIndicator extends FrameLayout {

    private IPagerNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the shown navigator; a navigator that is a View is added filling this container. */
    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same navigator again is a no-op, so its view is not removed and re-added.
        if (mNavigator == navigator) {
            return;
        }
        // This removes every child, not only the previous navigator's view. A null navigator
        // leaves the container empty, and later events are dropped.
        removeAllViews();
        mNavigator = navigator;
        // A navigator that is not a View still receives events but shows nothing.
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Events that arrive before a navigator is set are dropped, not replayed.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }
}
