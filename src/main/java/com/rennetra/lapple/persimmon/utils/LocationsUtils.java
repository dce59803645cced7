/*
 * Keeps one process-wide AMap client whose listener is this object, so each fix flows from the
 * client into the location field and out through getlocation(). Callers get the object through
 * getInstance and must call InitLocation before fixes begin to arrive.
 */
package com.rennetra.lapple.persimmon.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位. InitLocation() starts the AMap client; each fix it reports is kept, and getlocation()
 * gives the latest one (the client's last known fix before the first report).
 */
public class LocationsUtils implements AMapLocationListener {
    private static LocationsUtils instance;
    private AMapLocationClient locationClient;
    private AMapLocation location;

    private LocationsUtils(Context context) {
        // The application context is kept, so the singleton never holds on to an activity that
        // passed itself in.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationListener(this);
    }

    /**
     * Only the first caller's context builds the client; contexts passed later are ignored.
     */
    public static synchronized LocationsUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationsUtils(context);
        }
        return instance;
    }

    public void InitLocation() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for a new fix every 60 seconds (60 * 1000 ms).
        option.setInterval(60 * 1000);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    public AMapLocation getlocation() {
        return location != null ? location : locationClient.getLastKnownLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes with a non-zero error code are dropped, so a failed fix never replaces the last
        // good one.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            location = aMapLocation;
        }
    }
}
