/*
 * One row of the place list: title, snippet, area name, city, optional coordinates and a selection
 * flag. The coordinates stay null for the no-location row that LocationSelectActivity builds, and
 * that activity uses the null to decide whether to return a position.
 */
package com.rennetra.lapple.persimmon.project.map.wechatlocation.bean;

import com.amap.api.services.core.LatLonPoint;

public class PoiBean {

    private String titleName;
    private String snippet;
    private String ad;
    private String cityName;
    private LatLonPoint point;
    private boolean selected;
    private boolean loc;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPoint(LatLonPoint point) {
        this.point = point;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * LocationSelectActivity changes this flag and keeps exactly one row true at a time.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLoc() {
        return loc;
    }
}
