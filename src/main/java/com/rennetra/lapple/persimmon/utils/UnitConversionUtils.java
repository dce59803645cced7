package com.rennetra.lapple.persimmon.utils;

import android.content.res.Resources;

/**
 * dp / sp 转 px, by the system display metrics.
 */
public class UnitConversionUtils {

    public static int dip2px(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(int sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
