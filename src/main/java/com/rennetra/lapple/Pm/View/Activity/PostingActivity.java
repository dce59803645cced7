/*
 * Composes and publishes a post that can carry images, topic tags and mentions. onCreate binds the
 * views, injects dependencies and attaches to the presenter. initView then builds the shared
 * request parameters and, depending on the "type" extra, opens the picker, the topic search or the
 * camera. Chosen image URIs collect in imageUris and are shown in the grid. Text-only sends go
 * straight to publishPost; otherwise each image is Base64-uploaded, onAttachUploaded gathers the
 * returned ids, and the last success publishes them as a JSON extra.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.Manifest.permission;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.ActivityComponent3;
import com.rennetra.lapple.Pm.Model.AttachModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Model.RXHome;
import com.rennetra.lapple.Pm.View.Adapter.PostImgeAdapter;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.CustomView.LinkClickableSpan;
import com.rennetra.lapple.Pm.View.CustomView.NoScrollRecyclerview;
import com.rennetra.lapple.Pm.presenter.PostPresenter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.DeviceUtil;
import com.rennetra.lapple.Utils.FileHelper;
import com.rennetra.lapple.Utils.LoadingDialog;
import com.rennetra.lapple.Utils.OnSingleClickListener;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;
import com.rennetra.lapple.rx.RxBus;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONObject;

public class PostingActivity extends OpBaseActivity implements PostPresenter.PostView {
    @Inject
    PostPresenter presenter;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.recy_img)
    NoScrollRecyclerview recyImg;
    @Inject
    PostImgeAdapter imgAdapter;
    @Inject
    ToastHelper toaster;
    @Inject
    UserSession userManager;
    private ActivityComponent3 subcomponent;
    /**
     * URIs of the images chosen so far from the picker or the camera; its size caps further picks
     * so that at most 9 are chosen in total.
     */
    private List<Uri> imageUris;
    @BindView(R.id.btn_img)
    ImageButton btnImg;
    @BindView(R.id.btn_at)
    ImageButton btnAt;
    @BindView(R.id.btn_topic)
    ImageButton btnTopic;
    @BindView(R.id.btn_emioj)
    ImageButton btnEmioj;
    /**
     * The file the camera app is asked to write into; the camera branch of onActivityResult
     * rebuilds the URI from it, so it must still be set when that result arrives.
     */
    private File captureFile;
    private FileHelper fileHelper;
    /**
     * Ids the server returned for uploaded images, in the order the callbacks arrived; cleared at
     * the start of each send that has images.
     */
    private List<String> attachIds;
    private List<String> unusedList;
    private StringBuilder idsBuilder;
    /**
     * Number of uploads still awaited; onAttachUploaded decrements it and publishes when it
     * reaches zero.
     */
    private int pendingUploadCount;
    private int postType; // 1文件2话题3照片
    /**
     * Base parameters for the publish call; the text-only path and the image path both add content
     * and type to this same map.
     */
    private HashMap<String, String> requestParams;
    private LoadingDialog loadingDialog;
    private String groupId;
    private String lastInsertText;

    /**
     * Wraps the text in a SpannableString and, for each match of AT_TOPIC_REGEX, puts one
     * clickable span on every capture group that matched. For group 1 a trailing colon is left
     * outside the span: a five-character match ending in ':' gives end = start + 3 + 1 = start +
     * 4, while a four-character match without a colon also gives start + 3 + 1, which is its full
     * length. Groups 2 and 3 are spanned over their whole length. One span object is shared by all
     * groups matched in the same find.
     */
    private SpannableString applyTopicSpans(Context context, String text) {
        SpannableString spannableString = new SpannableString(text);
        Matcher matcher = Pattern.compile(ApiConstants.AT_TOPIC_REGEX)
                .matcher(spannableString);
        while (matcher.find()) {
            String r1 = matcher.group(1);
            String r2 = matcher.group(2);
            String r3 = matcher.group(3);
            LinkClickableSpan span = new LinkClickableSpan(context);
            if (r1 != null) {
                int start = matcher.start(1);
                int end = 0;
                if (r1.endsWith(":")) {
                    end = start + r1.substring(1, r1.length() - 1).length() + 1;
                } else {
                    end = start + r1.substring(1, r1.length()).length() + 1;
                }
                spannableString
                        .setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (r2 != null) {
                int start = matcher.start(2);
                int end = start + r2.length();
                spannableString
                        .setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (r3 != null) {
                int start = matcher.start(3);
                int end = start + r3.length();
                spannableString
                        .setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Decodes the image through fileHelper with 1600 as the size argument, re-encodes it as JPEG
     * at quality 100 and returns the bytes as Base64 text; with Base64.DEFAULT the output contains
     * line breaks. An empty string means failure, from either a null bitmap or an I/O exception,
     * and the send handler checks for exactly that.
     */
    private String encodeImage(Uri uri) {
        String encodeImage = "";
        try {
            Bitmap bitmap = fileHelper.decodeBitmap(uri, 1600);
            if (bitmap == null) {
                return encodeImage;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            encodeImage = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encodeImage;
    }

    /**
     * Opens the Matisse picker for all media types with numbered selection limited to maxSelect
     * and an in-picker camera whose captures use the same FileProvider authority as openCamera.
     * Request code 23 is what onActivityResult matches in order to append the picked URIs.
     */
    private void openMatisse(int maxSelect) {

        Matisse.from(this)
                .choose(MimeType.allOf())// 选择类型
                .countable(true)
                .maxSelectable(maxSelect)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.rennetra.lapple.fileprovider"))
                .gridExpectedSize(getResources().getDimensionPixelSize(
                        R.dimen.grid_expected_size)).restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .forResult(23);
    }

    /**
     * Must run before presenter.attachView and initView in onCreate, because presenter,
     * imgAdapter, toaster and userManager are all injected here.
     */
    private void injectSubcomponent() {
        subcomponent = getActivityComponent().postingSubcomponent();
        subcomponent.inject(this);
    }


    private void initView() {
        loadingDialog = LoadingDialog.create(this);
        requestParams = new HashMap<>();
        // These four entries, plus crowd_id when a group id was passed, go with the publish
        // request.
        requestParams.put("from", DeviceUtil.getDeviceId());
        requestParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        requestParams.put("method", ApiConstants.METHOD);
        requestParams.put("open_id", userManager.getOpenId());
        fileHelper = new FileHelper(this);
        // Is 0 when the extra is missing, which matches no case below, so nothing is launched.
        postType = getIntent().getIntExtra("type", 0);
        groupId = getIntent().getStringExtra("groupId");
        attachIds = new ArrayList<>();
        idsBuilder = new StringBuilder();
        if (groupId != null) {
            requestParams.put("crowd_id", groupId);
        }
        switch (postType) {
            case 1:
                // 文件
                openMatisse(9);
                break;
            case 2:
                // 话题
                Intent intent = new Intent(this, FindTopicActivity.class);
                intent.putExtra("isPost", true);
                startActivityForResult(intent, 111);
                break;
            case 3:
                // 照片
                openCamera();
                break;
        }
        // Created after the switch above; this still works because results from the activities
        // started there are delivered only after onCreate returns.
        imageUris = new ArrayList<>();
        unusedList = new ArrayList<>();
        recyImg.setLayoutManager(new GridLayoutManager(this, 3));
        recyImg.setAdapter(imgAdapter);
        // onAddClick opens the picker for the remaining slots only, e.g. with 4 chosen it allows 9
        // - 4 = 5. onDeleteClick removes the URI at the grid position, so grid positions are taken
        // to match imageUris indices.
        imgAdapter.setCallback(new PostImgeAdapter.OnImageActionListener() {
            @Override
            public void onAddClick() {
                openMatisse(9 - imageUris.size());
            }

            @Override
            public void onDeleteClick(int position) {
                imageUris.remove(position);

            }
        });
        btnSend.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String content = editContent.getText().toString();
                if (content.isEmpty()) {
                    toaster.show("请填写微博内容");
                    return;
                }
                // Stays disabled until the send finishes or fails, so a second tap can't send twice.
                btnSend.setEnabled(false);
                // Every image is encoded before any upload starts, so one unreadable image stops
                // the whole send and re-enables the button before any network call.
                if (imageUris.size() > 0) {
                    List<String> encodes = new ArrayList<>();
                    for (Uri uri : imageUris) {
                        String encoded = encodeImage(uri);
                        if (encoded.isEmpty()) {
                            toaster.show("图片读取失败");
                            btnSend.setEnabled(true);
                            return;
                        }
                        encodes.add(encoded);
                    }
                    attachIds.clear();
                    loadingDialog.show();
                    for (int i = 0; i < imageUris.size(); i++) {
                        String encode = encodes.get(i);
                        // data:image/jpeg;base64,
                        if (!encode.startsWith("data:image/jpeg;base64,")) {
                            encode = "data:image/jpeg;base64,"
                                    + encode;
                        }
                        // Set to the total image count, which is the number of upload callbacks
                        // onAttachUploaded waits for.
                        pendingUploadCount = imageUris.size();
                        // A new local map for each upload, shadowing the field, which is kept for
                        // the final publish.
                        HashMap<String, String> requestParams = new HashMap<>();
                        requestParams.put("type", "image");
                        requestParams.put("access_token", ApiConstants.ACCESS_TOKEN);
                        requestParams.put("method", ApiConstants.METHOD);
                        requestParams.put("open_id", userManager.getOpenId());
                        requestParams.put("data", encode);
                        presenter
                                .uploadImage(requestParams);
                    }

                } else {
                    // 不带图发送
                    PostingActivity.this.requestParams.put("content", content);
                    // Text-only posts are published with type feed; posts with images get type
                    // image in onAttachUploaded.
                    PostingActivity.this.requestParams.put("type", "feed");
                    presenter
                            .publishPost(PostingActivity.this.requestParams);
                }
            }
        });

    }

    /**
     * 打开内置相机
     */
    private void openCamera() {
        // Creates a file through fileHelper, keeps it in captureFile and asks the camera app to
        // write the photo there, with request code 123. On API 24 and above the file is passed as
        // a FileProvider content URI with read and write grants, because file URIs cannot be
        // shared with other apps there. If creating the file throws, the error is only printed and
        // no camera opens.
        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File photoFile = fileHelper.createImageFile();
            if (photoFile != null) {
                captureFile = photoFile;
                Uri photoURI;
                // 适配7.0的FileProvider
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(this,
                            "com.rennetra.lapple.fileprovider", photoFile);
                    Log.d("jdoe", photoURI.toString());
                    cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(cameraIntent, 123);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttachUploaded(AttachModel model) {
        // Only code 200 counts as success; any other code hides the dialog, re-enables sending and
        // shows an upload-failure toast.
        if (model.getCode() == 200) {
            pendingUploadCount -= 1;
            attachIds.add(model.getData().getId());
            if (pendingUploadCount == 0) {
                loadingDialog.dismiss();
                String content = editContent.getText().toString();
                // Reset so a repeated send does not append to ids from an earlier attempt.
                idsBuilder.setLength(0);
                // Joins the ids with commas and no trailing comma, e.g. ids 7 and 9 become "7,9",
                // which is then sent as {"attach_ids":"7,9"} in the extra parameter.
                for (int i = 0; i < attachIds.size(); i++) {
                    if (i == attachIds.size() - 1) {
                        idsBuilder.append(attachIds.get(i));
                    } else {
                        idsBuilder.append(attachIds.get(i)).append(",");
                    }
                }
                String idstr = idsBuilder.toString();
                HashMap<String, String> extlist = new HashMap<>();
                extlist.put("attach_ids", idstr);
                JSONObject array = new JSONObject(extlist);
                String extra = array.toString();
                Log.d("jdoe", "这是json格式后的" + extra);
                // Writes into the shared field map, so content, extra and type replace any values
                // left from an earlier attempt.
                requestParams.put("content", content);
                requestParams.put("extra", extra);
                requestParams.put("type", "image");
                presenter.publishPost(requestParams);

            }
        } else {
            loadingDialog.dismiss();
            btnSend.setEnabled(true);
            toaster.show("图片上传失败");
        }
    }

    @Override
    public void onError(ErrorModel model) {
        // Ends an upload or publish in progress from the user's side: hides the dialog, allows
        // another send and shows the server's message.
        loadingDialog.dismiss();
        btnSend.setEnabled(true);
        toaster.show(model.getInfo());
    }

    @Override
    public void onPostResult(OpBaseModel model) {
        // Re-enabled before the code is checked so a failed publish can be retried; on success the
        // screen finishes and an RXHome event is posted on the RxBus.
        btnSend.setEnabled(true);
        if (model.getCode() == 200) {
            toaster.show("发布成功");
            finish();
            RxBus.getInstance().post(new RXHome());
        } else {
            toaster.show(model.getInfo());
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void hideLoading() {
        // showLoading is empty; the send handler shows the dialog itself, and this only dismisses
        // it.
        loadingDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code pairs with a launcher above: 23 the picker, 111 topic search, 222
        // mention search, 123 camera. Picker and camera results fall through to refresh the grid,
        // while topic and mention results return early because they only change the text.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            imageUris.addAll(Matisse.obtainResult(data));
        } else if (requestCode == 111 && resultCode == RESULT_OK && data != null) {
            // 话题
            String topic = data.getStringExtra("topic");
            // The topic is appended between # marks, the whole text is re-spanned and the cursor
            // moved to the end; lastInsertText holds the full new text.
            lastInsertText = editContent.getText().toString() + "#" + topic + "#";
            editContent.setText(applyTopicSpans(this, lastInsertText));
            editContent.setSelection(lastInsertText.length());
            return;
        } else if (requestCode == 222 && resultCode == RESULT_OK && data != null) {
            // at
            String name = data.getStringExtra("name");
            // Mentions are appended as @ plus the name and a trailing space.
            lastInsertText = editContent.getText().toString() + "@" + name + " ";
            editContent.setText(applyTopicSpans(this, lastInsertText));
            editContent.setSelection(lastInsertText.length());
            return;
        } else if (requestCode == 123 && resultCode == RESULT_OK) {
            // 拍照
            Log.d("jdoe", fileHelper.getFilePath(data));
            Uri uri;
            // The URI is rebuilt from captureFile the same way openCamera built it, not read from
            // data.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this,
                        "com.rennetra.lapple.fileprovider", captureFile);
            } else {
                uri = Uri.fromFile(captureFile);
            }
            if (uri == null) {
                return;
            }
            imageUris.add(uri);
        } else {
            return;
        }
        imgAdapter.setImages(imageUris);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posting);
        // Views are bound before injection, and injection comes before attachView and initView,
        // which use the injected objects.
        ButterKnife.bind(this);
        injectSubcomponent();
        presenter.attachView(this);
        initView();
    }

    @OnClick({R.id.btn_back, R.id.btn_img, R.id.btn_at, R.id.btn_topic, R.id.btn_emioj})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_img:
                // Picking images needs camera and storage permissions. Once they are granted, the
                // picker opens for the remaining slots unless 9 are already chosen. If they are
                // denied, a dialog offers to open the app settings.
                checkPermissions(new String[]{
                        permission.CAMERA,
                        permission.WRITE_EXTERNAL_STORAGE,
                        permission.READ_EXTERNAL_STORAGE
                }, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if (imageUris.size() == 9) {
                            toaster
                                    .show("您已经选择9张照片");
                            return;
                        }
                        openMatisse(9 - imageUris.size());
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PostingActivity.this);
                        builder.setTitle("");
                        builder.setMessage("您之前拒绝了相关权限，是否重写开启！");
                        builder.setCancelable(false);
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openAppSettings(PostingActivity.this);
                            }
                        });
                        builder.show();
                    }
                });

                break;
            case R.id.btn_at:
                // Both searches open with isPost set and return through onActivityResult, with 222
                // for mentions and 111 for topics.
                intent = new Intent(this, FindPepoleActivity.class);
                intent.putExtra("isPost", true);
                startActivityForResult(intent, 222);
                break;
            case R.id.btn_topic:
                intent = new Intent(this, FindTopicActivity.class);
                intent.putExtra("isPost", true);
                startActivityForResult(intent, 111);
                break;
        }
    }

}
