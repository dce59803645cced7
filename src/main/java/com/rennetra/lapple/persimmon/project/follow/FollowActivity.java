/*
 * Shows the follow screen: a horizontal strip of followed users or organisations and a grid of
 * their activities, both fetched by one presenter call. init and the rl_switch handler build two
 * identical parameter maps holding the token, the current check_type, page and page size. They
 * pass the maps to FollowListPresenter.getheaderlist, which answers through the two-argument
 * onSuccess. The switch toggles check_type between user and organize and reloads both lists.
 * Tapping a strip item opens FollowJingActivity, and tapping a grid cell opens
 * FollowDetailActivity.
 */
package com.rennetra.lapple.persimmon.project.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.discovery.DiscoveryWatchActivityListReturnBean;
import com.rennetra.lapple.persimmon.bean.discovery.DiscoveryWatchListReturnBean;
import com.rennetra.lapple.persimmon.project.follow.adapter.GridViewAdapter;
import com.rennetra.lapple.persimmon.project.follow.adapter.HeadAdapter;
import com.rennetra.lapple.persimmon.project.follow.presenter.FollowListPresenter;
import com.rennetra.lapple.persimmon.project.follow.view.FollowListView;
import com.rennetra.lapple.persimmon.project.search.SearchHotActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.AutoLoadListener;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//关注
public class FollowActivity extends BaseActivity implements View.OnClickListener, FollowListView {

    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.gv_watch)
    private GridView gv_watch;
    @ViewInject(R.id.horizontallist)
    private RecyclerView horizontallist;
    @ViewInject(R.id.rl_switch)
    private RelativeLayout rl_switch;
    @ViewInject(R.id.tv_num)
    private TextView tv_num;


    private HeadAdapter headAdapter;
    private FollowListPresenter followlistPresenter;
    private List<String> ss = new ArrayList<>();
    private List<String> head = new ArrayList<>();
    private List<String> namelist = new ArrayList<>();
    private GridViewAdapter gridviewadapter;
    /**
     * Kept as fields so the switch handler can clear and refill the same two map objects rather
     * than allocate new ones.
     */
    private Map paramsMap;
    private Map paramsMap1;
    /**
     * Backs the horizontal strip. HeadAdapter holds this same list object, so onSuccess must clear
     * and fill it in place for the adapter to see the change.
     */
    private List<DiscoveryWatchListReturnBean.WatchListBean> data;
    /**
     * Backs the grid. It is assigned from the first activity response, then refilled in place on
     * later responses.
     */
    private List<DiscoveryWatchActivityListReturnBean.ActivityListBean> activitydata;
    /**
     * Starts as user and is flipped between user and organize by the switch handler.
     */
    public String check_type = "user";
    /**
     * init and the switch handler send this page number and page_size; nothing in this class
     * changes them, so each load asks for page 1 with 20 items.
     */
    public int headcurpage = 1;
    public int page_size = 20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        // Must follow setContentView and precede initTitle, initView and setlistener, which use
        // the injected views.
        ViewUtils.inject(this);
        initTitle();
        initView();
        init();
        setlistener();
    }

    private void initView() {
        data = new ArrayList<>();
        horizontallist.setHasFixedSize(true);
        // Lays the strip out horizontally, left to right.
        horizontallist.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        headAdapter = new HeadAdapter(mContext, R.layout.item_follow_horhead, data);
        horizontallist.setAdapter(headAdapter);
        headAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, FollowJingActivity.class);
                // Id and type are read from data at tap time, so they match the last response.
                // FollowJingActivity uses type to choose the user or organisation request.
                intent.putExtra("id", data.get(position).getId());
                intent.putExtra("type", data.get(position).getType());
                startActivity(intent);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }


    private void initTitle() {
        title.setTitle("关注");
        title.setTitleSize(19f);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        title.setRightVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
        }
    };

    private void setlistener() {
        gv_watch.setOnScrollListener(new AutoLoadListener(callBack));
    }

    private void init() {
        followlistPresenter = new FollowListPresenter(this);
        followlistPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap1 = new HashMap();
        // The token is read from SPUtils each time the maps are built.
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("check_type", check_type);
        paramsMap.put("page", headcurpage);
        paramsMap.put("page_size", page_size);
        paramsMap1.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap1.put("check_type", check_type);
        paramsMap1.put("page", headcurpage);
        paramsMap1.put("page_size", page_size);
        // A single call requests both lists, and both results arrive together in the two-argument
        // onSuccess.
        followlistPresenter.getheaderlist(paramsMap, paramsMap1);
        rl_switch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                startActivity(new Intent(mContext, SearchHotActivity.class));
                break;
            case R.id.rl_switch:
                //入口转换
                if (check_type.equals("user")) {
                    check_type = "organize";
                } else {
                    check_type = "user";
                }
                // Clearing and refilling rebuilds both maps with the new check_type while keeping
                // the same map objects.
                paramsMap.clear();
                paramsMap1.clear();
                paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                paramsMap.put("check_type", check_type);
                paramsMap.put("page", headcurpage);
                paramsMap.put("page_size", page_size);
                paramsMap1.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                paramsMap1.put("check_type", check_type);
                paramsMap1.put("page", headcurpage);
                paramsMap1.put("page_size", page_size);
                followlistPresenter.getheaderlist(paramsMap, paramsMap1);
                break;
        }

    }

    @Override
    public void onSuccess(BaseModel Headermodel, BaseModel model) {
        // model carries the watch list for the strip, and Headermodel carries the activity list
        // for the grid. Each is applied only when its own return code is 0, so one can update
        // while the other does not.
        if (model.getReturn_code() == 0) {
            // A null watch list leaves the strip and the counter as they were.
            if (((DiscoveryWatchListReturnBean) model.getData()).getWatch_list() != null) {
                data.clear();
                data.addAll(((DiscoveryWatchListReturnBean) model.getData()).getWatch_list());
                horizontallist.getAdapter().notifyDataSetChanged();
                // The counter shows how many entries this response returned.
                tv_num.setText(""+ ((DiscoveryWatchListReturnBean) model.getData()).getWatch_list().size());
            }
        }
        if (Headermodel.getReturn_code() == 0) {
            // The first response creates the adapter around the returned list. Later responses
            // clear and refill that same list, so the adapter's reference stays valid.
            if (gridviewadapter != null) {
                activitydata.clear();
                activitydata.addAll(((DiscoveryWatchActivityListReturnBean) Headermodel.getData()).getActivity_list());
                gridviewadapter.notifyDataSetChanged();

            } else {
                activitydata = ((DiscoveryWatchActivityListReturnBean) Headermodel.getData()).getActivity_list();
                gridviewadapter = new GridViewAdapter(mContext, activitydata);
                gv_watch.setAdapter(gridviewadapter);
            }

            // Set again on each successful response. It reads activitydata at tap time and passes
            // the activity id as a string.
            gv_watch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.i("TAG", position + "||");
                    Intent intent = new Intent(mContext, FollowDetailActivity.class);
                    intent.putExtra("id", "" + activitydata.get(position).getActivity_id());
                    startActivity(intent);
                }
            });
        }


    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onSuccess(BaseModel model) {

    }

}
