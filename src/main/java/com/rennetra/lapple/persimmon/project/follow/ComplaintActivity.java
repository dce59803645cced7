/*
 * Collects a report about a target, named by the target_type and target_id intent extras, with a
 * required reason and up to three optional photos, and posts it through ComplaintPresenter.
 * Tapping the picture area opens the Matisse picker. onActivityResult turns the returned URIs into
 * files held in fileList and previews the first one. The submit button checks the reason, builds
 * the request map and hands it with fileList to the presenter. The result comes back through
 * onSuccess or onError from ComplaintView.
 */
package com.rennetra.lapple.persimmon.project.follow;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.follow.presenter.ComplaintPresenter;
import com.rennetra.lapple.persimmon.project.follow.view.ComplaintView;
import com.rennetra.lapple.persimmon.utils.FileUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComplaintActivity extends BaseActivity implements View.OnClickListener, ComplaintView {
    public static final int SELECT_PIC_BY_TACK_PHOTO = 123;
    /**
     * Passed to forResult and matched in onActivityResult to recognise the picker's reply.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;
    @ViewInject(R.id.rl_submit_pic)
    private RelativeLayout rl_submit_pic;
    @ViewInject(R.id.iv_add)
    private ImageView iv_add;
    @ViewInject(R.id.iv_pic_add)
    private ImageView iv_pic_add;
    @ViewInject(R.id.et_reason)
    private EditText et_reason;

    private String target_type;
    private String target_id;
    private ComplaintPresenter complaintPresenter;
    /**
     * Files to upload. A successful pick replaces this with a new list, so a second pick discards
     * the first instead of adding to it; it stays empty if no photo was chosen.
     */
    List<File> fileList = new ArrayList<>();
    private HashMap<Object, Object> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        // Must run after setContentView so the @ViewInject fields are found in the inflated
        // layout, and before initTitle and initListener use them.
        ViewUtils.inject(this);
        Intent intent = getIntent();
        // Both extras go unchanged into the request map on submit; if the caller omitted them they
        // are null.
        target_type = intent.getStringExtra("target_type");
        target_id = intent.getStringExtra("target_id");
        initTitle();
        initListener();
    }

    private void initListener() {
        rl_submit_pic.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void initTitle() {
        title.setTitle("举报");
        title.setTitleSize(19f);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's left button reports this id, because initTitle registers this
            // activity as its left-click listener.
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.rl_submit_pic:
                // Limits a single pick to at most three images.
                initImgLoad(3);
                break;
            case R.id.btn_submit:
                // A reason of only spaces counts as empty because of trim, but the untrimmed text
                // is what gets sent.
                if (et_reason.getText().toString().trim().length() != 0) {
                    submitcomplaint(fileList);
                } else {
                    showToast("请输入举报理由");
                }
                break;
        }
    }

    private void submitcomplaint(List<File> fileList) {
        // A fresh presenter is created and attached on every submit, so each tap sends a new
        // request.
        complaintPresenter = new ComplaintPresenter(this);
        complaintPresenter.attachView(this);
        map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("target_type", target_type);
        map.put("target_id", target_id);
        map.put("reason", et_reason.getText().toString());
        // The pictures[] key is added only when at least one file is present.
        if (fileList.size() > 0) {
            map.put("pictures[]", target_id);
        }
        complaintPresenter.submitcomplaint(map, fileList);
    }

    //选择照片
    private void initImgLoad(int allImgNum) {
        Matisse.from(this)
                .choose(MimeType.ofImage()) // 选择 mime 的类型
                .countable(true)
                .maxSelectable(allImgNum) // 图片选择的最多数量
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.rennetra.lapple.fileprovider"))
                //参数1 true表示拍照存储在公有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f) // 缩放比例
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine()) // 加载方式
                .forResult(REQUEST_CODE_CHOOSE);
    }

    //选择之后的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves fileList and the preview unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            iv_add.setVisibility(View.INVISIBLE);
            List<Uri> mSelected = Matisse.obtainResult(data);
            fileList = new ArrayList<>();
            for (int i = 0; i < mSelected.size(); i++) {
                String absolutePath = FileUtils.getRealPathFromUri(mContext, mSelected.get(i));
                // URIs that FileUtils cannot resolve to a path are skipped, so fileList can be
                // shorter than the selection; for example, three picks with one unresolved give
                // two files.
                if (absolutePath == null) continue;
                File file = new File(absolutePath);
                fileList.add(file);
            }
            //显示第一张图片预览
            Glide.with(this).load(mSelected.get(0)).centerCrop().override(rl_submit_pic.getWidth(), rl_submit_pic.getHeight()).into(iv_pic_add);
        }
    }


    @Override
    public void onSuccess(BaseModel model) {
        // Code 0 shows the server message and closes the screen. Any other code shows the message
        // and keeps the form open for another try.
        if (model.getReturn_code() == 0) {
            showToast(model.getReturn_msg());
            finish();
        } else {
            showToast(model.getReturn_msg());
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }
}
