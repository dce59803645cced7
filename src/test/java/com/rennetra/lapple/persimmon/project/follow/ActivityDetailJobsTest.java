package com.rennetra.lapple.persimmon.project.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.mine.activity.ZanMePersionListActivity;
import com.rennetra.lapple.persimmon.project.msg.contacts.ContactsShareActivity;
import com.rennetra.lapple.persimmon.utils.RSA.SecurityUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.sign.SignUitls;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import io.rong.imkit.RongIM;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import stubserver.PersimmonStore;

/** Jobs 30–33: an activity's detail, likes, comments and replies; sharing; reporting; who liked it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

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

    /** Registers and logs in an account with the mobile; answers its session without keeping it. */
    public static JsonObject account(String mobile) throws Exception {
        post("smscode/send", "mobile", mobile);
        post("user/reg", "mobile", mobile, "password", "secret1", "code", PersimmonStore.lastCode(mobile));
        return post("user/login", "mobile", mobile, "password_encrypt", SecurityUtils.encrypt("secret1")).getAsJsonObject("data");
    }

    /** An account, logged in where the app keeps its session. */
    public static JsonObject loggedIn(String mobile) throws Exception {
        JsonObject data = account(mobile);
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.setAccessToken(token(data));
        sp.setUserid(data.get("user_id").getAsInt());
        sp.setUsername(data.get("user_name").getAsString());
        return data;
    }

    public static String token(JsonObject session) {
        return session.get("access_token").getAsString();
    }

    /** Publishes an activity with one picture as the session's user; answers its id. */
    public static String publish(JsonObject session, String idea) throws Exception {
        return post("activity/create", "access_token", token(session), "idea", idea, "pictures[]", "@a.png")
                .getAsJsonObject("data").get("activity_id").getAsString();
    }

    /**
     * Lets the server's answers reach the main looper, running its tasks one at a time with the
     * clock a little further each time, so that a pull-to-refresh scroll, which posts itself
     * until its time is up, ends as on a device.
     */
    public static void settle() throws InterruptedException {
        for (int k = 0; k < 3000; k++) {
            if (k % 50 == 0) Thread.sleep(20);
            ShadowSystemClock.advanceBy(Duration.ofMillis(2));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Starts the activity the intent names, as the system would, and lets the server answer. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        T activity = (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        settle();
        return activity;
    }

    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Taps the view and lets the server answer. */
    public static void tap(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    public static void tap(Activity activity, int id) throws InterruptedException {
        tap(activity.findViewById(id));
    }

    /** The first view under root that shows the text. */
    public static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                View found = find(((ViewGroup) root).getChildAt(k), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void job30_likeCommentAndReplyOnAnActivity() throws Exception {
        JsonObject author = account("13800000001");
        String id = publish(author, "秋天的柿子");
        JsonObject me = loggedIn("13800000002");
        FollowDetailActivity detail = open(intent(FollowDetailActivity.class).putExtra("id", id));
        assertEquals("秋天的柿子", text(detail, R.id.tv_intro));

        tap(detail, R.id.rl_zan);
        assertEquals("1", text(detail, R.id.tv_zan));
        assertEquals(1, post("activity/detail", "access_token", token(me), "activity_id", id).getAsJsonObject("data").get("is_zaned").getAsInt());

        shadowOf(detail).setCurrentFocus(detail.findViewById(R.id.et_erweima));
        ((TextView) detail.findViewById(R.id.et_erweima)).setText("真好看");
        tap(detail, R.id.ll_summit);
        assertEquals("评论成功", toast());
        assertEquals("1", text(detail, R.id.tv_msg));

        tap(detail, R.id.rl_msg);
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("1条评论", ((TextView) list.findViewById(R.id.nub_comment)).getText().toString());
        ViewGroup comments = list.findViewById(R.id.rv_commemtlist);
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 2000);
        tap(comments.getChildAt(0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.comment_reply));
        View reply = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(reply.findViewById(R.id.tv_commit));
        assertEquals("请输入评论内容", toast());
        ((TextView) reply.findViewById(R.id.et_comment)).setText("谢谢");
        tap(reply.findViewById(R.id.tv_commit));
        JsonObject listed = post("activity/comment/list", "access_token", token(me), "activity_id", id, "page", "1", "page_size", "10")
                .getAsJsonObject("data").getAsJsonArray("comment_list").get(0).getAsJsonObject();
        assertEquals("谢谢", listed.get("comment_content").getAsString());
        assertTrue(listed.get("replied_id").getAsInt() > 0);
    }

    /** The two accounts become friends: a follows b, b agrees to a's friend request. */
    public static void befriend(JsonObject a, JsonObject b) throws Exception {
        post("user/watch", "access_token", token(a), "user_id", b.get("user_id").getAsString(), "operation", "watch");
        String apply = post("message/friend/apply/list", "access_token", token(b), "page", "1", "page_size", "10")
                .getAsJsonObject("data").getAsJsonArray("invite_apply_list").get(0).getAsJsonObject().get("id").getAsString();
        post("message/friend/apply/operate", "access_token", token(b), "id", apply, "operation", "agree");
    }

    private static int shares(JsonObject me, String id) throws Exception {
        return post("activity/detail", "access_token", token(me), "activity_id", id).getAsJsonObject("data").get("share_count").getAsInt();
    }

    @Test
    public void job31_shareToWeixinAndToAFriend() throws Exception {
        JsonObject friend = account("13800000003");
        JsonObject me = loggedIn("13800000004");
        befriend(me, friend);
        String id = publish(me, "分享给你");
        FollowDetailActivity detail = open(intent(FollowDetailActivity.class).putExtra("id", id));
        tap(detail, R.id.rl_share);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin));
        assertEquals("分享成功了", toast());
        assertEquals("1", text(detail, R.id.tv_sharenumber));
        assertEquals(1, shares(me, id));

        tap(detail, R.id.rl_share);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_friend));
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        ContactsShareActivity contacts = open(asked);
        ListView list = contacts.findViewById(R.id.lv_contacts);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        settle();
        assertEquals("分享成功", toast());
        assertTrue(RongIM.getInstance().messagesTo(friend.get("open_id").getAsString()).get(0).getContent().toString().contains("分享给你"));
        shadowOf(detail).receiveResult(asked, shadowOf(contacts).getResultCode(), null);
        settle();
        assertEquals("2", text(detail, R.id.tv_sharenumber));
        assertEquals(2, shares(me, id));
    }

    @Test
    public void job32_reportAnActivityWithAPicture() throws Exception {
        JsonObject me = loggedIn("13800000005");
        String id = publish(account("13800000006"), "不好的内容");
        FollowDetailActivity detail = open(intent(FollowDetailActivity.class).putExtra("id", id));
        tap(detail, R.id.rl_share);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_complaint));
        ComplaintActivity complaint = open(shadowOf(detail).getNextStartedActivity());
        tap(complaint, R.id.btn_submit);
        assertEquals("请输入举报理由", toast());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        System.setProperty("lapple.device.picture", picture.getPath());
        tap(complaint, R.id.rl_submit_pic);
        ((TextView) complaint.findViewById(R.id.et_reason)).setText("广告");
        tap(complaint, R.id.btn_submit);
        System.clearProperty("lapple.device.picture");
        assertEquals("举报已提交", toast());
        assertTrue(complaint.isFinishing());
    }

    /** Lays out a list so that its rows exist as views. */
    public static ViewGroup laidOut(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void job33_whoLikedAnActivity() throws Exception {
        JsonObject me = loggedIn("13800000007");
        String id = publish(me, "看谁赞了");
        for (String mobile : new String[]{"13800000008", "13800000009", "13800000010"}) {
            JsonObject fan = account(mobile);
            post("user/info/modify", "access_token", token(fan), "user_name", "赞友" + mobile.substring(9));
            post("activity/zan", "access_token", token(fan), "activity_id", id, "operation", "zan");
        }
        ZanMePersionListActivity zans = open(intent(ZanMePersionListActivity.class).putExtra("id", id));
        ViewGroup list = laidOut(zans.findViewById(R.id.rv_zanmepersoinlistrecycleview));
        assertEquals(2, list.getChildCount());
        assertTrue(find(list, "赞友10") != null && find(list, "赞友09") != null);
    }
}
