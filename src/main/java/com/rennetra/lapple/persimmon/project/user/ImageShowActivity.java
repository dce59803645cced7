/*
 * Shows the passed images in a black ViewPager. Its adapter builds one ImageView per page on
 * demand and removes it when the pager drops that page, so only pages near the current one are
 * held.
 */
package com.rennetra.lapple.persimmon.project.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.bean.organize.ScrollImgListBean;

import java.util.List;

/**
 * Full-screen viewer of the images it is given ("data", a list of ScrollImgListBean), opened at
 * "position". A tap closes it.
 */
public class ImageShowActivity extends BaseActivity {
    private List<ScrollImgListBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the Serializable extra; a missing extra leaves data null.
        data = (List<ScrollImgListBean>) getIntent().getSerializableExtra("data");
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        setContentView(viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero pages, so instantiateItem is never asked for one.
                return data == null ? 0 : data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so comparing by
                // identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on any page closes the whole screen.
                        finish();
                    }
                });
                // The view joins the container first, and Glide fills it when the load finishes.
                container.addView(imageView);
                Glide.with(mContext).load(data.get(position).getImg_url()).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the page count is already known. Without the extra, the
        // viewer opens at page 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
