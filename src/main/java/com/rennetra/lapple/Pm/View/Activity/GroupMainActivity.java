/*
 * Shows one group's details, lets the user join it, and opens the group's post list. onCreate
 * binds the views, injects the dependencies, attaches itself to GroupMainPresenter, reads the
 * group id from the "group" extra and asks for the group info. The presenter answers through
 * showGroupInfo, showError or onOperationResult. showGroupInfo fills the header and stores
 * checkFlag, crowdId and crowdName, which the post click reads later. Joining reuses joinParams,
 * which is prepared in onCreate and completed at click time.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.DI.component.GroupComponent;
import com.rennetra.lapple.Pm.Model.CreateGroupModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.presenter.GroupMainPresenter;
import com.rennetra.lapple.Pm.presenter.GroupMainPresenter.GroupView;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.CustomView.CircleTransform;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * 圈子详情
 */

public class GroupMainActivity extends OpBaseActivity implements GroupView {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_user)
    TextView txtUser;
    @BindView(R.id.txt_member)
    TextView txtMember;
    @BindView(R.id.txt_manage)
    TextView txtManage;
    @BindView(R.id.txt_post)
    TextView txtPost;
    @BindView(R.id.btn_add)
    Button btnAdd;

    private GroupComponent component;

    @Inject
    ToastHelper toastUtils;
    @Inject
    UserSession userSession;
    @Inject
    GroupMainPresenter groupPresenter;
    /**
     * Query request for the group info, built once in onCreate.
     */
    private HashMap<String, String> groupParams;
    /**
     * Join request. open_id is added only when the button is pressed, so the id comes from the
     * session as it is at click time.
     */
    private HashMap<String, String> joinParams;

    private String groupId;
    /**
     * is_check from the last successful load. It stays 0 until then, so tapping posts before the
     * info arrives shows the no-permission toast.
     */
    private int checkFlag;
    private String permission,crowdId,crowdName;

    /**
     * Must run before any injected field is used. onCreate calls it before attachView and before
     * the request is built.
     */
    private void initInjector() {
        component = getActivityComponent()
                .groupComponent();
        component.inject(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(ErrorModel model) {
        toastUtils.showToast(model.getInfo());
    }

    @Override
    public void showGroupInfo(CreateGroupModel model) {
        // Only code 200 updates the screen. Any other code leaves the views and the stored
        // checkFlag, crowdId and crowdName unchanged.
        if (model.getCode() == 200){
            // The logo is cropped to a circle by CircleTransform, and the placeholder shows until
            // it loads.
            Glide.with(this).load(model.getData().getLogo()).
                    transform(new CircleTransform(this)).
                    placeholder(R.drawable.icon_user_placeholder).
                    into(imgHead);

            txtName.setText(model.getData().getTitle());

            String user = "群主：" + model.getData().getUser().getNickname();
            txtUser.setText(user);

            // For example, member_count 12 gives "群成员 (12)".
            String member = "群成员 (" + model.getData().getMember_count() + ")";
            txtMember.setText(member);

            // A follow flag of 1 hides the join button. Any other value leaves it visible.
            if (model.getData().getIs_follow() == 1) {
                btnAdd.setVisibility(View.GONE);
            }

            if (model.getData().getIs_follow() == 1) {
                btnAdd.setVisibility(View.GONE);
            }

            checkFlag = model.getData().getIs_check();

            permission = model.getData().getPermission();
            crowdName = model.getData().getTitle();
            crowdId = model.getData().getId();
        }
    }

    @Override
    public void onOperationResult(OpBaseModel model) {
        // The activity finishes on success, but the server's info text is shown as a toast in both
        // cases.
        if (model.getCode() == 200) {
            this.finish();
        }
        toastUtils.showToast(model.getInfo());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_main);
        // Must follow setContentView so that the bound views exist.
        ButterKnife.bind(this);
        initInjector();

        // Attached before loadGroupInfo so the presenter has a view to call back.
        groupPresenter.attachView(this);

        // GroupMessageActivity sends this id as a string, converted from the int it receives.
        groupId = getIntent().getStringExtra("group");

        groupParams = new HashMap<>();
        groupParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        groupParams.put("method", ApiConstants.METHOD_QUERY);
        groupParams.put("version", ApiConstants.VERSION);
        groupParams.put("open_id", userSession.getOpenId());
        groupParams.put("id", groupId);
        groupPresenter.loadGroupInfo(groupParams);

        joinParams = new HashMap<>();
        joinParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        joinParams.put("method", ApiConstants.METHOD_OPERATE);
        joinParams.put("version", ApiConstants.VERSION);
        joinParams.put("id", groupId);
    }

    @OnClick({R.id.btn_back, R.id.txt_member, R.id.txt_manage, R.id.txt_post, R.id.btn_add})
    public void onViewClicked(View view) {

        // Only the branches that navigate set intent, and a single startActivity at the end
        // launches it.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // Members and manage share one branch that only shows the no-permission toast.
            case R.id.txt_member:
            case R.id.txt_manage:
                toastUtils.showToast("您没有权限");
                break;
            case R.id.txt_post:
                // is_check 0 blocks the post list. Any other value opens MyPostActivity filtered
                // to this group.
                if (checkFlag == 0){
                    toastUtils.showToast("您没有权限");
                }else{
                    intent = new Intent(this,MyPostActivity.class);
                    intent.putExtra("type","crowd");
                    intent.putExtra("crowdId",crowdId);
                    intent.putExtra("crowName",crowdName);
                }
                break;
            case R.id.btn_add:
                // A logged-in user sends the join request. Otherwise the login screen opens
                // instead.
                if(userSession.isLogin()){
                    joinParams.put("flag", "join");
                    joinParams.put("open_id", userSession.getOpenId());
                    groupPresenter.joinGroup(joinParams);
                }else{
                    intent = new Intent(this, LoginActivity.class);
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
