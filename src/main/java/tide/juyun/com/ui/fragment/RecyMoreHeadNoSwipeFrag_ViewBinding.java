/*
 * Binds the views of a RecyMoreHeadNoSwipeFrag to its fields and clears them again on unbind. The
 * constructor looks up each view by id in source and stores it in the matching field of target.
 * unbind nulls those same fields and then drops target.
 */
package tide.juyun.com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calberia.app.wdtv.R;

public class RecyMoreHeadNoSwipeFrag_ViewBinding<T extends RecyMoreHeadNoSwipeFrag> implements Unbinder {
  protected T target;

  @UiThread
  public RecyMoreHeadNoSwipeFrag_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the given type,
    // and the quoted field name goes into the message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", RelativeLayout.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
    target.btn_comment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btn_comment'", ImageView.class);
    target.btn_favor = Utils.findRequiredViewAsType(source, R.id.btn_favor, "field 'btn_favor'", ImageView.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", ImageView.class);
    target.mReportImg = Utils.findRequiredViewAsType(source, R.id.report_img, "field 'mReportImg'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.mBottomBar = null;
    target.comment = null;
    target.btn_comment = null;
    target.btn_favor = null;
    target.btn_share = null;
    target.mReportImg = null;
    target.mWebView = null;
    target.loadingView = null;

    // Clearing target lets the fragment be freed and marks the bindings as cleared for the check
    // above.
    this.target = null;
  }
}
