/*
 * Serializable medal record with an img_url, an img_gray_url, an int is_got, an int got_datetime
 * and a how_get string.
 */
package com.rennetra.lapple.persimmon.bean.user;

import java.io.Serializable;

public class MedalListBean implements Serializable {

    private String img_url;
    /**
     * Both image URLs are kept. Nothing here chooses between them, so callers decide which one to
     * show.
     */
    private String img_gray_url;
    private int is_got;
    private int got_datetime;
    private String how_get;

    public String getImg_url() {
        return img_url;
    }

    public String getImg_gray_url() {
        return img_gray_url;
    }

    public int getIs_got() {
        return is_got;
    }

    public int getGot_datetime() {
        return got_datetime;
    }

    public String getHow_get() {
        return how_get;
    }
}
