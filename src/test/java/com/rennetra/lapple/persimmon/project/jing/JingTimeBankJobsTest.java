/*
 * Drives JingTimeBankActivity under Robolectric against the stub server. Each test logs in,
 * creates a family, and posts one activity checked to that family. It then opens the bank screen
 * with org_id and a check_type extra. The first test starts from check_type 1, where nothing is
 * loaded until the switch icon is tapped, and then follows taps to the detail, calendar and order
 * screens. The second starts from check_type 0, where one page is loaded at once, and shows that
 * the switch empties both pagers. Every tap that sends a request is followed by
 * ServerRule.settle() before any adapter is read.
 */
package com.rennetra.lapple.persimmon.project.jing;

import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.call;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.family;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.loggedIn;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.next;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.open;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.follow.FollowDetailActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingTimeBankActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingTimeCalendarActivity;
import com.rennetra.lapple.persimmon.project.order.view.activity.CreateOrderActivity;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An organisation's time bank by date, from JingTimeBankActivity as a balloon opens it. */
@RunWith(RobolectricTestRunner.class)
public class JingTimeBankJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void showsTheDaysActivitiesAndOpensThem() throws Exception {
        loggedIn("13800000001");
        int orgId = family("张家");
        // The check_list JSON ties the new activity to the family just created, so the bank for
        // orgId has exactly one entry; the response is kept so its activity_id can be matched
        // against the detail Intent.
        Map<String, Object> posted = call("activity/create", "idea", "陪奶奶散步", "topic_id", 0, "lat", "", "lng", "", "place_name", "",
                "check_list", "[{\"type\":\"organize\",\"id\":" + orgId + "}]", "remind_list", "", "pictures[]", picture());
        JingTimeBankActivity bank = open(JingTimeBankActivity.class, "org_id", orgId, "check_type", 1);
        ViewPager activities = bank.findViewById(R.id.viewpager);
        // With check_type 1 the pager has no adapter until the switch icon is tapped.
        assertNull(activities.getAdapter());
        bank.findViewById(R.id.iv_switch).performClick();
        // Lets the pending server reply reach the screen; without it the adapter would still be
        // null when counted.
        ServerRule.settle();
        assertEquals(1, activities.getAdapter().getCount());
        activities.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent detail = next(bank);
        assertEquals(FollowDetailActivity.class.getName(), detail.getComponent().getClassName());
        // activity_id comes back as a Number in the parsed map, while the Intent carries a String,
        // so it goes through intValue and String.valueOf: a Number 5 becomes "5".
        assertEquals(String.valueOf(((Number) posted.get("activity_id")).intValue()), detail.getStringExtra("id"));

        bank.findViewById(R.id.iv_picktime).performClick();
        Intent calendar = next(bank);
        assertEquals(JingTimeCalendarActivity.class.getName(), calendar.getComponent().getClassName());
        // The calendar receives the dates under "timelist"; one activity gives one entry.
        assertEquals(1, ((List<?>) calendar.getSerializableExtra("timelist")).size());
        bank.findViewById(R.id.tv_bug).performClick();
        assertEquals(CreateOrderActivity.class.getName(), next(bank).getComponent().getClassName());

        // once the author has bought a time-bank order for the family, the activity moves to "bought"
        Map<String, Object> order = call("tbank/order/create", "oldman_id", 1, "serve_duration_id", 1, "start_date", System.currentTimeMillis() / 1000,
                "mobile", "13800000001", "org_ids", orgId);
        // A non-null order_no shows the order was created; start_date above is sent in seconds,
        // hence the division by 1000.
        assertNotNull(order.get("order_no"));
        // Dropping the adapter first means the count below can only pass if the switch set a new
        // adapter, not by reading the old one.
        activities.setAdapter(null);
        bank.findViewById(R.id.iv_switch).performClick();
        ServerRule.settle();
        assertEquals(1, activities.getAdapter().getCount());
    }

    @Test
    public void aFilterWithoutDatesEmptiesBothPagers() throws Exception {
        loggedIn("13800000001");
        int orgId = family("张家");
        call("activity/create", "idea", "陪奶奶散步", "topic_id", 0, "lat", "", "lng", "", "place_name", "",
                "check_list", "[{\"type\":\"organize\",\"id\":" + orgId + "}]", "remind_list", "", "pictures[]", picture());
        // check_type 0 loads on open, so the pager already has one page before any tap.
        JingTimeBankActivity bank = open(JingTimeBankActivity.class, "org_id", orgId, "check_type", 0);
        ViewPager activities = bank.findViewById(R.id.viewpager);
        assertEquals(1, activities.getAdapter().getCount());
        bank.findViewById(R.id.iv_switch).performClick();
        ServerRule.settle();
        // The switch leaves both the activity pager and the time pager with zero pages.
        assertEquals(0, activities.getAdapter().getCount());
        assertEquals(0, ((ViewPager) bank.findViewById(R.id.viewpager_time)).getAdapter().getCount());
    }
}
