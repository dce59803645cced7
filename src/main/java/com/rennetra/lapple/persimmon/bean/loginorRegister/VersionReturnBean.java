/*
 * Carries latest_version as a String plus a url. Comparing versions is left to callers.
 */
package com.rennetra.lapple.persimmon.bean.loginorRegister;

public class VersionReturnBean {

    private String latest_version;
    private String url;

    public String getLatest_version() {
        return latest_version;
    }

    public String getUrl() {
        return url;
    }
}
