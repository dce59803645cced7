/*
 * Shows a paged list of organizations, requested with type "institution" through
 * MyOrganizationPresenter, with pull-to-refresh and load-more. onCreate injects the views;
 * initData then builds the presenter, list and adapter, and initPtr starts the first refresh 100
 * ms later. Both refresh and load-more call getMyOrganizationList, which sends the current page,
 * and the presenter answers through onSuccess or onError. curpage is the shared cursor: a refresh
 * resets it to 1, and each non-empty page advances it, so page 1 replaces dblist and later pages
 * are appended. Tapping a row opens JingDetailHomeActivity with that row's org_id and type.
 */
package com.rennetra.lapple.persimmon.project.msg.myorganization;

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
import com.rennetra.lapple.persimmon.project.msg.myorganization.adapter.MyOrganizationListAdapter;
import com.rennetra.lapple.persimmon.project.msg.myorganization.model.MyOrganizationModel;
import com.rennetra.lapple.persimmon.project.msg.myorganization.presenter.MyOrganizationPresenter;
import com.rennetra.lapple.persimmon.project.msg.myorganization.view.MyOrganizationView;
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
* 我的组织
 * */
public class MyOrganizationActivity extends BaseActivity implements MyOrganizationView, View.OnClickListener{

    /**
     * ViewUtils.inject fills the three fields below from the ids in their annotations; they stay
     * null until onCreate reaches that call.
     */
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.rv_commentlistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_commentlistframelayout)
    private RyFramelayout mPtr;
    /**
     * These are the rows on screen. onSuccess clears or appends to this same list and then
     * notifies the adapter, and row clicks index into it by position.
     */
    private List<MyOrganizationModel.OrganizeListBean> dblist;
    private MyOrganizationListAdapter myOrganizationListAdapter = null;
    private MyOrganizationPresenter myOrganizationPresenter;
    /**
     * One raw map is reused for every request; getMyOrganizationList overwrites its four keys each
     * time, so no values from an older page remain.
     */
    private Map paramsMap;
    /**
     * This is the next page to request, starting at 1. Pull-to-refresh resets it to 1 and each
     * non-empty page increments it; for example, after pages 1 and 2 load, it is 3.
     */
    private int curpage = 1;
    private int page_size= 10;

    /**
     * Order matters: ViewUtils.inject runs after setContentView, so the annotated views can be
     * found, and before initTitle, initData and initPtr, which all use those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_family);
        StatusBarUtil.setStatusBarLayoutStyle(this,true);
        ViewUtils.inject(this);
        initTitle();
        initData();
        initPtr();
    }

    private void initTitle() {
        title.setTitle("通讯录");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
    }

    /**
     * Only the title's left image is wired to this listener, and its id closes the screen; any
     * other id falls through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    private void initData() {
        // The presenter is attached here, before initPtr schedules the first refresh that calls
        // it.
        myOrganizationPresenter = new MyOrganizationPresenter(mContext);
        myOrganizationPresenter.attachView(this);
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        dblist = new ArrayList<MyOrganizationModel.OrganizeListBean>();
        myOrganizationListAdapter = new MyOrganizationListAdapter(mContext,R.layout.activity_my_organization_item,dblist);
        myOrganizationListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes dblist directly, so rows must stay one-to-one with dblist; the
                // tapped organization's id and type go to the detail screen as extras.
                Intent intent = new Intent(mContext, JingDetailHomeActivity.class);
                intent.putExtra("org_id",dblist.get(position).getOrganize().getOrg_id());
                intent.putExtra("org_type",dblist.get(position).getOrganize().getType());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes long presses without doing anything.
                return true;
            }
        });
        // Load-more sends curpage as it stands, which already points past the last page that
        // loaded.
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                getMyOrganizationList();
            }
        });

        recyclerView.setAdapter(myOrganizationListAdapter);
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull resets paging, so the reply is handled as page 1 and replaces the list.
                MyOrganizationActivity.this.curpage = 1;
                getMyOrganizationList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The first load goes through autoRefresh after 100 ms, so it takes the same path as a
        // manual pull, including the reset of curpage.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    /**
     * The access token is read anew on every call, and the page comes from the current curpage.
     */
    private void getMyOrganizationList() {
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("type","institution");
        paramsMap.put("page",curpage);
        paramsMap.put("page_size",page_size);
        myOrganizationPresenter.getMyorganizationList(paramsMap);
    }


    /**
     * Only return codes 0 and 6 are handled; any other code changes nothing, so the refresh and
     * load-more indicators stay as they were.
     */
    @Override
    public void onSuccess(BaseModel data) {
        switch (data.getReturn_code()){
            case 0:
                // For a non-empty page, page 1 replaces dblist and a later page is appended; both
                // paths advance curpage. For example, after page 1 returns 10 rows, curpage
                // becomes 2 and the next load-more asks for page 2.
                if (((MyOrganizationModel)data.getData()).getOrganize_list()!= null && ((MyOrganizationModel)data.getData()).getOrganize_list().size() > 0){
                    if (curpage == 1){
                        dblist.clear();
                        dblist.addAll(((MyOrganizationModel)data.getData()).getOrganize_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        recyclerView.loadMoreComplete(false);
                        // After a refresh, the load-more listener is installed again with the same
                        // body as the one in initData.
                        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                getMyOrganizationList();
                            }
                        });
                        curpage ++;
                    }else {
                        dblist.addAll(((MyOrganizationModel)data.getData()).getOrganize_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);
                        curpage ++;
                    }

                }else {
                    // When page 1 comes back empty, dblist is cleared, so rows from an earlier
                    // load do not stay on screen beside the toast.
                    if (curpage == 1){
                        dblist.clear();
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        recyclerView.setLoadingData(false);
                        recyclerView.loadMoreComplete(true);
                        showToast("暂无数据");
                    }else {
                        // An empty later page leaves dblist and curpage unchanged and ends
                        // load-more with true rather than false.
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(true);
                    }
                }
                break;
            // Code 6 is handled the same way as an empty page: on page 1 the list is cleared and a
            // toast is shown, and otherwise load-more is ended with true.
            case 6:
                if (curpage == 1){
                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.setLoadingData(false);
                    recyclerView.loadMoreComplete(true);
                    showToast("暂无数据");
                }else {
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(true);
                }
                break;
        }
    }

    @Override
    public void onError(String data) {
        // A failed load ends the refresh and load-more states; curpage is kept for the retry.
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(false);
    }

}
