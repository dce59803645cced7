/*
 * Shows the first bank-card screen with a title bar whose only active control is the back arrow,
 * which finishes the activity.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.weight.TitleBar;

public class CardAddActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = BaseActivity.class.getName();
    @ViewInject(R.id.title)
    private TitleBar title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_step_1);
        // Injection must come before initTitle, which uses the title field.
        ViewUtils.inject(this);
        initTitle();
    }

    private void initTitle() {
        title.setTitle("添加银行卡");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        // The search icon is set and a right listener attached, but the button is made invisible,
        // and onClick handles only the left button's id.
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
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
