/*
 * Robolectric tests for the home pager's follow, hot and time-bank tabs, the weibo detail screen,
 * commenting and forwarding. Seed helpers build accounts, posts and an order through the server.
 * page switches the pager to a tab and returns its fragment's view, and find and item search
 * visible text and climb to list rows. Taps then go through those rows, and the results are
 * checked both on screen and by reading the server back with post.
 */
package com.rennetra.lapple.Pm.View.Activity;

import static com.rennetra.lapple.PmServer.*;
import static com.rennetra.lapple.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennetra.lapple.Pm.View.Fragment.TimeBankFragment;
import com.rennetra.lapple.Pm.View.Fragment.WeiBoFragment;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


/** The follow and hot feeds, one weibo, commenting and forwarding, the time bank. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class FeedJobsTest {
    /**
     * As a JUnit rule it wraps each test separately, so each test seeds its own accounts.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** My account, and bob's post with carl's comment and like on it; gives the post's id. */
    static String bobsPost() throws Exception {
        // The logged-in account is registered first; the second account posts, and the third
        // comments on and likes that post.
        register("13800000001", "me", "1");
        post("weibo", "open_id", register("13800000002", "bob", "1")[0], "content", "bob says hi");
        String carl = register("13800000003", "carl", "1")[0];
        // The seeded post is the only one, so it is element 0 of the hot feed.
        String id = post("weibo", "type", "hot").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        post("weibo_comment", "open_id", carl, "weibo_id", id, "content", "nice one");
        post("support", "open_id", carl, "row", id);
        return id;
    }

    /**
     * Depth-first and in child order, skipping any view that is not VISIBLE together with its
     * whole subtree; any TextView subclass such as a Button or EditText adds its text too.
     */
    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    /** The view under root whose text reads text, or null. */
    static View find(View root, String text) {
        // Returns the first visible TextView, in depth-first pre-order, whose text equals the
        // given string exactly; hidden subtrees are never searched.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row that shows text. */
    static View item(View root, String text) {
        View view = find(root, text);
        while (view != null && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** A small PNG picture. */
    static byte[] png() throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // A new 8 by 8 RGB image holds all-zero pixels, and ImageIO encodes it as PNG.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Shows tab i of the home pager and gives its page. */
    static View page(MainActivity main, int i) {
        ViewPager pager = main.findViewById(R.id.vpager_main);
        // Sets the tab and settles, so the fragment's data has loaded before its view is returned.
        pager.setCurrentItem(i);
        ServerRule.settle();
        // Tabs 0 and 1 are WeiBoFragments told apart by their status argument, follow for 0 and
        // hot for 1; tab 2 is the TimeBankFragment. For i = 1, for example, the first
        // WeiBoFragment whose status is hot is returned, and null if none matches.
        String status = i == 0 ? "follow" : "hot";
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (i == 2 ? f instanceof TimeBankFragment : f instanceof WeiBoFragment && status.equals(f.getArguments().getString("status"))) return f.getView();
        }
        return null;
    }

    @Test
    public void followFeedShowsOnlyFollowedUsersPostsAndHotShowsAll() throws Exception {
        register("13800000001", "me", "1");
        post("weibo", "open_id", register("13800000002", "bob", "1")[0], "content", "bob says hi");
        post("weibo", "open_id", register("13800000003", "carl", "1")[0], "content", "carl says hi");
        // The login screen's started intent is kept so MainActivity can be opened from it twice.
        Intent home = shadowOf(login("13800000001", "secret")).getNextStartedActivity();

        MainActivity main = open(MainActivity.class, home);
        View hot = page(main, 1);
        assertNotNull(find(hot, "bob says hi"));
        assertNotNull(find(hot, "carl says hi"));
        // The follow goes to the second account's post and the like to the third's.
        tap(item(hot, "bob says hi").findViewById(R.id.radio_coll));
        assertEquals("关注成功", toast());
        tap(item(hot, "carl says hi").findViewById(R.id.linear_like));
        // The test expects the liked post first in the hot list, with one like.
        assertEquals("1", post("weibo", "type", "hot").getAsJsonArray("data").get(0).getAsJsonObject().get("support_count").getAsString());

        // A fresh MainActivity loads the follow tab after the follow, so only the followed
        // account's post appears there.
        View follow = page(open(MainActivity.class, home), 0);
        assertNotNull(find(follow, "bob says hi"));
        assertNull(find(follow, "carl says hi"));
    }

    @Test
    public void loggedOutUsersAreHeldOnTheHotFeedAndSentToLogin() throws Exception {
        post("weibo", "open_id", register("13800000002", "bob", "1")[0], "content", "bob says hi");
        MainActivity main = open(MainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.vpager_main);
        // Logged out, the pager opens on the hot tab.
        assertEquals(1, pager.getCurrentItem());
        // Following while logged out starts LoginActivity instead.
        tap(item(page(main, 1), "bob says hi").findViewById(R.id.radio_coll));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page(main, 0);
        boolean prompted = false;
        // Earlier dialogs may still be recorded, so any showing dialog with the login prompt
        // counts.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            prompted |= dialog.isShowing() && find(dialog.getWindow().getDecorView(), "请先登录") != null;
        }
        assertTrue(prompted);
    }

    @Test
    public void detailShowsTheWeiboWithItsCommentsAndLikesAndALikeRefreshesThem() throws Exception {
        bobsPost();
        MainActivity main = next(login("13800000001", "secret"));
        tap(item(page(main, 1), "bob says hi").findViewById(R.id.layout_feed));
        // The same detail intent is reused below to open a second detail screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        WeiboDetailActivity detail = open(WeiboDetailActivity.class, intent);
        View screen = detail.getWindow().getDecorView();
        assertNotNull(find(screen, "bob says hi"));
        assertNotNull(find(screen, "nice one"));
        assertNotNull(find(screen, "carl"));
        // The logged-in account appears among the likers only after its own like, which shows the
        // screen refreshes.
        assertNull(find(screen, "me"));

        tap(detail.findViewById(R.id.linear_like));
        assertNotNull(find(screen, "me"));
        // A second detail screen's like is refused, because the server already records the like.
        tap(open(WeiboDetailActivity.class, intent).findViewById(R.id.linear_like));
        assertEquals("您已赞过", toast());
    }

    @Test
    public void theAuthorTappedBeforeTheWeiboArrivesOpensOnlyOnceItHas() throws Exception {
        String id = bobsPost();
        // Only created, not resumed, so the weibo has not loaded yet and the author tap starts
        // nothing.
        ActivityController<WeiboDetailActivity> detail = Robolectric.buildActivity(WeiboDetailActivity.class, new Intent().putExtra("id", id)).create();
        detail.get().findViewById(R.id.linear_user).performClick();
        assertNull(shadowOf(detail.get()).getNextStartedActivity());
        // Once resumed and settled, the weibo has arrived and the same tap opens UserInfoActivity.
        detail.start().resume().visible();
        ServerRule.settle();
        tap(detail.get().findViewById(R.id.linear_user));
        assertEquals(UserInfoActivity.class.getName(), shadowOf(detail.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentReplyAndForwardAWeiboButNotAnEmptyComment() throws Exception {
        String id = bobsPost();
        login("13800000001", "secret");
        WeiboDetailActivity detail = open(WeiboDetailActivity.class, new Intent().putExtra("id", id));
        View screen = detail.getWindow().getDecorView();

        tap(detail.findViewById(R.id.linear_evaluate));
        CommentWbActivity comment = open(CommentWbActivity.class, shadowOf(detail).getNextStartedActivity());
        // Sending with no text is refused with a toast.
        tap(comment.findViewById(R.id.btn_send));
        assertEquals("请发表内容", toast());
        ((EditText) comment.findViewById(R.id.edit_content)).setText("well said");
        tap(comment.findViewById(R.id.btn_send));
        assertEquals("评价成功", toast());
        assertTrue(comment.isFinishing());
        // The detail screen, still open, shows the new comment after the comment screen finishes.
        assertNotNull(find(screen, "well said"));

        tap(item(screen, "nice one").findViewById(R.id.img_pjia));
        CommentWbActivity reply = open(CommentWbActivity.class, shadowOf(detail).getNextStartedActivity());
        // The reply screen's hint names the comment's author.
        assertEquals("@carl:", String.valueOf(((EditText) reply.findViewById(R.id.edit_content)).getHint()));
        ((EditText) reply.findViewById(R.id.edit_content)).setText("thanks");
        tap(reply.findViewById(R.id.btn_send));
        assertNotNull(find(screen, "thanks"));

        tap(detail.findViewById(R.id.linear_report));
        CommentWbActivity forward = open(CommentWbActivity.class, shadowOf(detail).getNextStartedActivity());
        ((EditText) forward.findViewById(R.id.edit_content)).setText("look at this");
        tap(forward.findViewById(R.id.btn_send));
        assertEquals("转发成功", toast());
        JsonObject repost = null;
        // Scans the hot feed for the repost by its text, keeping the last match.
        for (com.google.gson.JsonElement p : post("weibo", "type", "hot").getAsJsonArray("data")) {
            if (p.getAsJsonObject().get("content").getAsString().equals("look at this")) repost = p.getAsJsonObject();
        }
        // The repost nests the original post under data.source.
        assertEquals("bob says hi", repost.getAsJsonObject("data").getAsJsonObject("source").get("content").getAsString());
    }

    /** Caregiver nina (13800000004), and fay (13800000005) who booked bed A3 for grandpa in her care; gives nina. */
    static String[] bedStay() throws Exception {
        // The caregiver is registered with the value 2 and the booker with 1; the second element
        // of the caregiver's result is sent as nurs_id and returned to callers.
        String[] nurse = register("13800000004", "nina", "2");
        post("order/submit", "open_id", register("13800000005", "fay", "1")[0], "beadhouse_id", "1", "nurs_id", nurse[1],
                "bed_name", "A3", "occupant", "grandpa", "children_name", "fay", "contact_phone", "13800000005",
                "started_at", "2026-12-01", "ended_at", "2027-01-01", "buyMonthCount", "1");
        return nurse;
    }

    @Test
    public void timeBankTabListsMyEldersWithTheirCaregiversRecords() throws Exception {
        String[] nurse = bedStay();
        // The caregiver's record goes straight to the nurspost route as a form with one PNG part,
        // tied to order 1, the order bedStay just made.
        okhttp3.MultipartBody record = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("user_id", nurse[1]).addFormDataPart("order_id", "1").addFormDataPart("content", "fed and walked")
                .addFormDataPart("tmp_name[]", "a.png", okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), png())).build();
        // close() releases the response, since its body is not read.
        new OkHttpClient().newCall(new Request.Builder().url("http://pm.example/nurspost").post(record).build()).execute().close();

        // Logs in as the booker, whose time bank tab lists the occupant of the booked bed.
        MainActivity main = next(login("13800000005", "secret"));
        View bank = page(main, 2);
        tap(item(bank, "grandpa"));
        // The occupant's row opens OldImgActivity, titled with the occupant and showing the
        // caregiver's record.
        OldImgActivity images = open(OldImgActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("grandpa", ((TextView) images.findViewById(R.id.txt_title)).getText().toString());
        assertNotNull(find(images.getWindow().getDecorView(), "fed and walked"));
    }
}

