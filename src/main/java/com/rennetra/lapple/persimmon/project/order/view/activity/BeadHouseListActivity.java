/*
 * Shows a paged list of GerocomiumListBean rows and passes a pick made on a later screen back to
 * its own caller. A pull-to-refresh header, started automatically 100 ms after setup, loads page
 * 1. Scrolling to the end loads the next page. Both go through pullorders and the presenter, whose
 * replies arrive in onSuccess or onError. Tapping a row opens AddOldmanActivity with that row's
 * id, and the right title icon opens GerSearchActivity. When either returns RESULT_OK, its "data"
 * extra is copied into this screen's result and the screen closes.
 */
package com.rennetra.lapple.persimmon.project.order.view.activity;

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
import com.rennetra.lapple.persimmon.bean.tbank.TbankGerocomiumListReturnBean;
import com.rennetra.lapple.persimmon.project.order.adapter.BeadHouseListAdapter;
import com.rennetra.lapple.persimmon.project.order.presenter.BeadHouseListPresenter;
import com.rennetra.lapple.persimmon.project.order.view.BeadHouseView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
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

/**
 * 养老机构列表
 */
public class BeadHouseListActivity extends BaseActivity implements View.OnClickListener, BeadHouseView {
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.rv_beadhouselistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_beadhouselistframelayout)
    private RyFramelayout mPtr;
    /**
     * Next page to request. It is set to 1 on each refresh and goes up by one after every
     * non-empty page.
     */
    private int curpage = 1;
    private int page_size = 10;
    private List<TbankGerocomiumListReturnBean.GerocomiumListBean> dblist;
    private BeadHouseListAdapter beadhouselistAdapter;
    /**
     * Reused without clearing, since every request overwrites the same three keys.
     */
    private Map paramsMap;
    BeadHouseListPresenter beadHouseListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beadhouse);
        ViewUtils.inject(this);
        initTitle();
        initData();
        initPtr();
        setListener();
    }

    private void initData() {
        beadHouseListPresenter = new BeadHouseListPresenter(this);
        // Binds this activity as the receiver of the presenter's onSuccess and onError.
        beadHouseListPresenter.attachView(this);
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        beadhouselistAdapter = new BeadHouseListAdapter(mContext, R.layout.item_beadhouselist, dblist);
        beadhouselistAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Request code 2. The row's id becomes ger_id for the search screen.
                startActivityForResult(new Intent(mContext, AddOldmanActivity.class).putExtra("ger_id", dblist.get(position).getId()), 2);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A long press is consumed and does nothing.
                return true;
            }
        });
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                pullorders();
            }
        });
        recyclerView.setAdapter(beadhouselistAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so a RESULT_OK from either code 2 or code 3 forwards
        // its "data" extra and closes this screen. Any other result leaves the screen open.
        if (resultCode == RESULT_OK) {
            Serializable serializableExtra = data.getSerializableExtra("data");
            setResult(RESULT_OK, getIntent().putExtra("data", serializableExtra));
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1, so onSuccess replaces the list instead of
                // appending.
                curpage = 1;
                pullorders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the content can be pulled down, that is, when it is
                // scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // The first page is loaded by this automatic refresh 100 ms after setup; nothing else in
        // onCreate requests it.
        mPtr.postDelayed(new Runnable() {

            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    /**
     * Sends curpage as it stands at call time. Only onRefreshBegin and onSuccess change it.
     */
    private void pullorders() {
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        beadHouseListPresenter.getbeadhouseList(paramsMap);
    }

    private void initTitle() {
        title.setTitle("养老机构");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightImageDrawable(getResources().getDrawable(R.mipmap.icon_nav_search));
        // The right icon is visible here, and a click on it opens the search screen.
        title.setRightVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    private void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                // Request code 3. Its result is handled by the same onActivityResult branch as
                // code 2.
                startActivityForResult(new Intent(mContext, GerSearchActivity.class), 3);
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel user) {
        // Code 0 with rows: page 1 replaces the list, ends the header, re-arms load-more and moves
        // to page 2, while later pages are appended. Example: a refresh gets 10 rows and curpage
        // becomes 2, then load-more gets 4 rows and curpage becomes 3.
        switch (user.getReturn_code()) {
            case 0:
                if (((TbankGerocomiumListReturnBean) user.getData()).getGerocomium_list() != null && ((TbankGerocomiumListReturnBean) user.getData()).getGerocomium_list().size() > 0) {
                    if (curpage == 1) {
                        dblist.clear();
                        dblist.addAll(((TbankGerocomiumListReturnBean) user.getData()).getGerocomium_list());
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
                        // Appended pages do not call refreshComplete; the header is ended on page
                        // 1 and on empty or failed replies.
                        dblist.addAll(((TbankGerocomiumListReturnBean) user.getData()).getGerocomium_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);
                        curpage++;
                    }
                } else {
                    // A missing or empty list clears the rows only on page 1. In every case the
                    // header is ended and load-more is stopped.
                    if (curpage == 1) {
                        dblist.clear();
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    mPtr.refreshComplete();
                    recyclerView.loadMoreComplete(true);
                    showToast("无更多数据");
                }
                break;
            // Code 6 ends the refresh header and stops load-more. The list is left as it is.
            case 6:
                recyclerView.getAdapter().notifyDataSetChanged();
                mPtr.refreshComplete();
                recyclerView.loadMoreComplete(true);
                break;
            // Any other code only ends the refresh header, leaving the list and the load-more
            // state unchanged.
            default:
                mPtr.refreshComplete();
                break;
        }
    }

    @Override
    public void onError(String error) {
        // Failure shows no message. It ends the header, clears the loading flag and stops
        // load-more until a later page-1 success calls loadMoreComplete(false).
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(true);
    }
}
