/*
 * Form for posting an announcement to the organization whose id comes from the "org_id" extra. The
 * title bar's back area closes the screen. The submit button builds a request from the access
 * token, org id, title and content, plus is_top=1 when the checkbox is ticked, and hands it to a
 * new presenter. The title is checked before the content, and the first empty one shows a toast
 * and stops the send. On return code 0 the server message is shown and the screen closes.
 * Otherwise the message is shown and the form stays open for another try.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.project.jing.interaction.presenter.GongGaoAddPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class GongGaoAddActivity extends BaseActivity implements View.OnClickListener,MvpView{
    @ViewInject(R.id.bt_join)
    private Button bt_join;

    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.et_noticetitle)
    EditText et_noticetitle;
    @ViewInject(R.id.et_noticecontent)
    EditText et_noticecontent;
    @ViewInject(R.id.cb_check)
    CheckBox cb_check;

    /**
     * Mirrors the checkbox through its change listener and starts as false, so no is_top is sent
     * until the box is ticked.
     */
    private boolean checkedtop =false;
    private int org_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gonggao_add);
        StatusBarUtil.setStatusBarLayoutStyle(this,true);
        ViewUtils.inject(this);
        // Defaults to 0 when the extra is absent; the value goes into every request unchanged.
        org_id = getIntent().getIntExtra("org_id", 0);
        initTitle();
        setListener();
    }

    private void setListener() {
        bt_join.setOnClickListener(this);
        // The listener copies the new checked state into checkedtop, so creategonggao reads the
        // field rather than the CheckBox itself.
        cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    checkedtop=true;
                }else {
                    checkedtop=false;
                }
            }
        });
    }

    private void initTitle() {
        title.setTitle("公告");
        title.setTitleSize(19f);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.bt_join:
                creategonggao();
                break;
            default:
                break;
        }
    }

    private void creategonggao() {
        // A new presenter is built and attached on every tap, before any validation, so a tap that
        // fails validation still creates one.
        GongGaoAddPresenter gongGaoAddPresenter =new GongGaoAddPresenter(mContext);
        gongGaoAddPresenter.attachView(this);
        Map<String,Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("org_id", org_id);

        // Emptiness is judged on trimmed text, but the untrimmed text is sent. A title of "   " is
        // rejected, while " Hi " is accepted and sent with its spaces.
        if (et_noticetitle.getText().toString().trim().length() >0){
            map.put("name", et_noticetitle.getText().toString());
            if (et_noticecontent.getText().toString().trim().length()>0){
                map.put("content", et_noticecontent.getText().toString());
                // When the box is unticked the is_top key is left out entirely rather than sent as
                // 0.
                if (checkedtop){
                    map.put("is_top", 1);
                }
                gongGaoAddPresenter.createannouncement(map);
            }else {
                showToast("请输入公告内容");
            }
        }else {
            showToast("请输入标题");
        }


    }

    @Override
    public void onSuccess(BaseModel model) {
        // On success the message is shown before finish() so the toast still appears as the screen
        // closes.
        if (model.getReturn_code() ==0){
            showToast(model.getReturn_msg());
            finish();
        }else {
            showToast(model.getReturn_msg());
        }
    }

    @Override
    public void onError(String msg) {

    }
}
