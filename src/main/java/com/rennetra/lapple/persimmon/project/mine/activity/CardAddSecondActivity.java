/*
 * Shows the second bank-card screen, for card and identity details; the title bar's back arrow
 * finishes the activity, and no other handler is set here.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.weight.TitleBar;

public class CardAddSecondActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = BaseActivity.class.getName();
    @ViewInject(R.id.title)
    private TitleBar title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_step_2);
        // Injection must come before initTitle, because title is null until ViewUtils.inject fills
        // it.
        ViewUtils.inject(this);
        initTitle();
    }

    private void initTitle() {
        //填写银行卡及身份信息
        title.setTitle("填写银行卡及身份信息");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        // The right icon and listener are set, but the button stays invisible, and onClick reacts
        // only to the left button's id.
        title.setRightVisibility(View.INVISIBLE);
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
}
