/*
 * Lets the user choose which of their family and institution/club groups a given order is shared
 * with, then saves the choice. onCreate reads the order_id and org_list extras, hides the friend
 * section, and requests both group lists through SelectWatchPresenter. When a list arrives, each
 * group whose id appears in org_list is marked checked and added to checkedList, which both lists
 * share. Checkbox taps add an entry to checkedList or remove it. The confirm button joins the
 * checked ids with commas and sends them through UserPriPresenter, and MyView shows the server's
 * reply as a toast.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeListBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMyListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemCheckBoxClickListener;
import com.rennetra.lapple.persimmon.project.mine.presenter.UserPriPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.UserPrivacyView;
import com.rennetra.lapple.persimmon.project.release.adapter.IndicatorExpandableListAdapter;
import com.rennetra.lapple.persimmon.project.release.presenter.SelectWatchPresenter;
import com.rennetra.lapple.persimmon.project.release.request.WhoCanSeeRequest;
import com.rennetra.lapple.persimmon.project.release.view.SelectWatchView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单隐私设置的机构列表
 */
public class SettingOrderActivity extends BaseActivity implements SelectWatchView, View.OnClickListener {
    private static final String TAG ="WhoCanSeeActivity" ;
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.iv_famaly)
    private ImageView iv_famaly;
    @ViewInject(R.id.iv_institution)
    private ImageView iv_institution;
    @ViewInject(R.id.ll_friend)
    private View ll_friend;
    @ViewInject(R.id.ll_famaly)
    private View ll_famaly;
    @ViewInject(R.id.ll_institution)
    private View ll_institution;
    @ViewInject(R.id.friend_listview)
    private ListView friend_listview;
    @ViewInject(R.id.famaly_listview)
    private ListView famaly_listview;
    @ViewInject(R.id.institution_listview)
    private ListView institution_listview;
    SelectWatchPresenter selectWatchPresenter;
    IndicatorExpandableListAdapter institutionAdapter;
    IndicatorExpandableListAdapter famalyAdapter;
    Map paramsMap;
    /**
     * Shared by both lists, so the confirm button sends family and institution choices together.
     * Each entry has type "organize".
     */
    List<WhoCanSeeRequest> checkedList;
    /**
     * Groups to show as already checked. Null or empty means nothing is preselected.
     */
    private List<OrganizeBean> org_list;
    /**
     * Defaults to 0 when the intent carries no order_id.
     */
    private int order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_steptwo);
        ViewUtils.inject(this);
        order_id = getIntent().getIntExtra("order_id", 0);
        org_list = (List<OrganizeBean>) getIntent().getSerializableExtra("org_list");
        init();
        initTitle();

    }

    private void init() {
        // Only the family and institution sections are used in this screen, so the friend header
        // and list are hidden.
        ll_friend.setVisibility(View.GONE);
        friend_listview.setVisibility(View.GONE);
        checkedList = new ArrayList<>();
        selectWatchPresenter = new SelectWatchPresenter(mContext);
        selectWatchPresenter.attachView(this);
        setListener();
        // Two requests go out back to back. Each response fills its own list and adds its
        // preselected groups to checkedList, so it does not matter which arrives first.
        getList("family");
        getList("institution,club");

    }

    public void getList(String type) {
        // Replaces the presenter created in init with a fresh one per request. attachView(this)
        // routes the results back to this activity's callbacks.
        selectWatchPresenter = new SelectWatchPresenter(mContext);
        selectWatchPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", "1");
        paramsMap.put("page_size", "20");
        paramsMap.put("sort", "join_time_desc");
        paramsMap.put("type", type);
        // The exact strings "family" and "institution,club" choose the presenter call. Any other
        // type sends nothing.
        switch (type) {
            case "family":
                selectWatchPresenter.userFamalyList(paramsMap);
                break;
            case "institution,club":
                selectWatchPresenter.userOrganizeList(paramsMap);
                break;
        }
    }

    private void setListener() {
        ll_friend.setOnClickListener(this);
        ll_famaly.setOnClickListener(this);
        ll_institution.setOnClickListener(this);

    }

    private void initTitle() {
        title.setTitle("隐私设置");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightText("确认");
        title.setRightTextSize(16);
        title.setRightTextColor(Color.WHITE);
        title.setRightTextVisibility(View.VISIBLE);
        title.setRightVisibility(View.VISIBLE);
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
                // Builds a comma-separated id string. Example: ids 5 then 9 give "5", then "5,9".
                // An empty checkedList sends "" to setPri.
                String org_id = "";
                for (int i = 0; i < checkedList.size(); i++) {
                    if (org_id.length() > 0) {
                        org_id = org_id + "," + checkedList.get(i).getId();
                    } else {
                        org_id = org_id + checkedList.get(i).getId();
                    }
                }
                setPri(org_id);
                break;
            case R.id.ll_famaly:
                // Tapping a section header toggles its list between shown and hidden and swaps the
                // arrow icon to match.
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
     * 设置隐私权限
     */
    private void setPri(String result) {
        // A separate MyView receives these callbacks because UserPrivacyView's onSuccess and
        // onError have the same signatures as this activity's list callbacks.
        UserPriPresenter presenter = new UserPriPresenter(mContext);
        presenter.attachView(new MyView());
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // The type is always "tbank". The order id and the joined group ids decide what gets
        // saved.
        map.put("type", "tbank");
        map.put("order_id", order_id);
        map.put("order_org_ids", result);
        presenter.setUserPri(map);
    }

    /**
     * Only the save callbacks do anything: they toast the server message on success or the error
     * text on failure.
     */
    private class MyView implements UserPrivacyView {

        @Override
        public void onSuccess(BaseModel model) {

        }

        @Override
        public void onError(String errorMessage) {

        }

        @Override
        public void onSetSuccess(BaseModel model) {
            showToast(model.getReturn_msg());
        }

        @Override
        public void onSetError(String errorMessage) {
            showToast(errorMessage);
        }
    }

    @Override
    public void onSuccess(BaseModel bean) {
        switch (bean.getReturn_code()) {
            case 0:
                List<OrganizeListBean> list = ((OrganizeMyListReturnBean) bean.getData()).getOrganize_list();

                // Marks every returned group whose id matches a preselected one. Example: org_list
                // ids {3, 7} and returned ids 3 and 4 check group 3 and add one entry with id 3.
                if (org_list != null && org_list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < org_list.size(); j++) {
                            if (list.get(i).getOrganize().getOrg_id() == org_list.get(j).getOrg_id()) {
                                list.get(i).setChecked(true);
                                WhoCanSeeRequest request = new WhoCanSeeRequest();
                                request.setId(list.get(i).getOrganize().getOrg_id());
                                request.setType("organize");
                                checkedList.add(request);

                            }

                        }
                    }
                }
                // The adapter is built after the marking step, so preselected boxes appear checked
                // on first draw.
                institutionAdapter = new IndicatorExpandableListAdapter(mContext, list);
                institution_listview.setAdapter(institutionAdapter);
                institutionAdapter.setOnItemCheckBoxClickListener(new OnItemCheckBoxClickListener() {
                    @Override
                    public void onItemCheckBoxClick(View view, int position, boolean isItemCheckBoxChecked) {
                        OrganizeListBean bean = (OrganizeListBean) institutionAdapter.getItem(position);
                        // Flips the bean's own flag rather than reading isItemCheckBoxChecked, so
                        // the bean decides the new state.
                        bean.setChecked(!bean.isChecked());
                        WhoCanSeeRequest request = new WhoCanSeeRequest();
                        request.setId(bean.getOrganize().getOrg_id());
                        request.setType("organize");
                        // A newly checked group adds a request. An unchecked one removes entries
                        // with the same id from checkedList.
                        if (bean.isChecked()) {
                            checkedList.add(request);
                        } else {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getId() == request.getId()) {
                                    checkedList.remove(i);
                                }
                            }
                        }

                        // Redraws the list so the checkbox reflects the bean's flipped state.
                        institutionAdapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onWatchSuccess(BaseModel bean) {

    }

    @Override
    public void onWatchError(String errorMessage) {

    }

    @Override
    public void onFamalySuccess(BaseModel bean) {
        switch (bean.getReturn_code()) {
            case 0:
                List<OrganizeListBean> list = ((OrganizeMyListReturnBean) bean.getData()).getOrganize_list();
                if (org_list != null && org_list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < org_list.size(); j++) {
                            if (list.get(i).getOrganize().getOrg_id() == org_list.get(j).getOrg_id()) {
                                list.get(i).setChecked(true);
                                WhoCanSeeRequest request = new WhoCanSeeRequest();
                                request.setId(list.get(i).getOrganize().getOrg_id());
                                request.setType("organize");
                                checkedList.add(request);
                            }

                        }
                    }

                }
                famalyAdapter = new IndicatorExpandableListAdapter(mContext, list);
                famaly_listview.setAdapter(famalyAdapter);
                famalyAdapter.setOnItemCheckBoxClickListener(new OnItemCheckBoxClickListener() {
                    @Override
                    public void onItemCheckBoxClick(View view, int position, boolean isItemCheckBoxChecked) {
                        OrganizeListBean bean = (OrganizeListBean) famalyAdapter.getItem(position);
                        bean.setChecked(!bean.isChecked());
                        WhoCanSeeRequest request = new WhoCanSeeRequest();
                        request.setId(bean.getOrganize().getOrg_id());
                        request.setType("organize");
                        if (bean.isChecked()) {
                            checkedList.add(request);
                        } else {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getId() == request.getId()) {
                                    checkedList.remove(i);
                                }
                            }
                        }
                        famalyAdapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    @Override
    public void onFamalyError(String errorMessage) {

    }
}
