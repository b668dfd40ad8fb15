package tide.juyun.com.indicator;

import java.util.List;

/** Decoration of a {@link CommonNavigator} (e.g. a line) that follows the selected title. */
public interface IPagerIndicator {

    /**
     * Same arguments as ViewPager's callback: positionOffset runs from 0 towards 1 as the pager
     * moves from position to position + 1.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Receives the bounds of every title, in the indicator's own coordinates, after each layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}
