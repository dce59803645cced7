/*
 * Hosts the login and registration fragments as two tabs in a pager created with setSlide(false).
 * On Android 6.0 and later it asks for several runtime permissions at start, and it passes every
 * activity result to the UMShareAPI social SDK and to the TakePhoto helper. photoHandler turns a
 * message whose arg1 is 1 or 2 into a camera capture or a document pick, each cropped to 800 by
 * 800 into a new timestamped file under temp on external storage. The take* callbacks then receive
 * the outcome from the photo helper.
 */
package com.rennetra.lapple.persimmon.project.login.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.project.login.fragment.LoginFragment;
import com.rennetra.lapple.persimmon.project.login.fragment.RegistFragment;
import com.rennetra.lapple.persimmon.utils.takephoto.ImgPickerPopupwindow;
import com.rennetra.lapple.persimmon.weight.ViewPagerAdapter;
import com.rennetra.lapple.persimmon.weight.viewpager.ViewPagerSlide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录注册
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tablayout)
    public TabLayout tablayout;
    @ViewInject(R.id.pager)
    public ViewPagerSlide pager;
    /**
     * title and views are parallel lists: index 0 is login and index 1 is register, and they must
     * be filled in matching order for the adapter.
     */
    private ViewPagerAdapter adapter;
    private List<String> title = new ArrayList<>();
    private List<Fragment> views = new ArrayList<>();
    private ImgPickerPopupwindow imgpop;
    private HashMap<String, Object> loginMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ViewUtils.inject(this);
        // Runtime permission requests exist only from API 23 (M); on older versions permissions
        // are granted at install, so the request is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mStringArray = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS
            };
            ActivityCompat.requestPermissions(this, mStringArray, 123);
        }
        initView();
    }

    private void initView() {
        // List position sets the tab order, login first, then registration.
        views.add(LoginFragment.getInstance());
        views.add(RegistFragment.getInstance());
        title.add("登录");
        title.add("注册");
        pager.setSlide(false);
        pager.setOffscreenPageLimit(0);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), title, views);
        pager.setAdapter(adapter);
        // Builds the tabs from the pager's adapter, so the tab labels come from the adapter's page
        // titles.
        tablayout.setupWithViewPager(pager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the superclass, each result goes first to the share SDK and then to the photo
        // helper.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }


    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Crop output is fixed at 800 by 800 pixels; setWithOwnCrop(true) uses the library's own
        // crop screen.
        builder.setOutputX(800).setOutputY(800);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The file name is the text after the last '/', e.g. "/a/temp/123.jpg" gives "123.jpg"; a
        // path with no '/' gives the whole string, because lastIndexOf returns -1.
        String path = result.getImage().getCompressPath();
        String filename = path
                .substring(path.lastIndexOf("/") + 1, path.length());


    }

    /**
     * Created through the no-argument constructor while the activity is built on the main thread,
     * so handleMessage runs on the main looper.
     */
    Handler photoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 判断是否有读写权限
            if (ContextCompat.checkSelfPermission(LoginActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 申请权限
                ActivityCompat.requestPermissions(LoginActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
            // 自定义图片路径及名字
            File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System
                    .currentTimeMillis() + ".jpg");
            // The temp directory is created on first use; the millisecond timestamp gives each
            // capture its own file name.
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            Uri imageUri = Uri.fromFile(file);
            super.handleMessage(msg);
            // arg1 of 1 captures with the camera and 2 picks from documents; any other value
            // creates the file path and directory but starts nothing.
            switch (msg.arg1) {
                case 1:// 拍照
                    getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions());
                    break;
                case 2:
                    getTakePhoto().onPickFromDocumentsWithCrop(imageUri, getCropOptions());
                    break;
            }
        }
    };
    // umeng
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        // Only logs on success; the authorization data map is not read here.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            Log.i("TAG", "授权登录alex成功");

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

}
