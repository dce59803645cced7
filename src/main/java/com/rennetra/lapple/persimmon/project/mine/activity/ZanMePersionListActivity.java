/*
 * Shows a paged list of the users who liked one activity, whose id arrives as the intent extra
 * "id". onCreate injects the views, then initData builds the presenter, the adapter over dblist
 * and the load-more listener, and initPtr sets up pull-to-refresh and starts the first load.
 * Pull-to-refresh and load-more both end in pullorders, which sends the page request to the
 * presenter. The presenter answers through onSuccess or onError. curpage is state shared by all of
 * these: a refresh sets it to 1, and each page that returns rows moves it on by one.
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
import com.rennetra.lapple.persimmon.bean.activity.ActivityZanListReturnBean;
import com.rennetra.lapple.persimmon.project.mine.adapter.ZanMePersionListAdapter;
import com.rennetra.lapple.persimmon.project.mine.presenter.ZanMePersionListPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.ZanMePersionView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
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
 * 我的  赞了 列表 Activity
 */

public class ZanMePersionListActivity extends BaseActivity implements View.OnClickListener, ZanMePersionView {
    private static final String TAG = BaseActivity.class.getName();
    /**
     * Backing list handed to the adapter as the same instance; onSuccess changes it in place and
     * then notifies the adapter.
     */
    private List<ActivityZanListReturnBean.ZanListBean> dblist;
    private ZanMePersionListAdapter zanmelistAdapter;
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.rv_zanmepersoinlistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_zanmepersoinlistframelayout)
    private RyFramelayout mPtr;
    /**
     * Next page to request. When it is 1, the next successful result replaces the list instead of
     * being appended to it.
     */
    private int curpage = 1;
    /**
     * Number of rows asked for per request, sent as "page_size".
     */
    private int page_size = 2;
    private ZanMePersionListPresenter zanMePersionListPresenter;
    /**
     * Reused for every request; each pullorders call overwrites the same four keys.
     */
    private Map paramsMap;
    /**
     * Filled from the "id" intent extra in initData. It is null if the extra is absent, because
     * getStringExtra returns null in that case.
     */
    private String activity_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject so that the @ViewInject fields can be
        // found. The fields must be injected before initTitle and initData use them. initData must
        // run before initPtr, because the auto refresh calls pullorders, which needs the presenter
        // and paramsMap.
        setContentView(R.layout.activity_zanmepersionlsit);
        ViewUtils.inject(this);
        initTitle();
        initData();
        initPtr();
    }

    private void initTitle() {
        title.setTitle("赞我的人");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        // The right button is hidden, and onClick handles only the left id, so the right click
        // listener set below has no visible effect.
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);

    }

    private void initData() {
        activity_id = getIntent().getStringExtra("id");
        zanMePersionListPresenter = new ZanMePersionListPresenter(mContext);
        // Attaching this activity as the view is what routes the presenter's results back to
        // onSuccess and onError.
        zanMePersionListPresenter.attachView(this);
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        // The adapter gets dblist itself, so later changes to dblist followed by
        // notifyDataSetChanged are what update the rows.
        zanmelistAdapter = new ZanMePersionListAdapter(mContext, R.layout.item_zanmepersion, dblist);
        zanmelistAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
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
                // Load-more asks for whatever curpage currently holds; only onSuccess advances it.
                pullorders();
            }
        });
        recyclerView.setAdapter(zanmelistAdapter);
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //刷新
                curpage = 1;
                // curpage is reset to 1 just before this call, so the reply takes the first-page
                // branch in onSuccess and replaces the list.
                pullorders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the content cannot scroll up any further.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // autoRefresh fires onRefreshBegin, so this posted call performs the screen's first load
        // of page 1, 100 ms after setup.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    private void pullorders() {
        // The token is read again on each request.
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("activity_id", activity_id);
        paramsMap.put("page_size", page_size);
        // The reply comes back asynchronously through onSuccess or onError.
        zanMePersionListPresenter.activityZanList(paramsMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                //返回
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // Return code 0 means rows or an empty list, and 6 means no data. Any other code leaves
        // the list and both loading indicators as they are.
        switch (baseModel.getReturn_code()) {
            case 0: //请求成功

                ActivityZanListReturnBean activityZanListReturnBean = (ActivityZanListReturnBean) baseModel.getData();
                //赞我的人列表
                if (activityZanListReturnBean.getZan_list() != null && activityZanListReturnBean.getZan_list().size() > 0) {
                    // First page: replace the rows, stop the refresh spinner and re-register
                    // load-more. For example, with page_size 2 a refresh that returns 2 rows
                    // leaves dblist at 2 and curpage at 2. The next load-more then requests page
                    // 2, appends its rows and sets curpage to 3.
                    if (curpage == 1) {
                        dblist.clear();
                        dblist.addAll(activityZanListReturnBean.getZan_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        recyclerView.loadMoreComplete(false);
                        // Registers the same load-more behaviour that initData set, which restores
                        // it after a refresh.
                        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                pullorders();
                            }
                        });
                        curpage++;
                    } else {
                        // Later page: append to the rows already shown and advance curpage.
                        dblist.addAll(activityZanListReturnBean.getZan_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);
                        curpage++;
                    }
                } else {
                    // An empty first page clears the old rows and shows a "no data" toast.
                    // loadMoreComplete gets true only when a page returns no rows.
                    if (curpage == 1) {
                        dblist.clear();
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        recyclerView.setLoadingData(false);
                        recyclerView.loadMoreComplete(true);
                        showToast("暂无数据");
                    } else {

                        // An empty later page keeps the rows and does not advance curpage, so the
                        // next load-more asks for the same page again.
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(true);
                    }
                }
                break;
            case 6://数据为空
                // Code 6 is handled exactly like a successful reply that has an empty list.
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
    public void onError(String msg) {
        // Both the refresh and load-more indicators are stopped because either may have started
        // the request. curpage is unchanged, so the retry asks for the same page.
        mPtr.refreshComplete();
        recyclerView.loadMoreComplete(false);
        showToast(msg);
    }
}
