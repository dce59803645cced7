/*
 * Shows a feed of activities as a page-snapping list with pull-to-refresh and load-more. The feed
 * is filtered by a type that toggles between "user" and "organize" and a mode of "introduce" or
 * "nearby". onCreate builds the presenter and list, installs a refresh handler that auto-refreshes
 * after 100 ms, asks for location permission and starts location. Every request goes through
 * getdiscoverinfo, which reads the shared check_type, check_by and curpage. onSuccess replaces or
 * extends activity_list and advances curpage. Switching type or tab, or granting location, leads
 * back to a page-1 load.
 */
package com.rennetra.lapple.persimmon.project.discover.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.activity.ActivityListBean;
import com.rennetra.lapple.persimmon.bean.activity.ActivityShiQuListBean;
import com.rennetra.lapple.persimmon.project.discover.adapter.ShiQuDetailAdapter;
import com.rennetra.lapple.persimmon.project.discover.presenter.shiquPresenter;
import com.rennetra.lapple.persimmon.project.search.SearchHotActivity;
import com.rennetra.lapple.persimmon.utils.LocationsUtils;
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

public class ShiQuDetailActivity extends BaseActivity implements View.OnClickListener, shiquView {
    @ViewInject(R.id.iv_search)
    private ImageView  iv_search;
    @ViewInject(R.id.rv_shiqu)
    private AutoRecyclerView rv_shiqu;
    @ViewInject(R.id.ptr_shiquframelayout)
    private RyFramelayout mPtr;
    @ViewInject(R.id.rl1)
    private RelativeLayout rl1;
    @ViewInject(R.id.rl2)
    private RelativeLayout rl2;
    @ViewInject(R.id.tv_line1)
    private TextView tv_line1;
    @ViewInject(R.id.tv_line2)
    private TextView tv_line2;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.iv_switch)
    private ImageView iv_switch;
    /**
     * Filters sent with every request and changed only in onClick. Changing one does not reset
     * curpage; the caller does that through a refresh or explicitly.
     */
    private String check_type,check_by;
    /**
     * Next page to request: reset to 1 by a refresh or the rl1 tab, and incremented only after a
     * reply that contained items.
     */
    private int curpage;
    private List<ActivityListBean> activity_list;
    private ShiQuDetailAdapter shiquadapter;
    //如果按宜人检索,CHECK_BY=introduce，如果按距离检索,CHECK_BY=nearby，
    private final String CHECK_BY_INTRODUCE="introduce";
    private final String CHECK_BY_NEARBY="nearby";

    /**
     * One presenter is created and attached in initData and reused for every request.
     */
    private shiquPresenter shiquPresenter;
    private final String CHECK_TYPE_USER="user";
    private final String CHECK_TYPE_ORGANIZE="organize";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_shiqudetail);
        ViewUtils.inject(this);
        initData();
        initPtr();
        setListener();
        // Request code 1 is answered in onRequestPermissionsResult, which starts a page 1
        // refresh when granted. A refresh already running from initPtr covers it on start.
        ActivityCompat.requestPermissions (ShiQuDetailActivity.this, new String[] {
                android.Manifest.permission.ACCESS_COARSE_LOCATION,android.Manifest.permission.ACCESS_FINE_LOCATION},1);
        // requestPermissions returns before the user answers, so location initialization starts
        // whether or not permission is granted yet.
        LocationsUtils.getInstance(mContext).InitLocation();
    }
    private void initData() {
        shiquPresenter=new shiquPresenter(mContext);
        shiquPresenter.attachView(this);
        curpage=1;
        check_type=CHECK_TYPE_USER;
        check_by=CHECK_BY_INTRODUCE;
       activity_list=new ArrayList<>();
       shiquadapter=new ShiQuDetailAdapter(this,R.layout.activity_followitem,activity_list);
        rv_shiqu.setHasFixedSize(true);
        rv_shiqu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_shiqu.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                getdiscoverinfo();
            }
        });
        // Snaps scrolling so it settles with one item aligned, giving page-by-page movement
        // through the feed.
        PagerSnapHelper pagerSnapHelper1 = new PagerSnapHelper();
        pagerSnapHelper1.attachToRecyclerView(rv_shiqu);
        rv_shiqu.setAdapter(shiquadapter);
    }
    private void getdiscoverinfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("check_type", check_type);//检查类型
        map.put("check_by", check_by);//检查子类型
        map.put("page", curpage);
        // page is sent as an int while page_size is sent as the String "20".
        map.put("page_size","20");
        shiquPresenter.getdiscoverinfo(map);
    }
    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 here makes every pull, and every autoRefresh call elsewhere,
                // reload the first page and replace the list.
                curpage = 1;
                getdiscoverinfo();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }


    private void setListener() {
        iv_back.setOnClickListener(this);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_switch.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child result with RESULT_OK, whatever the request code, makes the adapter refresh
        // its share counts.
        if (resultCode==RESULT_OK&&shiquadapter!=null){
            shiquadapter.updateShareNumber();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                startActivity(new Intent(mContext, SearchHotActivity.class));
                break;
            case R.id.iv_switch:
                // Toggles only check_type and keeps the current check_by. autoRefresh then reaches
                // onRefreshBegin, which sets curpage to 1 before requesting.
                if (CHECK_TYPE_USER.equals(check_type)) {
                    check_type = CHECK_TYPE_ORGANIZE;
                }else {
                    check_type = CHECK_TYPE_USER;
                }
                mPtr.autoRefresh();
                break;
            case R.id.rl1:
                // Unlike the type switch, this loads directly without the refresh header. The
                // explicit page reset is what makes onSuccess replace the list.
                check_by=CHECK_BY_INTRODUCE;
                curpage=1;
                tv_line1.setVisibility(View.VISIBLE);
                tv_line2.setVisibility(View.INVISIBLE);
                getdiscoverinfo();
                break;
            case R.id.rl2:
                // The nearby tab does not request anything itself; the load happens in
                // onRequestPermissionsResult once permission is granted. If the user denies it,
                // check_by and the underline have still moved to nearby, and only a toast appears.
                tv_line1.setVisibility(View.INVISIBLE);
                tv_line2.setVisibility(View.VISIBLE);
                check_by=CHECK_BY_NEARBY;
                ActivityCompat.requestPermissions (ShiQuDetailActivity.this, new String[] {
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,android.Manifest.permission.ACCESS_FINE_LOCATION},1);
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel result) {
        switch (result.getReturn_code()){
            case 0:
                // Return code 0 with items: page 1 replaces the list and ends the refresh, later
                // pages append, and both increment curpage. For example, page 1 with 20 items sets
                // curpage to 2, and the next load-more requests page 2.
                if (((ActivityShiQuListBean)result.getData()).getActivity_list()!=null&&((ActivityShiQuListBean)result.getData()).getActivity_list().size()>0) {
                    if (curpage == 1) {
                        activity_list.clear();
                        activity_list.addAll(((ActivityShiQuListBean)result.getData()).getActivity_list());
                        rv_shiqu.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        rv_shiqu.loadMoreComplete(false);
                        rv_shiqu.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                getdiscoverinfo();
                            }
                        });
                        curpage++;
                    } else {
                        activity_list.addAll(((ActivityShiQuListBean)result.getData()).getActivity_list());
                        rv_shiqu.getAdapter().notifyDataSetChanged();
                        rv_shiqu.loadMoreComplete(false);
                        curpage++;
                    }

                }else {
                    // Unlike a later page, an empty first page also clears activity_list, so the
                    // previous filter's results do not stay on screen.
                    if (curpage == 1) {
                        activity_list.clear();
                        rv_shiqu.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        rv_shiqu.setLoadingData(false);
                        rv_shiqu.loadMoreComplete(true);
                        showToast("暂无数据");
                    } else {
                        rv_shiqu.getAdapter().notifyDataSetChanged();
                        rv_shiqu.loadMoreComplete(true);
                    }
                }
                break;
            // Any non-zero code shows the server message. Like an empty code-0 reply, a failure on
            // page 1 clears the list, and it shows a second toast.
            default:
                showToast(result.getReturn_msg());
                if (curpage == 1) {
                    activity_list.clear();
                    rv_shiqu.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    rv_shiqu.setLoadingData(false);
                    rv_shiqu.loadMoreComplete(true);
                    showToast("暂无数据");
                } else {
                    rv_shiqu.getAdapter().notifyDataSetChanged();
                    rv_shiqu.loadMoreComplete(true);
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Shows the error text and stops both indicators. curpage is unchanged, so the next
        // attempt repeats the same page.
        showToast(errorMsg);
        mPtr.refreshComplete();
        rv_shiqu.loadMoreComplete(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, used by both location requests, is acted on. The check reads
        // grantResults[0], which is the coarse-location entry of that request. When granted,
        // autoRefresh reloads page 1 with the current check_type and check_by.
        switch (requestCode) {
            case 0:
                break;
            case 1:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showToast("此功能需要您手机的定位权限");
                } else {
                    mPtr.autoRefresh();
                }
                break;
        }
    }
}
