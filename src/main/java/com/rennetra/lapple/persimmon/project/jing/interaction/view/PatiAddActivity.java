/*
 * Form for creating a party under an organization whose id comes in the intent extra "org_id". The
 * user enters a title, picks paid or free in a radio group that shows or hides the amount row,
 * chooses a time in a CustomDatePicker and types a place. The join button runs createparty, which
 * checks the fields in order and sends them through a CreatePartyPresenter. The presenter reports
 * back to onSuccess, which closes the screen on a zero return code, or to onError.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.project.jing.interaction.presenter.CreatePartyPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.wheelview.picker.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 创建趴踢
 */
public class PatiAddActivity extends BaseActivity implements View.OnClickListener, MvpView {

    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.rg_paty)
    private RadioGroup rg_paty;
    @ViewInject(R.id.rb_btn1)
    private RadioButton rb_btn1;
    @ViewInject(R.id.rb_btn2)
    private RadioButton rb_btn2;
    @ViewInject(R.id.rl_money)
    private RelativeLayout rl_money;
    @ViewInject(R.id.btn_get_code)
    TextView btn_get_code;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    private CustomDatePicker customDatePicker;
    @ViewInject(R.id.tv_title)
    EditText tv_title;
    @ViewInject(R.id.bt_join)
    Button bt_join;
    @ViewInject(R.id.et_place)
    EditText et_place;
    @ViewInject(R.id.et_money)
    private EditText et_money;
    /**
     * Organization id sent with the request; it is 0 when the extra is missing.
     */
    private int org_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pati_add);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        ViewUtils.inject(this);
        org_id = getIntent().getIntExtra("org_id", 0);
        initTitle();
        initView();
        setListener();
        initDatePicker();

    }

    private void setListener() {
        bt_join.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
        // rb_btn1 means paid and shows the amount row; rb_btn2 means free and hides the row with
        // GONE so that it takes no space.
        rg_paty.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_btn1:
                        rl_money.setVisibility(View.VISIBLE);
                        break;

                    case R.id.rb_btn2:
                        rl_money.setVisibility(View.GONE);
                        break;

                }
            }
        });
    }

    /**
     * Runs before setListener, so this default check fires no listener and the amount row starts
     * with the visibility given in the layout. createparty still treats the form as paid.
     */
    private void initView() {
        // 默认选中
        rg_paty.check(R.id.rb_btn1);
    }

    private void initTitle() {
        title.setTitle("趴踢");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:// 返回
                finish();
                break;
            case R.id.bt_join:
                createparty();
                break;
            case R.id.btn_get_code:
                // Opens the picker at the current minute; the string uses the same yyyy-MM-dd
                // HH:mm pattern the picker was built with.
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
                customDatePicker.show(now);
                break;
        }
    }


    // 初始化时间选择
    private void initDatePicker() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // The handler writes the picked time string straight into tv_time, which createparty later
        // parses. The selectable range runs from now to the fixed end bound given as the last
        // argument.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String timestamp) {
                tv_time.setText(timestamp);
            }
        }, now, "2050-01-01 00:00");
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    /**
     * 创建趴踢
     */
    private void createparty() {
        // A new presenter is created and attached on every tap, so each request reports back to
        // this activity.
        CreatePartyPresenter presenter = new CreatePartyPresenter(mContext);
        presenter.attachView(this);
        Map<String, Object> params = new HashMap<>();

        params.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        params.put("org_id", org_id);
        // Checks run in a fixed order: title, then amount for a paid party, then time, then place.
        // The first missing field shows a toast and stops, so the request is sent only when all of
        // them pass.
        if (tv_title.getText().toString().trim().length() > 0) {
            params.put("name", tv_title.getText().toString().trim());

            if (R.id.rb_btn1 == rg_paty.getCheckedRadioButtonId()) {
                params.put("type", "pay");
                // The amount is parsed as a float. For example, "12.5" is sent as 12.5, while
                // "abc" throws NumberFormatException and stops with the same toast as an empty
                // field.
                if (et_money.getText().toString().trim().length() > 0) {
                    try {
                        params.put("collection", Float.parseFloat(et_money.getText().toString().trim()));
                    } catch (NumberFormatException e) {
                        showToast("请输入金额");
                        return;
                    }
                } else {
                    showToast("请输入金额");
                    return;
                }

            } else if (R.id.rb_btn2 == rg_paty.getCheckedRadioButtonId()) {
                params.put("type", "unpay");
            }
            if (tv_time.getText().toString().trim().length() > 0) {
                // The text set by the picker handler is converted back to a timestamp with the
                // same pattern it was produced in.
                params.put("time", TimeUtil.date2TimeStamp(tv_time.getText().toString(), "yyyy-MM-dd HH:mm"));
                if (et_place.getText().toString().trim().length() > 0) {
                    params.put("location", et_place.getText().toString().trim());
                    presenter.createparty(params);
                } else {
                    showToast("请输入地点");
                }

            } else {
                showToast("请输入时间");
            }

        } else {
            showToast("请输入主题");
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // A zero return code means the party was created: a toast is shown, then finish returns to
        // the caller. Otherwise the server message is shown and the form stays open.
        if (baseModel.getReturn_code() == 0) {
            showToast("创建成功");
            finish();

        } else {
            showToast(baseModel.getReturn_msg());
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }


}
