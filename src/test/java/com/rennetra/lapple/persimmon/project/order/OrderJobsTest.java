/*
 * Tests the time bank's service orders: the order form with its elder and duration pickers, the
 * home and elder lists, and the order lists by state. Tests also cover payment, cancel, refund,
 * resubmission and the privacy setting for orders. Every test runs as the account logged in by
 * logIn, against the per-test stub server. Orders are made directly by order, and state reads them
 * back from the server. paidAndRefused edits the stub server's stored rows by reflection to reach
 * states no request here can reach. Several tests check that a late or empty answer leaves a
 * screen as it should be: refresh stopped, list empty, only the latest search kept.
 */
package com.rennetra.lapple.persimmon.project.order;

import static com.rennetra.lapple.PersimmonServer.*;
import static com.rennetra.lapple.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.order.view.activity.BeadHouseListActivity;
import com.rennetra.lapple.persimmon.project.order.view.activity.CreateOrderActivity;
import com.rennetra.lapple.persimmon.project.order.view.activity.GerSearchActivity;
import com.rennetra.lapple.persimmon.project.order.view.activity.OldManListActivity;
import com.rennetra.lapple.persimmon.project.order.view.activity.ServiceCycleListActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.rennetra.lapple.persimmon.project.order.view.activity.OrderListActivity;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import com.rennetra.lapple.persimmon.project.order.view.activity.OrderFailVerifyActivity;
import com.rennetra.lapple.persimmon.project.order.view.fragment.AuditFailureFragment;
import com.rennetra.lapple.persimmon.project.order.view.fragment.PendingPaymentFragment;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.rennetra.lapple.persimmon.project.mine.activity.SettingPriActivity;
import org.junit.Before;
import stubserver.PersimmonStore;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Service orders of the time bank. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * A fresh rule per test, so each test's orders start from the same stored data.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Runs before every test, so token() and the orders made by order belong to this one account.
     */
    @Before
    public void logIn() throws Exception {
        loggedIn("13800000069");
    }

    /** Picks an elder through the screens: choose elder, add, a home, one of its elders, then that elder. */
    static CreateOrderActivity formWithElder() throws Exception {
        // Committing before an elder is chosen is refused with a toast, checked before the picking
        // begins.
        CreateOrderActivity form = open(CreateOrderActivity.class);
        tap(form.findViewById(R.id.tv_commit));
        assertEquals("请先选择老人", toast());
        tap(form.findViewById(R.id.iv_addpersion));
        android.app.Activity list = next(form);
        tap(list.findViewById(R.id.actionbar_layout_right));
        android.app.Activity houses = next(list);
        RecyclerView homes = houses.findViewById(R.id.rv_beadhouselistrecycleview);
        // The test expects two homes in the stored data; the first is picked.
        assertEquals(2, homes.getAdapter().getItemCount());
        tap(row(homes, 0));
        android.app.Activity add = next(houses);
        ((EditText) add.findViewById(R.id.edt_search)).setText("张");
        ServerRule.settle();
        tap(row(add.findViewById(R.id.recycleview), 0).findViewById(R.id.rl_item));
        // The three answer calls run from the innermost screen outward, in the reverse of the
        // order the screens were opened: add to houses, houses to list, then list to form.
        answer(houses, add);
        answer(list, houses);
        ListView elders = list.findViewById(R.id.expandable_list);
        // The row view is built by the adapter with no recycled view, and its name is tapped to
        // pick that elder.
        tap(elders.getAdapter().getView(0, null, elders).findViewById(R.id.tv_name));
        answer(form, list);
        return form;
    }

    @Test
    public void createsAnOrderForAPickedElderAndOpensTheOrderList() throws Exception {
        CreateOrderActivity form = formWithElder();
        assertEquals("张秀英", ((TextView) form.findViewById(R.id.tv_name)).getText().toString());
        // Picking an elder also fills the duration with 月卡, and the test expects that before
        // anything else is chosen.
        assertEquals("月卡", ((TextView) form.findViewById(R.id.tv_cycle)).getText().toString());
        tap(form.findViewById(R.id.tv_commit));
        // With elder and duration set, the contact number is the next field the form refuses to go
        // without.
        assertEquals("请填写联系方式", toast());
        ((EditText) form.findViewById(R.id.edt_link)).setText("13800000069");
        tap(form.findViewById(R.id.tv_commit));
        Intent started = shadowOf(form).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), started.getComponent().getClassName());
        // The new order is counted on the server among orders waiting for payment; a fresh account
        // starts with none, so the count is 1.
        assertEquals(1, post("tbank/order/list", "access_token", token(), "check_state", "pay_waiting")
                .getAsJsonObject("data").get("total_count").getAsInt());
    }

    @Test
    public void theDurationRowTappedBeforeItsListArrivesWaitsForIt() throws Exception {
        // The full flow runs first so the elder list opened next already holds the elder at
        // position 0.
        formWithElder();
        CreateOrderActivity form = open(CreateOrderActivity.class);
        tap(form.findViewById(R.id.iv_addpersion));
        Activity list = next(form);
        ListView elders = list.findViewById(R.id.expandable_list);
        tap(elders.getAdapter().getView(0, null, elders).findViewById(R.id.tv_name));
        // the elder comes back and the duration row is tapped before the durations have arrived
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // settle comes only after the click, and the row still ends up showing 月卡, the value the
        // full flow shows.
        form.findViewById(R.id.rl_fuwuzhouqi).performClick();
        ServerRule.settle();
        assertEquals("月卡", ((TextView) form.findViewById(R.id.tv_cycle)).getText().toString());
    }

    @Test
    public void aHomeSearchChangedQuicklyListsOnlyTheLatestKeywordsHomes() throws Exception {
        Activity search = open(GerSearchActivity.class);
        // two keywords typed before either answer arrives: 康乐养老院, then 福寿园
        ((EditText) search.findViewById(R.id.edt_search)).setText("康");
        ((EditText) search.findViewById(R.id.edt_search)).setText("福");
        ServerRule.settle();
        // One row means only the homes for 福 are listed; rows from the 康 answer would make the
        // count larger.
        assertEquals(1, count(search, R.id.recycleview));
    }

    @Test
    public void anElderListAnsweredWithoutDataStaysEmpty() throws Exception {
        // An expired token makes the server answer the elder list without data.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setAccessToken("expired");
        Activity list = open(OldManListActivity.class);
        assertEquals(0, count(list, R.id.expandable_list));
    }

    @Test
    public void theHomeListStopsRefreshingWhenTheLoginHasExpired() throws Exception {
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setAccessToken("expired");
        Activity houses = open(BeadHouseListActivity.class);
        assertFalse(((PtrFrameLayout) houses.findViewById(R.id.ptr_beadhouselistframelayout)).isRefreshing());
    }

    @Test
    public void eachDurationOfAHomeKeepsItsOwnColour() throws Exception {
        // ger_id 1 picks the first home; its durations list is expected to have at least two rows.
        Activity cycles = open(ServiceCycleListActivity.class, new Intent().putExtra("ger_id", 1));
        ListView durations = cycles.findViewById(R.id.lv_servicectcle);
        // Each row is built by the adapter with no recycled view, so both circles have their own
        // backgrounds to compare.
        View first = durations.getAdapter().getView(0, null, durations).findViewById(R.id.tv_circle);
        View second = durations.getAdapter().getView(1, null, durations).findViewById(R.id.tv_circle);
        assertNotEquals(((GradientDrawable) first.getBackground()).getColor(), ((GradientDrawable) second.getBackground()).getColor());
    }

    /** Orders a month of care for the first elder of the first home, as the order form does. */
    static int order() throws Exception {
        // start_date is in whole seconds: integer division drops the milliseconds, so 12 345 ms
        // becomes 12. Elder 1 and duration 1 are the ids this sends.
        return post("tbank/order/create", "access_token", token(), "oldman_id", "1", "serve_duration_id", "1",
                "start_date", String.valueOf(System.currentTimeMillis() / 1000), "mobile", "13800000069")
                .getAsJsonObject("data").get("order_id").getAsInt();
    }

    /**
     * Reads the order's state string from the detail request, such as pay_waiting or cancel.
     */
    static String state(int orderId) throws Exception {
        return post("tbank/order/detail", "access_token", token(), "order_id", String.valueOf(orderId))
                .getAsJsonObject("data").get("state").getAsString();
    }

    /**
     * Test code alone: no billing service can be had, so the test marks the stored order paid (by
     * Alipay) and its review failed, as the home would after a payment.
     */
    @SuppressWarnings("unchecked")
    static void paidAndRefused(int orderId) throws Exception {
        // TABLES is a static field, so it is read with a null target; it maps a table name to a
        // list of row maps.
        Field tables = PersimmonStore.class.getDeclaredField("TABLES");
        tables.setAccessible(true);
        // Rows in the store are instances of the nested Rec class; its no-argument constructor is
        // made accessible to build a payment row of the same kind.
        Constructor<?> rec = Class.forName("stubserver.PersimmonStore$Rec").getDeclaredConstructor();
        rec.setAccessible(true);
        // The cast relies on Rec being a Map of string to object.
        Map<String, Object> payment = (Map<String, Object>) rec.newInstance();
        payment.put("type", "alipay");
        payment.put("amount", 300);
        // Every row of the order table is visited; only those whose id matches are changed.
        for (Map<String, Object> o : ((Map<String, List<Map<String, Object>>>) tables.get(null)).get("order")) {
            // Both ids are compared as strings, so a stored id kept as a number or as text matches
            // the same int.
            if (String.valueOf(o.get("id")).equals(String.valueOf(orderId))) {
                o.put("payment", payment);
                o.put("state", "fail_verify");
            }
        }
    }

    /**
     * Returns the recycler view of the AuditFailureFragment among the activity's fragments; the
     * test uses it as the tab of all orders.
     */
    static View allTab(FragmentActivity list) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // A fragment whose view is not yet created would make getView return null here.
            if (f instanceof AuditFailureFragment) return f.getView().findViewById(R.id.rv_pendingpaylistrecycleview);
        }
        // Fails the test when no such fragment exists, with the message naming the missing tab.
        throw new AssertionError("no tab of all orders");
    }

    @Test
    public void anOrderWaitingForPaymentStaysUnpaidAndCanBeCancelled() throws Exception {
        int id = order();
        // from 0 opens the list on its first tab; the only order is then at row 0.
        FragmentActivity list = open(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("from", 0));
        View row = row(allTab(list), 0);
        tap(row);
        Activity detail = next(list);
        assertEquals("待付款", ((TextView) detail.findViewById(R.id.tv_order_state)).getText().toString());
        // The list row is kept from before the detail opened; its right button reads 付款 for an
        // unpaid order.
        assertEquals("付款", ((TextView) row.findViewById(R.id.tv_rightbt)).getText().toString());
        tap(row.findViewById(R.id.tv_rightbt));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alipay));
        // Paying by Alipay fails in the tests, shown by the toast, and the server state stays
        // pay_waiting.
        assertEquals("支付失败", toast());
        assertEquals("pay_waiting", state(id));
        // Cancelling from the detail screen's left button needs the confirmation dialog before the
        // state turns to cancel.
        tap(detail.findViewById(R.id.tv_leftbt));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("cancel", state(id));
    }

    @Test
    public void theLastUnpaidOrderCancelledLeavesTheUnpaidTabEmpty() throws Exception {
        int id = order();
        // from 1 opens the list with the unpaid tab; the only unpaid order is at row 0.
        FragmentActivity list = open(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("from", 1));
        RecyclerView unpaid = tab(list, PendingPaymentFragment.class).findViewById(R.id.rv_pendingpaylistrecycleview);
        tap(row(unpaid, 0).findViewById(R.id.tv_leftbt));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("cancel", state(id));
        // Once the last unpaid order is cancelled the tab's adapter holds no rows.
        assertEquals(0, unpaid.getAdapter().getItemCount());
    }

    @Test
    public void aRefusedPaidOrderIsRefundedOrResubmitted() throws Exception {
        // Two orders are made so one can be refunded and the other resubmitted.
        int refund = order(), again = order();
        paidAndRefused(refund);
        paidAndRefused(again);
        Activity failed = open(OrderFailVerifyActivity.class);
        View list = failed.findViewById(R.id.rv_pendingpaylistrecycleview);
        // The test expects row 1 to be the first order made, refund, and row 0 the second; its
        // left button opens the refund form.
        tap(row(list, 1).findViewById(R.id.tv_leftbt));
        Activity apply = next(failed);
        tap(apply.findViewById(R.id.btn_submit));
        // A refund without a reason is refused with a toast.
        assertEquals("请填写退款原因", toast());
        ((EditText) apply.findViewById(R.id.edt_reason)).setText("老人已回家");
        tap(apply.findViewById(R.id.btn_submit));
        assertEquals("refund_waiting", state(refund));
        // The right button of the other row opens the form to change and resubmit the order.
        tap(row(list, 0).findViewById(R.id.tv_rightbt));
        Activity modify = next(failed);
        ((EditText) modify.findViewById(R.id.edt_link)).setText("13800000069");
        tap(modify.findViewById(R.id.tv_commit));
        assertTrue(modify.isFinishing());
        // check_state takes several states joined by a comma; after the resubmission the test
        // expects two orders across pay_waiting and fail_verify.
        assertEquals(2, post("tbank/order/list", "access_token", token(), "check_state", "pay_waiting,fail_verify")
                .getAsJsonObject("data").get("total_count").getAsInt());
    }

    @Test
    public void anOrderIsShownToTheFamilyChosenInPrivacy() throws Exception {
        // The family is made first so the privacy screen has a family to list at position 0.
        post("organize/create", "access_token", token(), "type", "family", "name", "我的家");
        int id = order();
        Activity privacy = open(SettingPriActivity.class);
        tap(privacy.findViewById(R.id.ll_timebank));
        Activity orders = next(privacy);
        // Tapping the order's row opens the setting screen for who may see it.
        tap(row(orders.findViewById(R.id.rv_pendingpaylistrecycleview), 0).findViewById(R.id.rl_item));
        Activity setting = next(orders);
        ListView families = setting.findViewById(R.id.famaly_listview);
        tap(families.getAdapter().getView(0, null, families).findViewById(R.id.ll_item));
        tap(setting.findViewById(R.id.actionbar_layout_right));
        assertEquals("设置成功", toast());
        // The setting is checked on the server: the order's first organisation must now be 我的家.
        assertEquals("我的家", post("tbank/order/detail", "access_token", token(), "order_id", String.valueOf(id))
                .getAsJsonObject("data").getAsJsonArray("organize_list").get(0).getAsJsonObject().get("org_name").getAsString());
    }
}
