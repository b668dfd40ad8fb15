/*
 * On construction, finds the required ImageView iv_photo in the source view and puts it in the
 * target activity's field; unbind nulls that field and drops the target.
 */
package tide.juyun.com.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calberia.app.wdtv.R;

/**
 * Binds the photo view of a CommunityPhotoPreActivity; unbind() may run only once per instance.
 */
public class CommunityPhotoPreActivity_ViewBinding<T extends CommunityPhotoPreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommunityPhotoPreActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_photo = null;

    // Dropping the target is what makes a second unbind throw.
    this.target = null;
  }
}
