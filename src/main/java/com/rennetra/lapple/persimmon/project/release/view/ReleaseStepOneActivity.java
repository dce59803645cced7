/*
 * Collects a post made of text, up to nine images, an optional topic, a location, a "who can see"
 * selection and a mention selection, then submits it through ReleasePresenter. Images come from
 * the Matisse picker into uriList, which backs the grid adapter. The topic, visibility and mention
 * screens each report back through onActivityResult under their own request code. The location
 * picker reports back through result code 2. The title bar's confirm button runs activityCreate,
 * which validates the input, resolves the image files and builds the request map. onSuccess closes
 * the screen only when the server returns code 0.
 */
package com.rennetra.lapple.persimmon.project.release.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.project.map.view.LocationSelectListActivity;
import com.rennetra.lapple.persimmon.project.release.adapter.PostImgeAdapter;
import com.rennetra.lapple.persimmon.project.release.presenter.ReleasePresenter;
import com.rennetra.lapple.persimmon.utils.FileUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.NoScrollRecyclerview;
import com.rennetra.lapple.persimmon.weight.PileView;
import com.rennetra.lapple.persimmon.weight.RoundImageView;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the MvpView for ReleasePresenter and as the one click listener for every tappable
 * view, with onClick telling the views apart by id.
 */
public class ReleaseStepOneActivity extends BaseActivity implements MvpView, View.OnClickListener {

    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.tv_topic)
    TextView tv_topic;
    @ViewInject(R.id.edit_content)
    EditText editContent;
    @ViewInject(R.id.recy_img)
    NoScrollRecyclerview recyImg;
    @ViewInject(R.id.tv_1)
    TextView tv_1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.confirm2)
    TextView confirm2;
    @ViewInject(R.id.tv3)
    TextView tv3;
    @ViewInject(R.id.cancel1)
    ImageView cancel1;
    @ViewInject(R.id.cancel2)
    ImageView cancel2;
    @ViewInject(R.id.cancel3)
    ImageView cancel3;
    @ViewInject(R.id.iv_2)
    ImageView iv_2;
    @ViewInject(R.id.iv_3)
    ImageView iv_3;
    @ViewInject(R.id.rl_show)
    View rl_show;
    @ViewInject(R.id.rl_at)
    View rl_at;
    @ViewInject(R.id.pileview2)
    PileView pileview2;
    @ViewInject(R.id.pileview3)
    PileView pileview3;
    @ViewInject(R.id.tv_addtopic)
    private RelativeLayout tvaddtopic;
    @ViewInject(R.id.tv_loacation)
    private TextView tvloacation;

    /**
     * 0 means no topic; it is set from the launching intent or from the topic screen's result.
     */
    int topic_id = 0;
    /**
     * lat and lng stay 0 until a location result arrives, and are sent as they are either way.
     */
    float lat = 0;
    float lng = 0;
    String place_name = "";
    /**
     * check_list holds the string returned by WhoCanSeeActivity and check_list3 the one from
     * AtCanSeeActivity; each goes back to "" when its cancel icon is tapped.
     */
    String check_list = "";
    String check_list3 = "";
    String remind_list = "";
    /**
     * Holds every picked image Uri in grid order; it is the list handed to the adapter, and
     * deleteImg and addImg both work from it.
     */
    private List<Uri> uriList;
    PostImgeAdapter postImgeAdapter;

    ReleasePresenter releasePresenter;
    Map paramsMap;
    /**
     * Filled only inside activityCreate, just before each submit.
     */
    List<File> fileList;
    private File taskPhoto;
    /**
     * Request codes for startActivityForResult; the topic, visibility and mention screens use the
     * literals 0, 1 and 2 instead.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 123;
    private List<String> headlist;
    private List<String> headlist3;
    private static final int REQUEST_CODE_CHOOSE = 23;
    private static final int REQUEST_SELECT_ADDRESS_CODE = 21;
    /**
     * When true, the topic row gets no click listener, so a topic passed in by the caller cannot
     * be changed.
     */
    private boolean isfromdetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_stepone);
        StatusBarUtil.setStatusBarLayoutStyle(ReleaseStepOneActivity.this, true);
        // Injection must come before init and setListener, because both touch injected views. init
        // must also run before setListener, which reads the isfromdetail value that init sets.
        ViewUtils.inject(this);
        init();
        setListener();
        initTitle();
    }

    private void setListener() {
        //定位
        tvloacation.setOnClickListener(this);
        //添加话题
        if(!isfromdetail)
        {
            tvaddtopic.setOnClickListener(this);
        }
        //谁能看
        rl_show.setOnClickListener(this);
        //@谁看
        rl_at.setOnClickListener(this);
        //取消谁能看
        cancel2.setOnClickListener(this);
        //取消@谁看
        cancel3.setOnClickListener(this);


    }

    private void initTitle() {
        title.setTitle("发布");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightText("确认");
        title.setRightTextSize(16);
        title.setRightTextColor(0xffffffff);
        title.setRightTextVisibility(View.VISIBLE);
        title.setRightVisibility(View.VISIBLE);

        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }
    /**
     * Runs when confirm is tapped. If any check fails it shows a toast and returns before a
     * request is built, so nothing is sent.
     */
    private void activityCreate() {
        //请填写分享内容
        if(TextUtils.isEmpty(editContent.getText())) {
            showToast("请填写分享内容");
            return;
        }
        //请选择分享图片
        if(postImgeAdapter.getData().size()==0){
            showToast("请选择分享图片");
            return;
        }
        // Each picked Uri is resolved to a file. fileList is rebuilt from the grid on every press,
        // and File.equals compares paths, so the same file is not added twice.
        fileList.clear();
        for (int i=0;i<postImgeAdapter.getData().size();i++){
            Uri uri = postImgeAdapter.getData().get(i);
            String realPath = FileUtils.getRealPathFromUri(mContext, uri);
            // A Uri with no resolvable path is skipped without notice, so the upload can carry
            // fewer files than the grid shows.
            if (realPath == null) continue;
            File f = new File(realPath);
            if(!fileList.contains(f)) {
                fileList.add(f);
            }
        }
        // A new presenter is created and attached on each confirm tap, before the request goes
        // out.
        releasePresenter = new ReleasePresenter(mContext);
        releasePresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("idea", editContent.getText().toString());
        // topic_id, lat and lng go into the untyped map as boxed Integer and Float, not as
        // strings.
        paramsMap.put("topic_id", topic_id);
        paramsMap.put("lat", lat);
        paramsMap.put("lng", lng);
        paramsMap.put("place_name", place_name);
        paramsMap.put("check_list", check_list);
        // The mention selection from AtCanSeeActivity is sent under the key remind_list.
        paramsMap.put("remind_list",check_list3);
        releasePresenter.activityCreate(paramsMap,fileList);
    }

    /**
     * 获取数据
     */
    private void init() {
        // Reads the launch extras: isfromdetail defaults to false and topic_id to 0. topic_name
        // replaces the layout's label only when it is non-null and not blank.
        Intent intent = getIntent();
        isfromdetail = intent.getBooleanExtra("isfromdetail",false);
        topic_id = intent.getIntExtra("topic_id",0);
        String topic_name= intent.getStringExtra("topic_name");
        if (topic_name!=null&&topic_name.trim().length()!=0){
            tv_topic.setText(topic_name);
        }

        fileList = new ArrayList<>();
        postImgeAdapter = new PostImgeAdapter(mContext);


        uriList = new ArrayList<>();
        // Three columns, so nine images fill three rows.
        recyImg.setLayoutManager(new GridLayoutManager(this, 3));
        recyImg.setAdapter(postImgeAdapter);
        postImgeAdapter.setData(uriList);
        //发布界面9张图片点击事件
        postImgeAdapter.setPostImgInterface(new PostImgeAdapter.PostImgInterface() {
            @Override
            public void deleteImg(int pos) {
                uriList.remove(pos);
            }

            @Override
            public void loolBig(Uri uri) {
            }

            @Override
            public void addImg() {
                // Limits the picker to the free slots. With 4 images already chosen, maxSelectable
                // is 9 - 4 = 5, so the total can never pass nine.
                initImgLoad(9 - uriList.size());
            }
        });

    }

    /*****
     * 多功能的照片加载
     */
    private void initImgLoad(int num) {
        // Allows only images, with numbered selection and an in-picker camera that writes through
        // the given FileProvider authority. The picked Uris come back in onActivityResult under
        // REQUEST_CODE_CHOOSE.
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
                .forResult(REQUEST_CODE_CHOOSE);
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch only handles results returned with RESULT_OK. The location block further down
        // checks resultCode 2 instead, whatever the request code was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    // New picks are added after the existing ones rather than replacing them, and
                    // the adapter is then given the list again.
                    uriList.addAll(Matisse.obtainResult(data));
                    postImgeAdapter.setData(uriList);
                    break;
                case SELECT_PIC_BY_TACK_PHOTO:

                    break;
                // Result from TopicListActivity: stores the chosen id and name, tints the topic
                // label and shows its cancel icon.
                case 0:
                    topic_id = data.getIntExtra("topic_id",0);
                    String topic_name = data.getStringExtra("topic_name");
                    tv_topic.setText(topic_name);
                    tv_1.setTextColor(Color.parseColor("#be4bb2"));
                    cancel1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // Old avatars are cleared first, so picking again replaces the pile instead of
                    // adding to it.
                    pileview2.removeAllViews();

                    check_list = data.getStringExtra("check_list");
                    headlist = (List<String>) data.getSerializableExtra("headlist");
                    if (headlist!=null&&headlist.size()>0){
                        for (int i=0;i<headlist.size();i++){
                            // Each avatar view is inflated against the pile without being attached
                            // (false), and is added only after Glide has been told to load its URL
                            // into it.
                            RoundImageView headView = (RoundImageView) LayoutInflater.from(mContext).inflate(R.layout.item_roundhead, pileview2, false);
                            Glide.with(mContext).load(headlist.get(i)).asBitmap().centerCrop().into(headView);
                            pileview2.addView(headView);
                        }
                    }
                    // The row switches to its selected look even when headlist is null or empty,
                    // in which case the pile simply stays empty.
                    tv2.setVisibility(View.INVISIBLE);
                    iv_2.setImageResource(R.mipmap.release_head_check);
                    cancel2.setVisibility(View.VISIBLE);
                    confirm2.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    // Same steps as case 1, but for the mention row, pileview3 and check_list3.
                    pileview3.removeAllViews();
                    check_list3 = data.getStringExtra("check_list");
                    headlist3 = (List<String>) data.getSerializableExtra("headlist");
                    if (headlist3!=null&&headlist3.size()>0){
                        for (int i=0;i<headlist3.size();i++){
                            RoundImageView headView = (RoundImageView) LayoutInflater.from(mContext).inflate(R.layout.item_roundhead, pileview3, false);
                            Glide.with(mContext).load(headlist3.get(i)).asBitmap().centerCrop().into(headView);
                            pileview3.addView(headView);
                        }
                    }
                    tv3.setVisibility(View.INVISIBLE);
                    iv_3.setImageResource(R.mipmap.release_at);
                    cancel3.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // The location screen answers with result code 2. If there is no address extra, place_name
        // becomes "", and the label and icon go back to their default text and image.
        if (resultCode==2){
            lat = data.getFloatExtra("latitude",0);
            lng = data.getFloatExtra("longitude",0);
            place_name = data.hasExtra("address") ? data.getStringExtra("address") : "";
            if (!TextUtils.isEmpty(place_name)){
                tvloacation.setText(place_name);
                tvloacation.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.release_locatiaon), null, null, null);
            }else {
                tvloacation.setText("所在的位置");
                tvloacation.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.location), null, null, null);
            }
        }

    }

    /**
     * Used only as a permission request code. Permission results arrive in
     * onRequestPermissionsResult, so this does not clash with the activity request code 1 used for
     * the visibility screen.
     */
    private static final int LOCATION_CODE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case LOCATION_CODE:
                // Only the first result is checked, which matches ACCESS_COARSE_LOCATION given the
                // order of the request array. If it is denied, nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    startActivityForResult(new Intent(ReleaseStepOneActivity.this, LocationSelectListActivity.class), REQUEST_SELECT_ADDRESS_CODE);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                activityCreate();
                break;
            case  R.id.tv_loacation:
                // The location picker is not opened here; it opens from onRequestPermissionsResult
                // once the grant comes back.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE},LOCATION_CODE);
                break;
            case  R.id.tv_addtopic:
                Intent intent2 = new Intent(mContext,TopicListActivity.class);
                startActivityForResult(intent2,0);
                break;
            case  R.id.rl_show://谁能看
                Intent intent = new Intent(mContext,WhoCanSeeActivity.class);
                // Sends the current selection to the sub-screen; headlist is still null until the
                // first visibility result arrives.
                intent.putExtra("checkdata",check_list);
                intent.putExtra("headlist",(Serializable)headlist);
                startActivityForResult(intent,1);
                break;
            case  R.id.rl_at://@谁看
                Intent intent1 = new Intent(mContext,AtCanSeeActivity.class);
                intent1.putExtra("checkdata",check_list3);
                intent1.putExtra("headlist",(Serializable)headlist3);
                startActivityForResult(intent1,2);
                break;
            // Puts the visibility row back to its unselected state: no avatars, the default icon,
            // the prompt texts visible again, an empty check_list and a hidden cancel icon.
            case R.id.cancel2:
                pileview2.removeAllViews();
                confirm2.setVisibility(View.VISIBLE);
                iv_2.setImageResource(R.mipmap.release_head);
                check_list="";
                headlist.clear();
                tv2.setVisibility(View.VISIBLE);
                cancel2.setVisibility(View.INVISIBLE);
                break;
            // Resets the mention row the same way. iv_3 uses release_at in both the selected and
            // the reset state.
            case R.id.cancel3:
                pileview3.removeAllViews();

                iv_3.setImageResource(R.mipmap.release_at);
                check_list3="";
                headlist3.clear();
                tv3.setVisibility(View.VISIBLE);
                cancel3.setVisibility(View.INVISIBLE);
                break;
            default:
                break;

        }

    }

    /**
     * Always shows the server's message. The screen closes only when return_code is 0; otherwise
     * it stays open with everything entered still in place.
     */
    @Override
    public void onSuccess(BaseModel model) {
        showToast(model.getReturn_msg());
        if(model.getReturn_code()==0){
            finish();
        }
    }

    @Override
    public void onError(String error) {
        showToast(error);
    }
}
