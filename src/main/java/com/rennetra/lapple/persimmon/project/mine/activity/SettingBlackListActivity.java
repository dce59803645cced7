/*
 * Shows the user's blacklist as a paged list with pull-to-refresh and load-more, and deletes
 * entries on request. Page requests go through BlackListPresenter with curpage and page_size.
 * onSuccess either replaces the shared dblist on page 1 or appends to it on later pages, and
 * curpage advances after each non-empty page. Tapping an item's button sends a delete for that
 * entry's id, and onDeleteSuccess removes the matching id from dblist. One map object carries the
 * parameters for both kinds of request.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.user.BlackDeleteReturnBean;
import com.rennetra.lapple.persimmon.bean.user.BlackListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.mine.adapter.SettingBlackListAdapter;
import com.rennetra.lapple.persimmon.project.mine.presenter.BlackListPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.BlackListView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.rennetra.lapple.persimmon.weight.recycle.RyFramelayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置-黑名单
 */

public class SettingBlackListActivity extends BaseActivity implements View.OnClickListener, BlackListView {
    private static final String TAG = BaseActivity.class.getName();
    @ViewInject(R.id.title)
    private TitleBar title;
    /**
     * The next page to request, counted from 1; it is reset to 1 on refresh and raised only after
     * a non-empty page arrives.
     */
    private int curpage = 1;
    private int page_size = 10;
    @ViewInject(R.id.rv_pendingpaylistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_pendingpaylistframelayout)
    private RyFramelayout mPtr;
    /**
     * Handed to the adapter, so it is changed in place and followed by notifyDataSetChanged
     * instead of being replaced.
     */
    private ArrayList<BlackListReturnBean.BlackListBean> dblist;
    private BlackListPresenter blackListPresenter;
    private Map map;
    private SettingBlackListAdapter settingBlackListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_timelist);
        ViewUtils.inject(this);
        initTitle();
        initData();
        initPtr();
    }

    /**
     * 黑名单数据处理
     */
    private void initData() {
        blackListPresenter = new BlackListPresenter(mContext);
        blackListPresenter.attachView(this);
        map = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        settingBlackListAdapter = new SettingBlackListAdapter(mContext, R.layout.item_setblack_list, dblist);
        settingBlackListAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int position) {
                // Clears the shared map first, so paging keys from earlier list requests are not
                // sent with the delete.
                map.clear();
                map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                // position indexes dblist directly, which lines up with the adapter because both
                // use the same list.
                map.put("blacklist_id", dblist.get(position).getId());
                map.put("operation", "delete");
                blackListPresenter.deleteBlack(map);
            }
        });
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                pullorders();
            }
        });
        recyclerView.setAdapter(settingBlackListAdapter);
    }

    /**
     * 下拉刷新
     */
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
                // Refresh is allowed only when the content can be pulled down, as decided by the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The first load is triggered through autoRefresh after 100 ms, so it goes through
        // onRefreshBegin, which sets curpage to 1.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    /**
     * 请求当前页的黑名单数据
     */
    private void pullorders() {
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // page and page_size overwrite any earlier values in the reused map on each call.
        map.put("page", curpage);
        map.put("page_size", page_size);
        blackListPresenter.getBlackList(map);
    }

    private void initTitle() {
        title.setTitle("黑名单");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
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
    public void onSuccess(BaseModel baseModel) {
        if (baseModel.getReturn_code() == 0) {//0成功
            // An empty or missing list on page 1 clears what was shown; on later pages the rows
            // already shown stay.
            if (((BlackListReturnBean) baseModel.getData()).getBlack_list() == null || ((BlackListReturnBean) baseModel.getData()).getBlack_list().size() <= 0) {
                if (curpage == 1) {
                    dblist.clear();
                    mPtr.refreshComplete();
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.loadMoreComplete(true);
                showToast("无更多数据");
            } else {
                // Example: a refresh loads page 1 with 10 rows and curpage becomes 2. The next
                // scroll asks for page 2, and if 3 rows come back they are appended and curpage
                // becomes 3. An empty page 3 then shows "无更多数据".
                if (curpage == 1) {
                    dblist.clear();
                    dblist.addAll(((BlackListReturnBean) (baseModel.getData())).getBlack_list());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.loadMoreComplete(false);
                    // The load-more listener is set again after each successful first page; it
                    // calls pullorders with the already advanced curpage.
                    recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            pullorders();
                        }
                    });
                    curpage++;
                } else {
                    dblist.addAll(((BlackListReturnBean) (baseModel.getData())).getBlack_list());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(false);
                    curpage++;
                }
            }
        } else if (curpage == 1) {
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

    @Override
    public void onError(String error) {
        // An error stops both the pull-to-refresh indicator and the load-more state, so the user
        // can pull again to retry.
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(true);

    }

    @Override
    public void onDeleteSuccess(BaseModel baseModel) {
        if (baseModel.getReturn_code() == 0) {
            showToast(baseModel.getReturn_msg());
            for (int i = 0; i < dblist.size(); i++) {
                // Matches the stored id against the blacklist_id returned in the delete reply, so
                // the row is found by id, not by the tapped position.
                if (dblist.get(i).getId() == ((BlackDeleteReturnBean) (baseModel.getData())).getBlacklist_id()) {
                    dblist.remove(i);
                }
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            showToast(baseModel.getReturn_msg());
        }
    }

    @Override
    public void onDeleteError(String error) {
        showToast(error);
    }

}
