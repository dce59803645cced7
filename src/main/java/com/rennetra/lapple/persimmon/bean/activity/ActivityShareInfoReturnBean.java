/*
 * Holds a share reply's title, content, url and thumbnail_url in read-only fields. It is
 * Serializable, so it can be written with Java serialization.
 */
package com.rennetra.lapple.persimmon.bean.activity;

import java.io.Serializable;

public class ActivityShareInfoReturnBean implements Serializable {

    private String title;
    private String content;
    private String url;
    private String thumbnail_url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}
