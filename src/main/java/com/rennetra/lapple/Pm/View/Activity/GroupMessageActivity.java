/*
 * Lists the signed-in user's group messages in a RecyclerView with pull-to-refresh. onCreate binds
 * the views, injects the dependencies, attaches the activity to MessagePresenter and then calls
 * initViews. initViews requests page "1" only for a logged-in user, and the presenter answers in
 * showMessages or showError. A tapped message opens GroupReviewActivity when its type is "check"
 * and GroupMainActivity for any other non-null type. Both receive the group id as a string in the
 * "group" extra.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.MessageComponent;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.MessageModel;
import com.rennetra.lapple.Pm.presenter.MessagePresenter;
import com.rennetra.lapple.Pm.presenter.MessagePresenter.MessageView;
import com.rennetra.lapple.Pm.View.Adapter.GroupMessageAdapter;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * 圈子消息
 */

public class GroupMessageActivity extends OpBaseActivity implements MessageView {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.recy_message)
    RecyclerView recyMessage;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.layout_loadmore)
    LinearLayout layoutLoadmore;
    @BindView(R.id.toolbar_lift)
    RelativeLayout toolbarLift;
    @BindView(R.id.txt_errpr)
    TextView txtErrpr;
    @BindView(R.id.view_empty)
    LinearLayout viewEmpty;

    private MessageComponent component;
    @Inject
    ToastHelper toastUtils;
    @Inject
    UserSession userSession;
    @Inject
    MessagePresenter messagePresenter;
    @Inject
    GroupMessageAdapter messageAdapter;

    private boolean hasMore = true;
    private int pageSize = 2, loadCount = 0, initialPage = 1;
    /**
     * One map is reused for every request. Each loadPage overwrites the same keys, so no stale
     * page value survives.
     */
    private HashMap<String, String> requestParams;
    private LinearLayoutManager layoutManager;

    private void initViews() {
        // Created before loadPage, which writes into it.
        requestParams = new HashMap<>();
        // A user who is not logged in sends no request, so the list keeps its initial state.
        if (userSession.isLogin()) {
            loadPage("1");
        }
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh requests page "1" again. The spinner is stopped right away,
                // without waiting for the response.
                loadPage("1");
                swipeRefresh.setRefreshing(false);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recyMessage.setLayoutManager(layoutManager);
        recyMessage.setAdapter(messageAdapter);
    }

    /**
     * The page is a string because every request value in the map is a string.
     */
    private void loadPage(String page) {

        requestParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        requestParams.put("method", ApiConstants.METHOD_QUERY);
        requestParams.put("page", page);
        requestParams.put("type", "Weibo_crowd");
        requestParams.put("open_id", userSession.getOpenId());
        // The result comes back through showMessages or showError.
        messagePresenter.loadMessages(requestParams);
    }

    private void initInjector() {
        component = getActivityComponent()
                .messageComponent();
        component.inject(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Errors produce no visible change here.
     */
    @Override
    public void showError(ErrorModel model) {

    }

    @Override
    public void showMessages(MessageModel model) {
        // Success needs both code 200 and non-null data. Anything else hides the list and shows
        // the empty view.
        if (model.getCode() == 200 && model.getData() != null) {
            viewEmpty.setVisibility(View.GONE);
            recyMessage.setVisibility(View.VISIBLE);
            messageAdapter.addMessages(model.getData());
            // The click listener is set again on each successful response, and the new one
            // replaces the previous listener.
            messageAdapter.setOnMessageClickListener(new GroupMessageAdapter.OnMessageClickListener() {
                @Override
                public void onMessageClick(int groupId, String type) {
                    // A message with a null type does nothing when tapped.
                    if (type != null) {
                        Intent intent;
                        if ("check".equals(type)) {
                            intent = new Intent(GroupMessageActivity.this, GroupReviewActivity.class);
                        } else {
                            intent = new Intent(GroupMessageActivity.this, GroupMainActivity.class);
                        }
                        // The int id is converted because GroupMainActivity reads it with
                        // getStringExtra("group").
                        intent.putExtra("group", String.valueOf(groupId));
                        startActivity(intent);
                    }
                }
            });
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            recyMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupmessage);
        ButterKnife.bind(this);
        initInjector();
        // Attached before initViews, since initViews may send a request immediately.
        messagePresenter.attachView(this);
        initViews();
    }


    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
