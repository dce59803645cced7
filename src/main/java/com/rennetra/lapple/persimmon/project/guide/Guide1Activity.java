/*
 * Guide screen offering three actions plus a back button. The browse and create buttons both mark
 * the user as logged in, set the registration step to 3, open MainActivity and finish this screen,
 * so back does not return here. The start button sets the step to 2 and opens GuideStartActivity,
 * forwarding the url extra, and leaves this screen on the stack. The back image just finishes.
 */
package com.rennetra.lapple.persimmon.project.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.project.main.view.MainActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;

public class Guide1Activity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.bt_create)
    public Button bt_create;
    @ViewInject(R.id.bt_start)
    public Button bt_start;
    @ViewInject(R.id.bt_browse)
    public Button bt_browse;
    @ViewInject(R.id.img_back)
    public ImageView img_back;
    /**
     * Taken from the launching intent and may be null; this screen only forwards it to
     * GuideStartActivity.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide1);
        // Injection must follow setContentView so the annotated fields resolve against the
        // inflated layout, and setListener must come after it, otherwise the button fields would
        // still be null.
        ViewUtils.inject(this);
        url=getIntent().getStringExtra("url");
        setListener();
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        bt_start.setOnClickListener(this);
        bt_create.setOnClickListener(this);
        bt_browse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_browse:
                //浏览其他的境
                SPUtils.getInstance(mContext).setIsLogin(true);
                // The browse and create branches write exactly the same preferences and go to the
                // same screen.
                SPUtils.getInstance(mContext).setregiststep(3);
                startActivity(new Intent(mContext, MainActivity.class));
                // Finishing removes the guide from the back stack once the user is sent to
                // MainActivity.
                finish();
                break;
            case R.id.bt_create:
                //创建一个境
                SPUtils.getInstance(mContext).setIsLogin(true);
                SPUtils.getInstance(mContext).setregiststep(3);
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.bt_start:
                // Only the step is updated here and the login flag is left unchanged; this
                // activity is not finished, so pressing back on the next screen returns here.
                SPUtils.getInstance(mContext).setregiststep(2);
                //迈出精彩的一步
                startActivity(new Intent(this, GuideStartActivity.class).putExtra("url",url));
                break;
            // Clicks from any other view id are ignored.
            default:
        }
    }

}
