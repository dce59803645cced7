package com.rennetra.lapple.Pm.View.CustomView;

/**
 * One page of SimpleImageBanner: the address of its image.
 */
public class BannerItem {
    public String imgUrl;
}
