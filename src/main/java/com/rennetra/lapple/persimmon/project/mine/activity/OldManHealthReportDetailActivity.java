/*
 * Loads one health report by the string id passed from the list screen and shows a single value
 * from it, the total cholesterol, in one text view. onCreate injects the views, sets up the title,
 * creates and attaches the presenter, then sends the request right away. The result comes back
 * through onSuccess or onError from the presenter.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.mine.model.OldManHeathReportDetailModel;
import com.rennetra.lapple.persimmon.project.mine.presenter.OldManHealthReportDetailPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.MineOldManView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class OldManHealthReportDetailActivity extends BaseActivity implements View.OnClickListener, MineOldManView {

    private OldManHealthReportDetailPresenter oldManHealthReportDetailPresenter;
    private Map paramsMap;

    /**
     * The report id read from the intent extra "id" and put into the request map unchanged.
     */
    private String id;
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.str)
    private TextView str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_old_man_health_report_detail);
        ViewUtils.inject(this);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        initTitle();
        // init has to run before the request, because it creates the presenter and the parameter
        // map the request uses.
        init();
        getOldManHealthReportDetail();
    }

    private void initTitle() {
        title.setTitle("详细报告");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
    }

    private void init() {
        id = getIntent().getStringExtra("id");
        oldManHealthReportDetailPresenter = new OldManHealthReportDetailPresenter(mContext);
        oldManHealthReportDetailPresenter.attachView(this);
        paramsMap = new HashMap();
    }

    private void getOldManHealthReportDetail() {
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // Together with the access token, this id is the whole request; nothing here pages or
        // filters.
        paramsMap.put("id", id);
        oldManHealthReportDetailPresenter.getOldManHealthReportDetail(paramsMap);
    }

    @Override
    public void onSuccess(BaseModel model) {
        // Concatenating with "" turns any value into text, so a null value shows as "null" instead
        // of throwing.
        str.setText("" + ((OldManHeathReportDetailModel) model.getData()).getCholesterol_total());
    }

    @Override
    public void onError(String error) {
        // A failed load only shows a toast, and the text view keeps its layout content.
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

    }
}
