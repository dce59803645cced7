/*
 * Shows a paged list of at-mention entries in one of two modes, chosen by the org_id Intent extra.
 * A value of 0, or no extra, lists mentions of the current user through getZanmeList; any other
 * value lists that organisation's mentions through getZanOrgList. pullorders builds each request
 * from the shared paramsMap and curpage; pull-to-refresh resets curpage to 1, and scrolling to the
 * end calls pullorders again. onSuccess branches on the return code to replace or extend dblist,
 * advance curpage and open or close load-more. Tapping an entry opens its activity detail when the
 * activity id is positive.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.user.UserActivityAtMeListReturnBean;
import com.rennetra.lapple.persimmon.project.follow.FollowDetailActivity;
import com.rennetra.lapple.persimmon.project.mine.adapter.AtMeListAdapter;
import com.rennetra.lapple.persimmon.project.mine.presenter.AtMeListPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.AtMeListView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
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
 * @ 页面
 */
public class AtMeListActivity extends BaseActivity implements View.OnClickListener, AtMeListView {

    private static final String TAG = BaseActivity.class.getName();
    @ViewInject(R.id.title)
    private TitleBar title;
    private List<UserActivityAtMeListReturnBean.AtListBean> dblist;
    private AtMeListAdapter atMeListAdapter = null;
    @ViewInject(R.id.rv_jinglistlistrecycleview)
    private AutoRecyclerView recyclerView;
    private AtMeListPresenter atMeListPresenter;
    private Map paramsMap;
    @ViewInject(R.id.ptr_jinglistlistframelayout)
    private RyFramelayout mPtr;
    /**
     * One-based page to request next; refresh sets it to 1, and it rises by one after each
     * non-empty page. It is never compared with a total, so paging ends only when a page comes
     * back empty or with code 6.
     */
    private int curpage = 1;
    private int page_size = 10;
    /**
     * Read once in onCreate, before initTitle, so the title and every request use the same mode
     * for the life of the screen.
     */
    private int org_id = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_jing_list);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        ViewUtils.inject(this);
        org_id = getIntent().getIntExtra("org_id", 0);
        initTitle();
        initData();
        initPtr();
    }

    private void initTitle() {
        // A non-zero org_id switches the title to the organisation wording; the same test picks
        // the request in pullorders.
        if (org_id != 0) {
            title.setTitle("@境");
        } else {
            title.setTitle("@我的");
        }
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        // The right icon is set and a listener attached, but the button is hidden, and onClick
        // ignores every id except the left one.
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    private void initData() {
        atMeListPresenter = new AtMeListPresenter(mContext);
        atMeListPresenter.attachView(this);
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList();
        atMeListAdapter = new AtMeListAdapter(mContext, R.layout.item_at_list, dblist);
        atMeListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Requires the entry's getActivity() to be non-null. An id of 0 or less is treated
                // as a deleted activity and only brings up a toast; a positive id is sent as a
                // String extra under "id".
                if (dblist.get(position).getActivity().getActivity_id() > 0) {
                    startActivity(new Intent(mContext, FollowDetailActivity.class)
                            .putExtra("id", dblist.get(position).getActivity().getActivity_id() + ""));
                } else {
                    showToast("该动态已被删除");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return true;
            }
        });
        // Load-more reuses pullorders with the current curpage, which onSuccess has already moved
        // to the next page.
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                pullorders();
            }
        });
        recyclerView.setAdapter(atMeListAdapter);
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting curpage makes onSuccess treat the reply as the first page and clear
                // dblist before adding to it.
                curpage = 1;
                pullorders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);

    }

    /**
     * paramsMap is reused, so org_id stays in the map once put; it is only put when org_id is
     * non-zero, which cannot change after onCreate.
     */
    private void pullorders() {
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        if (org_id != 0) {
            paramsMap.put("org_id", org_id);
            atMeListPresenter.getZanOrgList(paramsMap);
        } else {
            atMeListPresenter.getZanmeList(paramsMap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel model) {
        // Code 0 carries data, and code 6 is handled like an empty reply. Any other code leaves
        // the list, the header and load-more as they are.
        switch (model.getReturn_code()) {
            case 0:
                if (((UserActivityAtMeListReturnBean) model.getData()).getAt_list() == null
                        || ((UserActivityAtMeListReturnBean) model.getData()).getAt_list().size() <= 0) {
                    // On page 1 an empty reply clears the list, closes the header, ends load-more
                    // and shows a no-data toast. On a later page it only ends load-more, keeping
                    // the rows already shown.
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
                    if (curpage == 1) {
                        dblist.clear();
                        dblist.addAll(((UserActivityAtMeListReturnBean) model.getData()).getAt_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        recyclerView.loadMoreComplete(false);
                        // Replaces the listener set in initData with one that makes the same
                        // pullorders call.
                        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                pullorders();
                            }
                        });
                        // Example with page_size 10 and 23 entries: pages 1 and 2 each add 10 rows
                        // and raise curpage to 2, then 3. Page 3 adds 3 rows and raises it to 4,
                        // and a reply with an empty list for page 4 then closes load-more.
                        curpage++;
                    } else {
                        dblist.addAll(((UserActivityAtMeListReturnBean) model.getData()).getAt_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);
                        curpage++;
                    }
                }
                break;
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
        }
    }

    @Override
    public void onError(String message) {
        // Both the pull header and the loading flag are reset, so either gesture can retry;
        // curpage is unchanged, so a retry asks for the same page.
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        showToast(message);
    }
}
