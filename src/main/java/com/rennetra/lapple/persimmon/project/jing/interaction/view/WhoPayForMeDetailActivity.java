/*
 * Shows a detail screen with a title bar and a rounded image, both bound by xUtils injection.
 * onCreate must set the layout, then inject, then run initTitle and initView, because the last two
 * dereference the injected fields. The left title button finishes the activity. Results from
 * started activities go to the superclass unchanged.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.ZQImageViewRoundOval;

public class WhoPayForMeDetailActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.roundRect)
    private ZQImageViewRoundOval roundRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whopayforme_detail);
        ViewUtils.inject(this);
        initTitle();
        initView();
        setListener();
    }

    /**
     * The type and radius values go straight to the custom image view, which decides how they
     * shape the image. This must run after injection, or roundRect is null.
     */
    private void initView() {
        roundRect.setType(1);
        roundRect.setRoundRadius(11);
    }

    /**
     * The title text, size 19 and back icon are set on the injected bar. The right side is hidden,
     * and both sides report to onClick.
     */
    private void initTitle() {
        title.setTitle("详情");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    /**
     * Only the left title layout id is handled, by finishing the screen. Any other click id falls
     * through the switch untouched.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void setListener() {

    }

}
