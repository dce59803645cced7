/*
 * Shows one page of groups for the signed-in user, filtered by the "flag" intent extra and titled
 * by the "title" extra. After the layout, view binding, injection and attachView, initView sends a
 * single list request through GroupPresenter, which answers through showGroup.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.GroupComponent;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.GroupModel;
import com.rennetra.lapple.Pm.Presenter.GroupPresenter;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.Adapter.FindGroupAdapter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.HashMap;

import javax.inject.Inject;

public class MyGroupActivity extends OpBaseActivity implements GroupPresenter.GroupView {

    @Inject
    UserSession userSession;
    @Inject
    ToastHelper userInfoCache;
    @Inject
    GroupPresenter groupPresenter;
    @Inject
    FindGroupAdapter adapter;

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.recy_group)
    RecyclerView recyGroup;
    @BindView(R.id.layout_loadmore)
    LinearLayout layoutLoadmore;
    @BindView(R.id.view_empty)
    LinearLayout viewEmpty;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private String title;
    private String flag;
    private GroupComponent injector;
    private HashMap<String, String> params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygroup);
        ButterKnife.bind(this);
        initInjector();
        groupPresenter.attachView(this);
        initView();
    }

    private void initInjector() {
        injector = getActivityComponent().groupComponent();
        injector.inject(this);
    }

    /**
     * Missing extras arrive as null: the title then shows empty text, and the flag is stored as a
     * null value in params.
     */
    private void initView() {
        title = getIntent().getStringExtra("title");
        flag = getIntent().getStringExtra("flag");
        txtTitle.setText(title);
        recyGroup.setLayoutManager(new LinearLayoutManager(this));
        recyGroup.setAdapter(adapter);
        params = new HashMap<>();
        params.put("access_token", ApiConstants.accessToken);
        params.put("method", ApiConstants.listMethod);
        params.put("version", ApiConstants.version);
        params.put("flag", flag);
        // The page is fixed at "1" and open_id identifies the user; nothing here asks for later
        // pages.
        params.put("page", "1");
        params.put("open_id", userSession.getOpenId());
        groupPresenter.getGroupList(params);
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

    /**
     * A 200 code with data fills the adapter; anything else hides the list and shows viewEmpty,
     * and nothing here switches them back.
     */
    @Override
    public void showGroup(GroupModel group) {
        if (group.getCode() == 200 && group.getData() != null) {
            adapter.setItems(group.getData());
        } else {
            recyGroup.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the back button the same way as the system back key.
     */
    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
