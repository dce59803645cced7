/*
 * Robolectric tests that drive the publishing and topic screens against the test server, then read
 * the server's API back to check what was stored. Each test logs in an account of its own, opens a
 * screen with an intent, and taps or types into its views. Where one screen starts another for a
 * result, the test opens the started intent as a real screen, acts there, and hands that screen's
 * result code and intent back with receiveResult. The system properties lapple.device.picture and
 * lapple.device.location are set just before the step that needs a picture or a location fix and
 * cleared right after, so no later step sees them.
 */
package com.rennetra.lapple.persimmon.project.release;

import static com.rennetra.lapple.PersimmonServer.*;
import static com.rennetra.lapple.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.login.view.LoginActivity;
import com.rennetra.lapple.persimmon.project.map.view.LocationSelectListActivity;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.rennetra.lapple.persimmon.project.release.view.CreateTopicActivity;
import com.rennetra.lapple.persimmon.project.release.view.ReleaseStepOneActivity;
import com.rennetra.lapple.persimmon.project.release.view.TopicListActivity;
import com.rennetra.lapple.persimmon.project.release.view.SelectFounderActivity;
import com.rennetra.lapple.persimmon.project.release.view.WhoCanSeeActivity;
import com.rennetra.lapple.persimmon.project.follow.ActivityDetailJobsTest;
import android.widget.CheckBox;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Publishing an activity; creating a topic. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseJobsTest {
    /**
     * A fresh ServerRule is built for each test, so every test's accounts, topics and
     * organisations start on that rule's server.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aTopicSearchedAndNotFoundIsOfferedForCreatingUnderItsName() throws Exception {
        loggedIn("13800000021");
        // The topic list opens with no extra, so it lists topics for browsing rather than for a
        // publish screen waiting on a pick.
        TopicListActivity topics = open(intent(TopicListActivity.class));
        ((TextView) topics.findViewById(R.id.edt_search)).setText("冬至");
        // Lets the search typed above reach the server and fill the list before row 0 is read.
        ServerRule.settle();
        // With no topic matching the query, row 0's tv_num is the create entry, and tapping it
        // starts CreateTopicActivity for a result.
        tap(row(topics.findViewById(R.id.rv_list), 0).findViewById(R.id.tv_num));
        // The typed query travels as the searchStr extra, which is how the create screen gets the
        // name to fill in.
        assertEquals("冬至", shadowOf(topics).getNextStartedActivityForResult().intent.getStringExtra("searchStr"));
    }

    @Test
    public void createATopicAsMyFamily() throws Exception {
        JsonObject me = loggedIn("13800000021");
        // The family is created first so the founder picker has exactly this family to offer at
        // index 0.
        post("organize/create", "access_token", token(me), "type", "family", "name", "柿子之家");
        CreateTopicActivity create = open(intent(CreateTopicActivity.class).putExtra("searchStr", ""));
        // Both fields are empty, so the title check fires first; the description is only checked
        // once a title is present.
        tap(create, R.id.bt_join);
        assertEquals("请输入话题标题", toast());
        ((TextView) create.findViewById(R.id.et_topicname)).setText("秋收");
        tap(create, R.id.bt_join);
        assertEquals("请输入话题描述", toast());
        ((TextView) create.findViewById(R.id.et_topiccontent)).setText("晒晒收成");

        tap(create, R.id.rl_initiator);
        Intent asked = shadowOf(create).getNextStartedActivityForResult().intent;
        SelectFounderActivity founder = open(asked);
        tap(founder, R.id.ll_famaly);
        ListView families = founder.findViewById(R.id.famaly_listview);
        // A ListView under Robolectric has no child views until populateItems lays them out, and
        // getChildAt(0) needs one.
        shadowOf(families).populateItems();
        families.performItemClick(families.getChildAt(0), 0, 0);
        // The founder's result is handed back by hand because a Robolectric activity never
        // delivers results to another activity on its own.
        shadowOf(create).receiveResult(asked, shadowOf(founder).getResultCode(), shadowOf(founder).getResultIntent());
        assertEquals("发起人:柿子之家", text(create, R.id.tv_creater));

        tap(create, R.id.bt_join);
        assertEquals("创建成功", toast());
        // my_created lists this account's topics with the newest first, so index 0 is the topic
        // just created.
        JsonObject topic = post("topic/list", "access_token", token(me), "check_type", "my_created", "page", "1", "page_size", "10")
                .getAsJsonObject("data").getAsJsonArray("topic_list").get(0).getAsJsonObject();
        assertEquals("秋收", topic.get("topic_name").getAsString());
        assertEquals("柿子之家", topic.get("sponsor_name").getAsString());
    }

    @Test
    public void publishAnActivityWithPictureTopicAndPlaceThenOneWithNoPlace() throws Exception {
        JsonObject me = loggedIn("13800000022");
        // A topic made through the API becomes row 0 of the topic picker opened later in this
        // test.
        post("topic/create", "access_token", token(me), "name", "晒柿子", "intro", "柿子照片");
        ReleaseStepOneActivity release = open(intent(ReleaseStepOneActivity.class));
        // Content is checked before pictures: the first send reports missing text, the second,
        // once text is set, reports the missing picture.
        tap(release, R.id.actionbar_layout_right);
        assertEquals("请填写分享内容", toast());
        ((TextView) release.findViewById(R.id.edit_content)).setText("今年的柿子");
        tap(release, R.id.actionbar_layout_right);
        assertEquals("请选择分享图片", toast());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "persimmon.png");
        // The file needs only to exist; its three bytes are not a decodable image.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        System.setProperty("lapple.device.picture", picture.getPath());
        // The picture property is set only around this tap so that this tap alone picks the file.
        tap(release.findViewById(R.id.img_add));
        System.clearProperty("lapple.device.picture");

        tap(release, R.id.tv_addtopic);
        Intent asked = shadowOf(release).getNextStartedActivityForResult().intent;
        TopicListActivity topics = open(asked);
        tap(row(topics.findViewById(R.id.rv_list), 0));
        shadowOf(release).receiveResult(asked, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());

        System.setProperty("lapple.device.location", "30.2590,120.1500");
        tap(release, R.id.tv_loacation);
        // Request code 1 with every permission granted stands in for the user accepting the system
        // prompt that the location tap raised.
        release.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        asked = shadowOf(release).getNextStartedActivityForResult().intent;
        LocationSelectListActivity places = open(asked);
        // The location property is cleared only after the picker has opened, because the picker
        // reads the fix when it opens.
        System.clearProperty("lapple.device.location");
        tap(row((ViewGroup) places.findViewById(R.id.rv_ranklistrecycleview), "白堤"));
        tap(places, R.id.actionbar_layout_right);
        shadowOf(release).receiveResult(asked, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("西湖区北山街白堤", text(release, R.id.tv_loacation));

        tap(release, R.id.actionbar_layout_right);
        assertEquals("发布成功", toast());
        JsonObject published = post("user/activity/list", "access_token", token(me), "page", "1", "page_size", "10")
                .getAsJsonObject("data").getAsJsonArray("activity_list").get(0).getAsJsonObject();
        assertEquals("今年的柿子", published.get("idea").getAsString());
        assertEquals("晒柿子", published.getAsJsonObject("topic").get("topic_name").getAsString());
        assertEquals(1, published.getAsJsonArray("picture_list").size());
        assertEquals("西湖区北山街白堤", published.get("place_name").getAsString());
        // The coordinates come from the chosen place, not from the raw fix: the fix's latitude
        // 30.2590 is 0.003 away from 30.256, well outside the 1e-4 tolerance.
        assertEquals(30.256, published.get("lat").getAsDouble(), 1e-4);
        assertEquals(120.15, published.get("lng").getAsDouble(), 1e-4);

        // 不显示位置, the preselected first row, answers with no address: published with no place.
        release = open(intent(ReleaseStepOneActivity.class));
        ((TextView) release.findViewById(R.id.edit_content)).setText("不说在哪");
        System.setProperty("lapple.device.picture", picture.getPath());
        tap(release.findViewById(R.id.img_add));
        System.clearProperty("lapple.device.picture");
        // The permission grant alone starts the place picker here, with no tap on tv_loacation
        // first.
        release.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        System.setProperty("lapple.device.location", "30.2590,120.1500");
        // The picker's intent is only peeked, so it stays queued on the publish screen.
        places = open(shadowOf(release).peekNextStartedActivityForResult().intent);
        System.clearProperty("lapple.device.location");
        tap(places, R.id.actionbar_layout_right);
        answer(release, places);
        assertEquals("所在的位置", text(release, R.id.tv_loacation));
        tap(release, R.id.actionbar_layout_right);
        assertEquals("发布成功", toast());
        published = post("user/activity/list", "access_token", token(me), "page", "1", "page_size", "10")
                .getAsJsonObject("data").getAsJsonArray("activity_list").get(0).getAsJsonObject();
        assertEquals("不说在哪", published.get("idea").getAsString());
        assertEquals("", published.get("place_name").getAsString());
    }

    @Test
    public void whoCanSeeUntickingAFriendOrAnOrganizationOfTheSameIdKeepsTheOther() throws Exception {
        JsonObject me = loggedIn("13800000025");
        JsonObject friend = account("13800000026");
        ActivityDetailJobsTest.befriend(me, friend);
        // org starts at 0, so the loop runs at least once for any positive friend id.
        int id = friend.get("user_id").getAsInt(), org = 0;
        // Organisations are created until one gets the friend's user id. For example, if the
        // friend's id is 3 and the first organisation gets id 1, three are created. If ids skip
        // past the friend's id, the loop stops and the check below fails.
        for (int k = 1; org < id; k++) {
            org = post("organize/create", "access_token", token(me), "type", "institution", "name", "组织" + k, "sub_type_id", "1").getAsJsonObject("data")
                    .getAsJsonArray("organize_list").get(0).getAsJsonObject().getAsJsonObject("organize").get("org_id").getAsInt();
        }
        assertEquals(id, org);
        WhoCanSeeActivity who = open(WhoCanSeeActivity.class);
        View friendRow = row((ViewGroup) who.findViewById(R.id.friend_listview), "用户0026").findViewById(R.id.ll_item);
        View orgRow = row((ViewGroup) who.findViewById(R.id.institution_listview), "组织" + id).findViewById(R.id.ll_item);
        // Friend ticked, organisation ticked, then the organisation unticked: only the user entry
        // may stay, even though both share one id.
        tap(friendRow);
        tap(orgRow);
        tap(orgRow);
        tap(who, R.id.actionbar_layout_right);
        // check_list is a JSON array of id and type pairs, so the type is what tells the two
        // entries apart.
        assertEquals("[{\"id\":" + id + ",\"type\":\"user\"}]", shadowOf(who).getResultIntent().getStringExtra("check_list"));
        // From friend ticked and organisation unticked: the friend is unticked, the organisation
        // ticked, then the friend ticked and unticked again, leaving only the organisation.
        tap(friendRow);
        tap(orgRow);
        tap(friendRow);
        tap(friendRow);
        tap(who, R.id.actionbar_layout_right);
        assertEquals("[{\"id\":" + id + ",\"type\":\"organize\"}]", shadowOf(who).getResultIntent().getStringExtra("check_list"));
    }

    @Test
    public void whoCanSeeReopenedShowsTheFriendPickedBeforeAndUntickingDropsIt() throws Exception {
        JsonObject me = loggedIn("13800000027");
        JsonObject friend = account("13800000028");
        ActivityDetailJobsTest.befriend(me, friend);
        // The earlier pick is passed in the same JSON form that check_list returns.
        String picked = "[{\"id\":" + friend.get("user_id").getAsInt() + ",\"type\":\"user\"}]";
        WhoCanSeeActivity who = open(WhoCanSeeActivity.class, intent(WhoCanSeeActivity.class).putExtra("checkdata", picked)
                .putExtra("headlist", new ArrayList<>(Collections.singletonList("a.png"))));
        View friendRow = row((ViewGroup) who.findViewById(R.id.friend_listview), "用户0028");
        assertTrue(((CheckBox) friendRow.findViewById(R.id.cb_check)).isChecked());
        tap(friendRow.findViewById(R.id.ll_item));
        tap(who, R.id.actionbar_layout_right);
        // With the only pick unticked, confirming shows 请选择 and the screen stays open rather than
        // returning an empty list.
        assertEquals("请选择", toast());
        assertFalse(who.isFinishing());
    }

    @Test
    public void aPictureDeletedAfterAFailedSendIsNotPublished() throws Exception {
        // The admin account is created without logging in, so the screens act as the account
        // logged in below.
        JsonObject admin = account("13800000029");
        String family = post("organize/create", "access_token", token(admin), "type", "family", "name", "王家").getAsJsonObject("data")
                .getAsJsonArray("organize_list").get(0).getAsJsonObject().getAsJsonObject("organize").get("org_id").getAsString();
        JsonObject me = loggedIn("13800000030");
        post("organize/member/apply", "access_token", token(me), "org_ids", family);
        // Row 0 of the admin's apply list is this account's application, the only one made to this
        // family.
        post("organize/apply/operate", "access_token", token(admin), "operation", "agree", "id", post("organize/apply/list", "access_token", token(admin))
                .getAsJsonObject("data").getAsJsonArray("invite_apply_list").get(0).getAsJsonObject().get("id").getAsString());
        ReleaseStepOneActivity release = open(intent(ReleaseStepOneActivity.class));
        ((TextView) release.findViewById(R.id.edit_content)).setText("只留一张");
        for (String name : new String[]{"first.png", "second.png"}) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(picture.toPath(), new byte[]{1, 2, 3});
            System.setProperty("lapple.device.picture", picture.getPath());
            tap(release.findViewById(R.id.img_add));
            System.clearProperty("lapple.device.picture");
        }
        tap(release, R.id.rl_show);
        // rl_show starts the who-can-see screen for a result, and peek leaves that intent queued
        // on the publish screen.
        WhoCanSeeActivity who = open(shadowOf(release).peekNextStartedActivityForResult().intent);
        tap(row((ViewGroup) who.findViewById(R.id.famaly_listview), "王家").findViewById(R.id.ll_item));
        tap(who, R.id.actionbar_layout_right);
        answer(release, who);
        // the family's admin removes me before I send: the send fails, I drop the family and the first picture and send again
        post("organize/member/delete", "access_token", token(admin), "id", post("organize/member/list", "access_token", token(admin), "org_id", family, "include_self", "0")
                .getAsJsonObject("data").getAsJsonArray("member_list").get(0).getAsJsonObject().get("id").getAsString());
        tap(release, R.id.actionbar_layout_right);
        // The server rejects the send because this account is no longer in the family, and the
        // toast carries the family's id.
        assertEquals("你不是该组织的成员: " + family, toast());
        tap(release, R.id.cancel2);
        // Deleting image row 0 removes the first of the two pictures added above.
        tap(row(release, R.id.recy_img, 0).findViewById(R.id.layout_delete));
        tap(release, R.id.actionbar_layout_right);
        assertEquals("发布成功", toast());
        // One picture proves that the deleted picture was left out of the second, successful send.
        assertEquals(1, post("user/activity/list", "access_token", token(me), "page", "1", "page_size", "10").getAsJsonObject("data")
                .getAsJsonArray("activity_list").get(0).getAsJsonObject().getAsJsonArray("picture_list").size());
    }

    @Test
    public void placesWithoutALocationFixSayWhy() throws Exception {
        loggedIn("13800000024");
        // No location property is set, so the place list opens with no fix.
        LocationSelectListActivity places = open(LocationSelectListActivity.class);
        assertEquals("定位失败，请打开位置权限", toast());
        // The pull-to-refresh frame must not be left spinning after the failed fix.
        assertFalse(((PtrFrameLayout) places.findViewById(R.id.ptr_ranklistframelayout)).isRefreshing());
    }

    @Test
    public void publishingWithAnExpiredLoginLeadsToLogin() throws Exception {
        JsonObject me = loggedIn("13800000023");
        // Logging out through the API makes the token stale before the publish screen ever uses
        // it.
        post("user/logout", "access_token", token(me));
        ReleaseStepOneActivity release = open(intent(ReleaseStepOneActivity.class));
        ((TextView) release.findViewById(R.id.edit_content)).setText("过期了");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "late.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        System.setProperty("lapple.device.picture", picture.getPath());
        tap(release.findViewById(R.id.img_add));
        System.clearProperty("lapple.device.picture");
        tap(release, R.id.actionbar_layout_right);
        assertEquals("登录已失效，请重新登录", toast());
        // The expired login both finishes the publish screen and starts LoginActivity, which is
        // recorded on the application's shadow.
        assertTrue(release.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
