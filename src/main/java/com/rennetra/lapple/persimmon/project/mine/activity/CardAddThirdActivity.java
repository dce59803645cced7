/*
 * Shows a static bank-card step screen built from activity_bankcard_step_3, whose title bar reads
 * 验证码 and whose only working action is the left arrow, which closes the screen.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.weight.TitleBar;

/**
 * 银行卡添加
 */
public class CardAddThirdActivity  extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.title)
    private TitleBar title;//topbar

    private static final String TAG = BaseActivity.class.getName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_step_3);

        // Injection has to follow setContentView and come before initTitle, because the title
        // field stays null until ViewUtils finds R.id.title in the inflated layout.
        ViewUtils.inject(this);

        initTitle();
    }

    private void initTitle() {
        title
                .setTitle("验证码");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));

        // INVISIBLE hides the right icon while it still takes up layout space in the bar.
        title.setRightVisibility(View.INVISIBLE);

        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both title-bar listeners point here, but only a view with id actionbar_layout_left
        // finishes the activity, so any other click does nothing.
        if (id == R.id.actionbar_layout_left
                ) {
            finish();
        }
    }
}
