package com.rennetra.lapple.persimmon.project.jing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.discover.view.FamilInteractionActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.GongGaoAddActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.GongGaoDetailActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.VoteLauchDetailActivity;
import com.rennetra.lapple.persimmon.utils.PhoneInfo;
import com.rennetra.lapple.persimmon.utils.RSA.SecurityUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.sign.SignUitls;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.PersimmonStore;

/** Jobs 57-64: an organisation's interactions, from FamilInteractionActivity as a balloon opens it. */
@RunWith(RobolectricTestRunner.class)
public class InteractionJobsTest {
    @Rule
    public ServerRule server = new ServerRule();
    static String token;
    static int orgId;

    /** A form POST to the persimmon host, signed as NetManager signs; the answer's data (or the whole answer when it failed). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> call(String path, Object... keyValues) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> header = new HashMap<>();
        header.put("appname", "lapple");
        header.put("appversion", "2.1.1");
        header.put("os", "android");
        header.put("osversion", Build.VERSION.SDK);
        header.put("device", Build.MODEL);
        header.put("imei", "");
        header.put("nettype", PhoneInfo.getInstance().GetNetworkType(context));
        header.put("sign", SignUitls.getInstance().getSign(header));
        Request.Builder request = new Request.Builder().url("http://api.example/" + path);
        for (Map.Entry<String, Object> h : header.entrySet()) request.header(h.getKey(), String.valueOf(h.getValue()));
        FormBody.Builder form = new FormBody.Builder();
        if (token != null) form.add("access_token", token);
        for (int k = 0; k < keyValues.length; k += 2) form.add((String) keyValues[k], String.valueOf(keyValues[k + 1]));
        try (Response response = new OkHttpClient().newCall(request.post(form.build()).build()).execute()) {
            Map<String, Object> answer = new Gson().fromJson(response.body().string(), Map.class);
            return ((Number) answer.get("return_code")).intValue() == 0 ? (Map<String, Object>) answer.get("data") : answer;
        }
    }

    /** Registers and logs in an account for the mobile and keeps its token where the app keeps it. */
    static String loggedIn(String mobile) throws Exception {
        token = null;
        call("smscode/send", "mobile", mobile);
        call("user/reg", "mobile", mobile, "password", "secret1", "code", PersimmonStore.lastCode(mobile));
        Map<String, Object> login = call("user/login", "mobile", mobile, "password_encrypt", SecurityUtils.encrypt("secret1"));
        token = (String) login.get("access_token");
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.setAccessToken(token);
        sp.setUserid(((Number) login.get("user_id")).intValue());
        sp.setUsername((String) login.get("user_name"));
        sp.setIsLogin(true);
        return token;
    }

    /** A new family of the logged-in user: its org_id. */
    @SuppressWarnings("unchecked")
    static int family(String name) throws Exception {
        Map<String, Object> data = call("organize/create", "type", "family", "name", name, "addr", "北京", "intro", "一家人");
        for (Object item : (Iterable<Object>) data.get("organize_list")) {
            Map<String, Object> org = (Map<String, Object>) ((Map<String, Object>) item).get("organize");
            if (name.equals(org.get("org_name"))) return ((Number) org.get("org_id")).intValue();
        }
        throw new AssertionError(data);
    }

    static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int k = 0; k < extras.length; k += 2) {
            if (extras[k + 1] instanceof Integer) intent.putExtra((String) extras[k], (Integer) extras[k + 1]);
            else intent.putExtra((String) extras[k], String.valueOf(extras[k + 1]));
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ServerRule.settle();
        return activity;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ServerRule.settle();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Before
    public void familyOfMine() throws Exception {
        loggedIn("13800000001");
        orgId = family("张家");
    }

    @Test
    public void job57_listsTheInteractionsAndOpensTheirDetails() throws Exception {
        Map<String, Object> notice = call("interaction/announcement/create", "org_id", orgId, "name", "周末聚餐", "content", "周六晚上");
        call("interaction/vote/create", "org_id", orgId, "name", "去哪玩", "max_select", 1,
                "option_list", "[{\"option_name\":\"海边\"},{\"option_name\":\"山里\"}]");
        FamilInteractionActivity screen = open(FamilInteractionActivity.class, "org_id", orgId);
        RecyclerView list = screen.findViewById(R.id.rv_shouyelistrecycleview);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.rl_interactionlist).performClick();
        assertEquals(VoteLauchDetailActivity.class.getName(), next(screen).getComponent().getClassName());
        list.getChildAt(1).findViewById(R.id.rl_interactionlist).performClick();
        Intent detail = next(screen);
        assertEquals(GongGaoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((Number) notice.get("id")).intValue(), detail.getIntExtra("id", 0));

        screen.findViewById(R.id.tv_gonggao).performClick();
        assertEquals(orgId, next(screen).getIntExtra("org_id", 0));
    }

    @Test
    public void job59_postsAnAnnouncementOnceItHasATitle() throws Exception {
        GongGaoAddActivity add = open(GongGaoAddActivity.class, "org_id", orgId);
        type(add, R.id.et_noticecontent, "周六晚上七点");
        click(add, R.id.bt_join);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_noticetitle, "聚餐");
        click(add, R.id.bt_join);
        assertTrue(add.isFinishing());
        FamilInteractionActivity list = open(FamilInteractionActivity.class, "org_id", orgId);
        RecyclerView rows = list.findViewById(R.id.rv_shouyelistrecycleview);
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
