/*
 * Login screen that checks the typed credentials, sends them through an injected LoginPresenter,
 * and stores the returned profile in UserSession. onCreate sets things up in a fixed order: bind
 * the views, inject dependencies, attach this view to the presenter, then wire the login button.
 * The presenter reports back through showLoginResult or showError. Only a result with code 200
 * changes any state; it fills the session and restarts MainActivity with clearing flags. The
 * cancel, forgot-password and register labels are handled in onViewClicked.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.LoginComponent;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.LoginModel;
import com.rennetra.lapple.Pm.Presenter.LoginPresenter;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.OnSingleClickListener;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.HashMap;

import javax.inject.Inject;

public class LoginActivity extends OpBaseActivity implements LoginPresenter.LoginView {
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.edit_user)
    EditText editUser;
    @BindView(R.id.edit_pass)
    EditText editPass;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.txt_format)
    TextView txtFormat;
    @BindView(R.id.txt_register)
    TextView txtRegister;
    @Inject
    ToastHelper toaster;
    @Inject
    UserSession userSession;
    @Inject
    LoginPresenter presenter;
    private LoginComponent component;
    /**
     * Created once in setupLoginClick and reused on every attempt; the same four keys are
     * overwritten each time, so no values from an earlier attempt are left behind.
     */
    private HashMap<String, String> params;
    private void setupLoginClick() {
        // Must run after ButterKnife.bind, because btnLogin is dereferenced right away.
        params = new HashMap<>();
        btnLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                final String username = editUser.getText().toString().trim();
                String password = editPass.getText().toString().trim();
                // The check runs on trimmed text, so input of only spaces counts as empty and no
                // request is sent.
                if (username.isEmpty() || password.isEmpty()) {
                    toaster.show("用户名密码不能为空");
                } else {
                    // The presenter receives one map holding the API token and method name
                    // together with the user's credentials.
                    params.put("access_token", ApiConstants.accessToken);
                    params.put("method", ApiConstants.loginMethod);
                    params.put("username", username);
                    params.put("password", password);
                    presenter.login(params);
                }
            }
        });
    }
    private void initComponent() {
        component = getActivityComponent().loginComponent();
        component.inject(LoginActivity.this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoginResult(LoginModel loginModel) {
        // Any other code is silently ignored here: the session is left unchanged and the user
        // stays on this screen.
        if (loginModel.getCode() == 200){
            userSession.setLoggedIn(true);
            userSession.setOpenId(loginModel.getData().getOpen_id());
            userSession.setUid(loginModel.getData_1().getUid());
            userSession.setUsername(loginModel.getData_1().getUsername());
            userSession.setNickname(loginModel.getData_1().getNickname());
            userSession.setMobile(loginModel.getData_1().getMobile());
            userSession.setSignature(loginModel.getData_1().getSignature());
            // Role id "31" only ever sets the special-role flag to true; any other role leaves the
            // flag's previous value in place.
            if (("31").equals(loginModel.getData().getAuth().getRole_id())){
                userSession.setSpecialRole(true);
            }
            userSession.setAvatar(loginModel.getData_1().getAvatar128());
            userSession.setFans(loginModel.getData_1().getFans());
            userSession.setFollowing(loginModel.getData_1().getFollowing());
            userSession.setWeiboCount(loginModel.getData_1().getWeibocount());
            // The area is the province, city and district joined with no separator; for example
            // "A", "B" and "C" are stored as "ABC".
            String place = loginModel.getData_1().getProvince() + loginModel.getData_1().getCity() +
                    loginModel.getData_1().getDistrict();
            userSession.setArea(place);
            userSession.setSex(loginModel.getData_1().getSex());
            toaster.show("登录成功！");
            Intent i = new Intent(this, MainActivity.class);
            //清空activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    @Override
    public void showError(ErrorModel errorModel) {
        toaster.show(errorModel.getInfo());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initComponent must come before attachView, because presenter stays null until the
        // component injects it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm_activity_login);
        ButterKnife.bind(this);
        initComponent();
        presenter.attachView(this);
        setupLoginClick();
    }

    @OnClick({R.id.txt_cancel, R.id.txt_format, R.id.txt_register})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.txt_cancel:
                // Cancel goes back directly and leaves intent null, so the startActivity call
                // below is skipped.
                super.onBackPressed();
                break;
            case R.id.txt_format:
                intent = new Intent(this,ForgetPwActivity.class);
                // Opens the password screen with status 1.
                intent.putExtra("status",1);
                break;
            case R.id.txt_register:
                intent = new Intent(this,RegisterActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
