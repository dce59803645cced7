/*
 * Collects a topic title and description, with the title prefilled from the optional "searchStr"
 * extra, and submits them through CreateTopicPresenter. Tapping the initiator row opens
 * SelectFounderActivity for a result. That result replaces the creator label and sets orgId, which
 * is sent as org_id. Submission checks that both fields are non-blank first. A return_code of 0
 * finishes with RESULT_OK and hands searchStr back to the caller.
 */
package com.rennetra.lapple.persimmon.project.release.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.project.release.presenter.CreateTopicPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class CreateTopicActivity extends BaseActivity implements MvpView, View.OnClickListener {
    @ViewInject(R.id.et_topicname)
    private EditText et_topicname;
    @ViewInject(R.id.et_topiccontent)
    private EditText et_topiccontent;
    @ViewInject(R.id.rl_initiator)
    private View rl_initiator;
    @ViewInject(R.id.tv_creater)
    private TextView tv_creater;
    @ViewInject(R.id.bt_join)
    private Button bt_join;
    @ViewInject(R.id.title)
    private TitleBar title;
    /**
     * Null when the "searchStr" extra is absent. It is returned unchanged on success.
     */
    String searchStr;
    CreateTopicPresenter createTopicPresenter;
    Map paramsMap;
    /**
     * -1 means no organization has been chosen, so topicCreate leaves out org_id.
     */
    int orgId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_topic);
        ViewUtils.inject(this);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        if (getIntent().hasExtra("searchStr")) {
            searchStr = getIntent().getStringExtra("searchStr");
        }
        initTitle();
        // The creator label shows the logged-in username until a founder is picked.
        tv_creater.setText("发起人:" + SPUtils.getInstance(mContext).getUsername());
        et_topicname.setText(searchStr);
        setListener();
    }

    /**
     * 创建话题
     */
    private void topicCreate() {

        // The title is checked before the description, and both are trimmed, so text of only
        // spaces counts as empty.
        if (TextUtils.isEmpty(et_topicname.getText().toString().trim())) {
            showToast("请输入话题标题");
            return;
        }

        if (TextUtils.isEmpty(et_topiccontent.getText().toString().trim())) {
            showToast("请输入话题描述");
            return;
        }

        // A new presenter is attached on each submit, so onSuccess and onError report back to this
        // activity.
        createTopicPresenter = new CreateTopicPresenter(mContext);
        createTopicPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("name", et_topicname.getText().toString().trim());
        paramsMap.put("intro", et_topiccontent.getText().toString().trim());
        // A picked result without an "orgId" extra gives 0 through getIntExtra's default. That is
        // not -1, so org_id is sent as 0.
        if (orgId != -1) {
            paramsMap.put("org_id", orgId);
        }
        createTopicPresenter.topicCreate(paramsMap);

    }

    private void setListener() {
        rl_initiator.setOnClickListener(this);
        bt_join.setOnClickListener(this);
        // Returning true consumes Enter key events. IME actions arrive with a null event and
        // return false, so their default handling still runs.
        et_topicname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // 拦截回车键
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        et_topiccontent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // 拦截回车键
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 初始化头部
     */

    private void initTitle() {
        title.setTitle("添加话题");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightImageDrawable(getResources().getDrawable(R.mipmap.saoyisao));
        // The scan icon is set but hidden. Its click listener is still registered, and onClick has
        // no case for it.
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.rl_initiator:
                Intent intent = new Intent(mContext, SelectFounderActivity.class);
                // Request code 0 is not checked in onActivityResult, which looks only at
                // resultCode.
                startActivityForResult(intent, 0);
                break;
            case R.id.bt_join:
                topicCreate();
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // The server message is shown whatever the outcome. Only return_code 0 closes the screen.
        showToast(baseModel.getReturn_msg());
        if (baseModel.getReturn_code() == 0) {
            // Returns the launching intent with searchStr so the caller gets back the text it
            // passed in.
            setResult(RESULT_OK, getIntent().putExtra("searchStr", searchStr));
            finish();
        }
    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // When the result is RESULT_OK, data is assumed non-null, and the name is shown as the
            // new initiator.
            String name = data.getStringExtra("name");
            tv_creater.setText("发起人:" + name);
            orgId = data.getIntExtra("orgId", 0);


        }
    }
}
