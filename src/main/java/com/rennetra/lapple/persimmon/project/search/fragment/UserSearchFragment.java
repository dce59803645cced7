/*
 * Searches users for a keyword and lists the matches with pull-to-refresh and paged load-more;
 * tapping a row opens that user's home screen. The view is built in onCreateView, and an automatic
 * refresh shortly afterwards triggers the first request. Refresh and load-more both call
 * pullorders with the page in curpage. onSuccess and onError then update the shared dblist and the
 * loading states. curpage is reset by refresh and raised only after a non-empty page, so the next
 * request follows on from the last page that returned data.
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
import com.rennetra.lapple.persimmon.project.search.adapter.SearchHomeListAdapter;
import com.rennetra.lapple.persimmon.project.search.presenter.SearchPresenter;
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

public class UserSearchFragment extends BaseFragment implements View.OnClickListener, MvpView {
    @ViewInject(R.id.ptr_searchhomelistframelayout)
    private RyFramelayout mPtr;

    @ViewInject(R.id.rv_searchhomelistrecycleview)
    private AutoRecyclerView recyclerView;

    private SearchHomeListAdapter searchhomelistAdapter;
    /**
     * Page sent with the next request. It goes back to 1 on refresh and up by one after each page
     * with users: a refresh loads 1, then load-mores ask for 2, then 3.
     */
    private int curpage = 1;
    private int page_size = 10;
    /**
     * Backs the adapter directly; row positions in the click handler index into this list, and
     * updates are made by changing it and then notifying the adapter.
     */
    private List<SearchResultBean.UserBean> dblist;
    private SearchPresenter searchPresenter;
    /**
     * Taken from the fragment arguments in onCreateView and reused unchanged for every page.
     */
    private String key_word;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searchhomepage, container, false);
        ViewUtils.inject(this, view);
        key_word = getArguments().getString("key_word");
        // Must follow ViewUtils.inject, since both init methods use recyclerView and mPtr, which
        // are only set by injection.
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
            // Setting the field to null means a later view of this fragment makes and attaches a
            // new presenter in pullorders.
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
        searchhomelistAdapter = new SearchHomeListAdapter(mContext, R.layout.item_seachuser_list, dblist);
        searchhomelistAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View v, int position) {
                // Passes the tapped user's id to the user home screen.
                startActivity(new Intent(mContext, UserDetailHomeActivity.class).putExtra("user_id", dblist.get(position).getUser_id()));
            }
        });

        // Load-more asks for curpage, already moved past the last page that returned users.
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                pullorders();
            }
        });
        recyclerView.setAdapter(searchhomelistAdapter);

    }

    private void initPtr() {
        // Lets the pull header track its last-update time against this fragment.
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling down starts the search over from page 1.
                curpage = 1;
                pullorders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Starts the first search roughly 100 ms after setup by triggering a refresh, which enters
        // onRefreshBegin and requests page 1.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }


    /**
     * The presenter is created and attached on the first call after the view is created. Results
     * arrive in onSuccess or onError.
     */
    private void pullorders() {
        if (searchPresenter == null) {
            searchPresenter = new SearchPresenter(mContext);
            searchPresenter.attachView(this);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("key_word", key_word);
        map.put("types", "user");
        // With page_size 10, page 3 asks for the 21st to 30th users, limited to type "user".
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
        // A non-zero return code never clears or appends to dblist and never changes curpage.
        if (baseModel.getReturn_code() == 0) {
            if (((SearchResultBean) baseModel.getData()).getUser() != null && ((SearchResultBean) baseModel.getData()).getUser().size() > 0) {
                // A first page replaces whatever a previous search or refresh left in the list.
                if (curpage == 1) {
                    dblist.clear();
                    dblist.addAll(((SearchResultBean) baseModel.getData()).getUser());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.loadMoreComplete(false);
                    // Registers a load-more listener that does the same as the one set in
                    // initData, again on every first page.
                    recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            pullorders();
                        }
                    });
                    curpage++;
                } else {
                    // Later pages are added after the existing rows.
                    dblist.addAll(((SearchResultBean) baseModel.getData()).getUser());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(false);
                    curpage++;
                }
            } else {
                // An empty or null page leaves curpage unchanged, ends loading, and reports that
                // there is no more data; page 1 also empties the list.
                if (curpage == 1) {
                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                mPtr.refreshComplete();
                recyclerView.loadMoreComplete(true);
                showToast("无更多数据");
            }
        } else {
            // On page 1 a non-zero code ends the refresh and shows a toast, keeping any rows
            // already shown; on later pages it only ends load-more.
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
        // A failed request ends both loading states and leaves the list and curpage unchanged, so
        // a retry asks for the same page.
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(true);
    }

}
