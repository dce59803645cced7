package com.rennetra.lapple.Utils;

import android.os.Build;

/**
 * What a post or a repost says it was sent from.
 */
public class DeviceUtil {

    public static String getFrom() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceId() {
        return getFrom();
    }
}
