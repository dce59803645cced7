/*
 * Lets the user fill, replace or clear three scroll-image slots for one organisation. initdata
 * seeds the slots from the bean in the "data" extra. Tapping a slot opens a bottom dialog whose
 * pick action starts the Matisse picker with that slot's request code. onActivityResult routes the
 * picked image back to its slot, storing its local path and showing a preview. Save sends all
 * pending paths through ModifyOrganizePresenter. Delete sends its own request straight from the
 * dialog, and both requests report through onModifySuccess and onModifyError.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import com.rennetra.lapple.persimmon.bean.organize.OrganizeDetailReturnBean;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.presenter.ModifyOrganizePresenter;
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

public class JingManagePhotoActivity extends BaseActivity implements View.OnClickListener, ModifyOrganizeView {


    /**
     * One request code per slot. The same value goes to showdillog, Matisse.forResult and
     * onActivityResult, so a pick or a delete lands in the matching slot. The three values must
     * therefore stay distinct.
     */
    private static final int REQUEST_CODE_CHOOSE_ONE = 23;
    private static final int REQUEST_CODE_CHOOSE_TWO = 24;
    private static final int REQUEST_CODE_CHOOSE_THREE = 25;


    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.iv_add1)
    private ImageView iv_add1;
    @ViewInject(R.id.iv_add2)
    private ImageView iv_add2;
    @ViewInject(R.id.iv_add3)
    private ImageView iv_add3;
    @ViewInject(R.id.iv_scrll1)
    private ImageView iv_scrll1;
    @ViewInject(R.id.iv_scrll2)
    private ImageView iv_scrll2;
    @ViewInject(R.id.iv_scrll3)
    private ImageView iv_scrll3;
    /**
     * Local file paths of images picked in this session, one per slot. Null or empty means no new
     * image. Images already on the server never set these, so save uploads only new picks.
     */
    private String realPathFromUri1;
    private String realPathFromUri2;
    private String realPathFromUri3;
    private ArrayList<Object> fileList;
    /**
     * Organisation detail from the intent. It must be non-null and carry a non-null scroll image
     * list, because initdata and both requests read it without checks.
     */
    private OrganizeDetailReturnBean datapic;


    /**
     * True while a slot shows an image, and showdillog reads it to choose between offering delete
     * and offering only add. initdata and a successful pick set it, and delete clears it.
     */
    private boolean ishavedelete1 = false;
    private boolean ishavedelete2 = false;
    private boolean ishavedelete3 = false;
    private ModifyOrganizePresenter modifyOrganizePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jing_manage_photo);
        ViewUtils.inject(this);
        // Read before initdata, which uses it directly.
        datapic = (OrganizeDetailReturnBean) getIntent().getSerializableExtra("data");
        initTitle();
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
        title.setRightTextSize(16f);
        title.setRightTextColor(0xffffffff);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }



    /**
     * Fills slots in order from the server list, hiding each filled slot's add icon and marking
     * the slot deletable. A list of 2 fills slots 1 and 2, leaving slot 3 with its add icon and
     * ishavedelete3 false. An empty list is skipped by the size check, and a list longer than 3
     * matches no case, so no slot is filled.
     */
    private void initdata() {
        if (datapic.getScroll_img_list().size() > 0) {
            switch (datapic.getScroll_img_list().size()) {
                case 3:
                    Glide.with(this).load(datapic.getScroll_img_list().get(0)
                            .getImg_url()).asBitmap().centerCrop().into(iv_scrll1);
                    iv_add1.setVisibility(View.GONE);
                    Glide.with(this).load(datapic.getScroll_img_list().get(1)
                            .getImg_url()).asBitmap().centerCrop().into(iv_scrll2);
                    iv_add2.setVisibility(View.GONE);
                    Glide.with(this).load(datapic.getScroll_img_list().get(2)
                            .getImg_url()).asBitmap().centerCrop().into(iv_scrll3);
                    iv_add3.setVisibility(View.GONE);
                    ishavedelete1 = true;
                    ishavedelete2 = true;
                    ishavedelete3 = true;
                    break;
                case 1:
                    Glide.with(this).load(datapic.getScroll_img_list().get(0)
                            .getImg_url()).asBitmap().centerCrop().into(iv_scrll1);
                    iv_add1.setVisibility(View.GONE);
                    ishavedelete1 = true;
                    break;
                case 2:
                    Glide.with(this).load(datapic.getScroll_img_list().get(0)
                            .getImg_url()).asBitmap().centerCrop().into(iv_scrll1);
                    iv_add1.setVisibility(View.GONE);
                    Glide.with(this).load(datapic.getScroll_img_list().get(1)
                            .getImg_url()).asBitmap().centerCrop().into(iv_scrll2);
                    iv_add2.setVisibility(View.GONE);
                    ishavedelete1 = true;
                    ishavedelete2 = true;
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right://保存
                // A new presenter is made and attached on every save, replacing any one created
                // earlier by a delete.
                modifyOrganizePresenter = new ModifyOrganizePresenter(mContext);
                modifyOrganizePresenter.attachView(this);
                Map<String, Object> map = new HashMap<>();
                map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                map.put("org_id", datapic.getOrg_id());
                // Each slot key is sent only when that slot has a new pick. A save with no picks
                // sends just the token and org id, and untouched server images are not resent.
                if (realPathFromUri1 != null && realPathFromUri1.length() > 0) {
                    map.put("scroll_img1", realPathFromUri1);
                }
                if (realPathFromUri2 != null && realPathFromUri2.length() > 0) {
                    map.put("scroll_img2", realPathFromUri2);
                }
                if (realPathFromUri3 != null && realPathFromUri3.length() > 0) {
                    map.put("scroll_img3", realPathFromUri3);
                }
                // An IOException thrown while the request is built is shown to the user as a
                // toast.
                try {
                    modifyOrganizePresenter.modifyOrg(map);
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast(String.valueOf(e.getMessage()));
                }
                break;
            case R.id.iv_scrll1:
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
     * 显示弹出管理dialog
     */

    private void showdillog(final int requestCodeChoose, boolean ishavadd) {
        // Both dialog actions capture requestCodeChoose, and ishavadd is read only once here, so
        // the dialog shows the slot's state at the moment it was opened.
        final Dialog dialog = new Dialog(mContext, R.style.NormalDialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_bottom_manage, null);
        Button manage = (Button) view.findViewById(R.id.manage_photo);
        Button delete = (Button) view.findViewById(R.id.delete_photo);
        /*管理图片*/
        manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initImgLoad(1, requestCodeChoose);
                dialog.dismiss();
            }
        });
        // Only a slot that shows an image gets a working delete button. For an empty slot the
        // delete button is hidden and the manage button is relabelled.
        if (ishavadd) {
            /*删除图片*/
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Created here on demand, so delete works even if save was never pressed.
                    if (modifyOrganizePresenter == null) {
                        modifyOrganizePresenter = new ModifyOrganizePresenter(mContext);
                        modifyOrganizePresenter.attachView(JingManagePhotoActivity.this);
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    map.put("org_id", datapic.getOrg_id());
                    // The slot's key carries the access token followed by "_delete.jpg" instead of
                    // a file path. The slot is cleared locally before the request result is known,
                    // which also drops any pending pick for that slot.
                    switch (requestCodeChoose) {
                        case REQUEST_CODE_CHOOSE_ONE:
                            map.put("scroll_img1", SPUtils.getInstance(mContext).getAccessToken() + "_delete.jpg");
                            ishavedelete1 = false;
                            realPathFromUri1 = null;
                            // Resource id 0 removes the shown image, and the visible add icon
                            // restores the empty look.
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
                        modifyOrganizePresenter.modifyOrg(map);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast(String.valueOf(e.getMessage()));
                    }
                    dialog.dismiss();
                }
            });
        } else {
            delete.setVisibility(View.GONE);
            manage.setText("添加");
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        float screenHeight = ScreenSizeUtils.getInstance(mContext).getScreenHeight();
        // Minimum content height is 23% of screen height and window width is 90% of screen width.
        // On a 1080 by 1920 screen that gives a window 972 px wide and at least 441 px tall,
        // pinned to the bottom.
        view.setMinimumHeight((int) (screenHeight * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        float screenWidth = ScreenSizeUtils.getInstance(mContext).getScreenWidth();
        lp.width = (int) (screenWidth * 0.9f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }


    /**
     * 打开loadImage
     */
    private void initImgLoad(int num, int requestCode) {
        // Opens the Matisse picker with camera capture allowed and at most num selections; the
        // result returns to onActivityResult under requestCode. The capture strategy's authority
        // is used to share a camera photo through a FileProvider.
        Matisse.from(this)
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
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the slot unchanged.
        if (resultCode == RESULT_OK) {
            // Only the first URI is used, since showdillog always asks for a single image.
            List<Uri> mSelected = Matisse.obtainResult(data);
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_ONE://第一张存入内存
                    // The URI is converted to a file path for the later upload, while the preview
                    // loads the URI itself.
                    realPathFromUri1 = FileUtils.getRealPathFromUri(mContext, mSelected.get(0));
                    ishavedelete1 = true;
                    // INVISIBLE keeps the add icon's layout space, unlike the GONE used in
                    // initdata.
                    iv_add1.setVisibility(View.INVISIBLE);
                    // Decoding is sized to the slot's current measured width and height.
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


    /**
     * The generic callbacks do nothing here; this screen reacts only through onModifySuccess and
     * onModifyError.
     */
    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onSuccess(BaseModel model) {

    }

    @Override
    public void onModifySuccess(BaseModel model) {
        // Only return code 0 produces a confirmation toast; any other code gives no feedback.
        if(model.getReturn_code()==0){
            showToast("保存成功");
        }
    }

    @Override
    public void onModifyError(String errorMsg) {
        showToast(errorMsg);
    }
}
