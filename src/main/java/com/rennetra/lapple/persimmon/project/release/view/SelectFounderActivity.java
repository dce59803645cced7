/*
 * Lets the user choose who a release is started as: themselves, one of their family groups, or an
 * institution or club. The choice goes back to the caller. onCreate requests two lists through
 * SelectFounderPresenter. Family results arrive in onFamalySuccess and institution or club results
 * in onSuccess, and each callback builds its own adapter and item listener. Tapping a section
 * header shows or hides its list. Every choice is returned as the extras "name" and "orgId" with
 * RESULT_OK, and choosing yourself sends orgId -1.
 */
package com.rennetra.lapple.persimmon.project.release.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeListBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMyListReturnBean;
import com.rennetra.lapple.persimmon.project.release.adapter.FounderListAdapter;
import com.rennetra.lapple.persimmon.project.release.presenter.SelectFounderPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements SelectFounderView so that family results and organization results reach separate
 * callbacks and fill separate lists.
 */
public class SelectFounderActivity extends BaseActivity implements SelectFounderView, View.OnClickListener {

    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.ll_self)
    private View ll_self;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.ll_famaly)
    private View ll_famaly;
    @ViewInject(R.id.ll_institution)
    private View ll_institution;
    @ViewInject(R.id.iv_famaly)
    private ImageView iv_famaly;
    @ViewInject(R.id.iv_institution)
    private ImageView iv_institution;
    @ViewInject(R.id.famaly_listview)
    private ListView famaly_listview;
    @ViewInject(R.id.institution_listview)
    private ListView institution_listview;

    SelectFounderPresenter selectFounderPresenter;
    Map paramsMap;
    FounderListAdapter famalyAdapter;
    FounderListAdapter institutionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_founder);
        ViewUtils.inject(this);
        StatusBarUtil.setStatusBarLayoutStyle(SelectFounderActivity.this, true);
        initTitle();
        // The stored username is shown here, and the same text is returned as "name" when the user
        // picks themselves.
        tv_name.setText(SPUtils.getInstance(mContext).getUsername());
        setListener();
        // Two requests are started one after the other. Each getList call replaces the
        // selectFounderPresenter and paramsMap fields, so afterwards they refer to the
        // institution,club request.
        getList("family");
        getList("institution,club");
    }

    private void setListener() {
        ll_self.setOnClickListener(this);
        ll_famaly.setOnClickListener(this);
        ll_institution.setOnClickListener(this);
    }

    private void initTitle() {
        title.setTitle("发起人");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightImageDrawable(getResources().getDrawable(R.mipmap.saoyisao));
        // The right-hand image is set but kept invisible, and onClick only handles the left (back)
        // id from the title bar.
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
            case R.id.ll_self:
                // getIntent().putExtra returns the launching intent itself, so the result carries
                // the caller's original extras plus name and orgId; -1 marks the user's own
                // choice.
                setResult(RESULT_OK,getIntent().putExtra("name",tv_name.getText().toString()).putExtra("orgId",-1));
                finish();
                break;
            case R.id.ll_famaly:
                // Switches the family list between shown and GONE, with the arrow at iv_top while
                // open and iv_bottom while closed.
                if (famaly_listview.getVisibility() == View.VISIBLE) {
                    famaly_listview.setVisibility(View.GONE);
                    iv_famaly.setImageResource(R.mipmap.iv_bottom);
                } else {
                    famaly_listview.setVisibility(View.VISIBLE);
                    iv_famaly.setImageResource(R.mipmap.iv_top);
                }
                break;
            case R.id.ll_institution:
                if (institution_listview.getVisibility() == View.VISIBLE) {
                    institution_listview.setVisibility(View.GONE);
                    iv_institution.setImageResource(R.mipmap.iv_bottom);
                } else {
                    institution_listview.setVisibility(View.VISIBLE);
                    iv_institution.setImageResource(R.mipmap.iv_top);
                }
                break;

        }
    }

    /**
     * Asks for the first page of 16 entries, newest join time first. "family" goes to
     * userFamalyList and "institution,club" to userOrganizeList; any other type matches no case
     * and nothing is sent.
     */
    public void getList(String type) {
        selectFounderPresenter = new SelectFounderPresenter(mContext);
        selectFounderPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", "1");
        paramsMap.put("page_size", "16");
        paramsMap.put("sort", "join_time_desc");
        paramsMap.put("type", type);
        switch (type){
            case "family":
                selectFounderPresenter.userFamalyList(paramsMap);
                break;
            case "institution,club":

                selectFounderPresenter.userOrganizeList(paramsMap);
                break;
        }

    }

    @Override
    public void onSuccess(BaseModel model) {
        // A non-zero return code leaves the institution list without an adapter, so it shows no
        // rows.
        if(model.getReturn_code()==0){
            // The cast expects the payload to be an OrganizeMyListReturnBean.
            OrganizeMyListReturnBean o = (OrganizeMyListReturnBean) model.getData();
            institutionAdapter = new FounderListAdapter(mContext, o.getOrganize_list());
            institution_listview.setAdapter(institutionAdapter);

            institution_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The clicked row is looked up by position in the adapter, and its
                    // organization name and id are returned in the same extras the self option
                    // uses.
                    OrganizeListBean item = (OrganizeListBean) institutionAdapter.getItem(position);
                    setResult(RESULT_OK,getIntent().putExtra("name",item.getOrganize().getOrg_name()).putExtra("orgId",item.getOrganize().getOrg_id()));
                    finish();
                }
            });
        }
    }

    /**
     * Failures are ignored, so the institution list just stays empty.
     */
    @Override
    public void onError(String error) {

    }

    @Override
    public void onFamalySuccess(BaseModel model) {
        // Works like onSuccess but fills the family list; a non-zero code leaves that list empty
        // as well.
        if(model.getReturn_code()==0){
            OrganizeMyListReturnBean o = (OrganizeMyListReturnBean) model.getData();
            famalyAdapter = new FounderListAdapter(mContext, o.getOrganize_list());
            famaly_listview.setAdapter(famalyAdapter);
            famaly_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    OrganizeListBean item = (OrganizeListBean) famalyAdapter.getItem(position);
                    setResult(RESULT_OK,getIntent().putExtra("name",item.getOrganize().getOrg_name()).putExtra("orgId",item.getOrganize().getOrg_id()));
                    finish();
                }
            });
        }
    }

    /**
     * Family load failures are ignored in the same way.
     */
    @Override
    public void onFamalyError(String error) {

    }

}
