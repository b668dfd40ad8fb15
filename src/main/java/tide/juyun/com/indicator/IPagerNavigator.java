package tide.juyun.com.indicator;

/** Content of a {@link MagicIndicator}: receives the ViewPager page events the indicator forwards. */
public interface IPagerNavigator {

    /**
     * The arguments arrive unchanged from ViewPager's OnPageChangeListener, through
     * MagicIndicator.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Rebuilds the navigator's views from its data. */
    void notifyDataSetChanged();
}
