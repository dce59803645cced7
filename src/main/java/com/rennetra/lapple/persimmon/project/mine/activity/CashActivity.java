/*
 * Shows the first withdrawal screen from activity_cash_step_1 under a title bar reading 提现, and
 * the left arrow closes it.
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
 * 提现
 */
public class CashActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.title)
    private TitleBar title;//topbar

    private static final String TAG = BaseActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_step_1);

        // Injecting after setContentView binds title to R.id.title in the layout just inflated,
        // which initTitle needs to be non-null.
        ViewUtils.inject(this);

        initTitle();
    }

    private void initTitle() {
        title.setTitle("提现");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));

        // The right icon stays hidden but keeps its space, because INVISIBLE, unlike GONE, still
        // takes part in layout.
        title.setRightVisibility(View.INVISIBLE);

        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only a view with id actionbar_layout_left ends the activity, and any other click routed
        // here is ignored.
        if (id == R.id.actionbar_layout_left
                ) {
            finish();
        }
    }

}
