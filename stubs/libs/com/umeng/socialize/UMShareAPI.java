// Stand-in for Umeng Share (com.umeng.socialize), which no registry serves. Signing in through QQ,
// Weibo or WeChat is a service that this host lacks: getPlatformInfo answers onComplete on the main
// thread with the phone's signed-in account on that platform, one identity per platform (made when
// the platform is first asked and kept while the process runs), with the profile keys the app reads:
// uid, openid, unionid, name, iconurl, gender, country, province, city.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();
    private final Map<SHARE_MEDIA, String> accounts = new HashMap<>();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        if (!accounts.containsKey(platform)) {
            accounts.put(platform, platform.name().toLowerCase(Locale.US) + "-" + UUID.randomUUID());
        }
        String id = accounts.get(platform);
        final Map<String, String> account = new HashMap<>();
        account.put("uid", id);
        account.put("openid", id);
        account.put("unionid", id);
        account.put("name", platform.name().toLowerCase(Locale.US) + " " + Build.MODEL);
        account.put("iconurl", "");
        account.put("gender", "");
        account.put("country", Locale.getDefault().getDisplayCountry());
        account.put("province", "");
        account.put("city", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 0, account);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No platform screen is started, so no result comes back here.
    }
}
