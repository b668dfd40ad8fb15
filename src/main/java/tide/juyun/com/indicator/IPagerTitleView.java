package tide.juyun.com.indicator;

/** One tab title of a {@link CommonNavigator}; told when it is selected and while pages scroll. */
public interface IPagerTitleView {

    /**
     * In every method here, index is this title's position and totalCount is the number of titles.
     */
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * Called while the pager scrolls away from this title's page; leavePercent goes from 0 (page
     * fully shown) to 1 (page fully gone).
     */
    void onLeave(int index, int totalCount, float leavePercent);

    /**
     * Called while the pager scrolls onto this title's page; enterPercent goes from 0 (page not
     * shown) to 1 (page fully shown).
     */
    void onEnter(int index, int totalCount, float enterPercent);
}
