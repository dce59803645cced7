/*
 * Mutable holder for the five strings of a share: title, description, link, thumbnail link and
 * extra info. Every field starts as null and stays null until its setter is called; the setters
 * store values as given, with no checks.
 */
package com.rennetra.lapple.persimmon.utils.share.bean;

public class ShareBean {

    private String title;
    private String description;
    private String url;
    private String thumbnail_url;
    private String info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
