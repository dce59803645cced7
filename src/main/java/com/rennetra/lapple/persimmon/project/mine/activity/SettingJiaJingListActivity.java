/*
 * Lists the groups the user administers, either families or institutions and clubs depending on
 * the "type" intent extra, and opens SettingOrganizeActivity for the tapped entry. onCreate reads
 * the type and sets up the title bar. onResume then builds the request parameters and asks
 * SelectFounderPresenter for the matching list. Each time a list reaches onSuccess or
 * onFamalySuccess, the method binds a new MyJJListAdapter and an item-click handler. Because the
 * request runs in onResume, the list is fetched again whenever the screen returns to the
 * foreground, including after SettingOrganizeActivity closes.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMyListReturnBean;
import com.rennetra.lapple.persimmon.project.mine.adapter.MyJJListAdapter;
import com.rennetra.lapple.persimmon.project.release.presenter.SelectFounderPresenter;
import com.rennetra.lapple.persimmon.project.release.view.SelectFounderView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置隐私
 */
public class SettingJiaJingListActivity extends BaseActivity implements View.OnClickListener, SelectFounderView {
    private static final String TAG = BaseActivity.class.getName();
    @ViewInject(R.id.title)
    private TitleBar title;

    /**
     * Created anew and attached to this view on every initData call, so each resume gets a fresh
     * presenter.
     */
    private SelectFounderPresenter selectFounderPresenter;//请求网络数据的presenter
    /**
     * Rebuilt from scratch on each initData call, so no parameters carry over between requests.
     */
    private Map paramsMap;
    private Map map;
    private MyJJListAdapter myJJListAdapter;//机构列表的适配器
    @ViewInject(R.id.recycle_jj)
    private ListView recycle_jj;
    /**
     * Expected to be "family" or "institution". Any other value makes initData send no request.
     */
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_jjlist);
        ViewUtils.inject(this);
        // Kept in a field because initData reads it again on every resume.
        type = getIntent().getStringExtra("type");
        initTitle();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the user comes back,
        // for example after changing a group's settings.
        initData();
    }

    private void initData() {
        selectFounderPresenter = new SelectFounderPresenter(mContext);
        selectFounderPresenter.attachView(this);
        paramsMap = new HashMap();
        // Asks for the first page of 20, newest joins first, with only_my_admin set to 1.
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page","1");
        paramsMap.put("page_size","20");
        paramsMap.put("sort","join_time_desc");
        paramsMap.put("only_my_admin",1);
        // "family" sends its type as given and calls userFamalyList. "institution" widens the type
        // to "institution,club" and calls userOrganizeList instead.
        switch (type) {
            case "family":
                paramsMap.put("type", type);
                selectFounderPresenter.userFamalyList(paramsMap);
                break;
            case "institution":
                paramsMap.put("type","institution,club");
                selectFounderPresenter.userOrganizeList(paramsMap);
                break;
        }
    }

    private void initTitle() {
        title.setTitle("隐私设置");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        // INVISIBLE hides the search icon but keeps its space. Its click branch in onClick does
        // nothing.
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                //搜索
                break;
            default:
                break;
        }
    }

    /**
     * Errors are ignored, so the list keeps whatever adapter it last had.
     */
    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onSuccess(final BaseModel bean) {
        // Only return code 0 rebinds the list. Other codes leave the current contents in place.
        switch (bean.getReturn_code()){
            case 0:
                // A new adapter replaces any earlier one on each successful response.
                myJJListAdapter = new MyJJListAdapter(mContext,((OrganizeMyListReturnBean) bean.getData()).getOrganize_list());
                recycle_jj.setAdapter(myJJListAdapter);
                recycle_jj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads from the captured bean, the same list the adapter shows, so
                        // position picks the tapped row.
                        int org_id = ((OrganizeMyListReturnBean) bean.getData()).getOrganize_list().get(position).getOrganize().getOrg_id();
                        int auth_network = ((OrganizeMyListReturnBean) bean.getData()).getOrganize_list().get(position).getAuth_network();
                        int auth_activity = ((OrganizeMyListReturnBean) bean.getData()).getOrganize_list().get(position).getAuth_activity();
                        int auth_private = ((OrganizeMyListReturnBean) bean.getData()).getOrganize_list().get(position).getAuth_private();
                        // The org id and the three auth values go over as int extras for the
                        // settings screen to show and edit.
                        Intent intent = new Intent(mContext, SettingOrganizeActivity.class);
                        intent.putExtra("auth_network",auth_network);
                        intent.putExtra("auth_activity",auth_activity);
                        intent.putExtra("auth_private",auth_private);
                        intent.putExtra("org_id",org_id);
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public void onFamalySuccess(final BaseModel bean) {
        switch (bean.getReturn_code()){
            case 0:
                myJJListAdapter = new MyJJListAdapter(mContext,((OrganizeMyListReturnBean) bean.getData()).getOrganize_list());
                recycle_jj.setAdapter(myJJListAdapter);
                recycle_jj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int org_id = ((OrganizeMyListReturnBean) bean.getData()).getOrganize_list().get(position).getOrganize().getOrg_id();
                        int auth_network = ((OrganizeMyListReturnBean) bean.getData()).getOrganize_list().get(position).getAuth_network();
                        int auth_activity = ((OrganizeMyListReturnBean) bean.getData()).getOrganize_list().get(position).getAuth_activity();
                        int auth_private = ((OrganizeMyListReturnBean) bean.getData()).getOrganize_list().get(position).getAuth_private();
                        Intent intent = new Intent(mContext, SettingOrganizeActivity.class);
                        intent.putExtra("auth_network",auth_network);
                        intent.putExtra("auth_activity",auth_activity);
                        intent.putExtra("auth_private",auth_private);
                        intent.putExtra("org_id",org_id);
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public void onFamalyError(String errorMessage) {

    }
}
