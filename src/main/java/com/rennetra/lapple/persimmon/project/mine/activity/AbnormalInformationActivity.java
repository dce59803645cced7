/*
 * Shows a paged list of abnormal-information entries for the elder whose id comes in the intent,
 * with pull-to-refresh loading page 1 and load-more loading later pages. Both gestures call
 * getAbnormalInfomationList, which sends the current page to the presenter, and the presenter
 * answers through onSuccess or onError. curpage is shared state: a refresh resets it to 1, and
 * onSuccess advances it only when page_count shows another page. The adapter shares dblist, so
 * onSuccess edits that list and then notifies the adapter.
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
import com.rennetra.lapple.persimmon.project.mine.adapter.AbnormalInfomationListAdapter;
import com.rennetra.lapple.persimmon.project.mine.model.AbnormalInfomationModel;
import com.rennetra.lapple.persimmon.project.mine.presenter.AbnormalInfomationPresenter;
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

public class AbnormalInformationActivity extends BaseActivity implements MineOldManView, View.OnClickListener {

    @ViewInject(R.id.title)
    private TitleBar title;
    private Map paramsMap;
    private String elder_id;

    @ViewInject(R.id.rv_commentlistrecycleview)
    private AutoRecyclerView recyclerView;
    private List<AbnormalInfomationModel.ListBean> dblist;
    private AbnormalInfomationListAdapter abnormalInfomationListAdapter = null;
    private int curpage = 1;
    private int page_size = 10;
    @ViewInject(R.id.ptr_commentlistframelayout)
    private RyFramelayout mPtr;
    private AbnormalInfomationPresenter abnormalInfomationPresenter;
    private int total;

    /**
     * Layout, view injection and the status bar come first, and initData must run before initPtr
     * because the delayed auto refresh needs the presenter and adapter that initData creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_application_record);
        ViewUtils.inject(this);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);//设置状态栏纯色
        //初始化标题
        initTitle();
        //初始化数据
        initData();

        //下拉刷新初始化
        initPtr();
    }

    private void initTitle() {
        title.setTitle("异常信息");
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

    /**
     * Creates the presenter, attaches this activity as the target of its callbacks, and binds the
     * adapter to dblist. The item click does nothing, and the long click returns true so it is
     * consumed.
     */
    private void initData() {
        elder_id = getIntent().getStringExtra("elder_id");
        abnormalInfomationPresenter = new AbnormalInfomationPresenter(mContext);
        abnormalInfomationPresenter.attachView(this);

        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList();
        abnormalInfomationListAdapter = new AbnormalInfomationListAdapter(mContext, R.layout.act_abnormal_information_item, dblist);
        abnormalInfomationListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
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
                // curpage stays 1 until page 1 has loaded and page_count shows a second page, so
                // load-more fetches nothing before then; with a page_count of 1 it never fetches.
                if (curpage != 1) {
                    getAbnormalInfomationList();
                }
            }
        });
        recyclerView.setAdapter(abnormalInfomationListAdapter);
    }

    private void initPtr() {
        //处理下拉刷新
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Going back to 1 makes onSuccess clear dblist before adding, so a refresh
                // replaces the rows instead of appending to them.
                curpage = 1;
                getAbnormalInfomationList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        //给下拉刷新View设置自动下拉刷新时间
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                // autoRefresh goes through onRefreshBegin, so the first page loads about 100 ms
                // after creation without a pull.
                mPtr.autoRefresh();
            }
        }, 100);
    }

    /**
     * One paramsMap serves every request, and each call overwrites the same four keys, taking page
     * from curpage at the time of the call.
     */
    private void getAbnormalInfomationList() {
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("elder_id", elder_id);
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        abnormalInfomationPresenter.getAbnormalInfomationList(paramsMap);
    }

    @Override
    public void onSuccess(BaseModel model) {
        // page_count counts pages, not rows, and it caps how far curpage may advance.
        total = ((AbnormalInfomationModel) model.getData()).getPage_count();
        // A null or empty list ends load-more, and on page 1 empties dblist.
        if ((((AbnormalInfomationModel) model.getData()).getList()) != null && (((AbnormalInfomationModel) model.getData()).getList()).size()!=0){
            if (curpage == 1) {
                dblist.clear();
            }
            dblist.addAll(((AbnormalInfomationModel) model.getData()).getList());
            // With a page_count of 3, loading page 1 moves curpage to 2 and keeps load-more open;
            // loading page 3 finds 4 > 3, keeps curpage at 3 and tells the list there is nothing
            // more.
            if (curpage + 1 <= total) {
                ++curpage;
                recyclerView.loadMoreComplete(false);
            } else {
                recyclerView.loadMoreComplete(true);
            }
        }else {
            if (curpage == 1) {
                dblist.clear();
            }
            recyclerView.loadMoreComplete(true);
        }

        int total = ((AbnormalInfomationModel) model.getData()).getTotal();
        recyclerView.getAdapter().notifyDataSetChanged();
        // This runs on every success, so the refresh header is released whether or not any rows
        // arrived.
        mPtr.refreshComplete();
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
        // curpage is left unchanged on failure, so the next load-more asks for the same page
        // again.
        mPtr.refreshComplete();
    }
}
