// Stand-in for the AMap location SDK (com.amap.api.location), which can't work here: one answer of
// the location device, a fix (latitude, longitude) or, with a non-zero error code, a failed one.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** The device found no fix: no GPS, network or cell position could be had. */
    static final int ERROR_CODE_FAILURE_LOCATION = 13;

    int errorCode;

    AMapLocation(String provider) {
        super(provider);
    }

    /** 0 for a fix. */
    public int getErrorCode() {
        return errorCode;
    }

    /** The device gives coordinates only and has no address lookup, so the city is never known. */
    public String getCity() {
        return "";
    }
}
