package com.rennetra.lapple.Pm.View.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.PmStore;

/** Jobs 24, 25, 34 and 42 (discover, find, search, messages), and the screens nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    // ---- set-up helpers, shared by the Pm job tests of this package ----

    /** A plain form POST to the stand-in (null values left out); returns the answer's body. */
    static String post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://pm.example/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers an account (type 1 user, 2 caregiver of bead house 1); returns its open_id. */
    static String register(String mobile, String nickname, String type) throws Exception {
        post("verify", "account", mobile, "action", "reg");
        post("account", "mobile", mobile, "nickname", nickname, "name", nickname, "password", "secret",
                "captcha", PmStore.lastCode(mobile), "type", type, "beadhouse_id", "1");
        Matcher m = Pattern.compile("\"open_id\":\"(\\w+)\"").matcher(post("authorization", "username", mobile, "password", "secret"));
        return m.find() ? m.group(1) : null;
    }

    /** Logs in through the Pm login screen. */
    static void login(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_user)).setText(mobile);
        ((EditText) login.findViewById(R.id.edit_pass)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        ServerRule.settle();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ServerRule.settle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ServerRule.settle();
    }

    static int count(Activity a, int id) {
        View list = a.findViewById(id);
        return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((AdapterView<?>) list).getCount();
    }

    /** The view of row position in the list id, laid out. */
    static View row(Activity a, int id, int position) {
        return row((RecyclerView) a.findViewById(id), position);
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Row position of the list in the popup shown last. */
    static View popupRow(int position) {
        return row((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), position);
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Two users and two posts on two topics, one by each. */
    static String[] seed() throws Exception {
        String ann = register("13800000001", "ann", "1"), bob = register("13800000002", "bob", "1");
        post("weibo", "open_id", ann, "content", "#walks# along the river");
        post("weibo", "open_id", bob, "content", "#tea# green tea at noon");
        return new String[]{ann, bob};
    }

    // ---- the jobs ----

    @Test
    public void discoverHubShowsAdsTopicsAndTimeBankAndLeadsToEachEntry() throws Exception {
        seed();
        FindActivity find = open(FindActivity.class);
        assertEquals(3, count(find, R.id.recy_search));
        assertEquals(2, count(find, R.id.gird_search));
        click(find.findViewById(R.id.txt_blank));
        assertEquals(4, next(find).getStringArrayListExtra("imgUrl").size());
        click(find.findViewById(R.id.txt_search));
        assertEquals("1", next(find).getStringExtra("type"));
        int[] entries = {R.id.txt_pepole, R.id.txt_group, R.id.txt_topic, R.id.img_blank4};
        Class<?>[] screens = {FindPepoleActivity.class, FindGroupActivity.class, FindTopicActivity.class, CreateOrderActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(find.findViewById(entries[i]));
            assertEquals(screens[i].getName(), next(find).getComponent().getClassName());
        }
        AdapterView<?> grid = find.findViewById(R.id.gird_search);
        grid.performItemClick(null, 0, 0);
        assertEquals("topic", next(find).getStringExtra("type"));
    }

    @Test
    public void findPeopleFollowsOneAndTopicsAndGroupsOpen() throws Exception {
        seed();
        register("13800000003", "cat", "1");
        login("13800000003");
        FindPepoleActivity people = open(FindPepoleActivity.class);
        assertEquals(2, count(people, R.id.recy_pepole));
        click(row(people, R.id.recy_pepole, 0).findViewById(R.id.radio_coll));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post("user_data", "id", "3").contains("\"following\":\"1\""));

        FindTopicActivity topics = open(FindTopicActivity.class);
        ((AdapterView<?>) topics.findViewById(R.id.grid_topic)).performItemClick(null, 1, 1);
        assertEquals(1, count(open(MyPostActivity.class, next(topics)), R.id.recy_weibo));
        FindTopicActivity pick = open(FindTopicActivity.class, new Intent().putExtra("isPost", true));
        ((AdapterView<?>) pick.findViewById(R.id.grid_topic)).performItemClick(null, 1, 1);
        assertTrue(pick.isFinishing());
        assertNotNull(shadowOf(pick).getResultIntent().getStringExtra("topic"));

        String ann = post("authorization", "username", "13800000001", "password", "secret").replaceAll(".*\"open_id\":\"(\\w+)\".*", "$1");
        post("weibo_crowd_create", "open_id", ann, "title", "Walkers", "type_id", "1");
        FindGroupActivity groups = open(FindGroupActivity.class);
        assertEquals(1, count(groups, R.id.recy_pepole));
        click(row(groups, R.id.recy_pepole, 0));
        assertEquals("1", next(groups).getStringExtra("group"));
        click(groups.findViewById(R.id.txt_new));
        assertEquals(CreateGroupActivity.class.getName(), next(groups).getComponent().getClassName());
    }

    @Test
    public void searchFindsPostsUsersTopicsAndGroupsButNotAnEmptyKeyword() throws Exception {
        String[] users = seed();
        post("weibo_crowd_create", "open_id", users[0], "title", "Tea lovers", "type_id", "1");
        login("13800000001");
        String[] keys = {"tea", "bo", "wa", "Tea"};
        SearchActivity posts = null;
        for (int type = 1; type <= 4; type++) {
            SearchActivity search = open(SearchActivity.class, new Intent().putExtra("type", String.valueOf(type)));
            ((EditText) search.findViewById(R.id.edit_serch)).setText(keys[type - 1]);
            click(search.findViewById(R.id.btn_search));
            assertEquals("type " + type, 1, count(search, R.id.recy_seach));
            if (type == 1) posts = search;
        }
        click(row(posts, R.id.recy_seach, 0).findViewById(R.id.linear_like));
        assertTrue(post("weibo/2").contains("\"support_count\":\"1\""));
        SearchActivity empty = open(SearchActivity.class, new Intent().putExtra("type", "1"));
        click(empty.findViewById(R.id.btn_search));
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesListSystemAndGroupNoticesAndOpenTheirTargets() throws Exception {
        String[] users = seed();
        register("13800000003", "cat", "1");
        post("weibo_comment", "open_id", users[1], "weibo_id", "1", "content", "nice walk");
        post("weibo_crowd_create", "open_id", users[0], "title", "Walkers", "type_id", "1");
        post("weibo_crowd", "open_id", users[1], "flag", "join", "id", "1", "method", "PUT");
        login("13800000001");
        MessageActivity messages = open(MessageActivity.class);
        assertEquals(2, count(messages, R.id.recy_message));
        click(row(messages, R.id.recy_message, 1));
        Intent detail = next(messages);
        assertEquals(WeiboDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
        click(row(messages, R.id.recy_message, 0).findViewById(R.id.txt_group));
        GroupMessageActivity group = open(GroupMessageActivity.class, next(messages));
        assertEquals(1, count(group, R.id.recy_message));
        click(row(group, R.id.recy_message, 0));
        Intent review = next(group);
        assertEquals(GroupReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("1", review.getStringExtra("group"));
    }

    @Test
    public void messagesAskALoggedOutUserToLogIn() {
        MessageActivity messages = open(MessageActivity.class);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), next(messages).getComponent().getClassName());
    }

    @Test
    public void screensThatNothingStartsOpenWithTheirLayouts() {
        Class<?>[] screens = {ForwEvalActivity.class, HomeActivity.class, PictureActivity.class, UserModifyActivity.class};
        for (Class<?> type : screens) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<? extends Activity>) type, new Intent().putExtra("image_url", "http://pm.example/file/1"));
            assertTrue(type.getSimpleName(), ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0);
        }
        // this one sets no layout of its own
        assertTrue(open(ForwedWbActivity.class).getWindow() != null);
    }
}
