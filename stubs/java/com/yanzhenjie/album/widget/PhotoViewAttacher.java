// Stand-in for com.yanzhenjie.album.widget.PhotoViewAttacher, the name the project uses, which
// the served album 2.0.2 keeps at com.yanzhenjie.album.widget.photoview.PhotoViewAttacher.
// Written for this project; it is not the library's code.
package com.yanzhenjie.album.widget;

import android.widget.ImageView;

/**
 * Pinch-zoom and pan on an ImageView, all done by the served album 2.0.2 attacher it extends;
 * call update() after the image changes.
 */
public class PhotoViewAttacher extends com.yanzhenjie.album.widget.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
