/*
 * Lets the user pick one member of a group and transfer admin rights to that member. onCreate
 * reads org_id, sets up the title bar and requests the member list through
 * JingAdminSwitchPresenter. onSuccess fills the list and tracks a single selection in checkid and
 * lastposition. The confirm button sends the chosen member id through switchAdmin, and a
 * successful switch asks both group-list fragments to reload.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMemberListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemCheckBoxClickListener;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter.jingAdminSwitchAdapter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.presenter.JingAdminSwitchPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.NoscrollListView;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class JingAdminswitchActivity extends BaseActivity implements View.OnClickListener, JingAdminSwithView {

    @ViewInject(R.id.title)
    private TitleBar title;


    @ViewInject(R.id.misi_listview)
    private NoscrollListView misi_listview;
    private jingAdminSwitchAdapter misiAdapter;
    private int org_id;
    private JingAdminSwitchPresenter jingadminswitchpresenter;
    /**
     * Reused for both requests. It is cleared and refilled before the switch call.
     */
    private Map map;
    /**
     * Member id of the selected row. -1 means nothing is chosen, and confirming then only shows a
     * prompt.
     */
    private int checkid = -1;
    /**
     * Row index of the currently checked member, so that row can be unchecked when another is
     * picked. -1 before the first pick.
     */
    private int lastposition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misi_sendwho);
        ViewUtils.inject(this);
        // Defaults to 0 when the intent carries no org_id.
        org_id = getIntent().getIntExtra("org_id", 0);
        initTitle();
        initView();
        initdata();
        setListener();
    }

    private void initdata() {
        jingadminswitchpresenter = new JingAdminSwitchPresenter(mContext);
        jingadminswitchpresenter.attachView(this);

        map = new HashMap();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("org_id", org_id);
        map.put("include_self", "0");
        jingadminswitchpresenter.organizeMemberList(map);
    }

    private void initTitle() {
        title.setTitle("转让管理权");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightText("确定");
        title.setRightTextSize(16);
        title.setRightTextColor(Color.WHITE);
        title.setRightTextVisibility(View.VISIBLE);
        title.setRightVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                this.finish();
                break;
            case R.id.actionbar_layout_right:
                if (checkid == -1) {
                    showToast("请选择");
                } else {
                    // Clearing first drops include_self from the list request before member_id is
                    // added.
                    map.clear();
                    map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    map.put("org_id", org_id);
                    map.put("member_id", checkid);
                    jingadminswitchpresenter.switchAdmin(map);
                }
                break;
        }
    }

    private void initView() {

    }

    private void setListener() {

    }


    @Override
    public void onSuccess(final BaseModel bean) {
        // A return code of 0 means success. Any other code just shows the server message.
        if (bean.getReturn_code() == 0) {
            misiAdapter = new jingAdminSwitchAdapter(mContext, ((OrganizeMemberListReturnBean) bean.getData()).getMember_list());
            misi_listview.setAdapter(misiAdapter);
            misiAdapter.setOnItemCheckBoxClickListener(new OnItemCheckBoxClickListener() {

                @Override
                public void onItemCheckBoxClick(View view, final int position, boolean isCheck) {
                    // Keeps a single selection by unchecking the previous row before checking the
                    // tapped one. isCheck is not read, so every tap selects, and tapping the same
                    // row keeps it selected.
                    if (lastposition != -1) {
                        ((OrganizeMemberListReturnBean) bean.getData()).getMember_list().get(lastposition).setChecked(false);
                    }
                    // Stores the member's id, not the row position, because the switch request
                    // sends member_id.
                    checkid = ((OrganizeMemberListReturnBean) bean.getData()).getMember_list().get(position).getId();
                    ((OrganizeMemberListReturnBean) bean.getData()).getMember_list().get(position).setChecked(true);
                    lastposition = position;
                    misiAdapter.notifyDataSetChanged();

                }
            });
        } else {
            showToast(bean.getReturn_msg());
        }
    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onSwitchSuccess(BaseModel bean) {
        // Reloads both group-list fragments through their shared instances. This activity stays
        // open and only shows the server message.
        JiaJingFragment.getInstance().reflash();
        ZuzhiJingFragment.getInstance().reflash();
        showToast(bean.getReturn_msg());
    }

    @Override
    public void onSwitchError(String errorMsg) {
        showToast(errorMsg);
    }
}
