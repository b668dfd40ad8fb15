/*
 * Connects a PreviewActivity to its inflated views. The constructor stores the pager and the page
 * counter in the activity's fields and makes iv_back forward its clicks to the activity's onClick.
 * unbind undoes all of this and clears target, so a second call throws.
 */
package tide.juyun.com.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import tide.juyun.com.ui.view.lib.ChildViewPager;

import calberia.app.wdtv.R;

/**
 * Butter Knife binding for PreviewActivity: finds the pager and the page counter, and routes
 * clicks on iv_back to onClick.
 */
public class PreviewActivity_ViewBinding<T extends PreviewActivity> implements Unbinder {
    /**
     * Null once unbind has run; unbind relies on that null to refuse a repeated call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listener set on iv_back.
     */
    private View ivBackView;

    @UiThread
    public PreviewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view has another class; the string names
        // the field in that error.
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ChildViewPager.class);
        target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.view_pager = null;
        target.tv_page = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

        this.target = null;
    }
}
