package com.rennetra.lapple;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennetra.lapple.persimmon.utils.RSA.SecurityUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.sign.SignUitls;
import java.util.Collections;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.robolectric.RuntimeEnvironment;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import stubserver.PersimmonStore;

/** The persimmon line's set-up on its server stand-in (host api.example): posts, accounts, sessions. */
public class PersimmonServer {
    /** A signed POST to the persimmon stand-in (multipart; "@name" values are one-picture uploads); answers its JSON. */
    public static JsonObject post(String path, String... keyValues) throws Exception {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int k = 0; k < keyValues.length; k += 2) {
            if (keyValues[k + 1].startsWith("@")) {
                form.addFormDataPart(keyValues[k], keyValues[k + 1].substring(1),
                        RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
            } else {
                form.addFormDataPart(keyValues[k], keyValues[k + 1]);
            }
        }
        String sign = SignUitls.getInstance().getSign(Collections.<String, Object>singletonMap("imei", ""));
        Request request = new Request.Builder().url("http://api.example/" + path).header("sign", sign).post(form.build()).build();
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** Registers an account with the mobile (password secret1); answers its session (access_token, user_id, user_name, open_id). */
    public static JsonObject account(String mobile) throws Exception {
        post("smscode/send", "mobile", mobile);
        return post("user/reg", "mobile", mobile, "password", "secret1", "code", PersimmonStore.lastCode(mobile)).getAsJsonObject("data");
    }

    /** Registers and logs in an account with the mobile, and keeps its session where the app keeps it. */
    public static JsonObject loggedIn(String mobile) throws Exception {
        account(mobile);
        JsonObject data = post("user/login", "mobile", mobile, "password_encrypt", SecurityUtils.encrypt("secret1")).getAsJsonObject("data");
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.setAccessToken(token(data));
        sp.setUserid(data.get("user_id").getAsInt());
        sp.setUsername(data.get("user_name").getAsString());
        return data;
    }

    /** The rows of a table of the stand-in's store, to change what the server holds as its own staff would. */
    @SuppressWarnings("unchecked")
    public static List<HashMap<String, Object>> stored(String table) throws Exception {
        Field tables = PersimmonStore.class.getDeclaredField("TABLES");
        tables.setAccessible(true);
        return ((Map<String, List<HashMap<String, Object>>>) tables.get(null)).get(table);
    }

    /** The access_token of the session the app keeps. */
    public static String token() {
        return SPUtils.getInstance(RuntimeEnvironment.getApplication()).getAccessToken();
    }

    public static String token(JsonObject session) {
        return session.get("access_token").getAsString();
    }
}
