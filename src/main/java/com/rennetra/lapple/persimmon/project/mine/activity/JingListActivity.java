/*
 * Sets up a screen that shows a vertical list inside a pull-to-refresh frame, under a title bar
 * whose back arrow closes the activity. onCreate injects the views, styles the title, builds the
 * adapter over an empty list and then wires the refresh frame, which starts a refresh by itself
 * shortly after creation. Tapping a row opens VerificationDetailActivity, and the right title icon
 * is kept hidden.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.project.mine.adapter.JingListAdapter;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.view.VerificationDetailActivity;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.rennetra.lapple.persimmon.weight.recycle.RyFramelayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class JingListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = BaseActivity.class.getName();

    @ViewInject(R.id.title)
    private TitleBar title;

    private JingListAdapter jingListAdapter;
    private List<String> dblist;

    @ViewInject(R.id.rv_jinglistlistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_jinglistlistframelayout)
    private RyFramelayout mPtr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_jing_list);
        // The annotated fields stay null until this injection runs, so it must follow
        // setContentView and precede every init method that touches title, recyclerView or mPtr.
        ViewUtils.inject(this);
        initTitle();
        initData();
        initPtr();
    }

    private void initTitle() {
        title.setTitle("境列表");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    private void initData() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // dblist starts empty and is handed to the adapter, so the list shows no rows until items
        // are added to it.
        dblist = new ArrayList<>();
        jingListAdapter = new JingListAdapter(mContext, dblist);
        jingListAdapter.setOnItemClickListener(new JingListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The detail screen is opened with no extras, so it receives neither the tapped
                // position nor any row data.
                Intent intent=new Intent(mContext, VerificationDetailActivity.class);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
            }
        });
        recyclerView.setAdapter(jingListAdapter);

    }

    private void initPtr() {
        // Keys the refresh header's last-update time to this activity.
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // Lets a pull start a refresh only when the list cannot scroll further up, so
                // pulling in the middle of the list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        // autoRefresh is posted on the frame and runs about 100 ms later, after onCreate has
        // returned; it shows the refresh header and calls onRefreshBegin.
        mPtr.postDelayed(new Runnable() {

            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        // Both title listeners point here, but only the left arrow's id is handled; a click with
        // any other id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            default:
                break;
        }
    }
}
