/*
 * Shows one party, identified by the intent extra "id", and lets the user join it. initData asks a
 * PartyDetailPresenter, kept in a field, for the detail. onSuccess fills in the title, time,
 * organizer, place and member grid, and shows the join button only when the user has not joined.
 * The join button sends a join request through the same presenter. On success, onJoinSuccess
 * reloads the detail so that the button state and the member list update.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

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
import com.rennetra.lapple.persimmon.bean.organize.PartyDetailReturnBean;
import com.rennetra.lapple.persimmon.project.jing.interaction.adapter.PartyDetailAdapter;
import com.rennetra.lapple.persimmon.project.jing.interaction.presenter.PartyDetailPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.NonScrollGridView;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 趴踢详情
 */
public class PatiDetailActivity extends BaseActivity implements View.OnClickListener, PartyDetailView {
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.tv_party_title)
    private TextView tv_party_title;
    @ViewInject(R.id.tv_party_time)
    private TextView tv_party_time;
    @ViewInject(R.id.gv_jing)
    NonScrollGridView gv_jing;
    @ViewInject(R.id.tv_username)
    private TextView tv_username;
    @ViewInject(R.id.tv_place)
    private TextView tv_place;
    @ViewInject(R.id.bt_join)
    Button bt_join;

    /**
     * Party id from the intent, 0 when absent; both the detail request and the join request use
     * it.
     */
    private int id;
    /**
     * Kept as a field because joinparty reuses it; initData replaces it with a new, attached
     * instance on every reload.
     */
    private PartyDetailPresenter partyDetailPresenter;
    private PartyDetailAdapter partyDetailAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pati_detail);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        ViewUtils.inject(this);
        id = getIntent().getIntExtra("id", 0);
        initTitle();
        initData();
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /* *
     * 初始化数据
     */
    private void initData() {
        partyDetailPresenter = new PartyDetailPresenter(mContext);
        partyDetailPresenter.attachView(this);
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        params.put("id", id);
        // The detail arrives in onSuccess, and a failure arrives in onError.
        partyDetailPresenter.geteparty(params);
    }


    private void setListener() {
        bt_join.setOnClickListener(this);
    }

    private void initView() {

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
                //加入趴提
                joinparty();
                break;
        }
    }

    /**
     * 加入趴提
     */
    private void joinparty() {
        // Relies on initData having run, since it reuses partyDetailPresenter; the outcome arrives
        // in onJoinSuccess or onJoinError.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        params.put("id", id);
        partyDetailPresenter.joinparty(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // With a non-zero return code nothing is shown, and the views keep their previous content.
        if (baseModel.getReturn_code() == 0) {
            tv_party_title.setText(((PartyDetailReturnBean) baseModel.getData()).getName());
            // The time shown is the creation time, converted to a string and formatted to the
            // minute.
            String s = TimeUtil.stampToDate(((PartyDetailReturnBean) baseModel.getData()).getCreate_datetime() + "", "yyyy-MM-dd HH:mm");
            tv_party_time.setText("时间:" + s);
            tv_username.setText("发起人:" + ((PartyDetailReturnBean) baseModel.getData()).getUser().getUser_name());
            tv_place.setText("地点:" + ((PartyDetailReturnBean) baseModel.getData()).getLocation());
            // A new adapter over the member list is set on each load, so a reload after joining
            // shows the updated members.
            partyDetailAdapter = new PartyDetailAdapter(mContext, ((PartyDetailReturnBean) baseModel.getData()).getMember_list());
            gv_jing.setAdapter(partyDetailAdapter);
            // is_joined 1 hides the button and 0 shows it; any other value leaves its visibility
            // as it was.
            if (((PartyDetailReturnBean) baseModel.getData()).getIs_joined() == 1) {
                bt_join.setVisibility(View.GONE);
            } else if (((PartyDetailReturnBean) baseModel.getData()).getIs_joined() == 0) {
                bt_join.setVisibility(View.VISIBLE);

            }

        }
    }

    @Override
    public void onJoinSuccess(BaseModel baseModel) {
        // On success the server message is shown and the detail is fetched again, which hides the
        // join button once is_joined comes back as 1.
        if (baseModel.getReturn_code() == 0) {
            showToast(baseModel.getReturn_msg());
            initData();
        } else {
            showToast(baseModel.getReturn_msg());
        }
    }

    @Override
    public void onJoinError(String msg) {
        showToast(msg);
    }
}
