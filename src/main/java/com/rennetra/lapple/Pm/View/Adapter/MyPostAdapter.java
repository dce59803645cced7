/*
 * Shows a list of social posts in a RecyclerView, one inflated row per item. onBindViewHolder
 * fills each row from its item and switches between a repost layout and a plain-post layout.
 * linkify turns the mention, topic and URL matches in post text into tappable spans that start the
 * user, topic or web activity. Follow, like, comment and repost taps go to the ActionListener,
 * keyed by the holder's current layout position. The listener, current uid and topic flag are read
 * while binding, so they should be set before items arrive; rows already on screen keep the values
 * they were bound with.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.rennetra.lapple.DI.Qualifier.ActivityContext;
import com.rennetra.lapple.Pm.Model.WeiboListModel;
import com.rennetra.lapple.Pm.View.Activity.ComputerActivity;
import com.rennetra.lapple.Pm.View.Activity.TopicActivity;
import com.rennetra.lapple.Pm.View.Activity.UserInfoActivity;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.CustomView.CircleTransform;
import com.rennetra.lapple.Pm.View.CustomView.TextClickSpan;
import com.rennetra.lapple.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class MyPostAdapter extends RecyclerView.Adapter<MyPostAdapter.PostHolder> {
    /**
     * Activity context, injected. It is used for inflating rows, loading images with Glide,
     * resolving colors and starting activities.
     */
    private Context context;
    /**
     * Backing list. setItems replaces it with the caller's own list object, and clear and addItems
     * then modify that same object.
     */
    private List<WeiboListModel.DataBeanXXX> items;
    private ActionListener listener;
    /**
     * topicClickable is copied into topic spans at bind time. likeLocked is read on each like tap,
     * so changing it takes effect without rebinding.
     */
    private boolean topicClickable, likeLocked;
    /**
     * Compared with each item's uid to hide the follow button on the user's own posts. The empty
     * default only matches items whose uid is itself empty.
     */
    private String currentUid="";

    /**
     * Starts with an empty list, so getItemCount is 0 until setItems or addItems is called.
     */
    @Inject
    public MyPostAdapter(@ActivityContext Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    //文字链接化
    private SpannableString linkify(final Context context, String text, TextView textView, final String topicId, final boolean clickable) {
        // Builds a span-decorated copy of text. Regex group 1 becomes a mention link to the user
        // page, group 2 a topic link and group 3 an external URL link. Every topic match in the
        // text opens the same topicId.
        SpannableString newText;
        newText = new SpannableString(text);
        // Compiled again on every call, which happens once per bound text view.
        Pattern pattern = Pattern.compile(ApiConstants.LINK_REGEX);
        Matcher matcher = pattern.matcher(newText);
        // The movement method lets the spans in textView receive taps. The probe find consumes the
        // first match, so reset rewinds the matcher and the loop below starts from the beginning.
        // With no match, the view keeps whatever movement method an earlier bind gave it.
        if (matcher.find()) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            matcher.reset();
        }
        while (matcher.find()) {

            final String mat = matcher.group(1);
            final String topic = matcher.group(2);
            final String url = matcher.group(3);

            // Each group is null when its alternative did not take part in this match, so a single
            // match gets at most the spans whose groups are present.
            if (mat != null) {
                int s_st = matcher.start(1);
                mat.endsWith(":");
                // 去掉开头的"@"得到昵称
                final String nickname = mat.substring(1, mat.length());
                // The span covers the whole match including the leading character that substring
                // dropped. For example, "@abc" starting at 10 yields nickname "abc" and a span
                // from 10 to 14.
                final int s_en = s_st + mat.length();

                newText.setSpan(new TextClickSpan(context) {
                    @Override
                    public void onClick(View widget) {
                        super.onClick(widget);

                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("nickname", nickname);
                        context.startActivity(intent);
                    }
                }, s_st, s_en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (topic != null) {
                int t_st = matcher.start(2);
                int t_en = t_st + topic.length();
                newText.setSpan(new TextClickSpan(context) {
                    @Override
                    public void onClick(View widget) {
                        super.onClick(widget);
                        // clickable was captured when the row was bound, so a topic span made
                        // while topicClickable was false stays inert until the row is bound again.
                        if (clickable) {
                            Intent intent = new Intent(context, TopicActivity.class);
                            intent.putExtra("topicId", topicId);
                            context.startActivity(intent);
                        }
                    }
                }, t_st, t_en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            if (url != null) {
                int u_st = matcher.start(3);
                final int u_en = u_st + url.length();
                newText.setSpan(new TextClickSpan(context) {
                    @Override
                    public void onClick(View widget) {
                        super.onClick(widget);
                        Intent intent = new Intent(context, ComputerActivity.class);
                        intent.putExtra("externalUrl", url);
                        context.startActivity(intent);
                    }
                }, u_st, u_en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return newText;
    }

    //时间格式转换
    private String formatTime(String time) {
        // Creates a new formatter per call, using the default locale and time zone, and outputs a
        // two-digit month and day separated by a dash.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");

        // time holds seconds; multiplying by 1000 gives the milliseconds Date expects. For
        // example, "1500000000" becomes 1500000000000. A null or non-numeric string makes
        // Long.valueOf throw NumberFormatException.
        long l = Long.valueOf(time) * 1000;
        String date = simpleDateFormat.format(new Date(l));
        return date;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @NonNull
    public PostHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share one layout whatever viewType is. attachToRoot is false because the
        // RecyclerView attaches the row itself.
        int layout = R.layout.item_weibo_content;
        return new PostHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PostHolder holder, final int position) {
        // Read from the item at bind time. The repost handler below uses this bound value, even
        // though it looks up the other fields by layout position when tapped.
        final String type = items.get(position).getType();

        //圆形头像
        Glide.with(context).load(items.get(position).getUser().getAvatar128()).transform(new BitmapTransformation[]{new CircleTransform(context, 2, context.getResources().getColor(R.color.white))}).placeholder(R.drawable.icon_user_placeholder).into(holder.imgHead);


        //昵称
        holder.txtUsername.setText(items.get(position).getUser().getNickname());


        // A null item uid never equals currentUid, so such items always show the button.
        if (currentUid.equals(items.get(position).getUid())){
            holder.radioColl.setVisibility(View.GONE);
        }else{
            holder.radioColl.setVisibility(View.VISIBLE);
            if (items.get(position).getUser().getIs_following() == 1) {
                holder.radioColl.setChecked(true);
                holder.radioColl.setText("已关注");
                // A recycled holder may still carry the handler from an unfollowed item. Clearing
                // it makes taps on an already-followed button do nothing.
                holder.radioColl.setOnClickListener(null);
            } else {
                holder.radioColl.setChecked(false);
                holder.radioColl.setText("关注");
                // No handler is attached without a listener. A handler left on a recycled holder
                // from an earlier bind stays in place.
                if (listener != null) {
                    holder.radioColl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click handlers look up the item through holder.getLayoutPosition() when tapped,
                            // not through the position captured at bind time.
                            listener.onFollow(holder.getLayoutPosition(), items.get(holder.getLayoutPosition()).getUid());
                            // Only the label changes here; the item's following flag is untouched,
                            // so what a later rebind shows depends on the data the caller
                            // supplies.
                            holder.radioColl.setText("已关注");
                        }
                    });
                }
            }
        }

        // The layout position is looked up when tapped because inserts or removals after this bind
        // can shift the row away from the bound position.
        holder.linearUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("uId",items.get(holder.getLayoutPosition()).getUid());
                context.startActivity(intent);
            }
        });

        //微博来源
        holder.txtForm.setText(items.get(position).getFrom());

        //角色为31时显示类型标签
        if ("31".equals(items.get(position).getUser().getRole_id())) {
            holder.txtType.setVisibility(View.VISIBLE);
        } else {
            holder.txtType.setVisibility(View.GONE);
        }

        //时间
        holder.txtTime.setText(formatTime(items.get(position).getCreate_time()));

        // Every visibility below is set in both branches because holders are recycled and would
        // otherwise keep the previous item's layout.
        if ("repost".equals(items.get(position).getType())) {
            holder.layoutReport.setVisibility(View.VISIBLE);
            holder.layoutFeed.setVisibility(View.GONE);

            String text = items.get(position).getContent();
            String topicId = "";
            if (items.get(position).getTopic_info() != null) {
                // Only the first topic is used: its name is appended between '#' marks and its id
                // becomes the link target. For example, content "hi" with topic "x" becomes
                // "hi#x#". A non-null but empty topic list makes get(0) throw.
                text = items.get(position).getContent() + "#" + items.get(position).getTopic_info().get(0).getName() + "#";
                topicId = items.get(position).getTopic_info().get(0).getId();
            }

            //新微博文字
            holder.txtReportNewcontent.setText(linkify(context, text, holder.txtReportNewcontent, topicId, topicClickable));

            if (items.get(position).getData().getSource() != null) {
                //被转发微博文字
                if (items.get(position).getData().getSource().getContent() != null) {

                    String s = items.get(position).getData().getSource().getContent();
                    // When the source author is known, their nickname is prefixed as a mention, so
                    // the forwarded text gets a user link, e.g. "@abc:text".
                    if (items.get(position).getData().getSource().getUser() != null) {
                        s = "@" + items.get(position).getData().getSource().getUser().getNickname() + ":" + s;
                    }
                    // The quoted source text reuses the outer post's topicId, so its topic spans
                    // open that topic.
                    holder.txtReportContent.setText(linkify(context, s, holder.txtReportContent, topicId, topicClickable));
                } else {
                    holder.txtReportContent.setText("");
                }

                //被转发微博图片
                if (items.get(position).getData().getSource().getAttach() != null) {
                    holder.frameReportimg.setVisibility(View.VISIBLE);
                    // With more than one thumbnail, a new 3-column grid adapter is built on every
                    // bind. Otherwise the first thumbnail alone is loaded at 110×110, and an empty
                    // thumbnail list makes get(0) throw.
                    if (items.get(position).getData().getSource().getAttach().getImage().getThumb().size() > 1) {
                        holder.gridReportImg.setVisibility(View.VISIBLE);
                        holder.imgReportOne.setVisibility(View.GONE);
                        WbNewImgAdapter imgAdapter = new WbNewImgAdapter(context, items.get(position).getData().getSource().getAttach().getImage().getThumb());
                        holder.gridReportImg.setLayoutManager(new GridLayoutManager(context, 3));
                        holder.gridReportImg.setAdapter(imgAdapter);
                    } else {
                        holder.imgReportOne.setVisibility(View.VISIBLE);
                        holder.gridReportImg.setVisibility(View.GONE);
                        Glide.with(context).load(items.get(position).getData().getSource().getAttach().getImage().getThumb().get(0)).override(110, 110).into(holder.imgReportOne);
                    }
                } else {
                    holder.frameReportimg.setVisibility(View.GONE);
                }
            } else {
                holder.txtReportContent.setText("");
                holder.frameReportimg.setVisibility(View.GONE);
            }

        } else {
            String content = items.get(position).getContent();
            String topicId = "";

            holder.layoutReport.setVisibility(View.GONE);
            holder.layoutFeed.setVisibility(View.VISIBLE);

            //图片
            if (items.get(position).getAttach() != null) {
                holder.frameImg.setVisibility(View.VISIBLE);
                // Same rule as the repost branch: a grid for two or more thumbnails, a single
                // 110×110 image otherwise.
                if (items.get(position).getAttach().getImage().getThumb().size() > 1) {
                    holder.gridImg.setVisibility(View.VISIBLE);
                    holder.imgOne.setVisibility(View.GONE);
                    WbNewImgAdapter imgAdapter = new WbNewImgAdapter(context, items.get(position).getAttach().getImage().getThumb());
                    holder.gridImg.setLayoutManager(new GridLayoutManager(context, 3));
                    holder.gridImg.setAdapter(imgAdapter);
                } else {
                    holder.imgOne.setVisibility(View.VISIBLE);
                    holder.gridImg.setVisibility(View.GONE);
                    Glide.with(context).load(items.get(position).getAttach().getImage().getThumb().get(0)).override(110, 110).into(holder.imgOne);
                }
            } else {
                holder.frameImg.setVisibility(View.GONE);
            }

            //微博文字
            if (items.get(position).getTopic_info() != null) {
                // The topic handling matches the repost branch: the first topic's name is appended
                // between '#' marks and its id becomes the link target.
                content = items.get(position).getContent() + "#" + items.get(position).getTopic_info().get(0).getName() + "#";

                topicId = items.get(position).getTopic_info().get(0).getId();
            }

            //新微博文字
            holder.txtWbContent.setText(linkify(context, content, holder.txtWbContent, topicId, topicClickable));
        }

        //评论
        holder.txtEvaluate.setText(items.get(position).getComment_count());

        //点赞数
        holder.txtLike.setText(items.get(position).getSupport_count());
        // Both states set color and icon so that a recycled holder does not show the previous
        // item's like state.
        if (items.get(position).getIs_support() == 1) {
            holder.txtLike.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            holder.imgLike.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.like));
        } else {
            holder.txtLike.setTextColor(ContextCompat.getColor(context, R.color.gray6));
            holder.imgLike.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.like_no));
        }

        //转发
        holder.txtReport.setText(items.get(position).getRepost_count());


        // All three handlers are attached only if a listener exists at bind time. Setting one
        // later affects only rows bound afterwards.
        if (listener != null) {
            holder.linearEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onComment(holder.getLayoutPosition(), items.get(holder.getLayoutPosition()).getId());
                }
            });


            holder.linearLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!likeLocked) {

                        // Optimistic update from the item's stored count, e.g. "7" shows "8". The
                        // item itself is not changed, so repeated taps keep showing "8". A
                        // non-numeric count throws NumberFormatException.
                        int num = Integer.valueOf(items.get(holder.getLayoutPosition()).getSupport_count()) + 1;
                        holder.txtLike.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        holder.txtLike.setText(String.valueOf(num));
                        holder.imgLike.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.like));
                        listener.onLike(holder.getLayoutPosition(), items.get(holder.getLayoutPosition()).getId());
                    }
                }
            });

            holder.linearReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String wbid = items.get(holder.getLayoutPosition()).getId();
                    String userimg = items.get(holder.getLayoutPosition()).getUser().getAvatar128();
                    String username = items.get(holder.getLayoutPosition()).getUser().getNickname();
                    String feedcontent = items.get(holder.getLayoutPosition()).getContent();
                    String sourceId = "";

                    // A repost passes its source post's id, or "" when no source is present. A
                    // plain post passes its own id as the source.
                    if ("repost".equals(type)) {
                        if (items.get(holder.getLayoutPosition()).getData().getSource() != null) {
                            sourceId = items.get(holder.getLayoutPosition()).getData().getSource().getId();
                        }
                    } else {
                        sourceId = wbid;
                    }
                    listener.onRepost(holder.getLayoutPosition(), wbid, sourceId, userimg, username, feedcontent);
                }
            });
        }

    }

    /**
     * Read during binding, so rows bound before this call get no follow, comment, like or repost
     * handlers.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setCurrentUid(String uid) {
        currentUid = uid;
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws every row.
     */
    public void setItems(List<WeiboListModel.DataBeanXXX> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Applies to topic spans created in later binds, not to rows already shown.
     */
    public void setTopicClickable(boolean clickable) {
        topicClickable = clickable;
    }

    public interface ActionListener {
        /**
         * pos comes from holder.getLayoutPosition() at tap time. data is the post's uid for onFollow and its id
         * for onLike and onComment.
         */
        void onFollow(int pos, String data);

        /**
         * wid is the post id and oid the source id chosen in the repost handler. img, un and txt
         * are the poster's avatar URL, nickname and post content.
         */
        void onRepost(int pos, String wid, String oid, String img, String un, String txt);

        void onLike(int pos, String data);

        void onComment(int pos, String data);
    }

    /**
     * One recycled row. Its fields are filled by ButterKnife in the constructor and rewritten on
     * every bind.
     */
    class PostHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.radio_coll)
        RadioButton radioColl;
        @BindView(R.id.txt_evaluate)
        TextView txtEvaluate;
        @BindView(R.id.txt_like)
        TextView txtLike;
        @BindView(R.id.txt_report)
        TextView txtReport;
        @BindView(R.id.linear_evaluate)
        LinearLayout linearEvaluate;
        @BindView(R.id.linear_like)
        LinearLayout linearLike;
        @BindView(R.id.linear_report)
        LinearLayout linearReport;
        @BindView(R.id.linear_user)
        LinearLayout linearUser;
        @BindView(R.id.img_like)
        ImageView imgLike;
        @BindView(R.id.frame_img)
        FrameLayout frameImg;
        @BindView(R.id.txt_wb_content)
        TextView txtWbContent;
        @BindView(R.id.txt_username)
        TextView txtUsername;
        @BindView(R.id.txt_form)
        TextView txtForm;
        @BindView(R.id.txt_type)
        TextView txtType;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.grid_img)
        RecyclerView gridImg;
        @BindView(R.id.img_one)
        ImageView imgOne;
        @BindView(R.id.img_report_one)
        ImageView imgReportOne;
        @BindView(R.id.txt_report_content)
        TextView txtReportContent;
        @BindView(R.id.txt_report_newcontent)
        TextView txtReportNewcontent;
        @BindView(R.id.grid_report_img)
        RecyclerView gridReportImg;
        @BindView(R.id.frame_reportimg)
        FrameLayout frameReportimg;
        @BindView(R.id.layout_report)
        LinearLayout layoutReport;
        @BindView(R.id.layout_feed)
        LinearLayout layoutFeed;

        PostHolder(View itemView) {
            super(itemView);
            // Must run before onBindViewHolder touches any field; it fills every annotated view
            // from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Empties the caller's list in place rather than replacing it, then redraws. With a null list
     * it only notifies.
     */
    public void clear() {
        if (items != null)
            items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends and announces only the new range. For example, 5 existing and 3 new items give an
     * insert at 5 of 3. data must not be null.
     */
    public void addItems(List<WeiboListModel.DataBeanXXX> data) {
        final int positionStart = items.size();
        final int itemCount = data.size();
        items.addAll(data);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * Checked on each like tap, so while it is true, taps neither update the count nor reach the
     * listener.
     */
    public void setLikeLocked(boolean likeLocked) {
        this.likeLocked = likeLocked;
    }
}
