/*
 * Shows a card with a QR code for either an organization or a user, chosen by the int extras
 * org_id and user_id. onSuccess handles the organization card and onUserSuccess the user card.
 * Each one fills in the name and details and loads the avatar as a bitmap, which
 * MyQRcode.createQRImage combines with the QR text. The resulting bitmap is kept in qrImage and
 * shown in iv_qccode after being turned into PNG bytes. The right title button opens a bottom
 * dialog that saves qrImage to the gallery.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeCardBean;
import com.rennetra.lapple.persimmon.bean.user.UserCardBean;
import com.rennetra.lapple.persimmon.project.mine.presenter.QrCodePresenter;
import com.rennetra.lapple.persimmon.project.mine.view.QrCodeView;
import com.rennetra.lapple.persimmon.utils.FileUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.ScreenSizeUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.utils.qrimage.MyQRcode;
import com.rennetra.lapple.persimmon.weight.RoundImageView;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrCodeActivity extends BaseActivity implements View.OnClickListener, QrCodeView {
    private static final String TAG = BaseActivity.class.getName();

    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.riv_contacts_head)
    private RoundImageView riv_contacts_head;
    @ViewInject(R.id.iv_qccode)
    private ImageView iv_qccode;
    /**
     * Replaced on every showDialog call; the button listeners dismiss whichever dialog this field
     * holds.
     */
    private Dialog dialog;
    /**
     * The last QR bitmap built, and the image the save button writes. It stays null until an
     * avatar load has finished or failed.
     */
    private Bitmap qrImage;
    /**
     * Both ids default to 0 when the extra is missing, and initdata treats 0 as not given.
     */
    private int org_id;
    private int user_id;
    @ViewInject(R.id.tv_code_intro)
    private TextView tv_code_intro;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.iv_gender)
    ImageView iv_gender;
    @ViewInject(R.id.tv_addr)
    TextView tv_addr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        ViewUtils.inject(this);
        org_id = getIntent().getIntExtra("org_id", 0);
        user_id = getIntent().getIntExtra("user_id", 0);
        initTitle();
        initView();
        setListener();
        initdata();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initdata() {
        // The presenter is local; results come back through this activity's QrCodeView callbacks.
        QrCodePresenter qrCodePresenter = new QrCodePresenter(mContext);
        qrCodePresenter.attachView(this);
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // The organization takes priority. For example, org_id 5 with user_id 7 requests only the
        // organization card. If both are 0, no request is sent and the card stays empty.
        if (org_id != 0) {
            params.put("org_id", org_id);
            qrCodePresenter.getOrganizeCard(params);
        } else if (user_id != 0) {
            params.put("user_id", user_id);
            qrCodePresenter.getUserCard(params);
        }
    }

    private void initTitle() {
        title.setTitle("二维码");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageResource(R.mipmap.dot);
        title.setRightVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                showDialog();
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        // A new dialog and view are built on every tap.
        dialog = new Dialog(mContext, R.style.NormalDialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_bottom, null);
        Button manage_photo = (Button) view.findViewById(R.id.manage_photo);     // 保存到相册
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel); // 取消
        manage_photo.setText("保存到相册");
        manage_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The file name includes TimeUtil.timeStamp(), so saves made at different
                    // times get different names. An IOException shows the failure toast, and the
                    // dialog is dismissed in both cases.
                    FileUtils.saveFile(qrImage, "erweima" + TimeUtil.timeStamp() + ".jpg", "picture", mContext);
                    showToast("保存成功");
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("保存失败");
                }
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The minimum height is 20% of the screen height; for example, a 1920 px screen gives 384
        // px.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(mContext).getScreenHeight() * 0.2f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 90% of the screen width, for example 972 px on a 1080 px screen, and the
        // dialog sits at the bottom.
        lp.width = (int) (ScreenSizeUtils.getInstance(mContext).getScreenWidth() * 0.9f); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onSuccess(BaseModel model) {
        // Only return code 0 updates the screen; any other code is ignored without feedback.
        if (model.getReturn_code() == 0) {
            final String qrCode = ((OrganizeCardBean) model.getData()).getQrcode();
            // 生成二维码
            Glide.with(mContext).load(((OrganizeCardBean) model.getData()).getOrganize().getAvatar_url()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> nimation) {
                    // The avatar bitmap, or null when its load failed, is passed to createQRImage
                    // together with the QR text.
                    qrImage = MyQRcode.createQRImage(mContext, qrCode, resource);
                    ByteArrayOutputStream result = new ByteArrayOutputStream();
                    // The bitmap is encoded as PNG bytes and loaded through Glide into the image
                    // view.
                    qrImage.compress(Bitmap.CompressFormat.PNG, 100, result);
                    byte[] rBytes = result.toByteArray();
                    Glide.with(QrCodeActivity.this).load(rBytes).into(iv_qccode);
                }

                // Without an avatar to load, the QR code is built without it.
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    onResourceReady(null, null);
                }
            });
            // The avatar is loaded a second time, center-cropped, for the round head view.
            Glide.with(mContext).load(((OrganizeCardBean) model.getData()).getOrganize().getAvatar_url()).asBitmap().centerCrop().into(riv_contacts_head);
            tv_name.setText(((OrganizeCardBean) model.getData()).getOrganize().getOrg_name());
            tv_code_intro.setText(((OrganizeCardBean) model.getData()).getOrganize().getIntro());
            // The organization card hides the gender icon and address, which onUserSuccess makes
            // visible again.
            iv_gender.setVisibility(View.GONE);
            tv_addr.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onUserSuccess(BaseModel model) {
        if (model.getReturn_code() == 0) {
            final String qrCode = ((UserCardBean) model.getData()).getQrcode();
            Glide.with(mContext).load(((UserCardBean) model.getData()).getUser().getAvatar_url()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> nimation) {
                    qrImage = MyQRcode.createQRImage(mContext, qrCode, resource);
                    ByteArrayOutputStream result = new ByteArrayOutputStream();
                    qrImage.compress(Bitmap.CompressFormat.PNG, 100, result);
                    byte[] rBytes = result.toByteArray();
                    Glide.with(QrCodeActivity.this).load(rBytes).into(iv_qccode);
                }

                // Without an avatar to load, the QR code is built without it.
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    onResourceReady(null, null);
                }
            });
            Glide.with(mContext).load(((UserCardBean) model.getData()).getUser().getAvatar_url()).asBitmap().centerCrop().into(riv_contacts_head);
            tv_name.setText(((UserCardBean) model.getData()).getUser().getUser_name());
            tv_addr.setVisibility(View.VISIBLE);
            iv_gender.setVisibility(View.VISIBLE);
            // For a user, the intro line shows the age, where the organization card shows its
            // intro text.
            tv_code_intro.setText(((UserCardBean) model.getData()).getUser().getAge() + "");
            tv_addr.setText(((UserCardBean) model.getData()).getUser().getAddr());
            // Because equals is called on the literal, a null sex does not throw. Any value other
            // than the two literals leaves the gender icon unchanged.
            if ("女".equals(((UserCardBean) model.getData()).getUser().getSex())) {
                iv_gender.setImageResource(R.mipmap.iv_female);
            } else if ("男".equals(((UserCardBean) model.getData()).getUser().getSex())) {
                iv_gender.setImageResource(R.mipmap.iv_male);
            }
        }
    }

    @Override
    public void onUserError(String error) {
    }

    private void initView() {
    }

    private void setListener() {
    }
}
