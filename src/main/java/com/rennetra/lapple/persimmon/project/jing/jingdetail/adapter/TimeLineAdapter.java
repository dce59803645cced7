/*
 * Supplies ViewPager pages for a list of date beans, each page 80% of the pager width. A page
 * shows the bean's date as MM-dd and a circle marker. When the bean's checked flag is set, the
 * page also shows a button and shifts the circle right. The date goes into one of two text views
 * depending on whether the position is even or odd. Pages use the same mechanics as a simple view
 * pager: a fresh view per page, keyed by identity and removed in destroyItem. Taps on a page send
 * its position to the listener given to setOnItemBtnClickListener.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.organize.TbankDateListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.utils.TimeUtil;

import java.util.List;

public class TimeLineAdapter extends PagerAdapter {
    private Context mContext;
    private List<TbankDateListReturnBean.DateListBean> mList;
    private ImageView lastselect;
    private LayoutInflater layoutInflater;
    private OnItemBtnClickListener onItemBtnClickListener;

    /**
     * The caller's raw list is kept by reference, and its elements must be DateListBean.
     */
    public TimeLineAdapter(Context context, List list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_timelinelist, null);
        container.addView(view);
        final TbankDateListReturnBean.DateListBean dateListBean = mList.get(position);
        TextView tv_timeline1 = (TextView) view.findViewById(R.id.tv_timeline1);
        TextView tv_timeline2 = (TextView) view.findViewById(R.id.tv_timeline2);
        ImageView iv_circle = (ImageView) view.findViewById(R.id.iv_circle);
        ImageView iv_btn = (ImageView) view.findViewById(R.id.iv_btn);
        RelativeLayout rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
        // These are the existing layout params of the circle view. They are edited in place and
        // then set back so the new margin takes effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_circle.getLayoutParams();

        // Selection is read from each bean when its page is built. To change selection, update the
        // beans' flags and call notifyDataSetChanged; POSITION_NONE then rebuilds every page with
        // the new state.
        if (dateListBean.isIschecked()){
            iv_btn.setVisibility(View.VISIBLE);
            // setMargins takes pixels, so the 40 px shift does not scale with screen density.
            layoutParams.setMargins(40, 0, 0, 0);
            iv_circle.setLayoutParams(layoutParams);
        }else {
            layoutParams.setMargins(0, 0, 0, 0);
            iv_btn.setVisibility(View.GONE);
            iv_circle.setLayoutParams(layoutParams);
        }

        // Even positions (0, 2, 4) show the date in tv_timeline2, and odd ones use tv_timeline1.
        // Consecutive dates alternate between the two text views.
        if (position%2==0){
            tv_timeline2.setVisibility(View.VISIBLE);
            tv_timeline1.setVisibility(View.GONE);
            // The date is turned into a string and passed to TimeUtil.times with the pattern
            // "MM-dd".
            tv_timeline2.setText(TimeUtil.times(dateListBean.getDate()+"","MM-dd"));
        }else {
            tv_timeline1.setVisibility(View.VISIBLE);
            tv_timeline2.setVisibility(View.GONE);
            tv_timeline1.setText(TimeUtil.times(dateListBean.getDate()+"","MM-dd"));
        }
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at creation is reported, and the listener must be set
                // before any tap.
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
        return POSITION_NONE;
    }
}
