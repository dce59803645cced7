/*
 * Shows the user's family organizations as a paged list with pull-to-refresh and load-more.
 * Pull-to-refresh resets curpage to 1, while load-more keeps it; both build the same request map
 * and hand it to MyFamilyPresenter, which calls back onSuccess or onError. onSuccess replaces the
 * list on page 1, appends on later pages and advances curpage after each non-empty page. Loading
 * ends when a page comes back empty or with return code 6. Tapping a row opens the organization's
 * detail screen.
 */
package com.rennetra.lapple.persimmon.project.msg.myfamily;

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
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingDetailHomeActivity;
import com.rennetra.lapple.persimmon.project.msg.myfamily.adapter.MyFamilyListAdapter;
import com.rennetra.lapple.persimmon.project.msg.myfamily.model.MyFamilyModel;
import com.rennetra.lapple.persimmon.project.msg.myfamily.presenter.MyFamilyPresenter;
import com.rennetra.lapple.persimmon.project.msg.myfamily.view.MyFamilyView;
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
 * Implements MyFamilyView to receive presenter results, and OnClickListener for the title bar's
 * left button.
 */
public class MyFamilyActivity extends BaseActivity implements MyFamilyView, View.OnClickListener {
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.rv_commentlistrecycleview)
    private AutoRecyclerView recyclerView;
    private MyFamilyListAdapter myFamilyListAdapter = null;
    private MyFamilyPresenter myFamilyPresenter;
    /**
     * Reused for every request; each call overwrites the same four keys.
     */
    private Map paramsMap;
    /**
     * Backing list shared with the adapter, so changes made here show after notifyDataSetChanged.
     */
    private List<MyFamilyModel.OrganizeListBean> dblist;
    /**
     * Next page to request, starting at 1; it is raised only after a non-empty page succeeds.
     */
    private int curpage = 1;
    /**
     * Items per page, sent as page_size. A page that returns fewer items than this is not treated
     * as the last one; only an empty page is.
     */
    private int page_size = 10;

    @ViewInject(R.id.ptr_commentlistframelayout)
    private RyFramelayout mPtr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_family);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        // Injection must run before initTitle and initData, which use the injected title,
        // recyclerView and mPtr fields.
        ViewUtils.inject(this);
        initTitle();
        initData();
        initPtr();
    }

    /**
     * 初始化自定义顶部栏
     */
    private void initTitle() {
        title.setTitle("通讯录");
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
            case R.id.actionbar_layout_right:
                break;
        }
    }

    private void initData() {
        // The presenter is created and attached before any request, since the first load is
        // started later by initPtr.
        myFamilyPresenter = new MyFamilyPresenter(mContext);
        myFamilyPresenter.attachView(this);
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);//使RecyclerView保持固定的大小
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        myFamilyListAdapter = new MyFamilyListAdapter(mContext, R.layout.activity_my_family_item, dblist);
        myFamilyListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, JingDetailHomeActivity.class);
                // position indexes dblist directly, so the list must match what the adapter last
                // displayed.
                intent.putExtra("org_id", dblist.get(position).getOrganize().getOrg_id());
                intent.putExtra("org_type", dblist.get(position).getOrganize().getType());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes long presses without any action.
                return true;
            }
        });

        // Load-more keeps the current curpage, which already points at the next unloaded page.
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                getMyFamilyList();
            }
        });

        recyclerView.setAdapter(myFamilyListAdapter);
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from page 1, so its response replaces the list instead
                // of appending to it.
                curpage = 1;
                getMyFamilyList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Starts the first refresh 100 ms after setup; this runs onRefreshBegin and loads page 1
        // with the refresh header shown.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    private void getMyFamilyList() {
        // The token is read again at each request rather than kept from an earlier one.
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("type", "family");
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        myFamilyPresenter.getMyFamilyList(paramsMap);
    }

    @Override
    public void onSuccess(BaseModel model) {
        // Only return codes 0 and 6 are handled; any other code leaves the list, curpage and
        // loading indicators as they are.
        switch (model.getReturn_code()) {
            case 0:
                // A null or empty list leaves curpage unchanged and empties dblist on page 1.
                // loadMoreComplete(true) then stops further load-more.
                if (((MyFamilyModel) model.getData()).getOrganize_list() == null || ((MyFamilyModel) model.getData()).getOrganize_list().size() <= 0) {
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
                    // Page 1 replaces the contents, so a refresh after scrolling through several
                    // pages drops the older ones.
                    if (curpage == 1) {
                        dblist.clear();
                        dblist.addAll(((MyFamilyModel) model.getData()).getOrganize_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        recyclerView.loadMoreComplete(false);
                        // The load-more listener is set again after a successful first page, the
                        // same one that initData installed.
                        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                getMyFamilyList();
                            }
                        });
                        // Example: page 1 with 10 items sets curpage to 2, so the next load-more
                        // sends page 2.
                        curpage++;
                    } else {
                        // Later pages are appended in request order.
                        dblist.addAll(((MyFamilyModel) model.getData()).getOrganize_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);
                        curpage++;
                    }
                }
                break;
            // Code 6 is treated like an empty page: on page 1 it clears the list and shows the
            // no-data toast, and on later pages it just stops load-more.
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
        // A failed load ends the refresh and load-more states; curpage is kept for the retry.
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(false);
    }
}
