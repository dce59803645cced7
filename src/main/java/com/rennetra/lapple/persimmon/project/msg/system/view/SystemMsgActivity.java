/*
 * Shows a paged list of system messages with pull-to-refresh and load-more. A pull refresh, also
 * started automatically 100 ms after setup, sets the page back to 1 and calls pullorders. Reaching
 * the end of the list calls pullorders for the current page. pullorders sends the token, page and
 * page size through SystemPresenter, and onSuccess or onError then update the shared list, the
 * adapter and the refresh and load-more state. Tapping a row opens SystemMsgDetailActivity with
 * that message's id, title, content and creation time as extras.
 */
package com.rennetra.lapple.persimmon.project.msg.system.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.msg.SystemMsgReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.msg.system.adapter.SystemListAdapter;
import com.rennetra.lapple.persimmon.project.msg.system.presenter.SystemPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.rennetra.lapple.persimmon.weight.recycle.RyFramelayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMsgActivity extends BaseActivity implements View.OnClickListener, SystemView {

    private static final String TAG = "VerificationMsgActivity";
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.ptr_systemlistframelayout)
    private RyFramelayout mPtr;
    @ViewInject(R.id.rv_systemlistrecycleview)
    private AutoRecyclerView recyclerView;
    /**
     * One map reused for every request; each call to pullorders overwrites its three keys before
     * sending.
     */
    private Map paramsMap;
    SystemPresenter systemPresenter;
    SystemListAdapter systemListAdapter;

    /**
     * The same list object is given to the adapter, so changing it here and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<SystemMsgReturnBean.SystemMessageListBean> dblist;
    /**
     * Next page to request. A pull refresh resets it to 1, and it only goes up after a non-empty
     * page arrives.
     */
    private int curpage = 1;
    private int page_size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemmsg);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        // Must run after setContentView and before initTitle, which uses the injected title view.
        ViewUtils.inject(this);
        initTitle();

        initView();

        // Must come before initPtr, because the automatic refresh calls pullorders, which needs
        // the presenter and paramsMap created here.
        initData();
        initPtr();
        setlistener();
    }

    private void initView() {

    }


    private void initTitle() {
        title.setTitle("系统消息");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        // A tap on the right text reaches onClick, but no case there handles it.
        title.setRightText("添加");
        title.setRightVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    private void setlistener() {

    }

    private void initData() {


        systemPresenter = new SystemPresenter(mContext);
        systemPresenter.attachView(this);
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        systemListAdapter = new SystemListAdapter(mContext, R.layout.item_systemlist, dblist);
        systemListAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View v, int position) {
                // Both id and create_time are sent as strings; the detail screen reads them with
                // getStringExtra under these same keys.
                startActivity(new Intent(mContext, SystemMsgDetailActivity.class).putExtra("id", dblist.get(position).getSys_msg_id() + "")
                        .putExtra("title", dblist.get(position).getTitle()).putExtra("content", dblist.get(position).getContent())
                        .putExtra("create_time", dblist.get(position).getCreate_datetime() + ""));
            }
        });
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                pullorders();
            }
        });
        recyclerView.setAdapter(systemListAdapter);
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {    //下拉刷新
                curpage = 1;
                pullorders();
            }
        });
        // The first load starts here: autoRefresh runs onRefreshBegin, which requests page 1.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    private void pullorders() {
        // The token is read again for every request.
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        systemPresenter.getSystemMsgList(paramsMap);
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
    public void onSuccess(BaseModel myResponse) {
        // With code 0, a null or empty list ends load-more and shows a toast, and curpage stays
        // the same. On page 1 it also empties the list and closes the refresh header.
        if (myResponse.getReturn_code() == 0) {
            // Trace: refresh sets curpage to 1 and 10 items arrive, so the list is replaced and
            // curpage becomes 2. A load-more then sends page 2 and 4 items are appended, so
            // curpage becomes 3. An empty page 3 ends load-more and curpage stays at 3.
            if (((SystemMsgReturnBean) myResponse.getData()).getSystem_message_list() == null || ((SystemMsgReturnBean) myResponse.getData()).getSystem_message_list().size() <= 0) {
                if (curpage == 1) {
                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                }
                recyclerView.loadMoreComplete(true);
                showToast("无更多数据");
            } else {
                if (curpage == 1) {
                    dblist.clear();
                    dblist.addAll((((SystemMsgReturnBean) myResponse.getData()).getSystem_message_list()));
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.loadMoreComplete(false);
                    // Installs a load-more listener that does the same thing as the one set in
                    // initData.
                    recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            pullorders();
                        }

                    });
                    curpage++;
                } else {
                    dblist.addAll((((SystemMsgReturnBean) myResponse.getData()).getSystem_message_list()));
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(false);
                    curpage++;
                }
            }
        } else {
            // A non-zero return code leaves dblist as it was. On page 1 it closes the refresh
            // header, stops loading and shows a toast.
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
    public void onError(String info) {
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(true);
    }


}
