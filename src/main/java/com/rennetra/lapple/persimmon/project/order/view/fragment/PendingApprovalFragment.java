/*
 * Shows a paged, pull-to-refresh list of orders whose check_state is verify_waiting, fetched
 * through TbankOrderListPresenter, which reports back to onSuccess or onError. Every request goes
 * through pullorders, which reads the shared curpage counter. Refreshing or becoming visible
 * resets curpage to 1, and each page that returns orders advances it. Page 1 replaces dblist and
 * later pages append to it; the adapter displays that same list. onCreateView must run initData
 * before initPtr, because the delayed auto-refresh calls pullorders, which needs the presenter and
 * paramsMap.
 */
package com.rennetra.lapple.persimmon.project.order.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.order.OrderDetailBean;
import com.rennetra.lapple.persimmon.bean.order.TbankOrderListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.order.adapter.TbankOrderListAdapter;
import com.rennetra.lapple.persimmon.project.order.presenter.TbankOrderListPresenter;
import com.rennetra.lapple.persimmon.project.order.view.TbankOrderListView;
import com.rennetra.lapple.persimmon.project.order.view.activity.OrderDetailActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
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

/**
 * 待审核
 */
public class PendingApprovalFragment extends BaseFragment implements View.OnClickListener, TbankOrderListView {

    @ViewInject(R.id.ptr_pendingpaylistframelayout)
    private RyFramelayout mPtr;
    @ViewInject(R.id.rv_pendingpaylistrecycleview)
    private AutoRecyclerView recyclerView;

    private List<OrderDetailBean> dblist;
    private TbankOrderListAdapter pendingpayAdapter;
    private TbankOrderListPresenter tbankOrderListPresenter;

    private Map paramsMap;
    /**
     * Next page to request. It advances only after a page with at least one order arrives, so
     * after an error or an empty page the same page number is requested again.
     */
    private int curpage = 1;
    private int page_size = 2;
    /**
     * setUserVisibleHint can be called while no view exists, before onCreateView or after
     * onDestroyView; this flag makes it skip loading then, when paramsMap and the presenter may
     * still be null.
     */
    protected boolean mIsViewCreated = false;

    public PendingApprovalFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daifukuan, container, false);
        ViewUtils.inject(this, view);
        initData();
        initPtr();
        setListener();
        mIsViewCreated = true;
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!mIsViewCreated) {
            return;
        }
        if (isVisibleToUser) {
            // Resets to the first page so each time the fragment becomes visible the list is
            // reloaded from the start.
            curpage = 1;
            pullorders();
        }
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsViewCreated = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void setListener() {

    }

    private void initData() {
        tbankOrderListPresenter = new TbankOrderListPresenter(mContext);
        tbankOrderListPresenter.attachView(this);
        // One map is reused for every request; pullorders overwrites the same four keys each time,
        // so nothing carries over between calls.
        paramsMap = new HashMap();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        // The adapter is built on dblist itself, so the later changes to dblist, followed by
        // notifyDataSetChanged, are what update the screen.
        pendingpayAdapter = new TbankOrderListAdapter(mContext, R.layout.item_pendingpay, dblist);

        pendingpayAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter's data is dblist, so the position indexes the orders currently
                // shown.
                OrderDetailBean dbean = pendingpayAdapter.getDatas().get(position);
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                // Request code 1 is not checked in onActivityResult, which looks only at
                // resultCode.
                intent.putExtra("from", 1);
                intent.putExtra("order_id", dbean.getOrder_id());
                startActivityForResult(intent, 1);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return true;
            }
        });

        pendingpayAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int id) {
                switch (view.getId()) {
                    case R.id.tv_leftbt:
                        Log.i("TAG", "点击了左边按钮");
                        break;
                    case R.id.tv_rightbt:
                        Log.i("TAG", "点击了右边按钮");
                        break;
                }
            }
        });

        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                // Load-more leaves curpage unchanged, so it requests whichever page the last
                // success advanced curpage to.
                pullorders();
            }
        });
        recyclerView.setAdapter(pendingpayAdapter);
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                curpage = 1;
                pullorders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The 100 ms delay lets the layout attach before autoRefresh fires onRefreshBegin, which
        // starts the page 1 load. Each call to initPtr installs a fresh handler and posts another
        // auto-refresh.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    private void pullorders() {
        // The access token is read from SPUtils on every request rather than cached, so a renewed
        // token is picked up on the next load.
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        paramsMap.put("check_state", "verify_waiting");
        tbankOrderListPresenter.getOrderList(paramsMap);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onSuccess(BaseModel data) {
        switch (data.getReturn_code()) {
            case 0:
                // A null or empty order_list with code 0 empties the list on page 1 and ends its
                // refresh, or ends load-more on a later page; curpage stays as it is.
                if (((TbankOrderListReturnBean) data.getData()).getOrder_list() != null && ((TbankOrderListReturnBean) data.getData()).getOrder_list().size() > 0) {
                    // For example, a refresh sets curpage to 1; a result holding two orders
                    // replaces the list, ends the refresh and sets curpage to 2, so the next
                    // load-more asks for page 2.
                    if (curpage == 1) {
                        dblist.clear();
                        dblist.addAll(((TbankOrderListReturnBean) data.getData()).getOrder_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        // Passing false keeps load-more enabled after a successful first page,
                        // undoing a true left by an earlier empty or code 6 result.
                        recyclerView.loadMoreComplete(false);
                        // Replaces the load-more listener set in initData with an equivalent one
                        // that also calls pullorders.
                        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                pullorders();
                            }
                        });
                        curpage++;
                    } else {
                        // Later pages are appended after the orders already shown, so the list
                        // grows by up to page_size orders per load.
                        dblist.addAll(((TbankOrderListReturnBean) data.getData()).getOrder_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);
                        curpage++;
                    }
                } else if (curpage == 1) {
                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete(true);
                }
                break;
            // Code 6 empties the list on page 1 and passes true to loadMoreComplete. Codes other
            // than 0 and 6 only stop the indicators.
            case 6:
                if (curpage == 1) {
                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.setLoadingData(false);
                    recyclerView.loadMoreComplete(true);
                } else {
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(true);
                }
                break;
            default:
                // Any other code is handled like a failed request. The message is passed on but
                // onError does not use it.
                onError(data.getReturn_msg());
                break;
        }
    }

    @Override
    public void onError(String error) {
        // Stops both the refresh and load-more indicators whichever one was running. Passing false
        // keeps load-more enabled, and because curpage is unchanged the next attempt requests the
        // same page.
        recyclerView.getAdapter().notifyDataSetChanged();
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Activity activity = getActivity();
        // Any OK result triggers a reload, whatever request code it came back with.
        if (resultCode == activity.RESULT_OK) {
            curpage = 1;
            // Re-running initPtr starts a new auto-refresh, and its onRefreshBegin reloads page 1
            // so the list reflects changes made on the detail screen.
            initPtr();
        }
    }

}
