package tide.juyun.com.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Picture loading through Glide.
 */
public class ImageUtils {
    /**
     * Loads the picture fresh, with no memory or disk cache.
     */
    public static void GildeWithNoCacheByDpi(Context context, String url, ImageView imageView) {
        // Each call fetches the picture again, and nothing is kept for the next call.
        Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }
}
