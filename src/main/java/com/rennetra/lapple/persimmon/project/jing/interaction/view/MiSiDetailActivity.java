/*
 * Preview screen for a 蜜思. It reads content, time, username and template_id from the launching
 * intent and shows the time and receiver names in text views. It then sends template_id and
 * content to MisiPreviewPresenter. On a zero return_code it loads the returned image_url into
 * iv_misipreview; otherwise it shows the server message.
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
import com.rennetra.lapple.persimmon.bean.activity.MiSiPreviewReturnBean;
import com.rennetra.lapple.persimmon.project.jing.interaction.presenter.MisiPreviewPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class MiSiDetailActivity extends BaseActivity implements View.OnClickListener, MvpView {
	@ViewInject(R.id.title)
	private TitleBar title;

	private String content;
	private String time;
	private int template_id;
	private String username;
	@ViewInject(R.id.tv_user_name)
	private TextView tv_user_name;
	@ViewInject(R.id.tv_mm1)
	private TextView tv_mm1;
	@ViewInject(R.id.tv_mm2)
	private TextView tv_mm2;
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	@ViewInject(R.id.iv_misipreview)
	ImageView iv_misipreview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_misi_detail);
		StatusBarUtil.setStatusBarLayoutStyle(this, true);
		ViewUtils.inject(this);
		// The extras come from MiSiAddActivity's preview action; a missing string extra leaves the
		// field null.
		content = getIntent().getStringExtra("content");
		time = getIntent().getStringExtra("time");
		username = getIntent().getStringExtra("username");
		// Defaults to 0 when the extra is absent.
		template_id = getIntent().getIntExtra("template_id", 0);
		initTitle();
		initData();
		initView();
		setListener();
	}

	private void initData() {
		// The presenter is local; attaching this activity is what routes the response back to
		// onSuccess.
		MisiPreviewPresenter presenter = new MisiPreviewPresenter(mContext);
		presenter.attachView(this);
		Map<String, Object> map = new HashMap<>();
		map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
		map.put("template_id", template_id);
		map.put("content", content);
		presenter.getpreviewmiss(map);
	}

	private void initView() {
		((GradientDrawable) tv_mm1.getBackground()).setColor(Color.parseColor("#ddc0fb"));
		((GradientDrawable) tv_mm2.getBackground()).setColor(Color.parseColor("#fc98f2"));
		// The time extra is read as a string timestamp and rendered back with a seconds-precision
		// pattern.
		tv_time.setText(TimeUtil.stampToDate(time, "yyyy-MM-dd HH:mm:ss"));
		tv_user_name.setText(username);
	}

	private void setListener() {

	}


	private void initTitle() {
		title.setTitle("蜜思");
		title.setTitleSize(19);
		title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
		// INVISIBLE hides the right action but keeps its space in the title layout.
		title.setRightVisibility(View.INVISIBLE);
		title.setOnLeftClickListener(this);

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
	public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSuccess(BaseModel bean) {
		if(bean.getReturn_code() == 0){
			// The preview image is decoded as a bitmap and center-cropped to fill the ImageView.
			Glide.with(mContext).load(((MiSiPreviewReturnBean)bean.getData()).getImage_url()).asBitmap().centerCrop().into(iv_misipreview);
		}else {
			showToast(bean.getReturn_msg());
		}
	}

	@Override
	public void onError(String message) {

	}

}
