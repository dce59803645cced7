/*
 * Shows a form for a person's name, phone and ID number and, on submit, sends them as one binding
 * request through ApplicationBindingOldManPresenter, together with three values handed in by the
 * launching Intent. onCreate must inflate the layout and run ViewUtils.inject before init and
 * setListerner, because the injected views are null until then. The presenter answers through
 * onSuccess or onError, which only show a toast, so the screen stays open either way.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.mine.presenter.ApplicationBindingOldManPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.OldManView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

public class ApplicationBindingOldManActivity extends BaseActivity implements OldManView {


    @ViewInject(R.id.et_name)
    private EditText et_name;

    @ViewInject(R.id.et_phone)
    private EditText et_phone;

    @ViewInject(R.id.et_id_card)
    private EditText et_id_card;


    @ViewInject(R.id.btn_submit)
    private Button btn_submit;

    /**
     * Created and attached to this activity in init; results come back through the OldManView
     * callbacks below.
     */
    private ApplicationBindingOldManPresenter applicationBindingOldManPresenter;
    /**
     * One map is reused for every submit, and each click overwrites the same seven keys, so no
     * value from an earlier tap is left behind.
     */
    private Map paramsMap;
    private String beadhouse_id;
    private String bh_elder_id;
    private String remark_name;
    private String user_name;
    private String user_phone;
    private String user_id_number;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_application_binding_old_man);
        ViewUtils.inject(this);
        // 设置状态栏高度
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        init();
        setListerner();

    }

    private void init() {
        applicationBindingOldManPresenter = new ApplicationBindingOldManPresenter(mContext);
        applicationBindingOldManPresenter.attachView(this);
        paramsMap = new HashMap();
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and that null goes into the request as
        // it is.
        beadhouse_id = intent.getStringExtra("beadhouse_id");
        bh_elder_id = intent.getStringExtra("bh_elder_id");
        remark_name = intent.getStringExtra("remark_name");

    }

    private void setListerner() {

        // 提交 按钮
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read at click time and sent as typed, so an empty field goes out as an
                // empty string.
                user_name = et_name.getText().toString();
                user_phone = et_phone.getText().toString();
                user_id_number = et_id_card.getText().toString();
                // The token is read again on each submit rather than cached in init.
                paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                paramsMap.put("beadhouse_id", beadhouse_id);
                paramsMap.put("bh_elder_id", bh_elder_id);
                paramsMap.put("remark_name", remark_name);
                paramsMap.put("user_name", user_name);
                paramsMap.put("user_phone", user_phone);
                paramsMap.put("user_id_number", user_id_number);

                applicationBindingOldManPresenter.ApplicationBindingOldManHttp(paramsMap);
            }
        });


    }


    @Override
    public void onSuccess(BaseModel model) {
        showToast("成功");

    }

    @Override
    public void onError(String message) {
        showToast("失败" + message);

    }
}
