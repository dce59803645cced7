/*
 * Shows a screen whose title bar's left button closes it. onCreate sets the layout, then runs
 * ViewUtils.inject to fill the annotated title field from that layout, and only then calls
 * initTitle. Calling initTitle any earlier would find the title field still null.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.weight.TitleBar;

public class WhoPayForMeAddActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CODE_OLDMANLIST = 0X17;
    private static final int REQUEST_CODE_SERVICECYCLE = 0X18;
    @ViewInject(R.id.title)
    private TitleBar title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whopayforme_add);
        ViewUtils.inject(this);
        initTitle();
        initView();
        setListener();
    }

    /**
     * The right button is hidden but gets the same listener as the left one. onClick only acts on
     * the left layout id, so taps on anything else do nothing.
     */
    private void initTitle() {
        title.setTitle("谁为我买单");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    private void initView() {

    }

    private void setListener() {

    }





    /**
     * Both title buttons send their clicks here, but only the left layout id has a case, and it
     * finishes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }


}
