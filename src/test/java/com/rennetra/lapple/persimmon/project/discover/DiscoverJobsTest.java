package com.rennetra.lapple.persimmon.project.discover;

import static com.rennetra.lapple.PersimmonServer.*;
import static com.rennetra.lapple.Screens.*;
import static com.rennetra.lapple.persimmon.project.follow.ActivityDetailJobsTest.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.discover.view.ShiQuDetailActivity;
import com.rennetra.lapple.persimmon.project.discover.view.TopicDetailActivity;
import com.rennetra.lapple.persimmon.project.follow.FollowActivity;
import com.rennetra.lapple.persimmon.project.main.view.MainActivity;
import com.rennetra.lapple.persimmon.project.search.SearchHotActivity;
import com.rennetra.lapple.persimmon.project.search.SearchResultActivity;
import com.rennetra.lapple.persimmon.project.search.fragment.ActivitySearchFragment;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The discover hub, followed and recommended activities, a topic, search. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {
    /**
     * A fresh stub server for every test; its `after()` also destroys that test's screens.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theDiscoverHubOpensItsFourScreens() throws Exception {
        loggedIn("13800000031");
        MainActivity main = open(intent(MainActivity.class));
        tap(main, R.id.main_faxian_re);
        int[] entries = {R.id.ll_guanzhu, R.id.ll_shiqu, R.id.ll_topic, R.id.iv_search};
        Class<?>[] screens = {FollowActivity.class, ShiQuDetailActivity.class, TopicDetailActivity.class, SearchHotActivity.class};
        // `entries` and `screens` are parallel arrays: tapping `entries[k]` must start
        // `screens[k]`.
        for (int k = 0; k < entries.length; k++) {
            tap(main, entries[k]);
            // `getNextStartedActivity` consumes the intent, so each check sees only the start
            // caused by its own tap.
            assertEquals(screens[k].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // 话题 shows the topic with the most members, on a fresh server the operator's, and joins it
        tap(main, R.id.ll_topic);
        // Opens the intent of the tap just made, since the loop already consumed the earlier ones.
        TopicDetailActivity topic = next(main);
        assertEquals("#家乡的味道", text(topic, R.id.tv_topic));
        assertEquals("1人参与", text(topic, R.id.tv_count));
        tap(topic, R.id.tv_join);
        assertEquals("发布", text(topic, R.id.tv_join));
        // Joining lifts the topic's member count from the 1 shown before to 2.
        assertEquals(2, post("topic/detail", "access_token", token()).getAsJsonObject("data").getAsJsonObject("topic").get("member_count").getAsInt());
    }

    @Test
    public void activitiesOfPeopleIFollow() throws Exception {
        JsonObject me = loggedIn("13800000032");
        JsonObject friend = account("13800000033");
        // The follow is made before `FollowActivity` opens, so `tv_num` shows the one followed
        // person.
        post("user/watch", "access_token", token(me), "user_id", friend.get("user_id").getAsString(), "operation", "watch");
        publish(friend, "第一条");
        String second = publish(friend, "第二条");
        FollowActivity follow = open(intent(FollowActivity.class));
        assertEquals("1", text(follow, R.id.tv_num));
        GridView grid = follow.findViewById(R.id.gv_watch);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // Position 0 opens `second`, the later of the two activities, so the newest comes first.
        assertEquals(second, shadowOf(follow).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void readATopicJoinItAndPublishInIt() throws Exception {
        JsonObject author = account("13800000034");
        // The created topic's id is read from the first entry of the returned `topic_list`.
        int topic = post("topic/create", "access_token", token(author), "name", "柿饼", "intro", "做柿饼")
                .getAsJsonObject("data").getAsJsonArray("topic_list").get(0).getAsJsonObject().get("topic_id").getAsInt();
        for (String idea : new String[]{"晒柿饼", "捏柿饼"}) {
            post("activity/create", "access_token", token(author), "idea", idea, "topic_id", "" + topic, "pictures[]", "@a.png");
        }
        JsonObject me = loggedIn("13800000035");
        TopicDetailActivity detail = open(intent(TopicDetailActivity.class).putExtra("topic_id", topic));
        assertEquals("#柿饼", text(detail, R.id.tv_topic));
        assertEquals("1人参与", text(detail, R.id.tv_count));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycle_topic)).getAdapter().getItemCount());
        tap(detail, R.id.tv_join);
        assertEquals("发布", text(detail, R.id.tv_join));
        // The server confirms the join for `me`, not just the button label.
        assertEquals(1, post("topic/detail", "access_token", token(me), "id", "" + topic).getAsJsonObject("data")
                .getAsJsonObject("topic").get("is_joined").getAsInt());
        // A second tap, now on 发布, starts a screen that is handed the same `topic_id`.
        tap(detail, R.id.tv_join);
        assertEquals(topic, shadowOf(detail).getNextStartedActivity().getIntExtra("topic_id", 0));
    }

    @Test
    public void aTopicThatIsGoneOpensAndItsJoinDoesNothing() throws Exception {
        loggedIn("13800000040");
        // No topic 999 is created in this test.
        TopicDetailActivity detail = open(intent(TopicDetailActivity.class).putExtra("topic_id", 999));
        tap(detail, R.id.tv_join);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void locationHeldAtStartListsEachActivityOnce() throws Exception {
        JsonObject author = account("13800000041");
        publish(author, "柿子一");
        publish(author, "柿子二");
        loggedIn("13800000042");
        // Built without `Screens.open`, so no settle runs before the permission answer below
        // arrives.
        ShiQuDetailActivity shiqu = Robolectric.buildActivity(ShiQuDetailActivity.class).setup().get();
        // the location asked for at start is already held: the answer comes before the screen's own refresh
        shiqu.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The short idle delivers the answer's work first; the settle then lets the screen's own
        // refresh and the server replies through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ServerRule.settle();
        // Two activities were published, so two items means neither load added duplicates.
        assertEquals(2, ((RecyclerView) shiqu.findViewById(R.id.rv_shiqu)).getAdapter().getItemCount());
    }

    @Test
    public void aShareTappedBeforeItsTextArrivesDoesNothing() throws Exception {
        publish(account("13800000043"), "柿子三");
        loggedIn("13800000044");
        ShiQuDetailActivity shiqu = open(intent(ShiQuDetailActivity.class));
        // `row` lays out the list so the first card exists as a view.
        View card = row(shiqu.findViewById(R.id.rv_shiqu), 0);
        card.findViewById(R.id.rl_share).performClick();
        // The share target is tapped at once, with no settle in between.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin).performClick();
        ServerRule.settle();
        // The share count keeps its 转发 label.
        assertEquals("转发", ((TextView) card.findViewById(R.id.tv_sharenumber)).getText().toString());
    }

    @Test
    public void aCommentSentFromTheOpenCommentsLoadsTheNextPageIntoThem() throws Exception {
        JsonObject author = account("13800000045");
        String id = publish(author, "柿子四");
        // Eleven comments are seeded on the author's activity before the reader opens it.
        for (int k = 1; k <= 11; k++) post("activity/comment", "access_token", token(author), "activity_id", id, "content", "评论" + k);
        loggedIn("13800000046");
        ShiQuDetailActivity shiqu = open(intent(ShiQuDetailActivity.class));
        tap(row(shiqu.findViewById(R.id.rv_shiqu), 0).findViewById(R.id.rl_msg));
        PopupWindow comments = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) comments.getContentView().findViewById(R.id.et_comment)).setText("好吃");
        tap(comments.getContentView().findViewById(R.id.tv_commit));
        RecyclerView list = comments.getContentView().findViewById(R.id.rv_commemtlist);
        scrollToEnd(list);
        // The comments popup is still the latest one, so neither sending nor scrolling replaced
        // it.
        assertSame(comments, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue(list.getAdapter().getItemCount() > 11);
    }

    @Test
    public void recommendedThenNearbyActivitiesThenNoOrganisationOnes() throws Exception {
        JsonObject author = account("13800000036");
        // idea, lat, lng; the app sends 0 and 0 for an activity without a place
        String[][] activities = {{"雷峰塔下的柿子", "30.2315", "120.1485"}, {"湖滨的柿子", "30.2577", "120.165"},
                {"断桥边的柿子", "30.2588", "120.1527"}, {"没有地点", "0.0", "0.0"}};
        for (String[] activity : activities) {
            // The activity without a place is sent with an empty `place_name`.
            post("activity/create", "access_token", token(author), "idea", activity[0], "lat", activity[1], "lng", activity[2],
                    "place_name", activity[0].equals("没有地点") ? "" : activity[0], "pictures[]", "@a.png");
        }
        loggedIn("13800000037");
        // Set only while the screen opens and cleared right after, so later tests do not see this
        // location.
        System.setProperty("lapple.device.location", "30.2590,120.1500");
        ShiQuDetailActivity shiqu = open(intent(ShiQuDetailActivity.class));
        System.clearProperty("lapple.device.location");
        RecyclerView list = shiqu.findViewById(R.id.rv_shiqu);
        // At first all four activities are listed, including the one without a place.
        assertEquals(4, list.getAdapter().getItemCount());
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        tap(shiqu, R.id.rl2);
        // A denied answer leaves the list alone and shows the permission toast.
        shiqu.onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("此功能需要您手机的定位权限", toast());
        shiqu.onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ServerRule.settle();
        // nearest the fix first
        String[] nearby = {"断桥边的柿子", "湖滨的柿子", "雷峰塔下的柿子"};
        // The activity at 0,0 drops out. Measured from the fix 30.2590,120.1500, the differences
        // (lat, lng) are 断桥边 0.0002 and 0.0027, 湖滨 0.0013 and 0.0150, and 雷峰塔 0.0275 and 0.0015,
        // which gives the order below.
        assertEquals(nearby.length, list.getAdapter().getItemCount());
        for (int k = 0; k < nearby.length; k++) assertNotNull(nearby[k], find(row(list, k), nearby[k]));
        // 组织: no organisation has activities, so the people's cards go
        tap(shiqu, R.id.iv_switch);
        // Switching to 组织 with no organisation activities shows a toast and empties the list.
        assertEquals("暂无数据", toast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void searchWithHotTopicsHistoryAndTheFourTabs() throws Exception {
        JsonObject other = account("13800000038");
        post("user/info/modify", "access_token", token(other), "user_name", "柿子迷");
        post("organize/create", "access_token", token(other), "type", "family", "name", "柿子村");
        post("topic/create", "access_token", token(other), "name", "柿子节", "intro", "节日");
        publish(other, "柿子熟了");
        loggedIn("13800000039");
        SearchHotActivity hot = open(intent(SearchHotActivity.class));
        // 柿子节 and the operator's topic
        assertEquals(2, ((RecyclerView) hot.findViewById(R.id.rv_hottopic)).getAdapter().getItemCount());
        EditText box = hot.findViewById(R.id.edt_search);
        // Searching with an empty box only shows a toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRule.settle();
        assertEquals("请您输入搜索内容", toast());
        box.setText("柿子");
        shadowOf(hot).setCurrentFocus(box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRule.settle();
        // The search term is saved to the history before the result screen opens.
        assertTrue(SPUtils.getInstance(hot).getHistotyKey().contains("柿子"));
        // The result screen was started for a result; its intent is taken from that queue.
        SearchResultActivity result = open(shadowOf(hot).getNextStartedActivityForResult().intent);
        ViewPager pager = result.findViewById(R.id.pager);
        String[] found = {"柿子迷", "柿子村", "柿子节"};
        // Tabs 0 to 2 must each show the matching entry of `found`.
        for (int k = 0; k < found.length; k++) {
            pager.setCurrentItem(k);
            ServerRule.settle();
            assertNotNull(found[k], find(result, found[k]));
        }
        // Tab 3 lists activities; its fragment is found by type among the pager's fragments.
        pager.setCurrentItem(3);
        ServerRule.settle();
        View activities = null;
        for (Fragment tab : result.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ActivitySearchFragment) activities = tab.getView();
        }
        // Only 柿子熟了 matches among the activities.
        assertEquals(1, ((RecyclerView) activities.findViewById(R.id.rv_searchhomelistrecycleview)).getAdapter().getItemCount());
    }
}
