// Stand-in for the AMap location SDK (com.amap.api.location), which can't work here: the listener
// that AMapLocationClient answers with each fix, or with the error of a failed one.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation amapLocation);
}
