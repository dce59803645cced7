/*
 * First step of creating a club: it loads the club categories from the server into a grid, lets
 * the user check one, and passes it on to CreateJingSecondActivity. An extra item appended to the
 * list opens a full-screen popup where a new category name can be typed. Submitting that name
 * creates the category and reloads the grid. Every request goes through a fresh
 * CreateJingPresenter with this fragment attached, so replies land in onSuccess for the list and
 * in onPropertyCreateSuccess for creation. The host window is dimmed while the popup is open and
 * restored on each way it closes.
 */
package com.rennetra.lapple.persimmon.project.jing.createjing.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.OrganizePropertyListReturnBean;
import com.rennetra.lapple.persimmon.project.jing.createjing.adapter.ZuZhiJingViewAdapter;
import com.rennetra.lapple.persimmon.project.jing.createjing.presenter.CreateJingPresenter;
import com.rennetra.lapple.persimmon.project.jing.createjing.view.CreateJingSecondActivity;
import com.rennetra.lapple.persimmon.project.jing.createjing.view.CreateJingView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.NonScrollGridView;

import java.util.HashMap;
import java.util.Map;

public class CorporationFragment extends BaseFragment implements CreateJingView,
        View.OnClickListener {

    @ViewInject(R.id.btn_submit)
    private Button btn_submit;
    @ViewInject(R.id.gv_jing)
    private NonScrollGridView gv_jing;
    CreateJingPresenter createJingPresenter;
    /**
     * Raw request map, rebuilt for each request.
     */
    Map paramsMap;

    private ZuZhiJingViewAdapter gridviewadapter;
    /**
     * Root of the popup content; it is animated in on show and its animation is cleared on close.
     */
    private RelativeLayout ll_newnaturepopup;
    /**
     * Popup built once in init and reused for every time it is opened.
     */
    private PopupWindow newnature;
    Window window = null;
    /**
     * The host activity's window attributes, set to alpha 0.5 when the popup opens and back to 1
     * whenever it closes.
     */
    WindowManager.LayoutParams wl;
    /**
     * The grid item currently checked, or null; submit refuses to go on while this is null.
     */
    OrganizePropertyListReturnBean.PropertyListBean checkedItem;
    private View parentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_corporation, container, false);
        // The fragment's own root view, used only as the anchor for showAtLocation.
        parentView = view;
        ViewUtils.inject(this, view);
        // getMechanismList starts the category request; init then wires the submit button and
        // builds the reusable popup.
        getMechanismList();
        init();
        return view;
    }

    private void init() {
        btn_submit.setOnClickListener(this);
        newnature = new PopupWindow(mContext);
        View popupView = getLayoutInflater().inflate(R.layout.popwindow_createnewnature, null);
        ll_newnaturepopup = (RelativeLayout) popupView.findViewById(R.id.ll_parents);
        ImageView ivBack = (ImageView) popupView.findViewById(R.id.iv_back);
        Button bt_join = (Button) popupView.findViewById(R.id.bt_join);
        EditText et_mechanismname = (EditText) popupView.findViewById(R.id.et_mechanismname);
        newnature.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        newnature.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        newnature.setBackgroundDrawable(null);
        newnature.setFocusable(true); //设置焦点
        newnature.setOutsideTouchable(true); //设置点击屏幕其它地方弹出框消失
        // Restoring alpha here as well covers closing paths other than the button handlers below.
        newnature.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wl = getActivity().getWindow().getAttributes();
                wl.alpha = 1f;
                getActivity().getWindow().setAttributes(wl);
                ll_newnaturepopup.clearAnimation();
            }
        });

        newnature.setContentView(popupView);
        // Tapping the popup's root layout closes it the same way the back icon does.
        ll_newnaturepopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wl = getActivity().getWindow().getAttributes();
                wl.alpha = 1f;
                getActivity().getWindow().setAttributes(wl);
                newnature.dismiss();
                ll_newnaturepopup.clearAnimation();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wl = getActivity().getWindow().getAttributes();
                wl.alpha = 1f;
                getActivity().getWindow().setAttributes(wl);
                newnature.dismiss();
                ll_newnaturepopup.clearAnimation();
            }
        });
        bt_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty name only shows a toast and keeps the popup open. Otherwise the request
                // is sent, the field is cleared and the popup closes without waiting for the
                // reply.
                if (TextUtils.isEmpty(et_mechanismname.getText())) {
                    showToast("请输入机构名称");
                    return;
                }
                createMechanism(et_mechanismname .getText().toString());
                wl = getActivity().getWindow().getAttributes();
                wl.alpha = 1f;
                getActivity().getWindow().setAttributes(wl);
                et_mechanismname.setText("");
                newnature.dismiss();
                ll_newnaturepopup.clearAnimation();

            }
        });
    }

    /**
     * Requests the club category list, and the reply reaches onSuccess, which rebuilds the grid.
     * This runs when the view is created and again after a new category is created.
     */
    public void getMechanismList() {
        createJingPresenter = new CreateJingPresenter(mContext);
        createJingPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("type", "club");
        createJingPresenter.propertyList(paramsMap);
    }

    /**
     * Sends the typed name as a new club category; the reply reaches onPropertyCreateSuccess.
     */
    public void createMechanism(String name) {
        createJingPresenter = new CreateJingPresenter(mContext);
        createJingPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("type", "club");
        paramsMap.put("name", name);
        createJingPresenter.propertyCreate(paramsMap);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    protected void onLoadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if(checkedItem==null){
                    showToast("请先选择社团");
                }else {
                    // The checked item's id is passed as sub_type_id, which
                    // CreateJingSecondActivity reads with getIntExtra. Request code 0 pairs with
                    // that screen's setResult(RESULT_OK).
                    startActivityForResult(new Intent(mContext, CreateJingSecondActivity.class)
                            .putExtra("sub_type_id", checkedItem.getId())
                            .putExtra("type", "club"), 0);
//                页面跳转
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel object) {
        // The server message is toasted for every reply; the grid is rebuilt only on return code
        // 0.
        showToast(object.getReturn_msg());
        if (object.getReturn_code() == 0) {
            // The extra item is appended to the end of the server's list, so it is always the last
            // cell in the grid.
            OrganizePropertyListReturnBean.PropertyListBean bean = new OrganizePropertyListReturnBean.PropertyListBean();
            bean.setName("其他社团");
            ((OrganizePropertyListReturnBean) object.getData()).getProperty_list().add(bean);
            gridviewadapter = new ZuZhiJingViewAdapter(mContext, ((OrganizePropertyListReturnBean) object.getData()).getProperty_list());
            gv_jing.setAdapter(gridviewadapter);
            // Items are told apart from the appended entry by name alone.
            gv_jing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    OrganizePropertyListReturnBean.PropertyListBean item = (OrganizePropertyListReturnBean
                            .PropertyListBean) gridviewadapter.getItem(position);
                    if (item.getName().equals("其他社团")) {
                        wl = getActivity().getWindow().getAttributes();
                        wl.alpha = 0.5f;
                        getActivity().getWindow().setAttributes(wl);
                        // With ADJUST_RESIZE, the popup's window is resized when the keyboard
                        // opens, so the name field stays visible.
                        newnature.setSoftInputMode
                                (WindowManager
                                        .LayoutParams
                                        .SOFT_INPUT_ADJUST_RESIZE);
                        ll_newnaturepopup.startAnimation(AnimationUtils.loadAnimation(mContext,
                                R.anim.activity_translate_in));//添加效果
                        newnature.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                    } else {

                        // Tapping a checked item unchecks it and sets checkedItem to null; tapping
                        // an unchecked item checks it and makes it checkedItem.
                        if (item.isChecked) {
                            //已选中
                            item.isChecked = false;
                            checkedItem = null;
                        } else {
                            item.isChecked = true;
                            checkedItem = item;
                        }
                        // Single-choice rule: for example, with item 0 checked, tapping item 2
                        // checks it above and this loop unchecks item 0.
                        for (int i = 0; i < gridviewadapter.getList().size(); i++) {
                            OrganizePropertyListReturnBean.PropertyListBean bean = (OrganizePropertyListReturnBean
                                    .PropertyListBean) gridviewadapter.getList().get(i);

                            if (i != position) {
                                bean.isChecked = false;
                            }
                        }
                        gridviewadapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Left empty: a failed list or create request changes nothing on screen.
     */
    @Override
    public void onError(String s) {

    }

    @Override
    public void onPropertyCreateSuccess(BaseModel object) {
        showToast(object.getReturn_msg());
        if (object.getReturn_code() == 0) {
            // The old checkedItem belongs to the previous list, so it is dropped before the list
            // is reloaded into a fresh adapter.
            checkedItem = null;
            getMechanismList();
        }
    }

    @Override
    public void onPropertyCreateError(String e) {

    }

    @Override
    public void onOrganizeCreateSuccess(BaseModel object) {

    }

    @Override
    public void onOrganizeCreateError(String e) {

    }
}
