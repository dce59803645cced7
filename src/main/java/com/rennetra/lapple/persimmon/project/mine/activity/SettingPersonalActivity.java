/*
 * Loads the user's own two privacy flags from the server and lets the user change them with
 * switches. initData sends getUserPri with only the access token, and the reply is handled by
 * onSuccess, or by onError on failure. Both of those call setLinsener after the switches are set,
 * so filling in the server state never triggers an update. Each toggle rebuilds the shared map
 * with the token, type "self" and one flag, then calls setUserPri, whose result is only shown as a
 * toast.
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
import com.rennetra.lapple.persimmon.bean.user.UserPrivacyReturnBean;
import com.rennetra.lapple.persimmon.project.mine.presenter.UserPriPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.UserPrivacyView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class SettingPersonalActivity extends BaseActivity implements View.OnClickListener, UserPrivacyView {
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.sw_self_network)
    Switch sw_self_network;
    @ViewInject(R.id.sw_self_activity)
    Switch sw_self_activity;

    /**
     * Shared by the initial fetch and every toggle; listeners clear it before refilling, so the
     * token-only fetch parameters never carry over into an update.
     */
    private Map map;
    private UserPriPresenter userPriPresenter;
    private static final String TAG = BaseActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_personal);
        ViewUtils.inject(SettingPersonalActivity.this);
        initTitle();
        // setLinsener is not called here; it runs from onSuccess or onError once the fetch has
        // been answered.
        initData();
    }

    private void initData() {
        userPriPresenter = new UserPriPresenter(mContext);
        userPriPresenter.attachView(this);
        map = new HashMap();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // The reply is handled by onSuccess or onError, and those are the only places that attach
        // the switch listeners.
        userPriPresenter.getUserPri(map);
    }

    private void setLinsener() {
        sw_self_network.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the new state: on sends self_network 1 and off sends self_network 0, both
                // tagged with type self and carrying no org_id.
                if (b) {
                    map.clear();
                    map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    map.put("type", "self");
                    map.put("self_network", 1);
                    userPriPresenter.setUserPri(map);
                } else {
                    map.clear();
                    map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    map.put("type", "self");
                    map.put("self_network", 0);
                    userPriPresenter.setUserPri(map);
                }
            }
        });

        sw_self_activity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same pattern for self_activity: 1 when switched on, 0 when off.
                if (b) {
                    map.clear();
                    map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    map.put("type", "self");
                    map.put("self_activity", 1);
                    userPriPresenter.setUserPri(map);
                } else {
                    map.clear();
                    map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    map.put("type", "self");
                    map.put("self_activity", 0);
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
        // Only the left title button acts, by closing the screen.
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel o) {
        // With return_code 0 the data is cast to UserPrivacyReturnBean, and a field value of 1
        // turns its switch on while anything else turns it off. Any other return code shows
        // return_msg and leaves the switches as they were.
        if (o.getReturn_code() == 0) {
            if (((UserPrivacyReturnBean) o.getData()).getSelf_network() == 1) {
                sw_self_network.setChecked(true);
            } else {
                sw_self_network.setChecked(false);
            }
            if (((UserPrivacyReturnBean) o.getData()).getSelf_activity() == 1){
                sw_self_activity.setChecked(true);
            }else {
                sw_self_activity.setChecked(false);
            }
        } else {
            showToast(o.getReturn_msg());
        }
        // Reached on both branches, so toggles start sending updates even when the fetch returned
        // a nonzero code.
        setLinsener();
    }

    @Override
    public void onError(String error) {
        showToast(error);
        // After a failed fetch the listeners are still attached, and the switches keep their
        // layout states.
        setLinsener();
    }

    @Override
    public void onSetSuccess(BaseModel model) {
        // Shows the server message for an update without checking its return code.
        showToast(model.getReturn_msg());
    }

    @Override
    public void onSetError(String error) {
        showToast(error);
    }
}
