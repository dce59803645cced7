/*
 * Base activity that gives subclasses a dependency injection component built once per activity,
 * and registers each instance with ActivityTracker between onCreate and onDestroy. It also offers
 * a runtime permission helper and hides the soft keyboard on touches. checkPermissions skips
 * permissions already granted. It then either calls onGranted at once or asks the system with
 * request code 1. The answer arrives in onRequestPermissionsResult, which takes the callback from
 * a static field and clears it. Because that field is static, a second request made before the
 * first answer replaces the earlier callback.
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
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.rennetra.lapple.DI.module.ActivityModule;
import com.rennetra.lapple.DI.module.DefaultModule;
import com.rennetra.lapple.DI.component.ActivityComponent;
import com.rennetra.lapple.DI.component.AppComponent;
import com.rennetra.lapple.DI.component.ComponentBuilder;
import com.rennetra.lapple.Pm.View.PmApplication;
import com.rennetra.lapple.Utils.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

public abstract class SpBaseActivity extends AppCompatActivity {

    private ActivityComponent component;
    /**
     * Static, so every instance shares it. The request is made on ActivityTracker's current
     * activity, which may not be this one. When that activity also extends this class, its
     * onRequestPermissionsResult reads this field.
     */
    private static PermissionCallback permissionCallback;

    /**
     * 跳转至当前应用权限设置界面
     *
     * @param context 上下文环境
     */
    public void openAppSettings(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity; starting an activity
        // from an application context without it throws.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:<name>" URI, which the app details settings screen uses to pick this
        // app.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * 请求申请权限
     *
     * @param permissions 要申请的权限
     */
    public void checkPermissions(String[] permissions, PermissionCallback callback) {
        // The tracked foreground activity hosts the request, not this instance. With no activity
        // tracked the method returns, and callback is never called.
        Activity context = ActivityTracker.currentActivity();
        if (context == null) {
            return;
        }
        permissionCallback = callback;

        List<String> permissionsToApply = new ArrayList<>();
        for (String permission : permissions) {
            // For example, asking for camera and storage with only storage already granted leaves
            // just camera in the list to request.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToApply.add(permission);
            }
        }
        if (!permissionsToApply.isEmpty()) {
            // Request code 1 must match case 1 in onRequestPermissionsResult, or the stored
            // callback is never answered.
            ActivityCompat.requestPermissions(context, permissionsToApply.toArray(new String[permissionsToApply.size()]), 1);
        } else {
            // Everything is already granted, so the stored callback is cleared and the answer is
            // given synchronously.
            permissionCallback = null;
            callback.onGranted();
        }
    }

    /**
     * Dependency Injection
     *
     * @return the activity component
     */
    public ActivityComponent getComponent() {
        // Built on the first call and reused afterwards; it combines the application-wide
        // component with this activity's own modules.
        if (component == null) {
            component = ComponentBuilder.builder().appComponent(
                    PmApplication.fromContext(this).getAppComponent())
                    .activityModule(new ActivityModule(this))
                    .defaultModule(new DefaultModule())
                    .build();
        }
        return component;
    }

    public ActivityComponent getActivityComponent() {
        return getComponent();
    }

    public AppComponent getAppComponent() {
        return PmApplication.fromContext(this).getAppComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets checkPermissions and other callers of ActivityTracker find the current
        // activity; it is undone in onDestroy.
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // An empty result array leaves the callback stored and calls nothing; Android
                // delivers one when the request is interrupted.
                if (grantResults.length > 0) {
                    PermissionCallback callback = permissionCallback;
                    // Cleared before calling out, so onGranted or onDenied can start a new request
                    // without it being wiped afterwards.
                    permissionCallback = null;
                    List<String> permissionsToException = new ArrayList<>();
                    // permissions and grantResults are parallel arrays. For example, camera
                    // GRANTED and location DENIED lead to onDenied([location]).
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        String permission = permissions[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            permissionsToException.add(permission);
                        }
                    }
                    if (permissionsToException.isEmpty()) {
                        callback.onGranted();
                    } else {
                        callback.onDenied(permissionsToException);
                    }
                }
                break;
            }
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 用于隐藏通过点击任意空白区域来隐藏软键盘。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, the touch is used only to hide the keyboard: the hide call's
        // boolean becomes the return value and super is skipped. With no focus, default handling
        // runs.
        if (this.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Receives the outcome of checkPermissions: onGranted when every requested permission is held,
     * onDenied with just the refused ones.
     */
    public interface PermissionCallback {

        void onGranted();

        void onDenied(List<String> permissionsException);
    }
}
