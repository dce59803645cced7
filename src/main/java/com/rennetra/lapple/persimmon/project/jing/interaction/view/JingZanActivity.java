/*
 * Shows a paged list of the likes for the org given by the "org_id" intent extra, loaded through
 * JingZanPresenter. Pull-to-refresh sets curpage to 1, and load-more at the end of the list
 * requests the current curpage. onSuccess replaces the list on page 1 or appends later pages, and
 * advances curpage only when a page has items. Tapping an entry opens that user's home page. The
 * screen reuses the comment screen's layout and view ids, and starts its first load 100 ms after
 * creation.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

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
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.bean.organize.OrgZanListReturnBean;
import com.rennetra.lapple.persimmon.project.jing.interaction.adapter.JingZanListAdapter;
import com.rennetra.lapple.persimmon.project.jing.interaction.presenter.JingZanPresenter;
import com.rennetra.lapple.persimmon.project.user.UserDetailHomeActivity;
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

public class JingZanActivity extends BaseActivity implements View.OnClickListener, MvpView {

    private static final String TAG = "VerificationMsgActivity";
    @ViewInject(R.id.title)

    private TitleBar title;

    @ViewInject(R.id.rv_commentlistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_commentlistframelayout)
    private RyFramelayout mPtr;

    private JingZanPresenter jingzanPresenter;

    private int curpage = 1;
    private int page_size = 10;
    /**
     * Created once in initData. Each pullorders call overwrites the same four keys with current
     * values, so the map never grows beyond them.
     */
    private Map paramsMap;

    /**
     * Shared with zanAdapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<OrgZanListReturnBean.ZanListBean> dblist;
    private JingZanListAdapter zanAdapter;
    private int org_id;
    private int replyactivity_id;
    private int comment_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the comment screen's layout, which is why the view ids below carry comment names.
        setContentView(R.layout.activity_jing_comment);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        // Injection must run before initTitle, initData and initPtr, since they use title,
        // recyclerView and mPtr.
        ViewUtils.inject(this);
        org_id = getIntent().getIntExtra("org_id", 0);
        initTitle();
        initData();
        initPtr();
        setlistener();

    }

    private void initData() {
        jingzanPresenter = new JingZanPresenter(mContext);
        jingzanPresenter.attachView(this);
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        dblist = new ArrayList<>();
        zanAdapter = new JingZanListAdapter(mContext, R.layout.item_likenesslist, dblist);

        zanAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the liking user's id under "user_id" to the user detail screen.
                startActivity(new Intent(mContext, UserDetailHomeActivity.class).putExtra("user_id", dblist.get(position).getUser().getUser_id()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long press, and nothing else is done with it.
                return true;
            }
        });

        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                // Requests the page in curpage, which onSuccess has already moved past the last
                // page shown.
                pullorders();
            }
        });
        recyclerView.setAdapter(zanAdapter);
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
                // A pull starts a refresh only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                // autoRefresh goes through onRefreshBegin, so curpage is reset to 1 before the
                // first request.
                mPtr.autoRefresh();
            }
        }, 100);
    }

    /**
     * Example: on the first load the request carries page=1 and page_size=10 together with the
     * token and org_id.
     */
    private void pullorders() {

        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        paramsMap.put("org_id", org_id);
        jingzanPresenter.getZanlist(paramsMap);
    }

    private void initTitle() {
        title.setTitle("境的赞");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);

    }

    private void setlistener() {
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
    public void onSuccess(BaseModel response) {
        if (response.getReturn_code() == 0) {
            // The response data is cast to OrgZanListReturnBean, so the presenter must deliver
            // that type here.
            if (((OrgZanListReturnBean) response.getData()).getZan_list() != null && ((OrgZanListReturnBean) response.getData()).getZan_list().size() > 0) {
                if (curpage == 1) {
                    dblist.clear();
                    dblist.addAll(((OrgZanListReturnBean) response.getData()).getZan_list());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.loadMoreComplete(false);
                    // After each first-page load, the load-more listener is reinstalled with the
                    // same behaviour as the one set in initData.
                    recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            pullorders();
                        }
                    });
                    curpage++;
                } else {
                    dblist.addAll(((OrgZanListReturnBean) response.getData()).getZan_list());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(false);
                    curpage++;
                }
            } else {
                if (curpage == 1) {
                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                }
                recyclerView.loadMoreComplete(true);
                showToast("无更多数据");
            }

        } else {
            // A nonzero return code keeps the current list, ends the refresh on page 1 and marks
            // loading as finished.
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
    public void onError(String error) {
        // Stops refresh and loading on any failure. curpage is not changed, so a retry asks for
        // the same page.
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(true);
    }



}
