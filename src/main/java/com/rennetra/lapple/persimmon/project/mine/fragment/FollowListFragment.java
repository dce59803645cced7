/*
 * Shows the entries from the presenter's watchList request as a paged list with pull-to-refresh,
 * and opens UserDetailHomeActivity for a user when an item's button is tapped. onCreateView
 * injects the views and builds the list and adapter over dblist. It then sets up the refresh
 * frame, which starts a refresh 100 ms later. Pull-to-refresh first resets curpage to 1, and
 * scroll-to-bottom load-more keeps it; both then call watchList, which sends the access token,
 * curpage and a page size of 10. Replies come back through onSuccess or onError, which replace or
 * extend dblist, advance curpage after a non-empty page, and tell the refresh frame and the
 * recycler view that loading has finished.
 */
package com.rennetra.lapple.persimmon.project.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.watch.WatchListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.mine.adapter.MineFollowListAdapter;
import com.rennetra.lapple.persimmon.project.mine.presenter.FollowListPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.MineFollowListView;
import com.rennetra.lapple.persimmon.project.user.UserDetailHomeActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.rennetra.lapple.persimmon.weight.recycle.RyFramelayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowListFragment extends BaseFragment implements View.OnClickListener, MineFollowListView {


    /**
     * Rebuilt as a new map on every watchList call, so no key from an earlier request is carried
     * over.
     */
    Map<String, Object> paramsMap;
    FollowListPresenter followListPresenter;

    /**
     * Number of the next page to request. It starts at 1, is reset to 1 by a refresh and is raised
     * only after a non-empty page arrives in onSuccess.
     */
    private int curpage = 1;

    @ViewInject(R.id.ptr_followlistlistframelayout)
    private RyFramelayout mPtr;
    @ViewInject(R.id.rv_followlistlistrecycleview)
    private AutoRecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    private List<WatchListReturnBean.WatchListBean> dblist;
    private MineFollowListAdapter mineFollowListAdapter;
    private MineFollowListAdapter followlistlistAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_followlist, container, false);
        // Must run before iniiData and initPtr, because both use mPtr and recyclerView, which are
        // filled in here from their @ViewInject ids.
        ViewUtils.inject( this, view);
        iniiData();
        initPtr();
        return view;
    }

    private void iniiData() {
        dblist = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mineFollowListAdapter = new MineFollowListAdapter(mContext, R.layout.item_followlist, dblist);

        mineFollowListAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int position) {
                // position indexes dblist directly, so the adapter rows and dblist must stay in
                // the same order.
                startActivity(new Intent(mContext, UserDetailHomeActivity.class)
                        .putExtra("user_id", dblist.get(position).getUser().getUser_id()));
            }
        });

        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                watchList();
            }
        });
        recyclerView.setAdapter(mineFollowListAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    /**
     * Creates a new presenter and attaches this fragment on each call, then requests page curpage
     * with 10 rows; the reply arrives in onSuccess or onError.
     */
    private void watchList() {
        followListPresenter = new FollowListPresenter(mContext);
        followListPresenter.attachView(this);
        paramsMap = new HashMap<>();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // onSuccess reads curpage again when the reply arrives, to choose between replacing and
        // appending, so this value and the one seen there must match.
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", 10);
        followListPresenter.watchList(paramsMap);
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
                // A pull starts a refresh only when the list content can be pulled down, that is,
                // when it is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, footer);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Going back to page 1 makes onSuccess take the branch that clears dblist before
                // adding rows.
                curpage = 1;
                watchList();
            }
        });
        // The first load goes through the refresh frame: autoRefresh calls onRefreshBegin, which
        // resets curpage and calls watchList.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // A return code of 0 is the only data path; any other code goes to the last branch, which
        // keeps dblist as it is.
        if (baseModel.getReturn_code() == 0) {
            if (((WatchListReturnBean) baseModel.getData()).getWatch_list() != null && ((WatchListReturnBean) baseModel.getData()).getWatch_list().size() > 0) {
                if (curpage == 1) {
                    dblist.clear();
                    dblist.addAll(((WatchListReturnBean) baseModel.getData()).getWatch_list());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.loadMoreComplete(false);
                    // Registers a new load-more listener after each first page; it does the same
                    // as the one set in iniiData.
                    recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            watchList();
                        }
                    });
                    // For example, page 1 with 10 rows leaves curpage at 2, so the next load-more
                    // asks for page 2.
                    curpage++;
                } else {
                    dblist.addAll(((WatchListReturnBean) baseModel.getData()).getWatch_list());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(false);
                    curpage++;
                }
            } else {
                // A null or empty list on success ends paging with loadMoreComplete(true), the
                // value every end-of-data path here passes; on page 1 it also empties dblist.
                if (curpage == 1) {
                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                mPtr.refreshComplete();
                recyclerView.loadMoreComplete(true);
                showToast("无更多数据");
            }
        } else {
            // On a non-zero code, page 1 ends the refresh and shows the no-data toast but keeps
            // the old rows; a later page only ends load-more.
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
    public void onError(String erromsg) {

        // Ends both the refresh and load-more with true, like the end-of-data branches, and leaves
        // curpage and dblist unchanged.
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(true);
        showToast(erromsg);
    }


    @Override
    public void onClick(View view) {

    }


    @Override
    protected void onLoadData() {

    }

}
