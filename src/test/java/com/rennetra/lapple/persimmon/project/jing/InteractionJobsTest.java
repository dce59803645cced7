/*
 * Tests an organisation's interaction screens: announcements, the calendar, photo likeness, miss
 * cards, parties, votes and who-pays. It uses its own signed form client, call, instead of the
 * shared server helpers. Two static fields, token and orgId, carry the session and the
 * organisation from loggedIn and the before-each setup into call and into every test. loggedIn
 * also writes the session into SPUtils, so opened screens act as the same user. secondMember
 * switches both to a new member after the admin accepts it. open, click, answer and pickNextYear
 * drive screens and settle server work, so a test reads like a user's steps followed by checks on
 * toasts, views and stored data.
 */
package com.rennetra.lapple.persimmon.project.jing;

import static com.rennetra.lapple.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.ChronicleActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.ChronicleAddActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.ChronicleDetailActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.LookSimilarAddActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.LookSimilarDetailActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.MiSiAddActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.MiSiShowActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.PatiAddActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.PatiDetailActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.VoteLauchAddActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.VoteLauchResultActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.WhoPayForMeAddActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.WhoPayForMeDetailActivity;
import com.rennetra.lapple.persimmon.weight.calendar.schedule.ScheduleLayout;
import java.io.File;
import java.nio.file.Files;
import org.robolectric.shadows.ShadowDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Screens;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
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

/** An organisation's interactions, from FamilInteractionActivity as a balloon opens it. */
@RunWith(RobolectricTestRunner.class)
public class InteractionJobsTest {
    /**
     * JUnit applies the rule around every test, including the before-each setup that already makes
     * server calls.
     */
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * The session token call adds to every form; null leaves it out, and loggedIn and secondMember
     * change it.
     */
    static String token;
    /**
     * The family created before each test; every screen and create call here targets it.
     */
    static int orgId;

    /** A form POST to the persimmon host, signed as NetManager signs; the answer's data (or the whole answer when it failed). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> call(String path, Object... keyValues) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Builds the device header the app sends with each request.
        Map<String, Object> header = new HashMap<>();
        header.put("appname", "lapple");
        header.put("appversion", "2.1.1");
        header.put("os", "android");
        header.put("osversion", Build.VERSION.SDK);
        header.put("device", Build.MODEL);
        header.put("imei", "");
        header.put("nettype", PhoneInfo.getInstance().GetNetworkType(context));
        // The sign is computed from the header map while it has no sign entry yet, then added;
        // every value, the sign included, is copied into request headers through String.valueOf.
        header.put("sign", SignUitls.getInstance().getSign(header));
        Request.Builder request = new Request.Builder().url("http://api.example/" + path);
        for (Map.Entry<String, Object> h : header.entrySet()) request.header(h.getKey(), String.valueOf(h.getValue()));
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The current token is prepended to every form, so the same call acts as whoever loggedIn
        // or secondMember last set.
        if (token != null) form.addFormDataPart("access_token", token);
        // keyValues alternate key and value, keys at even indices; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key's missing value.
        for (int k = 0; k < keyValues.length; k += 2) {
            // A File value becomes a file part typed image/png under its own file name; any other
            // value is sent as text, e.g. the int 1 becomes "1" and a JSON array string is sent as
            // is.
            if (keyValues[k + 1] instanceof File) {
                File file = (File) keyValues[k + 1];
                form.addFormDataPart((String) keyValues[k], file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
            } else {
                form.addFormDataPart((String) keyValues[k], String.valueOf(keyValues[k + 1]));
            }
        }
        // try-with-resources closes the response after its body has been read.
        try (Response response = new OkHttpClient().newCall(request.post(form.build()).build()).execute()) {
            Map<String, Object> answer = new Gson().fromJson(response.body().string(), Map.class);
            // Gson parses into a raw Map, so JSON numbers come back as Double, which is why
            // callers read ids through Number.intValue(). Return code 0 gives the data object; any
            // other code returns the whole answer so the error fields stay visible. A missing
            // return_code throws a NullPointerException here.
            return ((Number) answer.get("return_code")).intValue() == 0 ? (Map<String, Object>) answer.get("data") : answer;
        }
    }

    /** Registers and logs in an account for the mobile and keeps its token where the app keeps it. */
    static String loggedIn(String mobile) throws Exception {
        // The token is cleared first so that sending the code, registering and logging in go
        // without any earlier session.
        token = null;
        call("smscode/send", "mobile", mobile);
        // The registration uses the last code the store recorded for this mobile, so the code must
        // have been sent just before.
        call("user/reg", "mobile", mobile, "password", "secret1", "code", PersimmonStore.lastCode(mobile));
        Map<String, Object> login = call("user/login", "mobile", mobile, "password_encrypt", SecurityUtils.encrypt("secret1"));
        token = (String) login.get("access_token");
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        // The session is written into SPUtils as well as the static field, so screens opened later
        // act as this user.
        sp.setAccessToken(token);
        sp.setUserid(((Number) login.get("user_id")).intValue());
        sp.setUsername((String) login.get("user_name"));
        sp.setIsLogin(true);
        return token;
    }

    /** A new family of the logged-in user: its org_id. */
    @SuppressWarnings("unchecked")
    static int family(String name) throws Exception {
        // A family with an address and intro; the answer lists the user's organisations.
        Map<String, Object> data = call("organize/create", "type", "family", "name", name, "addr", "北京", "intro", "一家人");
        for (Object item : (Iterable<Object>) data.get("organize_list")) {
            Map<String, Object> org = (Map<String, Object>) ((Map<String, Object>) item).get("organize");
            // Picks the entry whose org_name equals the requested name rather than the first, so
            // other organisations in the list do not matter.
            if (name.equals(org.get("org_name"))) return ((Number) org.get("org_id")).intValue();
        }
        // No entry with that name fails the test with the whole answer in the message.
        throw new AssertionError(data);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> first(Map<String, Object> data, String list) {
        // Returns the first element of the named list; an empty list throws
        // IndexOutOfBoundsException.
        return (Map<String, Object>) ((java.util.List<Object>) data.get(list)).get(0);
    }

    /** A second account that applies to join the family; the admin agrees, then it is the one logged in. */
    static void secondMember(String mobile) throws Exception {
        // The admin's token is saved because loggedIn overwrites the static token with the new
        // member's.
        String admin = token;
        loggedIn(mobile);
        // The new member applies to orgId, so the before-each setup must already have run.
        call("organize/member/apply", "org_ids", orgId);
        String member = token;
        // The admin's token is used only to list the requests and agree to the first one, with a
        // tag; the member is assumed to be that first entry.
        token = admin;
        call("organize/apply/operate", "id", ((Number) first(call("organize/apply/list"), "invite_apply_list").get("id")).intValue(),
                "operation", "agree", "tag", "儿子");
        // SPUtils still holds the member's session from loggedIn, and the static token now matches
        // it, so both calls and screens act as the member afterwards.
        token = member;
    }

    static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int k = 0; k < extras.length; k += 2) {
            // Integer values become int extras, so getIntExtra reads them; other Serializable
            // values except String go in as Serializable, and everything else as a String. For
            // example, open(X, "org_id", 7) gives an int extra of 7.
            if (extras[k + 1] instanceof Integer) intent.putExtra((String) extras[k], (Integer) extras[k + 1]);
            else if (extras[k + 1] instanceof java.io.Serializable && !(extras[k + 1] instanceof String)) intent.putExtra((String) extras[k], (java.io.Serializable) extras[k + 1]);
            else intent.putExtra((String) extras[k], String.valueOf(extras[k + 1]));
        }
        // setup runs create, start and resume, and the settle lets the screen's first requests be
        // answered before it is returned.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ServerRule.settle();
        return activity;
    }

    static File picture() throws Exception {
        // A temporary .png file of eight bytes, new on every call, used as an upload or a picked
        // picture.
        File picture = File.createTempFile("face", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        return picture;
    }

    /**
     * Sets the text without settling, since typing starts no request.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Settles after the click, so any request the click sends has been answered before the
        // caller checks.
        ServerRule.settle();
    }

    static Intent next(Activity activity) {
        // Removes the next started intent from the shadow's queue; null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Before
    public void familyOfMine() throws Exception {
        // Each test starts as the same mobile with a new family named 张家, whose id goes into
        // orgId.
        loggedIn("13800000001");
        orgId = family("张家");
    }

    @Test
    public void listsTheInteractionsAndOpensTheirDetails() throws Exception {
        // An announcement and a vote are created directly, the vote second.
        Map<String, Object> notice = call("interaction/announcement/create", "org_id", orgId, "name", "周末聚餐", "content", "周六晚上");
        call("interaction/vote/create", "org_id", orgId, "name", "去哪玩", "max_select", 1,
                "option_list", "[{\"option_name\":\"海边\"},{\"option_name\":\"山里\"}]");
        FamilInteractionActivity screen = open(FamilInteractionActivity.class, "org_id", orgId);
        RecyclerView list = screen.findViewById(R.id.rv_shouyelistrecycleview);
        // Both interactions are listed; row 0 is expected to be the vote, created last, so the
        // list runs newest first.
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.rl_interactionlist).performClick();
        assertEquals(VoteLauchDetailActivity.class.getName(), next(screen).getComponent().getClassName());
        row(list, 1).findViewById(R.id.rl_interactionlist).performClick();
        Intent detail = next(screen);
        assertEquals(GongGaoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The announcement row passes the created id as an int extra.
        assertEquals(((Number) notice.get("id")).intValue(), detail.getIntExtra("id", 0));

        screen.findViewById(R.id.tv_gonggao).performClick();
        // The announcement entry passes the organisation on as an int org_id extra.
        assertEquals(orgId, next(screen).getIntExtra("org_id", 0));
    }

    @Test
    public void postsAnAnnouncementOnceItHasATitle() throws Exception {
        GongGaoAddActivity add = open(GongGaoAddActivity.class, "org_id", orgId);
        type(add, R.id.et_noticecontent, "周六晚上七点");
        // Content without a title is refused with a toast.
        click(add, R.id.bt_join);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_noticetitle, "聚餐");
        click(add, R.id.bt_join);
        assertTrue(add.isFinishing());
        FamilInteractionActivity list = open(FamilInteractionActivity.class, "org_id", orgId);
        RecyclerView rows = list.findViewById(R.id.rv_shouyelistrecycleview);
        // Reopening the list shows the one announcement just posted.
        assertEquals(1, rows.getAdapter().getItemCount());

        // From here the member's session is active, so the detail opened next counts the member's
        // join.
        secondMember("13800000002");
        row(rows, 0).findViewById(R.id.rl_interactionlist).performClick();
        GongGaoDetailActivity notice = Screens.next(list);
        assertEquals("聚餐", ((TextView) notice.findViewById(R.id.et_noticetitle)).getText().toString());
        // The detail shows the title and a join count of 0, which rises to 1 after the member
        // joins, when the join button is hidden.
        assertEquals("0人", ((TextView) notice.findViewById(R.id.tv_count)).getText().toString());
        click(notice, R.id.bt_join);
        assertEquals("1人", ((TextView) notice.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(View.GONE, notice.findViewById(R.id.bt_join).getVisibility());
    }
    /** Turns the open date picker a year on (so the time lies ahead) and confirms it. */
    static void pickNextYear() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reaches the year picker as the first child of the first child of the dialog's custom
        // view, so it depends on that layout. Adding one to its value puts the chosen time ahead
        // of now.
        NumberPicker year = (NumberPicker) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        year.setValue(year.getValue() + 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the work posted by the confirm click runs before the caller
        // continues.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the screen the activity started for a result, lets the act pick, and hands its answer back. */
    static Activity answer(Activity from, java.util.function.Consumer<Activity> act) throws Exception {
        // The intent is only peeked, so Screens.next can still take it; it is kept as the request
        // when the result is handed back.
        Intent started = shadowOf(from).peekNextStartedActivity();
        Activity screen = Screens.next(from);
        act.accept(screen);
        ServerRule.settle();
        // The picker's result code and intent go back to the starting screen as if it had returned
        // normally.
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    /** Picks the place that shows the text in LocationSelectActivity's list (none when null), and confirms. */
    static void place(Activity picker, String text) {
        if (text != null) {
            // the screen's list, under its title bar
            android.widget.ListView places = (android.widget.ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            View row = row(places, text);
            // The row showing the text is clicked at its own index among the list's children.
            places.performItemClick(row, places.indexOfChild(row), 0);
        }
        // The right-hand action is confirmed either way; with null, nothing has been picked.
        picker.findViewById(R.id.actionbar_layout_right).performClick();
    }

    @Test
    public void addsEventsWithPlaceAndReminderToTheCalendar() throws Exception {
        // The property gives a fixed device location for the place picker; it stays set for both
        // events and is cleared after the loop.
        System.setProperty("lapple.device.location", "39.9087,116.3975");
        ChronicleActivity calendar = open(ChronicleActivity.class, "org_id", orgId);
        // Coarse location is granted to the app before any place picker opens.
        shadowOf(calendar.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        String[][] events = {{"爷爷生日", "北京饭店"}, {"奶奶生日", "故宫博物院"}};
        for (String[] event : events) {
            calendar.findViewById(R.id.actionbar_layout_right).performClick();
            ChronicleAddActivity add = Screens.next(calendar);
            type(add, R.id.tv_title, event[0]);
            add.findViewById(R.id.rl_location).performClick();
            // Confirming the picker without a pick leaves the event without a place, and saving is
            // refused with a toast.
            answer(add, picker -> place(picker, null));
            click(add, R.id.actionbar_layout_right);
            assertEquals("请选择地点", ShadowToast.getTextOfLatestToast());
            add.findViewById(R.id.rl_location).performClick();
            answer(add, picker -> place(picker, event[1]));
            // The second event turns the reminder switch off; the first picks row 1 of the
            // reminder list, which must read 提前一天.
            if (event == events[1]) {
                ((android.widget.Switch) add.findViewById(R.id.switch_remind)).setChecked(false);
            } else {
                add.findViewById(R.id.rl_remind).performClick();
                answer(add, remind -> {
                    android.widget.ListView list = remind.findViewById(R.id.lv_servicectcle);
                    list.performItemClick(row(list, 1), 1, 1);
                });
                assertEquals("提前一天", ((TextView) add.findViewById(R.id.tv_remind)).getText().toString());
            }
            click(add, R.id.actionbar_layout_right);
            // A complete event saves and finishes the add screen.
            assertTrue(add.isFinishing());
        }
        System.clearProperty("lapple.device.location");

        calendar = open(ChronicleActivity.class, "org_id", orgId);
        RecyclerView today = ((ScheduleLayout) calendar.findViewById(R.id.slSchedule)).getSchedulerRecyclerView();
        // Reopening the calendar shows both events in the day's list.
        assertEquals(2, today.getAdapter().getItemCount());
        java.util.Set<String> places = new java.util.HashSet<>();
        for (int k = 0; k < 2; k++) {
            row(today, k).findViewById(R.id.ll_main).performClick();
            ChronicleDetailActivity detail = Screens.next(calendar);
            // Each detail's place and reminder are joined into one string and kept in a set, so
            // the check does not depend on row order.
            places.add(((TextView) detail.findViewById(R.id.tv_location)).getText().toString()
                    + ((TextView) detail.findViewById(R.id.tv_remind)).getText());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(events[0][1] + "提前一天", events[1][1] + "不提醒")), places);
    }

    @Test
    public void aDateOfAnotherMonthShowsThatMonthsEvents() throws Exception {
        java.util.Calendar day = java.util.Calendar.getInstance();
        // The 15th exists in every month, so adding one month later never moves the day, and
        // Calendar rolls December over into January of the next year.
        day.set(java.util.Calendar.DAY_OF_MONTH, 15);
        // Times are sent in seconds; the event lasts one hour from the current time of day on the
        // 15th.
        long at = day.getTimeInMillis() / 1000;
        call("interaction/chronicle/create", "org_id", orgId, "name", "爷爷生日", "start_time", at, "end_time", at + 3600);
        ChronicleActivity calendar = open(ChronicleActivity.class, "org_id", orgId);
        RecyclerView shown = ((ScheduleLayout) calendar.findViewById(R.id.slSchedule)).getSchedulerRecyclerView();
        // Calendar.MONTH is zero-based and passed as is; the current month's events are already
        // loaded by open, so no settle is needed before this check.
        calendar.onClickDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), 15);
        assertEquals(1, shown.getAdapter().getItemCount());
        day.add(java.util.Calendar.MONTH, 1);
        // A date in the next month needs that month's events, so a settle comes before checking
        // that none are shown.
        calendar.onClickDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), 15);
        ServerRule.settle();
        assertEquals(0, shown.getAdapter().getItemCount());
    }

    @Test
    public void comparesTwoPhotosAndTakesLikesAndComments() throws Exception {
        File picture = picture();
        // The property names the picture file that both add buttons take, until it is cleared
        // after the submit.
        System.setProperty("lapple.device.picture", picture.getPath());
        LookSimilarAddActivity add = open(LookSimilarAddActivity.class, "org_id", orgId);
        type(add, R.id.tv_parentname, "爸爸");
        type(add, R.id.tv_childname, "儿子");
        click(add, R.id.bt_join);
        // Submitting names without pictures is refused, naming the first person's picture.
        assertEquals("请输入选择人物1图片", ShadowToast.getTextOfLatestToast());
        click(add, R.id.tv_addparent);
        click(add, R.id.tv_addchild);
        click(add, R.id.bt_join);
        System.clearProperty("lapple.device.picture");
        LookSimilarDetailActivity detail = Screens.next(add);
        // Both sides use the same picture file, and the detail is expected to show 100.0%
        // similarity.
        assertEquals("100.0%", ((TextView) detail.findViewById(R.id.tv_similarity)).getText().toString());
        click(detail, R.id.tv_zan);
        type(detail, R.id.et_comment, "真像");
        click(detail, R.id.tv_commit);
        // After a like and a comment, the comment list holds exactly one entry.
        assertEquals(1, ((android.widget.ListView) detail.findViewById(R.id.listview_comment)).getAdapter().getCount());
    }

    @Test
    public void aSecondTapOnTheLikeWithdrawsIt() throws Exception {
        // The likeness is created directly, with both pictures uploaded as file parts.
        int id = ((Number) call("interaction/likeness/create", "org_id", orgId, "part1_name", "爸爸", "part2_name", "儿子",
                "part1_pic", picture(), "part2_pic", picture()).get("id")).intValue();
        LookSimilarDetailActivity detail = open(LookSimilarDetailActivity.class, "id", id);
        click(detail, R.id.tv_zan);
        click(detail, R.id.tv_zan);
        // Two taps on the like, each settled, must bring both the screen counter and the stored
        // zan_count back to 0.
        assertEquals("0", ((TextView) detail.findViewById(R.id.tv_zan)).getText().toString());
        assertEquals(0, ((Number) call("interaction/likeness/detail", "id", id).get("zan_count")).intValue());
    }

    @Test
    public void sendsAMissCardToChosenMembers() throws Exception {
        MiSiAddActivity add = open(MiSiAddActivity.class, "org_id", orgId);
        // the card's two colour badges, each in its own colour
        assertEquals(0xFFDDC0FB, ((GradientDrawable) add.findViewById(R.id.tv_mm1).getBackground()).getColor().getDefaultColor());
        assertEquals(0xFFFC98F2, ((GradientDrawable) add.findViewById(R.id.tv_mm2).getBackground()).getColor().getDefaultColor());
        type(add, R.id.et_noticecontent, "想你们了");
        // Content without a time is refused with a toast.
        click(add, R.id.bt_join);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_time_switch).performClick();
        pickNextYear();
        add.findViewById(R.id.tv_adduser).performClick();
        // The member picker was started for a result; the first member is checked and confirmed,
        // and the choice comes back to the card.
        answer(add, who -> {
            ((CompoundButton) row(who.findViewById(R.id.misi_listview), 0).findViewById(R.id.cb_check)).setChecked(true);
            who.findViewById(R.id.actionbar_layout_right).performClick();
        });
        click(add, R.id.bt_join);
        assertTrue(add.isFinishing());
        FamilInteractionActivity list = open(FamilInteractionActivity.class, "org_id", orgId);
        RecyclerView rows = list.findViewById(R.id.rv_shouyelistrecycleview);
        // The new card is the only interaction, so row 0 opens it in MiSiShowActivity, which must
        // show a user name.
        row(rows, 0).findViewById(R.id.rl_interactionlist).performClick();
        MiSiShowActivity card = Screens.next(list);
        assertTrue(((TextView) card.findViewById(R.id.tv_user_name)).getText().length() > 0);
    }

    @Test
    public void throwsAPartyThatMembersJoin() throws Exception {
        PatiAddActivity add = open(PatiAddActivity.class, "org_id", orgId);
        type(add, R.id.tv_title, "烧烤");
        // A title without an amount is refused, so the default party type needs an amount.
        click(add, R.id.bt_join);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_money, "50");
        add.findViewById(R.id.btn_get_code).performClick();
        pickNextYear();
        type(add, R.id.et_place, "江边");
        click(add, R.id.bt_join);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        add = open(PatiAddActivity.class, "org_id", orgId);
        type(add, R.id.tv_title, "野餐");
        // The second radio button lets this party be created with no amount typed.
        add.findViewById(R.id.rb_btn2).performClick();
        add.findViewById(R.id.btn_get_code).performClick();
        pickNextYear();
        type(add, R.id.et_place, "公园");
        click(add, R.id.bt_join);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // The member joins both parties, and the member's token is the one call uses to read them
        // back.
        secondMember("13800000002");
        FamilInteractionActivity list = open(FamilInteractionActivity.class, "org_id", orgId);
        RecyclerView rows = list.findViewById(R.id.rv_shouyelistrecycleview);
        // the AA party (the older, lower row) and the one without AA both open their detail, where the member joins
        for (String[] party : new String[][]{{"1", "烧烤", "pay", "50"}, {"0", "野餐", "unpay", "0"}}) {
            // The row index comes from the first column: 1 for the older AA party, 0 for the newer
            // one.
            row(rows, Integer.parseInt(party[0])).findViewById(R.id.rl_interactionlist).performClick();
            PatiDetailActivity detail = Screens.next(list);
            assertEquals(party[1], ((TextView) detail.findViewById(R.id.tv_party_title)).getText().toString());
            click(detail, R.id.bt_join);
            assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, detail.findViewById(R.id.bt_join).getVisibility());
            // The stored party is read by the id the detail was opened with, and its type and
            // collection are compared with the expected values.
            Map<String, Object> stored = call("interaction/party/detail", "id", detail.getIntent().getIntExtra("id", 0));
            assertEquals(party[2], stored.get("party_type"));
            assertEquals(Double.parseDouble(party[3]), ((Number) stored.get("collection")).doubleValue(), 0);
        }
    }

    @Test
    public void anAmountThatIsNoNumberIsAskedForAgain() {
        PatiAddActivity add = open(PatiAddActivity.class, "org_id", orgId);
        type(add, R.id.tv_title, "烧烤");
        // A lone dot is not a number, so the amount is asked for again.
        type(add, R.id.et_money, ".");
        click(add, R.id.bt_join);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
    }

    /** A new vote of this organisation with its title, a closing time and the first option. */
    private VoteLauchAddActivity voteForm() {
        // A form with a title and a closing time a year ahead, and only the first option filled;
        // the second option row stays empty for callers to fill.
        VoteLauchAddActivity add = open(VoteLauchAddActivity.class, "org_id", orgId);
        type(add, R.id.et_noticecontent, "周末去哪");
        add.findViewById(R.id.rl_switch_time).performClick();
        pickNextYear();
        ((EditText) row(add.findViewById(R.id.mlv_option), 0).findViewById(R.id.et_optionone)).setText("海边");
        return add;
    }

    @Test
    public void votesWithinTheMostChoicesAndShowsTheResult() throws Exception {
        VoteLauchAddActivity add = voteForm();
        android.widget.ListView options = add.findViewById(R.id.mlv_option);
        click(add, R.id.bt_join);
        // Submitting with the second option empty is refused with a toast.
        assertEquals("选项内容均不得为空", ShadowToast.getTextOfLatestToast());
        ((EditText) row(options, 1).findViewById(R.id.et_optionone)).setText("山里");
        // With both options filled, the vote is created and the form finishes.
        click(add, R.id.bt_join);
        assertTrue(add.isFinishing());

        FamilInteractionActivity list = open(FamilInteractionActivity.class, "org_id", orgId);
        RecyclerView rows = list.findViewById(R.id.rv_shouyelistrecycleview);
        row(rows, 0).findViewById(R.id.rl_interactionlist).performClick();
        VoteLauchDetailActivity vote = Screens.next(list);
        click(vote, R.id.bt_join);
        // Voting with nothing checked is refused with a toast.
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
        android.widget.ListView choices = vote.findViewById(R.id.mlv_option);
        CompoundButton sea = row(choices, 0).findViewById(R.id.cb_name), hills = choices.getChildAt(1).findViewById(R.id.cb_name);
        sea.setChecked(true);
        hills.setChecked(true);
        click(vote, R.id.bt_join);
        // Two checked choices exceed the limit of one, so the vote is refused again; with one
        // unchecked it goes through to the result screen.
        assertEquals("此投票最多选择1项内容", ShadowToast.getTextOfLatestToast());
        hills.setChecked(false);
        click(vote, R.id.bt_join);
        VoteLauchResultActivity result = Screens.next(vote);
        assertEquals("标题：周末去哪", ((TextView) result.findViewById(R.id.tv_name)).getText().toString());
        // once I have voted, the vote opens on its result
        vote = open(VoteLauchDetailActivity.class, "id", ((Number) first(call("interaction/list", "org_id", orgId), "interaction_list").get("id")).intValue());
        assertTrue(vote.isFinishing());
        assertEquals(VoteLauchResultActivity.class.getName(), next(vote).getComponent().getClassName());
    }

    @Test
    public void anOptionTypedAndClearedAgainIsNotSent() {
        VoteLauchAddActivity add = voteForm();
        android.widget.ListView options = add.findViewById(R.id.mlv_option);
        ((EditText) row(options, 1).findViewById(R.id.et_optionone)).setText("山里");
        ((EditText) row(options, 1).findViewById(R.id.et_optionone)).setText("");
        // An empty count stepped up once must read 1.
        type(add, R.id.etAmount, "");
        click(add, R.id.btnIncrease);
        assertEquals("1", ((EditText) add.findViewById(R.id.etAmount)).getText().toString());
        click(add, R.id.bt_join);
        // The option typed and then cleared must count as empty, so the form is refused and stays
        // open.
        assertEquals("选项内容均不得为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void anOptionRemovedLeavesEachOtherTextInItsRow() {
        VoteLauchAddActivity add = voteForm();
        android.widget.ListView options = add.findViewById(R.id.mlv_option);
        String[] texts = {"山里", "城里", "乡下"};
        for (int k = 1; k <= 3; k++) {
            // Each tap on row 1's button adds a row, so rows 1 to 3 end up holding 山里, 城里 and 乡下
            // after row 0's first option.
            if (k > 1) row(options, 1).findViewById(R.id.tv_add).performClick();
            ((EditText) row(options, k).findViewById(R.id.et_optionone)).setText(texts[k - 1]);
        }
        // The tap on row 2's button is expected to remove that row, so 乡下 from the row below moves
        // up into row 2.
        row(options, 2).findViewById(R.id.tv_add).performClick();
        assertEquals("乡下", ((EditText) row(options, 2).findViewById(R.id.et_optionone)).getText().toString());
    }

    @Test
    public void whoPaysForMeOpensAndCloses() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(WhoPayForMeAddActivity.class, WhoPayForMeDetailActivity.class)) {
            // Both screens are opened without extras; the back action on the left must finish each
            // one.
            Activity shown = open(screen);
            shown.findViewById(R.id.actionbar_layout_left).performClick();
            assertTrue(shown.isFinishing());
        }
    }
}
