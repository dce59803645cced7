/*
 * Shows the static unbind-card layout under a title bar reading 银行卡, where only the left arrow
 * does anything: it closes the screen.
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
 * 解绑银行卡
 */
public class CardUnbindActivity  extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.title)
    private TitleBar title;//topbar

    private static final String TAG = BaseActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_unbind);

        // The title field is filled only by this injection, which needs the content view set
        // above, so initTitle must come after it.
        ViewUtils.inject(this);

        initTitle();
    }

    private void initTitle() {
        title
                .setTitle("银行卡");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));

        // The search icon is assigned but then made INVISIBLE, so it still takes up layout space
        // in the bar while hidden.
        title.setRightVisibility(View.INVISIBLE);

        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks from either side of the title bar reach this method, but only the id
        // actionbar_layout_left finishes the activity.
        if (id == R.id.actionbar_layout_left
                ) {
            finish();
        }
    }
}
