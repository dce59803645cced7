/*
 * Serializable holder of a single img_url string, which is null until assigned.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import java.io.Serializable;

public class ScrollImgListBean implements Serializable {

    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
