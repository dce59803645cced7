/*
 * Shows a list of users loaded through GroupPresenter3 and lets the user pick one, open their
 * profile, or follow and unfollow them. onCreate binds views, injects dependencies, attaches this
 * activity as the presenter's view and then calls initData, which requests the list; the presenter
 * answers through the GroupView callbacks, and only onAttentLoaded and onOpResult act on what they
 * receive. The boolean "isPost" extra chooses the mode: when true, a picked name (chosen directly
 * or relayed back from SearchActivity) is returned to the caller as the activity result, otherwise
 * the screens are opened normally.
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
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.Adapter.MyAttentAdapter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.HashMap;

import javax.inject.Inject;

public class FindPepoleActivity extends OpBaseActivity implements GroupPresenter3.GroupView{

    @BindView(R.id.recy_pepole)
    RecyclerView recyPepole;
    @Inject
    UserSession userSession;
    @Inject
    GroupPresenter3 attentPresenter;
    @Inject
    ToastHelper toaster;
    @Inject
    MyAttentAdapter attentAdapter;
    /**
     * Kept after injectDependencies builds it; nothing else in this class reads it.
     */
    private ActivityComponent2 component;
    /**
     * Query parameters for the user list, built once in initData and used for the single
     * loadAttent call.
     */
    private HashMap<String,String> requestParams;
    /**
     * Shared by every follow and unfollow request; access_token and version are set once, while
     * open_id, method and follow_who are overwritten before each request, so keys from the
     * previous action never linger.
     */
    private HashMap<String,String> followParams;
    /**
     * Read once from the launching intent; it decides both what an item click does and whether the
     * search screen is started for a result.
     */
    private boolean isPost;

    /**
     * Must run before initData, because initData uses the injected session, adapter and presenter.
     */
    private void injectDependencies() {
        component = getActivityComponent().activityComponent2();
        component.inject(this);
    }

    private void initData() {
        isPost = getIntent().getBooleanExtra("isPost",false);
        requestParams = new HashMap<>();
        // The adapter is attached before loading, so onAttentLoaded only has to hand data to it.
        recyPepole.setLayoutManager(new LinearLayoutManager(this));
        recyPepole.setAdapter(attentAdapter);
        requestParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        requestParams.put("open_id",userSession.getOpenId());
        requestParams.put("method", ApiConstants.QUERY_METHOD);
        requestParams.put("version", ApiConstants.VERSION);
        // The reply arrives asynchronously in onAttentLoaded; attachView must already have run for
        // the presenter to have a view to call.
        attentPresenter.loadAttent(requestParams);
        followParams = new HashMap<>();
        followParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        followParams.put("version", ApiConstants.VERSION);
    }

    @Override
    public void onGroupLoaded(GroupModel groupModel) {

    }

    @Override
    public void onTopicLoaded(TopicModel topicModel) {

    }

    @Override
    public void onAttentLoaded(AttentModel attentModel) {
        // Any code other than 200 leaves the list as it was and sets no listener, so rows do not
        // react to taps.
        if (attentModel.getCode() == 200){
            // With a 200 reply but null data the adapter keeps its previous content, but the click
            // and follow listener below is still attached.
            if(attentModel.getData()!=null)
            attentAdapter.setData(attentModel.getData());
            attentAdapter.setListener(new MyAttentAdapter.OnAttentActionListener() {
                @Override
                public void onItemClick(String name, String id) {
                    // In pick mode the chosen name goes back to the caller and this screen closes;
                    // otherwise the id is passed to UserInfoActivity under "uId".
                    if(isPost){
                        Intent intent = new Intent();
                        intent.putExtra("name",name);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else{
                        Intent intent = new Intent(FindPepoleActivity.this,UserInfoActivity.class);
                        intent.putExtra("uId",id);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFollow(String name, String id) {
                    // Guests are sent to LoginActivity instead of making a request; the open_id is
                    // read at click time, so a login made meanwhile is picked up.
                    if (userSession.isLogin()){
                        followParams.put("open_id",userSession.getOpenId());
                        followParams.put("method",ApiConstants.ADD_METHOD);
                        followParams.put("follow_who",id);
                        // Follow and unfollow go through the same presenter call; only the
                        // "method" value (ADD_METHOD here, REMOVE_METHOD in onUnfollow) tells the
                        // server which one it is.
                        attentPresenter.follow(followParams);
                    }else {
                        Intent intent = new Intent(FindPepoleActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onUnfollow(String name, String id) {
                    if (userSession.isLogin()){
                    followParams.put("open_id",userSession.getOpenId());
                    followParams.put("follow_who",id);
                    followParams.put("method",ApiConstants.REMOVE_METHOD);

                    attentPresenter.follow(followParams);
                    }else{
                        Intent intent = new Intent(FindPepoleActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onError(ErrorModel errorModel) {

    }

    @Override
    public void onOpResult(OpBaseModel opBaseModel) {
        // Only code 200 gives feedback; other codes and failures reported to onError show nothing.
        if(opBaseModel.getCode()==200){
            toaster.show("操作成功");
        }
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the request code used when the search screen is opened in pick mode, so this
        // relays the name SearchActivity returned, and closes this screen as if the name were
        // picked here.
        if (requestCode == 222){
            if(resultCode==RESULT_OK){
                if(data!=null){
                    Intent intent = new Intent();
                    intent.putExtra("name",data.getStringExtra("name"));
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        }
    }

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_search)
    TextView txtSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpepole);
        // Views are bound before initData touches recyPepole.
        ButterKnife.bind(this);
        injectDependencies();
        attentPresenter.attachView(this);
        initData();
    }

    @OnClick({R.id.btn_back, R.id.txt_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.txt_search:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("type","2");
                // In pick mode the search screen is opened for a result with "isAtPost" set, so a
                // name picked there comes back through onActivityResult.
                if(isPost){
                    intent.putExtra("isAtPost",true);
                    startActivityForResult(intent,222);
                }else {
                    startActivity(intent);
                }

                break;
        }
    }
}
