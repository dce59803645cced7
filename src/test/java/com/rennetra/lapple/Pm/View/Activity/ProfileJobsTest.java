/*
 * Tests the profile screens: another user's page with follow and unfollow, my posts and likes with
 * paging and pull to refresh, the fans, following and friends lists, the links on my page, and
 * settings. annAndBob sets up the usual start, with Ann as uid 1, Bob as uid 2 with one post, and
 * Ann logged in. Lists load ten items per page, so the tests add more than ten items, scroll near
 * the end and call ServerRule.settle before counting. A pull to refresh is done by reading
 * SwipeRefreshLayout's private mListener through reflection and calling onRefresh on it.
 */
package com.rennetra.lapple.Pm.View.Activity;

import static com.rennetra.lapple.PmServer.*;
import static com.rennetra.lapple.Screens.*;
import static com.rennetra.lapple.Pm.View.Activity.AccountJobsTest.session;
import static com.rennetra.lapple.Pm.View.Activity.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.PmStore;

/** A user's profile with follow, my fans and following, my page, settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * The phone numbers serve as login names.
     */
    static final String ANN = "13800001111", BOB = "13800002222", CAT = "13800003333";

    @Rule
    public ServerRule server = new ServerRule();

    /** Ann (uid 1) logged in; Bob (uid 2) with one post. */
    static String[] annAndBob() throws Exception {
        // Ann registers before Bob, so the uId extras below can name them "1" and "2".
        String ann = register(ANN, "ann", "1")[0], bob = register(BOB, "bob", "1")[0];
        post("weibo", "open_id", bob, "content", "tea at noon");
        login(ANN, "secret");
        return new String[]{ann, bob};
    }

    @Test
    public void aUsersProfileWithTheirPostsFollowAndUnfollow() throws Exception {
        annAndBob();
        // uId "2" is Bob.
        UserInfoActivity page = open(UserInfoActivity.class, new Intent().putExtra("uId", "2"));
        assertEquals("bob", text(page, R.id.txt_username));
        assertEquals("0 粉丝", text(page, R.id.txt_fen));
        assertEquals(1, count(page, R.id.recy_weibo));
        // tap with a screen and an id taps the view with that id.
        tap(page, R.id.txt_attention);
        assertEquals("关注成功", toast());
        assertEquals("已关注", text(page, R.id.txt_attention));
        // A fresh page reads the follow back from the server, showing one fan and the followed
        // label.
        UserInfoActivity again = open(UserInfoActivity.class, new Intent().putExtra("uId", "2"));
        assertEquals("1 粉丝", text(again, R.id.txt_fen));
        assertEquals("已关注", text(again, R.id.txt_attention));
        // A second tap unfollows with its own toast, and a new page shows the fan count back at 0.
        tap(again, R.id.txt_attention);
        assertEquals("操作成功", toast());
        assertEquals("关注", text(again, R.id.txt_attention));
        assertEquals("0 粉丝", text(open(UserInfoActivity.class, new Intent().putExtra("uId", "2")), R.id.txt_fen));
    }

    @Test
    public void myPostsPulledDownAfterTheNextPageStartAgainAtTheFirst() throws Exception {
        String ann = annAndBob()[0];
        // With these twelve posts, Ann has 12 and the first page holds 10.
        for (int i = 1; i <= 12; i++) post("weibo", "open_id", ann, "content", "walk " + i);
        MyPostActivity mine = open(MyPostActivity.class, new Intent().putExtra("type", "all"));
        RecyclerView list = mine.findViewById(R.id.recy_weibo);
        // Position 9 is the end of the first page, so the next page loads and the count reaches
        // 12.
        list.scrollToPosition(9);
        ServerRule.settle();
        assertEquals(12, list.getAdapter().getItemCount());
        // the pull's end (its spinner animation, which needs frames drawn) calls the screen's listener
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(mine.findViewById(R.id.swipe_refresh))).onRefresh();
        // The refresh starts again from the first page, so 10 of the 12 posts remain.
        ServerRule.settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void myLikesAskForTheNextPageOnlyNearTheirEnd() throws Exception {
        String[] annBob = annAndBob();
        // Bob's 29 new posts plus the one from annAndBob make 30 posts with ids 1 to 30, and Ann
        // likes each of them.
        for (int i = 2; i <= 30; i++) post("weibo", "open_id", annBob[1], "content", "walk " + i);
        for (int i = 1; i <= 30; i++) post("support", "open_id", annBob[0], "row", String.valueOf(i));
        MyLikeActivity likes = open(MyLikeActivity.class);
        RecyclerView list = likes.findViewById(R.id.recy_weibo);
        // Position 3 is not near the end of the first 10, so nothing more loads; position 9 is, so
        // the count becomes 20.
        list.scrollToPosition(3);
        ServerRule.settle();
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        ServerRule.settle();
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void aProfileOpenedFromAMentionFollowsThatUser() throws Exception {
        annAndBob();
        // The nickname extra comes in mention form, and the page resolves it to Bob.
        UserInfoActivity page = open(UserInfoActivity.class, new Intent().putExtra("nickname", "@bob:"));
        assertEquals("bob", text(page, R.id.txt_username));
        tap(page, R.id.txt_attention);
        assertEquals("关注成功", toast());
        // The follow reached Bob, uid 2, who now has one fan.
        assertEquals("1 粉丝", text(open(UserInfoActivity.class, new Intent().putExtra("uId", "2")), R.id.txt_fen));
    }

    @Test
    public void pullingAProfileAfterItsSecondPageShowsTheFirstPageAgain() throws Exception {
        String bob = annAndBob()[1];
        // Bob now has 12 posts: the one from annAndBob and 11 here.
        for (int i = 0; i < 11; i++) post("weibo", "open_id", bob, "content", "post " + i);
        UserInfoActivity page = open(UserInfoActivity.class, new Intent().putExtra("uId", "2"));
        RecyclerView list = page.findViewById(R.id.recy_weibo);
        // laidOut is called before and after the scroll, and the first call returns the list that
        // is scrolled.
        laidOut(list).scrollToPosition(9);
        laidOut(list);
        ServerRule.settle();
        assertEquals(12, count(page, R.id.recy_weibo));
        // the pull's end: the refresh listener the screen gave its SwipeRefreshLayout
        java.lang.reflect.Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(page.findViewById(R.id.swipe_refresh))).onRefresh();
        // The reload after the refresh keeps the first page only, so the count falls from 12 to
        // 10.
        ServerRule.settle();
        assertEquals(10, count(page, R.id.recy_weibo));
    }

    @Test
    public void followingFromAProfileNeedsLogin() throws Exception {
        register(BOB, "bob", "1");
        // Only Bob exists, so he is uid 1, and nobody is logged in.
        UserInfoActivity page = open(UserInfoActivity.class, new Intent().putExtra("uId", "1"));
        assertEquals("bob", text(page, R.id.txt_username));
        tap(page, R.id.txt_attention);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myFansFollowingAndFriends() throws Exception {
        String[] ids = annAndBob();
        String cat = register(CAT, "cat", "1")[0];
        // Ann follows Bob while Bob and Cat follow Ann, giving Ann 2 fans, 1 followed user and 1
        // mutual friend.
        post("follow", "open_id", ids[0], "follow_who", "2", "method", "add");
        post("follow", "open_id", ids[1], "follow_who", "1", "method", "add");
        post("follow", "open_id", cat, "follow_who", "1", "method", "add");
        MyActivity my = open(MyActivity.class, new Intent());
        // linear_like opens the fans list.
        tap(my, R.id.linear_like);
        Activity fans = next(my);
        assertEquals("我的粉丝", text(fans, R.id.txt_title));
        assertEquals(2, count(fans, R.id.recy_fens));
        tap(my, R.id.linear_attent);
        Activity following = next(my);
        assertEquals("我的关注", text(following, R.id.txt_title));
        RecyclerView list = following.findViewById(R.id.recy_fens);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        // Clicking the row opens Bob's profile with uId "2".
        assertEquals("2", shadowOf(following).getNextStartedActivity().getStringExtra("uId"));
        // Type "3" lists mutual follows; type "2", checked at the end, lists the users Ann
        // follows.
        Activity friends = open(MyAttentActivity.class, new Intent().putExtra("type", "3"));
        assertEquals(1, count(friends, R.id.recy_fens));
        // unfollow Bob from the list; my page hears of it and reloads its counts
        CheckBox bob = row(list, 0).findViewById(R.id.radio_coll);
        assertTrue(bob.isChecked());
        // The click unchecks the box and unfollows, and settle lets both the request and my page's
        // reload finish.
        bob.performClick();
        ServerRule.settle();
        assertEquals("已取消关注", toast());
        // My page's following count drops to 0.
        assertEquals("0", text(my, R.id.txt_attent));
        // the row, bound again (scrolled away and back), still shows the unfollow
        list.getAdapter().notifyDataSetChanged();
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.radio_coll)).isChecked());
        assertEquals(0, count(open(MyAttentActivity.class, new Intent().putExtra("type", "2")), R.id.recy_fens));
    }

    @Test
    public void myPageShowsMeAndItsLinks() throws Exception {
        // Ann's single post makes the post count on her page read 1.
        post("weibo", "open_id", annAndBob()[0], "content", "a walk by the river");
        MyActivity my = open(MyActivity.class, new Intent());
        assertEquals("ann", text(my, R.id.txt_username));
        assertEquals("1", text(my, R.id.txt_postnum));
        // Ann is type 1, so the work history link is hidden.
        assertEquals(View.GONE, my.findViewById(R.id.txt_my_work).getVisibility());
        tap(my, R.id.linear_post);
        Activity posts = next(my);
        assertEquals(1, count(posts, R.id.recy_weibo));
        // the heart on my own post likes it, and the post stays
        tap(row(posts, R.id.recy_weibo, 0).findViewById(R.id.linear_like));
        // The heart raises the row's count to 1, and the server's support_count agrees.
        assertEquals("1", ((TextView) row(posts, R.id.recy_weibo, 0).findViewById(R.id.txt_like)).getText().toString());
        JsonObject mine = post("weibo", "type", "user", "uid", "1").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("1", mine.get("support_count").getAsString());
        // entries and screens pair by index: each tap must open the screen at the same index.
        int[] entries = {R.id.linear_head, R.id.txt_my_like, R.id.txt_my_group, R.id.txt_order, R.id.txt_custom, R.id.txt_setting};
        Class<?>[] screens = {UserInfoActivity.class, MyLikeActivity.class, MyTemporaryGroupActivity.class,
                OrderActivity.class, CustomActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(my, entries[i]);
            assertEquals(screens[i], next(my).getClass());
        }
    }

    @Test
    public void aCaregiversPageLinksTheWorkHistory() throws Exception {
        register(ANN, "ann", "2");
        login(ANN, "secret");
        MyActivity my = open(MyActivity.class, new Intent());
        // As a type 2 user, Ann sees txt_type.
        assertEquals(View.VISIBLE, my.findViewById(R.id.txt_type).getVisibility());
        tap(my, R.id.txt_my_work);
        assertEquals(HugongHistoryActivity.class, next(my).getClass());
    }

    @Test
    public void myPageSendsTheLoggedOutToLogin() {
        // Nobody is registered or logged in here.
        MyActivity my = open(MyActivity.class, new Intent());
        tap(my, R.id.linear_post);
        assertEquals(LoginActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsCacheFeedbackAboutAccountAndLogOut() throws Exception {
        annAndBob();
        SettingActivity settings = open(SettingActivity.class, new Intent());
        // Clearing the cache shows one toast at once and the other after 2100 ms of main looper
        // time.
        settings.findViewById(R.id.layout_cache).performClick();
        assertEquals("正在清理缓存", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("清理缓存成功", toast());
        tap(settings, R.id.txt_opinion);
        Activity opinion = next(settings);
        // Feedback is accepted even with nothing typed, and the screen closes.
        tap(opinion, R.id.btn_comit);
        assertEquals("提交成功,谢谢您的反馈", toast());
        assertTrue(opinion.isFinishing());
        tap(settings, R.id.txt_about);
        Activity about = next(settings);
        // The about screen loads a fixed address into its WebView.
        assertEquals("https://about.example/info", shadowOf((WebView) about.findViewById(R.id.web_detail)).getLastLoadedUrl());
        tap(settings, R.id.txt_manage);
        assertEquals(AccountManageActivity.class, next(settings).getClass());
        // txt_cancel logs out, so the session drops its login and MainActivity is started.
        tap(settings, R.id.txt_cancel);
        assertEquals("退出成功", toast());
        assertFalse(session().isLogin());
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void settingsChangeThePasswordBySms() throws Exception {
        annAndBob();
        SettingActivity settings = open(SettingActivity.class, new Intent());
        tap(settings, R.id.txt_modifyPwd);
        Activity change = next(settings);
        assertEquals(ANN, ((EditText) change.findViewById(R.id.edit_phone)).getText().toString());
        // Both password fields match, and the code is the last one the store sent to ANN.
        type(change, R.id.edit_onepwd, "newsecret");
        type(change, R.id.edit_twopwd, "newsecret");
        tap(change, R.id.txt_get_code);
        type(change, R.id.edit_code, PmStore.lastCode(ANN));
        tap(change, R.id.btn_nodify);
        assertEquals("修改成功", toast());
        // Logging out and back in with the new password proves the change took effect.
        session().logout();
        login(ANN, "newsecret");
        assertTrue(session().isLogin());
    }
}
