/*
 * Fills each RecyclerView row of the user's own comments with the commenter, the comment text, the
 * post commented on and its time. convert binds one CommentListBean per row. When the comment is a
 * reply, the replied-to name is coloured and clickable and opens that user's profile. Taps on
 * tv_reply are passed with the row position to whatever OnItemBtnClickListener the owner has set.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.organize.OrgCommentListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.user.UserDetailHomeActivity;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.RoundImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 精圈内部 我的评论
 */
public class JingCommentListAdapter extends CommonAdapter<OrgCommentListReturnBean.CommentListBean> {

    /**
     * Optional; convert checks for null before calling it, so rows work even when no listener was
     * set.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public JingCommentListAdapter(Context context, int layoutId, List<OrgCommentListReturnBean.CommentListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final OrgCommentListReturnBean.CommentListBean activityListBean, final int position) {
        holder.setText(R.id.name, "" + activityListBean.getComment_user().getUser_name());
        // A non-zero replied_id marks a reply, and only then is getReplied_user read to build the
        // prefixed text.
        if (activityListBean.getReplied_id() != 0) {
            // The text is a three-character prefix ending in "@", then the replied user's name,
            // ":" and the comment.
            SpannableString spanString = new SpannableString("回复@" + activityListBean.getReplied_user().getUser_name() + ":" + activityListBean.getComment_content());
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens the profile of the user who was replied to, not of the commenter.
                    mContext.startActivity(new Intent(mContext, UserDetailHomeActivity.class)
                            .putExtra("user_id", activityListBean.getReplied_user().getUser_id()));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);  //去下划线
                }
            };
            // The span runs from index 2, the "@", up to 3 + name length; for a name "Ann" that is
            // [2, 6), which covers "@Ann" and stops before ":".
            spanString.setSpan(clickableSpan, 2, (3 + activityListBean.getReplied_user().getUser_name().length()), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")), 2, (3 + activityListBean.getReplied_user().getUser_name().length()), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView tv = holder.getView(R.id.tv_comment_content);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the
            // name would only be coloured.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(spanString);
        } else {
            holder.setText(R.id.tv_comment_content, activityListBean.getComment_content());
        }
        holder.setText(R.id.tv_fabuname, "" + activityListBean.getActivity().getUser().getUser_name());//发布人
        holder.setText(R.id.content, "" + activityListBean.getActivity().getIdea());//内容
        // create_datetime is turned into a string and formatted as "yyyy-MM-dd HH:mm" by
        // TimeUtil.stampToDate.
        holder.setText(R.id.tv_time, "" + TimeUtil.stampToDate(activityListBean.getCreate_datetime() + "", "yyyy-MM-dd HH:mm"));

        Glide.with(mContext).load(activityListBean.getComment_user().getAvatar_url()).asBitmap().centerCrop()
                .into((RoundImageView) holder.getView(R.id.riv_header));
        Glide.with(mContext).load(activityListBean.getActivity().getMain_picture_url()).asBitmap().centerCrop()
                .into((ImageView) holder.getView(R.id.iv_pic));
        // The adapter position captured in convert is passed along so the owner can find which
        // comment to reply to.
        holder.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemBtnClickListener != null) {
                    onItemBtnClickListener.onItemBtnClick(v, position);
                }
            }
        });
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener listener) {
        this.onItemBtnClickListener = listener;
    }
}
