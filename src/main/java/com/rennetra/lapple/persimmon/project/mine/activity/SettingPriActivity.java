/*
 * Privacy settings menu with five rows, each opening its own settings screen, plus a back button
 * in the title bar. onCreate sets the layout, styles the status bar, injects views, sets up the
 * title, and then wires the rows to the shared onClick, which picks the target screen by view id.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

/**
 * 活动名称：SettingPriActivity
 * 功       能：隐私设置
 */

public class SettingPriActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.ll_userdetail)
    LinearLayout ll_userdetail;
    @ViewInject(R.id.ll_jiajing)
    LinearLayout ll_jiajing;
    @ViewInject(R.id.ll_zuzhi)
    LinearLayout ll_zuzhi;
    @ViewInject(R.id.ll_timebank)
    LinearLayout ll_timebank;
    @ViewInject(R.id.ll_black)
    LinearLayout ll_black;

    private static final String TAG = BaseActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pri);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        // Views must be injected before initTitle and setLinstener touch the fields.
        ViewUtils.inject(SettingPriActivity.this);
        initTitle();
        setLinstener();
    }

    private void setLinstener() {
        ll_userdetail.setOnClickListener(this);
        ll_jiajing.setOnClickListener(this);
        ll_zuzhi.setOnClickListener(this);
        ll_timebank.setOnClickListener(this);
        ll_black.setOnClickListener(this);
    }

    private void initTitle() {
        title.setTitle("隐私设置");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed below, including the hidden right title icon, do nothing.
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.ll_black:
                //黑名单
                startActivity(new Intent(mContext, SettingBlackListActivity.class));
                break;
            case R.id.ll_userdetail:
                //个人
                startActivity(new Intent(mContext, SettingPersonalActivity.class));
                break;
            case R.id.ll_zuzhi:
                //组织
                startActivity(new Intent(mContext, SettingJiaJingListActivity.class).putExtra("type", "institution"));
                break;
            case R.id.ll_jiajing:
                startActivity(new Intent(mContext, SettingJiaJingListActivity.class).putExtra("type", "family"));
                break;
            case R.id.ll_timebank:
                //时间银行
                startActivity(new Intent(mContext, SettingTimeBankListActivity.class));
                break;
        }
    }
}
