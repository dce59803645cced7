/*
 * Covers the release sheet reached from the home screen's bottom bar and what it leads to: text,
 * topic, photo and camera weibo posts and the caregiver's care record. Before each test a PNG from
 * FeedJobsTest is written to a temporary file and its path is stored in the lapple.device.picture
 * system property, which the After method clears. Picture flows have the three permissions in
 * PICTURES granted to the application; if they are denied, a dialog offers the app's settings. The
 * pickers' results reach the posting screens only through receiveResult, which passes on each
 * picker's result code and intent.
 */
package com.rennetra.lapple.Pm.View.Activity;

import static com.rennetra.lapple.PmServer.*;
import static com.rennetra.lapple.Screens.*;
import static com.rennetra.lapple.Pm.View.Activity.FeedJobsTest.find;
import static com.rennetra.lapple.Pm.View.Activity.FeedJobsTest.item;
import static com.rennetra.lapple.Pm.View.Activity.FeedJobsTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** What to publish, a weibo with pictures, topics and mentions, a care record. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class PostJobsTest {
    /**
     * Camera plus external storage write and read, granted together for picture flows and reported
     * as denied in the settings test.
     */
    static final String[] PICTURES = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The picture the gallery and camera stand-ins answer with. */
    @Before
    public void picture() throws Exception {
        // TemporaryFolder deletes the file once the test is over.
        File picture = folder.newFile("picture.png");
        Files.write(picture.toPath(), FeedJobsTest.png());
        System.setProperty("lapple.device.picture", picture.getPath());
    }

    @After
    public void noPicture() {
        System.clearProperty("lapple.device.picture");
    }

    /** The release sheet, opened from the home screen's bottom bar. */
    static ReleaseActivity release(MainActivity main) {
        // The tap only starts an intent, so open builds the sheet from that intent for the test to
        // use.
        tap(main.findViewById(R.id.rb_release));
        return open(ReleaseActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void releaseSheetOpensEachKindOfPostAndTheCareRecordForCaregivers() throws Exception {
        register("13800000004", "nina", "2");
        // The permissions are granted up front so that the photo and camera choices go on to
        // posting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PICTURES);
        // next applied to login's result gives the MainActivity that the login leads to.
        MainActivity main = next(login("13800000004", "secret"));
        int[] choices = {R.id.txt_rltext, R.id.txt_rltopic, R.id.txt_rlphoto, R.id.txt_rlcamera};
        for (int choice : choices) {
            // A new sheet is opened on each pass because every choice finishes the sheet.
            ReleaseActivity sheet = release(main);
            tap(sheet.findViewById(choice));
            Intent posting = shadowOf(sheet).getNextStartedActivity();
            assertEquals(PostingActivity.class.getName(), posting.getComponent().getClassName());
            // The type extra per choice is 0 for text, 1 for photo, 2 for topic and 3 for camera.
            assertEquals(choice == R.id.txt_rltext ? 0 : choice == R.id.txt_rltopic ? 2 : choice == R.id.txt_rlphoto ? 1 : 3, posting.getIntExtra("type", 0));
            assertTrue(sheet.isFinishing());
        }
        ReleaseActivity sheet = release(main);
        tap(sheet.findViewById(R.id.txt_rlnurse));
        // Nina, registered as type 2, is offered the care record choice.
        assertEquals(HugongPostActivity.class.getName(), shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void releaseSheetNeedsALoginAndHidesTheCareRecordFromOtherUsers() {
        // With nobody logged in, the care record choice is hidden and text posting leads to login.
        ReleaseActivity sheet = release(open(MainActivity.class, new Intent()));
        assertEquals(View.GONE, sheet.findViewById(R.id.txt_rlnurse).getVisibility());
        tap(sheet.findViewById(R.id.txt_rltext));
        assertEquals(LoginActivity.class.getName(), shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPicturePermissionsOfferTheAppSettings() throws Exception {
        register("13800000001", "me", "1");
        ReleaseActivity sheet = release(next(login("13800000001", "secret")));
        tap(sheet.findViewById(R.id.txt_rlphoto));
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Request code 1 is answered with all three permissions denied.
        sheet.onRequestPermissionsResult(1, PICTURES, denied);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // find searches the dialog's views for this exact text.
        assertNotNull(find(dialog.getWindow().getDecorView(), "您之前拒绝了相关权限，是否重写开启！"));
        tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // The positive button opens the application details settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(sheet).getNextStartedActivity().getAction());
    }

    @Test
    public void postAWeiboWithNinePicturesATopicAndAMentionThatRefreshesTheFeed() throws Exception {
        register("13800000001", "me", "1");
        String bob = register("13800000002", "bob", "1")[0];
        // Bob's post carries #walks#, which the topic picker's first cell later supplies.
        post("weibo", "open_id", bob, "content", "#walks# a sunny day");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PICTURES);
        MainActivity main = next(login("13800000001", "secret"));
        // The view of home page 1 is kept so that the end of the test can see it refreshed.
        View hot = page(main, 1);
        ReleaseActivity sheet = release(main);
        tap(sheet.findViewById(R.id.txt_rlphoto));
        PostingActivity posting = open(PostingActivity.class, shadowOf(sheet).getNextStartedActivity());
        // After nine taps on btn_img, the toast reports 9 chosen pictures.
        for (int i = 1; i <= 9; i++) tap(posting.findViewById(R.id.btn_img));
        assertEquals("您已经选择9张照片", toast());

        tap(posting.findViewById(R.id.btn_send));
        // Empty content is refused before anything is sent.
        assertEquals("请填写微博内容", toast());
        ((EditText) posting.findViewById(R.id.edit_content)).setText("out with ");
        tap(posting.findViewById(R.id.btn_at));
        Intent people = shadowOf(posting).getNextStartedActivity();
        FindPepoleActivity pick = open(FindPepoleActivity.class, people);
        tap(item(pick.getWindow().getDecorView(), "bob"));
        // The people picker's result code and intent are handed to posting as the result of its
        // own request.
        shadowOf(posting).receiveResult(people, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        tap(posting.findViewById(R.id.btn_topic));
        Intent topics = shadowOf(posting).getNextStartedActivity();
        FindTopicActivity topic = open(FindTopicActivity.class, topics);
        GridView grid = topic.findViewById(R.id.grid_topic);
        // The first topic cell is clicked by position 0.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(posting).receiveResult(topics, shadowOf(topic).getResultCode(), shadowOf(topic).getResultIntent());
        // The mention and the topic are each appended after a space.
        assertEquals("out with @bob #walks#", ((EditText) posting.findViewById(R.id.edit_content)).getText().toString());

        View send = posting.findViewById(R.id.btn_send);
        // The button is disabled straight after the click, and ServerRule.settle then runs the
        // pending work before the toast is read.
        send.performClick();
        assertFalse(send.isEnabled());
        ServerRule.settle();
        assertEquals("发布成功", toast());
        assertTrue(posting.isFinishing());
        // The new post comes first in the hot list: the server keeps the content without the
        // topic, counts nine images and links the topic walks.
        JsonObject mine = post("weibo", "type", "hot").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("out with @bob", mine.get("content").getAsString());
        assertEquals(9, mine.get("image_count").getAsInt());
        assertEquals("walks", mine.getAsJsonArray("topic_info").get(0).getAsJsonObject().get("name").getAsString());
        // Mentioning Bob sends him a message whose title is built from the poster's name.
        assertEquals("me提到了你", post("message", "open_id", bob).getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonObject("content").get("title").getAsString());
        // The hot page kept from before now shows the post, with the content and the topic joined.
        assertNotNull(find(hot, "out with @bob#walks#"));
    }

    @Test
    public void caregiverPostsACareRecordWithAPhotoForABedAndTheElderPageRefreshes() throws Exception {
        // FeedJobsTest.bedStay seeds the data; the test then logs in as 13800000004 and finds
        // grandpa on home page 2.
        FeedJobsTest.bedStay();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PICTURES);
        MainActivity main = next(login("13800000004", "secret"));
        tap(item(page(main, 2), "grandpa"));
        // The elder's page stays open so that the record can be seen on it later.
        OldImgActivity elder = open(OldImgActivity.class, shadowOf(main).getNextStartedActivity());

        ReleaseActivity sheet = release(main);
        tap(sheet.findViewById(R.id.txt_rlnurse));
        HugongPostActivity record = open(HugongPostActivity.class, shadowOf(sheet).getNextStartedActivity());
        // The send checks run in order: content, then picture, then bed.
        tap(record.findViewById(R.id.btn_send));
        assertEquals("请填写内容", toast());
        ((EditText) record.findViewById(R.id.edit_content)).setText("fed and walked");
        tap(record.findViewById(R.id.btn_send));
        assertEquals("请选择图片", toast());
        // A single tap on img_add is enough to pass the picture check.
        tap(record.findViewById(R.id.img_add));
        tap(record.findViewById(R.id.btn_send));
        assertEquals("请选择床位", toast());
        tap(record.findViewById(R.id.txt_hostory));
        Intent beds = shadowOf(record).getNextStartedActivity();
        BedListActivity bed = open(BedListActivity.class, beds);
        // The bed row is picked by its elder text, and its result puts "A3-grandpa" on the record
        // screen.
        tap(item(bed.getWindow().getDecorView(), "老人姓名：grandpa"));
        shadowOf(record).receiveResult(beds, shadowOf(bed).getResultCode(), shadowOf(bed).getResultIntent());
        assertNotNull(find(record.getWindow().getDecorView(), "A3-grandpa"));

        tap(record.findViewById(R.id.btn_send));
        assertEquals("发布成功", toast());
        assertTrue(record.isFinishing());
        // The elder page opened earlier shows the record without being reopened.
        assertNotNull(find(elder.getWindow().getDecorView(), "fed and walked"));
    }
}
