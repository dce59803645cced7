/*
 * Turns a coordinate pair into display text.
 */
package com.rennetra.lapple.persimmon.utils;

import java.util.Locale;

public class MyUtils {

    /** 经纬度显示成文字, e.g. "北纬39.90 东经116.40" */
    public static String getAddress(double latitude, double longitude) {
        // Example: -33.868, 151.209 gives 南纬33.87 东经151.21; the sign picks the word and abs drops
        // the minus.
        return String.format(Locale.CHINA, "%s%.2f %s%.2f",
                latitude >= 0 ? "北纬" : "南纬", Math.abs(latitude),
                longitude >= 0 ? "东经" : "西经", Math.abs(longitude));
    }
}
