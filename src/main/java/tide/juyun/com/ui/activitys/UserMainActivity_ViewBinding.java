/*
 * Attaches UserMainActivity's fields to the views in source and sends clicks on a fixed list of
 * ids to the activity's onClick. The constructor first assigns the typed fields, then walks CLICKS
 * and looks each id up again, keeping the found view in clickViews at the same index. unbind
 * reverses this: it nulls the fields, clears the listener of each stored view, then drops the
 * array and target. Some ids, such as rl_message and top_menu, are both a field and a click
 * source, so that view is looked up twice.
 */
package tide.juyun.com.ui.activitys;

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
 * Binds the views of UserMainActivity and routes the clicks of its @OnClick list to onClick;
 * unbind() undoes both and may run only once per instance.
 */
public class UserMainActivity_ViewBinding<T extends UserMainActivity> implements Unbinder {
  /**
   * Ids whose clicks reach onClick; adding an id here is enough to route its clicks. Every id must
   * exist in the layout, or the constructor throws.
   */
  private static final int[] CLICKS = {R.id.rl_accountmanage, R.id.riv_usericon, R.id.rl_back, R.id.rl_setting, R.id.rl_theme,
        R.id.rl_to_live, R.id.tv_grade, R.id.rl_collection, R.id.rl_message, R.id.rl_mypost,
        R.id.top_menu, R.id.ll_login, R.id.rl_readhistory, R.id.iv_phone_login, R.id.iv_weixin_login,
        R.id.iv_qq_login, R.id.iv_arrow};

  /**
   * Null once unbind has run, which makes a second unbind throw IllegalStateException.
   */
  protected T target;

  /**
   * Sized from CLICKS, so the lengths always match; slot i holds the view found for CLICKS[i].
   */
  private View[] clickViews = new View[CLICKS.length];

  @UiThread
  public UserMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, and the field name
    // goes into the message.
    target.top_menu = Utils.findRequiredViewAsType(source, R.id.top_menu, "field 'top_menu'", LinearLayout.class);
    target.riv_usericon = Utils.findRequiredViewAsType(source, R.id.riv_usericon, "field 'riv_usericon'", RoundedImageView.class);
    target.ll_root2 = Utils.findRequiredViewAsType(source, R.id.ll_root2, "field 'll_root2'", RelativeLayout.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_signin = Utils.findRequiredViewAsType(source, R.id.tv_signin, "field 'tv_signin'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_discuss = Utils.findRequiredViewAsType(source, R.id.tv_discuss, "field 'tv_discuss'", TextView.class);
    target.tv_signin_num = Utils.findRequiredViewAsType(source, R.id.tv_signin_num, "field 'tv_signin_num'", TextView.class);
    target.tv_sign_tab = Utils.findRequiredViewAsType(source, R.id.tv_sign_tab, "field 'tv_sign_tab'", TextView.class);
    target.ll_home_msg = Utils.findRequiredViewAsType(source, R.id.ll_home_msg, "field 'll_home_msg'", LinearLayout.class);
    target.ll_user_msg = Utils.findRequiredViewAsType(source, R.id.ll_user_msg, "field 'll_user_msg'", LinearLayout.class);
    target.rl_accountmanage = Utils.findRequiredViewAsType(source, R.id.rl_accountmanage, "field 'rl_accountmanage'", RelativeLayout.class);
    target.rl_mypost = Utils.findRequiredViewAsType(source, R.id.rl_mypost, "field 'rl_mypost'", RelativeLayout.class);
    target.rl_message = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rl_message'", RelativeLayout.class);
    target.rl_to_live = Utils.findRequiredViewAsType(source, R.id.rl_to_live, "field 'rl_to_live'", RelativeLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.ll_scroll = Utils.findRequiredViewAsType(source, R.id.ll_scroll, "field 'll_scroll'", ScrollView.class);
    target.tv_watch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'tv_watch'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
    target.iv_to_user = Utils.findRequiredViewAsType(source, R.id.iv_to_user, "field 'iv_to_user'", ImageView.class);
    // Every listener passes the tapped view on unchanged, so onClick must tell the sources apart
    // by the view's id.
    for (int i = 0; i < CLICKS.length; i++) {
      // If a lookup throws here, the exception leaves the constructor and no binding is returned,
      // so a half-filled array is never seen by unbind.
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top_menu = null;
    target.riv_usericon = null;
    target.ll_root2 = null;
    target.tv_username = null;
    target.tv_signin = null;
    target.tv_money = null;
    target.tv_grade = null;
    target.tv_discuss = null;
    target.tv_signin_num = null;
    target.tv_sign_tab = null;
    target.ll_home_msg = null;
    target.ll_user_msg = null;
    target.rl_accountmanage = null;
    target.rl_mypost = null;
    target.rl_message = null;
    target.rl_to_live = null;
    target.rl_top = null;
    target.ll_scroll = null;
    target.tv_watch = null;
    target.tv_fans = null;
    target.ll_login = null;
    target.iv_to_user = null;

    // Each slot was filled by the constructor, so no view here is null.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Dropping the array and target releases the views and the activity.
    clickViews = null;
    this.target = null;
  }
}
