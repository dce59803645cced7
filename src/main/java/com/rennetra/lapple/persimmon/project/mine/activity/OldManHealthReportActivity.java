/*
 * Shows a paged, pull-to-refresh list of health reports for one elder, whose id comes from the
 * launching intent, and opens a detail screen when a row is tapped. onCreate sets up the title
 * bar, then the presenter, adapter and load-more listener, then the pull-to-refresh handler, which
 * starts the first load through an automatic refresh 100 ms later. Each request reuses one
 * parameter map carrying the current page. onSuccess replaces the rows on page 1 or appends them
 * on later pages, advances curpage while pages remain, and tells the recycler whether load-more is
 * finished. dblist is the same list the adapter renders, so it is changed in place and followed by
 * a notify.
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
import com.rennetra.lapple.persimmon.project.mine.adapter.OldManHealthListAdapter;
import com.rennetra.lapple.persimmon.project.mine.model.OldManHealthReportModel;
import com.rennetra.lapple.persimmon.project.mine.presenter.OldManHealthReportPresenter;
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

public class OldManHealthReportActivity extends BaseActivity implements MineOldManView, View.OnClickListener {

    private OldManHealthReportPresenter oldManHealthReportPresenter;

    /**
     * Reused for every request; all four keys are overwritten on each call, so no value from an
     * earlier page is left behind.
     */
    private Map paramsMap;
    private String elder_id;
    /**
     * The adapter is built on this exact list, so it must be cleared and filled in place, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<OldManHealthReportModel.ListBean> dblist;
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.rv_commentlistrecycleview)
    private AutoRecyclerView recyclerView;
    private OldManHealthListAdapter oldManHealthListAdapter = null;
    @ViewInject(R.id.ptr_commentlistframelayout)
    private RyFramelayout mPtr;
    /**
     * The 1-based page sent with the next request. Pull-to-refresh resets it to 1, and onSuccess
     * raises it only after a non-empty page when more pages remain.
     */
    private int curpage = 1;

    private int page_size = 10;
    /**
     * The page count reported by the last successful response; onSuccess compares it with curpage
     * to decide whether load-more can continue.
     */
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_old_man_health_report);
        // Injection has to come before initTitle, initData and initPtr, because they use the
        // injected views.
        ViewUtils.inject(this);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        initTitle();
        // initData must run before initPtr, because the refresh callback uses the presenter and
        // map that initData creates.
        initData();
        initPtr();
    }


    private void initTitle() {
        title.setTitle("健康报告");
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
            default:
                break;
        }
    }

    private void initData() {
        elder_id = getIntent().getStringExtra("elder_id");
        oldManHealthReportPresenter = new OldManHealthReportPresenter(mContext);
        oldManHealthReportPresenter.attachView(this);
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList();
        oldManHealthListAdapter = new OldManHealthListAdapter(mContext, R.layout.old_man_health_report_item, dblist);
        oldManHealthListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent mIntent = new Intent(OldManHealthReportActivity.this, OldManHealthReportDetailActivity.class);
                // position indexes dblist directly, since the adapter renders that same list. The
                // id is sent as a String because the detail screen reads it with getStringExtra.
                mIntent.putExtra("id",  "" + dblist.get(position).getId());
                startActivity(mIntent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes long clicks without doing anything.
                return true;
            }
        });
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                // While curpage is 1, load-more sends nothing, so page 1 is fetched only by
                // pull-to-refresh. Once a page loads and more remain, curpage is at least 2.
                if (curpage != 1) {
                    getOldManHealthReportList();
                }
            }
        });
        recyclerView.setAdapter(oldManHealthListAdapter);
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes onSuccess clear dblist before adding, so a refresh
                // replaces the rows instead of appending to them.
                curpage = 1;
                getOldManHealthReportList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The first load comes from a delayed automatic refresh, which shows the header and goes
        // through onRefreshBegin like a manual pull.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    private void getOldManHealthReportList() {
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("elder_id", elder_id);
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        oldManHealthReportPresenter.getOldManHealthReportList(paramsMap);
    }

    @Override
    public void onSuccess(BaseModel model) {
        total = ((OldManHealthReportModel) model.getData()).getPage_count();
        if (((OldManHealthReportModel) model.getData()).getList() != null && ((OldManHealthReportModel) model.getData()).getList().size() != 0) {
            if (curpage == 1) {
                dblist.clear();
            }
            dblist.addAll(((OldManHealthReportModel) model.getData()).getList());
            // Example: with total 3, a successful page 2 gives 3 <= 3, so curpage becomes 3 and
            // load-more stays open. After page 3, 4 > 3, so load-more is closed and curpage stays
            // 3.
            if (curpage + 1 <= total) {
                curpage++;
                recyclerView.loadMoreComplete(false);
            } else {
                recyclerView.loadMoreComplete(true);
            }
        } else {
            // A null or empty page ends load-more and leaves curpage unchanged; on page 1 it
            // empties dblist.
            if (curpage == 1) {
                dblist.clear();
            }
            recyclerView.loadMoreComplete(true);
        }
        ((OldManHealthReportModel) model.getData()).getTotal();
        recyclerView.getAdapter().notifyDataSetChanged();
        // The refresh header is closed on both success and error.
        mPtr.refreshComplete();
    }

    @Override
    public void onError(String error) {
        // curpage and dblist stay unchanged, so the next pull or load-more asks for the same page
        // again.
        showToast(error);
        mPtr.refreshComplete();
    }
}
