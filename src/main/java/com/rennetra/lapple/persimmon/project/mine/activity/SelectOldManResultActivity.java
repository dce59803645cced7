/*
 * Shows the result of looking up an elderly person and lets the user go on to apply for binding
 * them. onCreate reads the remark name, name and ID number passed in the Intent. It sends them
 * with the stored access token through SelectOldManPresenter, which calls back onSuccess or
 * onError. onSuccess keeps the returned model in bean and fills the text views. The button handler
 * reads bean to pass the institution id, bh_elder_id and remark name to
 * ApplicationBindingOldManActivity, so it does nothing until a result has arrived.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.mine.model.OldManInfoModel;
import com.rennetra.lapple.persimmon.project.mine.presenter.SelectOldManPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.OldManView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询老人结果
 */
public class SelectOldManResultActivity extends BaseActivity implements OldManView {
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.id_card_tv)
    private TextView id_card_tv;
    @ViewInject(R.id.beadhouse_tv)
    private TextView beadhouse_tv;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.bh_elder_id_tv)
    private TextView bh_elder_id_tv;
    @ViewInject(R.id.application_binding_btn)
    private Button application_binding_btn;
    private SelectOldManPresenter selectOldManPresenter;
    private Map paramsMap;
    private String remark_name;
    private String name;
    private String id_number;
    /**
     * Null until onSuccess runs; the click handler checks it before reading any ids.
     */
    private BaseModel<OldManInfoModel> bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_old_man_result);
        // Injection must come before setListener, which uses the injected button.
        ViewUtils.inject(this);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        // init must run before selectOldManInfo, because that method reads paramsMap and the
        // extras that init fills.
        init();
        selectOldManInfo();
        setListener();

    }

    private void init() {
        selectOldManPresenter=new SelectOldManPresenter(mContext);
        // attachView registers this activity as the receiver of the presenter's onSuccess and
        // onError callbacks.
        selectOldManPresenter.attachView(this);
        paramsMap = new HashMap();
        Intent intent = getIntent();
        remark_name = intent.getStringExtra("remark_name");
        name = intent.getStringExtra("name");
        id_number = intent.getStringExtra("id_number");
    }

    private void selectOldManInfo() {
        paramsMap.put("access_token",SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("remark_name",remark_name);
        paramsMap.put("name",name);
        paramsMap.put("id_number",id_number);
        selectOldManPresenter.selectOldManHttp(paramsMap);
    }

    private void setListener() {
        application_binding_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent(SelectOldManResultActivity.this, ApplicationBindingOldManActivity.class);
                // Both ids are turned into strings by concatenating them with "", so the next
                // activity receives them as String extras.
                intent.putExtra("beadhouse_id",bean.getData().getBeadhouse().getId()+"");
                intent.putExtra("bh_elder_id",bean.getData().getBh_elder_id()+"");
                intent.putExtra("remark_name",remark_name);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // The raw BaseModel from the presenter is assigned to the typed field, and getData() is
        // then read as OldManInfoModel.
        bean = baseModel;
        name_tv.setText("老人姓名:"+bean.getData().getName());
        id_card_tv.setText("身份证号:"+bean.getData().getId_number());
        beadhouse_tv.setText("养老机构:"+bean.getData().getBeadhouse().getName());
        time_tv.setText("入住时间:"+ TimeUtil.stampToDate(bean.getData().getCheck_in_time()+"","yyyy-MM-dd"));
        bh_elder_id_tv.setText("床位:"+bean.getData().getBh_elder_id());
    }

    @Override
    public void onError(String error) {
        showToast(error);
    }
}
