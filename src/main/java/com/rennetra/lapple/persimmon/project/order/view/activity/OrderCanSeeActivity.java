/*
 * Lets the user choose which family groups and institution or club organizations may see
 * something, and returns the choice to the caller as a comma-separated id string. Ids passed in
 * under "org_ids" are split into split, and both lists are requested through SelectWatchPresenter.
 * Each success callback marks matching organizations as checked and adds them to checkedList
 * before installing its adapter. Checkbox taps on either list toggle an item and keep checkedList
 * in step, and the confirm button joins the checkedList ids back into "org_ids". init splits the
 * ids before sending any request.
 */
package com.rennetra.lapple.persimmon.project.order.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeListBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMyListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemCheckBoxClickListener;
import com.rennetra.lapple.persimmon.project.release.adapter.IndicatorExpandableListAdapter;
import com.rennetra.lapple.persimmon.project.release.presenter.SelectWatchPresenter;
import com.rennetra.lapple.persimmon.project.release.request.WhoCanSeeRequest;
import com.rennetra.lapple.persimmon.project.release.view.SelectWatchView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is both the presenter's view, which receives list results, and the click listener
 * for the title bar buttons and the section headers.
 */
public class OrderCanSeeActivity extends BaseActivity implements SelectWatchView, View.OnClickListener{

    @ViewInject(R.id.title)
    private TitleBar title;

    @ViewInject(R.id.friend_listview)
    private ListView friend_listview;

    @ViewInject(R.id.institution_listview)
    private ListView institution_listview;

    @ViewInject(R.id.famaly_listview)
    private ListView famaly_listview;

    @ViewInject(R.id.ll_friend)
    private View ll_friend;

    @ViewInject(R.id.ll_institution)
    private View ll_institution;


    @ViewInject(R.id.ll_famaly)
    private View ll_famaly;

    @ViewInject(R.id.iv_famaly)
    private ImageView iv_famaly;


    @ViewInject(R.id.iv_institution)
    private ImageView iv_institution;

    /**
     * Comma-separated organization ids from the launching intent; when null or empty, split stays
     * null and nothing starts checked.
     */
    private String org_ids;


    IndicatorExpandableListAdapter institutionAdapter;


    IndicatorExpandableListAdapter famalyAdapter;


    /**
     * Raw map rebuilt on each getList call and handed to the presenter as request parameters.
     */
    Map paramsMap;

    /**
     * Current selection shared by both lists; each entry carries an org id and the type
     * "organize". An empty list blocks confirm, and the list's order is the order of ids in the
     * result.
     */
    List<WhoCanSeeRequest> checkedList;

    /**
     * Injection must follow setContentView so the annotated views exist, and org_ids must be read
     * before init, which splits it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_steptwo);
        ViewUtils.inject(this);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        org_ids = getIntent().getStringExtra("org_ids");

        init();
        initTitle();



    }


    /**
     * Splitting before the two requests lets the success callbacks compare each loaded org id
     * against split. The friend section is hidden, so only the family and institution sections
     * appear.
     */
    private void init(){
        if (!TextUtils.isEmpty(org_ids)){
            split= org_ids.split(",");
        }
        //隐藏好友列表
        ll_friend.setVisibility(View.GONE);
        friend_listview.setVisibility(View.GONE);

        checkedList = new ArrayList<>();


        selectWatchPresenter = new SelectWatchPresenter(mContext);
        selectWatchPresenter.attachView(OrderCanSeeActivity.this);

        setListener();

        // Two requests, one per type string; getList routes each to a different presenter method.
        getList("family");
        getList("institution,club");



    }

    /**
     * Builds a request for page 1 with a page size of 20, sorted by join_time_desc, carrying the
     * access token from SPUtils. The type string picks the presenter call: "family" goes to
     * userFamalyList and "institution,club" to userOrganizeList; any other value builds the map
     * but sends nothing.
     */
    public void getList(String type) {
        // A new presenter is created and attached on every call, replacing the one set in init.
        selectWatchPresenter = new SelectWatchPresenter(mContext);
        selectWatchPresenter.attachView(OrderCanSeeActivity.this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", "1");
        paramsMap.put("page_size" , "20");
        paramsMap.put("sort" , "join_time_desc");
        paramsMap.put("type" , type);
        switch(type){
            case "family":
                selectWatchPresenter.userFamalyList(paramsMap);
                break;
            case "institution,club":
                selectWatchPresenter.userOrganizeList(paramsMap);
                break;
        }
    }

    /**
     * Only header rows get listeners here; list items report taps through the adapters' checkbox
     * listeners set in the success callbacks.
     */
    private void setListener(){
        ll_friend.setOnClickListener(this);
        ll_famaly.setOnClickListener(this);
        ll_institution.setOnClickListener(this);

    }




    SelectWatchPresenter selectWatchPresenter;
    /**
     * The left and right title bar clicks arrive in onClick as actionbar_layout_left and
     * actionbar_layout_right.
     */
    private void initTitle() {
        title.setTitle("谁可以看");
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

    /**
     * Ids from org_ids, each expected to be a decimal integer because the success callbacks pass
     * it to Integer.parseInt, which throws on anything else.
     */
    private String[] split;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            // Confirm: an empty selection shows a toast and keeps the screen open.
            case R.id.actionbar_layout_right:
                if (checkedList.size()==0){
                    showToast("请选择");
                    return;
                }
                // Joins the ids with commas and no trailing separator: entries 3 then 7 give "3",
                // then "3,7".
                String ids = "";
                for (int i = 0; i < checkedList.size(); i++) {
                    if (ids.length() > 0) {
                        ids += ("," + checkedList.get(i).getId());
                    } else {
                        ids += checkedList.get(i).getId();
                    }
                }
                // The result reuses the launching intent, overwriting its "org_ids" extra with the
                // new selection.
                setResult(RESULT_OK,getIntent().putExtra("org_ids",ids));
                finish();
                break;

            // A header tap toggles its list between visible and gone and swaps the arrow icon to
            // match.
            case R.id.ll_institution:

                //列表展开/收缩
                if (institution_listview.getVisibility() == View.VISIBLE) {
                    institution_listview.setVisibility(View.GONE);
                    iv_institution.setImageResource(R.mipmap.iv_bottom);
                } else {
                    institution_listview.setVisibility(View.VISIBLE);
                    iv_institution.setImageResource(R.mipmap.iv_top);
                }

                break;
            case R.id.ll_famaly:

                //列表展开/收缩
                if (famaly_listview.getVisibility() == View.VISIBLE) {
                    famaly_listview.setVisibility(View.GONE);
                    iv_famaly.setImageResource(R.mipmap.iv_bottom);
                } else {
                    famaly_listview.setVisibility(View.VISIBLE);
                    iv_famaly.setImageResource(R.mipmap.iv_top);
                }
                break;
        }
    }

    /**
     * A failure leaves the institution list empty and shows the error.
     */
    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    /**
     * Acts only when the return code is 0; any other code leaves the institution list without an
     * adapter. For each id in split it scans the returned organize_list. With org_ids "3,7" and an
     * item whose org id is 7, that item is set checked and an entry for 7 is added to checkedList,
     * so confirm returns it even if the user changes nothing.
     */
    @Override
    public void onSuccess(BaseModel baseModel) {
        if (baseModel.getReturn_code() == 0) {
            if (split != null) {
                for (int i = 0; i < split.length; i++) {
                    for (int j = 0; j < ((OrganizeMyListReturnBean) baseModel.getData()).getOrganize_list().size(); j++) {
                        if (Integer.parseInt(split[i])==((OrganizeMyListReturnBean) baseModel.getData()).getOrganize_list().get(j).getOrganize().getOrg_id()){
                            ((OrganizeMyListReturnBean) baseModel.getData()).getOrganize_list().get(j).setChecked(true);
                            WhoCanSeeRequest whoCanSeeRequest = new WhoCanSeeRequest();
                            whoCanSeeRequest.setId(((OrganizeMyListReturnBean) baseModel.getData()).getOrganize_list().get(j).getOrganize().getOrg_id());
                            whoCanSeeRequest.setType("organize");
                            checkedList.add(whoCanSeeRequest);
                        }
                    }
                }
            }

            // The adapter gets the same organize_list objects whose checked flags were just set,
            // so the preselected boxes show as ticked.
            institutionAdapter = new IndicatorExpandableListAdapter(mContext, ((OrganizeMyListReturnBean) baseModel.getData()).getOrganize_list());
            institution_listview.setAdapter(institutionAdapter);
            // The listener ignores the isChecked argument and flips the item's own flag instead.
            // It then adds an entry for the org id or removes entries with the same id, and
            // refreshes the list so the checkbox redraws.
            institutionAdapter.setOnItemCheckBoxClickListener(new OnItemCheckBoxClickListener() {
                @Override
                public void onItemCheckBoxClick(View childView, int position, boolean isChecked) {
                    OrganizeListBean item = (OrganizeListBean) institutionAdapter.getItem(position);
                    item.setChecked(!item.isChecked());
                    WhoCanSeeRequest whoCanSeeRequest = new WhoCanSeeRequest();
                    whoCanSeeRequest.setId(item.getOrganize().getOrg_id());
                    whoCanSeeRequest.setType("organize");
                    if (item.isChecked()) {
                        checkedList.add(whoCanSeeRequest);
                    }else {
                        for (int i = 0; i < checkedList.size(); i++) {
                            if (checkedList.get(i).getId() == whoCanSeeRequest.getId()) {
                                checkedList.remove(i);
                            }
                        }
                    }
                    institutionAdapter.notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * Watch results belong to SelectWatchView; both handlers are left empty here.
     */
    @Override
    public void onWatchError(String msg) {

    }

    @Override
    public void onWatchSuccess(BaseModel baseModel) {

    }

    /**
     * A failure leaves the family list empty and shows the error.
     */
    @Override
    public void onFamalyError(String msg) {
        showToast(msg);
    }

    /**
     * Same preselection and toggling as onSuccess, applied to the family list and famalyAdapter.
     * Entries added from either list go into the shared checkedList with type "organize".
     */
    @Override
    public void onFamalySuccess(BaseModel baseModel) {
        if (baseModel.getReturn_code() == 0) {
            if (split != null) {
                for (int i = 0; i < split.length; i++) {
                    for (int j = 0; j < ((OrganizeMyListReturnBean) baseModel.getData()).getOrganize_list().size(); j++) {
                        if (Integer.parseInt(split[i])==((OrganizeMyListReturnBean) baseModel.getData()).getOrganize_list().get(j).getOrganize().getOrg_id()){
                            ((OrganizeMyListReturnBean) baseModel.getData()).getOrganize_list().get(j).setChecked(true);
                            WhoCanSeeRequest whoCanSeeRequest = new WhoCanSeeRequest();
                            whoCanSeeRequest.setId(((OrganizeMyListReturnBean) baseModel.getData()).getOrganize_list().get(j).getOrganize().getOrg_id());
                            whoCanSeeRequest.setType("organize");
                            checkedList.add(whoCanSeeRequest);
                        }
                    }
                }
            }
            // Built after preselection so the family rows start with their checked flags already
            // set.
            famalyAdapter = new IndicatorExpandableListAdapter(mContext, ((OrganizeMyListReturnBean) baseModel.getData()).getOrganize_list());
            famaly_listview.setAdapter(famalyAdapter);
            famalyAdapter.setOnItemCheckBoxClickListener(new OnItemCheckBoxClickListener() {
                @Override
                public void onItemCheckBoxClick(View childView, int position, boolean isChecked) {
                    OrganizeListBean item = (OrganizeListBean) famalyAdapter.getItem(position);
                    item.setChecked(!item.isChecked());
                    WhoCanSeeRequest whoCanSeeRequest = new WhoCanSeeRequest();
                    whoCanSeeRequest.setId(item.getOrganize().getOrg_id());
                    whoCanSeeRequest.setType("organize");
                    if (item.isChecked()) {
                        checkedList.add(whoCanSeeRequest);
                    }else {
                        for (int i = 0; i < checkedList.size(); i++) {
                            if (checkedList.get(i).getId() == whoCanSeeRequest.getId()) {
                                checkedList.remove(i);
                            }
                        }
                    }
                    famalyAdapter.notifyDataSetChanged();

                }
            });
        }
    }
}
