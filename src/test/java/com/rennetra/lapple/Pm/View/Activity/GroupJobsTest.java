/*
 * Drives the group screens under Robolectric, tapping through the activities while the server held
 * by the ServerRule field answers their calls. Users and groups are seeded through register and
 * post, and each test's later steps read state left by its earlier taps and posts, so the steps
 * run in order. The tests take the first group created in them to have id "1", which they pass as
 * the "group" extra.
 */
package com.rennetra.lapple.Pm.View.Activity;

import static com.rennetra.lapple.PmServer.*;
import static com.rennetra.lapple.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Open a group, join it, review the requests, create a group. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
    /**
     * JUnit applies this rule around each test, and the register, login and post calls below work
     * against the server it holds.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void joinAGroupAndItsOwnerApprovesTheRequest() throws Exception {
        // Ann registers first and owns the group made two lines down; only the first element of
        // register's result is kept, and it is passed on as the open_id.
        String ann = register("13800000001", "ann", "1")[0];
        String bob = register("13800000002", "bob", "1")[0];
        // This is the only group in the test, so it is the one the "group" extra "1" reaches
        // below.
        post("weibo_crowd_create", "open_id", ann, "title", "Walkers", "type_id", "1");
        // Bob is logged in rather than the owner, so the group page shows him as an outsider.
        login("13800000002", "secret");
        FindGroupActivity groups = open(FindGroupActivity.class);
        // Row 0 is Walkers, the only group in the list.
        tap(row(groups, R.id.recy_pepole, 0));
        GroupMainActivity group = next(groups);
        assertEquals("群主：ann", ((TextView) group.findViewById(R.id.txt_user)).getText().toString());
        // Bob is not a member, so posting is refused with a toast before anything is sent.
        tap(group.findViewById(R.id.txt_post));
        assertEquals("您没有权限", toast());
        tap(group.findViewById(R.id.btn_add));
        assertEquals("申请已提交，等待审核", toast());
        // Once the join request is sent, the group page closes itself.
        assertTrue(group.isFinishing());

        // a request that waits counts as followed: no second join
        GroupMainActivity again = open(GroupMainActivity.class, new Intent().putExtra("group", "1"));
        assertEquals(View.GONE, again.findViewById(R.id.btn_add).getVisibility());

        String cat = register("13800000003", "cat", "1")[0];
        // With flag join and method PUT, Cat files a request just as Bob's tap did, so the owner
        // has two requests to review.
        post("weibo_crowd", "open_id", cat, "flag", "join", "id", "1", "method", "PUT");
        login("13800000001", "secret");
        // Ann, the owner, logs back in to open the review list for group 1.
        GroupReviewActivity review = open(GroupReviewActivity.class, new Intent().putExtra("group", "1"));
        assertEquals(2, count(review, R.id.recy_message));
        for (int i = 0; i < 2; i++) {
            // bob is approved, then cat is refused
            tap(row(review, R.id.recy_message, 0));
            // Row 0 is tapped on each pass because a handled request drops out of the list; popup
            // child i chooses the action, 0 on the first pass and 1 on the second.
            tap(((ViewGroup) popup()).getChildAt(i));
            assertEquals("操作成功", toast());
            // The list shrinks from 2 to 1 and then to 0.
            assertEquals(1 - i, count(review, R.id.recy_message));
        }
        // On the server, Bob's approval shows as is_check 1 and Cat's refusal as is_follow 0.
        assertTrue(post("weibo_crowd_info", "id", "1", "open_id", bob).toString().contains("\"is_check\":1"));
        assertTrue(post("weibo_crowd_info", "id", "1", "open_id", cat).toString().contains("\"is_follow\":0"));
    }

    @Test
    public void createAGroupNeedsANameAndATypeAndIsThenMineWithItsPosts() throws Exception {
        String ann = register("13800000001", "ann", "1")[0];
        login("13800000001", "secret");
        FindGroupActivity groups = open(FindGroupActivity.class);
        // txt_new opens the form, and next picks up the activity the list screen started.
        tap(groups.findViewById(R.id.txt_new));
        CreateGroupActivity create = next(groups);
        // The empty form fails on its name before its type, so a name is filled in between the two
        // submissions.
        tap(create.findViewById(R.id.txt_commit));
        assertEquals("请填写群名", toast());
        ((EditText) create.findViewById(R.id.txt_name)).setText("Tea lovers");
        tap(create.findViewById(R.id.txt_commit));
        assertEquals("请选择群类型", toast());
        tap(create.findViewById(R.id.txt_class));
        // Row 1 of the type popup is Health, which the next line checks on the form.
        tap(row(popup(), 1));
        assertEquals("Health", ((TextView) create.findViewById(R.id.txt_class)).getText().toString());
        tap(create.findViewById(R.id.txt_commit));
        assertEquals("创建成功", toast());
        assertTrue(create.isFinishing());

        // The new group counts as one Ann created.
        MyTemporaryGroupActivity mine = open(MyTemporaryGroupActivity.class);
        tap(mine.findViewById(R.id.txt_my_create));
        assertEquals(1, count(next(mine), R.id.recy_group));

        // its members see the group's posts
        post("weibo", "open_id", ann, "crowd_id", "1", "content", "first meeting on Monday");
        GroupMainActivity group = open(GroupMainActivity.class, new Intent().putExtra("group", "1"));
        tap(group.findViewById(R.id.txt_post));
        assertEquals(1, count(next(group), R.id.recy_weibo));
    }

    @Test
    public void joiningWhenLoggedOutLeadsToLogin() throws Exception {
        // Nobody is logged in here; the group is made through the API with Ann's open_id.
        post("weibo_crowd_create", "open_id", register("13800000001", "ann", "1")[0], "title", "Walkers", "type_id", "1");
        GroupMainActivity group = open(GroupMainActivity.class, new Intent().putExtra("group", "1"));
        tap(group.findViewById(R.id.btn_add));
        // Joining while logged out starts LoginActivity instead of sending a request.
        assertEquals(LoginActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());
    }
}
