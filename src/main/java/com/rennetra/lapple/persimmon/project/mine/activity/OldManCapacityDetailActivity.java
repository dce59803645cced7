/*
 * Loads one elder's detailed capacity assessment by id and shows a single score from it. onCreate
 * injects the views; init then reads the id extra, creates the presenter and attaches this
 * activity as its view. Only after that does getOldManCapacityStatusDetail send the request. The
 * presenter answers through onError or onSuccess.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.mine.model.OldManCapacityStatusDetailModel;
import com.rennetra.lapple.persimmon.project.mine.presenter.OldManCapacityStatusDetailPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.MineOldManView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 老人能力评估详情
 */
public class OldManCapacityDetailActivity extends BaseActivity implements View.OnClickListener,
        MineOldManView {
    private String id;

    @ViewInject(R.id.title)
    private TitleBar title;

    private Map paramsMap;
    private OldManCapacityStatusDetailPresenter oldManCapacityStatusDetailPresenter;
    @ViewInject(R.id.str)
    private TextView str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_old_man_capacity_status_detail);
        ViewUtils.inject(this);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        initTitle();
        init();
        // Must follow init, which creates paramsMap and the presenter that this request uses.
        getOldManCapacityStatusDetail();

    }

    private void initTitle() {
        title.setTitle("详细评估报告");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
    }

    private void init() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        oldManCapacityStatusDetailPresenter = new OldManCapacityStatusDetailPresenter(mContext);
        // Attaching makes this activity the target of the presenter's onError and onSuccess
        // callbacks.
        oldManCapacityStatusDetailPresenter.attachView(this);
        paramsMap = new HashMap();
    }

    private void getOldManCapacityStatusDetail() {
        // The request sends the stored access token and the id extra; a missing extra is put into
        // the map as null.
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("id", id);
        oldManCapacityStatusDetailPresenter.getOldManCapacityStatusDetail(paramsMap);
    }

    /**
     * Errors are shown as a short message, and the text view keeps its layout content.
     */
    @Override
    public void onError(String errormsg) {
        Toast.makeText(this, errormsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(BaseModel model) {
        // model.getData() must be an OldManCapacityStatusDetailModel or the cast throws; only its
        // bathe score is shown, turned into text by concatenation with an empty string.
        str.setText("" + ((OldManCapacityStatusDetailModel) model.getData()).getBathe_score());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }
}
