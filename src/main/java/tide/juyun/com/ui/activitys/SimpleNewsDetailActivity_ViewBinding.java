/*
 * Connects a SimpleNewsDetailActivity to its inflated views. The constructor looks up each view by
 * id, stores it in the activity's fields and gives the two clickable rows a listener that forwards
 * to the activity's onClick. unbind nulls those fields, detaches both listeners and clears target,
 * so it can run only once for each binding.
 */
package tide.juyun.com.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import tide.juyun.com.ui.view.theme.ColorTextView;

import calberia.app.wdtv.R;

/**
 * Butter Knife binding for SimpleNewsDetailActivity: finds the head, the web page and its loading
 * view, and routes clicks on rl_back and rl_share to onClick.
 */
public class SimpleNewsDetailActivity_ViewBinding<T extends SimpleNewsDetailActivity> implements Unbinder {
    /**
     * Null after unbind; a second unbind sees the null and throws.
     */
    protected T target;

    /**
     * The two clickable rows are also kept here, so unbind can detach their listeners.
     */
    private View rlBackView;

    private View rlShareView;

    @UiThread
    public SimpleNewsDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A single lookup serves both the field and the click: findRequiredView throws if the id
        // is absent, and castView throws if the view is not a RelativeLayout.
        View view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
        target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Butter Knife's debouncing listener passes on a click and then ignores further
                // clicks until the main thread has re-enabled it.
                target.onClick(p0);
            }
        });
        target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", ColorTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
        target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
        rlShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", LinearLayout.class);
        // loadingView is stored as a plain View, with no cast.
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_back = null;
        target.title_name = null;
        target.rl_share = null;
        target.webview = null;
        target.ll_web = null;
        target.loadingView = null;

        // Listeners come off before the references are dropped, so the views can no longer call
        // into the released activity.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        rlShareView.setOnClickListener(null);
        rlShareView = null;

        this.target = null;
    }
}
