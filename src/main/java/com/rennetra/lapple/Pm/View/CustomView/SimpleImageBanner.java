/*
 * A banner whose pages each show the image at a BannerItem's imgUrl, stretched to fill the page,
 * with a gray color as placeholder while loading or when there is no URL. Auto-scrolling is paused
 * when the banner leaves the window.
 */
package com.rennetra.lapple.Pm.View.CustomView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.rennetra.lapple.R;

public class SimpleImageBanner extends BaseIndicatorBanner<BannerItem, SimpleImageBanner> {

    /**
     * 占位图
     */
    private ColorDrawable placeholder;

    public SimpleImageBanner(Context context) {
        this(context, null, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // One placeholder drawable is built here and shared by every page.
        placeholder = new ColorDrawable(android.support.v4.content.ContextCompat.getColor(context, R.color.gray4));
    }

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(mContext, R.layout.item_detail_banner, null);
        ImageView iv = inflate.findViewById(R.id.iv);

        BannerItem bannerItem = mDatas.get(position);
        int width = mDisplayMetrics.widthPixels;
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // The new LinearLayout params replace any size set in the item layout so the image fills
        // the page; FIT_XY then stretches it without keeping its aspect ratio.
        iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String imgUri = bannerItem.imgUrl;
        if (!TextUtils.isEmpty(imgUri)) {
            com.bumptech.glide.Glide.with(mContext)
                    .load(imgUri)
                    .placeholder(placeholder)
                    .into(iv);
        } else {
            // A null or empty imgUrl skips Glide and shows only the gray color.
            iv.setImageDrawable(placeholder);
        }
        return inflate;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseScroll();
    }
}
