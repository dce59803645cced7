/*
 * Shows one system message from the intent extras and sends a request to mark it as read as soon
 * as the screen is created. Title, content and creation time are set straight from the extras
 * written by the list screen. The id extra becomes sys_msg_id in a request that
 * SystemDetailPresenter posts along with the saved access token. The read result is only logged
 * and does not change what the screen shows.
 */
package com.rennetra.lapple.persimmon.project.msg.system.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.msg.RedSystemReturnBean;
import com.rennetra.lapple.persimmon.project.msg.system.presenter.SystemDetailPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class SystemMsgDetailActivity extends BaseActivity implements View.OnClickListener, SystemView {

    private static final String TAG = "SystemMsgDetailActivity";
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    private Map paramsMap;
    SystemDetailPresenter systemMsgDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemmsg_detail);
        // Must run after setContentView and before initTitle and initView, which use the injected
        // views.
        ViewUtils.inject(this);
        initTitle();

        initView();
        setlistener();
    }

    private void initView() {
        // A missing extra shows as the text "null", because "" is concatenated with null.
        tv_title.setText(""+getIntent().getStringExtra("title"));
        tv_content.setText(""+getIntent().getStringExtra("content"));
        // A missing create_time becomes the string "null" before it is passed to TimeUtil.times.
        tv_time.setText(""+ TimeUtil.times(""+getIntent().getStringExtra("create_time"),true,false));
        systemMsgDetailPresenter = new SystemDetailPresenter(mContext);
        systemMsgDetailPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // The list screen supplies the message id as a string under the "id" key.
        paramsMap.put("sys_msg_id",getIntent().getStringExtra("id"));
        // Sent only once, from onCreate; the screen does not wait for the reply before showing its
        // content.
        systemMsgDetailPresenter.redSystemMsg(paramsMap);
    }


    private void initTitle() {
        title.setTitle("消息详情");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    private void setlistener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel myResponse) {
        // Only logs success when the code is 0 and the reply includes an id; nothing on screen
        // changes.
        if (myResponse.getReturn_code()==0&&((RedSystemReturnBean) myResponse.getData()).getSys_msg_id() != null){
            Log.i("TAG","系统阅读成功"+((RedSystemReturnBean) myResponse.getData()).getSys_msg_id());
        }
    }

    /**
     * Errors from the read request are ignored, and the screen still shows the extras.
     */
    @Override
    public void onError(String error) {

    }
}
