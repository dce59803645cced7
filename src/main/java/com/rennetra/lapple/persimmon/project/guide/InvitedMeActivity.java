/*
 * Shows a paged list of invitations sent to the user and lets them agree to one. Pull-to-refresh
 * resets curpage to 1 and fetches, and an automatic refresh shortly after creation triggers the
 * first load. Each successful non-empty page either replaces dblist (page 1) or is appended to it,
 * then curpage advances; the first page also installs the load-more listener, which fetches using
 * the current curpage. Agreeing to an item sends its id with operation "agree", and the result is
 * only shown as a toast.
 */
package com.rennetra.lapple.persimmon.project.guide;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.msg.InviteApplyListBean;
import com.rennetra.lapple.persimmon.bean.msg.MessageOrganizeInviteListModle;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.guide.adapter.InvitedmeListAdapter;
import com.rennetra.lapple.persimmon.project.guide.presenter.InviteMetPresenter;
import com.rennetra.lapple.persimmon.project.guide.view.InviteMeView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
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

public class InvitedMeActivity extends BaseActivity implements InviteMeView, View.OnClickListener {
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.rv_invitedmelistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_invitedmelistframelayout)
    private RyFramelayout mPtr;
    InviteMetPresenter inviteMetPresenter;
    private InvitedmeListAdapter invitedmeadapter;
    /**
     * Backing list passed to the adapter. This activity only mutates it in place and then calls
     * notifyDataSetChanged.
     */
    private List<InviteApplyListBean> dblist;
    /**
     * Always the next page to request. It is reset to 1 on refresh and incremented only after a
     * non-empty page arrives.
     */
    private int curpage = 1;//默认起始页面为第1页
    private int page_size = 10;//默认页面条目数为10条
    /**
     * Raw map shared by the list request and the agree request; initData clears it before each
     * list load.
     */
    Map paramsMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitedmelist);
        ViewUtils.inject(this);
        initTitle();
        initView();
        initPtr();
        setListener();
    }

    private void initView() {
        dblist=new ArrayList<>();
        inviteMetPresenter = new InviteMetPresenter(this);
        inviteMetPresenter.attachView(this);
        // Created here so that both initData's clear and the first list load have a map to work
        // with.
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        invitedmeadapter = new InvitedmeListAdapter(mContext, R.layout.item_friendslist, dblist);
        recyclerView.setAdapter(invitedmeadapter);
        invitedmeadapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int position) {//同意
                // A new presenter is built on every tap and replaces the field, so later list
                // loads also go through this latest presenter. position indexes the adapter's
                // current data.
                inviteMetPresenter = new InviteMetPresenter(mContext);
                inviteMetPresenter.attachView(InvitedMeActivity.this);
                paramsMap = new HashMap();
                paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                paramsMap.put("invite_id", invitedmeadapter.getDatas().get(position).getId());
                paramsMap.put("operation", "agree");
                inviteMetPresenter.messageOrganizeInviteOperate(paramsMap);
            }
        });
        recyclerView.setAdapter(invitedmeadapter);
    }

    private void initTitle() {
        title.setTitle("邀请我的");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.mipmap.saoyisao));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    private void initData() {
        // Clearing removes the invite_id and operation keys left over from an agree request.
        paramsMap.clear();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        inviteMetPresenter.messageOrganizeInviteList(paramsMap);

    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            //下拉刷新
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 before fetching makes onSuccess replace the list instead of
                // appending to it.
                curpage = 1;
                initData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is only allowed when the content cannot scroll further up, that is,
                // when it is at the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // The automatic refresh runs 100 ms after setup and goes through onRefreshBegin, so the
        // first page loads by the same path as a manual pull.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        // Only the left title button finishes the screen; the right one is hidden.
        if (v.getId() == R.id.actionbar_layout_left) {
            finish();
        }
    }

    @Override
    public void onSuccess(BaseModel entity) {
        // The server message is shown as a toast on every response, including empty pages.
        showToast(entity.getReturn_msg());
        if (entity.getReturn_code() == 0) {
            // A null or empty list is treated as the end of the data. For example, with page_size
            // 10, a first page of 10 items leaves curpage at 2, a second page of 4 is appended and
            // curpage becomes 3, and an empty third page ends loading.
            if (((MessageOrganizeInviteListModle) entity.getData()).getInvite_apply_list() != null && ((MessageOrganizeInviteListModle) entity.getData()).getInvite_apply_list().size() > 0) {
                if (curpage == 1) {
                    dblist.clear();
                    dblist.addAll(((MessageOrganizeInviteListModle) entity.getData()).getInvite_apply_list());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.loadMoreComplete(false);//加载完成
                    // The listener is reinstalled on every page-1 success, replacing the previous
                    // one; each load-more request uses the curpage value current at that time.
                    recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {

                        @Override
                        public void onLoadMore() {
                            //加载更多
                            initData();
                        }

                    });
                    curpage++;
                } else {
                    dblist.addAll(((MessageOrganizeInviteListModle) entity.getData()).getInvite_apply_list());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(false);//加载完成
                    curpage++;
                }
            } else {
                // An empty first page clears rows from any earlier load so nothing stale stays on
                // screen.
                if (curpage == 1) {
                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                }
                recyclerView.loadMoreComplete(true);
                showToast("无更多数据");
            }


        } else {
            // A non-zero return code ends loading in either case, but only a page-1 failure stops
            // the refresh indicator and shows the empty-state toast.
            if (curpage == 1) {
                recyclerView.getAdapter().notifyDataSetChanged();
                mPtr.refreshComplete();
                recyclerView.setLoadingData(false);
                recyclerView.loadMoreComplete(true);//加载完成
                showToast("暂无数据");

            } else {
                recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.loadMoreComplete(true);//加载完成
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Both the refresh and load-more states are ended, whichever request failed.
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(true);//加载完成

    }

    @Override
    public void onOperateSuccess(BaseModel entity) {
        showToast(entity.getReturn_msg());
        entity.getReturn_code();
    }

    @Override
    public void onOperateError(String msg) {

    }


    private void setListener() {

    }

}
