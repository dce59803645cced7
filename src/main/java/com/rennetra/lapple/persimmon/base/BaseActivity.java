package com.rennetra.lapple.persimmon.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhotoActivity;
import com.rennetra.lapple.persimmon.utils.ActivityCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 基类. It extends TakePhotoActivity so that every screen can pick or shoot a photo
 * through getTakePhoto(), and it registers itself with ActivityCollector so that finishAll() (token
 * lost, logout, kicked off) closes every open screen.
 */
public class BaseActivity extends TakePhotoActivity {
    private static final int PERMISSION_REQUEST_CODE = 1;
    protected Context mContext;
    private IPermission mPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for the permissions not yet granted. The listener hears onGranted() when all of them
     * are held, else onDenied() with the ones the user refused.
     */
    public void requestRunTimePermission(String[] permissions, IPermission listener) {
        mPermission = listener;
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[needed.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || mPermission == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            mPermission.onGranted();
        } else {
            mPermission.onDenied(denied);
        }
    }

    /** 跳到本应用的设置详情页, 让用户自己打开被拒绝的权限 */
    public void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 运行时权限的结果 */
    public interface IPermission {
        void onGranted();

        void onDenied(List<String> deniedPermission);
    }
}
