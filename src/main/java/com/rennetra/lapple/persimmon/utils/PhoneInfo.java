/*
 * One instance, made when the class loads, maps the active connection to a short label for the
 * request header.
 */
package com.rennetra.lapple.persimmon.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 设备网络信息, sent with every request header.
 */
public class PhoneInfo {
    private static PhoneInfo instance = new PhoneInfo();

    public static PhoneInfo getInstance() {
        return instance;
    }

    /** "WIFI", "2G", "3G", "4G", "5G", or "" when offline or unknown */
    public String GetNetworkType(Context context) {
        // A missing ConnectivityManager counts as no active network and gives the same empty
        // result.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // A connection that is neither Wi-Fi nor mobile, such as Ethernet, also gives the empty
        // string.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "";
        }
        // Any mobile subtype not listed above falls through to the default, so HSPA or UMTS, for
        // example, returns 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "3G";
        }
    }
}
