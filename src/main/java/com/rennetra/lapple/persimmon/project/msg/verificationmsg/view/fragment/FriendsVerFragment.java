/*
 * Lists friend-verification entries page by page, with pull-to-refresh and load-more, and lets the
 * user agree to an entry. onCreateView injects the views, then builds the presenter, the adapter
 * and the item and load-more listeners. Each onResume installs the refresh handler and schedules
 * an auto-refresh; the refresh resets curpage to 1 and calls pullorders. List results return
 * through onSuccess and onError, which fill dblist and advance curpage. The agree request returns
 * through onOperateSuccess and onOperateError, and a success reloads the list from page 1.
 * curpage, dblist and paramsMap are shared by all of these paths.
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
import com.rennetra.lapple.persimmon.bean.msg.FriendsVerListReturnBean;
import com.rennetra.lapple.persimmon.bean.msg.InviteApplyListBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.adapter.FriendsVerListAdapter;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.presenter.FriendsVerPresenter;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.view.FriendsVerView;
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

public class FriendsVerFragment extends BaseFragment implements View.OnClickListener, FriendsVerView {

    @ViewInject(R.id.rv_friendslistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_friendslistframelayout)
    private RyFramelayout mPtr;
    private FriendsVerPresenter friendsVerPresenter;
    private Map paramsMap;
    /**
     * curpage is the next page to request. It starts at 1, goes back to 1 on a refresh or after a
     * successful agree, and is incremented only when a response carries entries. page_size is sent
     * as 10 with every list request.
     */
    private int curpage = 1, page_size = 10;
    /**
     * Both item listeners read entries from dblist by adapter position, so the positions they
     * receive must index this list as it stands.
     */
    private List<InviteApplyListBean> dblist;
    private FriendsVerListAdapter friendslistAdapter;
    private RelativeLayout rlclick;//点击的按钮

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_friendsver, container, false);
        // Injection has to come before initData, because initData configures recyclerView and that
        // field is null until it is injected.
        ViewUtils.inject(this, contentView);
        initData();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is installed and an auto-refresh is scheduled on every resume, not just the
        // first. Coming back to this fragment, for example from the detail screen, reloads the
        // list from page 1.
        initPtr();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void initData() {
        friendsVerPresenter = new FriendsVerPresenter(mContext);
        friendsVerPresenter.attachView(this);
        // The map is shared by list and agree requests. The agree click and pullorders each clear
        // it first.
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        friendslistAdapter = new FriendsVerListAdapter(mContext, R.layout.item_friendslist, dblist);
        friendslistAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //进入验证详情
                startActivity(new Intent(mContext, VerificationDetailActivity.class)
                        .putExtra("from", "friend")
                        .putExtra("data", (Serializable) dblist.get(position)));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long press, so nothing further happens on it.
                return true;
            }

        });
        friendslistAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int position) {//点击同意按钮。请求网络
                rlclick = (RelativeLayout) view;
                // Clearing removes the page and page_size keys left by the last list request, so
                // only the token, id and operation are sent. The reply arrives in onOperateSuccess
                // or onOperateError.
                paramsMap.clear();
                paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                paramsMap.put("id", dblist.get(position).getId());
                paramsMap.put("operation", "agree");
                friendsVerPresenter.operatefriend(paramsMap);

            }
        });
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for curpage, which already points past the last loaded page. For
                // example, after page 1 loads, curpage is 2 and this requests page 2.
                pullorders();
            }
        });
        recyclerView.setAdapter(friendslistAdapter);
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
        // The auto-refresh is posted with a 100 ms delay rather than called directly from
        // onResume.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);

    }

    private void pullorders() {
        // Clearing drops the id and operation keys left by an agree click before the paging keys
        // are set.
        paramsMap.clear();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        friendsVerPresenter.getFriendsVerList(paramsMap);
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
        // code closes the refresh header and shows the server message.
        switch (model.getReturn_code()) {
            case 0:
                // A null or empty list under code 0 leaves dblist and curpage untouched and only
                // closes the header.
                if (((FriendsVerListReturnBean) model.getData()).getInvite_apply_list() != null && ((FriendsVerListReturnBean) model.getData()).getInvite_apply_list().size() > 0) {
                    // Page 1 replaces the whole list and closes the pull header. It also registers
                    // a fresh load-more listener that calls pullorders, just as initData does.
                    // curpage then becomes 2.
                    if (curpage == 1) {
                        dblist.clear();
                        dblist.addAll(((FriendsVerListReturnBean) model.getData()).getInvite_apply_list());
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
                        // Later pages append without touching the header. For example, page 2 with
                        // 10 entries grows dblist from 10 to 20 and moves curpage from 2 to 3.
                        dblist.addAll(((FriendsVerListReturnBean) model.getData()).getInvite_apply_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);
                        curpage++;
                    }
                } else {
                    mPtr.refreshComplete();
                    recyclerView.setLoadingData(false);
                    // true is passed to loadMoreComplete in every branch where the response
                    // carried no entries. Branches that received entries, and failures, pass
                    // false.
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
                // curpage is not changed here, so the next load-more asks for the same page again.
                mPtr.refreshComplete();
                recyclerView.setLoadingData(false);
                recyclerView.loadMoreComplete(false);
                showToast(model.getReturn_msg());
                break;
        }
    }

    @Override
    public void onError(String msg) {
        // The message is ignored; only the header and footer are reset. curpage stays as it was,
        // so a retry requests the same page.
        recyclerView.getAdapter().notifyDataSetChanged();
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(false);
    }

    @Override
    public void onOperateSuccess(BaseModel model) {
        // After a successful agree the list is reloaded from page 1, which replaces dblist with
        // the server's current entries.
        if (model.getReturn_code() == 0) {//同意
            curpage = 1;
            pullorders();
        } else {
            showToast(model.getReturn_msg());
        }
    }

    @Override
    public void onOperateError(String msg) {
        // Failures of the agree request only show a toast. The list and curpage are left as they
        // were.
        showToast(msg);
    }
}
