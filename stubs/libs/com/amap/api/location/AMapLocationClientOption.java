// Stand-in for the AMap location SDK (com.amap.api.location), which can't work here: how the client
// locates. Only once-or-repeated and the interval change what the stand-in does; the mode, protocol,
// timeout, address, GPS, Wi-Fi, sensor and cache settings choose among a phone's position sources and
// lookups, and this device has one source and no lookup, so they are taken and change nothing.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP
    }

    private boolean onceLocation;
    private long interval = 2000;

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    /** One fix for each startLocation, in place of one each interval. */
    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    /** Milliseconds between two fixes of a repeated location. */
    public void setInterval(long millis) {
        interval = millis;
    }

    public void setHttpTimeOut(long millis) {
    }

    public void setNeedAddress(boolean need) {
    }

    public void setGpsFirst(boolean first) {
    }

    public void setSensorEnable(boolean enable) {
    }

    public void setWifiScan(boolean scan) {
    }

    public void setLocationCacheEnable(boolean enable) {
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    long getInterval() {
        return interval;
    }
}
