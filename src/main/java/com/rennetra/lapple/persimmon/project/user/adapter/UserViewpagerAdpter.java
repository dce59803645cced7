/*
 * PagerAdapter over the scroll image list of one UserDetailReturnBean, where each page is an
 * ImageView built on demand and removed in destroyItem. A tap opens the full viewer with the same
 * list. The long press is wired only when the bean's user id equals the id stored in SPUtils.
 */
package com.rennetra.lapple.persimmon.project.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.persimmon.bean.user.UserDetailReturnBean;
import com.rennetra.lapple.persimmon.project.user.ImageShowActivity;
import com.rennetra.lapple.persimmon.project.user.UserManagePhotoActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;

import java.io.Serializable;

/**
 * Pager over the user's scroll images. A tap opens the full viewer at that page; on the user's
 * own page a long press opens album management.
 */
public class UserViewpagerAdpter extends PagerAdapter {
    private final UserDetailReturnBean data;
    private final Context mContext;

    public UserViewpagerAdpter(UserDetailReturnBean data, Context mContext) {
        this.data = data;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // Reads the list on every call, so getScroll_img_list() must not be null while this
        // adapter is in use.
        return data.getScroll_img_list().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageShowActivity.class);
                // The whole list and the tapped index go to ImageShowActivity, which opens at that
                // index; for example, tapping the third image sends position 2. The cast needs the
                // list's runtime class to be Serializable.
                intent.putExtra("data", (Serializable) data.getScroll_img_list());
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
        // For any other user, no long-press listener is set and only the tap works.
        if (data.getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
            //管理相册
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mContext.startActivity(new Intent(mContext, UserManagePhotoActivity.class).putExtra("data", data));
                    // Returning true consumes the long press, so the tap listener does not also
                    // open the viewer.
                    return true;
                }
            });
        }
        container.addView(imageView);
        // centerCrop fills the page and crops what overflows, unlike the viewer's FIT_CENTER,
        // which shows the whole image.
        Glide.with(mContext).load(data.getScroll_img_list().get(position).getImg_url()).asBitmap().centerCrop().into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
