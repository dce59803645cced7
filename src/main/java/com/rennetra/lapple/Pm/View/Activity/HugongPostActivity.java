/*
 * Lets the user write a text entry, attach one picture and choose a bed, then uploads all of it as
 * multipart form data. The bed is chosen in BedListActivity, started with request code 111, and
 * the returned bed fills bedhouseId, bedNumber, orderId and personId. The picture comes from the
 * picker, started with code 23, and is rotated and saved to a file whose path is stored in
 * imagePath. Sending checks content, picture and bed in that order, then builds the parts and
 * calls postRecord. A 200 reply posts an RxOld event on RxBus and closes the screen; other replies
 * show the server message.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.DI.component.BedListComponent;
import com.rennetra.lapple.Pm.Model.BedModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.HugongHistoryModel;
import com.rennetra.lapple.Pm.Model.HugongPostModel;
import com.rennetra.lapple.Pm.Model.OldImgModel;
import com.rennetra.lapple.Pm.Model.RxOld;
import com.rennetra.lapple.Pm.presenter.BedListPresenter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.FileHelper;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;
import com.rennetra.lapple.rx.RxBus;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 护工发布
 */
public class HugongPostActivity extends SpBaseActivity implements BedListPresenter.BedListView {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar_lift)
    RelativeLayout toolbarLift;
    @BindView(R.id.txt_hostory)
    TextView txtHostory;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.btn_send)
    Button btnSend;

    @Inject
    UserSession userInfo;
    @Inject
    ToastHelper toaster;
    @Inject
    BedListPresenter postPresenter;

    @BindView(R.id.edit_content)
    EditText editContent;
    private BedListComponent diComponent;
    private HashMap<String,String> requestParams;
    private String bedhouseId;
    /**
     * Stays null until a bed comes back from BedListActivity. The send step uses it as the sign
     * that bedhouseId, orderId and personId are set too.
     */
    private String bedNumber;
    private String orderId;
    private String personId;
    private String content;
    private FileHelper imageHelper;
    /**
     * Starts empty so the send check can tell that no picture has been chosen yet;
     * onActivityResult replaces it with the saved file's path.
     */
    private String imagePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hugong_post);
        ButterKnife.bind(this);

        // Injection must finish before attachView, because postPresenter is null until inject
        // fills it.
        initInjector();
        postPresenter.attachView(this);

        initData();
    }

    private void initData() {
        requestParams = new HashMap<>();
        // FileHelper is used later to decode, rotate and save the chosen picture.
        imageHelper = new FileHelper(this);
    }

    private void initInjector() {
        diComponent = getActivityComponent().bedListComponent();
        diComponent.inject(this);
    }


    @OnClick({R.id.btn_back, R.id.txt_hostory, R.id.img_add, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.txt_hostory:
                Intent bedIntent = new Intent(this, BedListActivity.class);
                // Request code 111 is matched in onActivityResult to read the chosen bed.
                startActivityForResult(bedIntent, 111);
                break;
            case R.id.img_add:

                // The picker can take a new photo and the result is written to a file, so camera
                // and storage permissions are both requested first.
                checkPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Only one picture may be chosen.
                        openPicker(1);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        // If any permission is denied, a dialog the user cannot cancel offers to
                        // open this app's system settings; its negative button only closes it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(HugongPostActivity.this);
                        builder.setTitle("");
                        builder.setMessage("您之前拒绝了相关权限，是否重写开启！");
                        builder.setCancelable(false);
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openAppSettings(HugongPostActivity.this);
                            }
                        });
                        builder.show();
                    }
                });
                break;
            case R.id.btn_send:
                // The content is trimmed, so text made only of spaces counts as empty.
                content = editContent.getText().toString().trim();
                final File imageFile = new File(imagePath);
                if (content.isEmpty()){
                    toaster.show("请填写内容");
                    break;
                }
                if (imagePath.isEmpty()){
                    toaster.show("请选择图片");
                    break;
                }
                // Only bedNumber is checked. It is set together with the other bed fields in
                // onActivityResult, so they are present whenever it is.
                if (bedNumber == null){
                    toaster.show("请选择床位");
                    break;
                }
                // Each text field becomes a text/plain part keyed by the server's field name;
                // user_id comes from the session.
                HashMap<String,RequestBody> postParams = new HashMap<>();
                postParams.put("beadhouse_id",RequestBody.create(MediaType.parse("text/plain"),bedhouseId));
                postParams.put("bed_number",RequestBody.create(MediaType.parse("text/plain"),bedNumber));
                postParams.put("order_id",RequestBody.create(MediaType.parse("text/plain"),orderId));
                postParams.put("user_id",RequestBody.create(MediaType.parse("text/plain"),userInfo.getUserId()));
                postParams.put("content",RequestBody.create(MediaType.parse("text/plain"),content));
                postParams.put("persion_id",RequestBody.create(MediaType.parse("text/plain"),personId));
                // the part name carries the file name of the uploaded image
                postParams.put("tmp_name[]\";filename=\"" + imageFile.getName(), RequestBody.create(MediaType.parse("image/jpg"), imageFile));
                // For a saved file named a.jpg, the picture part's key reads
                // tmp_name[]";filename="a.jpg. That part is sent with the text parts in this
                // single postRecord call.
                postPresenter.postRecord(postParams);

        }
    }


    @Override
    public void onError(ErrorModel model) {

    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onBedLoaded(BedModel bedBean) {

    }

    @Override
    public void onOldImgLoaded(OldImgModel model) {

    }

    @Override
    public void onPostLoaded(HugongPostModel model) {
        // On success an RxOld event is posted so other RxBus subscribers learn of the new entry,
        // and then this screen finishes. On failure the screen stays open and shows the server's
        // message.
        if (model.getCode() == 200){
            toaster.show("发布成功");
            RxBus.getInstance().post(new RxOld());
            HugongPostActivity.this.finish();
        }else{
            toaster.show(model.getMessage());
        }

    }

    @Override
    public void onHistoryLoaded(HugongHistoryModel model) {

    }

    private void openPicker(int maxNums) {
        // Request code 23 ties the picker result to onActivityResult. Capture is enabled, so the
        // user can also take a photo, and the capture strategy's authority has to match the file
        // provider declared for this app.
        Matisse.from(this)
                .choose(MimeType.allOf())
                .countable(true)
                .maxSelectable(maxNums)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.rennetra.lapple.fileprovider"))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(23);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first URI is shown as a preview in imgAdd, and then each selected URI is processed
        // in turn. imagePath ends up holding the last one's path, which with a limit of one is the
        // only one.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            List<Uri> selectedPaths = Matisse.obtainResult(data);
            Glide.with(this).load(selectedPaths.get(0)).into(imgAdd);
            for (int i = 0; i < selectedPaths.size(); i++) {
                String path = "";
                // From KitKat on, the picture is decoded, turned by the angle read from its file
                // path and saved again, so imagePath points at the saved copy. Older versions use
                // the file path behind the URI directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Bitmap photoSrc = imageHelper.decodeBitmap(selectedPaths.get(i));
                    Bitmap photoAligner = imageHelper.rotateBitmap(photoSrc, imageHelper.readPictureDegree(imageHelper.getPathFromUri(selectedPaths.get(i))));
                    path = imageHelper.saveBitmap(photoAligner);
                    if (path.isEmpty()) {

                    }
                } else {
                    path = imageHelper.getPathFromUri(selectedPaths.get(i));
                }
                Log.d("jdoe", path);
                imagePath = path;

            }
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            if (data != null) {
                // All four bed fields come from the returned bed. The label joins bed number and
                // bed user name with a dash, so bed number 12 with user name A shows as 12-A.
                BedModel.DataBean bedEntity = (BedModel.DataBean) data.getSerializableExtra("bed");
                if (bedEntity != null) {
                    // The ids are stored as strings because every multipart field is built from a
                    // string.
                    bedhouseId = String.valueOf(bedEntity.getBeadhouse_id());
                    bedNumber = bedEntity.getBed_number();
                    orderId = bedEntity.getOrder_id();
                    personId = String.valueOf(bedEntity.getPersion_id());
                    String currentBedNumber = bedNumber + "-" + bedEntity.getBed_username();
                    txtHostory.setText(currentBedNumber);
                }
            }
        }
    }
}
