/*
 * Shows a paged list of orders fetched through TbankOrderListPresenter. Pull-to-refresh reloads
 * page 1, and the recycler's load-more hook requests the pages after it. On every resume a refresh
 * handler is installed and an auto-refresh is posted, which resets curpage to 1 and calls
 * pullorders. Results come back through onSuccess or onError. onSuccess either replaces the shared
 * dblist (page 1) or appends to it, then advances curpage. Tapping an item's button opens
 * SettingOrderActivity with that order's id and organize list.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.order.OrderDetailBean;
import com.rennetra.lapple.persimmon.bean.order.TbankOrderListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.mine.adapter.SettingOrderListAdapter;
import com.rennetra.lapple.persimmon.project.order.presenter.TbankOrderListPresenter;
import com.rennetra.lapple.persimmon.project.order.view.TbankOrderListView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.rennetra.lapple.persimmon.weight.recycle.RyFramelayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 时间银行订单列表
 */
public class SettingTimeBankListActivity extends BaseActivity implements View.OnClickListener, TbankOrderListView {
    private static final String TAG = BaseActivity.class.getName();
    @ViewInject(R.id.ptr_pendingpaylistframelayout)
    private RyFramelayout mPtr;
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.rv_pendingpaylistrecycleview)
    private AutoRecyclerView recyclerView;

    /**
     * Click positions index straight into this list, so after initData it is only cleared or
     * appended to, never reassigned.
     */
    private List<OrderDetailBean> dblist;
    /**
     * One map is reused for every request; pullorders overwrites the same four keys each time, so
     * no value from an earlier page lingers.
     */
    private Map paramsMap;
    /**
     * Next page to request, starting at 1. Pull-to-refresh resets it to 1, and each successful
     * non-empty page adds 1. For example, after page 1 arrives it is 2, so the next load-more asks
     * for page 2.
     */
    private int curpage = 1;
    private int page_size = 10;
    private SettingOrderListAdapter pendingpayAdapter;
    private TbankOrderListPresenter tbankOrderListPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_timelist);
        ViewUtils.inject(this);
        initTitle();
        // initData must run after ViewUtils.inject, because it configures the injected
        // recyclerView.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from SettingOrderActivity reinstalls the handler
        // and reloads page 1.
        initPtr();
    }

    private void initData() {
        tbankOrderListPresenter = new TbankOrderListPresenter(mContext);
        tbankOrderListPresenter.attachView(this);
        paramsMap = new HashMap<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        pendingpayAdapter = new SettingOrderListAdapter(mContext, R.layout.item_pendingpay, dblist);
        pendingpayAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int position) {
                Intent intent = new Intent(mContext,SettingOrderActivity.class);
                intent.putExtra("order_id",dblist.get(position).getOrder_id());
                // The organize list is cast to Serializable so it can travel as an Intent extra;
                // the cast throws ClassCastException if the runtime list type does not implement
                // it.
                intent.putExtra("org_list",(Serializable)dblist.get(position).getOrganize_list());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(pendingpayAdapter);
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Resetting to 1 makes onSuccess take its replace branch instead of appending.
                curpage = 1;
                pullorders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // The default check only allows a pull once the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }
        });
        // autoRefresh is posted 100 ms later instead of being called directly; it fires
        // onRefreshBegin and so the first load.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    /**
     * Does not touch curpage; it sends whatever page the refresh handler or the last onSuccess
     * left.
     */
    private void pullorders() {
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        // The three order states are sent together as one comma-separated string.
        paramsMap.put("check_state", "serving,pay_waiting,verify_waiting");
        tbankOrderListPresenter.getOrderList(paramsMap);
    }

    private void initTitle() {
        title.setTitle("时间银行");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left ://左边按钮
                finish();
                break;
            case R.id.actionbar_layout_right ://右边按钮
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel model) {
        // A return_code of 0 means success; any other code shows the server's message and takes
        // the failure branch below.
        if (model.getReturn_code() == 0) {
            if (((TbankOrderListReturnBean)model.getData()).getOrder_list() != null && ((TbankOrderListReturnBean)model.getData()).getOrder_list().size() > 0) {
                if (curpage == 1) {
                    dblist.clear();
                    dblist.addAll(((TbankOrderListReturnBean)model.getData()).getOrder_list());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.loadMoreComplete(false);
                    // The load-more listener is set only here, after a non-empty first page, so
                    // load-more cannot request page 2 before page 1 has arrived.
                    recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            pullorders();
                        }
                    });
                    curpage++;
                } else {
                    dblist.addAll(((TbankOrderListReturnBean)model.getData()).getOrder_list());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(false);
                    curpage++;
                }
            } else {
                // An empty page does not advance curpage, so a later load-more would ask for the
                // same page again.
                if (curpage == 1) {
                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.setLoadingData(false);
                    recyclerView.loadMoreComplete(true);
                    showToast("暂无数据");
                } else {
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(true);
                }
            }
        } else {
            showToast(model.getReturn_msg());
            // On failure the list is kept even for page 1; on page 1 the "暂无数据" toast follows the
            // server message.
            if (curpage == 1) {
                recyclerView.getAdapter().notifyDataSetChanged();
                mPtr.refreshComplete();
                recyclerView.setLoadingData(false);
                recyclerView.loadMoreComplete(true);
                showToast("暂无数据");
            } else {
                recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.loadMoreComplete(true);
            }
        }
    }

    @Override
    public void onError(String e) {
        // Leaves dblist and curpage unchanged, so a retry requests the same page again.
        recyclerView.getAdapter().notifyDataSetChanged();
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(false);
    }
}
