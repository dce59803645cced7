package com.rennetra.lapple.persimmon.application;

import android.app.ActivityManager;
import android.content.Context;

import com.rennetra.lapple.Pm.View.PmApplication;
import com.rennetra.lapple.persimmon.base.BaseModel;

/**
 * The app's Application. It extends PmApplication, so PmApplication.fromContext holds for the Pm
 * screens, and keeps the persimmon line's login reply for the whole process.
 */
public class MyApp extends PmApplication {
    private static MyApp instance;
    private BaseModel loginModel;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void setLoginModel(BaseModel loginModel) {
        this.loginModel = loginModel;
    }

    /**
     * 获得当前进程的名字; null when this process is not in the running list.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }
}
