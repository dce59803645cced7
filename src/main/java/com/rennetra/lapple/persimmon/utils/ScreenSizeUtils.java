/*
 * A singleton, made on first request, reads the display size once; every later call returns those
 * first values.
 */
package com.rennetra.lapple.persimmon.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高 in pixels.
 */
public class ScreenSizeUtils {
    private static ScreenSizeUtils instance;
    private int screenWidth;
    private int screenHeight;

    private ScreenSizeUtils(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Only the first context passed decides the metrics, and synchronized keeps two first calls
     * from each building an instance.
     */
    public static synchronized ScreenSizeUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenSizeUtils(context);
        }
        return instance;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
