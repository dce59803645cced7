/*
 * Robolectric tests for the discover hub and the screens it leads to: finding people, topics and
 * groups, search, messages, and screens nothing else starts. Most tests seed data through seed and
 * post, sometimes log in, then open a screen and check three things: row counts via count, toasts,
 * and the intent or result a tap produces. Server state is read back through post to confirm that
 * follows and likes took effect.
 */
package com.rennetra.lapple.Pm.View.Activity;

import static com.rennetra.lapple.PmServer.*;
import static com.rennetra.lapple.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Discover, find, search and messages, and the screens nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {
    /**
     * As a JUnit rule it wraps each test separately, so every test seeds its own data.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** Two users and two posts on two topics, one by each. */
    static String[] seed() throws Exception {
        // The first element of each register result is what later calls send as open_id.
        String ann = register("13800000001", "ann", "1")[0], bob = register("13800000002", "bob", "1")[0];
        // The #...# part of each post's content names its topic, which gives the two topics the
        // screens count.
        post("weibo", "open_id", ann, "content", "#walks# along the river");
        post("weibo", "open_id", bob, "content", "#tea# green tea at noon");
        return new String[]{ann, bob};
    }

    // ---- the jobs ----

    @Test
    public void discoverHubShowsAdsTopicsAndTimeBankAndLeadsToEachEntry() throws Exception {
        seed();
        FindActivity find = open(FindActivity.class);
        // recy_search is expected to hold 3 entries, and the topic grid one cell per seeded topic.
        assertEquals(3, count(find, R.id.recy_search));
        assertEquals(2, count(find, R.id.gird_search));
        tap(find.findViewById(R.id.txt_blank));
        // txt_blank starts a screen with four image urls.
        assertEquals(4, shadowOf(find).getNextStartedActivity().getStringArrayListExtra("imgUrl").size());
        tap(find.findViewById(R.id.txt_search));
        assertEquals("1", shadowOf(find).getNextStartedActivity().getStringExtra("type"));
        // The two arrays are parallel: tapping entries[i] must start screens[i], so both need the
        // same length.
        int[] entries = {R.id.txt_pepole, R.id.txt_group, R.id.txt_topic, R.id.img_blank4};
        Class<?>[] screens = {FindPepoleActivity.class, FindGroupActivity.class, FindTopicActivity.class, CreateOrderActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(find.findViewById(entries[i]));
            assertEquals(screens[i].getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
        }
        AdapterView<?> grid = find.findViewById(R.id.gird_search);
        // Tapping grid position 0 opens a screen with type topic.
        grid.performItemClick(null, 0, 0);
        assertEquals("topic", shadowOf(find).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void findPeopleFollowsOneAndTopicsAndGroupsOpen() throws Exception {
        seed();
        register("13800000003", "cat", "1");
        login("13800000003", "secret");
        FindPepoleActivity people = open(FindPepoleActivity.class);
        // Three accounts exist, but the people list must show two rows.
        assertEquals(2, count(people, R.id.recy_pepole));
        tap(row(people, R.id.recy_pepole, 0).findViewById(R.id.radio_coll));
        assertEquals("操作成功", toast());
        // User 3's data must show following set to 1 after the follow tap.
        assertTrue(post("user_data", "id", "3").toString().contains("\"following\":\"1\""));

        FindTopicActivity topics = open(FindTopicActivity.class);
        ((AdapterView<?>) topics.findViewById(R.id.grid_topic)).performItemClick(null, 1, 1);
        assertEquals(1, count(next(topics), R.id.recy_weibo));
        // With isPost set, the topic grid acts as a picker: a tap finishes the screen with a topic
        // extra instead of opening a feed.
        FindTopicActivity pick = open(FindTopicActivity.class, new Intent().putExtra("isPost", true));
        ((AdapterView<?>) pick.findViewById(R.id.grid_topic)).performItemClick(null, 1, 1);
        assertTrue(pick.isFinishing());
        assertNotNull(shadowOf(pick).getResultIntent().getStringExtra("topic"));

        // Logs in through the authorization route directly to get the first account's open_id.
        String ann = post("authorization", "username", "13800000001", "password", "secret").getAsJsonObject("data").get("open_id").getAsString();
        post("weibo_crowd_create", "open_id", ann, "title", "Walkers", "type_id", "1");
        FindGroupActivity groups = open(FindGroupActivity.class);
        assertEquals(1, count(groups, R.id.recy_pepole));
        tap(row(groups, R.id.recy_pepole, 0));
        // The group just created is group 1, and its row passes that id on.
        assertEquals("1", shadowOf(groups).getNextStartedActivity().getStringExtra("group"));
        tap(groups.findViewById(R.id.txt_new));
        assertEquals(CreateGroupActivity.class.getName(), shadowOf(groups).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsPostsUsersTopicsAndGroupsButNotAnEmptyKeyword() throws Exception {
        String[] users = seed();
        post("weibo_crowd_create", "open_id", users[0], "title", "Tea lovers", "type_id", "1");
        login("13800000001", "secret");
        // keys[type - 1] is the keyword for search type 1 to 4, and each must give exactly one
        // row.
        String[] keys = {"tea", "bo", "wa", "Tea"};
        SearchActivity posts = null;
        for (int type = 1; type <= 4; type++) {
            SearchActivity search = open(SearchActivity.class, new Intent().putExtra("type", String.valueOf(type)));
            ((EditText) search.findViewById(R.id.edit_serch)).setText(keys[type - 1]);
            tap(search.findViewById(R.id.btn_search));
            assertEquals("type " + type, 1, count(search, R.id.recy_seach));
            // Keeps the type 1 screen, the one searched for tea, so the like below acts on its
            // result.
            if (type == 1) posts = search;
        }
        tap(row(posts, R.id.recy_seach, 0).findViewById(R.id.linear_like));
        // The single tea match is the second seeded post, so weibo 2's support_count must read 1.
        assertTrue(post("weibo/2").toString().contains("\"support_count\":\"1\""));
        SearchActivity empty = open(SearchActivity.class, new Intent().putExtra("type", "1"));
        // Searching with the keyword field left blank gives a toast instead of a search.
        tap(empty.findViewById(R.id.btn_search));
        assertEquals("请输入关键词", toast());
    }

    @Test
    public void messagesListSystemAndGroupNoticesAndOpenTheirTargets() throws Exception {
        String[] users = seed();
        register("13800000003", "cat", "1");
        // The second account comments on post 1 and joins the first account's new group.
        post("weibo_comment", "open_id", users[1], "weibo_id", "1", "content", "nice walk");
        post("weibo_crowd_create", "open_id", users[0], "title", "Walkers", "type_id", "1");
        // The join is sent as a form field named method with value PUT.
        post("weibo_crowd", "open_id", users[1], "flag", "join", "id", "1", "method", "PUT");
        login("13800000001", "secret");
        MessageActivity messages = open(MessageActivity.class);
        // The first account sees two messages: row 1 is the comment on post 1, and row 0 carries
        // the group notice.
        assertEquals(2, count(messages, R.id.recy_message));
        tap(row(messages, R.id.recy_message, 1));
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(WeiboDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
        tap(row(messages, R.id.recy_message, 0).findViewById(R.id.txt_group));
        GroupMessageActivity group = next(messages);
        assertEquals(1, count(group, R.id.recy_message));
        tap(row(group, R.id.recy_message, 0));
        Intent review = shadowOf(group).getNextStartedActivity();
        assertEquals(GroupReviewActivity.class.getName(), review.getComponent().getClassName());
        // The one group message opens the review screen for group 1.
        assertEquals("1", review.getStringExtra("group"));
    }

    @Test
    public void messagesAskALoggedOutUserToLogIn() {
        // No account is logged in, so the screen shows a dialog whose positive button starts
        // LoginActivity.
        MessageActivity messages = open(MessageActivity.class);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screensThatNothingStartsOpenWithTheirLayouts() {
        Class<?>[] screens = {ForwEvalActivity.class, HomeActivity.class, PictureActivity.class, UserModifyActivity.class};
        for (Class<?> type : screens) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<? extends Activity>) type, new Intent().putExtra("image_url", "http://pm.example/file/1"));
            // A child under android.R.id.content shows the screen set a layout.
            assertTrue(type.getSimpleName(), ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0);
        }
        // this one sets no layout of its own
        assertTrue(open(ForwedWbActivity.class).getWindow() != null);
    }
}
