/*
 * Order list screen: after binding views it obtains a page-scoped component from SpBaseActivity's
 * getComponent() and injects its session and toast helpers. It then fills a ViewPager with five
 * status tabs through OrderAdapter and links the TabLayout to it. The intent extra "position"
 * picks the tab shown first.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.ActivityComponent6;
import com.rennetra.lapple.DI.component.PageComponent;
import com.rennetra.lapple.Pm.View.Adapter.OrderAdapter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import javax.inject.Inject;

public class OrderActivity extends SpBaseActivity {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar_lift)
    RelativeLayout toolbarLift;
    @BindView(R.id.tab_order)
    TabLayout tabOrder;
    @BindView(R.id.vpager_order)
    ViewPager vpagerOrder;
    @BindView(R.id.view_gray)
    View viewGray;
    private int initialPosition;
    /**
     * Five tab labels, index-matched to pager pages 0–4.
     */
    private String[] titles = new String[5];
    private OrderAdapter adapter;
    private PageComponent pageComponent;
    @Inject
    UserSession userSession;
    @Inject
    ToastHelper toast;

    private void setupPager() {
        txtTitle.setText("我的订单");
        titles[0] = "全部";
        titles[1] = "待审核";
        titles[2] = "待付款";
        titles[3] = "待服务";
        titles[4] = "服务中";
        adapter = new OrderAdapter(getSupportFragmentManager(), titles);
        initialPosition = getIntent().getIntExtra("position", 0);
        vpagerOrder.setAdapter(adapter);
        // Extras 1–4 open that page; a missing extra reads as 0, and any other value, such as 5 or
        // -1, also falls back to page 0.
        switch (initialPosition){
            case 1:
                vpagerOrder.setCurrentItem(1);
                break;
            case 2:
                vpagerOrder.setCurrentItem(2);
                break;
            case 3:
                vpagerOrder.setCurrentItem(3);
                break;
            case 4:
                vpagerOrder.setCurrentItem(4);
                break;
            default:
                vpagerOrder.setCurrentItem(0);
                break;
        }
        // Linked after the adapter is set so the tabs are built from its pages.
        tabOrder.setupWithViewPager(vpagerOrder);

    }

    private void initComponent() {
        pageComponent = getComponent().createPageComponent();
        pageComponent.inject(this);
    }

    /**
     * Null until initComponent() has run in onCreate.
     */
    public PageComponent getPageComponent() {
        return pageComponent;
    }

    /**
     * Obtained from the base component on each call; not cached here.
     */
    public ActivityComponent6 getComponent2() {
        return getComponent().activityComponent6();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        // Injection comes after binding and before setupPager, which needs the bound views.
        initComponent();
        setupPager();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
