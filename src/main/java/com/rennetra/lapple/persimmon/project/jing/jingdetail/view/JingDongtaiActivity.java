/*
 * Shows a paged two-column grid of activity items for either an organization or a user, chosen by
 * whichever of the org_id or user_id intent extras is non-zero (org_id first). A pull-to-refresh,
 * fired automatically shortly after creation, resets currpage to 1 and calls pullorders, which
 * fills the shared request map and asks JingdongtaiPresenter for that page. The presenter answers
 * through the MvpView callbacks onSuccess and onError. onSuccess replaces the list on page 1,
 * appends on later pages, and advances currpage after each non-empty page. Tapping an item opens
 * FollowJingActivity with the loaded list, the page counter and the tapped position.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.bean.activity.ActivityListBean;
import com.rennetra.lapple.persimmon.bean.activity.ActivityOrganizeListBean;
import com.rennetra.lapple.persimmon.bean.user.UserActivityListReturnBean;
import com.rennetra.lapple.persimmon.project.follow.FollowJingActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter.DongtaiActivityListAdapter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.presenter.JingdongtaiPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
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

public class JingDongtaiActivity extends BaseActivity implements View.OnClickListener, MvpView {
    @ViewInject(R.id.ptr_dongtai)
    private RyFramelayout mPtr;
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.recycle_dongtai)
    private AutoRecyclerView recycle_dongtai;
    private JingdongtaiPresenter jingdongtaiPresenter;
    /**
     * Request parameters, created once in initdata and reused by every pullorders call; each call
     * overwrites the same keys.
     */
    private Map map;
    /**
     * 0 means the extra was absent; when both ids are non-zero, only org_id is used for requests
     * and for parsing responses.
     */
    private int org_id;
    private int user_id;
    /**
     * Next page to request, not the page on screen: it is 1 before the first response and is
     * incremented only after a non-empty page arrives.
     */
    private int currpage = 1;
    private int pagesize = 10;
    private List<ActivityListBean> activity_list;
    /**
     * Items from the latest response, kept apart from activity_list so onSuccess can choose
     * between replacing and appending.
     */
    private List<ActivityListBean> activity_list1;
    private DongtaiActivityListAdapter activity_listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jing_dongtai);
        ViewUtils.inject(this);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        // getIntExtra returns the default 0 when the extra is missing, which later code reads as
        // "no id given".
        org_id = getIntent().getIntExtra("org_id", 0);
        user_id = getIntent().getIntExtra("user_id", 0);
        initTitle();
        // initdata must run before initPtr, because the posted auto-refresh calls pullorders,
        // which needs map and the presenter.
        initdata();
        initPtr();
        setListener();
    }

    private void setListener() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        recycle_dongtai.setLayoutManager(gridLayoutManager);
        activity_list = new ArrayList<>();
        activity_listAdapter = new DongtaiActivityListAdapter(mContext, R.layout.item_jing_dongtai, activity_list);
        activity_listAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, FollowJingActivity.class);
                if (org_id != 0) {
                    intent.putExtra("id", org_id);
                    intent.putExtra("type", "organize");
                } else if (user_id != 0) {
                    intent.putExtra("id", user_id);
                    intent.putExtra("type", "user");
                }
                // The cast to Serializable holds because activity_list is the ArrayList built
                // above; currpage here is already the next page to fetch.
                intent.putExtra("data", (Serializable) activity_list);
                intent.putExtra("currpage", currpage);
                intent.putExtra("position", position);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long click, so it triggers nothing else.
                return true;
            }
        });
        recycle_dongtai.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests the page currently stored in currpage, which onSuccess has
                // already advanced.
                pullorders();
            }
        });
        recycle_dongtai.setAdapter(activity_listAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // The library check allows a refresh only when the content can't scroll further
                // up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes onSuccess replace the list instead of appending to it.
                currpage = 1;
                pullorders();
            }
        });
        // The 100 ms delay lets onCreate finish first, so setListener has created activity_list
        // and the adapter before onSuccess uses them.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    /**
     * If both ids are 0, neither branch runs and no request is sent.
     */
    private void pullorders() {
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("page", currpage);
        map.put("page_size", pagesize);
        if (org_id != 0) {
            map.put("org_id", org_id);
            jingdongtaiPresenter.organizeActivity(map);
        } else if (user_id != 0) {
            map.put("user_id", user_id);
            jingdongtaiPresenter.userActivity(map);
        }
    }

    private void initTitle() {
        title.setTitle("动态");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setOnLeftClickListener(this);
    }

    private void initdata() {
        jingdongtaiPresenter = new JingdongtaiPresenter(mContext);
        jingdongtaiPresenter.attachView(this);
        map = new HashMap();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel model) {
        // Code 0 carries data; code 6 is handled like an empty first or later page; any other code
        // leaves the views unchanged.
        switch (model.getReturn_code()) {
            case 0:
                if (org_id != 0) {
                    // The response type is chosen by the same id test as pullorders, so the cast
                    // matches the request that was sent.
                    ActivityOrganizeListBean organizeData = (ActivityOrganizeListBean) model.getData();
                    activity_list1 = organizeData.getActivity_list();
                } else if (user_id != 0) {
                    UserActivityListReturnBean userData = (UserActivityListReturnBean) model.getData();
                    activity_list1 = userData.getActivity_list();
                }
                // Example: page 1 returns 10 items, the list is replaced and currpage becomes 2;
                // if page 2 then returns none, currpage stays 2 and load-more is marked finished
                // with true.
                if (activity_list1 != null && activity_list1.size() > 0) {
                    if (currpage == 1) {
                        activity_list.clear();
                        activity_list.addAll(activity_list1);
                        recycle_dongtai.getAdapter().notifyDataSetChanged();
                        recycle_dongtai.loadMoreComplete(false);
                        mPtr.refreshComplete();
                        // Registers a fresh load-more listener after every successful first page;
                        // it calls pullorders, just as the one set in setListener does.
                        recycle_dongtai.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                pullorders();
                            }
                        });
                        currpage++;
                    } else {
                        activity_list.addAll(activity_list1);
                        recycle_dongtai.getAdapter().notifyDataSetChanged();
                        recycle_dongtai.loadMoreComplete(false);
                        currpage++;
                    }
                } else {
                    // An empty first page clears any earlier items, so a refresh doesn't leave
                    // stale rows behind.
                    if (currpage == 1) {
                        activity_list.clear();
                        recycle_dongtai.getAdapter().notifyDataSetChanged();
                        recycle_dongtai.setLoadingData(false);
                        mPtr.refreshComplete();
                        recycle_dongtai.loadMoreComplete(true);
                        showToast("暂无数据");
                    } else {
                        recycle_dongtai.getAdapter().notifyDataSetChanged();
                        recycle_dongtai.loadMoreComplete(true);
                    }
                }
                break;
            case 6:
                if (currpage == 1) {
                    mPtr.refreshComplete();
                    activity_list.clear();
                    recycle_dongtai.getAdapter().notifyDataSetChanged();
                    recycle_dongtai.setLoadingData(false);
                    recycle_dongtai.loadMoreComplete(true);
                    showToast("暂无数据");
                } else {
                    recycle_dongtai.getAdapter().notifyDataSetChanged();
                    recycle_dongtai.loadMoreComplete(true);
                }
                break;
        }
    }

    @Override
    public void onError(String s) {
        // Ends both the refresh and the load-more state, whichever one was running, so neither
        // indicator is left spinning.
        showToast(s);
        mPtr.refreshComplete();
        recycle_dongtai.getAdapter().notifyDataSetChanged();
        recycle_dongtai.loadMoreComplete(true);
    }
}
