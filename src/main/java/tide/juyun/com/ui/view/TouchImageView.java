package tide.juyun.com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yanzhenjie.album.widget.PhotoViewAttacher;
import com.yanzhenjie.album.widget.photoview.AttacherImageView;

/**
 * An ImageView that zooms with a pinch or a double tap and pans when zoomed (album's attacher does
 * the gestures); a single tap runs the click listener.
 */
public class TouchImageView extends AttacherImageView {
    private PhotoViewAttacher attacher;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
        setAttacher(attacher);
        attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // A tap runs the view's click listener, as a plain click would.
                performClick();
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The superclass constructor can call setScaleType while attacher is still null, so this
        // check is needed.
        if (attacher == null) {
            super.setScaleType(scaleType);
        } else {
            // Once the attacher exists it owns the scale type, so zooming and the fitted picture
            // stay in step.
            attacher.setScaleType(scaleType);
        }
    }
}
