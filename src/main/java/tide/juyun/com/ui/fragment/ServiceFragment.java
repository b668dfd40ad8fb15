package tide.juyun.com.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * The service tab's page; MainActivity only keeps a field of this type.
 */
public class ServiceFragment extends Fragment {
}
