/*
 * Shows a grid of "hot" topics (page 1) loaded through GroupPresenter3 and lets the user pick one
 * or open its posts. onCreate binds views, injects dependencies, attaches this activity as the
 * presenter's view and then calls initData, which starts the load; onTopicLoaded builds the grid
 * adapter and the click handling from the reply. When the "isPost" extra is true, a picked topic
 * name, whether tapped here or relayed back from SearchActivity, is returned as the activity
 * result and the screen closes; otherwise MyPostActivity is opened for the topic.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.rennetra.lapple.Pm.View.Adapter.TopicGridAdapter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.HashMap;

import javax.inject.Inject;

public class FindTopicActivity extends OpBaseActivity implements GroupPresenter3.GroupView{
    @BindView(R.id.grid_topic)
    GridView gridTopic;
    @Inject
    UserSession userSession;
    @Inject
    GroupPresenter3 attentPresenter;
    @Inject
    ToastHelper toaster;

    /**
     * Kept after injectDependencies builds it; nothing else in this class reads it.
     */
    private ActivityComponent2 component;
    private HashMap<String,String> requestParams;

    /**
     * Read once from the launching intent; it decides the grid click action and whether search is
     * started for a result.
     */
    private boolean isPost;

    /**
     * Must run before initData, because initData calls the injected presenter.
     */
    private void injectDependencies() {
        component = getActivityComponent().activityComponent2();
        component.inject(this);
    }

    private void initData() {
        isPost = getIntent().getBooleanExtra("isPost",false);
        requestParams = new HashMap<>();
        requestParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        requestParams.put("method", ApiConstants.QUERY_METHOD);
        // Asks for the first page of hot topics only; no later page is requested anywhere in this
        // class.
        requestParams.put("type", "hot");
        requestParams.put("page", "1");
        // The reply arrives asynchronously in onTopicLoaded.
        attentPresenter.loadTopics(requestParams);
    }

    @Override
    public void onGroupLoaded(GroupModel groupModel) {

    }

    @Override
    public void onTopicLoaded(TopicModel topicModel) {
        // A reply other than 200 leaves the grid empty and without a click listener.
        if (topicModel.getCode() == 200) {
            // A new adapter is built for each reply over the same list the click handler reads, so
            // grid position i indexes topicModel.getData() directly.
            TopicGridAdapter adapter = new TopicGridAdapter(this, topicModel.getData());
            gridTopic.setAdapter(adapter);
            gridTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Pick mode returns only the topic name under "topic"; browse mode passes id,
                    // name and type "topic" to MyPostActivity.
                    if(isPost){
                        Intent intent = new Intent();
                        intent.putExtra("topic",topicModel.getData().get(i).getName());
                        setResult(RESULT_OK,intent);
                        finish();
                    }else{
                        Intent intent = new Intent(FindTopicActivity.this, MyPostActivity.class);
                        intent.putExtra("topicId", topicModel.getData().get(i).getId());
                        intent.putExtra("topicName", topicModel.getData().get(i).getName());
                        intent.putExtra("type", "topic");
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onAttentLoaded(AttentModel attentModel) {

    }

    @Override
    public void onError(ErrorModel errorModel) {

    }

    @Override
    public void onOpResult(OpBaseModel opBaseModel) {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_search)
    TextView txtSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findtopic);
        // Binding must come before initData so that gridTopic exists when the reply arrives.
        ButterKnife.bind(this);
        injectDependencies();
        attentPresenter.attachView(this);
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code used when search is opened in pick mode, so the topic chosen
        // there is handed on to this screen's caller, and this screen closes as if the topic were
        // picked here.
        if (requestCode == 111){
            if(resultCode==RESULT_OK){
                if(data!=null){
                    Intent intent = new Intent();
                    intent.putExtra("topic",data.getStringExtra("topic"));
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.txt_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.txt_search:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("type","3");
                // In pick mode search is started for a result with "isTopicPost" set, so the
                // chosen topic comes back through onActivityResult.
                if(isPost){
                    intent.putExtra("isTopicPost",true);
                    startActivityForResult(intent,111);
                }else {
                    startActivity(intent);
                }
                break;
        }
    }
}
