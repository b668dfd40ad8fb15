package tide.juyun.com.indicator;

import android.support.v4.view.ViewPager;

/** Binds a {@link MagicIndicator} to a ViewPager so the indicator follows the pager's pages. */
public final class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    /**
     * Adds a page change listener to the pager that forwards every page event to the indicator,
     * and shows the pager's current page on the indicator right away.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // Each call adds another listener. Binding the same pair twice forwards every event twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The listener only hears later changes, so the current page is pushed by hand. Selection
        // comes first, then a scroll at offset 0 so the line sits under that page.
        int current = viewPager.getCurrentItem();
        magicIndicator.onPageSelected(current);
        magicIndicator.onPageScrolled(current, 0f, 0);
    }
}
