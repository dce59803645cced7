/*
 * Shows the signed-in user's system messages under a bottom navigation bar. onCreate binds the
 * views, injects dependencies from the activity component, attaches itself to the presenter as its
 * view, and then runs initView. initView either warns that login is needed or requests page "1"
 * through loadPage. The presenter answers through onMessageLoaded, which feeds the injected
 * adapter. Pull-to-refresh repeats the page-1 request, and bottom-bar taps replace this screen
 * with another tab.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.MessageComponent;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.MessageModel;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.Adapter.MainMessageAdapter;
import com.rennetra.lapple.Pm.presenter.MessagePresenter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.HashMap;

import javax.inject.Inject;

public class MessageActivity extends OpBaseActivity implements MessagePresenter.MessageView {
    @BindView(R.id.rb_home)
    TextView rbHome;
    @BindView(R.id.rb_message)
    TextView rbMessage;
    @BindView(R.id.rb_release)
    ImageButton rbRelease;
    @BindView(R.id.rb_find)
    TextView rbFind;
    @BindView(R.id.rb_my)
    TextView rbMy;
    @BindView(R.id.rg_main)
    LinearLayout rgMain;
    @BindView(R.id.recy_message)
    RecyclerView recyMessage;
    private boolean firstLoad = true;
    @Inject
    ToastHelper config;
    private MessageComponent messageComponent;
    @Inject
    UserSession userSession;
    @BindView(R.id.txt_group)
    TextView txtGroup;
    @Inject
    MessagePresenter messagePresenter;
    /**
     * One map, created in initView, is shared by every loadPage call, and each call overwrites the
     * same five keys. It must exist before the first loadPage, so initView creates it before any
     * request is made.
     */
    private HashMap<String, String> params;
    private LinearLayoutManager layoutManager;

    private int defaultPage = 2;
    private int minPage = 0;
    private int startPage = 1;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Builds the request from the token and method constants, the given page, the fixed type
     * "Common_system" and the session's open id. It passes the same map instance to the presenter
     * each time. The reply arrives later through onMessageLoaded or onError.
     */
    private void loadPage(String page) {
        params.put("access_token", ApiConstants.ACCESS_TOKEN);
        params.put("method", ApiConstants.METHOD);
        params.put("page", page);
        params.put("type", "Common_system");
        params.put("open_id", userSession.getOpenId());
        messagePresenter.getMessages(params);
    }

    @Inject
    MainMessageAdapter messageAdapter;

    private void initView() {
        // The login check only warns and does not return, so the rest of setup still runs and the
        // list stays empty until the user signs in.
        if (!userSession.isLoggedIn()) {
            //提示先登录
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("");
            builder.setMessage("请先登录");
            // A non-cancelable dialog cannot be dismissed with back or an outside tap, so one of
            // the two buttons must be chosen.
            builder.setCancelable(false);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // The confirm button opens LoginActivity without finishing this screen, so back
            // returns here. The cancel button only closes the dialog.
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //前往登录
                    Intent intent = new Intent(MessageActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            builder.show();
        }
        // The map is created whatever the login state, because the refresh listener below calls
        // loadPage even when the initial load was skipped.
        params = new HashMap<>();
        if (userSession.isLoggedIn()) {
            loadPage("1");
        }

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull requests page 1 and stops the spinner right away, without waiting for the
        // presenter's reply.
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadPage("1");
                        swipeRefresh.setRefreshing(false);
                    }
                });
        layoutManager = new LinearLayoutManager(this);
        recyMessage.setLayoutManager(layoutManager);
        recyMessage.setAdapter(messageAdapter);
    }

    private void initComponent(){
        messageComponent = getActivityComponent().messageComponent();
        messageComponent.inject(this);
    }

    @Override
    public void onError(ErrorModel model) {

    }

    @Override
    public void onMessageLoaded(MessageModel model) {
        // Only a reply with code 200 and non-null data reaches the adapter. Any other reply leaves
        // the list as it is.
        if(model.getCode() == 200 && model.getData() != null) {
            messageAdapter.addMessages(model.getData());
            // The click listener is set again on every successful load. A tap opens
            // WeiboDetailActivity with the id converted to a string and position "1". The type
            // argument is not read.
            messageAdapter.setOnMessageClickListener(new MainMessageAdapter.OnMessageClickListener() {
                @Override
                public void onMessageClick(int id, String type) {
                    Intent intent = new Intent(MessageActivity.this, WeiboDetailActivity.class);
                    intent.putExtra("id", String.valueOf(id));
                    intent.putExtra("position", "1");
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Order matters here. Binding must come before initView, which uses swipeRefresh and
     * recyMessage. Injection must come before attachView and initView, which use the injected
     * presenter, session and adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initComponent();
        messagePresenter.attachView(this);

        initView();
    }

    /**
     * rb_message is not in this list, so tapping the current tab does nothing. Each handled tap
     * starts the target with no transition and finishes this activity, so tabs swap in place
     * instead of stacking.
     */
    @OnClick({R.id.rb_home, R.id.rb_release, R.id.rb_find, R.id.rb_my, R.id.txt_group})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rb_home:
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.rb_release:
                intent = new Intent(this, ReleaseActivity.class);
                break;
            case R.id.rb_find:
                intent = new Intent(this, FindActivity.class);
                break;
            case R.id.rb_my:
                intent = new Intent(this, MyActivity.class);
                break;
            case R.id.txt_group:
                intent = new Intent(this, FindGroupActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }
}
