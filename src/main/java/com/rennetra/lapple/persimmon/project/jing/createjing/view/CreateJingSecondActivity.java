/*
 * Second step of creating an organization, where the user enters a name, a region chosen from a
 * bottom address popup, and an introduction, then submits them. onCreate reads the sub_type_id and
 * type extras set by the previous screen. It shows a guide overlay once and wires the submit
 * button and the address field to onClick. createMechanism checks the three fields and sends them,
 * with the stored access token, through CreateJingPresenter, which reports back through the
 * CreateJingView callbacks. Only onOrganizeCreateSuccess acts on a reply: it opens MainActivity,
 * refreshes two list fragments and finishes with RESULT_OK.
 */
package com.rennetra.lapple.persimmon.project.jing.createjing.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.jing.createjing.presenter.CreateJingPresenter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JiaJingFragment;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.ZuzhiJingFragment;
import com.rennetra.lapple.persimmon.project.main.view.MainActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.address.AddressPickerView;

import java.util.HashMap;
import java.util.Map;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBaseCallback;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.position.OnTopPosCallback;
import zhy.com.highlight.shape.RectLightShape;

public class CreateJingSecondActivity extends BaseActivity implements  CreateJingView,
        View.OnClickListener {

    /**
     * The views below are bound by ViewUtils.inject in onCreate, so they stay null until that call
     * has run.
     */
    @ViewInject(R.id.et_mechanismname)
    private EditText et_mechanismname;
    @ViewInject(R.id.et_addr)
    private TextView et_addr;
    @ViewInject(R.id.et_intro)
    private EditText et_intro;
    @ViewInject(R.id.bt_join)
    private Button bt_join;
    @ViewInject(R.id.check_product)
    private CheckBox check_product;
    CreateJingPresenter createJingPresenter;
    /**
     * Raw request map, rebuilt on every submit and handed to the presenter.
     */
    Map paramsMap;
    @ViewInject(R.id.title)
    private TitleBar title;
    //type是所有大类
    private String type;
    /**
     * Stays an empty string when the starting intent has no sub_type_id extra; otherwise it holds
     * that int extra as text.
     */
    private String sub_type_id = "";
    /**
     * Holds the last address popup built; showaddressPop checks it so a second popup is not opened
     * while one is still showing.
     */
    private PopupWindow popupWindow;
    /**
     * Layout inflated without a parent in onCreate, used only as the anchor and position source
     * for the address popup.
     */
    private View parentView;
    /**
     * Guide overlay, built only when the stored registration flag is set.
     */
    private HighLight mHightLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_jingsecond);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        parentView = getLayoutInflater().inflate(R.layout.activity_mine_data, null);

        // Must run before initGuideView, initTitle and setListener, because each of them touches
        // injected views.
        ViewUtils.inject(this);
        // The guide runs only while the stored flag is true, and the flag is cleared right after,
        // so later visits skip the guide.
        if (SPUtils.getInstance(mContext).getIsRegist()) {
            initGuideView();
            SPUtils.getInstance(this).setIsRegist(false);
        }
        if (getIntent().hasExtra("sub_type_id")) {
            // getIntExtra falls back to 0 when the extra is not an int; for example, an extra of 7
            // is sent as "7".
            sub_type_id = getIntent().getIntExtra("sub_type_id", 0) + "";
        }
        if (getIntent().hasExtra("type")) {
            // Without this extra, type stays null and is put into the request map as null.
            type = getIntent().getStringExtra("type");
        }

        initTitle();
        setListener();
    }

    private void setListener() {
        bt_join.setOnClickListener(this);
        et_addr.setOnClickListener(this);
    }

    /**
     * Highlights are added only inside the layout callback, once the target views have been laid
     * out so their rects can be measured; show() is called after all four are registered, each
     * with its own tip layout and a rectangle light shape.
     */
    private void initGuideView() {
        mHightLight = new HighLight(mContext)
                .autoRemove(true)
                .intercept(true)
                .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {
                        mHightLight.addHighLight(R.id.et_mechanismname, R.layout.info_guide42,
                                new OnTopPosCallback(0), new RectLightShape(0, 0, 15, 0, 0));
                        mHightLight.addHighLight(R.id.et_addr, R.layout.info_guide41,
                                new OnBottomPosCallback(0), new RectLightShape(0, 0, 15, 0, 0));
                        mHightLight.addHighLight(R.id.et_intro, R.layout.info_guide41,
                                new OnBottomPosCallback(0), new RectLightShape(0, 0, 15, 0, 0));
                        mHightLight.addHighLight(R.id.bt_join, R.layout.info_guide4, new OnBaseCallback() {
                                    @Override
                                    public void getPosition(float v, float v1, RectF rectF, HighLight.MarginInfo marginInfo) {
                                        // Places the submit button's tip 40 px from the left,
                                        // below the button's rect and pushed further down by the
                                        // callback's offset.
                                        marginInfo.leftMargin = 40;
                                        marginInfo.topMargin = rectF.top + rectF.height() + offset;
                                    }
                                }
                                , new RectLightShape(0, 0, 15, 0, 0));
                        mHightLight.show();
                    }
                });
    }

    private void initTitle() {
        title.setTitle("填写信息");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightImageDrawable(getResources().getDrawable(R.mipmap.saoyisao));
        // The right icon is set but hidden; INVISIBLE keeps its space in the title bar.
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
            case R.id.bt_join:
                createMechanism();
                break;
            case R.id.et_addr:
                // Closes the keyboard opened for the name field before the address popup covers
                // the bottom of the screen.
                hideSoftInput(et_mechanismname);
                showaddressPop("lacation");

                break;
            default:
                break;
        }
    }

    private void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager inputmanger = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Fields are checked in the order name, address, intro; the first empty one shows a toast and
     * nothing is sent. A new presenter is created and attached on each submit, and the reply
     * arrives in onOrganizeCreateSuccess or onOrganizeCreateError.
     */
    public void createMechanism() {
        if (TextUtils.isEmpty(et_mechanismname.getText())) {
            showToast("请填写名称");
            return;
        }
        if (TextUtils.isEmpty(et_addr.getText())) {
            showToast("请填写地址");
            return;
        }
        if (TextUtils.isEmpty(et_intro.getText())) {
            showToast("请填写简介");
            return;
        }
        createJingPresenter = new CreateJingPresenter(mContext);
        createJingPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("type", type);
        paramsMap.put("name", et_mechanismname.getText().toString());
        paramsMap.put("sub_type_id", sub_type_id);
        paramsMap.put("addr", et_addr.getText().toString());
        paramsMap.put("intro", et_intro.getText().toString());
        createJingPresenter.organizeCreate(paramsMap);
    }

    private void showaddressPop(String string) {
        // Repeated taps on the address field while the popup is open do nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        LinearLayout selectPickerListLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.popwindow_address, null);
        // The picker must be the first child of the popup layout's root for this cast to hold.
        AddressPickerView addressPickerView = (AddressPickerView) selectPickerListLayout.getChildAt(0);
        addressPickerView.setTabsize(3);
        addressPickerView.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String province, String city, int provinceId, int cityId, int districtId) {
                // The province is not repeated when it equals the address. For example, address A,
                // province A and city B give "AB", while address X with the same province and city
                // gives "XAB".
                if (address.equals(province)) {
                    et_addr.setText(province + city);
                } else {
                    et_addr.setText(address + province + city);
                }
                // popupWindow refers to the popup assigned below, which exists before the user can
                // tap the confirm button.
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(selectPickerListLayout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_buttom_anim);
        //获取控件在屏幕上的位置
        int[] location = new int[2];
        // The popup is shown at the bottom-left, shifted by the negated screen top of parentView;
        // for example, a top of 120 gives a y offset of -120.
        parentView.getLocationOnScreen(location);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
    }


    /**
     * The generic and property callbacks are left empty, since this screen sends only
     * organize-create requests.
     */
    @Override
    public void onError(String s) {

    }

    @Override
    public void onSuccess(BaseModel object) {

    }

    @Override
    public void onPropertyCreateSuccess(BaseModel object) {

    }

    @Override
    public void onPropertyCreateError(String e) {

    }

    @Override
    public void onOrganizeCreateSuccess(BaseModel object) {
        // The server message is toasted for every reply; only return code 0 counts as success.
        showToast(object.getReturn_msg());
        if (object.getReturn_code() == 0) {
            startActivity(new Intent(mContext, MainActivity.class));
            // Both list fragments are refreshed through their static instances so the new
            // organization shows up. RESULT_OK lets the screen that started this one with
            // startActivityForResult see the success.
            JiaJingFragment.getInstance().reflash();
            ZuzhiJingFragment.getInstance().reflash();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onOrganizeCreateError(String e) {

    }


}
