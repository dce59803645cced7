/*
 * Lets the user pick who may see a post from three collapsible lists, friends, family groups and
 * organizations or clubs, and returns the choice to the caller. onCreate reads the earlier choice
 * as JSON ("checkdata") and its avatar URLs ("headlist"); init parses them into checkedList and
 * checkedheadList and starts three requests through SelectWatchPresenter. Each success callback
 * (onWatchSuccess for friends, onFamalySuccess for family, onSuccess for organizations) ticks the
 * rows already present in checkedList, binds an adapter and installs a checkbox listener that adds
 * or removes entries in both lists together. Confirming in the title bar serializes checkedList to
 * JSON under "check_list" and returns it with the avatar list.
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
 * 谁可以看界面
 */

public class WhoCanSeeActivity extends BaseActivity implements SelectWatchView, View.OnClickListener {
    private static final String TAG = "WhoCanSeeActivity";

    @ViewInject(R.id.title)
    private TitleBar title;

    @ViewInject(R.id.ll_friend)
    private View ll_friend;

    @ViewInject(R.id.ll_famaly)
    private View ll_famaly;

    @ViewInject(R.id.ll_institution)
    private View ll_institution;

    @ViewInject(R.id.iv_friend)
    private ImageView iv_friend;

    @ViewInject(R.id.iv_famaly)
    private ImageView iv_famaly;

    @ViewInject(R.id.iv_institution)
    private ImageView iv_institution;

    //好友列表的数据
    @ViewInject(R.id.friend_listview)
    private ListView friend_listview;

    //家人列表的数据
    @ViewInject(R.id.famaly_listview)
    private ListView famaly_listview;

    //组织的数据
    @ViewInject(R.id.institution_listview)
    private ListView institution_listview;

    /**
     * Overwritten by each request builder; the presenter receives the map built for that call.
     */
    Map paramsMap;

    /**
     * JSON array of earlier choices; null when the caller passed no "checkdata".
     */
    private String checkdata;
    /**
     * Each entry holds an id and a type, "user" for friends and "organize" for both family groups
     * and organizations; it is kept parallel to checkedheadList by index, since a tick appends to
     * both and an untick removes the same index from both.
     */
    List<WhoCanSeeRequest> checkedList;
    //已选择的头像列表
    List<String> checkedheadList;

    /**
     * Built anew on every organization response, replacing the previous adapter and its listener.
     */
    IndicatorExpandableListAdapter institutionAdapter;
    IndicatorExpandableListAdapter famalyAdapter;
    FriendListAdapter friendListAdapter;

    /**
     * Replaced on each getList call, so this field ends up holding the presenter of the last
     * request made.
     */
    SelectWatchPresenter selectWatchPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_steptwo);
        ViewUtils.inject(this);
        StatusBarUtil.setStatusBarLayoutStyle(this,true);
        checkdata = getIntent().getStringExtra("checkdata");
        // An unchecked cast; a missing extra yields null, which init replaces with an empty list.
        checkedheadList = (List<String>) getIntent().getSerializableExtra("headlist");
        init();

        initTitle();

    }


    /**
     * Must run after view injection, because setListener and the request callbacks use the
     * injected views.
     */
    private void init() {
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<List<WhoCanSeeRequest>>() {
        }.getType();

        // Gson returns null for a null input string, which is why the null check follows.
        checkedList = gson.fromJson(checkdata, type);
        if (checkedList == null) {
            checkedList = new ArrayList<>();
        }
        if (checkedheadList == null) {
            checkedheadList = new ArrayList<>();
        }

        selectWatchPresenter = new SelectWatchPresenter(mContext);
        selectWatchPresenter.attachView(this);

        // Click listeners are set before the requests go out, so the section headers work even
        // while data is loading.
        setListener();

        //获取好友列表
        getContactsList();
        //获取家人列表
        getList("family");
        //获取组织
        getList("institution,club");
    }


    /**
     * 获取好友数据
     */
    private void getContactsList() {
        // Paging values are sent as strings here, and only the first 20 friends, newest joined
        // first, are requested.
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", "1");
        paramsMap.put("page_size", "20");
        paramsMap.put("sort", "join_time_desc");
        selectWatchPresenter.getContactsList(paramsMap);
    }

    /**
     * 获取剩余列表的数据
     */
    public void getList(String type) {
        // Builds its own presenter each call instead of reusing the one from init.
        selectWatchPresenter = new SelectWatchPresenter(mContext);
        selectWatchPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", "1");
        paramsMap.put("page_size", "20");
        paramsMap.put("sort", "join_time_desc");

        // The type is sent to the server and also selects the presenter method; any other value
        // builds the map but sends nothing.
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

        ll_friend.setOnClickListener(this);
        ll_famaly.setOnClickListener(this);
        ll_institution.setOnClickListener(this);
    }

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
     * Handles the title-bar buttons and the three section headers that expand or collapse their
     * lists.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                // Confirming with nothing picked shows a toast and keeps the screen open.
                if (checkedList.size() == 0) {
                    showToast("请选择");
                } else {
                    String datas = new Gson().toJson(checkedList);
                    // Reuses the launching intent, so its original extras such as "checkdata" are
                    // returned alongside the new ones.
                    Intent intent = getIntent();
                    intent.putExtra("check_list", datas);
                    intent.putExtra("headlist", (Serializable) checkedheadList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.ll_friend:
                // A visible list collapses and shows the down-arrow icon; a hidden one expands and
                // shows the up-arrow icon, and the same pattern repeats for the other two
                // sections.
                if (friend_listview.getVisibility() == View.VISIBLE) {
                    friend_listview.setVisibility(View.GONE);
                    iv_friend.setImageResource(R.mipmap.iv_bottom);
                } else {
                    friend_listview.setVisibility(View.VISIBLE);
                    iv_friend.setImageResource(R.mipmap.iv_top);
                }
                break;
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
        }
    }

    /**
     * 获取组织数据回调
     */
    @Override
    public void onSuccess(BaseModel baseModel) {
        // Only return code 0 builds the list; other codes leave the section empty.
        switch (baseModel.getReturn_code()) {
            case 0:
                List<OrganizeListBean> organizeList = ((OrganizeMyListReturnBean) baseModel.getData()).getOrganize_list();

                //已选择的复选框选中
                if (checkedList != null && checkedList.size() > 0) {
                    for (int i = 0; i < checkedList.size(); i++) {
                        if ("organize".equals(checkedList.get(i).getType())) {
                            for (int j = 0; j < organizeList.size(); j++) {
                                if (organizeList.get(j).getOrganize().getOrg_id() == checkedList.get(i).getId()) {
                                    organizeList.get(j).setChecked(true);
                                }
                            }
                        }
                    }
                }
                institutionAdapter = new IndicatorExpandableListAdapter(mContext, organizeList);
                institution_listview.setAdapter(institutionAdapter);

                //点击事件
                institutionAdapter.setOnItemCheckBoxClickListener(new OnItemCheckBoxClickListener() {
                    @Override
                    public void onItemCheckBoxClick(View view, int position, boolean isChecked) {
                        // The row's own flag is flipped rather than trusting the isChecked
                        // argument, so the model stays the single source of the tick state.
                        OrganizeListBean organizeListBean = (OrganizeListBean) institutionAdapter.getItem(position);
                        organizeListBean.setChecked(!organizeListBean.isChecked());
                        WhoCanSeeRequest whoCanSeeRequest = new WhoCanSeeRequest();
                        whoCanSeeRequest.setId(organizeListBean.getOrganize().getOrg_id());
                        whoCanSeeRequest.setType("organize");
                        // After the flip, a ticked row appends its request and avatar; an unticked
                        // one removes entries matching both id and type.
                        if (organizeListBean.isChecked()) {
                            checkedList.add(whoCanSeeRequest);
                            checkedheadList.add(organizeListBean.getOrganize().getAvatar_url());
                        } else {
                            // Entries are matched by id and type.
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getId() == whoCanSeeRequest.getId() && whoCanSeeRequest.getType().equals(checkedList.get(i).getType())) {
                                    checkedList.remove(i);
                                    checkedheadList.remove(i);
                                }
                            }

                        }
                        // Redraws the rows so the checkboxes reflect the flipped flags.
                        institutionAdapter.notifyDataSetChanged();
                    }
                });

                break;
        }

    }


    /**
     * Organization request failures are only shown as a toast; the section stays empty.
     */
    @Override
    public void onError(String error) {
        showToast(error);
    }


    /**
     * 获取家人列表的回调
     */
    @Override
    public void onFamalySuccess(BaseModel baseModel) {
        switch (baseModel.getReturn_code()) {
            case 0:
                List<OrganizeListBean> organizeList = ((OrganizeMyListReturnBean) baseModel.getData()).getOrganize_list();
                //已选择的复选框选中
                if (checkedList != null && checkedList.size() > 0) {
                    for (int i = 0; i < checkedList.size(); i++) {
                        // Family groups are stored with type "organize", the same type the tick
                        // handler below assigns, so earlier family picks are matched here.
                        if ("organize".equals(checkedList.get(i).getType())) {
                            for (int j = 0; j < organizeList.size(); j++) {
                                if (organizeList.get(j).getOrganize().getOrg_id() == checkedList.get(i).getId()) {
                                    organizeList.get(j).setChecked(true);
                                }
                            }
                        }
                    }
                }

                famalyAdapter = new IndicatorExpandableListAdapter(mContext, organizeList);
                famaly_listview.setAdapter(famalyAdapter);

                //点击事件
                famalyAdapter.setOnItemCheckBoxClickListener(new OnItemCheckBoxClickListener() {
                    @Override
                    public void onItemCheckBoxClick(View view, int position, boolean isChecked) {
                        OrganizeListBean organizeListBean = (OrganizeListBean) famalyAdapter.getItem(position);
                        organizeListBean.setChecked(!organizeListBean.isChecked());
                        WhoCanSeeRequest whoCanSeeRequest = new WhoCanSeeRequest();
                        whoCanSeeRequest.setId(organizeListBean.getOrganize().getOrg_id());
                        // Family picks use the "organize" type, so on return they are
                        // indistinguishable from organization picks by type alone.
                        whoCanSeeRequest.setType("organize");
                        if (organizeListBean.isChecked()) {
                            checkedList.add(whoCanSeeRequest);
                            checkedheadList.add(organizeListBean.getOrganize().getAvatar_url());
                        } else {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getId() == whoCanSeeRequest.getId() && whoCanSeeRequest.getType().equals(checkedList.get(i).getType())) {
                                    checkedList.remove(i);
                                    checkedheadList.remove(i);
                                }
                            }

                        }
                        famalyAdapter.notifyDataSetChanged();
                    }
                });

                break;
        }
    }

    /**
     * Family request failures are only shown as a toast.
     */
    @Override
    public void onFamalyError(String error) {
        showToast(error);

    }

    /**
     * 获取好友列表回调
     */
    @Override
    public void onWatchSuccess(BaseModel baseModel) {
        switch (baseModel.getReturn_code()) {
            case 0:
                List<ContactcReturnBean.FriendListBean> friendListBeans = ((ContactcReturnBean) baseModel.getData()).getFriend_list();
                //已选择的复选框选中
                if (checkedList != null && checkedList.size() > 0) {
                    for (int i = 0; i < checkedList.size(); i++) {
                        // Only "user" entries are compared against friends, by user id.
                        if ("user".equals(checkedList.get(i).getType())) {
                            for (int j = 0; j < friendListBeans.size(); j++) {
                                if (friendListBeans.get(j).getUser().getUser_id() == checkedList.get(i).getId()) {
                                    friendListBeans.get(j).setChecked(true);
                                }
                            }
                        }
                    }
                }

                friendListAdapter = new FriendListAdapter(mContext, friendListBeans);
                friend_listview.setAdapter(friendListAdapter);
                //点击事件
                friendListAdapter.setOnItemCheckBoxClickListener(new OnItemCheckBoxClickListener() {
                    @Override
                    public void onItemCheckBoxClick(View view, int position, boolean isChecked) {
                        ContactcReturnBean.FriendListBean friendListBean = (ContactcReturnBean.FriendListBean) friendListAdapter.getItem(position);
                        friendListBean.setChecked(!friendListBean.isChecked());
                        WhoCanSeeRequest whoCanSeeRequest = new WhoCanSeeRequest();
                        whoCanSeeRequest.setId(friendListBean.getUser().getUser_id());
                        // Friend picks are tagged "user", which is how they are told apart from
                        // group picks when matching or removing.
                        whoCanSeeRequest.setType("user");
                        if (friendListBean.isChecked()) {
                            checkedList.add(whoCanSeeRequest);
                            checkedheadList.add(friendListBean.getUser().getAvatar_url());
                        } else {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getId() == whoCanSeeRequest.getId() && whoCanSeeRequest.getType().equals(checkedList.get(i).getType())) {
                                    checkedList.remove(i);
                                    checkedheadList.remove(i);
                                }
                            }

                        }
                    }
                });
                break;
        }
    }

    /**
     * Friend list failures are only shown as a toast.
     */
    @Override
    public void onWatchError(String error) {
        showToast(error);

    }


}
