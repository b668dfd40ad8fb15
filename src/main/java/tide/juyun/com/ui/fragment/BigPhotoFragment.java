/*
 * Shows one picture of an image preview, with pinch zoom from PhotoViewAttacher and an optional
 * grow-in from a thumbnail's rectangle. The host hands in the list, the index and the rectangle
 * through the setters, and onCreateView reads them to load the image and start the animation.
 * Whichever page becomes visible registers itself with PreviewActivity through setfinishOnclick,
 * so the activity's finish request reaches the page on screen. onFinish fades and shrinks the
 * image, then closes the activity with no window animation.
 */
package tide.juyun.com.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yanzhenjie.album.widget.PhotoViewAttacher;

import java.util.ArrayList;

import tide.juyun.com.ui.activitys.PreviewActivity;

/**
 * One page of the image preview: the image at its position, zoomable, growing out of the tapped
 * thumbnail's rectangle when there is one. While it is the page on screen, a tap or back shrinks
 * it away and closes the preview.
 */
public class BigPhotoFragment extends Fragment implements PreviewActivity.EndCurrentImageListener {
    /**
     * Index into images of the picture this page shows.
     */
    private int position;
    private ArrayList<String> images;
    /**
     * The thumbnail's size and its left/top offset in pixels; if width or height is 0 the image
     * appears at full size with no grow-in.
     */
    private int width, height, left, top;
    private ImageView imageView;
    /**
     * Set when the exit animation starts, so later taps or finish requests cannot start a second
     * animation or a second finish.
     */
    private boolean finishing;

    /**
     * The setters must run before onCreateView, which is the only place these values are read.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setImageMsg(int width, int height, int left, int top) {
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(getContext());
        // The attacher adds zoom to the plain ImageView; its single tap is routed to onFinish.
        final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
        attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                onFinish();
            }
        });
        // With no list, or a position past its end, the page stays blank instead of loading
        // anything.
        if (images != null && position < images.size()) {
            ImageLoader.getInstance().displayImage(images.get(position), imageView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap loadedImage) {
                    // The attacher recomputes its scaling for the bitmap that has just arrived in
                    // the view.
                    attacher.update();
                }
            });
        }
        if (width > 0 && height > 0) {
            View screen = getActivity().getWindow().getDecorView();
            // The scale is relative to the whole window, for example a 270x480 thumbnail on a
            // 1080x1920 decor view gives sx = sy = 0.25.
            float sx = (float) width / screen.getWidth(), sy = (float) height / screen.getHeight();
            // Pivoting at the top-left corner lets scale plus a translation by left/top place the
            // view exactly over the thumbnail before it grows to full screen.
            imageView.setPivotX(0);
            imageView.setPivotY(0);
            imageView.setScaleX(sx);
            imageView.setScaleY(sy);
            imageView.setTranslationX(left);
            imageView.setTranslationY(top);
            imageView.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(250).start();
        }
        return imageView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the page that is already visible when the activity is created, because
        // setUserVisibleHint may run earlier, while getActivity() is still null.
        if (getUserVisibleHint()) {
            ((PreviewActivity) getActivity()).setfinishOnclick(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called by the pager when pages change, so the newly shown page replaces the previous
        // finish listener.
        if (isVisibleToUser && getActivity() != null) {
            ((PreviewActivity) getActivity()).setfinishOnclick(this);
        }
    }

    @Override
    public void onFinish() {
        // Ignored while already finishing, or once the fragment is detached.
        if (finishing || getActivity() == null) {
            return;
        }
        finishing = true;
        // Over 200 ms the image fades out and shrinks to half size, and the activity finishes only
        // at the end.
        imageView.animate().alpha(0).scaleX(0.5f).scaleY(0.5f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The fragment can be detached while the animation runs.
                if (getActivity() != null) {
                    getActivity().finish();
                    // Turns off the default exit transition, so the shrink is the only visible
                    // animation.
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        }).start();
    }
}
