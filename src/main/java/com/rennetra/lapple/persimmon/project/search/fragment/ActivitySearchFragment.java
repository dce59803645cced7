/*
 * Shows paged keyword search results of type dynamic in a two-column grid and starts
 * FollowDetailActivity when a picture is tapped. A delayed automatic pull-to-refresh makes the
 * first request. Refresh and load-more both go through pullorders, which hands the keyword, type,
 * page and page size to a SearchPresenter. Its onSuccess or onError callbacks fill or clear
 * dblist, stop the indicators and move curpage, the page state shared by all these paths.
 */
package com.rennetra.lapple.persimmon.project.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.bean.search.SearchResultBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.follow.FollowDetailActivity;
import com.rennetra.lapple.persimmon.project.search.adapter.SearchActivityListAdapter;
import com.rennetra.lapple.persimmon.project.search.presenter.SearchPresenter;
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

public class ActivitySearchFragment extends BaseFragment implements View.OnClickListener, MvpView {
    /**
     * Next page to ask for: refresh sets it to 1 and each non-empty page adds one, so requests go
     * 1, 2, 3 as the user scrolls.
     */
    private int curpage = 1;
    private int page_size = 10;

    private String key_word;//搜索关键字

    /**
     * 列表
     */
    private List<SearchResultBean.DynamicBean> dblist;

    /**
     * Wraps dblist; the fragment edits dblist in place and then calls notifyDataSetChanged so the
     * grid redraws.
     */
    private SearchActivityListAdapter searchhomelistAdapter;

    /**
     * Bound by ViewUtils.inject in onCreateView together with recyclerView, so neither is usable
     * before then.
     */
    @ViewInject(R.id.ptr_searchhomelistframelayout)
    private RyFramelayout mPtr;

    @ViewInject(R.id.rv_searchhomelistrecycleview)
    private AutoRecyclerView recyclerView;

    private SearchPresenter searchPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searchhomepage, container, false);
        // Injection must come first because initData and initPtr use the injected views. key_word
        // needs the fragment arguments to be set; a missing entry is sent as null.
        ViewUtils.inject(this, view);
        key_word = getArguments().getString("key_word");
        initData();
        initPtr();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        // Clears the field after detaching, so a later pullorders builds and attaches a new
        // presenter.
        if (searchPresenter != null) {
            searchPresenter.detachView();
            searchPresenter = null;
        }
        super.onDestroyView();
    }

    private void initData() {
        recyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(mContext,2);
        recyclerView.setLayoutManager(manager);
        dblist = new ArrayList<>();
        searchhomelistAdapter = new SearchActivityListAdapter(mContext, R.layout.item_jing_dongtai, dblist);
        // position indexes dblist, so the tapped entry's activity id goes out as a string extra
        // named id.
        searchhomelistAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int position) {
                startActivity(new Intent(mContext, FollowDetailActivity.class)
                        .putExtra("id", dblist.get(position).getActivity_id() + ""));
            }
        });
        // Load-more sends the current curpage, which already points one past the last page
        // received.
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                pullorders();

            }
        });
        recyclerView.setAdapter(searchhomelistAdapter);
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1, and onSuccess then replaces dblist instead
                // of appending to it.
                curpage = 1;
                pullorders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }
        });
        // Posting with a 100 ms delay runs the first autoRefresh after onCreateView returns;
        // autoRefresh fires onRefreshBegin, which makes the first request.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    private void pullorders() {
        // The presenter is created and attached on the first request after the view is created.
        if (searchPresenter == null) {
            searchPresenter = new SearchPresenter(mContext);
            searchPresenter.attachView(this);
        }
        Map<String, Object> pairs = new HashMap<>();
        pairs.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        pairs.put("key_word", key_word);
        // types is fixed to dynamic, matching onSuccess, which reads only getDynamic() from the
        // result.
        pairs.put("types", "dynamic");
        pairs.put("page", curpage);
        pairs.put("page_size", page_size);
        searchPresenter.search(pairs);
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onSuccess(BaseModel model) {
        if (model.getReturn_code() == 0) {
            // A missing or empty list passes true to loadMoreComplete; on page 1 it empties the
            // list.
            if (((SearchResultBean) model.getData()).getDynamic() != null && ((SearchResultBean) model.getData()).getDynamic().size() > 0) {
                // Page 1 replaces the rows, ends the refresh and calls loadMoreComplete(false);
                // later pages append. Both advance curpage, e.g. page 1 leaves it at 2.
                if (curpage == 1) {
                    dblist.clear();
                    dblist.addAll(((SearchResultBean) model.getData()).getDynamic());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.loadMoreComplete(false);
                    // Puts in a new load-more listener that, like the one from initData, calls
                    // pullorders.
                    recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            pullorders();

                        }
                    });
                    curpage++;
                } else {
                    dblist.addAll(((SearchResultBean) model.getData()).getDynamic());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(false);
                    curpage++;
                }
            } else {
                // On later pages the rows already shown stay, and curpage is not advanced.
                if (curpage == 1) {
                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                mPtr.refreshComplete();
                recyclerView.loadMoreComplete(true);
                showToast("无更多数据");
            }

        } else {//Return_code不等于0代表有异常 或 没查到数据
            // A nonzero code on page 1 stops the refresh and shows a toast but leaves dblist as it
            // was, so rows from an earlier response remain; later pages only call
            // loadMoreComplete(true).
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
    public void onError(String errorMsg) {
        // Every failure stops the refresh and calls setLoadingData(false) and
        // loadMoreComplete(true), whatever the page; curpage stays, so the next load-more asks for
        // the same page again.
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(true);
    }

}
