// Stand-in for the AMap location SDK (com.amap.api.location), which can't work here: the phone's
// location device. This host has none: the device's position is the one the system property
// lapple.device.location names, "latitude,longitude". Started, the client answers the listener on
// the main thread with that fix, once or again each interval as the option asks; with no such
// property it answers the error a phone without a fix gives.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation lastKnown;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (location.getErrorCode() == 0) {
                lastKnown = location;
            }
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Answers after the caller returns, as the device would. */
    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    /** The last fix this client answered, or null before its first. */
    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    public void onDestroy() {
        handler.removeCallbacks(locate);
        listener = null;
    }

    private static AMapLocation locate() {
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
        String fix = System.getProperty("lapple.device.location");
        if (fix == null) {
            location.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION;
            return location;
        }
        String[] latLng = fix.split(",");
        location.setLatitude(Double.parseDouble(latLng[0].trim()));
        location.setLongitude(Double.parseDouble(latLng[1].trim()));
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
