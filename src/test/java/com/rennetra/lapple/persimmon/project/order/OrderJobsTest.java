package com.rennetra.lapple.persimmon.project.order;

import static com.rennetra.lapple.persimmon.project.mine.MineJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.order.view.activity.CreateOrderActivity;
import com.rennetra.lapple.persimmon.project.order.view.activity.OrderListActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 69–71: service orders of the time bank. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() throws Exception {
        loggedIn("13800000069");
    }

    /** Picks an elder through the screens: choose elder, add, a home, one of its elders, then that elder. */
    static CreateOrderActivity formWithElder() throws Exception {
        CreateOrderActivity form = open(CreateOrderActivity.class);
        tap(form.findViewById(R.id.tv_commit));
        assertEquals("请先选择老人", toast());
        tap(form.findViewById(R.id.iv_addpersion));
        android.app.Activity list = next(form);
        tap(list.findViewById(R.id.actionbar_layout_right));
        android.app.Activity houses = next(list);
        RecyclerView homes = houses.findViewById(R.id.rv_beadhouselistrecycleview);
        assertEquals(2, homes.getAdapter().getItemCount());
        tap(row(homes, 0));
        android.app.Activity add = next(houses);
        ((EditText) add.findViewById(R.id.edt_search)).setText("张");
        ServerRule.settle();
        tap(row(add.findViewById(R.id.recycleview), 0).findViewById(R.id.rl_item));
        answer(houses, add);
        answer(list, houses);
        ListView elders = list.findViewById(R.id.expandable_list);
        tap(elders.getAdapter().getView(0, null, elders).findViewById(R.id.tv_name));
        answer(form, list);
        return form;
    }

    @Test
    public void job69_createsAnOrderForAPickedElderAndOpensTheOrderList() throws Exception {
        CreateOrderActivity form = formWithElder();
        assertEquals("张秀英", ((TextView) form.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("月卡", ((TextView) form.findViewById(R.id.tv_cycle)).getText().toString());
        tap(form.findViewById(R.id.tv_commit));
        assertEquals("请填写联系方式", toast());
        ((EditText) form.findViewById(R.id.edt_link)).setText("13800000069");
        tap(form.findViewById(R.id.tv_commit));
        Intent started = shadowOf(form).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, post("tbank/order/list", "access_token", token(), "check_state", "pay_waiting")
                .getAsJsonObject("data").get("total_count").getAsInt());
    }
}
