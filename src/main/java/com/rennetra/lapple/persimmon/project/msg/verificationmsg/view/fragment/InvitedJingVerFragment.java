/*
 * Lists invitation entries page by page for this verification screen, with pull-to-refresh and
 * load-more, and lets the user agree to one. It reuses the layouts from the friend list and
 * follows the same flow: onCreateView injects the views and wires the presenter, adapter and
 * listeners. Each onResume schedules an auto-refresh from page 1, and pullorders sends the token,
 * page and page_size. onSuccess and onError update dblist and curpage. A successful agree reloads
 * this list from page 1 and also refreshes the JiaJingFragment and ZuzhiJingFragment lists through
 * their static instances.
 */
package com.rennetra.lapple.persimmon.project.msg.verificationmsg.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.msg.InviteApplyListBean;
import com.rennetra.lapple.persimmon.bean.msg.MessageOrganizeInviteListModle;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.guide.presenter.InviteMetPresenter;
import com.rennetra.lapple.persimmon.project.guide.view.InviteMeView;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JiaJingFragment;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.ZuzhiJingFragment;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.adapter.InvitedJingVerListAdapter;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.view.VerificationDetailActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.rennetra.lapple.persimmon.weight.recycle.RyFramelayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:被邀请入境的验证消息
 */

public class InvitedJingVerFragment extends BaseFragment implements View.OnClickListener, InviteMeView {

    @ViewInject(R.id.rv_friendslistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_friendslistframelayout)
    private RyFramelayout mPtr;
    private InviteMetPresenter inviteMetPresenter;
    private Map paramsMap;
    /**
     * curpage is the next page to request. It starts at 1, goes back to 1 on a refresh or after a
     * successful agree, and is incremented only when a response carries entries. page_size is
     * always 10.
     */
    private int curpage = 1, page_size = 10;
    /**
     * Both item listeners index dblist by the adapter position, so it must match what the adapter
     * displays.
     */
    private List<InviteApplyListBean> dblist;
    private InvitedJingVerListAdapter invitedJingVerListAdapter;
    private RelativeLayout rlclick;//点击的按钮

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This fragment inflates the same fragment_friendsver layout as the friend list, so the
        // injected ids are shared with that screen.
        View contentView = inflater.inflate(R.layout.fragment_friendsver, container, false);
        ViewUtils.inject(this, contentView);
        // initData runs after injection because it configures the injected recyclerView.
        initData();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh handler is reinstalled and a fresh auto-refresh is scheduled on every
        // resume. Returning from the detail screen therefore reloads from page 1.
        initPtr();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void initData() {
        inviteMetPresenter = new InviteMetPresenter(mContext);
        inviteMetPresenter.attachView(this);
        // The map is shared by list and agree requests. The agree click and pullorders each clear
        // it first.
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        invitedJingVerListAdapter = new InvitedJingVerListAdapter(mContext, R.layout.item_friendslist, dblist);
        invitedJingVerListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //进入验证详情
                startActivity(new Intent(mContext, VerificationDetailActivity.class)
                        .putExtra("from", "invite")//邀请入境
                        .putExtra("data", (Serializable) dblist.get(position)));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long press.
                return true;
            }

        });
        invitedJingVerListAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int position) {//点击同意按钮。请求网络
                rlclick = (RelativeLayout) view;
                // Clearing drops the paging keys left by the last list request. The agree request
                // then carries only the token, id and operation, and its reply comes back in
                // onOperateSuccess or onOperateError.
                paramsMap.clear();
                paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                paramsMap.put("id", dblist.get(position).getId());
                paramsMap.put("operation", "agree");
                inviteMetPresenter.messageOrganizeInviteOperate(paramsMap);

            }
        });
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests curpage, which already points past the last page loaded.
                // After page 1, for example, it asks for page 2.
                pullorders();
            }
        });
        recyclerView.setAdapter(invitedJingVerListAdapter);
    }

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
                // A pull starts a refresh only when the default check allows the content to be
                // pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starting the refresh this way resets curpage to 1 through onRefreshBegin.
                mPtr.autoRefresh();
            }
        }, 100);

    }

    private void pullorders() {
        // Clearing removes the id and operation keys left by an agree click before the paging keys
        // are set.
        paramsMap.clear();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        inviteMetPresenter.messageOrganizeInviteList(paramsMap);
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(BaseModel model) {
        // Code 0 carries a page of entries and code 6 means there is nothing to return. Any other
        // code closes the header and footer and shows the server message.
        switch (model.getReturn_code()) {
            case 0:
                // A null or empty list under code 0 empties dblist on page 1 and closes the
                // header and footer.
                if (((MessageOrganizeInviteListModle) model.getData()).getInvite_apply_list() != null && ((MessageOrganizeInviteListModle) model.getData()).getInvite_apply_list().size() > 0) {
                    // Page 1 replaces the whole list, closes the header and registers a new
                    // load-more listener that calls pullorders. curpage then becomes 2.
                    if (curpage == 1) {
                        dblist.clear();
                        dblist.addAll(((MessageOrganizeInviteListModle) model.getData()).getInvite_apply_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        recyclerView.loadMoreComplete(false);
                        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                pullorders();
                            }
                        });
                        curpage++;
                    } else {
                        // Later pages append to dblist. For example, page 3 with 10 entries grows
                        // the list from 20 to 30 and moves curpage from 3 to 4.
                        dblist.addAll(((MessageOrganizeInviteListModle) model.getData()).getInvite_apply_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);
                        curpage++;
                    }
                } else {
                    if (curpage == 1) {
                        dblist.clear();
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    mPtr.refreshComplete();
                    recyclerView.setLoadingData(false);
                    // Every branch that received no entries passes true to loadMoreComplete. The
                    // branches that added entries pass false.
                    recyclerView.loadMoreComplete(true);
                }
                break;
            case 6:
                // On page 1, code 6 empties the list and shows a toast. On a later page, the
                // loaded entries and curpage are both kept.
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
            default:
                // Any other code reuses onError to reset the header and footer, then shows the
                // server message. curpage is unchanged, so the next load-more retries the same
                // page.
                onError(model.getReturn_msg());
                showToast(model.getReturn_msg());
                break;
        }
    }

    @Override
    public void onError(String msg) {
        // The message argument is not used. curpage is left alone, so a retry requests the page
        // that failed.
        recyclerView.getAdapter().notifyDataSetChanged();
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(false);
    }

    @Override
    public void onOperateSuccess(BaseModel model) {
        if (model.getReturn_code() == 0) {//同意
            // A successful agree reloads this list from page 1 and then asks the two list
            // fragments to refresh.
            curpage = 1;
            pullorders();
            //刷新加入经和组织经的列表。
            JiaJingFragment.getInstance().reflash();
            // Both fragments are reached through static getInstance calls, so they are refreshed
            // even though neither is a tab of this screen.
            ZuzhiJingFragment.getInstance().reflash();
        } else {
            showToast(model.getReturn_msg());
        }
    }

    @Override
    public void onOperateError(String msg) {
        // A failed agree request only shows a toast. The list and curpage are left unchanged.
        showToast(msg);
    }
}
