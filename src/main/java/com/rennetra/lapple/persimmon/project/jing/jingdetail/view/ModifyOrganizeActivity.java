/*
 * Lets the user edit an organization's profile. On creation it reads org_id from the launching
 * intent and asks the presenter for the current details, and onSuccess fills the name, place,
 * intro and header image from the reply. Tapping the place field opens an address picker in a
 * bottom popup that writes the chosen region into the place text. Tapping the header opens an
 * image picker for one image and keeps its file in fileList. Submit sends the fields, the access
 * token, org_id and any picked image to modifyOrg, and onModifySuccess closes the screen when the
 * return code is 0.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeDetailReturnBean;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.presenter.ModifyOrganizePresenter;
import com.rennetra.lapple.persimmon.utils.FileUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.address.AddressPickerView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyOrganizeActivity extends BaseActivity implements View.OnClickListener,ModifyOrganizeView {

    @ViewInject(R.id.tv_org_place)
    private TextView tv_org_place;
    @ViewInject(R.id.tv_org_name)
    private EditText tv_org_name;
    @ViewInject(R.id.tv_org_intro)
    private EditText tv_org_intro;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.iv_header)
    private ImageView iv_header;
    private ModifyOrganizePresenter modifyOrganizePresenter;
    /**
     * Defaults to 0 when the intent has no org_id extra, and that value is sent with both the
     * detail and the modify request.
     */
    private int org_id;
    /**
     * Stays null until an image pick succeeds and is rebuilt on each later pick. Only its first
     * element is sent, as the avatar.
     */
    private ArrayList<Object> fileList;
    private PopupWindow popupWindow;
    /**
     * The request code passed to the image picker and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    public static final int SELECT_PIC_BY_TACK_PHOTO = 123;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_organize);
        // Must run after setContentView and before any annotated view field is used, because the
        // fields are filled from the inflated layout.
        ViewUtils.inject(this);
        org_id = getIntent().getIntExtra("org_id",0);
        initTitle();
        initdata();
        setLinstener();
    }

    private void setLinstener() {
        tv_org_place.setOnClickListener(this);
        iv_header.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void initdata() {
        // The presenter is created and attached here, so submit depends on this having run before
        // it calls modifyOrg.
        modifyOrganizePresenter = new ModifyOrganizePresenter(mContext);
        modifyOrganizePresenter.attachView(this);
        Map<String, Object> map =new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("org_id",org_id);
        modifyOrganizePresenter.organizeDetail(map);
    }

    private void modifydata() {
        Map<String, Object> map =new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("org_id",org_id);
        map.put("name",tv_org_name.getText().toString());
        map.put("addr",tv_org_place.getText().toString());
        map.put("intro",tv_org_intro.getText().toString());
        // The avatar key is added only after a successful pick. Without one the request carries
        // only the text fields and the existing image is not sent. The value is a File object, not
        // a path.
        if (fileList !=null && fileList.size()>0)
        map.put("avatar",fileList.get(0));
        // An IOException from modifyOrg is printed and shown to the user as a message.
        try {
            modifyOrganizePresenter.modifyOrg(map);
        } catch (IOException e) {
            e.printStackTrace();
            showToast(String.valueOf(e.getMessage()));
        }
    }

    private void initTitle() {
        title.setTitle("修改资料");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.VISIBLE);
        // Clicks go to this activity's onClick, where the actionbar_layout_left case finishes the
        // screen.
        title.setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.tv_org_place:
                showPop();
                break;
            case R.id.iv_header:
                initImgLoad(1);
                break;
            case R.id.btn_submit:
                modifydata();
                break;

        }
    }

    private void showPop() {
        // Stops a second popup from being stacked on top of one that is still visible.
        if (popupWindow != null && popupWindow.isShowing())
            return;
        // The first child of the content frame serves as the popup's anchor, and its position on
        // screen sets the vertical offset.
        ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
        View rootView = decorView.getChildAt(0);
        LinearLayout v = (LinearLayout) getLayoutInflater().inflate(R.layout.popwindow_address, null);
        AddressPickerView pickerView = (AddressPickerView) v.getChildAt(0);
        // Limits the picker to three levels: province, city and area.
        pickerView.setTabsize(3);
        pickerView.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String province, String city, String address, int provincepos, int citypos, int areapos) {
                // If province and city are equal, the province is dropped so the name is not
                // repeated. Province "A", city "A" and address "B" give "AB" rather than "AAB".
                if (province.equals(city)){
                    tv_org_place.setText(city+address);
                }else
                    tv_org_place.setText(province+city+address);
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A non-null background together with setFocusable lets a touch outside the popup, or the
        // back key, dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_buttom_anim);
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        // The y offset is the negative of the root view's top on screen. With the root at 72 px it
        // is -72.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
    }

    /**
     * num caps how many images can be chosen. The only caller passes 1, which keeps fileList to at
     * most one file.
     */
    private void initImgLoad(int num) {
        Matisse.from(ModifyOrganizeActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(num)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.rennetra.lapple.fileprovider"))
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves fileList and the header unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            fileList = new ArrayList<>();
            for (int j = 0; j < mSelected.size(); j++) {
                String filePath = FileUtils.getRealPathFromUri(mContext, mSelected.get(j));
                // A URI with no resolvable file path is skipped. In that case fileList can end up
                // empty even though the preview below still shows the image, and submit then sends
                // no avatar.
                if (filePath == null) continue;
                File oldfile = new File(filePath);
                fileList.add(oldfile);
            }
                // The preview loads from the picked URI, not from the resolved file, and is sized
                // to the header view's current bounds.
                Glide.with(this).load(mSelected.get(0)).centerCrop().override(iv_header.getWidth(),iv_header.getHeight()).into(iv_header);
        }
    }
    @Override
    public void onSuccess(BaseModel data) {
        // The server message is shown for every detail reply, including a successful one.
        showToast(data.getReturn_msg());
        if (data.getReturn_code()==0){
            Glide.with(mContext).load(((OrganizeDetailReturnBean)data.getData()).getAvatar_url()).asBitmap().centerCrop().into(iv_header);
            tv_org_name.setText(((OrganizeDetailReturnBean)data.getData()).getOrg_name());
            // Moves the cursor to the end of the loaded text so editing continues after it.
            tv_org_name.setSelection(((OrganizeDetailReturnBean)data.getData()).getOrg_name().length());
            tv_org_place.setText(((OrganizeDetailReturnBean)data.getData()).getAddr());
            tv_org_intro.setText(((OrganizeDetailReturnBean)data.getData()).getIntro());
            tv_org_intro.setSelection(((OrganizeDetailReturnBean)data.getData()).getIntro().length());
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void onModifySuccess(BaseModel data) {
        // A nonzero code leaves the screen open and shows nothing. The form keeps its values so it
        // can be submitted again.
        if (data.getReturn_code()==0){
            showToast(data.getReturn_msg());
            finish();
        }
    }

    @Override
    public void onModifyError(String msg) {
        showToast(msg);
    }
}
