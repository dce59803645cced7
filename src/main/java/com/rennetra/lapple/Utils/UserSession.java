/*
 * Keeps the signed-in user's state in a private preferences file. Boolean flags cover login, first
 * launch and the special role, and string profile fields sit under fixed keys. Each setter writes
 * at once, and each string getter returns "" for a key that was never stored.
 */
package com.rennetra.lapple.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user of the Pm screens, kept in SharedPreferences. Values the screens read under
 * two names (isLogin/isLoggedIn, getUid/getUserId, getPhone/mobile, isHugongUser/special role)
 * are one stored value each.
 */
public class UserSession {

    private static final String LOGGED_IN = "logged_in";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String SPECIAL_ROLE = "special_role";

    private final SharedPreferences prefs;

    public UserSession(Context context) {
        prefs = context.getSharedPreferences("pm_user", Context.MODE_PRIVATE);
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so a read right after
     * sees the new value.
     */
    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private String get(String key) {
        // A missing key reads as "" rather than null, so callers can test with isEmpty().
        return prefs.getString(key, "");
    }

    public boolean isLogin() {
        return prefs.getBoolean(LOGGED_IN, false);
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean(LOGGED_IN, loggedIn).apply();
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install or a cleared file counts as a first launch.
        return prefs.getBoolean(FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        prefs.edit().putBoolean(FIRST_LAUNCH, firstLaunch).apply();
    }

    public boolean isHugongUser() {
        // Defaults to false when the flag was never set, and after logout().
        return prefs.getBoolean(SPECIAL_ROLE, false);
    }

    public void setSpecialRole(boolean specialRole) {
        prefs.edit().putBoolean(SPECIAL_ROLE, specialRole).apply();
    }

    /** Forgets the user; whether the guide was seen is kept. */
    public void logout() {
        // isFirstLaunch() is read before this edit is applied, so its old value is put back.
        // SharedPreferences runs clear() before the puts of the same edit, so the put survives.
        prefs.edit().clear().putBoolean(FIRST_LAUNCH, isFirstLaunch()).apply();
    }

    public String getOpenId() {
        return get("open_id");
    }

    public void setOpenId(String openId) {
        put("open_id", openId);
    }

    public String getUid() {
        return get("uid");
    }

    public String getUserId() {
        return getUid();
    }

    /** The user id, which the time bank page lists by. */
    public String getUserData() {
        return getUid();
    }

    /** The user id, which the feed compares each post's author with. */
    public String getUserInfo() {
        return getUid();
    }

    public void setUid(String uid) {
        put("uid", uid);
    }

    public String getPhone() {
        return get("mobile");
    }

    public void setMobile(String mobile) {
        put("mobile", mobile);
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setNickname(String nickname) {
        put("nickname", nickname);
    }

    public void setSignature(String signature) {
        put("signature", signature);
    }

    public void setAvatar(String avatar) {
        put("avatar", avatar);
    }

    public void setFans(String fans) {
        put("fans", fans);
    }

    public void setFollowing(String following) {
        put("following", following);
    }

    public void setWeiboCount(String weiboCount) {
        put("weibo_count", weiboCount);
    }

    public void setArea(String area) {
        put("area", area);
    }

    public void setSex(String sex) {
        put("sex", sex);
    }
}
