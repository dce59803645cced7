/*
 * Lets the user pick an institution from a server-supplied grid, or create a new one, before
 * moving on to CreateJingSecondActivity. getMechanismList asks the presenter for the list, and
 * onSuccess fills the grid, adding a local "其他机构" entry at the end. Tapping that entry opens a
 * full-screen popup, built once in init, that sends a create request through createMechanism.
 * onPropertyCreateSuccess then reloads the list. Tapping any other entry toggles a single
 * selection held in checkedItem, which the submit button needs. wl is shared by every handler that
 * dims the activity window to 0.5 or restores it to 1.0.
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

public class MechanismFragment extends BaseFragment implements CreateJingView, View.OnClickListener {

    @ViewInject(R.id.gv_jing)//精圈类型
    private NonScrollGridView gv_jing;

    @ViewInject(R.id.btn_submit)
    private Button btn_submit;


    /**
     * Replaced with a new map on every request; it always carries the stored access token and the
     * fixed type "institution".
     */
    Map paramsMap;


    /**
     * A new presenter is created and attached to this view on each request, so each callback comes
     * back through this fragment's CreateJingView methods.
     */
    CreateJingPresenter createJingPresenter;

    private RelativeLayout ll_newnaturepopup;

    private View parentView;
    private PopupWindow newnature;

    /**
     * The one grid item currently selected, or null when none is selected; the submit button sends
     * its id.
     */
    OrganizePropertyListReturnBean.PropertyListBean checkedItem;
    private ZuZhiJingViewAdapter gridviewadapter;

    /**
     * Holds the activity window's attributes while their alpha is changed: 0.5 while the popup is
     * open and 1.0 once it closes.
     */
    WindowManager.LayoutParams wl;
    Window window = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View empty = inflater.inflate(R.layout.fragment_mechanism, container, false);
        // The returned view is also used as the anchor for showAtLocation when the popup opens.
        parentView = empty;
        ViewUtils.inject(this, empty);
        // Sends the list request before init runs; the item click handler set up in onSuccess
        // opens newnature and animates ll_newnaturepopup, both of which init creates.
        getMechanismList();
        init();
        return empty;
    }

    private void init() {
        btn_submit.setOnClickListener(this);

        // Built once and reused every time the extra entry is tapped, so the name field keeps its
        // listeners across openings.
        newnature = new PopupWindow(mContext);
        View inflate = getLayoutInflater().inflate(R.layout.popwindow_createnewnature, null);
        ll_newnaturepopup = (RelativeLayout) inflate.findViewById(R.id.ll_parents);
        ImageView iv_back = (ImageView) inflate.findViewById(R.id.iv_back);
        Button bt_join = (Button) inflate.findViewById(R.id.bt_join);
        EditText et_mechanismname = (EditText) inflate.findViewById(R.id.et_mechanismname);


        // The popup fills the whole screen, so ll_parents covers the window and catches taps
        // around the form.
        newnature.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        newnature.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        newnature.setBackgroundDrawable(null);


        // Focusable so the name EditText can take keyboard input inside the popup.
        newnature.setFocusable(true);
        newnature.setOutsideTouchable(true);
        newnature.setContentView(inflate);
        // Runs on every dismissal, including outside touches and back presses that bypass the
        // buttons, so the window never stays dimmed.
        newnature.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wl = getActivity().getWindow().getAttributes();
                wl.alpha = 1.0f;
                getActivity().getWindow().setAttributes(wl);
            }
        });

        // Tapping the popup's root layout closes it, the same way iv_back does.
        ll_newnaturepopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wl = getActivity().getWindow().getAttributes();
                wl.alpha = 1.0f;
                getActivity().getWindow().setAttributes(wl);
                newnature.dismiss();
                ll_newnaturepopup.clearAnimation();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                wl = getActivity().getWindow().getAttributes();
                wl.alpha = 1.0f;
                getActivity().getWindow().setAttributes(wl);
                newnature.dismiss();
                ll_newnaturepopup.clearAnimation();
            }
        });

        bt_join.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty name shows a toast and leaves the popup open with nothing sent.
                if (TextUtils.isEmpty(et_mechanismname.getText())) {
                    showToast("请输入社团名称");
                    return;
                }
                // The request goes out before the field is cleared; its result comes back in
                // onPropertyCreateSuccess.
                createMechanism(et_mechanismname.getText().toString());
                wl = getActivity().getWindow().getAttributes();
                wl.alpha = 1.0f;
                getActivity().getWindow().setAttributes(wl);
                et_mechanismname.setText("");
                newnature.dismiss();
                ll_newnaturepopup.clearAnimation();
            }
        });
    }


    /**
     * Requests the institution list; the presenter reports the result to onSuccess, which rebuilds
     * the grid adapter.
     */
    public void getMechanismList() {
        createJingPresenter = new CreateJingPresenter(this.mContext);
        createJingPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("type", "institution");

        createJingPresenter.propertyList(paramsMap);
    }

    /**
     * Same parameters as the list request plus the name the user typed; the result goes to
     * onPropertyCreateSuccess.
     */
    public void createMechanism(String name) {
        createJingPresenter = new CreateJingPresenter(this.mContext);
        createJingPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("type", "institution");
        paramsMap.put("name", name);


        createJingPresenter.propertyCreate(paramsMap);
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Submitting needs a selected grid entry; the extra entry can never become
                // checkedItem because tapping it only opens the popup.
                if (checkedItem == null) {
                    showToast("请先选择社团");
                    return;
                }
                // Passes the selected item's id and the fixed type "institution" to the next
                // screen, with request code 0.
                startActivityForResult(
                        new Intent(mContext, CreateJingSecondActivity.class)
                                .putExtra("sub_type_id", checkedItem.getId())
                                .putExtra("type", "institution")
                        , 0);
                break;
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onSuccess(BaseModel resultModel) {
        // The server message is shown whether or not the call succeeded; the grid is rebuilt only
        // when return_code is 0.
        showToast(resultModel.getReturn_msg());
        if (resultModel.getReturn_code() == 0) {
            // A local entry with only its name set is added to the end of the returned list, so it
            // always shows as the last grid cell.
            OrganizePropertyListReturnBean.PropertyListBean propertyListBean2 = new OrganizePropertyListReturnBean.PropertyListBean();
            propertyListBean2.setName("其他机构");
            ((OrganizePropertyListReturnBean) resultModel.getData()).getProperty_list().add(propertyListBean2);
            gridviewadapter = new ZuZhiJingViewAdapter(mContext, ((OrganizePropertyListReturnBean) resultModel.getData()).getProperty_list());
            gv_jing.setAdapter(gridviewadapter);


            gv_jing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    OrganizePropertyListReturnBean.PropertyListBean item = (OrganizePropertyListReturnBean.PropertyListBean) gridviewadapter.getItem(position);
                    // The entry is recognised by its name, so any item with that exact name opens
                    // the popup instead of being selected.
                    if (item.getName().equals("其他机构")) {//其他机构
                        wl = getActivity().getWindow().getAttributes();
                        wl.alpha = 0.5f;
                        getActivity().getWindow().setAttributes(wl);
                        // ADJUST_RESIZE makes the popup shrink when the keyboard opens, keeping
                        // the name field and join button visible.
                        newnature.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        ll_newnaturepopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                        // Shown centred over the fragment's root view after the window is dimmed
                        // and the slide-in animation has started.
                        newnature.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                    } else {
                        // Tapping the selected item again clears the selection; tapping an
                        // unselected item selects it.
                        if (item.isChecked) {
                            item.isChecked = false;
                            checkedItem = null;
                        } else {
                            item.isChecked = true;
                            checkedItem = item;
                        }

                        // Unchecks every other item so that at most one stays checked; for
                        // example, with item 3 checked, tapping item 1 checks item 1, sets
                        // checkedItem to it and unchecks item 3.
                        for (int i = 0; i < gridviewadapter.getList().size(); i++) {
                            OrganizePropertyListReturnBean.PropertyListBean item1 = (OrganizePropertyListReturnBean.PropertyListBean) gridviewadapter.getList().get(i);
                            if (i != position) {
                                item1.isChecked = false;
                            }
                        }

                        gridviewadapter.notifyDataSetChanged();
                    }
                }
            });

        }
    }

    @Override
    public void onPropertyCreateError(String msg) {

    }

    @Override
    public void onPropertyCreateSuccess(BaseModel resultModel) {

        showToast(resultModel.getReturn_msg());
        if (resultModel.getReturn_code() == 0) {
            // The reload builds a new list of item objects, so the old reference is dropped and
            // the user must select again.
            checkedItem = null;
            getMechanismList();
        }
    }

    @Override
    public void onOrganizeCreateError(String msg) {

    }

    @Override
    public void onOrganizeCreateSuccess(BaseModel resultModel) {

    }


}
