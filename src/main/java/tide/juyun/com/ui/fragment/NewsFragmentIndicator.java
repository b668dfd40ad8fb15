package tide.juyun.com.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * The first bottom tab's news page; the same page as the other channel tabs.
 */
public class NewsFragmentIndicator extends NewsFragmentIndicatorOther {

    public static Fragment getInstance(int position, String listUrl, boolean isCompany) {
        // Takes the same position, list address and company flag as the other channel tabs. Only
        // the class differs.
        return withArguments(new NewsFragmentIndicator(), position, listUrl, isCompany);
    }
}
