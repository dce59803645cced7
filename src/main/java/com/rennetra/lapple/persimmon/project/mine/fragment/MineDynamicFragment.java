/*
 * Shows the user's own activity posts in a pull-to-refresh list that loads more pages as it
 * scrolls. It uses the same cached rootView and isFirst pattern, so initData and initPtr run only
 * on first creation. curpage is the shared cursor: a refresh resets it to 1, each success with
 * rows increments it, and load-more requests whatever it holds. onSuccess and onError end the
 * refresh and load-more states. The list's top-or-not state is written to AppSetSharedPreferences
 * as "1" or "0", both on scroll and when onLoadData runs.
 */
package com.rennetra.lapple.persimmon.project.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.rennetra.lapple.persimmon.project.mine.adapter.MineDynamicAdapter;
import com.rennetra.lapple.persimmon.project.mine.model.MyDynamicModel;
import com.rennetra.lapple.persimmon.project.mine.presenter.MineDynamicPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.MineDynamicView;
import com.rennetra.lapple.persimmon.utils.AppSetSharedPreferences;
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
 * 我的--动态
 */
public class MineDynamicFragment extends BaseFragment implements MineDynamicView {
    @ViewInject(R.id.rv_commentlistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_commentlistframelayout)
    private RyFramelayout mPtr;
    private MineDynamicAdapter mineDynamicAdapter = null;
    private List<MyDynamicModel.ActivityListBean> dblist;
    private View rootView;
    private MineDynamicPresenter mineDynamicPresenter;

    private Map paramsMap;
    /**
     * Next page to request, starting at 1; it advances only after a page with rows arrives.
     */
    private int curpage = 1;
    private int page_size = 10;
    private boolean isFirst = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_dynamic, container, false);
            ViewUtils.inject(this, rootView);
        } else {
            isFirst = false;
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void onLoadData() {
        // canScrollVertically(-1) is false when the list cannot move further up, which means it is
        // at the top, so "1" is stored; otherwise "0".
        if (!recyclerView.canScrollVertically(-1)) {
            AppSetSharedPreferences.setListviewIsTop("1");
        } else {
            AppSetSharedPreferences.setListviewIsTop("0");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFirst) {
            initData();
            initPtr();
        }
    }


    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes onSuccess replace the list instead of appending.
                curpage = 1;
                getMineDynamicList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the recyclerView itself is at the top, so a pull
                // mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }
        });
        // The first load comes from this delayed autoRefresh, which triggers onRefreshBegin and
        // fetches page 1; initData makes no request itself.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //listview回到顶部了

                if (!recyclerView.canScrollVertically(-1)) {
                    AppSetSharedPreferences.setListviewIsTop("1");
                } else {
                    AppSetSharedPreferences.setListviewIsTop("0");
                }
            }
        });
    }

    private void initData() {
        mineDynamicPresenter = new MineDynamicPresenter(mContext);
        mineDynamicPresenter.attachView(this);
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        mineDynamicAdapter = new MineDynamicAdapter(mContext, R.layout.fragment_mine_dynamic_item, dblist);
        mineDynamicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The id is concatenated with "" so the extra is passed as a String.
                startActivity(new Intent(mContext, FollowDetailActivity.class).putExtra("id", dblist.get(position).getActivity_id()+""));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return true;
            }
        });
        //加载更多
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                getMineDynamicList();
            }
        });
        recyclerView.setAdapter(mineDynamicAdapter);
    }


    private void getMineDynamicList() {
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("user_id", SPUtils.getInstance(mContext).getUserid());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        mineDynamicPresenter.getMineDynamicList(paramsMap);
    }

    @Override
    public void onSuccess(BaseModel model) {
        int return_code = model.getReturn_code();
        if (return_code == 0) {
            // Branches on whether the page has rows; a null list counts as empty.
            if (((MyDynamicModel) model.getData()).getActivity_list() != null && ((MyDynamicModel) model.getData()).getActivity_list().size() > 0) {
                // Page 1 replaces the list and later pages append. For example, a refresh gets 10
                // rows and curpage goes 1 to 2; load-more then asks for page 2, appends, and
                // curpage becomes 3.
                if (curpage == 1) {
                    dblist.clear();
                    dblist.addAll(((MyDynamicModel) model.getData()).getActivity_list());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    // False is passed here, where the page had rows; the branches for an empty
                    // page pass true.
                    recyclerView.loadMoreComplete(false);
                    // This replaces the listener set in initData with one of identical behaviour
                    // after each successful refresh.
                    recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            getMineDynamicList();
                        }
                    });
                    curpage++;
                } else {
                    dblist.addAll(((MyDynamicModel) model.getData()).getActivity_list());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(false);
                    curpage++;
                }
            } else {
                // An empty first page clears the list, ends the refresh and shows a "no data"
                // toast.
                if (curpage == 1) {
                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.setLoadingData(false);
                    recyclerView.loadMoreComplete(true);
                    showToast("暂无数据");
                } else {
                    // An empty later page keeps the rows already loaded, and curpage is not
                    // advanced.
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(true);
                }
            }
        } else if (return_code == 6) {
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
        } else {
            // Any other return code only ends the refresh and load-more states; the list and
            // curpage stay unchanged.
            mPtr.refreshComplete();
            recyclerView.loadMoreComplete(false);
        }

    }

    @Override
    public void onError(String errString) {
        // curpage is not changed here, so the next load-more asks for the same page again.
        mPtr.refreshComplete();
        recyclerView.loadMoreComplete(false);
        showToast(errString);
    }
}
