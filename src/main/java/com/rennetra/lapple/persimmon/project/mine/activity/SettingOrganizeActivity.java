/*
 * Shows an organization's three privacy switches, with starting values taken from integer extras
 * in the launching Intent, and sends each switch change to the server through UserPriPresenter.
 * onCreate must inject views first, then run initTitle, then initData, which sets the switches
 * before setLinsener installs the listeners, so setting the starting state never sends a request.
 * Every listener reuses the single map field: it clears it and refills it with the token, type
 * "org", org_id and one flag before calling setUserPri. Results of those calls come back through
 * onSetSuccess and onSetError, which only show a toast.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.mine.presenter.UserPriPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.UserPrivacyView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class SettingOrganizeActivity extends BaseActivity implements View.OnClickListener, UserPrivacyView {
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.sw_self_network)
    Switch sw_self_network;
    @ViewInject(R.id.sw_self_activity)
    Switch sw_self_activity;
    @ViewInject(R.id.sw_private)
    Switch sw_private;

    /**
     * Request parameters shared by all three listeners; each listener clears it first, so only the
     * keys of the latest toggle are sent.
     */
    private Map map;
    private UserPriPresenter userPriPresenter;
    private static final String TAG = BaseActivity.class.getName();
    /**
     * Flags from the Intent: 1 means the switch starts on; any other value, including the default
     * 0 when the extra is absent, starts it off.
     */
    private int auth_network;
    private int auth_activity;
    private int auth_private;
    /**
     * Organization id sent with every update; it falls back to 0 when the launching Intent has no
     * org_id extra.
     */
    private int org_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_organize);
        // Injection fills the @ViewInject fields, and initTitle and initData dereference them, so
        // it has to come before both.
        ViewUtils.inject(SettingOrganizeActivity.this);
        auth_network = getIntent().getIntExtra("auth_network", 0);
        auth_activity = getIntent().getIntExtra("auth_activity", 0);
        auth_private = getIntent().getIntExtra("auth_private", 0);
        org_id = getIntent().getIntExtra("org_id", 0);
        initTitle();
        initData();
        // Listeners are attached only after initData has set the checked states; attached earlier,
        // each setChecked call in initData would fire a server update.
        setLinsener();
    }

    private void initData() {
        userPriPresenter = new UserPriPresenter(mContext);
        // Attaching this activity lets the presenter deliver results to onSetSuccess and
        // onSetError.
        userPriPresenter.attachView(this);
        map = new HashMap();
        // Example: auth_network 1 shows the switch on; 0 or 2 shows it off.
        if (auth_network == 1) {
            sw_self_network.setChecked(true);
        } else {
            sw_self_network.setChecked(false);
        }
        if (auth_activity == 1) {
            sw_self_activity.setChecked(true);
        } else {
            sw_self_activity.setChecked(false);
        }
        if (auth_private == 1) {
            sw_private.setChecked(true);
        } else {
            sw_private.setChecked(false);
        }
    }

    private void setLinsener() {
        sw_self_network.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    map.clear();
                    map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    map.put("type", "org");
                    map.put("org_id", org_id);
                    map.put("org_network", 1);
                    userPriPresenter.setUserPri(map);
                } else {
                    map.clear();
                    map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    map.put("type", "org");
                    map.put("org_id", org_id);
                    map.put("org_network", 0);
                    userPriPresenter.setUserPri(map);
                }
            }
        });

        sw_self_activity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    map.clear();
                    map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    map.put("type", "org");
                    map.put("org_id", org_id);
                    map.put("org_activity", 1);
                    userPriPresenter.setUserPri(map);
                } else {
                    map.clear();
                    map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    map.put("type", "org");
                    map.put("org_id", org_id);
                    map.put("org_activity", 0);
                    userPriPresenter.setUserPri(map);
                }
            }
        });

        sw_private.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    map.clear();
                    map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    map.put("type", "org");
                    map.put("org_id", org_id);
                    map.put("org_private", 1);
                    userPriPresenter.setUserPri(map);
                } else {
                    map.clear();
                    map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    map.put("type", "org");
                    map.put("org_id", org_id);
                    map.put("org_private", 0);
                    userPriPresenter.setUserPri(map);
                }
            }
        });

    }

    private void initTitle() {
        title.setTitle("隐私设置");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the left title button acts, by closing the screen; the right icon is hidden, and
        // any other id falls through with no action.
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }



    @Override
    public void onSuccess(BaseModel o) {

    }

    @Override
    public void onError(String error) {
        showToast(error);
    }

    @Override
    public void onSetSuccess(BaseModel model) {
        showToast(model.getReturn_msg());
    }

    @Override
    public void onSetError(String error) {
        showToast(error);
    }
}
