/*
 * Feeds a RecyclerView of posts in which position 0 is always a header row holding a horizontal
 * list of recommended users, and every later position p shows post wbList[p-1]. Callers set data
 * with setWbList or appendWbList and register an OnWbEventListener. onBindViewHolder fills either
 * a plain or a repost layout and routes follow, like, comment, repost and detail taps to that
 * listener, while it opens profile, picture, topic and link screens itself. The uid from setUid
 * decides which posts hide the follow button, and highlightLinks turns mentions, topics and URLs
 * in post text into clickable spans.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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

import com.rennetra.lapple.DI.Qualifier.ActivityContext;
import com.rennetra.lapple.Pm.Model.RecomUserModel;
import com.rennetra.lapple.Pm.Model.WeiboListModel;
import com.rennetra.lapple.Pm.View.Activity.ComputerActivity;
import com.rennetra.lapple.Pm.View.Activity.MyPostActivity;
import com.rennetra.lapple.Pm.View.Activity.PictureActivity;
import com.rennetra.lapple.Pm.View.Activity.UserInfoActivity;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.CustomView.CircleTransform;
import com.rennetra.lapple.Pm.View.CustomView.LinkClickableSpan;
import com.rennetra.lapple.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class HomeWbApdater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, load images and start activities; the picture clicks cast it to
     * Activity for shared-element transitions, so it must be an Activity context.
     */
    private Context context;
    /**
     * Posts, indexed by adapter position minus one; replaced wholesale by setWbList and grown by
     * appendWbList.
     */
    private List<WeiboListModel.DataBeanXXX> wbList;
    /**
     * Read only when the header row is bound; replacing it does not refresh the header by itself.
     */
    private List<RecomUserModel.DataBean> recomUsers;
    /**
     * Recreated on every header bind, so only the most recent instance is kept here.
     */
    private WbHeadAdapter headAdapter;
    private LinearLayoutManager headLayoutManager;
    private OnWbEventListener listener;
    /**
     * Compared with each post's uid to hide the follow button on matching posts; stays empty until
     * setUid is called.
     */
    private String uid="";


    /**
     * Callbacks for actions that need outside work; viewPos is always a wbList index, which is the
     * adapter position minus one, not the raw adapter position.
     */
    public interface OnWbEventListener{
        void repost(int viewPos, String id, String repostId, String avatar, String nickname, String content);
        void comment(int viewPos,String id,String num);
        void like(int viewPos,String id);
        void follow(int viewPos,String uid);
        void openDetail(String id);
    }

    /**
     * Set this before rows are bound: the follow, comment, like and repost handlers are attached
     * only if a listener exists at bind time.
     */
    public void setListener(OnWbEventListener listener) {
        this.listener = listener;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    /**
     * Created by injection with the activity-qualified context; both lists start empty, so
     * counting and binding work before any data arrives.
     */
    @Inject
    public HomeWbApdater(@ActivityContext Context context) {
        this.context = context;
        this.wbList = new ArrayList<>();
        this.recomUsers = new ArrayList<>();
    }


    /**
     * Drops the current contents, keeps the given list object itself as the backing list, then
     * redraws every row, header included.
     */
    public void setWbList(List<WeiboListModel.DataBeanXXX> wbList) {
        if (this.wbList.size() > 0){
            this.wbList.clear();
        }
        this.wbList = wbList;
        notifyDataSetChanged();
    }

    public void appendWbList(List<WeiboListModel.DataBeanXXX> wbList) {
        // With 10 posts held and 5 appended, start is 10 and rows 11 to 15 are announced as
        // inserted, because row 0 is the header.
        int start = this.wbList.size();
        int count = wbList.size();
        this.wbList.addAll(wbList);
        // +1 for the header row
        notifyItemRangeInserted(start+1, count);
    }

    /**
     * Stores the recommended users without notifying; the header adapter picks them up the next
     * time row 0 is bound.
     */
    public void setRecomUsers(List<RecomUserModel.DataBean> recomUsers) {
        this.recomUsers = recomUsers;
    }

    /**
     * Position 0 gets type 0 (header) and all others type 111 (post); onCreateViewHolder maps
     * these same two values to layouts.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 111;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.item_weibo_head, parent, false));
            case 111:
                return new WeiboHolder(LayoutInflater.from(context).inflate(R.layout.item_weibo_content, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header bind builds a new head adapter and horizontal layout manager from the current
        // recomUsers each time, which is how setRecomUsers takes effect.
        if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            headAdapter = new WbHeadAdapter(context, recomUsers);
            headLayoutManager = new LinearLayoutManager(context);
            headLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            headHolder.recyHead.setLayoutManager(headLayoutManager);
            headHolder.recyHead.setAdapter(headAdapter);
        } else if(holder instanceof WeiboHolder){
            final WeiboHolder holder1 = (WeiboHolder) holder;
            // Data index is position minus one because of the header row.
            WeiboListModel.DataBeanXXX dataBeanXXX = wbList.get(position - 1);
            // Loads the author's avatar through the circular transform, with a placeholder shown
            // until it arrives.
            com.bumptech.glide.Glide.with(context)
                    .load(dataBeanXXX.getUser().getAvatar128())
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransform(context, 2, context.getResources().getColor(R.color.white))})
                    .placeholder(R.drawable.icon_user_placeholder)
                    .into(holder1.imgHead);
            holder1.txtUsername.setText(dataBeanXXX.getUser().getNickname());
            // Because holders are recycled, the branches below set visibility again and, where the
            // button is shown, checked state, label and click listener, so nothing carries over
            // from a previously shown post.
            if(uid.equals(dataBeanXXX.getUid())){
                holder1.radioColl.setVisibility(View.GONE);
            }else{
                holder1.radioColl.setVisibility(View.VISIBLE);
                if(dataBeanXXX.getUser().getIs_following()==1){
                    holder1.radioColl.setChecked(true);
                    holder1.radioColl.setText("\u5df2\u5173\u6ce8");
                    // Clearing the listener stops a recycled holder that earlier showed an
                    // unfollowed post from firing follow again.
                    holder1.radioColl.setOnClickListener(null);
                }else{
                    holder1.radioColl.setChecked(false);
                    holder1.radioColl.setText("\u5173\u6ce8");
                    if(listener!=null){
                        holder1.radioColl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Uses the holder's position at click time, not the bound
                                // position, so the right post is followed after rows shift; the
                                // label changes at once without waiting for the listener.
                                listener.follow(holder1.getAdapterPosition()-1,wbList.get(holder1.getAdapterPosition()-1).getUid());
                                holder1.radioColl.setText("\u5df2\u5173\u6ce8");
                            }
                        });
                    }
                }
            }
            holder1.linearUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    // Opens the author's profile by uid; unlike the follow button, this handler is
                    // set whether or not a listener exists.
                    intent.putExtra("uId", wbList.get(holder1.getAdapterPosition() - 1).getUid());
                    context.startActivity(intent);
                }
            });
            holder1.txtForm.setText(dataBeanXXX.getFrom());
            // Shows the type badge only when the author's role_id is exactly the string "31".
            if("31".equals(dataBeanXXX.getUser().getRole_id())){
                holder1.txtType.setVisibility(View.VISIBLE);
            }else{
                holder1.txtType.setVisibility(View.GONE);
            }
            // create_time is parsed as seconds and shown as month and day only.
            holder1.txtTime.setText(formatTime(dataBeanXXX.getCreate_time()));
            // Repost rows show the repost layout and hide the plain feed layout; any other type,
            // including null, takes the plain branch.
            if("repost".equals(dataBeanXXX.getType())){
                holder1.layoutReport.setVisibility(View.VISIBLE);
                holder1.layoutFeed.setVisibility(View.GONE);
                String content = dataBeanXXX.getContent();
                String topicId = "";
                // Only the first topic entry is used: its name is appended between # marks, and
                // its id is passed on for the topic span's click.
                if(dataBeanXXX.getTopic_info()!=null){
                    content = dataBeanXXX.getContent() + "#" + dataBeanXXX.getTopic_info().get(0).getName() + "#";
                    topicId = dataBeanXXX.getTopic_info().get(0).getId();
                }
                holder1.txtReportNewcontent.setText(highlightLinks(context, content, holder1.txtReportNewcontent,topicId));
                // When the quoted source is null, the else branch below blanks its text and hides
                // its image frame.
                if(dataBeanXXX.getData().getSource()!=null){
                    if(dataBeanXXX.getData().getSource().getContent()!=null){
                        String wb = dataBeanXXX.getData().getSource().getContent();
                        if(dataBeanXXX.getData().getSource().getUser()!=null){
                            // Prefixes the quoted text with an @nickname: mention of the original
                            // author; if the link pattern matches it as group 1, highlightLinks
                            // drops the @ and the trailing colon when it builds the profile link.
                            wb = "@"+dataBeanXXX.getData().getSource().getUser().getNickname()+":"+wb;
                        }
                        // The repost's own topicId is passed for the quoted text too, so a topic
                        // span there opens the reposting post's topic.
                        holder1.txtReportContent.setText(highlightLinks(context, wb, holder1.txtReportContent,topicId));
                    }else{
                        holder1.txtReportContent.setText("");
                    }
                    if(dataBeanXXX.getData().getSource().getAttach()!=null){
                        holder1.frameReportimg.setVisibility(View.VISIBLE);
                        // More than one thumbnail fills a three-column grid with a fresh image
                        // adapter; otherwise the first thumbnail is shown alone, resized to 120 by
                        // 120.
                        if(dataBeanXXX.getData().getSource().getAttach().getImage().getThumb().size()>1){
                            holder1.gridReportImg.setVisibility(View.VISIBLE);
                            holder1.imgReportOne.setVisibility(View.GONE);
                            WbNewImgAdapter adapter = new WbNewImgAdapter(context,dataBeanXXX.getData().getSource().getAttach().getImage().getThumb());
                            holder1.gridReportImg.setLayoutManager(new GridLayoutManager(context,3));
                            holder1.gridReportImg.setAdapter(adapter);
                        }else{
                            holder1.imgReportOne.setVisibility(View.VISIBLE);
                            holder1.gridReportImg.setVisibility(View.GONE);
                            com.bumptech.glide.Glide.with(context).load(dataBeanXXX.getData().getSource().getAttach().getImage().getThumb().get(0)).override(120,120).placeholder(R.color.gray2).into(holder1.imgReportOne);
                            holder1.imgReportOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Re-reads the post at click time and opens its first quoted
                                    // thumbnail full screen, sharing the image view under the
                                    // transition name picture.
                                    Intent intent = PictureActivity.newIntent(context,
                                            wbList.get(holder1.getAdapterPosition()-1).getData().getSource().getAttach().getImage().getThumb().get(0));
                                    // This cast requires the adapter's context to be an Activity.
                                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, holder1.imgReportOne, "picture");
                                    // If starting with the transition options throws
                                    // IllegalArgumentException, the picture is opened again
                                    // without the transition.
                                    try {
                                        ActivityCompat.startActivity(context, intent, options.toBundle());
                                    } catch (IllegalArgumentException e) {
                                        // no transition to don't crash
                                        e.printStackTrace();
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        }
                    }else{
                        holder1.frameReportimg.setVisibility(View.GONE);
                    }
                }else{
                    holder1.txtReportContent.setText("");
                    holder1.frameReportimg.setVisibility(View.GONE);
                }
                // Tapping the quoted area opens the original post's detail, but only while the
                // source exists; tapping the new text opens the repost itself.
                holder1.layoutReportDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(wbList.get(holder1.getAdapterPosition()-1).getData().getSource()!=null){
                            listener.openDetail(wbList.get(holder1.getAdapterPosition()-1).getData().getSource().getId());
                        }
                    }
                });
                holder1.txtReportNewcontent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.openDetail(wbList.get(holder1.getAdapterPosition()-1).getId());
                    }
                });
            }else{
                // Plain post branch: the same thumbnail and topic handling as the repost branch,
                // applied to the post's own attach and content.
                String content = dataBeanXXX.getContent();
                String topicId = "";
                holder1.layoutReport.setVisibility(View.GONE);
                holder1.layoutFeed.setVisibility(View.VISIBLE);
                if(dataBeanXXX.getAttach()!=null){
                    holder1.frameImg.setVisibility(View.VISIBLE);
                    if(dataBeanXXX.getAttach().getImage().getThumb().size()>1){
                        holder1.gridImg.setVisibility(View.VISIBLE);
                        holder1.imgOne.setVisibility(View.GONE);
                        WbNewImgAdapter adapter = new WbNewImgAdapter(context,dataBeanXXX.getAttach().getImage().getThumb());
                        holder1.gridImg.setLayoutManager(new GridLayoutManager(context,3));
                        holder1.gridImg.setAdapter(adapter);
                    }else{
                        holder1.imgOne.setVisibility(View.VISIBLE);
                        holder1.gridImg.setVisibility(View.GONE);
                        com.bumptech.glide.Glide.with(context).load(dataBeanXXX.getAttach().getImage().getThumb().get(0)).override(120,120).placeholder(R.color.gray2).into(holder1.imgOne);
                        holder1.imgOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = PictureActivity.newIntent(context,
                                        wbList.get(holder1.getAdapterPosition()-1).getAttach().getImage().getThumb().get(0));
                                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, holder1.imgOne, "picture");
                                try {
                                    ActivityCompat.startActivity(context, intent, options.toBundle());
                                } catch (IllegalArgumentException e) {
                                    // no transition to don't crash
                                    e.printStackTrace();
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }
                }else{
                    holder1.frameImg.setVisibility(View.GONE);
                }
                if(dataBeanXXX.getTopic_info()!=null){
                    content = dataBeanXXX.getContent() + "#" + dataBeanXXX.getTopic_info().get(0).getName() + "#";
                    topicId = dataBeanXXX.getTopic_info().get(0).getId();
                }
                holder1.txtWbContent.setText(highlightLinks(context, content, holder1.txtWbContent,topicId));
                // Tapping anywhere in the feed layout opens this post's detail by its own id.
                holder1.layoutFeed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.openDetail(wbList.get(holder1.getAdapterPosition()-1).getId());
                    }
                });
            }
            // Counts are shown as the model gives them; the like handler below parses
            // support_count as an integer.
            holder1.txtEvaluate.setText(dataBeanXXX.getComment_count());
            holder1.txtLike.setText(dataBeanXXX.getSupport_count());
            // is_support equal to 1 marks an already-liked post: colored text, filled icon and a
            // disabled like area; any other value re-enables it, which matters for recycled
            // holders.
            if(dataBeanXXX.getIs_support()==1){
                holder1.txtLike.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder1.imgLike.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.like));
                holder1.linearLike.setEnabled(false);
            }else{
                holder1.txtLike.setTextColor(ContextCompat.getColor(context, R.color.gray6));
                holder1.imgLike.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.like_no));
                holder1.linearLike.setEnabled(true);
            }
            holder1.txtReport.setText(dataBeanXXX.getRepost_count());
            if(listener!=null){
                holder1.linearEvaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.comment(holder1.getAdapterPosition()-1,wbList.get(holder1.getAdapterPosition()-1).getId(),
                                wbList.get(holder1.getAdapterPosition()-1).getComment_count());
                    }
                });
                holder1.linearLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Optimistic like: with support_count "7" the row shows 8 at once and is
                        // disabled before any reply. The list entry itself is not changed here, so
                        // a later rebind shows the model's count.
                        int temp = Integer.valueOf(wbList.get(holder1.getAdapterPosition()-1).getSupport_count());
                        int lengthLike = temp + 1;
                        holder1.txtLike.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        holder1.txtLike.setText(String.valueOf(lengthLike));
                        holder1.imgLike.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.like));
                        listener.like(holder1.getAdapterPosition()-1,wbList.get(holder1.getAdapterPosition()-1).getId());
                        holder1.linearLike.setEnabled(false);
                    }
                });
                holder1.linearReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For a repost, the forwarded id is the quoted source's id, or empty when
                        // the source is gone; for any other post it is the post's own id.
                        String id = wbList.get(holder1.getAdapterPosition()-1).getId();
                        String avatar128 = wbList.get(holder1.getAdapterPosition()-1).getUser().getAvatar128();
                        String nickname = wbList.get(holder1.getAdapterPosition()-1).getUser().getNickname();
                        String content = wbList.get(holder1.getAdapterPosition()-1).getContent();
                        String repostid = "";
                        if("repost".equals(wbList.get(holder1.getAdapterPosition()-1).getType())){
                            repostid = wbList.get(holder1.getAdapterPosition()-1).getData().getSource()!=null?wbList.get(holder1.getAdapterPosition()-1).getData().getSource().getId():"";
                        }else{
                            repostid = id;
                        }
                        listener.repost(holder1.getAdapterPosition()-1,id,repostid,avatar128,nickname,content);
                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
            // One extra row for the header, so an empty wbList still gives a count of 1.
            return wbList.size() + 1;
    }

    /**
     * Header row: holds only the horizontal user list, which onBindViewHolder fills.
     */
    public class HeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recy_head)
        RecyclerView recyHead;

        public HeadHolder(final View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the matching binding class, so
            // the holder's views are usable only after it returns.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Post row: one holder serves both plain and repost posts, and onBindViewHolder toggles
     * layoutFeed and layoutReport to choose which half is visible.
     */
    class WeiboHolder extends RecyclerView.ViewHolder{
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
        TextView  txtReportNewcontent;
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
        @BindView(R.id.img_one)
        ImageView imgOne;
        @BindView(R.id.frame_img)
        FrameLayout frameImg;
        @BindView(R.id.img_report_one)
        ImageView imgReportOne;
        @BindView(R.id.frame_reportimg)
        FrameLayout frameReportimg;
        @BindView(R.id.layout_report_detail)
        LinearLayout layoutReportDetail;
        WeiboHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds a span string over tweet using ApiConstants.LINK_REGEX, treating group 1 as a user
     * mention, group 2 as a topic and group 3 as a URL, and attaches a LinkClickableSpan for each
     * non-null group of each match.
     */
    private SpannableString highlightLinks(final Context context, String tweet, TextView view, final String topicId) {

        SpannableString text = new SpannableString(tweet);

        Matcher matcher = Pattern.compile(ApiConstants.LINK_REGEX).matcher(text);

        // only make the view clickable when there is at least one link
        if (matcher.find()) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
            // Rewinding is needed: without it the loop would resume after the first match and
            // leave that match without a span.
            matcher.reset();
        }
        while (matcher.find()) {
            final String topicName = matcher.group(2);
            final String url = matcher.group(3);

            String nickName =matcher.group(1);
            if(nickName!=null){
                //@ 开始和结束位置
                int start = matcher.start(1);
                int end = 0;
                //获取昵称字符串
                if(nickName.endsWith(":")){
                    end = start+nickName.length()-1;
                    nickName = nickName.substring(1, nickName.length()-1);
                }else{
                    end = start+nickName.length();
                    nickName = nickName.substring(1, nickName.length());
                }
                final String finalNickName = nickName;

                text.setSpan(new LinkClickableSpan(context) {
                    @Override
                    public void onClick(View view) {
                        super.onClick(view);
                        // The profile is looked up by nickname here, whereas the author link in
                        // the row uses the uid.
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("nickname", finalNickName);
                        context.startActivity(intent);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The topic span covers the full group 2 text. A tap opens the topic list only when a
            // topicId was supplied and otherwise does nothing beyond the base span's click; every
            // topic match in this text shares that one id.
            if(topicName!=null){
                int start = matcher.start(2);
                int end = start+topicName.length();
                text.setSpan(new LinkClickableSpan(context) {
                    @Override
                    public void onClick(View view) {
                        super.onClick(view);
                        if(!topicId.isEmpty()){
                            Intent intent = new Intent(context, MyPostActivity.class);
                            intent.putExtra("topicName", topicName);
                            intent.putExtra("type", "topic");
                            intent.putExtra("topicId", topicId);
                            context.startActivity(intent);
                        }
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if(url!=null){
                // The URL span covers exactly group 3, and a tap opens it in ComputerActivity
                // under externalUrl.
                int start = matcher.start(3);
                int end = url.length()+start;
                text.setSpan(new LinkClickableSpan(context) {
                    @Override
                    public void onClick(View view) {
                        super.onClick(view);
                        Intent intent = new Intent(context, ComputerActivity.class);
                        intent.putExtra("externalUrl", url);
                        context.startActivity(intent);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    /**
     * time must be a decimal count of seconds, and non-numeric or null input throws
     * NumberFormatException. Multiplying by 1000 gives milliseconds for Date, and the MM-dd
     * pattern drops the year and clock time, using the device's default time zone.
     */
    private String formatTime(String time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        long temp = Long.valueOf(time) * 1000;
        Date date = new Date(temp);
        String format = simpleDateFormat.format(date);
        return format;
    }
}
