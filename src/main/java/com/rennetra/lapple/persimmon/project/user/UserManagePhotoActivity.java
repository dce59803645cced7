/*
 * Lets the user manage up to three scroll images held in fixed slots. onCreate reads a
 * UserDetailReturnBean from the intent extra "data", and initdata shows its images and marks those
 * slots as deletable. Tapping a slot opens a bottom dialog. The dialog either launches the Matisse
 * picker with that slot's request code or, for a filled slot, deletes it at once through
 * UserPhotePresenter. onActivityResult stores the picked file path for each slot, and the title
 * bar's right action later sends only those paths with the access token; both save and delete
 * report back through onSuccess and onError.
 */
package com.rennetra.lapple.persimmon.project.user;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.bean.user.UserDetailReturnBean;
import com.rennetra.lapple.persimmon.project.user.presenter.UserPhotePresenter;
import com.rennetra.lapple.persimmon.utils.FileUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.ScreenSizeUtils;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserManagePhotoActivity extends BaseActivity implements View.OnClickListener, MvpView {

    @ViewInject(R.id.title)
    private TitleBar title;


    /**
     * Each slot has its own request code, so the picker result and the delete branch can tell
     * which slot they belong to; the three values only need to differ from each other.
     */
    private static final int REQUEST_CODE_CHOOSE_ONE = 23;
    private static final int REQUEST_CODE_CHOOSE_TWO = 24;
    private static final int REQUEST_CODE_CHOOSE_THREE = 25;

    /**
     * Local file path of the image picked for each slot, set in onActivityResult and cleared on
     * delete; null means there is nothing new to upload for that slot.
     */
    private String realPathFromUri1;
    private String realPathFromUri2;
    private String realPathFromUri3;

    /**
     * Detail bean taken from the launching intent; only its scroll image list is read.
     */
    private UserDetailReturnBean datapic;
    private ArrayList<Object> fileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jing_manage_photo);
        ViewUtils.inject(this);
        // The cast assumes the launcher put a UserDetailReturnBean under "data".
        datapic = (UserDetailReturnBean) getIntent().getSerializableExtra("data");
        initTitle();
        // initdata runs after injection so the ImageViews exist; setListener then wires the three
        // slots.
        initdata();
        setListener();
    }

    private void setListener() {
        iv_scrll1.setOnClickListener(this);
        iv_scrll2.setOnClickListener(this);
        iv_scrll3.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTitle() {
        title.setTitle("图片管理");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightTextVisibility(View.VISIBLE);
        title.setRightVisibility(View.VISIBLE);
        title.setRightText("保存");
        title.setRightTextSize(16);
        title.setRightTextColor(Color.WHITE);

        title.setOnLeftClickListener(this);
        // Both title actions go to this activity's onClick, which tells them apart by view id.
        title.setOnRightClickListener(this);
    }

    private void initdata() {
        // Images fill the slots in list order, starting from the first slot. With two images,
        // slots 1 and 2 load them, hide their add icons and become deletable, while slot 3 keeps
        // its add icon. A list longer than three matches no case, so no slot is filled.
        if (datapic.getScroll_img_list().size() > 0) {
            switch (datapic.getScroll_img_list().size()) {
                case 3:
                    Glide.with(this).load(datapic.getScroll_img_list().get(0).getImg_url()).asBitmap().centerCrop().into(iv_scrll1);
                    iv_add1.setVisibility(View.GONE);
                    ishavedelete1 = true;

                    Glide.with(this).load(datapic.getScroll_img_list().get(1).getImg_url()).asBitmap().centerCrop().into(iv_scrll2);
                    iv_add2.setVisibility(View.GONE);
                    ishavedelete2 = true;

                    Glide.with(this).load(datapic.getScroll_img_list().get(2).getImg_url()).asBitmap().centerCrop().into(iv_scrll3);
                    iv_add3.setVisibility(View.GONE);
                    ishavedelete3 = true;
                    break;
                case 2:
                    Glide.with(this).load(datapic.getScroll_img_list().get(0).getImg_url()).asBitmap().centerCrop().into(iv_scrll1);
                    iv_add1.setVisibility(View.GONE);
                    ishavedelete1 = true;

                    Glide.with(this).load(datapic.getScroll_img_list().get(1).getImg_url()).asBitmap().centerCrop().into(iv_scrll2);
                    iv_add2.setVisibility(View.GONE);
                    ishavedelete2 = true;
                    break;
                case 1:
                    Glide.with(this).load(datapic.getScroll_img_list().get(0).getImg_url()).asBitmap().centerCrop().into(iv_scrll1);
                    iv_add1.setVisibility(View.GONE);
                    // This is the last case, so falling out of the switch needs no break.
                    ishavedelete1 = true;
            }
        }
    }

    /**
     * Created on the first save or delete and reused by later deletes; save replaces it each time.
     */
    private UserPhotePresenter userphotepresenter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                // A fresh presenter is created and attached on every save.
                userphotepresenter = new UserPhotePresenter(mContext);
                userphotepresenter.attachView(this);
                Map<String, Object> map = new HashMap<>();
                map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                // Only slots with a newly picked, non-empty path are sent; images that came from
                // the server are not sent again. If only slot 2 was picked, the map holds
                // access_token and scroll_img2.
                if (realPathFromUri1 != null && realPathFromUri1.length() > 0) {
                    map.put("scroll_img1", realPathFromUri1);
                }
                if (realPathFromUri2 != null && realPathFromUri2.length() > 0) {
                    map.put("scroll_img2", realPathFromUri2);
                }
                if (realPathFromUri3 != null && realPathFromUri3.length() > 0) {
                    map.put("scroll_img3", realPathFromUri3);
                }
                try {
                    userphotepresenter.modifyphoto(map);
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("保存失败");
                }
                break;
            case R.id.iv_scrll1:
                // The flag is read now and copied into the dialog, so it reflects the slot's state
                // at the moment the dialog opens.
                showdillog(REQUEST_CODE_CHOOSE_ONE, ishavedelete1);
                break;
            case R.id.iv_scrll2:
                showdillog(REQUEST_CODE_CHOOSE_TWO, ishavedelete2);
                break;
            case R.id.iv_scrll3:
                showdillog(REQUEST_CODE_CHOOSE_THREE, ishavedelete3);
                break;
        }
    }

    /**
     * initdata sets these for slots that arrived with a server image, a picked image sets its
     * slot's flag, and deleting a slot clears it. They decide whether the slot dialog offers
     * deletion.
     */
    private boolean ishavedelete1 = false, ishavedelete2 = false,ishavedelete3 = false;

    /**
     * Builds a bottom dialog for one slot. The manage_photo button always opens the picker for
     * that slot's request code. The delete_photo button is wired only when the slot is marked
     * deletable; otherwise it is hidden and the first button's label is changed.
     */
    private void showdillog(final int requestCodeChoose, final boolean ishavedelete) {
        final Dialog dialog = new Dialog(mContext, R.style.NormalDialogStyle);
        View rechargeView = View.inflate(mContext, R.layout.dialog_bottom_manage, null);
        Button btnWeixin = (Button) rechargeView.findViewById(R.id.manage_photo);
        Button btnZhifuBao = (Button) rechargeView.findViewById(R.id.delete_photo);

        btnWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only one image may be chosen per slot.
                initImgLoad(1, requestCodeChoose);
                dialog.dismiss();
            }
        });
        if (ishavedelete) {
            btnZhifuBao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete is sent right away rather than on save, and it clears the slot
                    // locally before the request finishes.
                    Map<String, Object> map;
                    if (userphotepresenter == null) {
                        userphotepresenter = new UserPhotePresenter(mContext);
                        userphotepresenter.attachView(UserManagePhotoActivity.this);
                    }
                    map = new HashMap<>();
                    map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    switch (requestCodeChoose) {
                        case REQUEST_CODE_CHOOSE_ONE:
                            // The slot's key carries a value built from the access token with a
                            // fixed "_delete.jpg" suffix, not a file path.
                            map.put("scroll_img1", SPUtils.getInstance(mContext).getAccessToken() + "_delete.jpg");
                            ishavedelete1 = false;
                            // Clearing the path keeps a later save from uploading the image that
                            // was just removed.
                            realPathFromUri1 = null;
                            // Resource id 0 clears the image view, so the add icon shows on an
                            // empty slot.
                            iv_scrll1.setImageResource(0);
                            iv_add1.setVisibility(View.VISIBLE);
                            break;
                        case REQUEST_CODE_CHOOSE_TWO:
                            map.put("scroll_img2", SPUtils.getInstance(mContext).getAccessToken() + "_delete.jpg");
                            ishavedelete2 = false;
                            realPathFromUri2 = null;
                            iv_scrll2.setImageResource(0);
                            iv_add2.setVisibility(View.VISIBLE);
                            break;
                        case REQUEST_CODE_CHOOSE_THREE:
                            map.put("scroll_img3", SPUtils.getInstance(mContext).getAccessToken() + "_delete.jpg");
                            ishavedelete3 = false;
                            realPathFromUri3 = null;
                            iv_scrll3.setImageResource(0);
                            iv_add3.setVisibility(View.VISIBLE);
                            break;
                    }
                    try {
                        userphotepresenter.modifyphoto(map);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("保存失败");
                    }
                    dialog.dismiss();
                }
            });
        } else {
            btnZhifuBao.setVisibility(View.GONE);
            btnWeixin.setText("添加");
        }
        dialog.setContentView(rechargeView);
        dialog.setCanceledOnTouchOutside(true);
        // The minimum height is 23% of the screen height: a screen 1920 pixels tall gives (int)
        // 441.6 = 441 pixels.
        rechargeView.setMinimumHeight((int) (ScreenSizeUtils.getInstance(mContext).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 90% of the screen width, for example 972 pixels on a screen 1080 pixels
        // wide, and the window sits at the bottom edge.
        lp.width = (int) (ScreenSizeUtils.getInstance(mContext).getScreenWidth() * 0.9f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @ViewInject(R.id.iv_scrll1)
    private ImageView iv_scrll1;
    @ViewInject(R.id.iv_scrll2)
    private ImageView iv_scrll2;
    @ViewInject(R.id.iv_scrll3)
    private ImageView iv_scrll3;

    @ViewInject(R.id.iv_add1)
    private ImageView iv_add1;
    @ViewInject(R.id.iv_add2)
    private ImageView iv_add2;
    @ViewInject(R.id.iv_add3)
    private ImageView iv_add3;

    /**
     * Launches the Matisse picker for images, with camera capture through the app's file provider.
     * num caps how many images can be selected, and the request code comes back to
     * onActivityResult.
     */
    private void initImgLoad(int num, final int requestCodeChoose) {
        Matisse.from(UserManagePhotoActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(num)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.rennetra.lapple.fileprovider"))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .forResult(requestCodeChoose);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the slot untouched.
        if (resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_ONE:
                    // Only the first selected URI is used, which matches the single-selection
                    // limit set in initImgLoad; its real file path is what save will upload.
                    realPathFromUri1 = FileUtils.getRealPathFromUri(mContext, mSelected.get(0));
                    ishavedelete1 = true;
                    // INVISIBLE hides the add icon while keeping its space in the layout.
                    iv_add1.setVisibility(View.INVISIBLE);
                    // The bitmap is sized to the view's current width and height.
                    Glide.with(this).load(mSelected.get(0)).asBitmap().centerCrop().override(iv_scrll1.getWidth(), iv_scrll1.getHeight()).into(iv_scrll1);
                    break;
                case REQUEST_CODE_CHOOSE_TWO:
                    realPathFromUri2 = FileUtils.getRealPathFromUri(mContext, mSelected.get(0));
                    ishavedelete2 = true;
                    iv_add2.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(mSelected.get(0)).asBitmap().centerCrop().override(iv_scrll2.getWidth(), iv_scrll2.getHeight()).into(iv_scrll2);
                    break;
                case REQUEST_CODE_CHOOSE_THREE:
                    realPathFromUri3 = FileUtils.getRealPathFromUri(mContext, mSelected.get(0));
                    ishavedelete3 = true;
                    iv_add3.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(mSelected.get(0)).asBitmap().centerCrop().override(iv_scrll3.getWidth(), iv_scrll3.getHeight()).into(iv_scrll3);
                    break;
            }
        }
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // Return code 0 means success, and any other code shows the server's message. Both the
        // save and delete requests end here.
        if (baseModel.getReturn_code() == 0) {

            showToast("保存成功");
        } else {
            showToast(baseModel.getReturn_msg());
        }
    }

    @Override
    public void onError(String msg) {
        // Errors from either request are shown as a toast with the given message.
        showToast(msg);
    }
}
