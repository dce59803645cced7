/*
 * Shows a paged list of activities fetched through a presenter, with pull-to-refresh and
 * load-more. onCreateView builds the presenter, adapter and list, then schedules an automatic
 * refresh 100 ms later. A refresh resets curpage to 1, and both refresh and load-more go through
 * pullorders, which sends the shared paramsMap to the presenter. onSuccess and onError then update
 * dblist, the adapter and the refresh and load-more states, and curpage advances only after a
 * non-empty page. Tapping a row opens FollowDetailActivity with that row's activity id.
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
import com.rennetra.lapple.persimmon.project.follow.FollowDetailActivity;
import com.rennetra.lapple.persimmon.project.mine.adapter.ZanMeListAdapter;
import com.rennetra.lapple.persimmon.project.mine.model.FabulousBean;
import com.rennetra.lapple.persimmon.project.mine.presenter.ZanMeListPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.ZanMeListView;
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

public class ZanMeFragment extends BaseFragment implements View.OnClickListener, ZanMeListView {
    @ViewInject(R.id.ptr_zanmelistframelayout)
    private RyFramelayout mPtr;
    @ViewInject(R.id.rv_zanmelistrecycleview)
    private AutoRecyclerView recyclerView;
    private ZanMeListAdapter zanmelistAdapter;
    private Map paramsMap;
    /**
     * The next page to request; 1 means a fresh load that replaces the list, and higher values
     * append to it.
     */
    private int curpage = 1;
    private int page_size = 10;
    private ZanMeListPresenter zanMeListPresenter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<FabulousBean.ActivityListBean> dblist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zanme, container, false);
        ViewUtils.inject(this, view);
        // Both run on every view creation, so the presenter, adapter and list are rebuilt each
        // time.
        initData();
        initPtr();
        return view;
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void initData() {
        zanMeListPresenter = new ZanMeListPresenter(mContext);
        zanMeListPresenter.attachView(this);
        paramsMap = new HashMap();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        zanmelistAdapter = new ZanMeListAdapter(mContext, R.layout.item_zanmelist, dblist);
        zanmelistAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes dblist directly, and the activity id is turned into a
                // string for the extra.
                startActivity(new Intent(mContext, FollowDetailActivity.class).putExtra("id", dblist.get(position).getActivity().getActivity_id() + ""));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long press without doing anything.
                return true;
            }
        });
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                // Requests the current curpage, which onSuccess has already advanced past the last
                // page that loaded.
                pullorders();
            }
        });
        recyclerView.setAdapter(zanmelistAdapter);
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes the response replace dblist instead of appending to it.
                curpage = 1;
                pullorders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Starts the first load automatically 100 ms after setup, on the view's UI thread.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    private void pullorders() {
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // page and page_size go into the map as Integers while zan_list_count goes in as a String;
        // the same map is overwritten on every call.
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        paramsMap.put("zan_list_count", "10");
        zanMeListPresenter.getZanmeList(paramsMap);
    }


    @Override
    public void onSuccess(BaseModel data) {
        // Code 0 with items fills the list; code 0 with an empty or null list, and code 6, both
        // end loading; any other code only stops the indicators.
        switch (data.getReturn_code()) {
            case 0:
                if (((FabulousBean) data.getData()).getActivity_list() != null
                        && ((FabulousBean) data.getData()).getActivity_list().size() > 0) {
                    // For example, a first page of 10 items replaces dblist and sets curpage to 2;
                    // the next load-more asks for page 2, appends those items and sets curpage to
                    // 3.
                    if (curpage == 1) {
                        dblist.clear();
                        dblist.addAll(((FabulousBean) data.getData()).getActivity_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        recyclerView.loadMoreComplete(false);
                        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                pullorders();
                            }
                        });
                        curpage += 1;
                    } else {
                        dblist.addAll(((FabulousBean) data.getData()).getActivity_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);
                        curpage += 1;

                    }
                } else {
                    // An empty first page clears the list and shows a no-data toast.
                    if (curpage == 1) {
                        dblist.clear();
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        recyclerView.setLoadingData(false);
                        recyclerView.loadMoreComplete(true);
                        showToast("暂无数据");
                    } else {
                        // An empty later page keeps the existing items, and curpage is not
                        // advanced, so another load-more would ask for the same page again.
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(true);
                    }
                }
                break;
            case 6:
                // Handled the same way as an empty list under code 0.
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
                // Stops both indicators without touching the list or curpage, so a retry requests
                // the same page.
                mPtr.refreshComplete();
                recyclerView.loadMoreComplete(false);
        }
    }


    @Override
    public void onError(String error) {
        // On failure the indicators stop, the message is shown, and curpage is left unchanged for
        // a retry.
        mPtr.refreshComplete();
        recyclerView.loadMoreComplete(false);
        showToast(error);
    }
}
