/*
 * Lists users linked to the signed-in user, as followers, followed users or friends chosen by the
 * "type" intent extra, and lets each row open a profile, follow or unfollow. onCreate binds views,
 * injects dependencies from the activity component and attaches to AttentPresenter, then initView
 * builds the request maps and sends the first load. The presenter answers through showAttent with
 * the list and through showOpResult after a follow change.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.ActivityComponent4;
import com.rennetra.lapple.Pm.Model.AttentModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Model.RxMy;
import com.rennetra.lapple.Pm.Presenter.AttentPresenter;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.Adapter.MyAttentAdapter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.rx.RxBus;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.HashMap;

import javax.inject.Inject;

public class MyAttentActivity extends OpBaseActivity implements AttentPresenter.AttentView {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar_lift)
    RelativeLayout toolbarLift;
    @BindView(R.id.recy_fens)
    RecyclerView recyFens;
    @BindView(R.id.layout_loadmore)
    LinearLayout layoutLoadmore;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Inject
    UserSession userSession;
    @Inject
    ToastHelper userInfoCache;
    @Inject
    AttentPresenter attentPresenter;
    @Inject
    MyAttentAdapter adapter;

    private String type;
    private int page = 1;
    private HashMap<String, String> params;
    private HashMap<String, String> followParams;
    private ActivityComponent4 injector;

    /**
     * The order matters: the layout must exist before ButterKnife.bind, and injection must finish
     * before attachView and initView use the presenter, adapter and session.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myattentlike);
        ButterKnife.bind(this);
        initInjector();
        attentPresenter.attachView(this);
        initView();
    }

    private void initInjector() {
        injector = getActivityComponent().attentComponent();
        injector.inject(this);
    }

    private void initView() {
        // params drives the list request and swipe refresh reuses it unchanged, so every reload
        // asks for page 1.
        params = new HashMap<>();
        recyFens.setLayoutManager(new LinearLayoutManager(this));
        recyFens.setAdapter(adapter);
        // Only "1", "2" and "3" select a title and a type parameter.
        type = getIntent().getStringExtra("type");
        params.put("access_token", ApiConstants.accessToken);
        params.put("method", ApiConstants.listMethod);
        params.put("version", ApiConstants.version);
        params.put("aPage", "1");
        params.put("uid", userSession.getUid());
        // followParams is shared by both follow callbacks. Each call rewrites method, open_id and
        // follow_who, so only the token and version carry over between calls.
        followParams = new HashMap<>();
        followParams.put("access_token", ApiConstants.accessToken);
        followParams.put("version", ApiConstants.version);
        // "1" fans, "2" following, "3" friends
        if ("1".equals(type)) {
            txtTitle.setText("我的粉丝");
            params.put("type", "1");
        } else if ("2".equals(type)) {
            txtTitle.setText("我的关注");
            params.put("type", "2");
        } else if ("3".equals(type)) {
            txtTitle.setText("我的好友");
            params.put("type", "3");
        }
        // If type is not one of the three values, the title stays as laid out and the request goes
        // out with no type key.
        attentPresenter.getAttentList(userSession.getUid(), params);

        // A row click opens UserInfoActivity with the row's user id under "uId"; follow and
        // unfollow differ only in the method value they send.
        adapter.setListener(new MyAttentAdapter.OnAttentActionListener() {
            @Override
            public void onItemClick(String username, String userid) {
                Intent intent = new Intent(MyAttentActivity.this, UserInfoActivity.class);
                intent.putExtra("uId", userid);
                startActivity(intent);
            }

            @Override
            public void onFollow(String username, String userid) {
                followParams.put("method", ApiConstants.followMethod);
                followParams.put("open_id", userSession.getOpenId());
                followParams.put("follow_who", userid);
                attentPresenter.changeFollow(followParams);
            }

            @Override
            public void onUnfollow(String username, String userid) {
                followParams.put("method", ApiConstants.unfollowMethod);
                followParams.put("open_id", userSession.getOpenId());
                followParams.put("follow_who", userid);
                attentPresenter.changeFollow(followParams);
            }
        });

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner is switched off as soon as the request is issued, not when showAttent runs.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                attentPresenter.getAttentList(userSession.getUid(), params);
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(ErrorModel err) {

    }

    @Override
    public void showAttent(AttentModel attentModel) {
        // Only a 200 code with data replaces the adapter contents; any other reply leaves the
        // current rows on screen.
        if (attentModel.getCode() == 200 && attentModel.getData() != null) {
            adapter.setData(attentModel.getData());
        }
    }

    @Override
    public void showOpResult(OpBaseModel baseModel) {
        // On success the server's info text is shown through userInfoCache and an RxMy event is
        // posted on RxBus; this list is not reloaded.
        if (baseModel.getCode() == 200) {
            userInfoCache.show(baseModel.getInfo());
            RxBus.getInstance().post(new RxMy());
        }
    }

    /**
     * Bound to the back button, so it acts like the system back key.
     */
    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
