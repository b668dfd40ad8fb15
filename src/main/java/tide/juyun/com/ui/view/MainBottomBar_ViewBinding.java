/*
 * ButterKnife binding for MainBottomBar. It finds the bar's button views in the inflated layout,
 * stores them in the bar's fields and routes five of their clicks to OnButtonClick. unbind undoes
 * this by clearing those fields and click listeners, and it works only once per binding.
 */
package tide.juyun.com.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.wdtv.R;

public class MainBottomBar_ViewBinding<T extends MainBottomBar> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listeners; btn_voice_order has no listener, so it has no
     * field here.
     */
    private View btnHomeView;
    private View btnGoodsView;
    private View btnOrderView;
    private View btnServiceView;
    private View btnUserView;

    @UiThread
    public MainBottomBar_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, using this description in its message.
        view = Utils.findRequiredView(source, R.id.btn_home, "field 'btn_home' and method 'OnButtonClick'");
        target.btn_home = view;
        btnHomeView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it after
        // this one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_goods, "field 'btn_goods' and method 'OnButtonClick'");
        target.btn_goods = view;
        btnGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnButtonClick(p0);
            }
        });
        // Field only, with no click listener, which matches the @OnClick id list on MainBottomBar.
        target.btn_voice_order = Utils.findRequiredView(source, R.id.btn_voice_order, "field 'btn_voice_order'");
        view = Utils.findRequiredView(source, R.id.btn_order, "field 'btn_order' and method 'OnButtonClick'");
        target.btn_order = view;
        btnOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_service, "field 'btn_service' and method 'OnButtonClick'");
        target.btn_service = view;
        btnServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_user, "field 'btn_user' and method 'OnButtonClick'");
        target.btn_user = view;
        btnUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnButtonClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so a second unbind fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btn_home = null;
        target.btn_goods = null;
        target.btn_voice_order = null;
        target.btn_order = null;
        target.btn_service = null;
        target.btn_user = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the bar.
        btnHomeView.setOnClickListener(null);
        btnHomeView = null;
        btnGoodsView.setOnClickListener(null);
        btnGoodsView = null;
        btnOrderView.setOnClickListener(null);
        btnOrderView = null;
        btnServiceView.setOnClickListener(null);
        btnServiceView = null;
        btnUserView.setOnClickListener(null);
        btnUserView = null;

        this.target = null;
    }
}
