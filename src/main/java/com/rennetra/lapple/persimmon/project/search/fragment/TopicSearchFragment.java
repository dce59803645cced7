/*
 * Searches topics for a keyword and shows them as a paged vertical list with pull-to-refresh and
 * load-more. onCreateView injects the views, reads the keyword, wires the adapter and schedules an
 * automatic refresh. Both refresh and load-more go through pullorders, which asks the presenter
 * for the page held in curpage. The presenter answers through onSuccess or onError, which update
 * the shared dblist and end the loading indicators. curpage only advances when a non-empty page
 * arrives.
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
import com.rennetra.lapple.persimmon.project.discover.view.TopicDetailActivity;
import com.rennetra.lapple.persimmon.project.search.adapter.SearchTopicListAdapter;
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

public class TopicSearchFragment extends BaseFragment  implements View.OnClickListener,MvpView {
    @ViewInject(R.id.ptr_searchhomelistframelayout)
    private RyFramelayout mPtr;

    @ViewInject(R.id.rv_searchhomelistrecycleview)
    private AutoRecyclerView recyclerView;

    private SearchTopicListAdapter searchhomelistAdapter;
    /**
     * Next page to request, starting at 1. A refresh resets it to 1 and each non-empty page raises
     * it by one, so once the first refresh has loaded page 1, a load-more asks for page 2.
     */
    private int curpage = 1;
    private int page_size = 10;
    /**
     * The same list instance the adapter renders, so the click handler's position indexes straight
     * into it and results are applied by changing it and notifying the adapter.
     */
    private List<SearchResultBean.TopicBean> dblist;
    /**
     * Created on the first request and dropped in onDestroyView, so a recreated view gets a
     * freshly attached presenter.
     */
    private SearchPresenter searchPresenter;
    private String key_word;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searchhomepage, container, false);
        ViewUtils.inject(this, view);
        // The keyword is read once here and sent with every page request.
        key_word = getArguments().getString("key_word");
        // Runs after injection because initData and initPtr use the injected recyclerView and
        // mPtr; initData also creates dblist before the delayed refresh can fill it.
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
        if (searchPresenter != null) {
            searchPresenter.detachView();
            searchPresenter = null;
        }
        super.onDestroyView();
    }


    private void initData() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        dblist = new ArrayList<>();
        searchhomelistAdapter = new SearchTopicListAdapter(mContext, R.layout.item_searchtopiclist, dblist);
        searchhomelistAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View v, int position) {
                // Opens the topic detail screen with the id of the tapped row's topic.
                startActivity(new Intent(mContext, TopicDetailActivity.class).putExtra("topic_id", dblist.get(position).getTopic_id()));
            }
        });

        // Each load-more requests the current curpage, which the last non-empty page has already
        // advanced.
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
                curpage = 1;
                pullorders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down only starts when the library's default check says the content can be
                // pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The first load comes from this automatic refresh about 100 ms after the view is built,
        // which runs onRefreshBegin with curpage set to 1.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }


    private void pullorders() {
        if (searchPresenter == null) {
            searchPresenter = new SearchPresenter(mContext);
            searchPresenter.attachView(this);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("key_word", key_word);
        map.put("types", "topic");
        // page is curpage at call time, so a refresh sends 1 and later load-mores send 2, 3 and so
        // on, each asking for page_size (10) results of type "topic".
        map.put("page", curpage);
        map.put("page_size", page_size);
        searchPresenter.search(map);
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // Only return code 0 changes the list; any other code leaves dblist and curpage as they
        // are.
        if (baseModel.getReturn_code() == 0) {
            if (((SearchResultBean) baseModel.getData()).getTopic() != null && ((SearchResultBean) baseModel.getData()).getTopic().size() > 0) {
                // Page 1 comes from a refresh, so it replaces the list rather than appending to
                // it.
                if (curpage == 1) {
                    dblist.clear();
                    dblist.addAll(((SearchResultBean) baseModel.getData()).getTopic());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.loadMoreComplete(false);
                    // Every time a first page arrives, this installs a load-more listener that
                    // does the same as the one set in initData.
                    recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            pullorders();
                        }
                    });
                    curpage ++;
                } else {
                    // Later pages are appended, so earlier results stay in order above them.
                    dblist.addAll(((SearchResultBean) baseModel.getData()).getTopic());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(false);
                    curpage ++;
                }
            }else {
                // Null or empty topic list: both loading states end and curpage stays the same, so
                // the next load asks for the same page again. Page 1 also empties the list.
                if (curpage == 1) {
                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                mPtr.refreshComplete();
                recyclerView.loadMoreComplete(true);
                showToast("无更多数据");
            }
        } else {
            // A non-zero code on page 1 ends the refresh and shows a toast but keeps any rows
            // already shown; on later pages only load-more is ended.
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
    public void onError(String what) {
        // A failed request ends both refresh and load-more without touching the list or curpage,
        // so the next attempt asks for the same page again.
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(true);
    }

}
