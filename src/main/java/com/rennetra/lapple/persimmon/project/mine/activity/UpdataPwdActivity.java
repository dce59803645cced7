/*
 * Changes the user's password. It first checks that both fields are non-empty, then encrypts the
 * old and new passwords with SecurityUtils. Both are sent with the stored access token through
 * UpdataPwdPresenter. On success it stores the access token returned in the response and closes;
 * every reply's message is shown as a toast.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.userinfo.ModifyPswReturnBean;
import com.rennetra.lapple.persimmon.project.mine.presenter.UpdataPwdPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.UpdataPwdView;
import com.rennetra.lapple.persimmon.utils.RSA.SecurityUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class UpdataPwdActivity extends BaseActivity implements UpdataPwdView, View.OnClickListener {
    private static final String TAG = BaseActivity.class.getName();
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.edt_old_pwd)
    private EditText edt_old_pwd;
    @ViewInject(R.id.edt_new_pwd)
    private EditText edt_new_pwd;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;

    /**
     * The map and the presenter are built fresh on each valid submit.
     */
    Map paramsMap;
    UpdataPwdPresenter updatapPwdPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_pwd);
        ViewUtils.inject(this);
        initTitle();
        setListener();
    }

    private void initTitle() {
        title.setTitle("修改密码");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    private void setListener() {
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left://左边按钮
                finish();
                break;
            case R.id.actionbar_layout_right://右边按钮
                break;

            case R.id.btn_submit://提交
                updataPwd();
                break;
        }
    }

    private void updataPwd() {
        // TextUtils.isEmpty is true only for null or zero length, so whitespace counts as input.
        if (TextUtils.isEmpty(edt_old_pwd.getText())) {
            showToast("请输入原密码");
        } else if (TextUtils.isEmpty(edt_new_pwd.getText())) {
            showToast("请输入新密码");
        } else {
            updatapPwdPresenter = new UpdataPwdPresenter(this);
            updatapPwdPresenter.attachView(this);
            paramsMap = new HashMap<>();
            paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
            // An encryption exception is only logged; modify still runs with whichever keys were
            // put before it.
            try {
                paramsMap.put("password_old", SecurityUtils.encrypt(edt_old_pwd.getText().toString()));
                paramsMap.put("password_new", SecurityUtils.encrypt(edt_new_pwd.getText().toString()));

            } catch (Exception e) {
                e.printStackTrace();
            }
            updatapPwdPresenter.modify(paramsMap);
        }
    }

    @Override
    public void onSuccess(BaseModel model) {
        // The server message is shown whether or not the change succeeded.
        showToast(model.getReturn_msg());
        if (model.getReturn_code() == 0) {
            // The response carries a new access token, which replaces the stored one used by later
            // requests.
            SPUtils.getInstance(mContext).setAccessToken(((ModifyPswReturnBean) model.getData()).getAccess_token());
            finish();
        }
    }

    @Override
    public void onError(String e) {
        // Fields are left as typed, so the user can submit again.
        showToast(e);
    }
}
