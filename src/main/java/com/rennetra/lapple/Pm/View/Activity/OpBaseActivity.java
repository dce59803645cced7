/*
 * Base activity that registers each live instance with ActivityTracker, lazily builds a Dagger
 * activity component on top of the application's component, checks and requests runtime
 * permissions, and hides the soft keyboard on unhandled touches. Permission checks run against the
 * tracker's current activity. The caller's callback is kept in a static field until
 * onRequestPermissionsResult delivers request code 1. That method then hands it the granted or
 * denied outcome, clearing the field first so the callback fires once.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.rennetra.lapple.DI.component.ActivityComponent;
import com.rennetra.lapple.DI.component.AppComponent;
import com.rennetra.lapple.DI.component.DaggerActivityComponent;
import com.rennetra.lapple.DI.module.ActivityModule;
import com.rennetra.lapple.DI.module.ServiceModule;
import com.rennetra.lapple.Pm.View.PmApplication;
import com.rennetra.lapple.Utils.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

public abstract class OpBaseActivity extends AppCompatActivity {
    private     ActivityComponent activityComponent;
    /**
     * Static, so only one pending permission callback is held across all instances; a new
     * checkPermissions call replaces any callback still waiting.
     */
    private static  PermissionCallback permissionCallback;
    /**
     * Opens the system settings page for the context's package; FLAG_ACTIVITY_NEW_TASK lets this
     * start even from a context that is not an activity.
     */
    public void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }



    public void checkPermissions(String[] permissions, PermissionCallback callback){
        Activity top = ActivityTracker.getCurrentActivity();
        // With no tracked activity nothing is requested and the callback is never called.
        if (top == null) { return; }
        permissionCallback = callback; // 系统回调后再触发回调，因此需要保存接口对象
        List<String> permissionLs = new ArrayList<>();
        for (String permission : permissions){
            int hasPermission = ContextCompat.checkSelfPermission(top, permission);
            // Only permissions not yet granted are requested; e.g. asking for CAMERA and
            // RECORD_AUDIO with CAMERA already granted requests just RECORD_AUDIO.
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                permissionLs.add(permission);
            }
        }
        if (!permissionLs.isEmpty()) {
            int requestCode = 1;
            ActivityCompat.requestPermissions(top, permissionLs.toArray(new String[permissionLs.size()]), requestCode);
        } else {
            // Cleared before onGranted() so a later result for code 1 cannot reuse it.
            permissionCallback = null;
            callback.onGranted(); // 已全部拥有权限
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
// 权限回调
            switch (requestCode) {
                case 1://自定义常量
                    // 一次请求多个权限, 如果有一个没有通过, 执行拒绝
                    if (grantResults.length > 0) {
                        List<String> deniedPermission = new ArrayList<>();
                        for (int i = 0; i < grantResults.length; i++) {
                            int grantResult = grantResults[i];
                            String permission = permissions[i];
                            // permissions and grantResults are index-aligned, so results [GRANTED,
                            // DENIED] for [CAMERA, RECORD_AUDIO] make onDenied receive
                            // [RECORD_AUDIO].
                            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                                deniedPermission.add(permission); // 用来在回调显示哪项未通过
                            }
                        }
                        PermissionCallback callback = permissionCallback;
                        permissionCallback = null;
                        if (callback == null) {
                            break;
                        }
                        if (deniedPermission.isEmpty()) {
                            callback.onGranted();
                        } else {
                            callback.onDenied(deniedPermission);
                        }
                    }
                    break;
                default:
                    break;
}
    }

    public interface PermissionCallback {
        void onGranted();
        void onDenied(List<String> permissions);
    }

    public ActivityComponent getActivityComponent() {
        // Built once per activity instance and reused; combines the application component with
        // this activity's module and a new ServiceModule.
        if (activityComponent == null) {
            activityComponent = DaggerActivityComponent.builder()
                    .appComponent(PmApplication.fromContext(this).getAppComponent())
                    .activityModule(new ActivityModule(this))
                    .serviceModule(new ServiceModule())
                    .build();
        }
        return activityComponent;
    }

    public AppComponent getAppComponent() {
        return PmApplication.fromContext(this).getAppComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed again in onDestroy.
        ActivityTracker.addActivity(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached when no child view consumed the touch: if any view has focus, the keyboard is
        // hidden and that call's result is returned instead of the default handling.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
