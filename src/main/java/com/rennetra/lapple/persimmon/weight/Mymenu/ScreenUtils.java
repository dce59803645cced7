package com.rennetra.lapple.persimmon.weight.Mymenu;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * Utility class cannot be instantiated
     */
    private ScreenUtils() {
        // Throwing here stops creation even through reflection, so the class is used only through
        // its static methods.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * get screen width by pixel
     * @param context the context
     * @return the screen width
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm =(WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics reports the area apps can use, which can leave out system bars such as the
        // navigation bar.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * get screen height by pixel
     * @param context the context
     * @return the screen height
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * get the status bar height by pixel
     *
     * @param context the context
     * @return the status bar height, or -1 if it cannot be read
     */
    public static int getStatusHeight(Context context) {

        int statusHeight = -1;
        try {
            // Reads the platform's internal status_bar_height dimension by reflection, so that
            // field name must exist on the device.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The field is static, so the instance is ignored. Its value is the resource id, which
            // is parsed back to an int.
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            // Converts that dimension into whole pixels for this device.
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }


}
