/*
 * Runs a sign-up screen that collects a phone number, nickname, real name, password, verification
 * code and account type. It checks these fields on the device, then hands them as string maps to
 * an injected presenter, which answers through the PostView callbacks implemented here. Requesting
 * a code and registering are separate steps. A code request needs the phone, nickname, name and
 * password filled and the canSendCode flag set. A send the server accepts starts a one-second
 * Handler countdown that keeps the flag cleared until it reaches zero. A care-worker sign-up also
 * needs a beadhouse picked from a popup the presenter fills, and a successful registration closes
 * the screen.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.LoginComponent;
import com.rennetra.lapple.Pm.Model.BeadHouseModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.RegisterModel;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.CustomView.BeadHousePopup;
import com.rennetra.lapple.Pm.Presenter.RegisterPresenter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.OnSingleClickListener;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class RegisterActivity extends OpBaseActivity implements RegisterPresenter.PostView {
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_nickname)
    EditText editNickname;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.txt_get_code)
    TextView txtGetCode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.linear_login)
    LinearLayout linearLogin;
    @BindView(R.id.edit_house)
    EditText editHouse;
    @BindView(R.id.txt_test)
    TextView txtTest;
    @BindView(R.id.radio_comm)
    RadioButton radioComm;
    @BindView(R.id.radio_hugong)
    RadioButton radioHugong;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.view_gray)
    View viewGray;
    @BindView(R.id.check_product)
    CheckBox checkProduct;
    @Inject
    UserSession userSession;
    @Inject
    ToastHelper toaster;

    @Inject
    RegisterPresenter registerPresenter;
    private LoginComponent registerComponent;
    /**
     * Reused by every code request and also passed as-is to loadBeadhouses, so it is empty until
     * the first code request has filled it.
     */
    private HashMap<String, String> codeParams;
    /**
     * Reused across register attempts, so each entry is overwritten per attempt and any entry that
     * should vanish must be removed explicitly.
     */
    private HashMap<String, String> registerParams;
    /**
     * Set only by the popup's selection callback; null until the user picks an entry, and not
     * cleared when the type switches back to ordinary.
     */
    private String selectedBeadhouseId;
    private BeadHousePopup beadhousePopup;
    /**
     * Cleared only when the server accepts a send, and set again when the countdown message with
     * what 0 arrives; while false, the get-code tap only shows a wait toast.
     */
    public boolean canSendCode = true;
    /**
     * Seconds left before another code may be requested; reset to 60 both when a send succeeds and
     * when the countdown finishes.
     */
    private int countdown = 60;
    // "1" = ordinary user, "2" = care worker (needs a beadhouse)
    private String registerType = "1";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Views must be bound before initListeners dereferences rgType and btnRegister, and
        // injection must run before attachView because registerPresenter stays null until inject.
        ButterKnife.bind(this);
        initInjector();
        registerPresenter.attachView(this);
        initListeners();
    }

    private void initListeners() {
        codeParams = new HashMap<>();
        registerParams = new HashMap<>();
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Hiding the beadhouse field for type "1" keeps its text and selectedBeadhouseId;
                // the register step simply ignores them for that type.
                switch (id) {
                    case R.id.radio_comm:
                        registerType = "1";
                        editHouse.setVisibility(View.GONE);
                        break;
                    case R.id.radio_hugong:
                        registerType = "2";
                        editHouse.setVisibility(View.VISIBLE);
                }
            }
        });

        btnRegister.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Every field is trimmed, so input made only of spaces counts as empty.
                String phone = editPhone.getText().toString().trim();
                String username = editUsername.getText().toString().trim();
                String nickname = editNickname.getText().toString().trim();
                String pwd = editPwd.getText().toString().trim();
                String code = editCode.getText().toString().trim();

                // Checks stop at the first failure with a single toast, in this order: phone
                // present, phone format, nickname, real name, password, code, beadhouse for care
                // workers, agreement checkbox.
                if (phone.isEmpty()) {
                    toaster.show("请填写手机号");
                    return;
                }
                if (!isValidPhone(phone)) {
                    toaster.show("请输入正确的手机号");
                    return;
                }
                if (nickname.isEmpty()) {
                    toaster.show("请设置昵称");
                    return;
                }
                if (username.isEmpty()) {
                    toaster.show("请设置您的真实姓名");
                    return;
                }
                if (pwd.isEmpty()) {
                    toaster.show("请设置密码");
                    return;
                }
                if (code.isEmpty()) {
                    toaster.show("请输入验证码");
                    return;
                }
                if ("2".equals(registerType)) {
                    // Only a popup selection sets this id, so text in editHouse alone does not
                    // satisfy the check.
                    if (selectedBeadhouseId == null || selectedBeadhouseId.isEmpty()) {
                        toaster.show("请选择养老院");
                        return;
                    }
                }
                if (!checkProduct.isChecked()) {
                    toaster.show("请同意用户协议");
                    return;
                }
                registerParams.put("mobile", phone);
                registerParams.put("nickname", nickname);
                registerParams.put("name", username);
                registerParams.put("password", pwd);
                registerParams.put("captcha", code);
                registerParams.put("type", registerType);
                // The removal drops a beadhouse_id left in the reused map by an earlier
                // care-worker attempt, so it is not sent with an ordinary registration.
                if ("2".equals(registerType)) {
                    registerParams.put("beadhouse_id", selectedBeadhouseId);
                } else {
                    registerParams.remove("beadhouse_id");
                }
                registerParams.put("access_token", ApiConstants.accessToken);
                registerParams.put("method", ApiConstants.method);

                // The outcome comes back through onRegisterSuccess or showError.
                registerPresenter.register(registerParams);
            }
        });
    }

    private void initInjector() {
        // getActivityComponent comes from OpBaseActivity; the injected session, toaster and
        // presenter are null until inject runs.
        registerComponent = getActivityComponent().loginComponent();
        registerComponent.inject(this);
    }

    /**
     * Left empty along with hideLoading, so no progress indicator appears while the presenter
     * works.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(ErrorModel errorModel) {
        toaster.show(errorModel.getInfo());
    }

    @Override
    public void onRegisterSuccess(RegisterModel registerModel) {
        toaster.show(registerModel.getInfo());
        finish();
    }

    @Override
    public void showBeadhouses(List<BeadHouseModel.DataBean> beadhouses) {
        // The popup is built once, from the first list received; later calls reuse it and do not
        // hand it the newly passed list.
        if (beadhousePopup == null) {
            beadhousePopup = new BeadHousePopup(RegisterActivity.this, viewGray, beadhouses);
            beadhousePopup.setOnBeadHouseSelectedListener(new BeadHousePopup.OnBeadHouseSelectedListener() {
                @Override
                public void onBeadHouseSelected(String id, String name) {
                    editHouse.setText(name);
                    selectedBeadhouseId = id;
                }
            });
        }
        beadhousePopup.show(btnRegister);
    }

    public boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits starting with 1 and then one of 3, 4, 5, 7, 8; for example
        // 13812345678 matches, while 16812345678 or a 10-digit number does not.
        String strPattern = "^1[34578]\\d{9}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    @Override
    public void onCodeSent(RegisterModel registerModel) {
        // Only a response code of 200 starts the countdown; any other code just shows its info and
        // leaves canSendCode true, so the user can ask again at once.
        if (registerModel.getCode() == 200) {
            // Drops any countdown still pending, so two countdowns never tick together.
            countdownHandler.removeCallbacksAndMessages(null);
            countdown = 60;
            canSendCode = false;
            toaster.show(registerModel.getInfo());
            txtGetCode.setText(countdown + "秒后重发");
            // The message's what carries the count to display on the next tick.
            countdownHandler.sendEmptyMessageDelayed(countdown, 1000);
        } else {
            toaster.show(registerModel.getInfo());
        }
    }

    @Override
    public void onDestroy() {
        // Removes pending ticks so no delayed message updates the label after the activity is
        // gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Ticks the resend countdown once per second; the message's what is the remaining seconds
    @SuppressLint("HandlerLeak")
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace: a what of 60 shows 60 and schedules 59, and so on until the what-1 tick
            // schedules 0. The what-0 tick then restores the label, re-enables sending and resets
            // countdown to 60.
            if (msg.what == 0) {
                countdownHandler.removeMessages(msg.what);
                txtGetCode.setText("重新获取");
                canSendCode = true;
                countdown = 60;
            } else {
                txtGetCode.setText(msg.what + "秒后重发");
                // Decrementing before scheduling makes the next message carry a count one lower.
                countdown--;
                countdownHandler.sendEmptyMessageDelayed(countdown, 1000);
            }
        }
    };


    @OnClick({R.id.txt_cancel, R.id.txt_get_code, R.id.linear_login, R.id.edit_house, R.id.txt_test})
    public void onViewClicked(View view) {
        // Every tap reads the fields, though only the get-code case uses them.
        String phone = editPhone.getText().toString().trim();
        String username = editUsername.getText().toString().trim();
        String nickname = editNickname.getText().toString().trim();
        String pwd = editPwd.getText().toString().trim();
        Intent intent;
        switch (view.getId()) {
            case R.id.txt_cancel:
                onBackPressed();
                break;
            case R.id.edit_house:
                // The presenter's reply comes back through showBeadhouses, which opens the picker.
                registerPresenter.loadBeadhouses(codeParams);
                break;
            case R.id.txt_get_code:
                // Same checks as registration except the code and agreement, so the fields must
                // already be filled before a code can be requested.
                if (phone.isEmpty()) {
                    toaster.show("请填写手机号");
                    return;
                }
                if (!isValidPhone(phone)) {
                    toaster.show("请输入正确的手机号");
                    return;
                }
                if (nickname.isEmpty()) {
                    toaster.show("请设置昵称");
                    return;
                }
                if (username.isEmpty()) {
                    toaster.show("请设置您的真实姓名");
                    return;
                }
                if (pwd.isEmpty()) {
                    toaster.show("请设置密码");
                    return;
                }
                if (canSendCode) {
                    codeParams.put("account", phone);
                    codeParams.put("type", "mobile");
                    codeParams.put("access_token", ApiConstants.accessToken);
                    codeParams.put("method", ApiConstants.method);
                    codeParams.put("version", ApiConstants.version);
                    codeParams.put("action", "reg");
                    registerPresenter.sendCode(codeParams);
                } else {
                    toaster.show("请稍等哦");
                }
                break;
            case R.id.linear_login:
                // Login is opened on top of this screen, which stays in the back stack.
                intent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_test:
                intent = new Intent(RegisterActivity.this, ComputerActivity.class);
                // ComputerActivity receives ApiConstants.externalUrl under the "externalUrl"
                // extra.
                intent.putExtra("externalUrl", ApiConstants.externalUrl);
                startActivity(intent);
                break;
        }
    }
}
