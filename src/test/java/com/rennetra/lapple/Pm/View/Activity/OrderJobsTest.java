package com.rennetra.lapple.Pm.View.Activity;

import static com.rennetra.lapple.Pm.View.Activity.DiscoverJobsTest.click;
import static com.rennetra.lapple.Pm.View.Activity.DiscoverJobsTest.count;
import static com.rennetra.lapple.Pm.View.Activity.DiscoverJobsTest.login;
import static com.rennetra.lapple.Pm.View.Activity.DiscoverJobsTest.next;
import static com.rennetra.lapple.Pm.View.Activity.DiscoverJobsTest.open;
import static com.rennetra.lapple.Pm.View.Activity.DiscoverJobsTest.popupRow;
import static com.rennetra.lapple.Pm.View.Activity.DiscoverJobsTest.post;
import static com.rennetra.lapple.Pm.View.Activity.DiscoverJobsTest.register;
import static com.rennetra.lapple.Pm.View.Activity.DiscoverJobsTest.row;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 65, 66 and 67: order a bed stay, my orders by status with pay and cancel, a caregiver's work history. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** A bed stay at bead house 1, ordered by plain POST; the caregiver (nurse) may be null. */
    private static void order(String openId, String bed, String nurse) throws Exception {
        post("order/submit", "open_id", openId, "beadhouse_id", "1", "bed_name", bed, "buyMonthCount", "3", "occupant", "Grandpa " + bed,
                "children_name", "Ann", "contact_phone", "13800000009", "started_at", "2030-01-01", "ended_at", "2030-03-31", "nurs_id", nurse);
    }

    /** The order list of the pager's tab at status (0 all … 4 in service) in OrderActivity. */
    private static RecyclerView orders(OrderActivity screen, int status) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("status") == status) return f.getView().findViewById(R.id.recy_order);
        }
        throw new AssertionError("no tab " + status);
    }

    @Test
    public void orderABedStayWithACaregiverFromTheTimeBank() throws Exception {
        register("13800000002", "nina", "2");
        String ann = register("13800000001", "ann", "1");
        TimeBlankActivity bank = open(TimeBlankActivity.class);
        click(bank.findViewById(R.id.txt_buy));
        assertEquals(LoginActivity.class.getName(), next(bank).getComponent().getClassName());
        login("13800000001");
        click(bank.findViewById(R.id.txt_buy));
        CreateOrderActivity form = open(CreateOrderActivity.class, next(bank));
        click(form.findViewById(R.id.btn_payment));
        assertEquals("请选择养老机构", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.layout_hugong));
        assertEquals("请先选择养老院", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.txt_house));
        click(popupRow(0));
        assertEquals("Sunny Garden Care Home", ((TextView) form.findViewById(R.id.txt_houseon)).getText().toString());
        click(form.findViewById(R.id.layout_hugong));
        click(popupRow(0));
        assertEquals("nina", ((TextView) form.findViewById(R.id.txt_hugong)).getText().toString());
        click(form.findViewById(R.id.layout_buytime));
        click(popupRow(1));
        assertEquals("￥合计：891.00", ((TextView) form.findViewById(R.id.txt_money)).getText().toString());
        fill(form);
        click(form.findViewById(R.id.btn_payment));
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, next(form).getIntExtra("position", 0));
        String unpaid = post("order/lists", "open_id", ann, "status", "1");
        assertTrue(unpaid, unpaid.contains("\"bed_name\":\"12\"") && unpaid.contains("\"nurs_name\":\"nina\""));
    }

    private static void fill(CreateOrderActivity form) {
        int[] fields = {R.id.edit_badnum, R.id.edit_oldname, R.id.edit_contact, R.id.edit_phone};
        String[] values = {"12", "Grandpa", "Ann", "13800000009"};
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(values[i]);
    }

    @Test
    public void anOrderFromDiscoverWhenLoggedOutShowsTheServersRefusal() throws Exception {
        FindActivity find = open(FindActivity.class);
        click(find.findViewById(R.id.img_blank4));
        CreateOrderActivity form = open(CreateOrderActivity.class, next(find));
        click(form.findViewById(R.id.txt_house));
        click(popupRow(2));
        fill(form);
        click(form.findViewById(R.id.btn_payment));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(next(form));
    }

    @Test
    public void myUnpaidOrdersStayUnpaidWhenPaidAndOneIsCancelled() throws Exception {
        String ann = register("13800000001", "ann", "1");
        order(ann, "7", null);
        order(ann, "8", null);
        login("13800000001");
        MyActivity my = open(MyActivity.class);
        click(my.findViewById(R.id.txt_order_paid));
        OrderActivity screen = open(OrderActivity.class, next(my));
        RecyclerView unpaid = orders(screen, 2);
        assertEquals(2, unpaid.getAdapter().getItemCount());
        // the newest (row 0) is cancelled elsewhere meanwhile: paying it is refused, the other one is paid
        post("order/cancel", "open_id", ann, "id", "2");
        ShadowToast.reset();
        click(row(unpaid, 0).findViewById(R.id.txt_pay));
        ViewGroup pay = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pay.getChildAt(1));
        assertEquals(0, ShadowToast.shownToastCount());
        click(row(unpaid, 1).findViewById(R.id.txt_pay));
        click(pay.getChildAt(1));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());

        click(row(unpaid, 1));
        OrderDetailActivity detail = open(OrderDetailActivity.class, next(screen));
        assertEquals("订单状态：待付款", ((TextView) detail.findViewById(R.id.txt_status)).getText().toString());
        click(detail.findViewById(R.id.txt_cancel));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals(0, unpaid.getAdapter().getItemCount());
        assertEquals(2, count(open(OrderActivity.class, new Intent()), R.id.recy_order));
    }

    @Test
    public void aCaregiverSeesTheBedsSheCaredFor() throws Exception {
        register("13800000002", "nina", "2");
        String ann = register("13800000001", "ann", "1");
        order(ann, "7", "1");
        post("nurspost", "user_id", "1", "order_id", "1", "content", "fed and walked");
        login("13800000002");
        MyActivity my = open(MyActivity.class);
        click(my.findViewById(R.id.txt_my_work));
        HugongHistoryActivity history = open(HugongHistoryActivity.class, next(my));
        assertEquals(2, count(history, R.id.recy_history));
        click(row(history, R.id.recy_history, 1));
        Intent photos = next(history);
        assertEquals(OldImgActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("Grandpa 7", photos.getStringExtra("oldman"));
    }
}
