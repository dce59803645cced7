/*
 * Lets the user pick friends and organizations to notify, then returns the picks to the activity
 * that launched it. On create it decodes the earlier picks from the JSON extra "checkdata" and
 * their avatar URLs from "headlist", then asks SelectWatchPresenter for the contact list.
 * Presenter callbacks build one list adapter per result: onWatchSuccess for friends, and onSuccess
 * and onFamalySuccess for organization lists, ticking rows that are already picked. Checkbox taps
 * in any list edit the shared checkedList and checkedheadList, which must stay index-aligned.
 * Tapping the title's right text writes the picks back as "check_list" JSON plus "headlist" and
 * finishes with RESULT_OK.
 */
package com.rennetra.lapple.persimmon.project.release.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.msg.ContactcReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeListBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMyListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemCheckBoxClickListener;
import com.rennetra.lapple.persimmon.project.release.adapter.FriendListAdapter;
import com.rennetra.lapple.persimmon.project.release.adapter.IndicatorExpandableListAdapter;
import com.rennetra.lapple.persimmon.project.release.presenter.SelectWatchPresenter;
import com.rennetra.lapple.persimmon.project.release.request.WhoCanSeeRequest;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @提醒谁看
 */

public class AtCanSeeActivity extends BaseActivity implements SelectWatchView, View.OnClickListener {

    private static final String TAG = "WhoCanSeeActivity";
    @ViewInject(R.id.ll_famaly)
    private View ll_famaly;
    @ViewInject(R.id.ll_institution)
    private View ll_institution;
    @ViewInject(R.id.ll_friend)
    private View ll_friend;
    @ViewInject(R.id.iv_famaly)
    private ImageView iv_famaly;
    @ViewInject(R.id.iv_institution)
    private ImageView iv_institution;
    @ViewInject(R.id.iv_friend)
    private ImageView iv_friend;

    @ViewInject(R.id.title)
    private TitleBar title;

    /**
     * Raw JSON of the earlier picks from the "checkdata" extra; it is parsed only once, in init.
     */
    private String checkdata;
    /**
     * Current picks, each with a type ("user" or "organize") and an id. The avatar at index i of
     * checkedheadList belongs to entry i, and the removal loops rely on that pairing.
     */
    List<WhoCanSeeRequest> checkedList;
    /**
     * Avatar URLs of the picks, in the same order as checkedList, returned to the caller as
     * "headlist".
     */
    List<String> checkedheadList;
    SelectWatchPresenter selectWatchPresenter;
    @ViewInject(R.id.friend_listview)
    private ListView friend_listview;
    @ViewInject(R.id.famaly_listview)
    private ListView famaly_listview;
    @ViewInject(R.id.institution_listview)
    private ListView institution_listview;

    /**
     * Request parameters, rebuilt as a new raw HashMap before every presenter call.
     */
    Map paramsMap;
    FriendListAdapter friendListAdapter;
    /**
     * Kept as fields because the checkbox listeners read rows back through these adapters by
     * position.
     */
    IndicatorExpandableListAdapter famalyAdapter;
    IndicatorExpandableListAdapter institutionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_steptwo);
        ViewUtils.inject(this);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        checkdata = getIntent().getStringExtra("checkdata");
        // Either extra may be missing; init replaces a null list with an empty one before anything
        // reads it.
        checkedheadList = (List<String>) getIntent().getSerializableExtra("headlist");
        init();
        initTitle();

    }


    /**
     * 初始化数据
     */
    private void init() {
        // Gson returns null for null input, so a missing "checkdata" extra gives null here, and
        // the check below turns it into an empty list.
        checkedList = new Gson().fromJson(checkdata, new TypeToken<List<WhoCanSeeRequest>>() {
        }.getType());
        if (checkedList == null) {
            checkedList = new ArrayList<>();
        }
        if (checkedheadList == null) {
            checkedheadList = new ArrayList<>();
        }
        // The view is attached before the first request so the presenter's callbacks reach this
        // activity.
        selectWatchPresenter = new SelectWatchPresenter(mContext);
        selectWatchPresenter.attachView(this);
        setListener();
        // Only the friend list is fetched at start. Organization lists load only when getList is
        // called.
        getContactsList();

    }

    /**
     * 获取联系人
     */
    private void getContactsList() {
        // Asks for page 1 with a page size of 20, newest joins first. No later pages are requested
        // here.
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", "1");
        paramsMap.put("page_size", "20");
        paramsMap.put("sort", "join_time_desc");
        selectWatchPresenter.getContactsList(paramsMap);
    }

    /**
     * Builds a fresh presenter and attaches it on every call, then picks the endpoint from type.
     * "family" goes to userFamalyList and "institution,club" to userOrganizeList. Any other value
     * builds the parameters but sends nothing, and a null type throws NullPointerException in the
     * string switch.
     */
    public void getList(String type) {
        selectWatchPresenter = new SelectWatchPresenter(mContext);
        selectWatchPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", "1");
        paramsMap.put("page_size", "20");
        paramsMap.put("sort", "join_time_desc");
        paramsMap.put("type", type);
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


    }

    /**
     * 初始化头部
     */

    private void initTitle() {
        // The right text acts as the confirm button. Its click arrives in onClick together with
        // the left back action.
        title.setTitle("@提醒谁看");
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
    public void onClick(View v) {
        // Each header row shows or hides its list and swaps its arrow icon. For example, a visible
        // family list becomes GONE and its icon changes to iv_bottom.
        switch (v.getId()) {
            case R.id.ll_famaly:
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
            case R.id.ll_friend:
                if (friend_listview.getVisibility() == View.VISIBLE) {
                    friend_listview.setVisibility(View.GONE);
                    iv_friend.setImageResource(R.mipmap.iv_bottom);
                } else {
                    friend_listview.setVisibility(View.VISIBLE);
                    iv_friend.setImageResource(R.mipmap.iv_top);
                }
                break;
            case R.id.actionbar_layout_left:
                // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller
                // keeps its old picks.
                finish();
                break;
            case R.id.actionbar_layout_right:
                // An empty selection cannot be confirmed. The toast is shown and the activity
                // stays open.
                if (checkedList.size() == 0) {
                    showToast("请选择");
                    return;
                }
                String check_list = new Gson().toJson(checkedList);
                // Reuses the launching intent, so it still carries "checkdata" and any other
                // extras, while "headlist" is overwritten with the edited list.
                Intent intent = getIntent();
                intent.putExtra("check_list", check_list);
                intent.putExtra("headlist", (Serializable) checkedheadList);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


    @Override
    public void onSuccess(BaseModel baseModel) {
        // Only return_code 0 builds the list. Any other code leaves the list empty and shows no
        // message.
        if (baseModel.getReturn_code() == 0) {
            List<OrganizeListBean> organize_list = ((OrganizeMyListReturnBean) baseModel.getData()).getOrganize_list();
            //查找已经选择的
            if (null != checkedList && checkedList.size() > 0) {
                for (int i = 0; i < checkedList.size(); i++) {
                    if ("organize".equals(checkedList.get(i).getType())) {
                        for (int j = 0; j < organize_list.size(); j++) {
                            if (organize_list.get(j).getOrganize().getOrg_id() == checkedList.get(i).getId()) {
                                organize_list.get(j).setChecked(true);
                            }
                        }
                    }
                }
            }

            // A new adapter is created for each response, replacing any earlier one along with its
            // listener.
            institutionAdapter = new IndicatorExpandableListAdapter(mContext, organize_list);
            institution_listview.setAdapter(institutionAdapter);
            institutionAdapter.setOnItemCheckBoxClickListener(new OnItemCheckBoxClickListener() {
                @Override
                public void onItemCheckBoxClick(View view, int position, boolean isChecked) {
                    // The tapped row's bean flips its own flag. The isChecked argument is not
                    // used, so the bean is the source of truth.
                    final OrganizeListBean o=(OrganizeListBean) institutionAdapter.getItem(position);
                    o.setChecked(!o.isChecked());
                    WhoCanSeeRequest whoCanSeeRequest=new WhoCanSeeRequest();
                    whoCanSeeRequest.setId(o.getOrganize().getOrg_id());
                    whoCanSeeRequest.setType("organize");
                    // A new pick is appended to both lists at the end, which keeps the index
                    // pairing.
                    if (o.isChecked()) {
                        checkedList.add(whoCanSeeRequest);
                        checkedheadList.add(o.getOrganize().getAvatar_url());
                    } else {
                        // Unchecking removes every "organize" entry whose id equals this org_id,
                        // at the same index in both lists.
                        for (int i=0;i<checkedList.size();i++){
                            if (checkedList.get(i).getId()==whoCanSeeRequest.getId() && "organize".equals(checkedList.get(i).getType())) {
                                checkedList.remove(i);
                                checkedheadList.remove(i);
                                // Steps back after a removal so the element shifted into slot i is
                                // checked too. For example, with [org7, org7, user3], unchecking
                                // org 7 removes both org7 entries and keeps user3.
                                i--;
                            }
                        }

                    }

                    // Redraws the rows so the checkbox matches the flipped flag.
                    institutionAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onError(String message) {
        // A failed organization request only shows the message, and existing lists and picks stay
        // as they are.
        showToast(message);
    }

    @Override
    public void onFamalySuccess(BaseModel baseModel) {
        // Mirrors onSuccess but fills the family list. Because picks match on org_id alone, an
        // organization shown in both lists gets ticked in both.
        if (baseModel.getReturn_code() == 0) {
            List<OrganizeListBean> organize_list = ((OrganizeMyListReturnBean) baseModel.getData()).getOrganize_list();
            //查找已经选择的
            if (null != checkedList && checkedList.size() > 0) {
                for (int i = 0; i < checkedList.size(); i++) {
                    if ("organize".equals(checkedList.get(i).getType())) {
                        for (int j = 0; j < organize_list.size(); j++) {
                            if (organize_list.get(j).getOrganize().getOrg_id() == checkedList.get(i).getId()) {
                                organize_list.get(j).setChecked(true);
                            }
                        }
                    }
                }
            }

            famalyAdapter = new IndicatorExpandableListAdapter(mContext, organize_list);
            famaly_listview.setAdapter(famalyAdapter);
            famalyAdapter.setOnItemCheckBoxClickListener(new OnItemCheckBoxClickListener() {
                @Override
                public void onItemCheckBoxClick(View view, int position, boolean isChecked) {
                    final OrganizeListBean o=(OrganizeListBean) famalyAdapter.getItem(position);
                    o.setChecked(!o.isChecked());
                    WhoCanSeeRequest whoCanSeeRequest=new WhoCanSeeRequest();
                    whoCanSeeRequest.setId(o.getOrganize().getOrg_id());
                    whoCanSeeRequest.setType("organize");
                    if (o.isChecked()) {
                        checkedList.add(whoCanSeeRequest);
                        checkedheadList.add(o.getOrganize().getAvatar_url());
                    } else {
                        // Removal matches on id and type only. Unchecking an org here also drops
                        // entries for the same org_id that were added from the institution list,
                        // along with their avatars.
                        for (int i=0;i<checkedList.size();i++){
                            if (checkedList.get(i).getId()==whoCanSeeRequest.getId() && "organize".equals(checkedList.get(i).getType())) {
                                checkedList.remove(i);
                                checkedheadList.remove(i);
                                i--;
                            }
                        }

                    }

                    famalyAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onFamalyError(String message) {
        showToast(message);
    }

    @Override
    public void onWatchSuccess(BaseModel baseModel) {
        if (0 == baseModel.getReturn_code()) {
            // Friend rows are matched against "user" entries by user_id, so organization picks
            // with the same number do not tick a friend.
            List<ContactcReturnBean.FriendListBean> friend_list = ((ContactcReturnBean) baseModel.getData()).getFriend_list();

            //查找已经选择的
            if (null != checkedList && checkedList.size() > 0) {
                for (int i = 0; i < checkedList.size(); i++) {
                    if ("user".equals(checkedList.get(i).getType())) {
                        for (int j = 0; j < friend_list.size(); j++) {
                            if (friend_list.get(j).getUser().getUser_id() == checkedList.get(i).getId()) {
                                friend_list.get(j).setChecked(true);
                            }
                        }
                    }
                }
            }
            friendListAdapter = new FriendListAdapter(mContext, friend_list);
            friend_listview.setAdapter(friendListAdapter);
            friendListAdapter.setOnItemCheckBoxClickListener(new OnItemCheckBoxClickListener() {
                @Override
                public void onItemCheckBoxClick(View view, int position, boolean isChecked) {
                    ContactcReturnBean.FriendListBean o = (ContactcReturnBean.FriendListBean) friendListAdapter.getItem(position);
                    // Flips the bean's own flag, as the organization lists do, and then adds or
                    // removes the matching "user" entry.
                    o.setChecked(!o.isChecked());
                    WhoCanSeeRequest whoCanSeeRequest = new WhoCanSeeRequest();
                    whoCanSeeRequest.setId(o.getUser().getUser_id());
                    whoCanSeeRequest.setType("user");
                    if (o.isChecked()) {
                        checkedList.add(whoCanSeeRequest);
                        checkedheadList.add(o.getUser().getAvatar_url());
                    } else {
                        // Same index-aligned removal as the organization lists, with i-- so
                        // adjacent duplicates are not skipped.
                        for (int i = 0; i < checkedList.size(); i++) {
                            if (checkedList.get(i).getId() == whoCanSeeRequest.getId() && "user".equals(checkedList.get(i).getType())) {
                                checkedList.remove(i);
                                checkedheadList.remove(i);
                                i--;
                            }
                        }

                    }

                }
            });

        }
    }

    @Override
    public void onWatchError(String message) {
        // A failed friend request only shows the message, and the picks from "checkdata" remain.
        showToast(message);
    }
}
