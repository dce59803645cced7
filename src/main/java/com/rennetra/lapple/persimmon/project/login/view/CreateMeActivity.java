/*
 * Screen where a new user fills in a profile (birthday, nickname, sex, family role and an optional
 * avatar) and submits it. On create it attaches itself to a CreateMePresenter and requests the
 * role list for the default sex; switching sex fetches the list again and clears the chosen role.
 * The role is picked from an options picker fed by the loaded list, the birthday from a date
 * picker that ends at the current time, and the avatar from a Matisse image chooser. The first
 * chosen image is cropped, compressed into the header file and shown. Submit checks the three
 * required fields and sends them through the presenter; on success it stores the user id and
 * registration step and opens Guide1Activity.
 */
package com.rennetra.lapple.persimmon.project.login.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.loginorRegister.RoleListReturnBean;
import com.rennetra.lapple.persimmon.bean.user.UserDetailReturnBean;
import com.rennetra.lapple.persimmon.project.guide.Guide1Activity;
import com.rennetra.lapple.persimmon.project.login.presenter.CreateMePresenter;
import com.rennetra.lapple.persimmon.utils.FileUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.EmojiEditText.ContainsEmojiEditText;
import com.rennetra.lapple.persimmon.weight.RoundImageView;
import com.rennetra.lapple.persimmon.weight.wheelview.picker.CustomDatePicker;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @Description:填写个人信息
 */

public class CreateMeActivity extends BaseActivity implements CreateMeView, View.OnClickListener {
    private static final String TAG = BaseActivity.class.getName();
    @ViewInject(R.id.tv_role)
    TextView tv_role;
    @ViewInject(R.id.iv_header)
    RoundImageView iv_header;
    @ViewInject(R.id.edt_nick)
    ContainsEmojiEditText edt_nick;
    @ViewInject(R.id.tv_birthday)
    TextView tv_birthday;
    @ViewInject(R.id.btn_submit)
    Button btn_submit;
    @ViewInject(R.id.rg)
    RadioGroup rg;
    @ViewInject(R.id.img_back)
    ImageView img_back;
    /**
     * Created and attached in initdata; its results come back through the CreateMeView methods
     * below.
     */
    CreateMePresenter createPresenter;

    /**
     * 拍照选择
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 123;
    /**
     * Uris returned by the image chooser; only the first one becomes the avatar.
     */
    private List<Uri> uriList;
    // 图片选择请求码
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Roles from the last successful role-list reply. It stays null until one arrives, and while
     * null the role picker does not open.
     */
    private List<RoleListReturnBean.RoleListBean> role_list;
    /**
     * Role names in the same order as role_list, so one picker index points at the same role in
     * both lists.
     */
    private List<Object> workStringlist;
    /**
     * Shared request map, cleared and refilled before every role-list fetch and before submit.
     */
    Map reguestMap;
    private OptionsPickerView<Object> workpvOptions;
    /**
     * Id of the chosen role, reset to 0 when sex changes; submit sends the role's name text from
     * tv_role instead.
     */
    private int id;
    /**
     * Compressed avatar file; it stays null until an image has been picked and loaded, and only
     * then does submit add it.
     */
    File header = null;
    /**
     * Sex value sent on submit. It starts as 女, the same sex the first role-list fetch asks for
     * with code 2.
     */
    String sex = "女";
    private CustomDatePicker customDatePicker;
    /**
     * Current time in yyyy-MM-dd HH:mm, fixed when the date picker is built. It is the picker's
     * end time and the value passed to show when the birthday field is tapped.
     */
    private String now;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_p);
        ViewUtils.inject(this);
        // initdata attaches the view before its first request, so the role-list reply finds a view
        // to deliver to.
        initdata();
        initView();
        setListener();
        initDatePicker();
    }

    private void initdata() {
        createPresenter = new CreateMePresenter(mContext);
        createPresenter.attachView(this);
        reguestMap = new HashMap();
        reguestMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        reguestMap.put("sex", 2);
        // Fetches roles once on open; onRoleListSuccess stores them for showworkPop.
        createPresenter.getrolelist(reguestMap);
    }

    private void initView() {

    }
    private void setListener() {
        tv_role.setOnClickListener(this);
        img_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        iv_header.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The shown role and its id are cleared because the list is fetched again for the
                // new sex. role_list keeps the old entries until the new reply replaces them.
                tv_role.setText("");
                id = 0;
                // Role-list requests code sex as 1 for boy and 2 for girl, while the sex field
                // holds the character sent on submit.
                switch (checkedId) {
                    case R.id.rb_boy:
                        sex = "男";
                        reguestMap.clear();
                        reguestMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                        reguestMap.put("sex", 1);
                        createPresenter.getrolelist(reguestMap);
                        break;
                    case R.id.rb_girl:
                        sex = "女";
                        reguestMap.clear();
                        reguestMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                        reguestMap.put("sex", 2);
                        createPresenter.getrolelist(reguestMap);
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_birthday:  //选择生日
                customDatePicker.show(now);
                break;
            case R.id.tv_role:  //选择关系
                showworkPop();
                break;
            // Camera and storage permissions are requested before the chooser opens, because the
            // chooser can also capture a photo.
            case R.id.iv_header:  //头像上传
                //首先请求相关权限
                requestRunTimePermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        new IPermission() {
                            @Override
                            public void onGranted() {
                                // Passes 6 as the chooser's maximum selection count; only the
                                // first picked image is used.
                                initImgLoad(6);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {

                                // On refusal, the dialog offers to call getAppDetailSettingIntent;
                                // cancel just closes it.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setTitle("");
                                builder.setMessage("您之前拒绝了相关权限，是否重新开启！");
                                builder.setCancelable(false);
                                builder.setNegativeButton("取消", null);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getAppDetailSettingIntent(mContext);
                                    }
                                });
                                builder.show();
                            }
                        });
                break;
            case R.id.btn_submit:  //提交

                // Checks run in the order birthday, nickname, role; the first empty field shows
                // its toast and stops the submit.
                if (TextUtils.isEmpty(tv_birthday.getText())) {
                    showToast("请输选择生日");
                    return;
                }

                if (TextUtils.isEmpty(edt_nick.getText())) {
                    showToast("请输入昵称");
                    return;
                }
                if (TextUtils.isEmpty(tv_role.getText())) {
                    showToast("请输选择关系");
                    return;
                }
                // The map is rebuilt from scratch so no role-list keys remain; sex here is the
                // character, not the numeric code.
                reguestMap.clear();
                reguestMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                reguestMap.put("sex", sex);
                reguestMap.put("birthday", tv_birthday.getText().toString());
                reguestMap.put("user_name", edt_nick.getText().toString());
                reguestMap.put("family_role", tv_role.getText().toString());

                // The avatar is optional and is sent as the File itself. If the picked image is
                // still loading, header is null and no avatar goes out.
                if (header != null) {
                    reguestMap.put("avatar", header);
                }

                createPresenter.updataUserinfo(reguestMap);
                break;
        }
    }






    //选择角色
    private void showworkPop() {
        // The picker does not open until a role list has loaded.
        if (role_list == null) {
            return;
        }
        //条件选择器
        workpvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            // options1 indexes workStringlist and role_list alike. With roles A (id 3) and B (id
            // 7), position 1 shows B and sets id to 7.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv_role.setText((String) workStringlist.get(options1));
                id = role_list.get(options1).getId();
            }
        })
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.RED)//取消按钮文字颜色
                .build();
        workStringlist = new ArrayList();

        for (int i = 0; i < role_list.size(); i++) {
            workStringlist.add(role_list.get(i).getName());
        }

        workpvOptions.setPicker(workStringlist);
        workpvOptions.show();
    }

    @Override
    public void onSuccess(BaseModel t) {
        // The server message is shown whatever the return code.
        showToast(t.getReturn_msg());
        // Return code 0 means success: the user id and registration step 1 are saved, and the
        // guide opens with the returned avatar url.
        if (t.getReturn_code() == 0) {
            SPUtils.getInstance(mContext).setUserid(((UserDetailReturnBean) t.getData()).getUser_id());
            SPUtils.getInstance(mContext).setregiststep(1);
            startActivity(new Intent(mContext, Guide1Activity.class).putExtra("url", ((UserDetailReturnBean) t.getData()).getAvatar_url()));

        }
    }

    /**
     * Update failures produce no message on this screen.
     */
    @Override
    public void onError(String error) {

    }

    @Override
    public void onRoleListSuccess(BaseModel t) {
        // Only code 0 replaces role_list; any other code shows the server message and keeps the
        // previous list.
        if (t.getReturn_code() == 0) {
            role_list = ((RoleListReturnBean) t.getData()).getRole_list();
        } else {
            showToast(t.getReturn_msg());
        }
    }

    @Override
    public void onRoleListError(String error) {
        showToast(error);
    }

    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        //初始日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        String beginTime = "1900-01-01 00:00";

        // The range runs from beginTime to the moment the screen was created.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns date and time separated by a space; only the date part before
                // the space is shown and later submitted.
                tv_birthday.setText(time.split(" ")[0]);
            }
        }, beginTime, now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }











    /**
     * requestCode is passed to maxSelectable, not used as a request code; results return under
     * REQUEST_CODE_CHOOSE.
     */
    private void initImgLoad(int requestCode) {
        Matisse.from(CreateMeActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(requestCode)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.rennetra.lapple.fileprovider"))
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)  //方向
                .thumbnailScale(0.85f)   //缩放
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed choice from the image chooser is handled; cancels and other requests
        // fall through.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            uriList = new ArrayList<>();
            uriList.addAll(Matisse.obtainResult(data));
            // Glide decodes the first image asynchronously, so header is set only when
            // onResourceReady runs.
            Glide.with(mContext)
                    .load(uriList.get(0))
                    .asBitmap()
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The bitmap goes through FileUtils.centerSquareScaleBitmap with 200,
                            // and that same bitmap is both compressed into the upload file and
                            // shown.
                            Bitmap bitmap = FileUtils.centerSquareScaleBitmap(resource, 200);
                            header = FileUtils.compressImage(bitmap);
                            Drawable drawable = new BitmapDrawable(bitmap);
                            // The preview is set only on Jelly Bean and later, but header is set
                            // either way.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                iv_header.setImageDrawable(drawable);
                            }
                        }


                    });
        }
    }
}
