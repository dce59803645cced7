/*
 * Security settings menu: the back button in the title bar closes the screen, and the password row
 * opens UpdataPwdActivity. onCreate injects the views, then initTitle and setListener attach this
 * activity as the click handler.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

/**
 * 活动名称：SettingSafeActivity
 * 功       能：安全设置
 */

public class SettingSafeActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.title)
    private TitleBar title;

    @ViewInject(R.id.ll_updata_pwd)
    View ll_updata_pwd;
    @ViewInject(R.id.ll_forget_code)
    View ll_forget_code;
    @ViewInject(R.id.ll_cash_code)
    View ll_cash_code;

    private static final String TAG = BaseActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_safe);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        ViewUtils.inject(SettingSafeActivity.this);

        initTitle();
        setListener();
    }

    private void initTitle() {
        title.setTitle("安全设置");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    /**
     * Only the password row gets a click listener, so taps on the other two injected rows reach no
     * handler here.
     */
    private void setListener() {
        ll_updata_pwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the two listed cases is ignored.
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.ll_updata_pwd:
                //修改密码
                startActivityForResult(new Intent(mContext, UpdataPwdActivity.class), 0);
                break;
        }
    }
}
