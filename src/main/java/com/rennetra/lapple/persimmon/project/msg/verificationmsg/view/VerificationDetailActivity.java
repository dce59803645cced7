/*
 * Builds its layout in code, reads the message and its kind from the Intent, and sends the answer
 * through VerDetailPresenter. Each reply comes back through one of three success/error pairs.
 * Agree and refuse share onClick, which picks the presenter call from "from", and all three
 * success callbacks end in answered().
 */
package com.rennetra.lapple.persimmon.project.msg.verificationmsg.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.msg.InviteApplyListBean;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.presenter.VerDetailPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证详情: one verification message ("data", an InviteApplyListBean) with agree and refuse while
 * it is pending. "from" tells what it is: "friend" (a friend request), "join" (a request to join
 * my organization) or "invite" (an invitation into an organization).
 */
public class VerificationDetailActivity extends BaseActivity implements VerDetailView, View.OnClickListener {
    private InviteApplyListBean data;
    private String from;
    private VerDetailPresenter verDetailPresenter;
    private Button bt_agree;
    private Button bt_refuse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before the layout is built. A missing "data" leaves the field null,
        // and the check below then hides the buttons.
        data = (InviteApplyListBean) getIntent().getSerializableExtra("data");
        from = getIntent().getStringExtra("from");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView riv_header = new ImageView(this);
        TextView tv_name = new TextView(this);
        TextView tv_intro = new TextView(this);
        bt_agree = new Button(this);
        bt_agree.setText("同意");
        bt_refuse = new Button(this);
        bt_refuse.setText("拒绝");
        // The avatar is fixed at 160 by 160 pixels; the texts and buttons are added without
        // explicit layout params.
        layout.addView(riv_header, new LinearLayout.LayoutParams(160, 160));
        layout.addView(tv_name);
        layout.addView(tv_intro);
        layout.addView(bt_agree);
        layout.addView(bt_refuse);
        setContentView(layout);
        // The presenter is attached before the listeners are set, so by the time a click can
        // arrive the presenter already has its view.
        verDetailPresenter = new VerDetailPresenter(mContext);
        verDetailPresenter.attachView(this);
        bt_agree.setOnClickListener(this);
        bt_refuse.setOnClickListener(this);
        // Without a message, or once it is answered, there is nothing to agree to.
        if (data == null || !"pending".equals(data.getState())) {
            bt_agree.setVisibility(View.GONE);
            bt_refuse.setVisibility(View.GONE);
        }
        // data.getUser() is read without a check, so any message that reaches here must carry its
        // user. asBitmap().centerCrop() crops the avatar to fill the square.
        if (data != null) {
            tv_name.setText(data.getUser().getUser_name());
            tv_intro.setText(data.getIntro());
            Glide.with(mContext).load(data.getUser().getAvatar_url()).asBitmap().centerCrop().into(riv_header);
        }
    }

    @Override
    public void onClick(View v) {
        // onClick can only run while both buttons show, which means data is present and pending,
        // so data.getId() is read unchecked. For example, agree on a "join" message sends
        // access_token, id and operation "agree" to getagressApply.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("id", data.getId());
        paramsMap.put("operation", v == bt_agree ? "agree" : "refuse");
        // Any other value, including "friend" or a missing extra, goes to the friend operation.
        if ("join".equals(from)) {
            verDetailPresenter.getagressApply(paramsMap);
        } else if ("invite".equals(from)) {
            verDetailPresenter.messageOrganizeInviteOperate(paramsMap);
        } else {
            verDetailPresenter.operatefriend(paramsMap);
        }
    }

    /**
     * Shows the server's return_msg in every case but closes the screen only when return_code is
     * 0. Any other code leaves the screen open with its buttons still shown.
     */
    private void answered(BaseModel bean) {
        showToast(bean.getReturn_msg());
        if (bean.getReturn_code() == 0) {
            finish();
        }
    }

    @Override
    public void onSuccess(BaseModel bean) {
        answered(bean);
    }

    /**
     * Errors only show a toast; the screen and its buttons stay as they were.
     */
    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void onJionSuccess(BaseModel bean) {
        answered(bean);
    }

    @Override
    public void onJionError(String msg) {
        showToast(msg);
    }

    @Override
    public void onInviteSuccess(BaseModel bean) {
        answered(bean);
    }

    @Override
    public void onInviteError(String msg) {
        showToast(msg);
    }
}
