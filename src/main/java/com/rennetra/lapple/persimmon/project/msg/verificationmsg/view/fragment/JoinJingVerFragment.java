/*
 * Shows a paged list of join requests in a pull-to-refresh list and lets the user approve one by
 * typing a role into a popup. Each resume registers the refresh handler and fires an automatic
 * refresh after 100 ms. The refresh resets curpage to 1 and calls pullorders, and scrolling to the
 * end calls pullorders with the current page. The presenter answers list requests through
 * onSuccess or onError, and approve requests through onOperateSuccess or onOperateError. The
 * fields curpage, dblist and paramsMap are shared by all these paths, so the request and callback
 * code must agree on them.
 */
package com.rennetra.lapple.persimmon.project.msg.verificationmsg.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.msg.InviteApplyListBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeInviteApplyListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.adapter.JoinJingVerListAdapter;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.presenter.JoinJingVerPresenter;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.view.JoinJingVerView;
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
 * Acts as the presenter's view: the presenter calls back into onSuccess, onError, onOperateSuccess
 * and onOperateError declared here.
 */
public class JoinJingVerFragment extends BaseFragment implements View.OnClickListener, JoinJingVerView {


    /**
     * Filled by ViewUtils.inject in onCreateView, so it is null before that call.
     */
    @ViewInject(R.id.ptr_friendslistframelayout)
    private RyFramelayout mPtr;
    @ViewInject(R.id.rv_friendslistrecycleview)
    private AutoRecyclerView recyclerView;

    private View view;
    /**
     * The same list instance is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged is how rows change. Click positions from the adapter index into it.
     */
    private List<InviteApplyListBean> dblist;
    private JoinJingVerListAdapter joinJingVerListAdapter;
    private JoinJingVerPresenter joinJingVerPresenter;
    /**
     * A raw map reused by both the list request and the approve request. Each sender clears it
     * first.
     */
    private Map paramsMap;

    /**
     * Rebuilt by remarkInit on every item-button click. The views below belong to the latest
     * popup.
     */
    private PopupWindow addrolepop;
    private RelativeLayout ll_addrolepopup, rlclick;
    private WindowManager.LayoutParams wl;
    /**
     * The next page number to request. Example: a refresh asks for page 1; ten items arrive and
     * curpage becomes 2; the next scroll to the end asks for page 2.
     */
    private int curpage = 1;
    private int page_size = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_friendsver, container, false);
        // Injection must run before initData, which uses recyclerView at once.
        ViewUtils.inject(this, view);
        initData();


        return view;
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the detail screen reloads the list from page
        // 1.
        initPtr();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    private void initData() {
        joinJingVerPresenter = new JoinJingVerPresenter(mContext);
        joinJingVerPresenter.attachView(this);
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        joinJingVerListAdapter = new JoinJingVerListAdapter(mContext, R.layout.item_friendslist, dblist);
        SetListener();
        // Load more sends whatever curpage holds; onSuccess has already advanced it past the last
        // page received.
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {

                pullorders();
            }
        });

        recyclerView.setAdapter(joinJingVerListAdapter);


    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Setting page 1 makes onSuccess replace the list instead of appending to it.
                curpage = 1;
                pullorders();
            }
        });
        // The 100 ms delay posts the auto refresh after the current frame. That refresh goes
        // through onRefreshBegin.
        mPtr.postDelayed(new Runnable() {

            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    private void SetListener() {

        joinJingVerListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail screen with the tapped request attached and a "from" value of
                // "join".
                startActivity(new Intent(mContext, VerificationDetailActivity.class).putExtra("from", "join").putExtra("data", ((Serializable) dblist.get(position))));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long press so nothing else reacts to it.
                return true;
            }
        });

        joinJingVerListAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemBtnClick(View v, final int position) {
                rlclick = ((RelativeLayout) v);
                // Must run first: it creates addrolepop and ll_addrolepopup, which the following
                // lines use.
                remarkInit(position);
                wl = getActivity().getWindow().getAttributes();
                // Dims the host window to half opacity while the popup is open. Every way of
                // closing the popup sets alpha back to 1.0.
                wl.alpha = 0.5f;
                getActivity().getWindow().setAttributes(wl);
                addrolepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                addrolepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//自动调整窗口大小
                ll_addrolepopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                // Shown centred over the fragment's root view with no offset.
                addrolepop.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        });


    }

    /**
     * The request uses curpage as it stands at call time. paramsMap is shared with the agree
     * request, so it is cleared before the three keys are set.
     */
    private void pullorders() {
        paramsMap.clear();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        joinJingVerPresenter.getjoinjingList(paramsMap);


    }

    @Override
    public void onClick(View view) {

    }


    /**
     * 设置输入窗口
     */
    private void remarkInit(final int position) {
        // The position is captured as final, so the submit button later approves the row that was
        // tapped, even if dblist changes in between.
        addrolepop = new PopupWindow(mContext);
        final View view = getLayoutInflater().inflate(R.layout.popwindow_addrole, null);
        ll_addrolepopup = view.findViewById(R.id.ll_parents);
        ImageView backButton = view.findViewById(R.id.iv_back);
        TextView titleText = view.findViewById(R.id.tv_title);
        final EditText et_mechanismname = view.findViewById(R.id.et_mechanismname);
        Button button = view.findViewById(R.id.bt_join);
        titleText.setText("设置角色");
        button.setText("提交");
        et_mechanismname.setHint("请输入该用户在境中的角色");
        backButton.setOnClickListener(new View.OnClickListener() {
            private WindowManager.LayoutParams wl;

            @Override
            public void onClick(View v) {
                wl = getActivity().getWindow().getAttributes();
                wl.alpha = 1.0f;
                getActivity().getWindow().setAttributes(wl);
                ll_addrolepopup.clearAnimation();
                addrolepop.dismiss();


            }
        });

        // A full-screen, focusable popup lets the EditText take keyboard input. Outside touches
        // can dismiss it.
        addrolepop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        addrolepop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        addrolepop.setBackgroundDrawable(null);
        addrolepop.setFocusable(true);
        addrolepop.setOutsideTouchable(true);
        addrolepop.setContentView(view);
        // Restores full opacity on any dismissal, including the back key and outside touches,
        // which have no click handler of their own.
        addrolepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wl = getActivity().getWindow().getAttributes();
                wl.alpha = 1.0f;
                getActivity().getWindow().setAttributes(wl);
            }
        });

        // Tapping the popup's root container closes it the same way as the back button.
        ll_addrolepopup.setOnClickListener(new View.OnClickListener() {
            private WindowManager.LayoutParams wl;

            @Override
            public void onClick(View v) {
                wl = getActivity().getWindow().getAttributes();
                wl.alpha = 1.0f;
                getActivity().getWindow().setAttributes(wl);
                addrolepop.dismiss();
                ll_addrolepopup.clearAnimation();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            private WindowManager.LayoutParams wl;

            @Override
            public void onClick(View v) {

                // Input made only of whitespace is refused with a toast. A non-blank value is sent
                // untrimmed as the tag.
                if (et_mechanismname.getText().toString().trim().length() > 0) {

                    // Clearing first keeps the page and page_size keys from the list request out
                    // of the approve request.
                    paramsMap.clear();
                    paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    paramsMap.put("id", dblist.get(position).getId());
                    paramsMap.put("operation", "agree");
                    paramsMap.put("tag", et_mechanismname.getText().toString());
                    joinJingVerPresenter.getagressApply(paramsMap);
                    wl = getActivity().getWindow().getAttributes();
                    wl.alpha = 1.0f;
                    getActivity().getWindow().setAttributes(wl);
                    addrolepop.dismiss();
                    ll_addrolepopup.clearAnimation();


                } else {
                    showToast("角色名不得为空");

                }
            }
        });

    }


    @Override
    public void onSuccess(BaseModel baseModel) {

        // Only codes 0 and 6 are handled. Any other code changes neither the list nor the refresh
        // state.
        switch (baseModel.getReturn_code()) {
            case 0:

                // A null or empty list goes to the else branch.
                if (((OrganizeInviteApplyListReturnBean) baseModel.getData()).getInvite_apply_list() != null && ((OrganizeInviteApplyListReturnBean) baseModel.getData()).getInvite_apply_list().size() > 0) {
                    // On page 1 the list is replaced and the refresh header is closed. Later pages
                    // are appended.
                    if (curpage == 1) {
                        dblist.clear();
                        dblist.addAll(((OrganizeInviteApplyListReturnBean) baseModel.getData()).getInvite_apply_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        recyclerView.loadMoreComplete(false);
                        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {

                                pullorders();
                            }
                        });
                        // curpage advances only after a non-empty page arrives. A failed or empty
                        // request leaves it unchanged, so the same page is asked for again.
                        curpage++;
                    } else {
                        dblist.addAll(((OrganizeInviteApplyListReturnBean) baseModel.getData()).getInvite_apply_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);
                        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {

                                pullorders();
                            }
                        });
                        curpage++;
                    }
                } else {
                    // Passes true to loadMoreComplete, unlike the non-empty branches, which pass
                    // false.
                    mPtr.refreshComplete();
                    recyclerView.setLoadingData(false);
                    recyclerView.loadMoreComplete(true);
                }
                break;
            case 6:
                // On page 1 this empties the list and shows a no-data toast. On a later page the
                // rows already loaded stay.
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
    public void onError(String errorMessage) {
        // Stops the refresh header and load-more state without touching curpage or dblist.
        recyclerView.getAdapter().notifyDataSetChanged();
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(false);

    }

    @Override
    public void onOperateSuccess(BaseModel baseModel) {
        if (baseModel.getReturn_code() == 0) {

            // After an approval succeeds, the list is reloaded from page 1 so the rows match the
            // server.
            curpage = 1;
            pullorders();
        } else {
            // For a non-zero code, the server's return message is shown and the list is left as
            // is.
            showToast(baseModel.getReturn_msg());
        }

    }

    @Override
    public void onOperateError(String errorMessage) {
        showToast(errorMessage);
    }

}
