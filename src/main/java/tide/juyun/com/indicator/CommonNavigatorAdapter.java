package tide.juyun.com.indicator;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/** Supplies the titles and the indicator of a {@link CommonNavigator}. */
public abstract class CommonNavigatorAdapter {

    /**
     * Navigators subscribe here to hear notifyDataSetChanged. DataSetObservable allows several
     * observers, so one adapter can serve more than one navigator.
     */
    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** May return null for no indicator. */
    public abstract IPagerIndicator getIndicator(Context context);

    /** Makes the navigators using this adapter rebuild their titles and indicator. */
    public final void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    /**
     * Package-private, so only navigators in this package can subscribe. Registering an observer
     * twice, or unregistering one that is not registered, throws IllegalStateException.
     */
    final void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    final void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
