/*
 * Shows a paged list of orders whose check state is "fail_verify", with pull-to-refresh and
 * load-more. The first load starts from the auto-refresh posted in initPtr: a refresh sets curpage
 * to 1, and pullorders fills the shared paramsMap and hands it to the presenter. The activity is
 * the presenter's view, so results come back to onSuccess or onError. onSuccess replaces dblist on
 * page 1, appends to it on later pages, and advances curpage after each non-empty page. Tapping a
 * row opens its detail screen, and the row buttons open the refund or modify screens for
 * fail_verify rows.
 */
package com.rennetra.lapple.persimmon.project.order.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.order.OrderDetailBean;
import com.rennetra.lapple.persimmon.bean.order.TbankOrderListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.order.adapter.TbankOrderListAdapter;
import com.rennetra.lapple.persimmon.project.order.presenter.TbankOrderListPresenter;
import com.rennetra.lapple.persimmon.project.order.view.TbankOrderListView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.dialog.MyAlertDialog;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.rennetra.lapple.persimmon.weight.recycle.RyFramelayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFailVerifyActivity extends BaseActivity implements View.OnClickListener, TbankOrderListView {
    private static final String TAG = "VerificationMsgActivity";
    @ViewInject(R.id.title)
    private TitleBar title;
    private TbankOrderListPresenter tbankOrderListPresenter;
    @ViewInject(R.id.rv_pendingpaylistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_pendingpaylistframelayout)
    private RyFramelayout mPtr;
    /**
     * Built once in initData and reused for every request; each call to pullorders overwrites the
     * same four keys.
     */
    private Map paramsMap;
    private List<OrderDetailBean> dblist;
    /**
     * Next page to request, counted from 1. Refresh resets it to 1, and onSuccess adds 1 after
     * each non-empty page, so load-more always asks for the page after the last one shown.
     */
    private int curpage = 1;
    private int page_size = 10;
    private TbankOrderListAdapter pendingpayAdapter;
    private int order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderfail);
        StatusBarUtil.setStatusBarLayoutStyle(OrderFailVerifyActivity.this, true);
        // Injection must come before initTitle and initData, because both use the annotated view
        // fields.
        ViewUtils.inject(this);
        initTitle();
        // initData must run before initPtr, because the delayed auto-refresh calls pullorders,
        // which needs paramsMap and the presenter created here.
        initData();
        initPtr();
        setListener();
    }

    private void initData() {
        tbankOrderListPresenter = new TbankOrderListPresenter(mContext);
        // Registers this activity as the presenter's view, which is where onSuccess and onError
        // are implemented.
        tbankOrderListPresenter.attachView(this);
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        dblist = new ArrayList<>();
        // onSuccess changes dblist and then calls notifyDataSetChanged on the adapter, so this
        // list is the one that both sides use.
        pendingpayAdapter = new TbankOrderListAdapter(mContext, R.layout.item_pendingpay, dblist);
        pendingpayAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                OrderDetailBean bean = pendingpayAdapter.getDatas().get(position);
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                // The detail screen gets from = 3 and the order id, and it is started with request
                // code 3.
                intent.putExtra("from", 3);
                intent.putExtra("order_id", bean.getOrder_id());
                OrderFailVerifyActivity.this.startActivityForResult(intent, 3);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long press, so it does nothing.
                return true;
            }
        });

        pendingpayAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            private MyAlertDialog myAlertDialog;
            @Override
            public void onItemBtnClick(View view, int position) {
                OrderDetailBean bean = pendingpayAdapter.getDatas().get(position);
                int id = view.getId();
                switch (id) {
                    case R.id.tv_leftbt://按钮
                        order_id = bean.getOrder_id();
                        // Only rows in state "fail_verify" react. For any other state the button
                        // tap falls through silently.
                        switch (dblist.get(position).getState()){
                            case "fail_verify":
                                // Passes the whole bean under the key "orderDetailBeanl", with
                                // request code 20.
                                startActivityForResult(new Intent(mContext, ApplyRefundActivity.class).putExtra("orderDetailBeanl", bean), 20);
                                break;
                        }
                        break;
                    case R.id.tv_rightbt://按钮
                        switch (dblist.get(position).getState()){
                            case "fail_verify":
                                // Uses the same bean key as the refund screen, plus a title extra,
                                // with request code 30.
                                startActivityForResult(new Intent(mContext, ModifyOrderActivity.class)
                                        .putExtra("orderDetailBeanl", bean)
                                        .putExtra("title", "重新审核"), 30);
                                break;
                        }
                        Log.i("TAG", "点击了右边按钮");
                        break;
                }
            }
        });
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                // Needs no page handling of its own, because curpage already points at the next
                // page.
                pullorders();
            }
        });
        recyclerView.setAdapter(pendingpayAdapter);
    }

    private void pullorders() {
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        // Restricts the server-side list to orders whose check state is fail_verify.
        paramsMap.put("check_state", "fail_verify");

        tbankOrderListPresenter.getOrderList(paramsMap);
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes onSuccess treat the reply as a fresh first page and clear
                // the old rows.
                curpage = 1;
                pullorders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the content can be pulled down, that is, when it
                // is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Starts the first load by triggering a refresh 100 ms after setup, which runs
        // onRefreshBegin.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    private void initTitle() {
        title.setTitle("审核失败");
        title.setTitleSize(19);
        title.setLeftImageDrawable(this.getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        // The right side is hidden, and onClick handles only the left id, so right clicks do
        // nothing.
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

    @Override
    public void onSuccess(BaseModel bm) {
        // Return code 0 carries orders and 6 means there is nothing more to return. Other codes
        // only stop the refresh and load-more indicators.
        switch (bm.getReturn_code()) {
            case 0:
                // A page counts as data only if order_list is non-null and has at least one entry.
                if (((TbankOrderListReturnBean) bm.getData()).getOrder_list() != null&&((TbankOrderListReturnBean) bm.getData()).getOrder_list().size()>0){

                    // Example: a refresh sets curpage to 1, and a reply with 10 orders replaces
                    // dblist with those 10 and moves curpage to 2.
                    if (curpage == 1) {
                        dblist.clear();
                        dblist.addAll(((TbankOrderListReturnBean) bm.getData()).getOrder_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        // false is the opposite of the end-of-list flag used below, so further
                        // loads stay possible.
                        recyclerView.loadMoreComplete(false);
                        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                pullorders();
                            }
                        });
                        curpage += 1;
                    } else {
                        // On later pages the orders are appended. Example: with curpage at 2, ten
                        // more rows make dblist 20 and curpage 3.
                        dblist.addAll(((TbankOrderListReturnBean) bm.getData()).getOrder_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);
                        curpage += 1;
                    }

                } else if (curpage == 1) {
                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                } else {
                    // An empty later page marks the end of the list without changing curpage.
                    recyclerView.loadMoreComplete(true);
                }
                break;
            case 6:
                // On page 1 the existing rows are cleared. loadMoreComplete(true) marks the end of
                // the list.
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
                break;
            default:
                onError(bm.getReturn_msg());
                break;
        }
    }

    /**
     * Also serves network failures. The message is not shown, and curpage is not changed, so the
     * next load-more asks for the same page again.
     */
    @Override
    public void onError(String message) {
        recyclerView.getAdapter().notifyDataSetChanged();
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(false);
    }

    private void setListener() {

    }

}
