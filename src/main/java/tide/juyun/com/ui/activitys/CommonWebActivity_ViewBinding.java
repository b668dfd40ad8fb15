/*
 * Wires CommonWebActivity's layout to the activity. The constructor looks up each required view in
 * source by id, stores six of them in the target's fields, and attaches click listeners to three
 * more that all forward to target.onClick. unbind undoes this and may run only once per binding:
 * it clears target, so a second call throws IllegalStateException.
 */
package tide.juyun.com.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.wdtv.R;

public class CommonWebActivity_ViewBinding<T extends CommonWebActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held here rather than on the target because they are not target
   * fields, and unbind needs them to detach the listeners.
   */
  private View newsDetailBackView;

  private View layoutErrorView;

  private View ivErrorBackView;

  @UiThread
  public CommonWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.news_detail_webview, "field 'webview'", WebView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
    target.news_detail_top_title = Utils.findRequiredViewAsType(source, R.id.news_detail_top_title, "field 'news_detail_top_title'", TextView.class);
    target.ll_webview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'll_webview'", LinearLayout.class);
    target.error_parent = Utils.findRequiredView(source, R.id.error_parent, "field 'error_parent'");
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", RelativeLayout.class);
    // findRequiredView throws if the id is absent from source, so the layout must contain every
    // bound id; the label string only feeds that error message.
    View view = Utils.findRequiredView(source, R.id.news_detail_back, "method 'onClick'");
    newsDetailBackView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before it re-enables itself, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_error, "method 'onClick'");
    layoutErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_error_back, "method 'onClick'");
    ivErrorBackView = view;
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
    // A null target means unbind already ran; failing loudly stops a second unbind from working on
    // the already-cleared references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.webview = null;
    target.loadingView = null;
    target.news_detail_top_title = null;
    target.ll_webview = null;
    target.error_parent = null;
    target.top_layout = null;

    newsDetailBackView.setOnClickListener(null);
    newsDetailBackView = null;
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
    ivErrorBackView.setOnClickListener(null);
    ivErrorBackView = null;

    this.target = null;
  }
}
