package com.calberia.juxian.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The module's login, kept in its own preferences file: what the module server's login answer
 * gives (session, token, company, user, name, avatar) and the share fields of the work circle.
 */
public class LoginUtils {

    /**
     * Login and share fields share one file, so logout's clear removes both.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("juxian_login", Context.MODE_PRIVATE);
    }

    /**
     * Keeps the "result" object of a login or sign-up answer and marks the user logged in.
     */
    public static void saveLogin(Context context, JSONObject result) {
        // optString gives "" and optInt 0 for a missing key. A partial answer still marks the user
        // logged in, with empty fields.
        prefs(context).edit()
                .putString("sessionid", result.optString("sessionid"))
                .putString("token", result.optString("token"))
                .putInt("companyid", result.optInt("companyid"))
                .putString("userid", result.optString("userid"))
                .putString("name", result.optString("name"))
                .putString("avatar", result.optString("avatar"))
                .putBoolean("login", true)
                .apply();
    }

    /**
     * Forgets the login and the share fields.
     */
    public static void logout(Context context) {
        // clear removes every key in the file, share fields included, and isLogin turns false.
        prefs(context).edit().clear().apply();
    }

    public static boolean isLogin(Context context) {
        return prefs(context).getBoolean("login", false);
    }

    public static String getUserSession(Context context) {
        return prefs(context).getString("sessionid", "");
    }

    public static String getUserToken(Context context) {
        return prefs(context).getString("token", "");
    }

    /**
     * 0 when no login is stored.
     */
    public static int getUserCompanyid(Context context) {
        return prefs(context).getInt("companyid", 0);
    }

    public static String getUserId(Context context) {
        return prefs(context).getString("userid", "");
    }

    public static String getUsername(Context context) {
        return prefs(context).getString("name", "");
    }

    public static String getUserAvatar(Context context) {
        return prefs(context).getString("avatar", "");
    }

    /**
     * The share fields are written apart from saveLogin. A new login leaves them in place; only
     * logout clears them.
     */
    public static void setUserLogo(Context context, String logo) {
        prefs(context).edit().putString("share_logo", logo).apply();
    }

    public static void setUserTitle(Context context, String title) {
        prefs(context).edit().putString("share_title", title).apply();
    }

    public static void setUserSummary(Context context, String summary) {
        prefs(context).edit().putString("share_summary", summary).apply();
    }

    public static void setUserUrl(Context context, String url) {
        prefs(context).edit().putString("share_url", url).apply();
    }
}
