/*
 * Wires UserMainFragment's layout into its fields when constructed and detaches everything in
 * unbind. Lookups fail fast: a missing id or a view of another type throws during construction,
 * and the message holds the quoted field or method name. Seventeen clickable views all forward to
 * the target's single onClick with the tapped view, so that method must tell them apart by id.
 * Each clickable view is also kept in a private field here, which unbind uses to remove its
 * listener; unbind also clears the target's 22 view fields and throws if called again.
 */
package tide.juyun.com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import calberia.app.wdtv.R;

/**
 * Binds the views of UserMainFragment and routes the clicks of its @OnClick list to onClick. Every
 * view is required, so a layout missing one of these ids fails at bind time.
 */
public class UserMainFragment_ViewBinding<T extends UserMainFragment> implements Unbinder {
    /**
     * The fragment being bound; it is null after unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Each view that carries a click listener is kept in one of these fields, including the views
     * the fragment itself has no field for.
     */
    private View topMenuView;

    private View rivUsericonView;

    private View tvGradeView;

    private View rlAccountmanageView;

    private View rlMypostView;

    private View rlMessageView;

    private View rlToLiveView;

    private View rlCollectionView;

    private View rlSuggestView;

    private View rlReadhistoryView;

    private View rlThemeView;

    private View rlSettingView;

    private View ivQqLoginView;

    private View ivWeixinLoginView;

    private View ivPhoneLoginView;

    private View ivArrowView;

    private View rlShareappView;

    /**
     * target is final so the click listeners created below can call back into it.
     */
    @UiThread
    public UserMainFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Plain view fields are found and cast in one call and get no listener.
        target.iv_to_user = Utils.findRequiredViewAsType(source, R.id.iv_to_user, "field 'iv_to_user'", ImageView.class);
        target.ll_scroll = Utils.findRequiredViewAsType(source, R.id.ll_scroll, "field 'll_scroll'", ScrollView.class);
        target.ll_root2 = Utils.findRequiredViewAsType(source, R.id.ll_root2, "field 'll_root2'", RelativeLayout.class);
        // A view that is both a field and a click source is looked up once as a plain View, cast
        // for the field, and then given a listener; the description names both uses for the error
        // message.
        view = Utils.findRequiredView(source, R.id.top_menu, "field 'top_menu' and method 'onClick'");
        target.top_menu = Utils.castView(view, R.id.top_menu, "field 'top_menu'", LinearLayout.class);
        // Kept in this binding's own field because unbind nulls the target's field before it
        // removes the listeners.
        topMenuView = view;
        // Debouncing drops a click that comes right after another, so a double tap opens one
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, so onClick receives top_menu itself.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.riv_usericon, "field 'riv_usericon' and method 'onClick'");
        // Cast to RoundedImageView, the library's image view with rounded corners.
        target.riv_usericon = Utils.castView(view, R.id.riv_usericon, "field 'riv_usericon'", RoundedImageView.class);
        rivUsericonView = view;
        // Each listener is its own instance, but all of them call the same target method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_grade, "field 'tv_grade' and method 'onClick'");
        target.tv_grade = Utils.castView(view, R.id.tv_grade, "field 'tv_grade'", TextView.class);
        tvGradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_signin = Utils.findRequiredViewAsType(source, R.id.tv_signin, "field 'tv_signin'", TextView.class);
        target.tv_watch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'tv_watch'", TextView.class);
        target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
        target.tv_sign_tab = Utils.findRequiredViewAsType(source, R.id.tv_sign_tab, "field 'tv_sign_tab'", TextView.class);
        // ll_login gets no listener; only the views whose description names method 'onClick'
        // respond to taps here.
        target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
        // rl_accountmanage, and rl_mypost, rl_message and rl_to_live below, follow the same find,
        // cast, keep and listen order as top_menu.
        view = Utils.findRequiredView(source, R.id.rl_accountmanage, "field 'rl_accountmanage' and method 'onClick'");
        target.rl_accountmanage = Utils.castView(view, R.id.rl_accountmanage, "field 'rl_accountmanage'", RelativeLayout.class);
        rlAccountmanageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_home_msg = Utils.findRequiredViewAsType(source, R.id.ll_home_msg, "field 'll_home_msg'", LinearLayout.class);
        target.tv_signin_num = Utils.findRequiredViewAsType(source, R.id.tv_signin_num, "field 'tv_signin_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_mypost, "field 'rl_mypost' and method 'onClick'");
        target.rl_mypost = Utils.castView(view, R.id.rl_mypost, "field 'rl_mypost'", RelativeLayout.class);
        rlMypostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_message, "field 'rl_message' and method 'onClick'");
        target.rl_message = Utils.castView(view, R.id.rl_message, "field 'rl_message'", RelativeLayout.class);
        rlMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_user_msg = Utils.findRequiredViewAsType(source, R.id.ll_user_msg, "field 'll_user_msg'", LinearLayout.class);
        target.tv_discuss = Utils.findRequiredViewAsType(source, R.id.tv_discuss, "field 'tv_discuss'", TextView.class);
        // rl_top is a field only, while rl_to_live below is both a field and a click source.
        target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_to_live, "field 'rl_to_live' and method 'onClick'");
        target.rl_to_live = Utils.castView(view, R.id.rl_to_live, "field 'rl_to_live'", RelativeLayout.class);
        rlToLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Click-only views: held here so unbind() can detach their listeners.
        view = Utils.findRequiredView(source, R.id.rl_collection, "method 'onClick'");
        // No cast is needed, since the View is only used to attach the listener.
        rlCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_suggest, "method 'onClick'");
        rlSuggestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_readhistory, "method 'onClick'");
        rlReadhistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_theme and rl_setting, like the rows above, have no field in the fragment, so this
        // binding's fields are their only references here.
        view = Utils.findRequiredView(source, R.id.rl_theme, "method 'onClick'");
        rlThemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
        rlSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_qq_login, iv_weixin_login and iv_phone_login also go to the shared onClick; only
        // their ids tell them apart from the rows.
        view = Utils.findRequiredView(source, R.id.iv_qq_login, "method 'onClick'");
        ivQqLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_weixin_login, "method 'onClick'");
        ivWeixinLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_phone_login, "method 'onClick'");
        ivPhoneLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_arrow is click-only as well; its clicks, like those of riv_usericon and top_menu,
        // land in the one onClick.
        view = Utils.findRequiredView(source, R.id.iv_arrow, "method 'onClick'");
        ivArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_shareapp, "method 'onClick'");
        rlShareappView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A subclass that overrides unbind must call this version, which does all the clearing.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the null check and the clearing below read one value.
        T target = this.target;
        // A second unbind, or any call after target was cleared, throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields lets the views be collected even while the fragment lives
        // on; the fragment must not use these fields after unbind.
        target.iv_to_user = null;
        target.ll_scroll = null;
        target.ll_root2 = null;
        target.top_menu = null;
        target.riv_usericon = null;
        target.tv_username = null;
        target.tv_money = null;
        target.tv_grade = null;
        target.tv_signin = null;
        target.tv_watch = null;
        target.tv_fans = null;
        target.tv_sign_tab = null;
        target.ll_login = null;
        target.rl_accountmanage = null;
        target.ll_home_msg = null;
        target.tv_signin_num = null;
        target.rl_mypost = null;
        target.rl_message = null;
        target.ll_user_msg = null;
        target.tv_discuss = null;
        target.rl_top = null;
        target.rl_to_live = null;

        // The listeners are cleared before the references are dropped, so the views no longer
        // point back to target.
        topMenuView.setOnClickListener(null);
        topMenuView = null;
        rivUsericonView.setOnClickListener(null);
        rivUsericonView = null;
        tvGradeView.setOnClickListener(null);
        tvGradeView = null;
        rlAccountmanageView.setOnClickListener(null);
        rlAccountmanageView = null;
        rlMypostView.setOnClickListener(null);
        rlMypostView = null;
        rlMessageView.setOnClickListener(null);
        rlMessageView = null;
        rlToLiveView.setOnClickListener(null);
        rlToLiveView = null;
        // The ten click-only views are released the same way as the seven that also have fields.
        rlCollectionView.setOnClickListener(null);
        rlCollectionView = null;
        rlSuggestView.setOnClickListener(null);
        rlSuggestView = null;
        rlReadhistoryView.setOnClickListener(null);
        rlReadhistoryView = null;
        rlThemeView.setOnClickListener(null);
        rlThemeView = null;
        rlSettingView.setOnClickListener(null);
        rlSettingView = null;
        ivQqLoginView.setOnClickListener(null);
        ivQqLoginView = null;
        ivWeixinLoginView.setOnClickListener(null);
        ivWeixinLoginView = null;
        ivPhoneLoginView.setOnClickListener(null);
        ivPhoneLoginView = null;
        ivArrowView.setOnClickListener(null);
        ivArrowView = null;
        // rl_shareapp is the last of the 17, in the same order as the constructor.
        rlShareappView.setOnClickListener(null);
        rlShareappView = null;

        // Cleared last, after every listener is gone, so no click can reach onClick of an unbound
        // fragment.
        this.target = null;
    }
}
