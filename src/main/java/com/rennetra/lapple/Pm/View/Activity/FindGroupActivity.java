/*
 * Shows a list of groups fetched through GroupPresenter3 and offers back, search and create-group
 * actions. onCreate binds the views, injects dependencies and attaches this activity as the
 * presenter's view. initData then attaches the injected adapter to the list and requests all
 * groups for the session's open id. Among the GroupView callbacks, only showGroups acts on a
 * response; the others are empty. The create action sends a user who is not logged in to the login
 * screen instead.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.ActivityComponent2;
import com.rennetra.lapple.Pm.Model.AttentModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.GroupModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Model.TopicModel;
import com.rennetra.lapple.Pm.Presenter.GroupPresenter3;
import com.rennetra.lapple.Pm.View.Adapter.FindGroupAdapter;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.HashMap;

import javax.inject.Inject;

public class FindGroupActivity extends OpBaseActivity implements GroupPresenter3.GroupView {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_search)
    TextView txtSearch;
    @BindView(R.id.recy_pepole)
    RecyclerView recyPepole;
    @Inject
    UserSession userSession;
    @Inject
    ToastHelper prefsHelper;
    @Inject
    GroupPresenter3 groupPresenter;
    private ActivityComponent2 activityComponent3;
    private HashMap<String, String> groupParams;

    /**
     * Injected rather than created here, so the adapter exists before initData attaches it and
     * showGroups only swaps its items.
     */
    @Inject
    FindGroupAdapter groupAdapter;
    /**
     * Fills userSession, groupPresenter and groupAdapter; it must run before initData, which uses
     * all three.
     */
    private void initComponent() {
        activityComponent3 = getAppComponent().getActivityComponent();
        activityComponent3.inject(this);
    }

    /**
     * The adapter is attached before the request so results can go straight into it; the request
     * sends flag "all" and the session's open id along with the shared token, method and version.
     */
    private void initData() {
        groupParams = new HashMap<>();
        recyPepole.setLayoutManager(new LinearLayoutManager(this));
        recyPepole.setAdapter(groupAdapter);
        groupParams.put("access_token", ApiConstants.accessToken);
        groupParams.put("open_id", userSession.getOpenId());
        groupParams.put("method", ApiConstants.method);
        groupParams.put("version", ApiConstants.version);
        groupParams.put("flag", "all");
        groupPresenter.loadGroups(groupParams);
    }

    @Override
    public void showAttent(AttentModel m) {

    }

    @Override
    public void showError(ErrorModel m) {

    }

    @Override
    public void showGroups(GroupModel m) {
        // A non-200 code or null data leaves the current items in place.
        if (m.getCode() == 200) {
            if (null != m.getData()) {
                groupAdapter.setItems(m.getData());
            }
        }
    }

    @Override
    public void showOpBase(OpBaseModel o) {

    }

    @Override
    public void showTopics(TopicModel m) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * bind must follow setContentView so the views exist, and attachView must follow initComponent
     * because groupPresenter is null until injected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findgroup);
        //会将R.layout.activity绑定到ButterKnife管理
        ButterKnife.bind(this);
        initComponent();
        groupPresenter.attachView(this);
        initData();
    }


    @OnClick({R.id.btn_back, R.id.txt_search, R.id.txt_new})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_back:
                // Back leaves intent null, so nothing else is started after onBackPressed.
                onBackPressed();
                break;
            case R.id.txt_search:
                intent = new Intent(this, SearchActivity.class);
                // SearchActivity receives type "4" here.
                intent.putExtra("type","4");
                break;
            case R.id.txt_new:
                // Login state is read at click time, so a user who has logged in since opening
                // this screen gets the create screen on the next tap.
                if (userSession.isLogin())
                    intent = new Intent(this, CreateGroupActivity.class);
                else {
                    intent = new Intent(this, LoginActivity.class);
                }
                break;
        }
        if(null!=intent)
            startActivity(intent);
    }
}
