package tide.juyun.com.base;

import android.support.v4.app.Fragment;

/**
 * A page with an empty state: a tap on the empty picture goes to the listener set here.
 */
public abstract class NetworkSuperFragment extends Fragment {
    private OnSubEmptyClickInterface onSubEmptyClick;

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null removes it.
     */
    public void onSetSubEmptyClick(OnSubEmptyClickInterface onSubEmptyClick) {
        this.onSubEmptyClick = onSubEmptyClick;
    }

    protected void onEmptyClicked() {
        // With no listener set, a tap on the empty picture does nothing.
        if (onSubEmptyClick != null) {
            onSubEmptyClick.onSubEmptyClick();
        }
    }

    public interface OnSubEmptyClickInterface {
        void onSubEmptyClick();
    }
}
