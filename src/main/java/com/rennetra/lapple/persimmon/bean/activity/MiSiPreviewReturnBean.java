/*
 * Carries one image_url string and nothing else; it is null until assigned.
 */
package com.rennetra.lapple.persimmon.bean.activity;

public class MiSiPreviewReturnBean {

    private String image_url;

    public String getImage_url() {
        return image_url;
    }
}
