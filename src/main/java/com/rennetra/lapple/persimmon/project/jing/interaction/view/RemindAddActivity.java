/*
 * Lets the user pick one reminder option from a list loaded from the server and returns it to the
 * caller. initView creates the list and its adapter, initdata requests the options through a
 * RemindPresenter, and onSuccess refills the same list and refreshes the adapter. Tapping a row
 * marks it and ends the activity with RESULT_OK, passing the chosen name and id back.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.bean.organize.RemindListReturnBean;
import com.rennetra.lapple.persimmon.project.jing.interaction.adapter.RemindListAdapter;
import com.rennetra.lapple.persimmon.project.jing.interaction.presenter.RemindPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加提醒
 */
public class RemindAddActivity extends BaseActivity implements View.OnClickListener, MvpView {
    @ViewInject(R.id.title)
    private TitleBar title;
    /**
     * Value from the intent extra "remind", handed to the adapter; it is null when the extra is
     * absent.
     */
    private String remind;
    @ViewInject(R.id.lv_servicectcle)
    private ListView lv_servicectcle;
    private RemindListAdapter servicecycleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_add);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        ViewUtils.inject(this);
        remind = getIntent().getStringExtra("remind");
        initTitle();
        // initView must run before initdata, because onSuccess clears and fills dblist, which
        // initView creates.
        initView();
        initdata();
        setListener();
    }

    private void initdata() {
        RemindPresenter presenter = new RemindPresenter(mContext);
        presenter.attachView(this);
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        presenter.geteparty(params);
    }

    /**
     * Backing list shared with servicecycleAdapter; its contents are replaced in place, so the
     * adapter keeps the same reference.
     */
    List<RemindListReturnBean.RemindListBean> dblist ;

    private void initView() {
        dblist = new ArrayList<>();
        servicecycleAdapter = new RemindListAdapter(mContext, dblist, remind);
        lv_servicectcle.setAdapter(servicecycleAdapter);
        lv_servicectcle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's ring view gets the selected background before the activity
                // closes.
                TextView tv_ring = (TextView) view.findViewById(R.id.tv_ring);
                tv_ring.setBackgroundResource(R.drawable.ring_blue);
                // The result reuses the launching intent, so the caller receives its original
                // extras plus remindtime, which holds the option name, and remind_id.
                Intent intent = getIntent();
                intent.putExtra("remindtime", dblist.get(position).getName());
                intent.putExtra("remind_id", dblist.get(position).getRemind_id());
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }

    /***
     * title
     */
    private void initTitle() {
        title.setTitle("添加提醒");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightText("预览");
        title.setRightTextSize(16);
        title.setRightTextColor(Color.WHITE);
        title.setRightVisibility(View.VISIBLE);
        title.setRightVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }


    private void setListener() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        if (baseModel.getReturn_code() == 0) {

            // clear followed by addAll keeps the list object the adapter holds;
            // notifyDataSetChanged then redraws the rows.
            dblist.clear();
            dblist.addAll(((RemindListReturnBean) baseModel.getData()).getRemind_list());
            servicecycleAdapter.notifyDataSetChanged();
        } else {
            showToast(baseModel.getReturn_msg());
        }

    }
}
