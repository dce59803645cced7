/*
 * Binds each comment row to the comment text, the commenter, the post's author, idea, picture and
 * time. When the comment is a reply, the replied user's name inside the text is coloured and can
 * be tapped to open that user's page. Taps on the content area and on the reply button go to one
 * optional OnItemBtnClickListener, together with the tapped view and the row position.
 */
package com.rennetra.lapple.persimmon.project.mine.adapter;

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
import com.rennetra.lapple.persimmon.bean.user.UserCommentActivityListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.user.UserDetailHomeActivity;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.RoundImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 我的 评论列表 adapter
 */

public class ICommentAdapter extends CommonAdapter<UserCommentActivityListReturnBean.CommentListBean> {
    /**
     * Optional. Both button clicks are ignored while it is null.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public ICommentAdapter(Context context, int layoutId, List<UserCommentActivityListReturnBean.CommentListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final UserCommentActivityListReturnBean.CommentListBean item, final int position) {
        // A non-zero replied_id marks the comment as a reply. The replied user is then read, so it
        // must be present.
        if (item.getReplied_id() != 0) {
            //有回复内容，进行分段显示

            SpannableString spanUser = new SpannableString("回复@" + item.getReplied_user().getUser_name() + ":" + item.getComment_content());
            // The text starts with the two characters "回复", so index 2 is '@'. The end, name
            // length + 3, is exclusive, so the span covers '@' and the name but not ':'. For a
            // name "Ann" the span is 2..6, covering "@Ann". Tapping it opens
            // UserDetailHomeActivity with the replied user's user_id.
            spanUser.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    //跳转至用户详情页面
                    mContext.startActivity(new Intent(mContext, UserDetailHomeActivity.class).putExtra("user_id", item.getReplied_user().getUser_id()));
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Removes the underline that ClickableSpan draws by default.
                    ds.setUnderlineText(false);
                }
            }, 2, item.getReplied_user().getUser_name().length() + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The colour covers the same range as the clickable span.
            spanUser.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")), 2, item.getReplied_user().getUser_name().length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


            TextView textView = viewHolder.getView(R.id.tv_comment_content);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spanUser);

        } else {
            //无回复内容，直接显示
            viewHolder.setText(R.id.tv_comment_content, item.getComment_content());
        }

        viewHolder.setText(R.id.name, "" + item.getComment_user().getUser_name());
        viewHolder.setText(R.id.tv_fabuname, "" + item.getActivity().getUser().getUser_name());
        viewHolder.setText(R.id.content, item.getActivity().getIdea() + "");
        // create_datetime is turned into a string and formatted as "yyyy-MM-dd HH:mm".
        viewHolder.setText(R.id.tv_time, "" + TimeUtil.stampToDate(item.getCreate_datetime() + "", "yyyy-MM-dd HH:mm"));

        // The commenter's avatar goes into riv_header and the post's main picture into iv_pic,
        // both centre-cropped bitmaps.
        Glide.with(mContext)
                .load(item.getComment_user().getAvatar_url())
                .asBitmap()
                .centerCrop()
                .into((RoundImageView) viewHolder.getView(R.id.riv_header));
        Glide.with(mContext)
                .load(item.getActivity().getMain_picture_url())
                .asBitmap()
                .centerCrop()
                .into((ImageView) viewHolder.getView(R.id.iv_pic));
        // Both listeners pass the clicked view, so the receiver tells rl_content from tv_reply by
        // its view. position is captured at bind time.
        viewHolder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemBtnClickListener != null) {
                    onItemBtnClickListener.onItemBtnClick(v, position);
                }

            }
        });
        viewHolder.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemBtnClickListener != null)
                    onItemBtnClickListener.onItemBtnClick(v, position);
            }
        });
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }

}
