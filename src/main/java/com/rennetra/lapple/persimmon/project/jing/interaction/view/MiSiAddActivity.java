/*
 * Composes a 蜜思 by collecting four inputs: content typed into et_noticecontent, a send time from
 * CustomDatePicker, recipients returned by MiSiSendWhoActivity, and a template chosen in the grid.
 * On creation it asks CreateMiSiPresenter for the template list, and onSuccess fills the grid and
 * preselects the first template. The right title button and bt_join run the same checks in the
 * same order. The first opens MiSiDetailActivity as a preview; the second builds the create
 * request, and onCreateSuccess closes the screen. The fields template_id, send_list and org_id
 * carry state between these callbacks and the outgoing requests.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.activity.MisiTemplateListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.jing.interaction.adapter.MiSiGridViewAdapter;
import com.rennetra.lapple.persimmon.project.jing.interaction.presenter.CreateMiSiPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.NonScrollGridView;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.dialog.DateTimePickDialog;
import com.rennetra.lapple.persimmon.weight.wheelview.picker.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @描述: 蜜思添加界面
 */

public class MiSiAddActivity extends BaseActivity implements View.OnClickListener, MiSiCreateView {

	@ViewInject(R.id.title)
	private TitleBar title;
	@ViewInject(R.id.bt_join)
	private Button bt_join;
	@ViewInject(R.id.gv_jing)
	NonScrollGridView gv_jing;
	@ViewInject(R.id.tv_time_switch)
	TextView tv_time_switch;
	@ViewInject(R.id.tv_time)
	TextView tv_time;
	@ViewInject(R.id.tv_mm1)
	private TextView tv_mm1;
	@ViewInject(R.id.tv_mm2)
	private TextView tv_mm2;
	@ViewInject(R.id.tv_username)
	TextView tv_username;
	@ViewInject(R.id.et_noticecontent)
	EditText et_noticecontent;
	@ViewInject(R.id.tv_adduser)
	TextView tv_adduser;
	/**
	 * Created in initDatePicker with the moment the screen opened as its lower bound and a fixed
	 * upper bound; its ResultHandler writes the chosen string into tv_time.
	 */
	private CustomDatePicker customDatePicker;
	/**
	 * Opening time in the same "yyyy-MM-dd HH:mm" pattern the picker and the timestamp conversion
	 * use.
	 */
	private String now;
	/**
	 * Read from the launching intent, defaulting to 0 when absent; forwarded to the recipient
	 * picker and sent with the create request.
	 */
	private int org_id;
	private static final int REQUEST_SELECT_USER_CODE = 21;
	private MiSiGridViewAdapter gridviewadapter;
	/**
	 * Stays 0 until the template list loads, then holds the first template's id until a grid item
	 * is tapped.
	 */
	private int template_id;
	/**
	 * JSON text returned by MiSiSendWhoActivity; null until a selection has come back with
	 * RESULT_OK.
	 */
	private String send_list;
	private CreateMiSiPresenter createMiSiPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_misi_add);
		StatusBarUtil.setStatusBarLayoutStyle(this, true);
		// Must run after setContentView and before the init methods, which all dereference the
		// injected views.
		ViewUtils.inject(this);
		org_id = getIntent().getIntExtra("org_id",0);
		initTitle();
		initView();
		initdata();
		setListener();
		initDatePicker();
	}

	private void initdata() {
		createMiSiPresenter = new CreateMiSiPresenter(mContext);
		// The view is attached before the request is made so the response can reach onSuccess.
		createMiSiPresenter.attachView(this);
		Map<String, Object> map = new HashMap<>();
		map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());

		createMiSiPresenter.getmisstemplatelist(map);

	}




	private void initView() {
		((GradientDrawable) tv_mm1.getBackground()).setColor(Color.parseColor("#ddc0fb"));
		((GradientDrawable) tv_mm2.getBackground()).setColor(Color.parseColor("#fc98f2"));
	}

	private void setListener() {
		bt_join.setOnClickListener(this);
		tv_time_switch.setOnClickListener(this);
		tv_adduser.setOnClickListener(this);
	}

	private void initTitle() {
		title.setTitle("蜜思");
		title.setTitleSize(19);
		title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
		title.setRightText("预览");
		title.setRightTextSize(16);
		title.setRightTextColor(Color.WHITE);
		title.setRightTextVisibility(View.VISIBLE);
		title.setRightVisibility(View.VISIBLE);
		//设置左、right右侧按钮点击监听器
		title.setOnLeftClickListener(this);
		title.setOnRightClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_layout_left:
				finish();
				break;
			case R.id.actionbar_layout_right://预览
				Intent intent = new Intent(mContext, MiSiDetailActivity.class);
				// Checks run content, then time, then recipient; the first empty one shows its
				// toast and returns, so no preview starts.
				if (et_noticecontent.getText().toString().trim().length() > 0) {
					intent.putExtra("content", et_noticecontent.getText().toString());
				} else {
					showToast("请输入蜜思内容");
					return;
				}
				if (tv_time.getText().toString().trim().length() > 0) {
					// The displayed text is parsed with the same pattern the picker produces, so
					// any other text format in tv_time would not convert as intended.
					intent.putExtra("time", TimeUtil.date2TimeStamp(tv_time.getText().toString(), "yyyy-MM-dd HH:mm"));
				} else {
					showToast("请选择时间");
					return;
				}
				if (tv_username.getText().toString().trim().length() > 0) {
					intent.putExtra("username", tv_username.getText().toString());
				} else {
					showToast("请选择蜜思接收者");
					return;
				}
				// Sent even when it is still 0, which happens if the template list has not loaded
				// or came back empty.
				intent.putExtra("template_id", template_id);
				startActivity(intent);
				break;
			case R.id.bt_join:
				sendMisi();
				break;
			case R.id.tv_adduser:
				startActivityForResult(new Intent(mContext, MiSiSendWhoActivity.class)
						.putExtra("org_id", org_id)
						, REQUEST_SELECT_USER_CODE);

				break;
			case R.id.tv_time_switch:
				// The picker opens positioned at the current minute.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
				String format = sdf.format(new Date());
				customDatePicker.show(format);
				break;
		}
	}

	/**
	 * Applies the same three checks as the preview before sending; the token, org_id and
	 * template_id need no check.
	 */
	private void sendMisi() {
		Map<String, Object> map = new HashMap<>();
		map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
		map.put("org_id", org_id);
		if (et_noticecontent.getText().toString().trim().length() > 0) {
			map.put("content", et_noticecontent.getText().toString());
		} else {
			showToast("请输入蜜思内容");
			return;
		}
		if (tv_time.getText().toString().trim().length() > 0) {
			map.put("send_time", TimeUtil.date2TimeStamp(tv_time.getText().toString(), "yyyy-MM-dd HH:mm"));
		} else {
			showToast("请选择时间");
			return;
		}
		// The recipient check tests the displayed names, while the request carries send_list; both
		// are set together in onActivityResult.
		if (tv_username.getText().toString().trim().length() > 0) {
			map.put("send_list", send_list);
		} else {
			showToast("请选择蜜思接收者");
			return;
		}
		map.put("template_id", template_id);
		createMiSiPresenter.createmiss(map);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// requestCode is not examined; a cancelled or non-OK result keeps any earlier recipients
		// in place.
		if (resultCode == RESULT_OK) {
			//回传成功之后更新数据
			String who_can_see = data.getStringExtra("send_list");
			send_list = who_can_see;
			String username = data.getStringExtra("username");
			tv_username.setText(username);

		}
	}

	private void showTimedialog() {
		final Calendar calendar = Calendar.getInstance();
		DateTimePickDialog dateTimePickDialog = new DateTimePickDialog(
				mContext, calendar);
		dateTimePickDialog.setOnDateTimeSetListener(new DateTimePickDialog.OnDateTimeSetListener() {
			@Override
			public void onDateTimeSet(DatePicker dp, TimePicker tp, int year, int month, int day, int hourOfDay, int minute) {
				// The picked fields are written into the shared Calendar and formatted with the
				// minute pattern so tv_time matches what the conversions expect.
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, day);
				calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
				calendar.set(Calendar.MINUTE, minute);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				String dateTime = sdf.format(calendar.getTime());
				tv_time.setText(dateTime);
			}
		});
	}

	private void initDatePicker() {
		now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

		customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time) {
				tv_time.setText(time);
			}
		}, now, "2050-01-01 00:00");
		customDatePicker.showSpecificTime(true); // 显示时和分
		customDatePicker.setIsLoop(false); // 不允许循环滚动
	}

	@Override
	public void onSuccess(final BaseModel bean) {
		// A return_code of 0 counts as success; any other code shows the server's message and
		// leaves the grid unset.
		if (bean.getReturn_code() == 0) {
			gridviewadapter = new MiSiGridViewAdapter(mContext,((MisiTemplateListReturnBean)bean.getData())
					.getTemplate_list());
			gv_jing.setAdapter(gridviewadapter);
			// With an empty list, template_id keeps its prior value, 0 on first load.
			if (!((MisiTemplateListReturnBean)bean.getData()).getTemplate_list().isEmpty()) {
				template_id = ((MisiTemplateListReturnBean)bean.getData()).getTemplate_list().get(0).getId();
			}
			gridviewadapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
				@Override
				public void onItemBtnClick(View v, int p) {
					// p indexes the same list the adapter was built from, so a tap maps to that
					// template's id.
					template_id = ((MisiTemplateListReturnBean)bean.getData()).getTemplate_list().get(p).getId();
				}
			});
		}else {
			showToast(bean.getReturn_msg());
		}
	}

	@Override
	public void onError(String message) {
		showToast(message);
	}

	@Override
	public void onCreateSuccess(BaseModel bean) {
		// On success the message is shown and the screen closes; on failure it stays open with its
		// inputs kept.
		if (bean.getReturn_code() == 0) {
			showToast(bean.getReturn_msg());
			finish();
		}else {
			showToast(bean.getReturn_msg());
		}
	}

	@Override
	public void onCreateError(String message) {
		showToast(message);
	}
}
