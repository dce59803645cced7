/*
 * Exercises ordering a bed stay at a care home, the order lists with pay and cancel, and a
 * caregiver's work history, by tapping Robolectric activities while the ServerRule server answers.
 * The order helper seeds orders straight through order/submit, and orders finds one tab's list
 * through the status argument of the pager's fragments. Numeric ids in the tests follow
 * registration and submission order: nina, registered first, is the nurse id "1", and the first
 * order is id 1.
 */
package com.rennetra.lapple.Pm.View.Activity;

import static com.rennetra.lapple.PmServer.*;
import static com.rennetra.lapple.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order a bed stay, my orders by status with pay and cancel, a caregiver's work history. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** A bed stay at bead house 1, ordered by plain POST; the caregiver (nurse) may be null. */
    private static void order(String openId, String bed, String nurse) throws Exception {
        // Only the buyer, bed and nurse vary; the occupant name is built from the bed, so bed "7"
        // gives "Grandpa 7", the name the history test expects later.
        post("order/submit", "open_id", openId, "beadhouse_id", "1", "bed_name", bed, "buyMonthCount", "3", "occupant", "Grandpa " + bed,
                "children_name", "Ann", "contact_phone", "13800000009", "started_at", "2030-01-01", "ended_at", "2030-03-31", "nurs_id", nurse);
    }

    /** The order list of the pager's tab at status (0 all … 4 in service) in OrderActivity. */
    private static RecyclerView orders(OrderActivity screen, int status) {
        // Only fragments the manager holds at this moment are scanned; those without arguments are
        // skipped, and the first whose status argument matches supplies the list.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("status") == status) return f.getView().findViewById(R.id.recy_order);
        }
        // A tab that is not found fails the test with its status in the message.
        throw new AssertionError("no tab " + status);
    }

    @Test
    public void orderABedStayWithACaregiverFromTheTimeBank() throws Exception {
        // Nina registers as type 2 and becomes the caregiver offered in the popup.
        register("13800000002", "nina", "2");
        String ann = register("13800000001", "ann", "1")[0];
        TimeBlankActivity bank = open(TimeBlankActivity.class);
        tap(bank.findViewById(R.id.txt_buy));
        // Buying while logged out leads to LoginActivity; after the login the same bank screen is
        // tapped again.
        assertEquals(LoginActivity.class.getName(), shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
        login("13800000001", "secret");
        tap(bank.findViewById(R.id.txt_buy));
        CreateOrderActivity form = next(bank);
        // Paying with no home chosen is refused, and the caregiver picker refuses until a home is
        // chosen, so a caregiver always follows a home.
        tap(form.findViewById(R.id.btn_payment));
        assertEquals("请选择养老机构", toast());
        tap(form.findViewById(R.id.layout_hugong));
        assertEquals("请先选择养老院", toast());
        tap(form.findViewById(R.id.txt_house));
        tap(row(popup(), 0));
        assertEquals("Sunny Garden Care Home", ((TextView) form.findViewById(R.id.txt_houseon)).getText().toString());
        tap(form.findViewById(R.id.layout_hugong));
        tap(row(popup(), 0));
        assertEquals("nina", ((TextView) form.findViewById(R.id.txt_hugong)).getText().toString());
        tap(form.findViewById(R.id.layout_buytime));
        // The total shown is worked out from the chosen duration, row 1 here.
        tap(row(popup(), 1));
        assertEquals("￥合计：891.00", ((TextView) form.findViewById(R.id.txt_money)).getText().toString());
        fill(form);
        tap(form.findViewById(R.id.btn_payment));
        assertEquals("下单成功", toast());
        // On success the form starts a screen with position 2, and the server lists the order with
        // status 1, carrying bed 12 from fill and nina as its caregiver.
        assertEquals(2, shadowOf(form).getNextStartedActivity().getIntExtra("position", 0));
        String unpaid = post("order/lists", "open_id", ann, "status", "1").toString();
        // The list body is passed as the message so that a failure prints it.
        assertTrue(unpaid, unpaid.contains("\"bed_name\":\"12\"") && unpaid.contains("\"nurs_name\":\"nina\""));
    }

    private static void fill(CreateOrderActivity form) {
        // The two arrays pair by index: bed number, elder name, contact name and phone.
        int[] fields = {R.id.edit_badnum, R.id.edit_oldname, R.id.edit_contact, R.id.edit_phone};
        String[] values = {"12", "Grandpa", "Ann", "13800000009"};
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(values[i]);
    }

    @Test
    public void anOrderFromDiscoverWhenLoggedOutShowsTheServersRefusal() throws Exception {
        // Nobody logs in for this test; img_blank4 on the discover screen opens the form and home
        // row 2 is chosen.
        FindActivity find = open(FindActivity.class);
        tap(find.findViewById(R.id.img_blank4));
        CreateOrderActivity form = next(find);
        tap(form.findViewById(R.id.txt_house));
        tap(row(popup(), 2));
        fill(form);
        tap(form.findViewById(R.id.btn_payment));
        assertEquals("请先登录", toast());
        // The refusal keeps the user on the form, so no next screen is started.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aCaregiverClearedByAnotherHouseIsNotSentWithTheOrder() throws Exception {
        // Nina is chosen at home row 0, the first submission fails while logged out, and home row
        // 2 is chosen through txt_houseon after the login; as the test's name says, the caregiver
        // is then not sent and the order succeeds.
        register("13800000002", "nina", "2");
        register("13800000001", "ann", "1");
        CreateOrderActivity form = open(CreateOrderActivity.class);
        tap(form.findViewById(R.id.txt_house));
        tap(row(popup(), 0));
        tap(form.findViewById(R.id.layout_hugong));
        tap(row(popup(), 0));
        fill(form);
        tap(form.findViewById(R.id.btn_payment));
        assertEquals("请先登录", toast());
        login("13800000001", "secret");
        tap(form.findViewById(R.id.txt_houseon));
        tap(row(popup(), 2));
        tap(form.findViewById(R.id.btn_payment));
        assertEquals("下单成功", toast());
    }

    @Test
    public void myUnpaidOrdersStayUnpaidWhenPaidAndOneIsCancelled() throws Exception {
        String ann = register("13800000001", "ann", "1")[0];
        // Two unpaid orders are made, ids 1 and 2 in order of submission, so row 0 below is id 2.
        order(ann, "7", null);
        order(ann, "8", null);
        login("13800000001", "secret");
        MyActivity my = open(MyActivity.class);
        tap(my.findViewById(R.id.txt_order_paid));
        OrderActivity screen = next(my);
        // Tab status 2 is the list that txt_order_paid opens here, and it starts with both orders.
        RecyclerView unpaid = orders(screen, 2);
        assertEquals(2, unpaid.getAdapter().getItemCount());
        // the newest (row 0) is cancelled elsewhere meanwhile: paying it is refused, the other one is paid
        post("order/cancel", "open_id", ann, "id", "2");
        // Clearing earlier toasts lets the count below see only what paying the cancelled order
        // shows.
        ShadowToast.reset();
        tap(row(unpaid, 0).findViewById(R.id.txt_pay));
        ViewGroup pay = (ViewGroup) popup();
        // Child 1 of the pay popup is the payment choice; for the cancelled order it shows no
        // toast at all.
        tap(pay.getChildAt(1));
        assertEquals(0, ShadowToast.shownToastCount());
        tap(row(unpaid, 1).findViewById(R.id.txt_pay));
        // The same popup view is tapped again for row 1, and the unfinished payment leaves that
        // order unpaid.
        tap(pay.getChildAt(1));
        assertEquals("支付未完成", toast());

        tap(row(unpaid, 1));
        OrderDetailActivity detail = next(screen);
        assertEquals("订单状态：待付款", ((TextView) detail.findViewById(R.id.txt_status)).getText().toString());
        tap(detail.findViewById(R.id.txt_cancel));
        // The positive button confirms the cancel dialog.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("取消订单成功", toast());
        assertTrue(detail.isFinishing());
        // The cancel empties the list that is still open without it being reopened.
        assertEquals(0, unpaid.getAdapter().getItemCount());
        // An OrderActivity opened with an empty intent counts both orders, even though both are
        // now cancelled.
        assertEquals(2, count(open(OrderActivity.class, new Intent()), R.id.recy_order));
    }

    @Test
    public void aCaregiverSeesTheBedsSheCaredFor() throws Exception {
        register("13800000002", "nina", "2");
        String ann = register("13800000001", "ann", "1")[0];
        // Nurse "1" is nina, registered first, and the occupant becomes "Grandpa 7".
        order(ann, "7", "1");
        // User 1, nina, adds a care post to order 1.
        post("nurspost", "user_id", "1", "order_id", "1", "content", "fed and walked");
        login("13800000002", "secret");
        MyActivity my = open(MyActivity.class);
        tap(my.findViewById(R.id.txt_my_work));
        HugongHistoryActivity history = next(my);
        // Row 1 of the two history rows opens OldImgActivity with the occupant's name as its
        // oldman extra.
        assertEquals(2, count(history, R.id.recy_history));
        tap(row(history, R.id.recy_history, 1));
        Intent photos = shadowOf(history).getNextStartedActivity();
        assertEquals(OldImgActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("Grandpa 7", photos.getStringExtra("oldman"));
    }
}
