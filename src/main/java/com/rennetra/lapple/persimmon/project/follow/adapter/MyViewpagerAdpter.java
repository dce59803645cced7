/*
 * Pages through the pictures of one activity, with one ImageView per page loaded from that
 * picture's image URL. Each page's view is itself the key returned from instantiateItem. So
 * isViewFromObject is an identity check, and destroyItem removes that same view.
 */
package com.rennetra.lapple.persimmon.project.follow.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.persimmon.bean.activity.ActivityListBean;

/**
 * 项目名称 Lapple
 * 类描述 活动界面viewpager适配器
 */
public class MyViewpagerAdpter extends PagerAdapter {
    private final ActivityListBean data;
    private final Context mContext;
    private ImageView imageView;

    public MyViewpagerAdpter(ActivityListBean data, Context mContext) {
        this.data = data;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The page count is the picture list size, so the list must not be null.
        return data.getPicture_list().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made for every page, and the field only keeps the most recently created
        // one.
        imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        container.addView(imageView);
        Glide.with(mContext).load(data.getPicture_list().get(position).getImg_url()).asBitmap().fitCenter()
                .into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
