/*
 * A RecyclerView adapter that shows a feed of activity posts: author, text, topic, place, a paged
 * picture strip with dot indicators, and like, comment and share counters. It is also the
 * FollowDetailView of its own FollowDetailPresenter. Click handlers build request maps from the
 * stored access token and the item's activity id, call the presenter, and the presenter's
 * callbacks update the views. The fields commentposition, sharepositon, currentpage and comment_id
 * record which item or comment a pending request belongs to. The position-to-TextView maps
 * sharemap and commentmap let those callbacks change the counter of the item that started the
 * request.
 */
package com.rennetra.lapple.persimmon.project.discover.adapter;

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
import com.rennetra.lapple.persimmon.project.follow.adapter.CommentListAdapter;
import com.rennetra.lapple.persimmon.project.follow.adapter.MyViewpagerAdpter;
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
 * CommonAdapter calls convert once per bound item. Implementing FollowDetailView lets the
 * presenter created in the constructor deliver its results back to this same object.
 */
public class ShiQuDetailAdapter extends CommonAdapter<ActivityListBean> implements FollowDetailView {
    /**
     * This is the same list handed to the superclass. Like state and the like, comment and share
     * counts are written into these beans, so a later convert of the same position shows the
     * updated values.
     */
    List<ActivityListBean> datas;
    /**
     * Set from each item as it is bound in convert. It is read only there, right after it is set.
     */
    private int iszan;
    private Dialog dialog;
    /**
     * Header of the comment list popup that is open. It is refreshed when more pages load and when
     * a comment is sent from the popup.
     */
    private TextView nub_comment;
    /**
     * Adapter position of the item whose comments were last opened or commented on.
     * onCommentSuccess, load-more requests and replies all act on this position.
     */
    private int commentposition;
    /**
     * Stays null until onShareInfoSuccess stores a response with code 0. showsharedialog resets it
     * each time the dialog opens.
     */
    private ActivityShareInfoReturnBean shareInfo;
    /**
     * Backing list of the comment popup. Page 1 replaces it, later pages append to it, and a newly
     * created comment is inserted at index 0.
     */
    private List<ActivityCommentListReturnBean.CommentListBean> comment_list;
    private AutoRecyclerView recy_comment;
    private CommentListAdapter commentlistAdapter;
    /**
     * Page number sent in the next comment list request. Opening the list sets it to 1, and each
     * non-empty page that arrives adds one.
     */
    private int currentpage;
    private EditText et_erweima;
    private TextView tv_zan;
    /**
     * Id of the comment last tapped in the popup. It is sent as replied_id in replies and as
     * target_id in comment complaints.
     */
    private int comment_id;
    private int zan_count;
    /**
     * Position of the item whose share dialog was opened last. Share results, count increments and
     * share notifications all apply to this position.
     */
    private int sharepositon;
    private OnItemBtnClickListener onItemBtnClickListener;
    /**
     * Created on the first reply and cleared before each later one, so keys from a previous reply
     * never carry over.
     */
    private Map replymap;
    /**
     * Keyed by adapter position and holding that item's share or comment counter TextView. convert
     * fills them, and a rebind overwrites the entry for its position.
     */
    private Map sharemap, commentmap;
    /**
     * Created and attached in the constructor. All network requests in this adapter go through it.
     */
    private final FollowDetailPresenter followDetailPresenter;
    /**
     * Parent of the tapped comment button. Both the comment list popup and the reply popup use it
     * as the anchor for showAtLocation.
     */
    private View parent;
    /**
     * Static, so every adapter instance shares one Toast. showToast reuses it, so a new message
     * replaces the current one instead of queueing behind it.
     */
    private static Toast mToast;

    /**
     * Passed to every platform share call in showsharedialog. Only a successful result changes any
     * state.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            Toast.makeText(mContext, "分享成功了", Toast
                    .LENGTH_LONG).show();
            // Adds one to the bean of the shared item and shows the new count in the TextView
            // stored for that position. For example, a share_count of 4 becomes 5 and the counter
            // shows "5".
            datas.get(sharepositon).setShare_count(datas.get(sharepositon).getShare_count()+1);
            ((TextView) sharemap.get(sharepositon)).setText(datas.get(sharepositon).getShare_count()+"");
            // Maps the platform to the type string sent by sharenotify. Any platform not listed
            // still has its count raised but sends no notification.
            switch (share_media) {
                case QQ:
                    sharenotify("qq");
                    break;
                case QZONE:
                    sharenotify("qq空间");
                    break;
                case WEIXIN:
                    sharenotify("微信");
                    break;
                case WEIXIN_CIRCLE:
                    sharenotify("微信朋友圈");
                    break;
                case SINA:
                    sharenotify("微博");
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(mContext, "分享失败" + throwable.getMessage(),
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, "分享取消了", Toast
                    .LENGTH_LONG).show();
        }

    };

    /**
     * Keeps a reference to the list, creates the two counter maps, and attaches this adapter as
     * the presenter's view. That attachment is what routes every callback below back here.
     */
    public ShiQuDetailAdapter(Context context, int layoutResId, List<ActivityListBean> datas) {
        super(context, layoutResId, datas);
        this.datas = datas;
        commentmap = new HashMap();
        sharemap = new HashMap();
        followDetailPresenter = new FollowDetailPresenter(context);
        followDetailPresenter.attachView(this);
    }

    @Override
    protected void convert(final ViewHolder holder, final ActivityListBean data, final int position) {
        // Binds one item. Every branch sets or hides its view explicitly, because a recycled
        // holder would otherwise keep the previous item's text and visibility.
        holder.setText(R.id.tv_user, "@" + data.getUser().getUser_name());
        // An empty idea clears the intro so the text of a recycled item does not stay visible.
        if (!TextUtils.isEmpty(data.getIdea()))
            holder.setText(R.id.tv_intro, data.getIdea());
        else holder.setText(R.id.tv_intro, "");
        // The topic label is shown with a leading "#" only when the topic name is non-empty.
        if (!TextUtils.isEmpty(data.getTopic().getTopic_name())) {
            holder.setVisible(R.id.tv_topic, true);
            holder.setText(R.id.tv_topic, "#" + data.getTopic().getTopic_name());
        } else holder.setVisible(R.id.tv_topic, false);

        if (!TextUtils.isEmpty(data.getPlace_name())) {
            holder.setVisible(R.id.tv_place, true);
            holder.setText(R.id.tv_place, "" + data.getPlace_name());
        } else holder.setVisible(R.id.tv_place, false);
        // Stores this position's share counter. shareListener and updateShareNumber later look it
        // up by sharepositon.
        sharemap.put(position, holder.getView(R.id.tv_sharenumber));
        holder.getView(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is recorded before the dialog opens so that the asynchronous share
                // result and the notification apply to this item.
                sharepositon = position;
                showsharedialog(position);
            }
        });

        // 0 shows the empty like icon and 1 shows the filled icon. Any other value leaves whatever
        // icon the recycled view already had.
        iszan = data.getIs_zaned();
        // 0 为未赞 1为赞
        if (iszan == 0) {
            holder.setImageResource(R.id.iv_zan, R.mipmap.icon_zan);
        } else if (iszan == 1) {
            holder.setImageResource(R.id.iv_zan, R.mipmap.icon_zaned);
        }
        Glide.with(mContext).load(data.getUser().getAvatar_url()).asBitmap().centerCrop().into((ImageView) holder.getView(R.id.iv_avatar));
        ((RoundImageView) holder.getView(R.id.iv_avatar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens that user's home page, passing the user id as the
                // "user_id" extra.
                mContext.startActivity(new Intent(mContext, UserDetailHomeActivity.class).putExtra("user_id", data.getUser().getUser_id()));
            }
        });

        // A positive count is shown as a number; zero shows the word "评论" instead. The share and
        // like counters below follow the same rule with their own words.
        if (data.getComment_count() > 0) {
            holder.setText(R.id.tv_msg, data.getComment_count() + "");
        } else {
            holder.setText(R.id.tv_msg, "评论");
        }
        if (data.getShare_count() > 0) {
            holder.setText(R.id.tv_sharenumber, data.getShare_count() + "");
        } else {
            holder.setText(R.id.tv_sharenumber, "转发");
        }
        // Stores this position's comment counter for onCommentSuccess to update.
        commentmap.put(position, holder.getView(R.id.tv_msg));
        // This local variable shadows the tv_zan field. Only the local view is used here.
        TextView tv_zan = holder.getView(R.id.tv_zan);
        if (data.getZan_count() > 0) {
            tv_zan.setText(data.getZan_count() + "");
        } else {
            tv_zan.setText("赞");
        }

        ViewPagerSlide vp = holder.getView(R.id.vp_activity);

        // Enables swiping on the custom pager for every item.
        vp.setSlide(true);
        final LinearLayout ll_selector = holder.getView(R.id.ll_selector);
        // The dots are rebuilt on every bind, so the old ones from a recycled holder must be
        // removed first.
        ll_selector.removeAllViews();

        // Adds one 30x30 px dot per picture, with a 10 px left margin on every dot after the
        // first. With three pictures the dots start at x = 0, 40 and 80.
        if (data.getPicture_list().size() >= 1) {

            for (int i = 0; i < data.getPicture_list().size(); i++) {
                View dian = new View(mContext);
                dian.setBackgroundResource(R.drawable.selector_background);
                dian.setEnabled(false);//设置圆点状态为不可用
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
                if (i != 0) {
                    params.leftMargin = 10;
                }
                ll_selector.addView(dian, params);//将圆点加入到线性布局中
            }
            // Turns on the first dot to match page 0, which initviewpager selects.
            ll_selector.getChildAt(0).setEnabled(true);
            initviewpager(vp, data, ll_selector);
        } else {
            // With no pictures the adapter is cleared so the pager does not show the previous
            // item's images.
            vp.setAdapter(null);
        }

            // This local variable shadows the et_erweima field. The inline submit listener below
            // captures the local one.
            final EditText et_erweima = holder.getView(R.id.et_erweima);

            holder.getView(R.id.rl_msg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets paging and records the anchor view and position before the request.
                    // The popup itself opens only when the page 1 response arrives in
                    // onCommentListSuccess.
                    currentpage = 1;
                    parent = (View) v.getParent();
                    commentposition = position;
                    getCommentList(position);
                }
            });
            holder.getView(R.id.rl_zan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the clicked layout itself. getactivityzan expects the like icon at
                    // child 0 and the count text at child 1.
                    getactivityzan((RelativeLayout) v, position);
                }
            });

            holder.getView(R.id.ll_summit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Input that is blank after trimming is ignored, and the keyboard stays open.
                    if (et_erweima.getText().toString().trim().length() != 0) {
                    // Setting commentposition here makes onCommentSuccess raise the comment count
                    // of this item.
                    commentposition = position;
                    submitComment("" + et_erweima.getText(), position);
                    et_erweima.setText("");
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_erweima.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            });

    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }

    // 图片轮播
    private void initviewpager(ViewPager vpactivity, final ActivityListBean data, final LinearLayout ll_selector) {
        // A new pager adapter is built from this item's pictures on every bind.
        MyViewpagerAdpter myViewpagerAdpter = new MyViewpagerAdpter(data, mContext);
        vpactivity.setAdapter(myViewpagerAdpter);
        // Starts on page 0 to match the first dot, which convert turned on.
        vpactivity.setCurrentItem(0);
        vpactivity.setOffscreenPageLimit(1);//预加载一个条目
        // 如果要想动态背景变化的话，这里就要对圆点进行监听
        vpactivity.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Each bind installs a new listener, so mNum starts again at 0, matching the enabled
            // first dot.
            private int mNum; // 代表上一个按钮所指向的位置

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            /**
             * 当ViewPager滑动的时候被回调
             * 从索引0到索引1的过程中,position得到的值都是0,positionOffset是逐渐增大的过程(0-1)随之得到的是那个positionOffsetPixels也在逐渐的变化(0-n)
             * 在到达1之后,索引就会+1,得到1继续上面的流程.
             * @param position
             * @param positionOffset  代表当前条目偏移百分比0-1
             * @param positionOffsetPixels  条目偏移的像素值
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int newPosition) {
                // With a single picture there is nothing to switch. Otherwise the previous dot is
                // turned off and the new one on; moving from page 0 to page 2 turns off dot 0,
                // turns on dot 2, and sets mNum to 2.
                if (data.getPicture_list().size() > 1) {
                    // 让上一个按钮的点变灰 当前按钮变量
                    ll_selector.getChildAt(mNum).setEnabled(false);
                    ll_selector.getChildAt(newPosition).setEnabled(true);
                    mNum = newPosition;
                }
            }
        });
    }

    /**
     * Asks for page currentpage, 10 comments per page, newest first. The response arrives in
     * onCommentListSuccess, which reads currentpage again to decide whether to open the popup or
     * append.
     */
    private void getCommentList(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("activity_id", datas.get(position).getActivity_id());
        map.put("page", currentpage);
        map.put("page_size", "10");
        map.put("sort", "createtime_desc");
        followDetailPresenter.getactivitycommentlist(map);
    }

    //分享成功通知接口
    public void sharenotify(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("activity_id", datas.get(sharepositon).getActivity_id());
        map.put("type", type);
        followDetailPresenter.getShareNotify(map);
    }

    //提交评论
    private void submitComment(String content, int position) {
        // Sends a new top-level comment with no replied_id. The response arrives in
        // onCommentSuccess, which updates the item at commentposition.
        HashMap<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("activity_id", datas.get(position).getActivity_id());
        map.put("content", content);
        followDetailPresenter.getactivitycomment(map);
    }

    /**
     * Builds and shows the comment list popup from comment_list. It is called only when page 1
     * arrives, so the header starts with that page's size, for example "10条评论".
     */
    @SuppressLint("WrongConstant")
    private void showCommentList() {
        View pop = View.inflate(mContext, R.layout.comment_pop_list, null);
        ImageView iv_cancel = (ImageView) pop.findViewById(R.id.iv_cancel);
        TextView tv_commit = (TextView) pop.findViewById(R.id.tv_commit);
        final EditText et_comment = (EditText) pop.findViewById(R.id.et_comment);
        nub_comment = (TextView) pop.findViewById(R.id.nub_comment);
        nub_comment.setText(comment_list.size() + "条评论");
        recy_comment = (AutoRecyclerView) pop.findViewById(R.id.rv_commemtlist);
        recy_comment.setHasFixedSize(true);
        recy_comment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The comment_list passed here is the same list that onCommentListSuccess and
        // onCommentSuccess change before they call notifyDataSetChanged.
        commentlistAdapter = new CommentListAdapter(mContext, R.layout.item_comment_list, comment_list);
        commentlistAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the reply/complaint dialog for the tapped comment and records its id. The
                // dialog only reads comment_id when one of its buttons is pressed, so setting it
                // after the call still takes effect.
                showdillog(comment_list.get(position).getComment_content());
                comment_id = comment_list.get(position).getComment_id();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recy_comment.setAdapter(commentlistAdapter);
        // 加载弹出框的布局
        final PopupWindow popWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.pop_buttom_anim);
        // Making the popup focusable lets its EditText receive keyboard input.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);

        // 给加载的浮层布局中的控件设置点击事件
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_cancel:
                        popWindow.dismiss();
                        break;
                    case R.id.tv_commit:
                        // A comment sent from the popup goes to the item at commentposition. The
                        // header shows the size plus one right away, so 10 loaded comments display
                        // "11条评论"; the new entry is added to the list when onCommentSuccess
                        // returns.
                        if (et_comment.getText().toString().trim().length() != 0) {
                            submitComment("" + et_comment.getText(), commentposition);
                            et_comment.setText("");
                            nub_comment.setText(comment_list.size() + 1 + "条评论");
                            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;
                }
            }
        };

        iv_cancel.setOnClickListener(listener);
        tv_commit.setOnClickListener(listener);

        // PopupWindow keeps a single soft input mode, so the second call replaces this one and
        // ADJUST_PAN is the mode that takes effect.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // A translucent black background drawable is set on the popup.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        // The view was just inflated and is not attached yet, so this check passes and the popup
        // is shown at the bottom of the parent view.
        if (!pop.isShown()) {
            popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 点赞/取消赞
     *
     * @param relativeLayout
     * @param position
     */
    public void getactivityzan(RelativeLayout relativeLayout, int position) {
        // Relies on the child order of the like layout: the icon at index 0 and the count text at
        // index 1.
        final ImageView iv_zan = (ImageView) relativeLayout.getChildAt(0);
        final TextView tv_zannumble = (TextView) relativeLayout.getChildAt(1);
        iv_zan.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.click_bigger_re));
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("activity_id", datas.get(position).getActivity_id());
        // The toggle is applied to the bean and the views before the request is sent. Liking with
        // a count of 2 shows 3; cancelling a like with a count of 1 stores 0 and shows "赞".
        int nub_zan = datas.get(position).getZan_count();
        if (datas.get(position).getIs_zaned() == 0) {
            map.put("operation", "zan");
            iv_zan.setImageResource(R.mipmap.icon_zaned);
            datas.get(position).setIs_zaned(1);
            nub_zan += 1;
            datas.get(position).setZan_count(nub_zan);
            tv_zannumble.setText(nub_zan + "");
        } else if (datas.get(position).getIs_zaned() == 1) {
            map.put("operation", "cancel");
            iv_zan.setImageResource(R.mipmap.icon_zan);
            datas.get(position).setIs_zaned(0);
            nub_zan -= 1;
            datas.get(position).setZan_count(nub_zan);
            if (nub_zan == 0) tv_zannumble.setText("赞");
            else tv_zannumble.setText(nub_zan + "");
        }
        // onZanSuccess and onZanError only show a toast. The local state set above stays as it is.
        followDetailPresenter.getactivityzan(map);
    }

    @Override
    public void onSuccess(BaseModel model) {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onZanSuccess(BaseModel model) {
        // Shows the server's return message for the like request.
        showToast(model.getReturn_msg());
    }

    @Override
    public void onZanError(String message) {
        showToast(message);
    }

    @Override
    public void onCommentSuccess(BaseModel model) {
        // Handles both new comments and replies, since both are sent through getactivitycomment.
        // Only return code 0 changes any state; every code shows the server message.
        showToast(model.getReturn_msg());
        switch (model.getReturn_code()) {
            case 0:
                // Builds a list entry from the response: content, id, time, the commenting user's
                // name and avatar, and the replied-to id and user.
                ActivityCommentListReturnBean.CommentListBean list = new ActivityCommentListReturnBean.CommentListBean();
                UserBean user = new UserBean();
                int comment_id = ((CreatCommentActivityReturnBean) model.getData()).getComment_id();
                String content = ((CreatCommentActivityReturnBean) model.getData()).getComment_content();
                int create_datetime = ((CreatCommentActivityReturnBean) model.getData()).getCreate_datetime();
                String user_name = ((CreatCommentActivityReturnBean) model.getData()).getComment_user().getUser_name();
                String avatar_url = ((CreatCommentActivityReturnBean) model.getData()).getComment_user().getAvatar_url();
                list.setComment_content(content);
                list.setComment_id(comment_id);
                list.setCreate_datetime(create_datetime);
                user.setAvatar_url(avatar_url);
                user.setUser_name(user_name);
                list.setComment_user(user);
                list.setReplied_id(((CreatCommentActivityReturnBean) model.getData()).getReplied_id());
                list.setReplied_user(((CreatCommentActivityReturnBean) model.getData()).getReplied_user());

                // The popup may never have been opened, for example when commenting from the
                // inline box. In that case only the item's counter is updated.
                if (comment_list != null && recy_comment != null) {
                    comment_list.add(0, list);
                    if (recy_comment.getAdapter() != null)
                        recy_comment.getAdapter().notifyDataSetChanged();
                }
                // Adds one to the count of the item at commentposition and writes it into that
                // item's stored counter view, for example 3 becomes "4".
                int nub = datas.get(commentposition).getComment_count();
                datas.get(commentposition).setComment_count(nub + 1);
                ((TextView) commentmap.get(commentposition)).setText(datas.get(commentposition).getComment_count() + "");
                break;
        }
    }

    @Override
    public void onCommentError(String message) {
        showToast(message);
    }

    @Override
    public void onCommentListSuccess(BaseModel model) {
        // Code 0 with an empty or null list and code 6 are handled the same way. On page 1 they
        // show "暂无数据" and the popup never opens; on later pages they call loadMoreComplete(true).
        switch (model.getReturn_code()) {
            case 0:
                if (((ActivityCommentListReturnBean) model.getData()).getComment_list() == null || ((ActivityCommentListReturnBean) model.getData()).getComment_list().size() <= 0) {
                    if (currentpage == 1)
                        showToast("暂无数据");
                    else {
                        recy_comment.getAdapter().notifyDataSetChanged();
                        recy_comment.loadMoreComplete(true);
                    }
                    break;
                }
                // Page 1 replaces comment_list and opens the popup. It then installs the load-more
                // listener, which requests the next page for commentposition, and advances
                // currentpage to 2.
                if (currentpage == 1) {
                    comment_list = ((ActivityCommentListReturnBean) model.getData()).getComment_list();
                    showCommentList();
                    recy_comment.loadMoreComplete(false);
                    recy_comment.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            getCommentList(commentposition);
                        }
                    });
                    currentpage++;
                } else {
                    // Later pages are appended to the open list, the header shows the new total,
                    // and currentpage advances. For example, 10 plus 10 comments shows "20条评论" and
                    // the next request asks for page 3.
                    comment_list.addAll(((ActivityCommentListReturnBean) model.getData()).getComment_list());
                    recy_comment.getAdapter().notifyDataSetChanged();
                    recy_comment.loadMoreComplete(false);
                    currentpage++;
                    nub_comment.setText(comment_list.size() + "条评论");
                }
                break;
            case 6:
                if (currentpage == 1)
                    showToast("暂无数据");
                else {
                    recy_comment.getAdapter().notifyDataSetChanged();
                    recy_comment.loadMoreComplete(true);
                }
                break;
        }
    }

    @Override
    public void onCommentListError(String message) {
        showToast(message);
        // the list popup may not have been created yet
        if (recy_comment != null) {
            recy_comment.loadMoreComplete(true);
        }
    }

    @Override
    public void onShareInfoSuccess(BaseModel model) {
        // Only return code 0 stores the share data. On any other code shareInfo stays null, so the
        // platform buttons in the share dialog keep doing nothing.
        if (model.getReturn_code() == 0) {
            shareInfo = (ActivityShareInfoReturnBean) model.getData();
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
     * The shared Toast is created once from the application context and then only has its text
     * replaced, so fast messages overwrite each other.
     */
    protected void showToast(String text) {
        if (mToast != null) {
            mToast.setText(text);
        } else {
            mToast = Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * 弹出底部Dialog，选择回复和举报
     */
    private void showdillog(String content) {
        // Bottom dialog for one comment. Reply opens the reply popup, complaint opens
        // ComplaintActivity for comment_id, and cancel only closes the dialog.
        final Dialog dialog = new Dialog(mContext, R.style.NormalDialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_bottom_comment, null);
        TextView comContent = (TextView) view.findViewById(R.id.com_content);
        Button comReply = (Button) view.findViewById(R.id.comment_reply);
        Button complain = (Button) view.findViewById(R.id.btn_complain);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        comContent.setText(content);
        comReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply popup is anchored to parent, the view recorded when the comment list
                // was opened.
                showReplyPop();
                dialog.dismiss();
            }
        });
        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ComplaintActivity.class);
                intent.putExtra("target_type", "comment");
                intent.putExtra("target_id", comment_id + "");
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //将布局设置给Dialog
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The minimum height is 23% of the screen height; on a 2000 px tall screen that is 460 px.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(mContext).getScreenHeight() * 0.23f));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Multiplying by 1.0f leaves the full screen width. Together with BOTTOM gravity, the
        // dialog appears as a full-width sheet along the bottom edge.
        lp.width = (int) (ScreenSizeUtils.getInstance(mContext).getScreenWidth() * 1.0f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        dialog.show();
    }

    /**
     * Shows a single-line reply popup and opens the keyboard right away with toggleSoftInput.
     * Sending goes through submitReplyComment, which replies to comment_id.
     */
    private void showReplyPop() {
        View pop = View.inflate(mContext, R.layout.comment_pop, null);
        TextView tv_commit = (TextView) pop.findViewById(R.id.tv_commit);
        final EditText et_comment = (EditText) pop.findViewById(R.id.et_comment);
        // 加载弹出框的布局
        final PopupWindow popWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.pop_buttom_anim);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        // 给加载的浮层布局中的控件设置点击事件
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_commit:
                        // Blank input shows "请输入评论内容" and keeps the popup open. Valid input is
                        // sent, then the popup closes.
                        if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                            submitReplyComment("" + et_comment.getText());
                            et_comment.setText("");
                            popWindow.dismiss();
                        } else {
                            showToast("请输入评论内容");
                        }
                        break;
                }
            }
        });

        // ADJUST_RESIZE resizes the window around the keyboard so the reply input stays visible.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 回复评论
     */
    private void submitReplyComment(String content) {
        if (replymap != null) {
            replymap.clear();
        } else {
            replymap = new HashMap();
        }
        replymap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // A reply is attached to the activity at commentposition, and comment_id is sent as
        // replied_id. Its response goes through onCommentSuccess like a new comment, so it also
        // raises that item's comment count.
        replymap.put("activity_id", datas.get(commentposition).getActivity_id());
        replymap.put("content", content);
        replymap.put("replied_id", comment_id);
        followDetailPresenter.getactivitycomment(replymap);
    }

    private void getShareInfo(int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("activity_id", datas.get(position).getActivity_id());
        // The response arrives in onShareInfoSuccess, which fills shareInfo for the platform
        // buttons.
        followDetailPresenter.getShareInfo(map);
    }

    private void showsharedialog(final int position) {
        // The share info request is asynchronous. shareInfo is cleared here and set only in
        // onShareInfoSuccess; the platform buttons do nothing until it has arrived.
        shareInfo = null;
        getShareInfo(position);
        // A single Dialog is kept and reused. Its content view is replaced with a newly inflated
        // layout on every call.
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.NormalDialogStyle);
        }
        View view = View.inflate(mContext, R.layout.pop_share, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);

        LinearLayout ll_complaint = (LinearLayout) view.findViewById(R.id.ll_complaint);
        LinearLayout ll_friend = (LinearLayout) view.findViewById(R.id.ll_friend);//好友
        LinearLayout ll_qqzone = (LinearLayout) view.findViewById(R.id.ll_qqzone);
        LinearLayout ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);
        LinearLayout ll_weibo = (LinearLayout) view.findViewById(R.id.ll_weibo);
        LinearLayout ll_moments = (LinearLayout) view.findViewById(R.id.ll_moments);//微信朋友圈
        LinearLayout ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing to contacts starts ContactsShareActivity for result with request code 1,
                // passing shareInfo. This requires mContext to be an Activity for the cast to
                // succeed.
                if (shareInfo == null) return;
                ((Activity) mContext).startActivityForResult(new Intent(mContext, ContactsShareActivity.class).putExtra("shareinfo", shareInfo), 1);
                dialog.dismiss();
            }
        });//好友
        ll_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareInfo == null) return;
                // Each platform button copies title, url, description and thumbnail from shareInfo
                // into a new ShareBean. All of them report back through shareListener, which
                // raises the count and sends the notification.
                ShareBean bean = new ShareBean();
                bean.setTitle(shareInfo.getTitle());
                bean.setUrl(shareInfo.getUrl());
                bean.setDescription(shareInfo.getContent());
                bean.setThumbnail_url(shareInfo.getThumbnail_url());
                ShareUtil.getInstance().shareSINA(mContext, bean, shareListener);
                dialog.dismiss();
            }
        });//微博
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareInfo == null) return;
                ShareBean bean = new ShareBean();
                bean.setTitle(shareInfo.getTitle());
                bean.setUrl(shareInfo.getUrl());
                bean.setDescription(shareInfo.getContent());
                bean.setThumbnail_url(shareInfo.getThumbnail_url());
                ShareUtil.getInstance().shareQQ(mContext, bean, shareListener);
                dialog.dismiss();
            }
        });//Qq
        ll_qqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareInfo == null) return;
                ShareBean bean = new ShareBean();
                bean.setTitle(shareInfo.getTitle());
                bean.setUrl(shareInfo.getUrl());
                bean.setDescription(shareInfo.getContent());
                bean.setThumbnail_url(shareInfo.getThumbnail_url());
                ShareUtil.getInstance().shareQZONE(mContext, bean, shareListener);
                dialog.dismiss();
            }
        });//空间
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
        // The complaint option opens ComplaintActivity for this activity id and leaves the share
        // dialog open.
        ll_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ComplaintActivity.class);
                intent.putExtra("target_type", "activity");
                intent.putExtra("target_id", datas.get(position).getActivity_id() + "");
                mContext.startActivity(intent);
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //将布局设置给Dialog
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The same 23%-of-screen minimum height and full-width bottom placement as the comment
        // dialog are applied here.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(mContext).getScreenHeight() * 0.23f));
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //获得窗体的宽高
        lp.width = (int) (ScreenSizeUtils.getInstance(mContext).getScreenWidth() * 1.0f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        // Because the dialog object is reused, show is called only when it is not already showing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Counterpart of shareListener.onResult for sharing to contacts. It raises the count of the
     * item at sharepositon, updates its stored counter, and sends the "friend" notification; it
     * does nothing when the list is null or empty.
     */
    public void updateShareNumber() {
        if (datas != null && datas.size() > 0) {
            datas.get(sharepositon).setShare_count(datas.get(sharepositon).getShare_count() + 1);
            ((TextView) sharemap.get(sharepositon)).setText(datas.get(sharepositon).getShare_count() + "");
            sharenotify("friend");
        }
    }
}
