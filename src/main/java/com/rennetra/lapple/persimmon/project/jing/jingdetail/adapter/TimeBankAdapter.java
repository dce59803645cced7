/*
 * Supplies ViewPager pages, one per activity bean in the list passed in. Each page shows the
 * bean's main picture, its idea text, and its like and comment counts. instantiateItem inflates a
 * fresh view, adds it to the container and returns that view as the page key. That is why
 * isViewFromObject compares by identity and destroyItem removes the same view. A tap on a page's
 * item layout is sent with that page's position to the listener given to
 * setOnItemBtnClickListener.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeTbankDetailReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;

import java.util.List;

public class TimeBankAdapter extends PagerAdapter {
    private Context mContext;
    private List<OrganizeTbankDetailReturnBean.ActivityListBean> mList;
    private ImageView lastselect;
    private LayoutInflater layoutInflater;
    private OnItemBtnClickListener onItemBtnClickListener;

    /**
     * The raw List is stored without copying, so the adapter reads the caller's list directly. Its
     * elements must be ActivityListBean, or the assignment in instantiateItem throws a
     * ClassCastException.
     */
    public TimeBankAdapter(Context context, List list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // The count follows the list's current size, so after changing the list call
        // notifyDataSetChanged.
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page is 80% of the pager's width, leaving room for part of the next page to show
        // beside it.
        return 0.8f;
    }

    @Override
    //滑出的时候移除掉
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_timebank, null);
        container.addView(view);
        final OrganizeTbankDetailReturnBean.ActivityListBean activitySingleListBean = mList.get(position);
        LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        ImageView iv_tbank = (ImageView) view.findViewById(R.id.iv_tbank);
        // The main picture is loaded as a bitmap and center-cropped into the page's image view.
        Glide.with(mContext).load(activitySingleListBean.getMain_picture_url()).asBitmap().centerCrop().into(iv_tbank);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(activitySingleListBean.getIdea());
        TextView tv_zan = (TextView) view.findViewById(R.id.tv_zan);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        // Concatenating with "" turns the counts into text. setText then takes the CharSequence
        // overload instead of the one that reads an int as a resource id.
        tv_zan.setText(activitySingleListBean.getZan_count()+"");
        tv_msg.setText(activitySingleListBean.getComment_count()+"");
        // The position is final so the click handler reports the index this page was created for.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before the first tap.
                onItemBtnClickListener.onItemBtnClick(view,position);
            }
        });
        return view;
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so
        // changes to the list are always redrawn.
        return POSITION_NONE;
    }
}
