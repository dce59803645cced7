/*
 * Shows a paged, pull-to-refresh list of orders requested with check_state "done", fetched through
 * TbankOrderListPresenter, which reports back through onSuccess or onError. onCreateView builds
 * the adapter and listeners in initData, then initPtr installs the refresh handler and posts an
 * automatic refresh whose onRefreshBegin resets curpage to 1 and calls pullorders. dblist backs
 * the adapter and curpage holds the next page to ask for: a non-empty code 0 response adds its
 * rows and advances curpage. A pull, the fragment becoming visible again, or an OK result from the
 * detail screen starts over from page 1. initData must run before initPtr, because the refresh
 * path uses the presenter and paramsMap that it creates.
 */
package com.rennetra.lapple.persimmon.project.order.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

public class CompletedFragment extends BaseFragment implements View.OnClickListener, TbankOrderListView {

    /**
     * Filled by ViewUtils.inject in onCreateView and null before that, as is mPtr below.
     */
    @ViewInject(R.id.rv_pendingpaylistrecycleview)
    private AutoRecyclerView recyclerView;

    @ViewInject(R.id.ptr_pendingpaylistframelayout)
    private RyFramelayout mPtr;

    /**
     * True only between the end of onCreateView and onDestroyView, so setUserVisibleHint never
     * reaches mPtr before it is injected.
     */
    protected boolean mIsViewCreated = false;


    private TbankOrderListPresenter tbankOrderListPresenter;


    private TbankOrderListAdapter pendingpayAdapter;

    /**
     * The same list object is handed to the adapter, so rows are changed in place and then
     * announced with notifyDataSetChanged; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<OrderDetailBean> dblist;

    /**
     * One map reused for every request; pullorders overwrites the same four keys each time.
     */
    private Map paramsMap;

    /**
     * One-based page sent on the next request. For example, page 1 returns rows and this becomes
     * 2; a load-more then fetches page 2 and, if it has rows, sets 3.
     */
    private int curpage = 1;
    /**
     * Rows per request: five orders take pages of 2, 2 and 1, and the next request, coming back
     * empty or with code 6, ends paging.
     */
    private int page_size = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daifukuan, container, false);
        // Must come before initData and initPtr, which call methods on the injected views.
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
            initPtr();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsViewCreated = false;
    }

    @Override
    protected void onLoadData() {

    }

    private void setListener() {


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {

    }


    private void initData() {
        // Attaching this fragment as the view is what routes results into onSuccess and onError.
        tbankOrderListPresenter = new TbankOrderListPresenter(mContext);
        tbankOrderListPresenter.attachView(this);

        paramsMap = new HashMap();


// 设置布局管理器
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
// 设置adapter


        dblist = new ArrayList<>();

        pendingpayAdapter = new TbankOrderListAdapter(mContext, R.layout.item_pendingpay, dblist);
        pendingpayAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // getDatas() is dblist itself, so position indexes the rows currently shown.
                OrderDetailBean orderDetailBean = pendingpayAdapter.getDatas().get(position);
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("from", 4);
                intent.putExtra("order_id", orderDetailBean.getOrder_id());
                // onActivityResult does not check the request code, so any OK result reloads the
                // list.
                startActivityForResult(intent, 4);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Returning true consumes the long press, so nothing else handles it.
                return true;
            }
        });

        pendingpayAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int position) {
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
        // Load-more sends the current curpage, which the last page that returned rows has already
        // advanced.
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {

            @Override
            public void onLoadMore() {
                pullorders();
            }
        });
        recyclerView.setAdapter(pendingpayAdapter);

    }


    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only while the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Resetting first sends onSuccess down its page 1 path, which replaces dblist
                // instead of appending to it.
                curpage = 1;

                pullorders();

            }
        });
        // autoRefresh runs 100 ms later on the view's message queue, and the refresh it starts
        // calls onRefreshBegin, which does the fetch.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);

    }


    private void pullorders() {
        // The token is read from SPUtils on every request, not cached in the map.
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        paramsMap.put("check_state", "done");

        tbankOrderListPresenter.getOrderList(paramsMap);
    }


    @Override
    public void onSuccess(BaseModel model) {

        // Only 0 and 6 are handled here; any other code goes to onError.
        int rc = model.getReturn_code();


        switch (rc) {
            case 0:


                // With code 0, a null or empty list empties the rows on page 1, keeps curpage and
                // ends the loading state as code 6 does.
                if (((TbankOrderListReturnBean) model.getData()).getOrder_list() != null && ((TbankOrderListReturnBean) model.getData()).getOrder_list().size() > 0) {

                    if (curpage == 1) {

                        dblist.clear();
                        dblist.addAll(((TbankOrderListReturnBean) model.getData()).getOrder_list());

                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        recyclerView.loadMoreComplete(false);
                        // Replaces the load-more listener with one that does the same thing,
                        // calling pullorders.
                        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {

                            @Override
                            public void onLoadMore() {
                                pullorders();
                            }
                        });

                        // Advances only after rows arrive, so a failed request leaves curpage
                        // pointing at the page to retry.
                        curpage++;

                    } else {

                        // Later pages only append; the refresh header isn't involved, so only
                        // load-more is closed, with false leaving it open.
                        dblist.addAll(((TbankOrderListReturnBean) model.getData()).getOrder_list());

                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);

                        curpage++;
                    }


                } else {
                    // An empty later page keeps the rows already loaded.
                    if (curpage == 1) {
                        dblist.clear();
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    mPtr.refreshComplete();
                    recyclerView.setLoadingData(false);
                    recyclerView.loadMoreComplete(true);
                }
                break;
            // Code 6 ends paging by passing true to loadMoreComplete. Page 1 empties the rows;
            // curpage is left unchanged.
            case 6:

                if (curpage == 1) {

                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.setLoadingData(false);
                    recyclerView.loadMoreComplete(true);

                } else {

                    // Rows already shown stay; only further loading is stopped.
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(true);

                }

                break;
            default:
                // The message is passed on, but onError does not use it.
                onError(model.getReturn_msg());
                break;
        }

    }

    @Override
    public void onError(String message) {

        // dblist and curpage are left as they were, and loadMoreComplete(false) keeps paging open,
        // so the next load-more asks for the same page again.
        recyclerView.getAdapter().notifyDataSetChanged();

        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity a = getActivity();
        // getActivity() gives the host activity; any OK result resets to page 1 and initPtr posts
        // a fresh auto refresh.
        if (a.RESULT_OK == resultCode) {
            curpage = 1;
            initPtr();

        }
    }


}
