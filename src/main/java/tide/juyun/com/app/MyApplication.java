package tide.juyun.com.app;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import tide.juyun.com.constants.AutoPackageConstant;

/**
 * The application: keeps the open activities and a main-thread handler, sets up the image
 * loader and xUtils for the screens that use them, and registers for push (the receiver is
 * DemoMessageReceiver).
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private static Handler handler;
    /**
     * Activities are held until unregisterActivity is called, so each screen that registers has to
     * remove itself.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this application once onCreate has begun.
        instance = this;
        // Bound to the main looper, so work posted from any thread runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // ImageLoader has to be initialised before any screen displays images with it; the default
        // configuration is used.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        x.Ext.init(this);
        MiPushClient.registerPush(this, AutoPackageConstant.MIPUSH_APP_ID, AutoPackageConstant.MIPUSH_APP_KEY);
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
