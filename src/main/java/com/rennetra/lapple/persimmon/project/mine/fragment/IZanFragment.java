/*
 * Shows the activities from the presenter's getZanmeList request as a paged list with
 * pull-to-refresh; tapping an item opens FollowDetailActivity with that item's activity id.
 * onCreateView injects the views. initData then builds the presenter, the adapter over dblist and
 * the load-more listener, and initPtr schedules an automatic refresh 100 ms later. A refresh
 * resets curpage to 1 before pullorders, while load-more calls pullorders with curpage unchanged.
 * onSuccess switches on the return code: code 0 with rows replaces or appends the rows and raises
 * curpage, code 0 without rows or code 6 ends paging, and any other code only stops the
 * indicators.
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
import com.rennetra.lapple.persimmon.bean.user.UserZanActivityListReturnBean;
import com.rennetra.lapple.persimmon.project.follow.FollowDetailActivity;
import com.rennetra.lapple.persimmon.project.mine.adapter.IZanListAdapter;
import com.rennetra.lapple.persimmon.project.mine.presenter.IZanListPresenter;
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

public class IZanFragment extends BaseFragment implements View.OnClickListener, ZanMeListView {


    private IZanListPresenter iZanListPresenter;
    /**
     * Created once and reused; pullorders overwrites the same three keys on every call, so no
     * stale key remains.
     */
    private Map<String, Object> paramsMap;

    /**
     * Raised only after a non-empty page arrives; reset to 1 when a refresh starts.
     */
    private int curpage = 1;//默认第一页
    private int page_size = 10;//默认10条

    @ViewInject(R.id.ptr_zanmelistframelayout)
    private RyFramelayout mPtr;
    @ViewInject(R.id.rv_zanmelistrecycleview)
    private AutoRecyclerView recyclerView;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<UserZanActivityListReturnBean.ActivityListBean> dblist;
    private IZanListAdapter zanmelistAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_izan, container, false);
        ViewUtils.inject( this, view);
        initData();
        initPtr();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    private void initData() {
        iZanListPresenter = new IZanListPresenter(mContext);
        iZanListPresenter.attachView(this);
        paramsMap = new HashMap<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        zanmelistAdapter = new IZanListAdapter(mContext, R.layout.item_izanlist, dblist);
        zanmelistAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes dblist directly. The activity id is sent as a String extra
                // named "id".
                startActivity(new Intent(mContext,FollowDetailActivity.class).putExtra("id",dblist.get(position).getActivity().getActivity_id()+""));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns true without doing anything, which marks the long press as handled.
                return true;
            }
        });

        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                pullorders();
            }
        });

        recyclerView.setAdapter(zanmelistAdapter);

    }


    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, footer);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes onSuccess clear the old rows before adding the new
                // ones.
                curpage = 1;
                pullorders();
            }
        });
        // The first load goes through the refresh frame, so it runs onRefreshBegin like a manual
        // pull.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    /**
     * Sends the access token, curpage and page_size; onSuccess later reads curpage again to decide
     * whether to replace or append rows.
     */
    private void pullorders() {
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        iZanListPresenter.getZanmeList(paramsMap);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        switch ((baseModel.getReturn_code())) {
            case 0:
                if (((UserZanActivityListReturnBean) baseModel.getData()).getActivity_list() != null && ((UserZanActivityListReturnBean) baseModel.getData()).getActivity_list().size() > 0) {
                    if (curpage == 1) {
                        dblist.clear();
                        dblist.addAll(((UserZanActivityListReturnBean) baseModel.getData()).getActivity_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        recyclerView.loadMoreComplete(false);
                        // Registers a new load-more listener after each first page; it does the
                        // same as the one set in initData.
                        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                pullorders();
                            }
                        });
                        // For example, a first page of 10 rows moves curpage from 1 to 2 for the
                        // next load-more.
                        curpage++;
                    } else {
                        dblist.addAll(((UserZanActivityListReturnBean) baseModel.getData()).getActivity_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);
                        curpage++;
                    }
                } else {
                    // An empty page 1 clears the old rows and shows the no-data toast. An empty
                    // later page only ends load-more with true.
                    if (curpage==1) {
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
                break;
            // Handled exactly like a code 0 reply with no rows.
            case 6:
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
                // Both indicators stop with false while rows and curpage stay as they are, so the
                // next load-more asks for the same page again.
                mPtr.refreshComplete();
                recyclerView.loadMoreComplete(false);
        }
    }

    @Override
    public void onError(String erromsg) {
        // Stops both indicators with false, like the default branch, and keeps the rows and
        // curpage.
        mPtr.refreshComplete();
        recyclerView.loadMoreComplete(false);
        showToast(erromsg);
    }

    @Override
    protected void onLoadData() {
    }

}
