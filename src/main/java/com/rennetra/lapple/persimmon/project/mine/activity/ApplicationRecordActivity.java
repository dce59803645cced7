/*
 * Lists the user's application records in pages of ten, loaded through ApplicationRecordPresenter
 * and shown by ApplicationRecordListAdapter over the shared dblist. Loading is driven by the
 * pull-to-refresh frame: a refresh resets curpage to 1 and requests that page. onSuccess then
 * replaces or extends dblist and moves curpage on to the next page to fetch. An automatic refresh
 * shortly after creation performs the first load, and errors show the message and close the
 * refresh header.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.mine.adapter.ApplicationRecordListAdapter;
import com.rennetra.lapple.persimmon.project.mine.model.ApplicationRecordModel;
import com.rennetra.lapple.persimmon.project.mine.presenter.ApplicationRecordPresenter;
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

public class ApplicationRecordActivity extends BaseActivity implements MineOldManView, View.OnClickListener {

    @ViewInject(R.id.title)
    private TitleBar title;
    /**
     * The activity owns this list and hands it to the adapter; it is changed in place, and the
     * adapter is told through notifyDataSetChanged.
     */
    private List<ApplicationRecordModel.ListBean> dblist;
    private ApplicationRecordListAdapter myFamilyListAdapter = null;
    @ViewInject(R.id.rv_commentlistrecycleview)
    private AutoRecyclerView recyclerView;
    private ApplicationRecordPresenter applicationRecordPresenter;
    private Map paramsMap;
    @ViewInject(R.id.ptr_commentlistframelayout)
    private RyFramelayout mPtr;

    /**
     * Page count from the last response; onSuccess compares curpage + 1 against it to decide
     * whether more pages exist.
     */
    private int total;

    /**
     * One-based page to request next; each refresh resets it to 1, and it goes up by one after a
     * non-empty page that has a successor.
     */
    private int curpage = 1;
    private int page_size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_application_record);
        //状态栏高度
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        // Injection must come before initTitle, initData and initPtr, which all use the injected
        // views.
        ViewUtils.inject(this);
        initTitle();
        initData();
        initPtr();
    }

    private void initTitle() {
        title.setTitle("申请记录");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
    }

    private void initData() {
        applicationRecordPresenter = new ApplicationRecordPresenter(mContext);
        applicationRecordPresenter.attachView(this);
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList();
        myFamilyListAdapter = new ApplicationRecordListAdapter(mContext, R.layout.application_record_item, dblist);
        myFamilyListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return true;
            }
        });
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
            }
        });
        recyclerView.setAdapter(myFamilyListAdapter);
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        // checkCanDoRefresh lets a pull start only when PtrDefaultHandler finds the content can be
        // pulled down, that is, when the list is at its top.
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                curpage = 1;
                getApplicationRecordList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Posted with a 100 ms delay instead of being called directly; autoRefresh shows the
        // header and runs onRefreshBegin, which loads page 1.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);

    }

    /**
     * Fills the shared paramsMap with the token and the current paging values and hands it to the
     * presenter; the reply arrives in onSuccess or onError.
     */
    private void getApplicationRecordList() {
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        applicationRecordPresenter.applicationRecordHttp(paramsMap);
    }

    @Override
    public void onSuccess(BaseModel model) {

        total = ((ApplicationRecordModel) model.getData()).getPage_count();
        // A null or empty list ends load-more, and on page 1 empties dblist.
        if (((ApplicationRecordModel) model.getData()).getList() == null || ((ApplicationRecordModel) model.getData()).getList().size() == 0) {
            if (curpage == 1) {
                dblist.clear();
            }
            recyclerView.loadMoreComplete(true);
        } else {
            // Clearing only on page 1 makes a refresh replace the list, while later pages append
            // to it.
            if (curpage == 1) {
                dblist.clear();
            }
            dblist.addAll(((ApplicationRecordModel) model.getData()).getList());
            // Example with page_count 3: after page 1, 2 <= 3 holds, so curpage becomes 2 and
            // load-more stays open; after page 3, 4 <= 3 fails, so curpage stays 3 and load-more
            // is closed with true.
            if (curpage + 1 <= total) {
                curpage++;
                recyclerView.loadMoreComplete(false);
            } else {
                recyclerView.loadMoreComplete(true);
            }
        }
        ((ApplicationRecordModel) model.getData()).getTotal();
        recyclerView.getAdapter().notifyDataSetChanged();
        // Runs for first and later pages alike, closing the pull header if it is shown.
        mPtr.refreshComplete();
    }

    @Override
    public void onError(String message) {
        showToast(message);
        // Closing the header here keeps the spinner from staying up after a failed request;
        // curpage is left unchanged.
        mPtr.refreshComplete();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button, registered in initTitle, is handled, and it closes the
        // screen.
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }
}
