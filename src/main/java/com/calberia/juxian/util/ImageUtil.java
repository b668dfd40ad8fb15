/*
 * Builds one image-loading options object for the module's avatar rows and keeps it in a static
 * field.
 */
package com.calberia.juxian.util;

import android.graphics.Bitmap;

import com.calberia.juxian.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * The module's image-loading options.
 */
public class ImageUtil {

    private static DisplayImageOptions normal;

    /**
     * The placeholder while loading, for no address and on failure; cached in memory and on disk.
     */
    public static DisplayImageOptions getNormalImageOptions() {
        // Built on the first call and reused after; RGB_565 takes two bytes a pixel against four
        // for ARGB_8888, at the cost of transparency.
        if (normal == null) {
            normal = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.juxian_nor_pic)
                    .showImageForEmptyUri(R.mipmap.juxian_nor_pic)
                    .showImageOnFail(R.mipmap.juxian_nor_pic)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
        }
        return normal;
    }
}
