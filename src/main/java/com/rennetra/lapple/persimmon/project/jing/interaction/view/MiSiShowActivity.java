/*
 * Shows the detail of one item whose id arrives in the launching intent. onCreate binds the
 * annotated views. initData then builds a request from the stored access token and the id and
 * hands it to a MisiShowPresenter. The presenter calls back onSuccess or onError on this activity.
 * onSuccess fills in the sender name, the send time and a center-cropped image loaded with Glide.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.bean.activity.MiSiShowReturnBean;
import com.rennetra.lapple.persimmon.project.jing.interaction.presenter.MisiShowPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 蜜思显示详情界面
 *
 */
public class MiSiShowActivity extends BaseActivity implements View.OnClickListener, MvpView {

    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.tv_mm1)
    private TextView tv_mm1;
    @ViewInject(R.id.tv_mm2)
    private TextView tv_mm2;
    /**
     * Item id read from the intent extra "id". It is 0 when the extra is absent, and it is sent to
     * the server as it is.
     */
    private int id;
    private String time;
    private int template_id;
    @ViewInject(R.id.iv_misipreview)
    ImageView iv_misipreview;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    private String content;
    @ViewInject(R.id.tv_user_name)
    private TextView tv_user_name;
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misi_show);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        // Must run after setContentView and before any view field is used, because it fills every
        // @ViewInject field from the inflated layout and initTitle and initView dereference them.
        ViewUtils.inject(this);
        id = getIntent().getIntExtra("id", 0);
        initTitle();
        initData();
        initView();
        setListener();
    }



    /**
     * 初始化数据
     */
    private void initData() {
        MisiShowPresenter presenter = new MisiShowPresenter(mContext);
        // Attaching this activity as the view is what lets the presenter deliver its result to
        // onSuccess or onError below.
        presenter.attachView(this);
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        params.put("id", id);
        presenter.getmiss(params);
    }


    private void setListener() {

    }

    private void initView() {
        // The casts assume that both labels use a GradientDrawable shape as background in the
        // layout; any other drawable type throws ClassCastException here. setColor replaces the
        // shape's fill color.
        GradientDrawable bg1 = (GradientDrawable) tv_mm1.getBackground();
        bg1.setColor(Color.parseColor("#ddc0fb"));
        GradientDrawable bg2 = (GradientDrawable) tv_mm2.getBackground();
        bg2.setColor(Color.parseColor("#fc98f2"));
    }

    private void initTitle() {
        title.setTitle("蜜思详情");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:// 返回
                finish();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // A return code of 0 means success; any other code only shows the server message and
        // leaves the views untouched.
        if (baseModel.getReturn_code() == 0) {
            tv_user_name.setText(((MiSiShowReturnBean) baseModel.getData()).getUser().getUser_name());
            // The send time is turned into a string by concatenation and formatted by TimeUtil
            // with the pattern yyyy-MM-dd HH:mm, so seconds are dropped.
            String s = TimeUtil.stampToDate("" + ((MiSiShowReturnBean) baseModel.getData()).getSend_time(), "yyyy-MM-dd HH:mm");
            tv_time.setText(s);
            // asBitmap loads a static bitmap, and centerCrop scales it to fill the ImageView,
            // cropping whatever overflows.
            Glide.with(mContext).load(((MiSiShowReturnBean) baseModel.getData()).getImage_url()).asBitmap().centerCrop().into(
                    iv_misipreview);

        } else {
            showToast(baseModel.getReturn_msg());
        }
    }

    @Override
    public void onError(String msg) {

    }




}
