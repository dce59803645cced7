/*
 * Shows the second withdrawal step from activity_cash_step_2 under a title bar reading 体现, where
 * the left arrow is the only action and it closes the screen.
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
 * 提现进度界面
 */
public class CashProgressActivity  extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.title)
    private TitleBar title;//topbar

    private static final String TAG = BaseActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_step_2);

        // This must come after setContentView, because ViewUtils looks up R.id.title in the
        // inflated layout, and before initTitle, which uses that view.
        ViewUtils.inject(this);

        initTitle();
    }

    private void initTitle() {
        title.setTitle("体现");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));//箭头
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));//放大镜

        // Being INVISIBLE, the search icon is not shown but still takes its layout space.
        title.setRightVisibility(View.INVISIBLE);

        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the id actionbar_layout_left closes the activity, and clicks from the hidden right
        // side do nothing.
        if (id == R.id.actionbar_layout_left
                ) {
            finish();
        }
    }
}
