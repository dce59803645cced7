/*
 * Binds a RecyclerView feed of activity posts, showing user, text, topic, place, a picture pager
 * with dot indicators, and like, comment and share counts. The adapter also serves as the
 * FollowDetailView of a FollowDetailPresenter it creates. Clicks build request maps and call the
 * presenter, and the results come back in the on*Success and on*Error callbacks below. Fields such
 * as commentposition, sharepositon, currentpage and comment_id remember which item a pending
 * request belongs to, so the callbacks update the right row. Some steps depend on earlier ones:
 * the comment popup opens only after a non-empty first page arrives, replies need a comment tapped
 * in that popup, and share buttons act only once share info has been received.
 */
package com.rennetra.lapple.persimmon.project.follow.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.activity.ActivityCommentListReturnBean;
import com.rennetra.lapple.persimmon.bean.activity.ActivityListBean;
import com.rennetra.lapple.persimmon.bean.activity.ActivityShareInfoReturnBean;
import com.rennetra.lapple.persimmon.bean.activity.CreatCommentActivityReturnBean;
import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.follow.ComplaintActivity;
import com.rennetra.lapple.persimmon.project.follow.presenter.FollowDetailPresenter;
import com.rennetra.lapple.persimmon.project.follow.view.FollowDetailView;
import com.rennetra.lapple.persimmon.project.msg.contacts.ContactsShareActivity;
import com.rennetra.lapple.persimmon.project.user.UserDetailHomeActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.ScreenSizeUtils;
import com.rennetra.lapple.persimmon.utils.share.ShareUtil;
import com.rennetra.lapple.persimmon.utils.share.bean.ShareBean;
import com.rennetra.lapple.persimmon.weight.RoundImageView;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.rennetra.lapple.persimmon.weight.viewpager.ViewPagerSlide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing FollowDetailView lets this adapter receive the presenter's results directly, so all
 * request and response handling for the feed lives in this class.
 */
public class FollowUserJingAdapter extends CommonAdapter<ActivityListBean> implements View.OnClickListener,FollowDetailView{
    /**
     * The same list instance passed to the superclass, so count and like changes written through
     * it show up on the next bind.
     */
    List<ActivityListBean> datas;
    private CommentListAdapter commentlistAdapter;
    private AutoRecyclerView recy_comment;
    /**
     * Backing list of the comment popup: replaced by page 1, appended to by later pages, and given
     * new comments at index 0.
     */
    private List<ActivityCommentListReturnBean.CommentListBean> comment_list;
    /**
     * Adapter position of the item whose comments are being loaded or posted; read later by
     * onCommentSuccess, load-more and submitReplyComment.
     */
    private int commentposition;
    /**
     * Next comment page to request: reset to 1 when the comment button is tapped and incremented
     * after each page that has items.
     */
    private int currentpage;
    /**
     * Anchor view for both popups' showAtLocation, taken from the tapped comment button's parent,
     * so showReplyPop relies on a comment list having been opened first.
     */
    private View parent;
    private TextView nub_comment;
    /**
     * Id of the comment last tapped in the popup; sent as replied_id by submitReplyComment and as
     * the complaint target.
     */
    private int comment_id;
    private final FollowDetailPresenter followDetailPresenter;
    /**
     * Map from adapter position to that row's comment-count TextView, overwritten on each bind so
     * onCommentSuccess can update the count without rebinding.
     */
    private Map commentmap;
    private Map replymap;
    /**
     * Map from adapter position to that row's share-count TextView, used by shareListener and
     * updateShareNumber.
     */
    private Map sharemap;
    /**
     * Position whose share dialog was opened last; share results and notifications always refer to
     * this item.
     */
    private int sharepositon;
    private int zan_count;
    private int iszan;
    private OnItemBtnClickListener onItemBtnClickListener;

    public FollowUserJingAdapter(Context context, int layoutId, List<ActivityListBean> datas) {
        super(context, layoutId, datas);
        this.datas = datas;
        commentmap = new HashMap();
        sharemap = new HashMap();
        followDetailPresenter = new FollowDetailPresenter(context);
        // Registers this adapter as the presenter's view so the callbacks below receive results.
        followDetailPresenter.attachView(this);
    }

    /**
     * Each bound row has every view reset, because holders are recycled and would otherwise keep a
     * previous item's text, dots or pages. Click listeners capture this row's position and data.
     */
    @Override
    protected void convert(final com.zhy.adapter.recyclerview.base.ViewHolder holder, final ActivityListBean data, final int position) {
        holder.setText(R.id.tv_user, "@" +  data.getUser().getUser_name());

        // An empty idea still sets "" so a recycled holder does not show the previous post's text.
        if (!TextUtils.isEmpty(data.getIdea())) {
            holder.setText(R.id.tv_intro, data.getIdea());
        } else {
            holder.setText(R.id.tv_intro, "");
        }
        if (!TextUtils.isEmpty(data.getTopic().getTopic_name())) {
            holder.setVisible(R.id.tv_topic, true);
            holder.setText(R.id.tv_topic, "#" + data.getTopic().getTopic_name());
        } else {
            holder.setVisible(R.id.tv_topic, false);
        }

        if (!TextUtils.isEmpty(data.getPlace_name())) {
            holder.setVisible(R.id.tv_place, true);
            holder.setText(R.id.tv_place, "" + data.getPlace_name());
        } else {
            holder.setVisible(R.id.tv_place, false);
        }

        // Remembers this row's share-count view for the share callbacks, keyed by position.
        sharemap.put(position, holder.getView(R.id.tv_sharenumber));

        holder.getView(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position is saved before the dialog opens, because shareListener and sharenotify
                // read sharepositon rather than a parameter.
                sharepositon = position;
                showsharedialog(position);
            }
        });

        // Only the values 0 and 1 pick an icon; any other value leaves the image the holder
        // already had.
        iszan = data.getIs_zaned();

        // 设置点赞
        if (iszan == 0) {
            holder.setImageResource(R.id.iv_zan, R.mipmap.icon_zan);
        } else if (iszan == 1) {
            holder.setImageResource(R.id.iv_zan, R.mipmap.icon_zaned);
        }

        // 动态头像
        Glide.with(mContext).load(data.getUser().getAvatar_url()).
                asBitmap().centerCrop().
                into((ImageView) holder.getView(R.id.iv_avatar));

        ((RoundImageView) holder.getView(R.id.iv_avatar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, UserDetailHomeActivity.class).
                        putExtra("user_id", data.getUser().getUser_id()));
            }
        });

        // A count of 0 shows a text label instead of a number; the share and like counts below
        // follow the same rule.
        if (data.getComment_count() > 0) {
            holder.setText(R.id.tv_msg, "" + data.getComment_count());
        } else {
            holder.setText(R.id.tv_msg, "评论");
        }

        if (data.getShare_count() > 0) {
            holder.setText(R.id.tv_sharenumber, "" + data.getShare_count());
        } else {
            holder.setText(R.id.tv_sharenumber, "转发");
        }
        // Stored so onCommentSuccess can raise this row's count after a post succeeds.
        commentmap.put(position, holder.getView(R.id.tv_msg));

        zan_count = data.getZan_count();
        TextView tv_zan = holder.getView(R.id.tv_zan);

        if (data.getZan_count() > 0) {
            tv_zan.setText("" + zan_count);
        } else {
            tv_zan.setText("赞");
        }

        // The clicked RelativeLayout is passed on, and getactivityzan reads its image and text
        // from children 0 and 1.
        holder.getView(R.id.rl_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getactivityzan((RelativeLayout) view, position);
            }
        });

        final ViewPagerSlide vp_activity = holder.getView(R.id.vp_activity);
        vp_activity.setSlide(true);
        final LinearLayout ll_selector = holder.getView(R.id.ll_selector);
        // Dots from a previously bound item are removed before new ones are added.
        ll_selector.removeAllViews();

        // The dots and the pager are set up only when the item has at least one picture.
        if (data.getPicture_list().size() >= 1) {
            // Each picture gets one 30×30 px dot, and every dot after the first has a 10 px left
            // margin; for 3 pictures the row is 30+40+40 = 110 px wide.
            for (int i = 0; i < data.getPicture_list().size(); i++) {
                View point = new View(mContext);
                point.setBackgroundResource(R.drawable.selector_background);
                point.setEnabled(false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
                if (i != 0) {
                    params.leftMargin = 10;
                }
                ll_selector.addView(point, params);
            }

            // The first dot is enabled to match the pager, which initviewpager sets to page 0.
            ll_selector.getChildAt(0).setEnabled(true);
            initviewpager(vp_activity, data, ll_selector);
        } else {
            // Clearing the adapter removes pages left from the item this holder showed before.
            vp_activity.setAdapter(null);
        }



            final EditText et_erweima = holder.getView(R.id.et_erweima);

            holder.getView(R.id.rl_msg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Paging restarts at 1 for each tap; the popup itself opens only in
                    // onCommentListSuccess once the first page arrives.
                    currentpage = 1;
                    parent = (View) view.getParent();
                    commentposition = position;
                    getCommentList(position);
                }
            });


            // The inline box posts a top-level comment for this row. Whitespace-only input is
            // ignored, and setting commentposition makes onCommentSuccess raise this row's count.
            holder.getView(R.id.ll_summit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (et_erweima.getText().toString().trim().length() != 0) {
                    commentposition = position;
                    // The untrimmed text is sent; appending "" turns the Editable into a String.
                    submitComment(et_erweima.getText() + "", position);
                    et_erweima.setText("");
                    ((InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_erweima.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            });
    }



    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }

    /**
     * A new pager adapter is built on every bind, and the page listener keeps the dots in step
     * with the page shown.
     */
    private void initviewpager(ViewPager vp_activity, final ActivityListBean data, final LinearLayout ll_selector) {
        MyViewpagerAdpter myViewpagerAdpter = new MyViewpagerAdpter(data,mContext);
        vp_activity.setAdapter(myViewpagerAdpter);
        vp_activity.setCurrentItem(0);
        vp_activity.setOffscreenPageLimit(1);

        vp_activity.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            // Index of the currently enabled dot; it starts at 0 to match the dot enabled in
            // convert.
            private int mNum;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With one picture there is a single dot and a single page, so toggling is
                // skipped.
                if (data.getPicture_list().size()>1) {
                    ll_selector.getChildAt(mNum).setEnabled(false);
                    // Moving from page 0 to page 2 disables dot 0, enables dot 2 and sets mNum to
                    // 2.
                    ll_selector.getChildAt(position).setEnabled(true);
                    mNum = position ;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Requests page currentpage of this item's comments, 10 per page and newest first; the answer
     * arrives in onCommentListSuccess.
     */
    private void getCommentList(final int position) {
        HashMap map = new HashMap();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("activity_id", datas.get(position).getActivity_id());
        map.put("page", currentpage);
        map.put("page_size", "10");
        map.put("sort", "createtime_desc");
        followDetailPresenter.getactivitycommentlist(map);
    }
    /**
     * The type is a platform label chosen by shareListener, or "friend" from updateShareNumber;
     * the item is always the one at sharepositon.
     */
    public void sharenotify(String type) {
        Map shareparams = new HashMap();
        shareparams.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        shareparams.put("activity_id", datas.get(sharepositon).getActivity_id());
        shareparams.put("type", type);
        followDetailPresenter.getShareNotify(shareparams);
    }
    @Override
    public void onClick(View v) {
    }

    /**
     * No replied_id is sent, so the comment is top-level. Replies use submitReplyComment but the
     * same presenter call, so onCommentSuccess handles both.
     */
    private void submitComment(String content, final int position) {
        HashMap map = new HashMap();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("activity_id", datas.get(position).getActivity_id());
        map.put("content", content);
        followDetailPresenter.getactivitycomment(map);
    }
    @SuppressLint("WrongConstant")
    private void showCommentList() {
        View popcontent = View.inflate(mContext, R.layout.comment_pop_list, null);
        ImageView cancel = popcontent.findViewById(R.id.iv_cancel);
        TextView commit = popcontent.findViewById(R.id.tv_commit);
        // Kept in a field so later pages and posts can update the header count of the open popup.
        nub_comment = popcontent.findViewById(R.id.nub_comment);
        nub_comment.setText(comment_list.size() + "条评论");
        final EditText et_comment = popcontent.findViewById(R.id.et_comment);
        recy_comment = popcontent.findViewById(R.id.rv_commemtlist);
        recy_comment.setHasFixedSize(true);
        recy_comment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter shares the comment_list instance, so add or addAll followed by
        // notifyDataSetChanged shows new rows.
        commentlistAdapter = new CommentListAdapter(mContext, R.layout.item_comment_list, comment_list);

        commentlistAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // comment_id is read only when a dialog button is clicked, so assigning it after
                // opening the dialog still takes effect.
                showdillog(comment_list.get(position).getComment_content());
                comment_id = comment_list.get(position).getComment_id();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recy_comment.setAdapter(commentlistAdapter);
        final PopupWindow popWindow = new PopupWindow(popcontent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
/**        设置动画效果        */
        popWindow.setAnimationStyle(R.style.pop_buttom_anim);
/**        设置点击外部可以关闭        */
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);

        //两个按钮绑定同一个监听事件
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_cancel:
                        popWindow.dismiss();
                        break;
                    case R.id.tv_commit:
                        if (et_comment.getText().toString().trim().length() != 0) {
                            submitComment(et_comment.getText() + "", commentposition);
                            et_comment.setText("");
                            // The header is raised before the server answers; with 10 comments
                            // loaded it shows 11, and onCommentSuccess then inserts the new
                            // comment at index 0.
                            nub_comment.setText((comment_list.size() + 1) + "条评论");
                            ((InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;
                }
            }
        };
        cancel.setOnClickListener(onClickListener);
        commit.setOnClickListener(onClickListener);

        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
/**        设置背景颜色        */
        popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        if (!popcontent.isShown())
            popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//    parent 是获取窗口控件的view

    }

    /**
     * Optimistic like toggle: the bean, icon and count change at once, and then the request is
     * sent. Starting unliked at 5 sends "zan" and shows 6; tapping again sends "cancel" and shows
     * 5.
     */
    public void getactivityzan(final RelativeLayout rl, final int position) {
        // Depends on the rl_zan layout order: the image is child 0 and the count text is child 1.
        final ImageView iv_zan = (ImageView) rl.getChildAt(0);
        final TextView tv_zan = (TextView) rl.getChildAt(1);
        iv_zan.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.click_bigger_re));
        Map<String, Object> zanmap = new HashMap<>();
        zanmap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        zanmap.put("activity_id", datas.get(position).getActivity_id());
        // Local count read from the bean, not the zan_count field written during binding.
        int zan_count = datas.get(position).getZan_count();

        if (datas.get(position).getIs_zaned() == 0) {
            zanmap.put("operation", "zan");
            iv_zan.setImageResource(R.mipmap.icon_zaned);
            datas.get(position).setIs_zaned(1);
            zan_count++;
            datas.get(position).setZan_count(zan_count);
            tv_zan.setText(zan_count + "");
        } else if (datas.get(position).getIs_zaned() == 1) {
            zanmap.put("operation", "cancel");
            iv_zan.setImageResource(R.mipmap.icon_zan);
            datas.get(position).setIs_zaned(0);
            zan_count--;
            datas.get(position).setZan_count(zan_count);
            // Cancelling a like at a count of 1 gives 0, which shows the text label as convert
            // does.
            if (zan_count == 0) {
                tv_zan.setText("赞");
            } else {
                tv_zan.setText(zan_count + "");
            }
        }
        followDetailPresenter.getactivityzan(zanmap);
    }

    @Override
    public void onSuccess(BaseModel model) {

    }

    @Override
    public void onError(String message) {

    }

    /**
     * The like state was already changed locally, so this callback only shows the server's
     * message.
     */
    @Override
    public void onZanSuccess(BaseModel model) {
        showToast(model.getReturn_msg());
    }

    @Override
    public void onZanError(String message) {
        showToast(message);
    }


    /**
     * Handles both top-level comments and replies. On return code 0 it rebuilds a list entry from
     * the response fields and updates the popup list and the row count at commentposition.
     */
    @Override
    public void onCommentSuccess(BaseModel model) {
        showToast(model.getReturn_msg());

        if (model.getReturn_code() == 0) {
            ActivityCommentListReturnBean.CommentListBean lb = new ActivityCommentListReturnBean.CommentListBean();
            UserBean userBean = new UserBean();
            int comment_id = ((CreatCommentActivityReturnBean) model.getData()).getComment_id();
            String comment_content = ((CreatCommentActivityReturnBean) model.getData()).getComment_content();
            int create_datetime = ((CreatCommentActivityReturnBean) model.getData()).getCreate_datetime();
            String comment_username = ((CreatCommentActivityReturnBean) model.getData()).getComment_user().getUser_name();
            String avatar_url = ((CreatCommentActivityReturnBean) model.getData()).getComment_user().getAvatar_url();

            lb.setComment_content(comment_content);
            lb.setComment_id(comment_id);
            lb.setCreate_datetime(create_datetime);
            userBean.setAvatar_url(avatar_url);
            userBean.setUser_name(comment_username);
            lb.setComment_user(userBean);
            lb.setReplied_id(((CreatCommentActivityReturnBean) model.getData()).getReplied_id());
            lb.setReplied_user(((CreatCommentActivityReturnBean) model.getData()).getReplied_user());

            // An inline comment can be posted before any popup was opened, when both are still
            // null; in that case only the row count is updated.
            if (comment_list != null && recy_comment != null) {
                // Index 0 matches the newest-first order requested in getCommentList.
                comment_list.add(0, lb);
                if (recy_comment.getAdapter() != null) {
                    recy_comment.getAdapter().notifyDataSetChanged();
                }
            }
            // The count is raised for commentposition, and the text goes to the view stored in
            // commentmap for that position.
            int c_count = datas.get(commentposition).getComment_count();
            datas.get(commentposition).setComment_count(c_count + 1);
            ((TextView) commentmap.get(commentposition)).setText(datas.get(commentposition).getComment_count() + "");
        }
    }

    @Override
    public void onCommentError(String message) {
        showToast(message);
    }

    /**
     * Return code 0 with items: page 1 replaces the list, opens the popup and registers load-more,
     * and later pages append. An empty list or code 6 is handled as the end of the comments.
     */
    @Override
    public void onCommentListSuccess(BaseModel model) {
        switch (model.getReturn_code()) {
            case 0:
                if (((ActivityCommentListReturnBean) model.getData()).getComment_list() != null && ((ActivityCommentListReturnBean) model.getData()).getComment_list().size() > 0) {
                    // First tap, currentpage 1, 10 items: the popup opens and currentpage becomes
                    // 2. Scrolling to the end requests page 2; 4 items make 14 and currentpage 3;
                    // an empty page 3 ends paging.
                    if (currentpage == 1) {
                        comment_list = ((ActivityCommentListReturnBean) model.getData()).getComment_list();
                        showCommentList();
                        // After a page with items this passes false, and every empty-page branch
                        // passes true.
                        recy_comment.loadMoreComplete(false);
                        recy_comment.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                // Load-more asks for the current page of the item at
                                // commentposition, which currentpage already points past the last
                                // page received.
                                getCommentList(commentposition);
                            }
                        });
                        currentpage++;
                        if (nub_comment != null) {
                            nub_comment.setText(comment_list.size() + "条评论");
                        }
                    } else {
                        comment_list.addAll(((ActivityCommentListReturnBean) model.getData()).getComment_list());
                        recy_comment.getAdapter().notifyDataSetChanged();
                        recy_comment.loadMoreComplete(false);
                        currentpage++;
                        if (nub_comment != null) {
                            nub_comment.setText(comment_list.size() + "条评论");
                        }
                    }
                } else {
                    if (currentpage == 1) {
                        // An empty first page opens no popup, so before the first popup there is no
                        // list to update.
                        if (recy_comment != null) {
                            recy_comment.getAdapter().notifyDataSetChanged();
                            recy_comment.setLoadingData(false);
                            recy_comment.loadMoreComplete(true);
                        }
                        showToast("暂无数据");
                    } else {
                        recy_comment.getAdapter().notifyDataSetChanged();
                        recy_comment.loadMoreComplete(true);
                    }
                }
                break;
            // Code 6 takes the same path as an empty list under code 0.
            case 6:
                if (currentpage == 1) {
                    // An empty first page opens no popup, so before the first popup there is no
                    // list to update.
                    if (recy_comment != null) {
                        recy_comment.getAdapter().notifyDataSetChanged();
                        recy_comment.setLoadingData(false);
                        recy_comment.loadMoreComplete(true);
                    }
                    showToast("暂无数据");
                } else {
                    recy_comment.getAdapter().notifyDataSetChanged();
                    recy_comment.loadMoreComplete(true);
                }
                break;
        }
    }

    @Override
    public void onCommentListError(String message) {
        showToast(message);
    }

    private ActivityShareInfoReturnBean shareInfo;

    /**
     * Cleared and requested by showsharedialog, and filled in here. The share buttons do nothing
     * until it has arrived.
     */
    @Override
    public void onShareInfoSuccess(BaseModel model) {
        // On a non-zero code shareInfo stays null, so the share buttons remain inert.
        if (model.getReturn_code() == 0) {
            shareInfo = ((ActivityShareInfoReturnBean) model.getData());
        } else {
            showToast(model.getReturn_msg());
        }
    }

    @Override
    public void onShareInfoError(String message) {
        showToast(message);
    }

    @Override
    public void onShareNotifySuccess(BaseModel model) {

    }

    @Override
    public void onShareNotifyError(String message) {

    }

    /**
     * Shared by every platform button. A successful share raises the local count for sharepositon
     * and reports the platform through sharenotify.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, "分享成功了", Toast.LENGTH_LONG).show();
            datas.get(sharepositon).setShare_count(datas.get(sharepositon).getShare_count() + 1);
            ((TextView) sharemap.get(sharepositon)).setText(datas.get(sharepositon).getShare_count() + "");
            // Only these five platforms send a notification; any other SHARE_MEDIA value updates
            // the count without one.
            switch (share_media) {
                case WEIXIN:
                    sharenotify("微信");
                    break;
                case WEIXIN_CIRCLE:
                    sharenotify("微信朋友圈");
                    break;
                case QQ:
                    sharenotify("qq");
                    break;
                case QZONE:
                    sharenotify("qq空间");
                    break;
                case SINA:
                    sharenotify("微博");
                    break;

            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(mContext, "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, "分享取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * A single static Toast is reused across all adapter instances: later messages replace the
     * text instead of queuing, and the application context is used to create it.
     */
    private static Toast mToast;

    protected void showToast(String message) {
        if (mToast != null) mToast.setText(message);
        else mToast = Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * The share dialog is created once and reused; showsharedialog gives it a new content view
     * each time.
     */
    private Dialog dialog;

    /**
     * Bottom sheet for a tapped comment with reply, complaint and cancel. The local dialog shadows
     * the field, so the share dialog is unaffected.
     */
    private void showdillog(String com_content) {
        final Dialog dialog = new Dialog(mContext, R.style.NormalDialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_bottom_comment, null);
        TextView com_content_tv = view.findViewById(R.id.com_content);
        Button comment_reply = view.findViewById(R.id.comment_reply);
        Button btn_complain = view.findViewById(R.id.btn_complain);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        com_content_tv.setText(com_content);
        comment_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply popup anchors at parent, set when this comment list was opened.
                showReplyPop();
                dialog.dismiss();
            }
        });
        btn_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ComplaintActivity.class);
                intent.putExtra("target_type", "comment");
                intent.putExtra("target_id", comment_id+"");
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Minimum height is 23% of the screen height; on a 1920 px screen this is (int) 441.6 =
        // 441 px.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(mContext).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the full screen width, and the gravity pins the sheet to the bottom.
        lp.width = (int) (ScreenSizeUtils.getInstance(mContext).getScreenWidth() * 1.0f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 点击评论弹出
     */

    private void showReplyPop() {
        // Popup for replying to the tapped comment. Its text goes to submitReplyComment, which
        // reads comment_id and commentposition.
        View popcontent = View.inflate(mContext, R.layout.comment_pop, null);
        TextView commit = popcontent.findViewById(R.id.tv_commit);
        final EditText et_comment = popcontent.findViewById(R.id.et_comment);
        final PopupWindow popWindow = new PopupWindow(popcontent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
/**        设置动画效果        */
        popWindow.setAnimationStyle(R.style.pop_buttom_anim);
/**        设置点击外部可以关闭        */
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_commit:
                        // Whitespace-only input shows a toast and leaves the popup open.
                        if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                            submitReplyComment(et_comment.getText() + "");
                            et_comment.setText("");
                            popWindow.dismiss();
                        } else {
                            showToast("请输入评论内容");
                        }
                        break;
                }
            }
        });
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
/**        设置背景颜色        */
        popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        // After showing the popup, the soft keyboard is toggled so typing can start right away.
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//    parent 是获取窗口控件的view
        ((InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * A reply carries replied_id = comment_id and the activity at commentposition. replymap is
     * reused between calls and cleared first, so no keys are left from an earlier reply.
     */
    private void submitReplyComment(String content) {
        if (replymap != null) {
            replymap.clear();
        } else {
            replymap = new HashMap();
        }
        replymap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        replymap.put("activity_id", datas.get(commentposition).getActivity_id());
        replymap.put("content", content);
        replymap.put("replied_id", comment_id);
        followDetailPresenter.getactivitycomment(replymap);
    }

    /**
     * Requests the share info for the item at this position; the result lands in
     * onShareInfoSuccess.
     */
    private void getShareInfo(int positon) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        params.put("activity_id", datas.get(positon).getActivity_id());
        followDetailPresenter.getShareInfo(params);
    }

    /**
     * shareInfo is cleared before the new request, so the buttons cannot share the previous item's
     * data while the answer is pending.
     */
    private void showsharedialog(final int positon) {
        shareInfo = null;
        getShareInfo(positon);
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.NormalDialogStyle);
        }
        View view = View.inflate(mContext, R.layout.pop_share, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        ImageView iv_cancle = view.findViewById(R.id.iv_cancel);
        LinearLayout ll_complaint = view.findViewById(R.id.ll_complaint);
        LinearLayout ll_friend = view.findViewById(R.id.ll_friend);
        LinearLayout ll_qqzone = view.findViewById(R.id.ll_qqzone);
        LinearLayout ll_qq = view.findViewById(R.id.ll_qq);
        LinearLayout ll_weibo = view.findViewById(R.id.ll_weibo);
        LinearLayout ll_moments = view.findViewById(R.id.ll_moments);
        LinearLayout ll_weixin = view.findViewById(R.id.ll_weixin);
        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfo == null) return;
                Intent intent = new Intent(mContext, ContactsShareActivity.class);
                intent.putExtra("shareinfo", shareInfo);
                ((Activity) mContext).startActivityForResult(intent, 1);
                dialog.dismiss();
            }

        });
        ll_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfo == null) return;
                ShareBean bean = new ShareBean();
                bean.setTitle(shareInfo.getTitle());
                bean.setUrl(shareInfo.getUrl());
                bean.setDescription(shareInfo.getContent());
                bean.setThumbnail_url(shareInfo.getThumbnail_url());
                ShareUtil.getInstance().shareSINA(mContext, bean, shareListener);
                dialog.dismiss();
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfo == null) return;
                ShareBean bean = new ShareBean();
                bean.setTitle(shareInfo.getTitle());
                bean.setUrl(shareInfo.getUrl());
                bean.setDescription(shareInfo.getContent());
                bean.setThumbnail_url(shareInfo.getThumbnail_url());
                ShareUtil.getInstance().shareQQ(mContext, bean, shareListener);
                dialog.dismiss();
            }
        });
        ll_qqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfo == null) return;
                ShareBean bean = new ShareBean();
                bean.setTitle(shareInfo.getTitle());
                bean.setUrl(shareInfo.getUrl());
                bean.setDescription(shareInfo.getContent());
                bean.setThumbnail_url(shareInfo.getThumbnail_url());
                ShareUtil.getInstance().shareQZONE(mContext, bean, shareListener);
                dialog.dismiss();
            }
        });

        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfo == null) return;
                ShareBean bean = new ShareBean();
                bean.setTitle(shareInfo.getTitle());
                bean.setUrl(shareInfo.getUrl());
                bean.setDescription(shareInfo.getContent());
                bean.setThumbnail_url(shareInfo.getThumbnail_url());
                ShareUtil.getInstance().shareWEIXIN(mContext, bean, shareListener);
                dialog.dismiss();
            }
        });
        ll_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfo == null) return;
                ShareBean bean = new ShareBean();
                bean.setTitle(shareInfo.getTitle());
                bean.setUrl(shareInfo.getUrl());
                bean.setDescription(shareInfo.getContent());
                bean.setThumbnail_url(shareInfo.getThumbnail_url());
                ShareUtil.getInstance().shareWEIXIN_CIRCLE(mContext, bean, shareListener);
                dialog.dismiss();
            }
        });
        // The complaint targets the activity itself, not a comment, and leaves the dialog open.
        ll_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ComplaintActivity.class);
                intent.putExtra("target_type", "activity");
                intent.putExtra("target_id", datas.get(positon).getActivity_id() + "");
                mContext.startActivity(intent);
            }
        });
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(mContext).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(mContext).getScreenWidth() * 1.0f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        // Because the dialog is reused, show is skipped when it is already visible, though its
        // content view was still replaced above.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    /**
     * Counts a share to a friend for the item at sharepositon: it raises the stored count, updates
     * that row's view and sends a "friend" notification. It does nothing on a null or empty list.
     */
    public  void updateShareNumber(){
        if(datas!=null&&datas.size()>0){
            datas.get(sharepositon).setShare_count(datas.get(sharepositon).getShare_count() + 1);
            ((TextView) sharemap.get(sharepositon)).setText(datas.get(sharepositon).getShare_count() + "");
            sharenotify("friend");

        }
    }
}
