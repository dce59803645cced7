/*
 * Shows the fans list with pull-to-refresh and load-more paging, 10 entries per request.
 * onCreateView sets up the refresh handler before initdata builds the adapter. The automatic
 * refresh is only posted for 100 ms later on the same thread, so it runs after the adapter is in
 * place. Both refresh and load-more call fansList, which sends the current page to a presenter
 * that answers through onSuccess or onError. page is the shared cursor: 1 means the answer
 * replaces dblist, and each non-empty answer advances it.
 */
package com.rennetra.lapple.persimmon.project.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.fans.FansListReturnBean;
import com.rennetra.lapple.persimmon.project.mine.adapter.MineFansListAdapter;
import com.rennetra.lapple.persimmon.project.mine.presenter.FansListPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.MineFansListView;
import com.rennetra.lapple.persimmon.project.user.UserDetailHomeActivity;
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

public class FansListFragment extends BaseFragment implements View.OnClickListener, MineFansListView {

    @ViewInject(R.id.ptr_fans)
    private RyFramelayout ptr_fans;
    @ViewInject(R.id.rv_fans)
    private AutoRecyclerView rv_fans;
    private MineFansListAdapter mineFansListAdapter;
    /**
     * Backing list held by the adapter; it is only changed in place, followed by a notify.
     */
    List<FansListReturnBean.FansListBean> dblist;
    FansListPresenter fansListPresenter;
    Map paramsMap;
    /**
     * Next page to fetch; reset to 1 by a pull, advanced by one after each non-empty answer.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fanslist, container, false);
        ViewUtils.inject(this, view);
        initPtr();
        initdata();
        return view;
    }

    private void initdata() {
        dblist = new ArrayList<>();
        rv_fans.setHasFixedSize(true);
        rv_fans.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mineFansListAdapter = new MineFansListAdapter(mContext, R.layout.item_fanslist, dblist);
        mineFansListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Opens the tapped fan's user page, passing that user's id as the "user_id" extra.
                startActivity(new Intent(mContext, UserDetailHomeActivity.class)
                        .putExtra("user_id",dblist.get(position).getUser().getUser_id()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        rv_fans.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                fansList();
            }
        });// 加载更多
        rv_fans.setAdapter(mineFansListAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onLoadData() {


    }

    /**
     * Each call builds a new presenter and a new parameter map, and attaches this fragment as the
     * view that receives the answer.
     */
    private void fansList() {
        fansListPresenter = new FansListPresenter(mContext);
        fansListPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page",page);
        paramsMap.put("page_size",10);
        fansListPresenter.fansList(paramsMap);

    }

    /**
     * 下拉刷新
     */
    private void initPtr() {
        ptr_fans.setLastUpdateTimeRelateObject(this);
        ptr_fans.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes the next answer replace the list instead of appending.
                page = 1;
                fansList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        ptr_fans.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr_fans.autoRefresh();
            }
        }, 100);
    }


    /**
     * Whatever page was requested, this stops the refresh header and marks load-more finished;
     * page and the list stay unchanged.
     */
    @Override
    public void onError(String error) {
        showToast(error);
        ptr_fans.refreshComplete();
        rv_fans.setLoadingData(false);
        rv_fans.loadMoreComplete(true);
    }


    @Override
    public void onSuccess(BaseModel model) {
        if (0 == model.getReturn_code()) {
            if (((FansListReturnBean) model.getData()).getFans_list() != null && ((FansListReturnBean) model.getData()).getFans_list().size() > 0) {
                // A non-empty first page replaces the list and sets a fresh load-more listener
                // that does what the one from initdata does. page goes from 1 to 2, so the next
                // load-more fetches page 2.
                if (page == 1) {
                    dblist.clear();
                    dblist.addAll(((FansListReturnBean) model.getData()).getFans_list());
                    rv_fans.getAdapter().notifyDataSetChanged();
                    ptr_fans.refreshComplete();
                    rv_fans.loadMoreComplete(false);
                    rv_fans.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            fansList();
                        }
                    });// 加载更多
                    page += 1;
                } else {
                    // A later page is appended and page advances by one.
                    dblist.addAll(((FansListReturnBean) model.getData()).getFans_list());
                    rv_fans.getAdapter().notifyDataSetChanged();
                    rv_fans.loadMoreComplete(false);
                    page += 1;
                }

            } else {
                // A null or empty list ends refresh and load-more; on page 1 it also empties dblist.
                if (page == 1) {
                    dblist.clear();
                    rv_fans.getAdapter().notifyDataSetChanged();
                }
                ptr_fans.refreshComplete();
                rv_fans.loadMoreComplete(true);
                showToast("无更多数据");
            }
        } else {
            // A non-zero return code never clears the list, even on page 1. It stops loading and
            // marks load-more finished; only page 1 also shows a toast.
            if (page == 1) {
                rv_fans.getAdapter().notifyDataSetChanged();
                ptr_fans.refreshComplete();
                rv_fans.setLoadingData(false);
                rv_fans.loadMoreComplete(true);
                showToast("暂无数据");
            } else {
                rv_fans.getAdapter().notifyDataSetChanged();
                rv_fans.loadMoreComplete(true);
            }
        }
    }
}
