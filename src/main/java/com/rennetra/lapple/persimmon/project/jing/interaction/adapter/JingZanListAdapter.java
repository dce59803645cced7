/*
 * Fills each RecyclerView row of a like list with the liking user's name, personal signature,
 * avatar and the time of the like. convert binds one ZanListBean per row and sets every field from
 * its user and create_datetime.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.organize.OrgZanListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.RoundImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 精圈内部 点赞部分Adapter
 *
 */
public class JingZanListAdapter extends CommonAdapter<OrgZanListReturnBean.ZanListBean> {

    private OnItemBtnClickListener onItemBtnClickListener;

    public JingZanListAdapter(Context context, int layoutId, List<OrgZanListReturnBean.ZanListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final OrgZanListReturnBean.ZanListBean activityListBean, final int position) {
        // The "" + concatenation turns a null value into the text "null" rather than passing null
        // to setText.
        holder.setText(R.id.tv_title, "" + activityListBean.getUser().getUser_name());
        // The personal signature is shown in the view whose id is rl_zanedmember.
        holder.setText(R.id.rl_zanedmember, "" + activityListBean.getUser().getPerson_sign());
        // The timestamp is turned into a string and formatted by TimeUtil.stampToDate as
        // "yyyy-MM-dd HH:mm".
        holder.setText(R.id.tv_time, "" + TimeUtil.stampToDate(activityListBean.getCreate_datetime() + "", "yyyy-MM-dd HH:mm"));

        Glide.with(mContext).load(activityListBean.getUser().getAvatar_url()).asBitmap().centerCrop()
                .into((RoundImageView) holder.getView(R.id.riv_header));

    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener listener) {
        this.onItemBtnClickListener = listener;
    }
}
