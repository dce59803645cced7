/*
 * Shows search-result posts in a RecyclerView, one inflated item_weibo_content row per entry of
 * the list passed to the constructor. onCreateViewHolder inflates a row and PostHolder binds its
 * views. onBindViewHolder then fills avatar, nickname, source and date, picks the feed or repost
 * container, and hides the collect button on the viewer's own posts. Post text passes through
 * makeClickable, which turns each match of the shared link pattern into spans that open a user
 * page, a topic page or an external page. The list is held by reference, so whoever changes it
 * must notify the adapter.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.rennetra.lapple.Pm.Model.SearchWbModel;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.Activity.ComputerActivity;
import com.rennetra.lapple.Pm.View.Activity.TopicActivity;
import com.rennetra.lapple.Pm.View.Activity.UserInfoActivity;
import com.rennetra.lapple.Pm.View.CustomView.CircleTransform;
import com.rennetra.lapple.Pm.View.CustomView.LinkClickableSpan;
import com.rennetra.lapple.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchWbAdapter extends RecyclerView.Adapter<SearchWbAdapter.PostHolder> {
    private Context context;
    /**
     * Kept by reference, not copied. getItemCount, onBindViewHolder and the row click listener all
     * read the current contents.
     */
    private List<SearchWbModel.DataBean> beans;
    /**
     * Compared with each post's uid to decide whether radioColl shows. It must be non-null, or
     * onBindViewHolder throws on the equals call.
     */
    private String uid;
    /**
     * Passed to every topic span built in onBindViewHolder. When false, the topic span is still
     * attached but its click starts no activity.
     */
    private boolean topicClickable;

    public SearchWbAdapter(Context context, List<SearchWbModel.DataBean> beans, String uid) {
        this.context = context;
        this.beans = beans;
        this.uid = uid;
    }

    /**
     * Builds a SpannableString of str and adds one LinkClickableSpan for each non-null group 1, 2
     * and 3 of every LINK_REGEX match. Each span covers exactly that group's text. textview only
     * receives LinkMovementMethod, and only when at least one match exists, because spans do not
     * react to taps without it. topicId and clickable are captured by the topic spans and read
     * when the span is tapped.
     */
    private SpannableString makeClickable(final Context context, String str, TextView textview, final String topicId, final boolean clickable) {
        SpannableString ss = new SpannableString(str);
        final Matcher mentionMatcher = Pattern.compile(ApiConstants.LINK_REGEX).matcher(ss);
        if (mentionMatcher.find()) {
            textview.setMovementMethod(LinkMovementMethod.getInstance());
            // The probing find moved the matcher past the first match. Resetting lets the loop
            // below start again from the beginning, so that first match still gets its spans.
            mentionMatcher.reset();
        }

        while (mentionMatcher.find()) {
            String sss = mentionMatcher.group(1);
            final String content = mentionMatcher.group(2);
            final String url = mentionMatcher.group(3);

            if (sss != null) {
                int start = mentionMatcher.start(1);
                sss.endsWith(":");
                // The nickname is group 1 without its first character, so a group of "xabc" yields
                // "abc". The span still covers the whole group, first character included, because
                // end uses the full length.
                final String nickname = sss.substring(1, sss.length());
                int end = start + sss.length();

                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either
                // edge of the range does not extend the span.
                ss.setSpan(new LinkClickableSpan(context) {
                    @Override
                    public void onClick(View widget) {
                        super.onClick(widget);

                        //跳转到用户主页
                        Intent it = new Intent(context, UserInfoActivity.class);
                        // This path hands UserInfoActivity a nickname under "nickname", while the
                        // row click in onBindViewHolder hands it a uid under "uId".
                        it.putExtra("nickname", nickname);
                        context.startActivity(it);
                    }
                }, start, end, 33);
            }

            if (content != null) {
                int start = mentionMatcher.start(2);
                int end = start + content.length();
                ss.setSpan(new LinkClickableSpan(context) {
                    @Override
                    public void onClick(View widget) {
                        super.onClick(widget);
                        // clickable is checked at tap time, so the span exists either way and only
                        // the activity start depends on it.
                        if (clickable) {
                            Intent it = new Intent(context, TopicActivity.class);
                            it.putExtra("topicId", topicId);
                            context.startActivity(it);
                        }
                    }
                }, start, end, 33);
            }

            if (url != null) {
                // Start plus the group's length equals end(3), because the group text is cut
                // straight from the matched input.
                int start = mentionMatcher.start(3);
                int end = start + url.length();
                ss.setSpan(new LinkClickableSpan(context) {
                    @Override
                    public void onClick(View widget) {
                        super.onClick(widget);
                        Intent it = new Intent(context, ComputerActivity.class);
                        it.putExtra("externalUrl", url);
                        context.startActivity(it);
                    }
                }, start, end, 33);
            }
        }

        return ss;
    }

    /**
     * Treats inDate as Unix seconds, scales it to milliseconds and prints only month and day in
     * the device's default time zone. For example, "86400" becomes 86400000 ms and shows as 01-02
     * in UTC. Null or non-numeric input makes Long.valueOf throw NumberFormatException.
     */
    private String formatDate(String inDate){
        SimpleDateFormat parse = new SimpleDateFormat("MM-dd");
        long l = Long.valueOf(inDate);
        l = l*1000;
        return parse.format(new Date(l));
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Holds one row's views. ButterKnife.bind in the constructor fills the annotated fields
     * through the generated binding class, so every id listed here must exist in
     * item_weibo_content.
     */
    class PostHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.txt_username)
        TextView txtUsername;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_form)
        TextView txtForm;
        @BindView(R.id.txt_wb_content)
        TextView txtWbContent;
        @BindView(R.id.grid_img)
        RecyclerView gridImg;
        @BindView(R.id.txt_report_newcontent)
        TextView txtReportNewcontent;
        @BindView(R.id.txt_report_content)
        TextView txtReportContent;
        @BindView(R.id.grid_report_img)
        RecyclerView gridReportImg;
        @BindView(R.id.layout_report)
        LinearLayout layoutReport;
        @BindView(R.id.linear_report)
        LinearLayout linearReport;
        @BindView(R.id.layout_feed)
        LinearLayout layoutFeed;
        @BindView(R.id.txt_type)
        TextView txtType;
        @BindView(R.id.radio_coll)
        RadioButton radioColl;
        @BindView(R.id.txt_report)
        TextView txtReport;
        @BindView(R.id.txt_evaluate)
        TextView txtEvaluate;
        @BindView(R.id.linear_evaluate)
        LinearLayout linearEvaluate;
        @BindView(R.id.txt_like)
        TextView txtLike;
        @BindView(R.id.linear_like)
        LinearLayout linearLike;
        @BindView(R.id.linear_user)
        LinearLayout linearUser;
        @BindView(R.id.img_like)
        ImageView imgLike;

        PostHolder(View itemview){
            super(itemview);
            ButterKnife.bind(this,itemview);
        }
    }

    @Override
    @NonNull
    public PostHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself. parent is still passed
        // so the row's layout params are resolved against it.
        return new PostHolder(LayoutInflater.from(context).inflate(R.layout.item_weibo_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchWbAdapter.PostHolder holder, int position) {
        // bean and bean.getUser() must be non-null, because the avatar path, nickname, source,
        // date and text are all read from them directly.
        SearchWbModel.DataBean bean = beans.get(position);
        //设置头像
        Glide.with(context).load(bean.getUser().getPath()).transform(new BitmapTransformation[]{new CircleTransform(context, 2, context.getResources().getColor(R.color.white))}).placeholder(R.drawable.icon_user_placeholder).into(holder.imgHead);
        //设置用户名
        holder.txtUsername.setText(bean.getUser().getNickname());

        // Both branches set visibility because holders are reused. Without the else, a recycled
        // row could keep the button hidden from an earlier post.
        if (uid.equals(bean.getUid())){
            holder.radioColl.setVisibility(View.GONE);
        } else {
            holder.radioColl.setVisibility(View.VISIBLE);
        }

        holder.linearUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                // The position is read at tap time with getLayoutPosition rather than captured at
                // bind time, so the tap follows the post the row currently shows.
                intent.putExtra("uId",beans.get(holder.getLayoutPosition()).getUid());
                context.startActivity(intent);
            }
        });

        //来自哪
        holder.txtForm.setText(bean.getFrom());
        //发表时间
        holder.txtTime.setText(formatDate(bean.getCreate_time()));
        // A plain post shows the feed layout and a repost the repost layout, each with its text;
        // both pass an empty topicId to the topic spans.
        if (!"repost".equals(bean.getType())) {
            String content = bean.getContent();
            // Each branch sets both containers so a reused holder switches cleanly between post
            // kinds. Any type other than exactly "repost", null included, takes this feed branch,
            // since the literal is the receiver of equals.
            holder.layoutReport.setVisibility(View.GONE);
            holder.layoutFeed.setVisibility(View.VISIBLE);
            holder.txtWbContent.setText(makeClickable(context, content, holder.txtWbContent, "", topicClickable));
        } else {
            holder.layoutReport.setVisibility(View.VISIBLE);
            holder.layoutFeed.setVisibility(View.GONE);
            holder.txtReportNewcontent.setText(makeClickable(context, bean.getContent(), holder.txtReportNewcontent, "", topicClickable));
        }
    }
}
