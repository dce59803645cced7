/*
 * Searches for org results by keyword, lists them vertically and starts JingDetailHomeActivity
 * with the tapped row's org_id. The first request comes from an automatic pull-to-refresh posted
 * right after the view is built. Pull-to-refresh and load-more both call pullorders, which sends
 * the keyword, type org, page and page size to a SearchPresenter. Its onSuccess and onError
 * callbacks update dblist, stop the indicators and move curpage, which refresh resets to 1.
 */
package com.rennetra.lapple.persimmon.project.search.fragment;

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
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.bean.search.SearchResultBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingDetailHomeActivity;
import com.rennetra.lapple.persimmon.project.search.adapter.SearchOrgListAdapter;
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

public class JingSearchFragment extends BaseFragment implements View.OnClickListener, MvpView {
    /**
     * Page sent with the next request; each non-empty result adds one, e.g. after refresh page 1
     * arrives it becomes 2.
     */
    private int curpage = 1;
    private int page_size = 10;

    private String key_word;//搜索关键字

    /**
     * 列表
     */
    private List<SearchResultBean.OrgBean> dblist;

    /**
     * Built over dblist, which onSuccess changes in place before calling notifyDataSetChanged.
     */
    private SearchOrgListAdapter searchhomelistAdapter;

    /**
     * Filled, with recyclerView, by ViewUtils.inject in onCreateView; null before that call.
     */
    @ViewInject(R.id.ptr_searchhomelistframelayout)
    private RyFramelayout mPtr;

    @ViewInject(R.id.rv_searchhomelistrecycleview)
    private AutoRecyclerView recyclerView;

    private SearchPresenter searchPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searchhomepage, container, false);
        // Views are injected before initData and initPtr use them. getArguments() must be
        // non-null; an absent key_word is sent as null in every request.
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
        // Detaching and clearing the field lets the next pullorders create and attach a fresh
        // presenter.
        if (searchPresenter != null) {
            searchPresenter.detachView();
            searchPresenter = null;
        }
        super.onDestroyView();
    }

    private void initData() {
        recyclerView.setHasFixedSize(true);
        // Vertical, non-reversed list of rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        searchhomelistAdapter = new SearchOrgListAdapter(mContext, R.layout.item_seachuser_list, dblist);
        searchhomelistAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int position) {
                // position indexes dblist, so the extra org_id comes from the tapped row's bean.
                Intent intent = new Intent(mContext, JingDetailHomeActivity.class);
                intent.putExtra("org_id", dblist.get(position).getOrg_id());
                startActivity(intent);
            }
        });
        // Load-more requests page curpage, already one past the last page received.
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
                // Refresh restarts at page 1, which makes onSuccess replace dblist rather than
                // append.
                curpage = 1;
                pullorders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // A pull may start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }
        });
        // The post runs autoRefresh 100 ms later, outside onCreateView; autoRefresh calls
        // onRefreshBegin, which issues the first search.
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
        // types org pairs with onSuccess, which reads only getOrg() from the result.
        pairs.put("types", "org");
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
        // Return code 0 means success, and the payload is then cast to SearchResultBean.
        if (model.getReturn_code() == 0) {
            // A missing or empty org list ends paging with true; on page 1 it empties the list.
            if (((SearchResultBean) model.getData()).getOrg() != null && ((SearchResultBean) model.getData()).getOrg().size() > 0) {
                // Page 1 swaps in the new rows, ends the refresh and calls
                // loadMoreComplete(false); later pages append. Either way curpage moves on, e.g.
                // from 2 to 3.
                if (curpage == 1) {
                    dblist.clear();
                    dblist.addAll(((SearchResultBean) model.getData()).getOrg());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.loadMoreComplete(false);
                    // Sets another load-more listener that calls pullorders, same as the one from
                    // initData.
                    recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            pullorders();

                        }
                    });
                    curpage++;
                } else {
                    dblist.addAll(((SearchResultBean) model.getData()).getOrg());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(false);
                    curpage++;
                }
            } else {
                // Past page 1 an empty result keeps the existing rows and leaves curpage
                // unchanged.
                if (curpage == 1) {
                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                mPtr.refreshComplete();
                recyclerView.loadMoreComplete(true);
                showToast("无更多数据");
            }

        } else {//Return_code不等于0代表有异常 或 没查到数据
            // On page 1 a nonzero code stops the refresh and shows a toast without clearing
            // dblist, so earlier rows stay; later pages only call loadMoreComplete(true).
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
        // Stops the refresh and calls setLoadingData(false) and loadMoreComplete(true) on any
        // page; curpage is untouched, so the next load-more retries that page.
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(true);
    }

}
