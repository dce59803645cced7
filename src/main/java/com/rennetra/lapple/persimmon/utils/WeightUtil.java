/*
 * Small view helpers: a static guard that rejects a second click within one second of the last
 * accepted one, a check of whether the app's own process is out of the foreground, and a setter
 * that makes a view a full-width bar 20dp tall using the context given to the constructor.
 */
package com.rennetra.lapple.persimmon.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 控件相关的小工具.
 */
public class WeightUtil {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so one click time is shared by every caller and every screen in the process.
     */
    private static long lastClickTime;
    private Context context;

    public WeightUtil(Context context) {
        this.context = context;
    }

    /** 1秒内的第二次点击算快速点击 */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // Example: clicks at 0, 500 and 1100 ms give false, true and false, because the 500 ms
        // click did not move the time.
        boolean fast = curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME;
        if (!fast) {
            lastClickTime = curClickTime;
        }
        return fast;
    }

    /** 应用是否在后台: no process of this package is in the foreground */
    public static boolean isBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            // The first process whose name equals the package name decides the answer.
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // There is no process list, or none of this package, so it counts as background.
        return true;
    }

    /** 柱状图占满一行, 20dp 高 */
    public void mLayoutParams_View(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The cast truncates, so at density 2.625 the 52.5 px result becomes 52.
        params.height = (int) (20 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(params);
    }
}
