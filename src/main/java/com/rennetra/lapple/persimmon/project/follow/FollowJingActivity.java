/*
 * Pages through the activities of one followed user or organisation in a vertical list that snaps
 * one item at a time. The intent supplies the id and a type of user or organize, and may also
 * supply a starting position, a preloaded list and a current page. initdata builds the request and
 * calls the presenter method for that type. User results return in onSuccess and organisation
 * results in onOrgSuccess; both replace the list on page 1, append on later pages, and advance
 * curpage after each non-empty page. Pull-to-refresh resets curpage to 1, and reaching the end of
 * the list loads the next page.
 */
package com.rennetra.lapple.persimmon.project.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.activity.ActivityListBean;
import com.rennetra.lapple.persimmon.bean.activity.ActivityOrganizeListBean;
import com.rennetra.lapple.persimmon.bean.activity.ActivityUserListBean;
import com.rennetra.lapple.persimmon.project.follow.adapter.FollowUserJingAdapter;
import com.rennetra.lapple.persimmon.project.follow.presenter.FollowJingPresenter;
import com.rennetra.lapple.persimmon.project.follow.view.FollowJingView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.rennetra.lapple.persimmon.weight.recycle.RyFramelayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowJingActivity extends BaseActivity implements View.OnClickListener, FollowJingView {


    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.rv_jing_activity)
    private AutoRecyclerView rv_jing_activity;

    @ViewInject(R.id.ptr_shiquframelayout)
    private RyFramelayout mPtr;

    /**
     * The adapter holds this same list object, so every update changes it in place and then
     * notifies.
     */
    private List<ActivityListBean> activity_list;
    /**
     * Falls back to 0 when the extra is missing.
     */
    private int id;
    private String type;
    /**
     * Next page to request. It is set to 1 before a refresh and incremented after each non-empty
     * page.
     */
    private int curpage = 1;
    private int pagesize = 10;
    /**
     * Item to scroll to on open. A value of 0 also triggers the automatic refresh in initPtr.
     */
    private int position;
    private FollowJingPresenter followDetailPresenter;
    private List<ActivityListBean> data;
    private FollowUserJingAdapter shiquadapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_jing_detail);
        ViewUtils.inject(this);
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getStringExtra("type");
        position = getIntent().getIntExtra("position", 0);
        // If present, this list is shown as it is before any request is made.
        data = (List<ActivityListBean>) getIntent().getSerializableExtra("data");
        // initview runs before currpage is read; its load listener only reads curpage when it
        // fires later, so it still uses the value set below.
        setListener();
        initview();
        // Defaults to 1, which lets a caller that passes a preloaded list continue from its own
        // page.
        curpage = getIntent().getIntExtra("currpage", 1);
        initPtr();
    }

    private void initdata() {
        // A new presenter is created and attached on every load or refresh.
        followDetailPresenter = new FollowJingPresenter(mContext);
        followDetailPresenter.attachView(this);
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("page", curpage);
        map.put("page_size", pagesize);
        // A type other than user or organize sends no request.
        if ("user".equals(type)) {
            map.put("user_id", id);
            followDetailPresenter.getuseraclist(map);
        } else if ("organize".equals(type)) {
            map.put("org_id", id);
            followDetailPresenter.getorganizeaclist(map);
        }
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        //触发刷新事件
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //刷新数据
                curpage = 1;
                // Because curpage was reset first, the result handlers clear the list instead of
                // appending to it.
                initdata();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Only a start at position 0 refreshes automatically, after 100 ms. Any other position
        // shows the preloaded data until the user pulls down or scrolls to the end.
        if (position == 0) {
            mPtr.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtr.autoRefresh();
                }
            },100);
        }

    }


    private void initview() {
        // The preloaded list becomes the adapter's list directly, so later clears and appends
        // modify that list.
        if (data != null) {
            activity_list = data;
        } else {
            activity_list = new ArrayList<>();
        }
        shiquadapter = new FollowUserJingAdapter(mContext, R.layout.activity_followitem, activity_list);
        rv_jing_activity.setHasFixedSize(true);
        rv_jing_activity.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_jing_activity.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                //加载数据
                initdata();
            }
        });
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // Makes each fling settle on a single item.
        pagerSnapHelper.attachToRecyclerView(rv_jing_activity);
        //设置adapter
        rv_jing_activity.setAdapter(shiquadapter);
        // Scrolls to the passed position in the preloaded list before any new data arrives.
        rv_jing_activity.scrollToPosition(position);
    }

    private void setListener() {
        iv_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel model) {

        switch (model.getReturn_code()) {
            case 0:
                // A page counts as data only when its list is non-null and non-empty; otherwise it
                // is handled as the end of the data.
                if (((ActivityUserListBean) model.getData()).getActivity_list() != null && ((ActivityUserListBean) model.getData()).getActivity_list().size() > 0) {
                    if (curpage == 1) {
                        activity_list.clear();
                        activity_list.addAll(((ActivityUserListBean) model.getData()).getActivity_list());
                        rv_jing_activity.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        rv_jing_activity.loadMoreComplete(false);
                        // Set again after each first page, replacing the listener installed in
                        // initview.
                        rv_jing_activity.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                initdata();
                            }
                        });
                        // For example, a refresh requests page 1, receives items, and curpage
                        // becomes 2, so the next load-more asks for page 2.
                        curpage++;
                    } else {
                        activity_list.addAll(((ActivityUserListBean) model.getData()).getActivity_list());
                        rv_jing_activity.getAdapter().notifyDataSetChanged();
                        rv_jing_activity.loadMoreComplete(false);
                        curpage++;
                    }
                } else {
                    // An empty first page shows a message and closes the screen. An empty later
                    // page only ends loading.
                    if (curpage == 1) {
                        rv_jing_activity.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        rv_jing_activity.setLoadingData(false);
                        rv_jing_activity.loadMoreComplete(true);
                        showToast("暂无数据");
                        finish();
                    } else {
                        rv_jing_activity.getAdapter().notifyDataSetChanged();
                        rv_jing_activity.loadMoreComplete(true);
                    }
                }
                break;
            // Return code 6 is handled the same way as an empty page.
            case 6:
                if (curpage == 1) {
                    rv_jing_activity.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    rv_jing_activity.setLoadingData(false);
                    rv_jing_activity.loadMoreComplete(true);
                    showToast("暂无数据");
                    finish();
                } else {
                    rv_jing_activity.getAdapter().notifyDataSetChanged();
                    rv_jing_activity.loadMoreComplete(true);
                }
                break;
        }
    }


    @Override
    public void onError(String msg) {
        // Any failed user-list request closes the screen, including a request for a later page.
        showToast(msg);
        finish();
    }

    @Override
    public void onOrgSuccess(BaseModel model) {
        // Mirrors onSuccess for organisation lists, except that a non-empty first page also
        // scrolls back to position and an empty first page keeps the screen open.
        switch (model.getReturn_code()) {
            case 0:
                if (((ActivityOrganizeListBean) model.getData()).getActivity_list() != null && ((ActivityOrganizeListBean) model.getData()).getActivity_list().size() > 0) {
                    if (curpage == 1) {
                        activity_list.clear();
                        activity_list.addAll(((ActivityOrganizeListBean) model.getData()).getActivity_list());
                        rv_jing_activity.getAdapter().notifyDataSetChanged();
                        rv_jing_activity.scrollToPosition(position);
                        mPtr.refreshComplete();
                        rv_jing_activity.loadMoreComplete(false);
                        rv_jing_activity.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                initdata();
                            }
                        });
                        curpage++;
                    } else {
                        activity_list.addAll(((ActivityOrganizeListBean) model.getData()).getActivity_list());
                        rv_jing_activity.getAdapter().notifyDataSetChanged();
                        rv_jing_activity.loadMoreComplete(false);
                        curpage++;
                    }
                } else {
                    if (curpage == 1) {
                        rv_jing_activity.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        rv_jing_activity.setLoadingData(false);
                        rv_jing_activity.loadMoreComplete(true);
                        showToast("暂无数据");
                    } else {
                        rv_jing_activity.getAdapter().notifyDataSetChanged();
                        rv_jing_activity.loadMoreComplete(true);
                    }
                }
                break;
            case 6:
                if (curpage == 1) {
                    rv_jing_activity.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    rv_jing_activity.setLoadingData(false);
                    rv_jing_activity.loadMoreComplete(true);
                    showToast("暂无数据");
                } else {
                    rv_jing_activity.getAdapter().notifyDataSetChanged();
                    rv_jing_activity.loadMoreComplete(true);
                }
                break;
        }
    }

    @Override
    public void onOrgError(String msg) {
        showToast(msg);
        // Unlike onError, this keeps the screen open: it ends the pull-to-refresh state and calls
        // loadMoreComplete(false).
        mPtr.refreshComplete();
        rv_jing_activity.loadMoreComplete(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from a started activity refreshes share counts through the adapter; the
        // request code is not checked.
        if (shiquadapter != null) {
            shiquadapter.updateShareNumber();
        }
    }
}
