/*
 * Shows the general settings screen, which only sets up its title bar and closes when the back
 * arrow is tapped.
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
 * 设置-通用设置
 */

public class SettingCommonActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = BaseActivity.class.getName();
    @ViewInject(R.id.title)
    private TitleBar title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_common);
        ViewUtils.inject(this);
        initTitle();
    }

    /**
     * The right icon is loaded but hidden, so the back arrow is the only working control in the
     * title bar.
     */
    private void initTitle() {
        title.setTitle("通用设置");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only actionbar_layout_left is handled; clicks from any other view, including the hidden
        // right icon, do nothing.
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }
}
