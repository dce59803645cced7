/*
 * Drives the elder screens end to end against the test server held by the ServerRule field. Each
 * test starts logged in as one account and binds an elder, either through the bind screens or by a
 * direct post. It then opens list, dashboard, report, notice and map screens and checks what they
 * show or which screen they start next. Helpers build intents that carry an elder_id extra, look
 * up the shared list id, and host MineBindOldManFragment in a bare FragmentActivity, settling
 * pending work before they return. Some tests stop the server or set an expired token to check
 * failure paths.
 */
package com.rennetra.lapple.persimmon.project.mine;

import static com.rennetra.lapple.PersimmonServer.*;
import static com.rennetra.lapple.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import in.srain.cube.views.ptr.PtrFrameLayout;
import java.util.HashMap;
import java.util.List;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.mine.activity.AbnormalInformationActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.ApplicationRecordActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.BindOldManActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.MyLocationActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.OldManCapacityStatusActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.OldManInfoActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.SleepQualityReportActivity;
import com.rennetra.lapple.persimmon.project.login.view.LoginActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.OldManHealthReportActivity;
import com.rennetra.lapple.persimmon.project.mine.fragment.MineBindOldManFragment;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import org.robolectric.Robolectric;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.PersimmonElder;

/** The elders I am bound to, their health, sleep and location. */
@RunWith(RobolectricTestRunner.class)
public class ElderJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Runs before every test so that token() gives a valid session for this account. The
     * expired-login test overwrites it later.
     */
    @Before
    public void logIn() throws Exception {
        loggedIn("13800000083");
    }

    /** Binds the first elder of the first home, as the bind screens do; answers the elder's id. */
    static String boundElder() throws Exception {
        // Posts straight to the bind endpoint for beadhouse 1 and home elder 101. The id returned
        // below is fixed, not read from the response, so callers always get "1".
        post("v2/user/elder/bind/apply", "access_token", token(), "beadhouse_id", "1", "bh_elder_id", "101", "remark_name", "奶奶",
                "user_name", "王小明", "user_phone", "13800000083", "user_id_number", "110105199001010011");
        return "1";
    }

    /**
     * The elder screens read the elder from this elder_id string extra. The intent targets the
     * Robolectric application context.
     */
    static Intent about(Class<? extends Activity> screen, String elderId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("elder_id", elderId);
    }

    /**
     * The notice, report and assessment screens all use this one list id, so a single lookup
     * serves them all.
     */
    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_commentlistrecycleview);
    }

    @Test
    public void findsAnElderAndAppliesToBindHer() throws Exception {
        Activity bind = open(BindOldManActivity.class);
        // This is the first seeded elder row. Index 0 is the name and index 3 the id-card number
        // that the search uses.
        String[] elder = PersimmonElder.ELDERS[0];
        ((EditText) bind.findViewById(R.id.appellation_et)).setText("奶奶");
        ((EditText) bind.findViewById(R.id.name_et)).setText(elder[0]);
        ((EditText) bind.findViewById(R.id.id_card_et)).setText(elder[3]);
        tap(bind.findViewById(R.id.select_btn));
        Activity found = next(bind);
        // The found screen puts a label before the name, so this exact match shows that the search
        // reached the seeded elder.
        assertEquals("老人姓名:" + elder[0], ((TextView) found.findViewById(R.id.name_tv)).getText().toString());
        tap(found.findViewById(R.id.application_binding_btn));
        Activity apply = next(found);
        ((EditText) apply.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) apply.findViewById(R.id.et_phone)).setText("13800000083");
        ((EditText) apply.findViewById(R.id.et_id_card)).setText("110105199001010011");
        tap(apply.findViewById(R.id.btn_submit));
        assertEquals("成功", toast());
        Activity records = open(ApplicationRecordActivity.class);
        View record = row(list(records), 0);
        assertEquals(elder[0], ((TextView) record.findViewById(R.id.name_tv)).getText().toString());
        // The record shows as agreed right after submitting, and the elder list then holds exactly
        // one entry.
        assertEquals("已同意", ((TextView) record.findViewById(R.id.status_tv)).getText().toString());
        assertEquals(1, post("v2/user/elder/list", "access_token", token()).getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void anElderNotFoundIsNotOfferedForBinding() throws Exception {
        Activity bind = open(BindOldManActivity.class);
        ((EditText) bind.findViewById(R.id.name_et)).setText("无此人");
        ((EditText) bind.findViewById(R.id.id_card_et)).setText(PersimmonElder.ELDERS[0][3]);
        tap(bind.findViewById(R.id.select_btn));
        Activity found = next(bind);
        tap(found.findViewById(R.id.application_binding_btn));
        // When nothing matches, the bind button starts no screen, so the shadow's queue of started
        // intents stays empty.
        assertNull(shadowOf(found).getNextStartedActivity());
    }

    /** MineBindOldManFragment has no place in the program's pagers: it opens from the host. */
    static FragmentActivity myElders() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, and settle lets its load requests finish before
        // callers read its views.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineBindOldManFragment()).commitNow();
        ServerRule.settle();
        return host;
    }

    @Test
    public void myEldersOffersBindingUntilOneIsBound() throws Exception {
        FragmentActivity host = myElders();
        tap(host.findViewById(R.id.btn_binding_old_man));
        // With nothing bound, the fragment offers a bind button that starts BindOldManActivity.
        assertEquals(BindOldManActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        boundElder();
        // A new host is built after binding, because the first fragment loaded its list before the
        // elder existed.
        host = myElders();
        assertEquals(1, ((RecyclerView) host.findViewById(R.id.recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void anElderDashboardLeadsToHerReports() throws Exception {
        boundElder();
        FragmentActivity host = myElders();
        tap(row(host.findViewById(R.id.recycleview), 0));
        Activity info = next(host);
        assertTrue(((TextView) info.findViewById(R.id.mechanism_name_tv)).getText().toString().contains("康乐养老院"));
        // The dashboard must have drawn at least one data set in its line chart from the loaded
        // data.
        assertTrue(((com.github.mikephil.charting.charts.LineChart) info.findViewById(R.id.lineChart)).getData().getDataSetCount() > 0);
        tap(info.findViewById(R.id.headlth_report_tv));
        Activity reports = next(info);
        assertEquals(OldManHealthReportActivity.class, reports.getClass());
        assertTrue(list(reports).getAdapter().getItemCount() > 0);
        // The tap goes back to the dashboard after the reports screen opened. The sleep area must
        // start the sleep report screen, which is checked only through the intent queue.
        tap(info.findViewById(R.id.sleep_condition_ll));
        assertEquals(SleepQualityReportActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnTheLocationOfAnElderThatFailedToLoadStaysPut() throws Exception {
        boundElder();
        FragmentActivity host = myElders();
        tap(row(host.findViewById(R.id.recycleview), 0));
        // The dashboard intent is captured but not launched, so the server can be stopped before
        // the dashboard loads anything.
        Intent elder = shadowOf(host).getNextStartedActivity();
        server.server.stop();
        Activity info = open(OldManInfoActivity.class, elder);
        // The elder's data never loaded, so a tap on the location row must start no screen.
        tap(info.findViewById(R.id.current_location_rl));
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void anExpiredLoginOnAnElderScreenSendsTheUserToLogin() throws Exception {
        // The server rejects this token, so the report screen must send the user to login and show
        // the expiry toast.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setAccessToken("expired");
        Activity reports = open(about(OldManHealthReportActivity.class, "1"));
        assertEquals(LoginActivity.class.getName(), shadowOf(reports).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", toast());
    }

    @Test
    public void showsAnElderNoticesAndCapacityAssessments() throws Exception {
        String elder = boundElder();
        assertTrue(list(open(about(AbnormalInformationActivity.class, elder))).getAdapter().getItemCount() > 0);
        Activity assessments = open(about(OldManCapacityStatusActivity.class, elder));
        tap(row(list(assessments), 0));
        Activity detail = next(assessments);
        // Tapping the first assessment row must open a detail screen whose str text is not empty.
        assertNotEquals("", ((TextView) detail.findViewById(R.id.str)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anElderNoticesLoadPageByPageAndARefreshShowsWhatIsLeft() throws Exception {
        String elder = boundElder();
        // her home's devices have sent more notices than a page holds
        List<HashMap<String, Object>> stored = stored("notice");
        for (int k = 0; k < 12; k++) {
            // Each copy clones the first stored notice and gets its own id, from 1000 to 1011,
            // giving 12 more rows than were seeded.
            HashMap<String, Object> notice = (HashMap<String, Object>) stored.get(0).clone();
            notice.put("id", 1000 + k);
            stored.add(notice);
        }
        // total is read from the server before the screen opens. It is the count the list must
        // reach once fully scrolled.
        int total = post("v2/user/elder/notice/list", "access_token", token(), "elder_id", elder, "page", "1", "page_size", "10")
                .getAsJsonObject("data").get("total").getAsInt();
        Activity notices = open(about(AbnormalInformationActivity.class, elder));
        RecyclerView rows = list(notices);
        // Only the first page, 10 rows, loads when the screen opens.
        assertEquals(10, rows.getAdapter().getItemCount());
        // the end of the list brings the next page, and at the last one nothing more
        for (int k = 0; k < 3; k++) scrollToEnd(rows);
        assertEquals(total, rows.getAdapter().getItemCount());
        // the home's staff clear the notices; a pull to refresh shows none
        stored.clear();
        ((PtrFrameLayout) notices.findViewById(R.id.ptr_commentlistframelayout)).autoRefresh();
        ServerRule.settle();
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void showsSleepReportsByDayWeekAndMonth() throws Exception {
        FragmentActivity report = open(about(SleepQualityReportActivity.class, boundElder()));
        android.support.v4.view.ViewPager pager = report.findViewById(R.id.viewPager);
        java.util.Set<String> shown = new java.util.HashSet<>();
        // Each of the three tabs is selected and settled so its fragment loads. A fragment counts
        // once its str text is not empty, and the set of class names must reach three different
        // fragments.
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            ServerRule.settle();
            for (Fragment f : report.getSupportFragmentManager().getFragments()) {
                if (!((TextView) f.getView().findViewById(R.id.str)).getText().toString().isEmpty()) shown.add(f.getClass().getSimpleName());
            }
        }
        assertEquals(3, shown.size());
    }

    @Test
    public void sendsTheUserToAMapAppOrItsMarketPage() throws Exception {
        Activity location = open(new Intent(RuntimeEnvironment.getApplication(), MyLocationActivity.class)
                .putExtra("latitude", "39.95").putExtra("longitude", "116.48").putExtra("address", "北京市朝阳区"));
        tap(location.findViewById(R.id.go_here_btn));
        // This map app is absent on the emulated device, so the tap shows a not-installed toast
        // and starts that app's market page.
        tap(find(popup(), "高德地图"));
        assertEquals("您尚未安装高德地图", toast());
        assertEquals("market://details?id=com.autonavi.minimap", shadowOf(location).getNextStartedActivity().getDataString());
    }
}
