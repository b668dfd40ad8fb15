package tide.juyun.com.app;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open activities and a main-thread handler, and sets up the image
 * loader and xUtils for the screens that use them.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private static Handler handler;
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        x.Ext.init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    public void registerActivity(Activity activity) {
        activities.add(activity);
    }

    public void unregisterActivity(Activity activity) {
        activities.remove(activity);
    }
}
