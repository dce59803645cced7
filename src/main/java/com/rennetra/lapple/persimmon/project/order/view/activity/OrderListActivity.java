/*
 * Hosts five order fragments in a ViewPagerSlide with a TabLayout above it, opening on the tab
 * whose index arrives in the intent extra "from". Fragments and tab titles are paired by their
 * position in views and titlelist. The title bar's back arrow closes the activity.
 */
package com.rennetra.lapple.persimmon.project.order.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.project.order.view.fragment.AuditFailureFragment;
import com.rennetra.lapple.persimmon.project.order.view.fragment.CompletedFragment;
import com.rennetra.lapple.persimmon.project.order.view.fragment.InServiceFragment;
import com.rennetra.lapple.persimmon.project.order.view.fragment.PendingApprovalFragment;
import com.rennetra.lapple.persimmon.project.order.view.fragment.PendingPaymentFragment;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.ViewPagerAdapter;
import com.rennetra.lapple.persimmon.weight.viewpager.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "VerificationMsgActivity";
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.pager)
    public ViewPagerSlide pager;
    private List<String> titlelist = new ArrayList<>();
    private List<Fragment> views = new ArrayList<>();
    private ViewPagerAdapter adapter;
    @ViewInject(R.id.tablayout)
    public TabLayout tablayout;
    /**
     * Index of the tab shown first, taken from the launching intent.
     */
    private int currentpage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderlist);
        StatusBarUtil.setStatusBarLayoutStyle(OrderListActivity.this, true);
        ViewUtils.inject(this);
        initView();
        initTitle();
        setListener();
    }

    private void initView() {
        // Defaults to 1, the second tab. The value must be between 0 and 4, because getTabAt
        // returns null for any other index and the select call below would then fail.
        currentpage = getIntent().getIntExtra("from", 1);
        // The order of this list must match titlelist: the fragment at index i is shown under the
        // title at index i.
        views.add(new AuditFailureFragment());
        views.add(new PendingPaymentFragment());
        views.add(new PendingApprovalFragment());
        views.add(new InServiceFragment());
        views.add(new CompletedFragment());



        titlelist.add("全 部");
        titlelist.add(" 待付款 ");
        titlelist.add(" 待审核 ");
        titlelist.add(" 服务中 ");
        titlelist.add(" 已完成 ");

        pager.setSlide(false);
        // With five pages, a limit of 5 keeps every fragment alive while switching tabs.
        pager.setOffscreenPageLimit(5);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), titlelist, views);
        pager.setAdapter(adapter);
        // Tabs are built from the pager's adapter, so this must come after setAdapter.
        tablayout.setupWithViewPager(pager);
        pager.setCurrentItem(currentpage);
        // Selecting the tab as well keeps the tab indicator in step with the page set on the line
        // above.
        tablayout.getTabAt(currentpage).select();
    }

    private void initTitle() {
        title.setTitle("我的订单");
        title.setTitleSize(19);
        title.setLeftImageDrawable(this.getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }


    private void setListener() {
    }

}
