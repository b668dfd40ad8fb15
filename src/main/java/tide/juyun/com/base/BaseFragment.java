/*
 * Base for pages that build their view only once. The first onCreateView inflates and binds the
 * layout and runs the four init hooks. Later calls return the same view after detaching it from
 * any earlier parent. findView searches that kept view, so it works only after the first
 * onCreateView.
 */
package tide.juyun.com.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base page: inflates setLayoutId() once, binds its views, then calls init, initView, initData
 * and initListener in that order. A page whose view is made again keeps its first view.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    /**
     * The simple class name, for logging; Tag holds the same value.
     */
    protected String TAG = getClass().getSimpleName();
    protected String Tag = TAG;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from getActivity(), so it is the host activity rather than the context argument.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hooks run only on the first inflation, so state set in them survives later view
        // requests. A kept view still attached to an old container is removed first, because a
        // view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(setLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
            init();
            initView();
            initData();
            initListener();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public abstract int setLayoutId();

    public abstract void init();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
