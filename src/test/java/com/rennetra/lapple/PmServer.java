package com.rennetra.lapple;

import android.widget.EditText;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennetra.lapple.Pm.View.Activity.LoginActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.robolectric.Robolectric;
import stubserver.PmStore;

/** The Pm line's set-up on its server stand-in (host pm.example): posts, accounts, logging in. */
public class PmServer {
    /** A form POST to the Pm stand-in (null values left out): the set-up, not the job under test; answers its JSON. */
    public static JsonObject post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) if (fields[i + 1] != null) form.add(fields[i], fields[i + 1]);
        String body = new OkHttpClient().newCall(new Request.Builder().url("http://pm.example/" + path).post(form.build()).build())
                .execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /** Registers an account (type 1 user, 2 caregiver of bead house 1) with the password "secret"; gives its open_id, then its uid. */
    public static String[] register(String mobile, String nickname, String type) throws Exception {
        post("verify", "account", mobile, "type", "mobile", "action", "reg");
        post("account", "mobile", mobile, "nickname", nickname, "name", nickname, "password", "secret",
                "captcha", PmStore.lastCode(mobile), "type", type, "beadhouse_id", "1");
        JsonObject auth = post("authorization", "username", mobile, "password", "secret");
        return new String[]{auth.getAsJsonObject("data").get("open_id").getAsString(), auth.getAsJsonObject("data_1").get("uid").getAsString()};
    }

    /** Logs in through the Pm login screen and lets the server answer; gives the login screen. */
    public static LoginActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_user)).setText(user);
        ((EditText) login.findViewById(R.id.edit_pass)).setText(password);
        Screens.tap(login.findViewById(R.id.btn_login));
        return login;
    }
}
