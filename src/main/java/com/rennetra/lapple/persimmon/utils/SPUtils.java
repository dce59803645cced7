/*
 * Wraps a single private preferences file holding the access token, user id and name, header, chat
 * token, login and registration flags, registration step and search history. Each setter writes
 * through apply(), so the new value is visible to the next getter at once while the disk write
 * finishes in the background. A getter whose key was never written falls back to a default: the
 * empty string for text, 0 for the int values and false for the registration flag.
 */
package com.rennetra.lapple.persimmon.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的登录信息. One preferences file; each value is written and read under one key, whatever
 * the spelling of the accessor (setHistorykey / getHistotyKey share "history_key").
 */
public class SPUtils {
    private static final String FILE_NAME = "persimmon_sp";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String USER_HEADER = "user_header";
    private static final String RC_TOKEN = "rc_token";
    private static final String IS_LOGIN = "is_login";
    private static final String IS_REGIST = "is_regist";
    private static final String REGIST_STEP = "regist_step";
    private static final String HISTORY_KEY = "history_key";

    private SharedPreferences sp;

    private SPUtils(Context context) {
        // The application context is used, so the preferences are not tied to the activity that
        // asked for them.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The platform keeps one SharedPreferences per file, so each call reads the same values. */
    public static SPUtils getInstance(Context context) {
        return new SPUtils(context);
    }

    public void setAccessToken(String accessToken) {
        sp.edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    public String getAccessToken() {
        // The empty string here means no token has been saved yet.
        return sp.getString(ACCESS_TOKEN, "");
    }

    public void setUserid(int userid) {
        sp.edit().putInt(USER_ID, userid).apply();
    }

    public int getUserid() {
        // 0 means no user id has been stored.
        return sp.getInt(USER_ID, 0);
    }

    public void setUsername(String username) {
        sp.edit().putString(USER_NAME, username).apply();
    }

    public String getUsername() {
        return sp.getString(USER_NAME, "");
    }

    public void setUserHeader(String userHeader) {
        sp.edit().putString(USER_HEADER, userHeader).apply();
    }

    public void setRcToken(String rcToken) {
        sp.edit().putString(RC_TOKEN, rcToken).apply();
    }

    public void setIsLogin(boolean isLogin) {
        sp.edit().putBoolean(IS_LOGIN, isLogin).apply();
    }

    /** 刚注册完, 首页要显示引导 */
    public void setIsRegist(boolean isRegist) {
        sp.edit().putBoolean(IS_REGIST, isRegist).apply();
    }

    public boolean getIsRegist() {
        return sp.getBoolean(IS_REGIST, false);
    }

    /** 注册进度: 0 建资料, 1 和 2 引导页, 3 完成 */
    public void setregiststep(int step) {
        sp.edit().putInt(REGIST_STEP, step).apply();
    }

    public int getregiststep() {
        // Defaults to 0, so a fresh install starts at the first registration step.
        return sp.getInt(REGIST_STEP, 0);
    }

    /** 搜索历史, a JSON array of the keywords */
    public void setHistorykey(String historyKey) {
        // The caller builds the JSON text; it is stored exactly as given.
        sp.edit().putString(HISTORY_KEY, historyKey).apply();
    }

    public String getHistotyKey() {
        // Returns the empty string rather than an empty JSON array when nothing has been saved.
        return sp.getString(HISTORY_KEY, "");
    }
}
