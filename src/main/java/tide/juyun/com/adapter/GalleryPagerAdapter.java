package tide.juyun.com.adapter;

import android.support.v4.view.PagerAdapter;

/**
 * A banner gallery's pager adapter. MultiScrollFragment only declares a field of this type and
 * pages its banner with its own adapter, so no member is used and nothing makes one.
 */
public abstract class GalleryPagerAdapter extends PagerAdapter {
}
