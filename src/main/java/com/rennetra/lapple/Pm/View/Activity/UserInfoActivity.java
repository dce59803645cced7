/*
 * Shows one user's profile and lets the viewer follow or unfollow them. onCreate binds the views,
 * injects dependencies from the activity component, attaches this activity to the presenter as its
 * view, and then runs initViews, which builds the profile request and wires the toolbar, tabs and
 * follow button. The presenter answers through the view callbacks: showUserInfo fills the header,
 * stores the loaded uid and sets the follow state, then posts the user's details on the RxBus. The
 * follow and unfollow callbacks flip the shared following flag, but only when the response code is
 * 200.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.DI.component.ActivityComponent4;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Model.RecomUserModel;
import com.rennetra.lapple.Pm.Model.RxUser;
import com.rennetra.lapple.Pm.Model.UserModel;
import com.rennetra.lapple.Pm.Presenter.UserInfoPresenter;
import com.rennetra.lapple.Pm.View.Adapter.UserInfoAdapter;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.CustomView.CircleTransform;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.HashMap;

import javax.inject.Inject;

public class UserInfoActivity extends OpBaseActivity implements UserInfoPresenter.UserInfoView {

    @BindView(R.id.img_usr)
    ImageView imgUsr;
    @BindView(R.id.txt_username)
    TextView txtUsername;
    @BindView(R.id.txt_attent)
    TextView txtAttent;
    @BindView(R.id.txt_fen)
    TextView txtFen;
    @BindView(R.id.tx_introduce)
    TextView txIntroduce;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.coll_tobar)
    CollapsingToolbarLayout collTobar;
    @BindView(R.id.tab_user)
    TabLayout tabUser;
    @BindView(R.id.vpager_user)
    ViewPager vpagerUser;
    private ActivityComponent4 component;
    /**
     * Starts as the "uId" intent extra. It is replaced by the uid from a successful profile load
     * and is sent as follow_who.
     */
    private String userId;
    private String nickname;
    @Inject
    UserInfoPresenter presenter;
    /**
     * The profile request. It carries id if the "uId" extra exists, otherwise nickname, and
     * carries neither when both extras are absent. It always has the token and method, and has
     * open_id only while the session is logged in.
     */
    private HashMap<String, String> params;
    private String[] titles = new String[2];
    private UserInfoAdapter adapter;
    @Inject
    ToastHelper toaster;
    @BindView(R.id.txt_attention)
    TextView txtAttention;
    /**
     * Chooses which call the follow button makes. It stays false until showUserInfo reads
     * is_following 1 or a follow succeeds.
     */
    private boolean following;
    /**
     * One map is reused for every click. Each click overwrites method, open_id and follow_who, so
     * the map holds only the latest action's values.
     */
    private HashMap<String, String> followParams;
    @Inject
    UserSession session;

    private void initComponent() {
        component = getActivityComponent().activityComponent4();
        component.inject(this);
    }

    private void initViews() {
        params = new HashMap<>();
        userId = getIntent().getStringExtra("uId");
        nickname = getIntent().getStringExtra("nickname");
        if (userId != null)
            params.put("id", userId);
        else if (nickname != null)
            params.put("nickname", nickname);

        params.put("access_token", ApiConstants.ACCESS_TOKEN);
        params.put("method", ApiConstants.METHOD_USER_INFO);

        if (session.isLoggedIn()) params.put("open_id", session.getOpenId());

        // Results come back through showUserInfo, or through showError, which ignores them.
        presenter.loadUserInfo(params);

        followParams = new HashMap<>();
        followParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        followParams.put("version", ApiConstants.VERSION);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.top_back);
        collTobar.setCollapsedTitleTextColor(Color.WHITE);
        // A transparent expanded title hides the name while the header is open. It appears in
        // white only once the toolbar collapses.
        collTobar.setExpandedTitleColor(Color.TRANSPARENT);
        titles[0] = "主页";
        titles[1] = "帖子";

        // The adapter is given userId as read from the intent, before showUserInfo replaces it.
        // When the screen is opened by nickname only, this value is null.
        adapter = new UserInfoAdapter(getSupportFragmentManager(),titles,userId);
        vpagerUser.setAdapter(adapter);
        tabUser.setupWithViewPager(vpagerUser);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txtAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user is sent to LoginActivity and no request is made. Otherwise the
                // following flag picks unfollow or follow, and both paths fill the same keys.
                if (session.isLoggedIn()) {
                    if (following) {
                        followParams.put("method", ApiConstants.METHOD_UNFOLLOW);
                        followParams.put("open_id", session.getOpenId());
                        followParams.put("follow_who", userId);
                        presenter.unfollow(followParams);
                    } else {
                        followParams.put("method", ApiConstants.METHOD_FOLLOW);
                        followParams.put("open_id", session.getOpenId());
                        followParams.put("follow_who", userId);
                        presenter.follow(followParams);
                    }
                } else {
                    Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void showError(ErrorModel error) {

    }

    @Override
    public void showFollowResult(OpBaseModel opBaseModel) {
        // Any code other than 200 leaves the flag, the label and the colour unchanged and shows no
        // message.
        if (opBaseModel.getCode() == 200) {
            following = true;
            toaster.showToast("关注成功");
            txtAttention.setText("已关注");
            txtAttention.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.gray6));
        }
    }

    @Override
    public void showRecomUsers(RecomUserModel recomUserModel) {

    }

    @Override
    public void showUserInfo(UserModel userModel) {
        if (userModel.getCode() == 200) {
            UserModel.DataBean data = userModel.getData();
            // A screen opened by nickname learns the id here, which follow_who needs.
            userId = data.getUid();
            collTobar.setTitle(data.getNickname());
            txtUsername.setText(data.getNickname());
            Glide.with(this).load(data.getAvatar64())
                    .transform(new CircleTransform(this))
                    .placeholder(R.drawable.icon_user_placeholder).into(imgUsr);
            txtFen.setText(data.getFans() + " 粉丝");
            txtAttent.setText(data.getFollowing() + " 关注");
            // An empty signature shows the placeholder intro text instead of an empty one.
            txIntroduce.setText(data.getSignature().isEmpty() ? "简介：暂无" : "简介：" + data.getSignature());

            // is_following is only read for a logged-in session. A value of 0 clears the flag. A
            // value of 1 sets it and shows the gray followed label. A value of 2 hides the button.
            // Any other value changes nothing.
            if (session.isLoggedIn()) {
                switch (data.getIs_following()) {
                    case 0:
                        following = false;
                        break;
                    case 1:
                        txtAttention.setText("已关注");
                        txtAttention.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.gray6));
                        following = true;
                        break;
                    case 2:
                        txtAttention.setVisibility(View.GONE);
                        break;
                }
            }
            // Publishes name, sex, location and signature on the RxBus for any subscriber. This
            // runs only for a 200 response.
            com.rennetra.lapple.rx.RxBus.getDefault().post(new RxUser(data.getName(),data.getSex(),data.getLocate(),data.getSignature()));
        }
    }

    @Override
    public void showUnfollowResult(OpBaseModel opBaseModel) {
        // Mirrors showFollowResult. On 200 it clears the flag and restores the follow label in the
        // primary colour. Other codes change nothing.
        if (opBaseModel.getCode() == 200) {
            following = false;
            toaster.showToast("操作成功");
            txtAttention.setText("关注");
            txtAttention.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.colorPrimary));
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * Lets code holding this activity reach the same injected component that initComponent
     * created.
     */
    public ActivityComponent4 getComponent() {
        return component;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // The views must be bound before initViews touches them. initComponent must run before
        // attachView because presenter is null until injection.
        ButterKnife.bind(this);
        initComponent();
        presenter.attachView(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
