/*
 * Runs the organization certification screen for the org_id passed in the intent. onCreate
 * attaches a presenter and asks it for the current certification state, and onCertSuccess changes
 * the screen to match. The state can be an approved read-only view, a processing panel, a blank
 * form, or a form refilled after a failed review. The three image slots are each filled from a
 * Matisse picker result, and each slot stores a local file path in one of three fields. certapply
 * sends the name and those three paths through the presenter only when all four are present;
 * upload results come back through onSuccess and onError.
 */
package com.rennetra.lapple.persimmon.project.jing.createjing.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeCertDetailReturnBean;
import com.rennetra.lapple.persimmon.project.jing.createjing.presenter.AuthenticationApplyPresenter;
import com.rennetra.lapple.persimmon.utils.FileUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthenticationApplyActivity extends BaseActivity implements View.OnClickListener , OrgCertView {
    public static final int SELECT_PIC_BY_TACK_PHOTO = 123;
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.bt_join)
    private Button bt_join;
    @ViewInject(R.id.rl_idcardzheng)
    private RelativeLayout rl_idcardzheng;
    @ViewInject(R.id.rl_idcardfan)
    private RelativeLayout rl_idcardfan;
    @ViewInject(R.id.rl_business)
    private RelativeLayout rl_business;
    @ViewInject(R.id.et_mechanismname)
    private EditText et_mechanismname;
    @ViewInject(R.id.im_idcardzheng)
    private ImageView im_idcardzheng;
    @ViewInject(R.id.iv_idcardfan)
    private ImageView iv_idcardfan;
    @ViewInject(R.id.iv_business)
    private ImageView iv_business;
    @ViewInject(R.id.sc_cert)
    private ScrollView sc_cert;
    @ViewInject(R.id.rl_process)
    private RelativeLayout rl_process;
    /**
     * These request codes must differ from each other, because onActivityResult uses the code
     * alone to choose which image slot and path field a picked image fills.
     */
    private static final int REQUEST_CODE_CHOOSE_ZHENG = 23;
    private static final int REQUEST_CODE_CHOOSE_FAN = 24;
    private static final int REQUEST_CODE_CHOOSE_BUSINESS = 25;
    private AuthenticationApplyPresenter authenticationApplyPresenter;
    /**
     * The value comes from the "org_id" intent extra and is 0 when the extra is absent; the state
     * query and the upload both send it.
     */
    private int org_id;
    /**
     * These hold local file paths for the ID front, the ID back and the business license. Each
     * stays null until an image is picked or restored in the "fail" state, and certapply refuses
     * to submit while any of them is null.
     */
    private String realPathFromUri1;
    private String realPathFromUri2;
    private String realPathFromUri3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticationapply);
        ViewUtils.inject(this);
        // org_id has to be read before initData, because the state query built there sends it.
        org_id = getIntent().getIntExtra("org_id",0);
        initTitle();
        initData();
        setListener();
    }

    /**
     * The presenter is attached before organizecert is called, so the reply can reach
     * onCertSuccess or onCertError on this view.
     */
    private void initData() {
        authenticationApplyPresenter = new AuthenticationApplyPresenter(mContext);
        authenticationApplyPresenter.attachView(this);
        Map<String,Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("org_id" ,org_id);
        authenticationApplyPresenter.organizecert(map);
    }

    /**
     * The name is trimmed first, so "   " becomes "" with length 0 and fails the check. Then the
     * one toast is shown and nothing is sent. Any null path fails the check the same way.
     */
    private void certapply() {
        String name = et_mechanismname.getText().toString().trim();
        if(name.trim().length()>0 &&realPathFromUri1!= null &&realPathFromUri2!= null&&realPathFromUri3!= null){
            Map<String,Object> map = new HashMap<>();
            map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
            map.put("org_id" ,org_id);
            map.put("name",name);
            map.put("card_front",realPathFromUri1);
            map.put("card_back",realPathFromUri2);
            map.put("business_license",realPathFromUri3);
            authenticationApplyPresenter.cartupload(map);
        }else {
            showToast("机构名称，身份证照片，营业执照均不能为空");
        }

    }

    private void setListener() {
        bt_join.setOnClickListener(this);
        rl_business.setOnClickListener(this);
        rl_idcardzheng.setOnClickListener(this);
        rl_idcardfan.setOnClickListener(this);
        rl_business.setOnClickListener(this);
    }

    /**
     * Both title clicks are routed to onClick, but onClick only acts on the left button's id. The
     * right image is set and then hidden.
     */
    private void initTitle() {
        title.setTitle("认证申请");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightImageDrawable(getResources().getDrawable(R.mipmap.saoyisao));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }
    /**
     * max sets how many images may be chosen, and every caller passes 1. capture(true) also offers
     * the camera through the given file provider. requestcode is passed back unchanged so
     * onActivityResult knows which slot to fill.
     */
    private void initImgLoad(int max,int requestcode) {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(max)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true,"com.rennetra.lapple.fileprovider"))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .forResult(requestcode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, such as a cancelled picker, leaves the earlier path and
        // preview of that slot unchanged.
        if (resultCode == RESULT_OK) {
            // Only the first Uri is used in each case below, which is enough because initImgLoad
            // is always called with a maximum of one.
            List<Uri> mSelected = Matisse.obtainResult(data);

            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_ZHENG:
                    // The Uri is turned into a file path for the upload map, and the preview below
                    // loads the Uri itself.
                    realPathFromUri1 = FileUtils.getRealPathFromUri(mContext, mSelected.get(0));
                    // centerCrop with override sizes the bitmap to the container's current pixel
                    // size, so the preview fills the slot.
                    Glide.with(this).load(mSelected.get(0)).asBitmap().centerCrop().override(rl_idcardzheng.getWidth(), rl_idcardzheng.getHeight()).into(im_idcardzheng);
                    break;
                case REQUEST_CODE_CHOOSE_FAN:
                    realPathFromUri2 = FileUtils.getRealPathFromUri(mContext, mSelected.get(0));
                    Glide.with(this).load(mSelected.get(0)).asBitmap().centerCrop().override(rl_idcardfan.getWidth(), rl_idcardfan.getHeight()).into(iv_idcardfan);
                    break;
                case REQUEST_CODE_CHOOSE_BUSINESS:
                    realPathFromUri3 = FileUtils.getRealPathFromUri(mContext, mSelected.get(0));
                    Glide.with(this).load(mSelected.get(0)).asBitmap().centerCrop().override(rl_business.getWidth(), rl_business.getHeight()).into(iv_business);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_left://左侧按钮
                finish();
                break;
            // Submitting goes through certapply's check first, so a tap with missing input only
            // shows a toast.
            case R.id.bt_join://提交申请
                certapply();
                break;
            case R.id.rl_idcardzheng://身份证正面
                initImgLoad(1,REQUEST_CODE_CHOOSE_ZHENG);
                break;
            case R.id.rl_idcardfan://身份证反面
                initImgLoad(1,REQUEST_CODE_CHOOSE_FAN);
                break;
            case R.id.rl_business://营业执照
                initImgLoad(1,REQUEST_CODE_CHOOSE_BUSINESS);
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        if(baseModel.getReturn_code() == 0){
            showToast("上传成功");
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void onCertSuccess(BaseModel baseModel) {
        if(baseModel.getReturn_code() == 0){
            switch (((OrganizeCertDetailReturnBean)baseModel.getData()).getCert_state()){
                case "yes":
                    title.setTitle("已认证成功");
                    et_mechanismname.setText(((OrganizeCertDetailReturnBean) baseModel.getData()).getOrganization_name());
                    // These three calls make the name read-only for an approved organization.
                    et_mechanismname.setFocusable(false);
                    et_mechanismname.setFocusableInTouchMode(false);
                    et_mechanismname.setCursorVisible(false);
                    // Approved images are only displayed from their URLs. The path fields stay
                    // null, which does not matter because the submit button is hidden below.
                    Glide.with(this).load(((OrganizeCertDetailReturnBean) baseModel.getData()).getCard_front_url()).asBitmap().centerCrop().override(rl_idcardzheng.getWidth(), rl_idcardzheng.getHeight()).into(im_idcardzheng);
                    Glide.with(this).load(((OrganizeCertDetailReturnBean) baseModel.getData()).getCard_back_url()).asBitmap().centerCrop().override(rl_idcardfan.getWidth(), rl_idcardfan.getHeight()).into(iv_idcardfan);
                    Glide.with(this).load(((OrganizeCertDetailReturnBean) baseModel.getData()).getBusiness_license_url()).asBitmap().centerCrop().override(rl_business.getWidth(), rl_business.getHeight()).into(iv_business);
                    bt_join.setVisibility(View.GONE);
                    break;
                case "processing":
                    // While the review is processing, the whole form is hidden and only the status
                    // panel shows.
                    sc_cert.setVisibility(View.GONE);
                    rl_process.setVisibility(View.VISIBLE);
                    break;
                case "no":
                    break;
                case "fail":
                    // The name from the failed application is refilled so the user can edit and
                    // resubmit it.
                    et_mechanismname.setText(((OrganizeCertDetailReturnBean) baseModel.getData()).getOrganization_name());
                    // The check avoids calling length() on a null or empty name before the cursor
                    // is moved to the end of the text.
                    if(!TextUtils.isEmpty(((OrganizeCertDetailReturnBean) baseModel.getData()).getOrganization_name())) {
                        et_mechanismname.setSelection(((OrganizeCertDetailReturnBean) baseModel.getData()).getOrganization_name().length());
                    }
                    if((!TextUtils.isEmpty(((OrganizeCertDetailReturnBean) baseModel.getData()).getCard_front_url()))) {
                        // The old images are downloaded and saved as local files because certapply
                        // needs file paths. The same images can then be sent again without being
                        // picked. The path is assigned only after saveFile succeeds, so it stays
                        // unset if saveFile throws.
                        Glide.with(mContext).load(((OrganizeCertDetailReturnBean) baseModel.getData()).getCard_front_url()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                im_idcardzheng.setScaleType(ImageView.ScaleType.FIT_XY);
                                im_idcardzheng.setImageBitmap(bitmap);
                                try {
                                    String imgname = TimeUtil.timeStamp() + ".jpg";
                                    FileUtils.saveFile(bitmap, imgname, "picture", mContext);
                                    // This path is built apart from saveFile's arguments. It has
                                    // to stay in step with the "picture" folder passed above and
                                    // with FileUtils.SAVE_REAL_PATH, or certapply would send a
                                    // path that does not exist.
                                    realPathFromUri1 = Environment.getExternalStorageDirectory().getAbsolutePath() + FileUtils.SAVE_REAL_PATH + "picture/"+imgname;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    if((!TextUtils.isEmpty(((OrganizeCertDetailReturnBean) baseModel.getData()).getCard_back_url()))) {
                        // The back-of-card image goes through the same download, display and save
                        // steps as the front, and fills realPathFromUri2.
                        Glide.with(mContext).load(((OrganizeCertDetailReturnBean) baseModel.getData()).getCard_back_url()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                iv_idcardfan.setScaleType(ImageView.ScaleType.FIT_XY);
                                iv_idcardfan.setImageBitmap(bitmap);
                                try {
                                    String imgname = TimeUtil.timeStamp() + ".jpg";
                                    FileUtils.saveFile(bitmap, imgname, "picture", mContext);
                                    realPathFromUri2 = Environment.getExternalStorageDirectory().getAbsolutePath() + FileUtils.SAVE_REAL_PATH + "picture/"+imgname;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    if((!TextUtils.isEmpty(((OrganizeCertDetailReturnBean) baseModel.getData()).getBusiness_license_url()))) {
                        // The license image goes through the same steps again and fills
                        // realPathFromUri3. All three downloads are independent, so they may
                        // finish in any order.
                        Glide.with(mContext).load(((OrganizeCertDetailReturnBean) baseModel.getData()).getBusiness_license_url()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                iv_business.setScaleType(ImageView.ScaleType.FIT_XY);
                                iv_business.setImageBitmap(bitmap);
                                try {
                                    String imgname = TimeUtil.timeStamp() + ".jpg";
                                    FileUtils.saveFile(bitmap, imgname, "picture", mContext);
                                    realPathFromUri3 = Environment.getExternalStorageDirectory().getAbsolutePath() + FileUtils.SAVE_REAL_PATH + "picture/"+imgname;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    // The button label tells the user that the next tap resubmits a failed
                    // application.
                    bt_join.setText("认证失败（重新提交）");
                    break;
            }
        }else {
            showToast(baseModel.getReturn_msg());
        }
    }

    @Override
    public void onCertError(String msg) {
        showToast(msg);
    }
}
