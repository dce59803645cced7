/*
 * Lists an elder's capacity assessment reports page by page, with pull-to-refresh and load-more,
 * and opens the detail screen for a tapped row. initData reads elder_id, attaches this activity to
 * CapacityStatusPresenter and builds the adapter over dblist, and initPtr then schedules an
 * automatic refresh. A refresh and a load-more both go through getAbnormalInfomationList, which
 * requests page curpage; the presenter replies through onSuccess or onError. curpage, total and
 * dblist form the shared paging state: onSuccess appends rows and advances curpage while further
 * pages remain.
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
import com.rennetra.lapple.persimmon.project.mine.adapter.OldManCapacityListAdapter;
import com.rennetra.lapple.persimmon.project.mine.model.OldManCapacityStatusModel;
import com.rennetra.lapple.persimmon.project.mine.presenter.CapacityStatusPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.MineOldManView;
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
 * 老人能力评估列表
 */
public class OldManCapacityStatusActivity extends BaseActivity implements MineOldManView, View.OnClickListener {
    private String elder_id;
    private OldManCapacityListAdapter oldManCapacityListAdapter = null;

    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.rv_commentlistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_commentlistframelayout)
    private RyFramelayout mPtr;
    private List<OldManCapacityStatusModel.ListBean> dblist;
    private Map paramsMap;

    /**
     * Number of pages reported by the server, taken from getPage_count rather than a row count.
     */
    private int total;
    /**
     * Page to request next, starting at 1; onSuccess raises it only while more pages remain.
     */
    private int curpage = 1;
    private int page_size = 10;
    private CapacityStatusPresenter capacityStatusPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_capacity_status);
        ViewUtils.inject(this);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        initTitle();
        initData();
        initPtr();
    }

    private void initTitle() {
        title.setTitle("能力评估报告");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        elder_id = intent.getStringExtra("elder_id");
        capacityStatusPresenter = new CapacityStatusPresenter(mContext);
        capacityStatusPresenter.attachView(this);
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        dblist = new ArrayList<>();
        oldManCapacityListAdapter = new OldManCapacityListAdapter(mContext, R.layout.act_capacity_status_item, dblist);
        oldManCapacityListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(OldManCapacityStatusActivity.this, OldManCapacityDetailActivity.class);
                // The row's id is passed to OldManCapacityDetailActivity as a string, which that
                // screen reads with getStringExtra.
                intent.putExtra("id", "" + dblist.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true marks long presses as handled; no other action is taken.
                return true;
            }
        });
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                // While curpage is 1, no reply has yet opened a next page, so load-more is ignored
                // and page 1 comes only from a refresh.
                if (curpage != 1) {
                    getAbnormalInfomationList();
                }
            }
        });
        recyclerView.setAdapter(oldManCapacityListAdapter);

    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts at page 1. The old rows are cleared when that page
                // returns.
                curpage = 1;
                getAbnormalInfomationList();
            }
        });
        // The automatic refresh runs 100 ms after setup and goes through onRefreshBegin, so page 1
        // loads without a pull.
        mPtr.postDelayed(new Runnable() {

            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);

    }

    private void getAbnormalInfomationList() {
        // paramsMap is reused, so each request overwrites the same four keys; page carries curpage
        // as it stands at the moment of the call.
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("elder_id", elder_id);
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        capacityStatusPresenter.getCapacityStatusList(paramsMap);
    }

    @Override
    public void onError(String errormsg) {
        // curpage is left unchanged, so a later load-more asks for the same page again;
        // refreshComplete hides the pull header.
        showToast(errormsg);
        mPtr.refreshComplete();
    }

    @Override
    public void onSuccess(BaseModel model) {
        total = ((OldManCapacityStatusModel) model.getData()).getPage_count();
        // A null or empty list ends load-more, and on page 1 it also empties dblist.
        if (((OldManCapacityStatusModel) model.getData()).getList() == null || ((OldManCapacityStatusModel) model.getData()).getList().size() == 0) {
            if (curpage == 1) {
                dblist.clear();
            }
            //--------结束加载更多------------------
            recyclerView.loadMoreComplete(true);
        } else {
            if (curpage == 1) {
                dblist.clear();
            }
            dblist.addAll(((OldManCapacityStatusModel) model.getData()).getList());
            // curpage advances only while a further page exists. With total 3, page 1 returns rows
            // and 2 <= 3 holds, so curpage becomes 2 and load-more stays on. Page 2 moves curpage
            // to 3. After page 3, 4 <= 3 fails, so curpage stays 3 and load-more ends.
            if (curpage + 1 <= total) {
                curpage++;
                recyclerView.loadMoreComplete(false);
            } else {
                recyclerView.loadMoreComplete(true);
            }
        }
        ((OldManCapacityStatusModel) model.getData()).getTotal();
        // Redraws the rows after dblist changes, then closes the refresh header whether this reply
        // came from a refresh or a load-more.
        recyclerView.getAdapter().notifyDataSetChanged();
        mPtr.refreshComplete();
    }
}
