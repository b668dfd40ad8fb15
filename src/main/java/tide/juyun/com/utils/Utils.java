/*
 * Static helpers shared across screens. The context, main-thread handler and inflation come from
 * the object MyApplication.getInstance returns. The request builders and getSync attach the
 * session id stored under session_id in the config preferences. getErrcode and getErrMsg read an
 * answer's status and message fields, and getErrMsg also keeps the message in errmsg. The rest
 * converts sizes, loads images, handles the keyboard, shows toasts, checks permissions, sets the
 * status bar and fills paged list adapters.
 */
package tide.juyun.com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import tide.juyun.com.app.MyApplication;

import calberia.app.wdtv.R;

/**
 * Shared helpers: the app context and main thread, requests to the server and reading its
 * answers, sizes, the keyboard, the status bar, images and toasts.
 */
public class Utils {
    /**
     * The message of the last server answer read by getErrMsg.
     */
    public static String errmsg = "";
    /**
     * One Gson and one OkHttpClient serve the whole process; every getSync call shares the
     * client's connection pool.
     */
    private static final Gson gson = new Gson();
    private static final OkHttpClient client = new OkHttpClient();

    public static Context getContext() {
        return MyApplication.getInstance();
    }

    public static Handler getHandler() {
        return MyApplication.getHandler();
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable finishes before this returns; from any other thread it
        // is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    public static View inflate(int layoutRes) {
        return View.inflate(getContext(), layoutRes, null);
    }

    /**
     * A GET that carries the stored session.
     */
    public static GetBuilder OkhttpGet() {
        // The session is read at build time on each call, "" when none is stored, and sent as the
        // session query parameter.
        return OkHttpUtils.get().addParams("session", SharePreUtil.getString(getContext(), "session_id", ""));
    }

    public static GetBuilder OkhttpGetNoSession() {
        return OkHttpUtils.get();
    }

    public static PostFormBuilder OkhttpPost() {
        return OkHttpUtils.post();
    }

    /**
     * Fetches a URL on the calling thread, with the stored session unless the URL names one; null
     * when the request fails.
     */
    public static String getSync(String url) {
        // HttpUrl.parse gives null for text that is not an http or https URL, which ends the call
        // with null.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        // A session already in the URL is kept; otherwise the stored one is added, "" when none.
        if (httpUrl.queryParameter("session") == null) {
            httpUrl = httpUrl.newBuilder().addQueryParameter("session", SharePreUtil.getString(getContext(), "session_id", "")).build();
        }
        // execute blocks, so this must not run on the main thread, where Android refuses network
        // access. Try-with-resources closes the response; a non-2xx status also gives null.
        try (Response response = client.newCall(new Request.Builder().url(httpUrl).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * The answer's status: 1 is success; 0 when the answer can't be read.
     */
    public static int getErrcode(String json) {
        try {
            // optInt accepts a number or a numeric string; a missing status gives 0, and non-JSON
            // text falls into the catch, also giving 0.
            return new JSONObject(json).optInt("status", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getErrMsg(String json) {
        try {
            // The static errmsg is overwritten on every call, with "" for unreadable text, so it
            // holds only the latest answer's message.
            errmsg = new JSONObject(json).optString("message", "");
        } catch (Exception e) {
            errmsg = "";
        }
        return errmsg;
    }

    public static void setLoginStatus(boolean login) {
        // Stored under login_state in the config preferences.
        SharePreUtil.saveBoolean(getContext(), "login_state", login);
    }

    public static void loadingImage(ImageView imageView, String url) {
        // The same placeholder shows while loading, for an empty URL and on failure; images are
        // cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.logo_jushi)
                .showImageForEmptyUri(R.mipmap.logo_jushi)
                .showImageOnFail(R.mipmap.logo_jushi)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static float getDimen(int resId) {
        return getContext().getResources().getDimension(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static int dip2px(float dp) {
        return dp2px(getContext(), dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel for positive values: 10 dp at density 2.75 is
        // 27.5 + 0.5, giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the navigation bar drawn over the screen, 0 where there is none.
     */
    public static int getVirtualBarHeight(Context context) {
        // getRealMetrics covers the whole panel and getMetrics the area apps get, so the
        // difference is the bar: 2340 real and 2214 shown give 126.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics shown = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(shown);
        return Math.max(0, real.heightPixels - shown.heightPixels);
    }

    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A view that is not attached has no window token, and then nothing is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when any of the permissions is not granted yet.
     */
    public static boolean checkPermissionStrings(Activity activity, String[] permissions) {
        // Returns at the first missing permission, so true means at least one still needs
        // requesting; an empty array gives false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets the content draw behind the status bar; transparent unless useThemeColor, with dark
     * text unless lightText.
     */
    public static void setStatusBar(Activity activity, boolean useThemeColor, boolean lightText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the content extend under the bar, and replaces every system UI flag set on the
            // decor view before.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(useThemeColor ? getColor(R.color.colorPrimary) : Color.TRANSPARENT);
            // Must come after the visibility call above, which overwrites all flags including the
            // light-status-bar one; lightText false gives dark text on M and later.
            setStatusTextColor(!lightText, activity);
        }
    }

    /**
     * Shows page `which` of a paged list: page 1 replaces the items (and any footer), with the
     * empty hint shown for none; an empty later page ends the paging, with the end footer when
     * endFooter; any other page is appended.
     */
    public static void showPage(BaseQuickAdapter adapter, int which, List list, View empty, boolean endFooter) {
        // Page 1 resets the list: footers from an earlier end of paging are removed, and the empty
        // view shows only when the first page has no items.
        if (which == 1) {
            adapter.removeAllFooterView();
            adapter.setNewData(list);
            empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (list.isEmpty()) {
            // Only an empty later page ends loading; the footer then comes from the adapter
            // library's not_loading layout when endFooter is set.
            adapter.loadComplete();
            if (endFooter) {
                adapter.addFooterView(View.inflate(empty.getContext(), com.chad.library.R.layout.not_loading, null));
            }
        } else {
            adapter.addData(list);
        }
    }

    public static void setStatusTextColor(boolean dark, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit changes: dark true sets it and dark false masks it
            // out, so the layout flags set by setStatusBar stay.
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
