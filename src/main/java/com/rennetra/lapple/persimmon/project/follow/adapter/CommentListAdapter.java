/*
 * Binds each comment item into a list row with the commenter's name, the text, a formatted
 * creation time and an avatar. A reply, marked by a non-zero replied id, has its text prefixed
 * with the replied user's name after "@", and that part is coloured and clickable. The prefix
 * opens the replied user's profile and the avatar opens the commenter's, both by passing the user
 * id under the "user_id" extra.
 */
package com.rennetra.lapple.persimmon.project.follow.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.bean.activity.ActivityCommentListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.user.UserDetailHomeActivity;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 项目名称 Lapple
 * 类描述 评论内容列表的适配器
 */
public class CommentListAdapter extends CommonAdapter<ActivityCommentListReturnBean.CommentListBean> {
    private OnItemBtnClickListener onItemBtnClickListener;

    /**
     * Called for every bound row. The comment user is read without a null check, and on replies so
     * is the replied user.
     */
    @Override
    protected void convert(final ViewHolder holder, final ActivityCommentListReturnBean.CommentListBean commentListBean, final int position) {

        holder.setText(R.id.tv_name, commentListBean.getComment_user().getUser_name());
        //判断是否是回复别人的
        if (commentListBean.getReplied_id() != 0) {

            // The two-character prefix puts "@" at index 2 and starts the name at index 3, which
            // the span offsets below assume.
            String s = "回复@" + commentListBean.getReplied_user().getUser_name() + ":" + commentListBean.getComment_content();
            SpannableString str = new SpannableString(s);
            ClickableSpan click = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mContext.startActivity(new Intent(mContext, UserDetailHomeActivity.class).putExtra("user_id", commentListBean.getReplied_user().getUser_id()));
                }

                // Only removes the underline. The default link colour is not applied, so the
                // colour comes from the foreground span.
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            // The span runs from 2 to 3 + name length, end exclusive, covering "@" and the name. A
            // four-character name gives [2, 7), which leaves the separator at 7 plain.
            str.setSpan(click, 2, 3 + commentListBean.getReplied_user().getUser_name().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));
            str.setSpan(colorSpan, 2, 3 + commentListBean.getReplied_user().getUser_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView tv_content = holder.getView(R.id.tv_content);
            // The TextView needs a link movement method to route taps to the clickable span.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(str);
        } else {

            holder.setText(R.id.tv_content, commentListBean.getComment_content());
        }
        // The creation value is turned into a string before it is formatted with the given
        // pattern.
        holder.setText(R.id.tv_time, TimeUtil.stampToDate(commentListBean.getCreate_datetime() + "", "yyyy-MM-dd HH:mm:ss"));
        Glide.with(mContext).load(commentListBean.getComment_user().getAvatar_url()).asBitmap().centerCrop().into((ImageView) holder.getView(R.id.riv_header));
        holder.getView(R.id.riv_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, UserDetailHomeActivity.class).putExtra("user_id", commentListBean.getComment_user().getUser_id()));
            }
        });
    }

    public CommentListAdapter(Context context, int layoutId, List<ActivityCommentListReturnBean.CommentListBean> datas) {
        super(context, layoutId, datas);
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }

}
