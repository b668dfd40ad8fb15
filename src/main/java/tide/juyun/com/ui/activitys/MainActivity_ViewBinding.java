/*
 * Copies views from the inflated layout into MainActivity's fields: the bottom bar, the download
 * progress overlay with its text, and the three message badges. The constructor fills the fields,
 * and unbind sets the same six to null. A binding can be unbound only once.
 */
package tide.juyun.com.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import tide.juyun.com.ui.view.MainBottomBar;

import calberia.app.wdtv.R;

/**
 * Butter Knife binding for MainActivity: finds the bottom bar, the download progress overlay and
 * the three message badges.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    /**
     * The activity stays held until unbind; null here means the bindings are already cleared.
     */
    protected T target;

    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted string names the field in that error.
        target.mMainBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mMainBottomBar'", MainBottomBar.class);
        target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        target.msgNumID = Utils.findRequiredViewAsType(source, R.id.msgNumID, "field 'msgNumID'", TextView.class);
        target.msgNumOrder = Utils.findRequiredViewAsType(source, R.id.msgNumOrder, "field 'msgNumOrder'", TextView.class);
        target.msgNumMe = Utils.findRequiredViewAsType(source, R.id.msgNumMe, "field 'msgNumMe'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind reaches this line with target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMainBottomBar = null;
        target.rl_progress = null;
        target.tv_progress = null;
        target.msgNumID = null;
        target.msgNumOrder = null;
        target.msgNumMe = null;

        this.target = null;
    }
}
