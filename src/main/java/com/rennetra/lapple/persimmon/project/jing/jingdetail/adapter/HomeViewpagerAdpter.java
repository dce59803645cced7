/*
 * Pages through an OrganizeDetailReturnBean's scroll images, creating one ImageView per page in
 * instantiateItem and removing it in destroyItem. A tap opens ImageShowActivity with the full
 * image list and the tapped position. A long tap opens a bottom dialog whose manage button starts
 * JingManagePhotoActivity with the whole bean. The page count and the image URLs both come from
 * data.getScroll_img_list(), so that list must be non-null and keep its size while the pager shows
 * it.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeDetailReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.ScrollImgListBean;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingManagePhotoActivity;
import com.rennetra.lapple.persimmon.project.user.ImageShowActivity;
import com.rennetra.lapple.persimmon.utils.ScreenSizeUtils;

import java.io.Serializable;

public class HomeViewpagerAdpter extends PagerAdapter {

    private final OrganizeDetailReturnBean data;
    private final Context mContext;
    /**
     * Overwritten on every instantiateItem call, so it only refers to the most recently built
     * page. The page listeners do not read it.
     */
    private ImageView imageView;


    public HomeViewpagerAdpter(OrganizeDetailReturnBean data, Context mContext) {
        super();
        this.data = data;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return data.getScroll_img_list().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, since instantiateItem returns the ImageView it
        // added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        imageView = new ImageView(mContext);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageShowActivity.class);
                // The cast throws at tap time if the list's runtime class is not Serializable.
                // ImageShowActivity receives the list plus the index to start from.
                intent.putExtra("data", (Serializable) data.getScroll_img_list());
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Each long tap builds a new dialog, and the two buttons close over that dialog so
                // they can dismiss it.
                final Dialog dialog = new Dialog(mContext, R.style.NormalDialogStyle);
                View contentView = View.inflate(mContext, R.layout.dialog_bottom, null);
                final Button btn_manage = (Button) contentView.findViewById(R.id.manage_photo);
                Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
                //管理相册
                btn_manage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, JingManagePhotoActivity.class);
                        // The whole bean is passed, not just the image list, so the next screen
                        // gets every field of the organization detail.
                        intent.putExtra("data", data);
                        mContext.startActivity(intent);
                        dialog.dismiss();
                    }
                });
                // 取消
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                //将布局设置给Dialog
                dialog.setContentView(contentView);
                dialog.setCanceledOnTouchOutside(true);
                // The dialog content is at least 23 percent of the screen height. On a
                // 1920-pixel-tall screen, (int)(1920 * 0.23f) gives 441.
                contentView.setMinimumHeight((int) (ScreenSizeUtils.getInstance(mContext).getScreenHeight() * 0.23f));
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Width is 90 percent of the screen width. Height wraps the content, so the
                // minimum height set above is the least it takes.
                lp.width = (int) (ScreenSizeUtils.getInstance(mContext).getScreenWidth() * 0.9f);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // 设置显示位置
                lp.gravity = Gravity.BOTTOM;
                // 将属性设置给窗体
                dialogWindow.setAttributes(lp);
                dialog.show();
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
        // The page is added to the container before Glide fills it, and the image arrives
        // asynchronously.
        container.addView(imageView);
        Glide.with(mContext).load(data.getScroll_img_list().get(position).getImg_url()).asBitmap().centerCrop().into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The pager passes back the object that instantiateItem returned, which is always the
        // ImageView, so this cast holds.
        container.removeView((ImageView) object);
    }
}
