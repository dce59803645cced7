/*
 * Shows one activity post, fetched by the id passed in the launching intent, and lets the user
 * like it, comment on it, reply to comments, report it and share it. Each user action builds a
 * parameter map with the stored access token and activity_id and hands it to
 * FollowDetailPresenter. The presenter answers through the FollowDetailView callbacks implemented
 * here, which update the views and the fields they share. The detail response fills data, which
 * initdata renders and which the share, avatar and counter code later read, so those paths wait
 * for it. Comments load ten per page into comment_list and show in a bottom popup whose paging is
 * driven by currentpage.
 */
package com.rennetra.lapple.persimmon.project.follow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.activity.ActivityCommentListReturnBean;
import com.rennetra.lapple.persimmon.bean.activity.ActivityListBean;
import com.rennetra.lapple.persimmon.bean.activity.ActivityShareInfoReturnBean;
import com.rennetra.lapple.persimmon.bean.activity.CreatCommentActivityReturnBean;
import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;
import com.rennetra.lapple.persimmon.project.follow.adapter.CommentListAdapter;
import com.rennetra.lapple.persimmon.project.follow.adapter.MyViewpagerAdpter;
import com.rennetra.lapple.persimmon.project.follow.presenter.FollowDetailPresenter;
import com.rennetra.lapple.persimmon.project.follow.view.FollowDetailView;
import com.rennetra.lapple.persimmon.project.msg.contacts.ContactsShareActivity;
import com.rennetra.lapple.persimmon.project.user.UserDetailHomeActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.ScreenSizeUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.share.ShareUtil;
import com.rennetra.lapple.persimmon.utils.share.bean.ShareBean;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.MenuBean;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.MenuListPop;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.OnMenuItemClickListener;
import com.rennetra.lapple.persimmon.weight.RoundImageView;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves both as the click handler for its own views and as the FollowDetailView that receives
 * presenter results, so every network outcome lands back on a method of this class.
 */
public class FollowDetailActivity extends BaseActivity implements View.OnClickListener, FollowDetailView {


    @ViewInject(R.id.iv_avatar)
    private RoundImageView iv_avatar;

    @ViewInject(R.id.tv_user)
    private TextView tv_user;

    @ViewInject(R.id.tv_intro)
    private TextView tv_intro;
    @ViewInject(R.id.tv_topic)
    private TextView tv_topic;

    @ViewInject(R.id.tv_zan)
    private TextView tv_zan;
    @ViewInject(R.id.tv_msg)
    private TextView tv_msg;
    @ViewInject(R.id.tv_place)
    private TextView tv_place;
    @ViewInject(R.id.bg)
    private LinearLayout bgLayout;
    @ViewInject(R.id.iv_zan)
    private ImageView iv_zan;
    @ViewInject(R.id.tv_sharenumber)
    private TextView tv_sharenumber;

    /**
     * Inline comment box. ll_summit sends its text, and onCommentSuccess clears it once the server
     * accepts a comment.
     */
    @ViewInject(R.id.et_erweima)
    private EditText et_erweima;

    @ViewInject(R.id.rl_zan)
    private RelativeLayout rl_zan;
    @ViewInject(R.id.rl_msg)
    private RelativeLayout rl_msg;

    @ViewInject(R.id.rl_share)
    private RelativeLayout rl_share;
    @ViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @ViewInject(R.id.ll_summit)
    private LinearLayout ll_summit;


    @ViewInject(R.id.vp_activity)
    private ViewPager vp_activity;

    /**
     * Holds one indicator dot per picture, built in initdata and toggled as pages change.
     */
    @ViewInject(R.id.ll_selector)
    private LinearLayout ll_selector;
    /**
     * Opens the report menu; see the R.id.iv_dot case in onClick.
     */
    @ViewInject(R.id.iv_dot)
    private ImageView iv_dot;
    private View view;

    /**
     * Request map shared by getactivitydetail, sharenotify, getShareInfo and submitReplyComment.
     * The first two replace it and the last two clear and reuse it, so getactivitydetail must have
     * created it before either of those runs.
     */
    private HashMap paramsMap;
    private FollowDetailPresenter followDetailPresenter;
    /**
     * Comment-list popup. onCommentListSuccess checks whether it is showing to decide between
     * refreshing the adapter and building a new popup.
     */
    private PopupWindow popWindow;
    /**
     * Like count shown in tv_zan. initdata seeds it from data, and each toggle changes it locally
     * without waiting for the server.
     */
    private int zan_count;
    private int flag = 0;
    /**
     * Like state, 0 for not liked and 1 for liked, seeded from getIs_zaned; getactivityzan acts
     * only on these two values.
     */
    private int iszan;
    private HashMap zanMap;
    /**
     * Detail of the shown post, set in onSuccess and null until then, which is why the avatar and
     * share handlers check it.
     */
    private ActivityListBean data;
    private MenuListPop menuListPop;
    private List<MenuBean> menus;
    private View parentView = null;
    List<Integer> list = new ArrayList<>();
    private CommentListAdapter commentlistAdapter;
    /**
     * Backing list handed to CommentListAdapter. It is cleared and refilled in place, so the
     * adapter keeps seeing the same list object.
     */
    private List<ActivityCommentListReturnBean.CommentListBean> comment_list = new ArrayList<>();
    /**
     * Set only when showCommentList runs, so onCommentSuccess treats a non-null value as a sign
     * that the list popup has been built.
     */
    private AutoRecyclerView recy_comment;
    private TextView nub_comment;
    /**
     * Next comment page to request. It is reset to 1 before a fresh load and incremented after
     * each page that returns comments.
     */
    private int currentpage;
    /**
     * Post id read from the launching intent's "id" extra and sent with every request.
     */
    private String activity_id;
    /**
     * Comment last tapped in the list; the report and reply actions opened from showdillog read
     * it.
     */
    private int comment_id;
    /**
     * Share metadata from onShareInfoSuccess; the share-target handlers return without acting
     * while it is null.
     */
    private ActivityShareInfoReturnBean shareInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followdetail);
        // Binds the @ViewInject fields. It must follow setContentView so the views already exist
        // in the hierarchy.
        ViewUtils.inject(this);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        parentView = getLayoutInflater().inflate(R.layout.activity_followdetail, null);
        activity_id = getIntent().getStringExtra("id");
        // The view is attached before the first request so that results can reach the callbacks.
        followDetailPresenter = new FollowDetailPresenter(this);
        followDetailPresenter.attachView(this);
        // Also creates paramsMap, which later clear-and-reuse requests depend on.
        getactivitydetail();
        setListener();

    }

    /**
     * Renders data into the header, counters and picture pager, and is called from onSuccess once
     * the detail arrives. Counters at zero show a fixed text label instead of the number: a
     * comment count of 0 shows the label, and 5 shows "5".
     */
    private void initdata() {
        if (data != null) {

            tv_user.setText("@" + data.getUser().getUser_name());
            if (!TextUtils.isEmpty(data.getIdea())) {
                tv_intro.setText(data.getIdea());
            } else {
                tv_intro.setText("");
            }
            if (!TextUtils.isEmpty(data.getTopic().getTopic_name())) {
                tv_topic.setText("#" + data.getTopic().getTopic_name());
            } else {
                tv_topic.setText("");
            }
            // tv_place is made visible here only when a place name exists; otherwise it keeps the
            // visibility set in the layout.
            if (!TextUtils.isEmpty(data.getPlace_name())) {
                tv_place.setVisibility(View.VISIBLE);
                tv_place.setText(data.getPlace_name());
            }

            // Local like state starts from the server value, and getactivityzan toggles it from
            // here on.
            iszan = data.getIs_zaned();
            if (data.getIs_zaned() == 0) {
                iv_zan.setImageResource(R.mipmap.icon_zan);
            } else if (data.getIs_zaned() == 1) {
                iv_zan.setImageResource(R.mipmap.icon_zaned);
            }
            Glide.with(mContext).load(data.getUser().getAvatar_url()).asBitmap().centerCrop().into(iv_avatar);

            if (data.getComment_count() > 0) {
                tv_msg.setText("" + data.getComment_count());
            } else {
                tv_msg.setText("评论");
            }
            zan_count = data.getZan_count();
            if (data.getZan_count() > 0) {
                tv_zan.setText("" + zan_count);
            } else {
                tv_zan.setText("赞");
            }
            if (data.getShare_count() > 0) {
                tv_sharenumber.setText("" + data.getShare_count());
            } else {
                tv_sharenumber.setText("转发");
            }
            initviewpager();
            // Dots are built only for two or more pictures. For three pictures this adds three
            // 30x30 views, gives the second and third a left margin of 10, and enables the first
            // to mark page 0. onPageSelected checks the same size before touching these children.
            if (data.getPicture_list().size() > 1) {
                for (int i = 0; i < data.getPicture_list().size(); i++) {
                    view = new View(this);
                    view.setBackgroundResource(R.drawable.selector_background);
                    // Dots start disabled so the selector background shows the unselected state;
                    // the enabled dot marks the current page.
                    view.setEnabled(false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
                    if (i != 0) {
                        params.leftMargin = 10;

                    }
                    ll_selector.addView(view, params);
                }
                ll_selector.getChildAt(0).setEnabled(true);
            }

        }
    }

    /**
     * Shows the pictures through MyViewpagerAdpter and keeps the dot row in step with the selected
     * page.
     */
    private void initviewpager() {
        vp_activity.setAdapter(new MyViewpagerAdpter(data, this));
        vp_activity.setCurrentItem(0);
        vp_activity.setOffscreenPageLimit(1);
        vp_activity.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Index of the dot currently enabled. It starts at 0 to match the dot that initdata
            // enables.
            private int mNum;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: moving from page 0 to page 2 disables dot 0, enables dot 2 and stores
                // 2, so only one dot is lit at a time.
                if (data.getPicture_list().size() > 1) {
                    ll_selector.getChildAt(mNum).setEnabled(false);
                    ll_selector.getChildAt(position).setEnabled(true);
                    mNum = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Registers this activity as the click handler for each control; onClick dispatches by view
     * id.
     */
    private void setListener() {
        bgLayout.setLongClickable(true);
        rl_zan.setOnClickListener(this);
        rl_msg.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        ll_summit.setOnClickListener(this);
        iv_dot.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
    }

    /**
     * Routes taps by view id. Each network action runs asynchronously, and its result arrives in
     * one of the callbacks below.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opening the list always starts from page 1. The popup appears only once
            // onCommentListSuccess receives comments.
            case R.id.rl_msg://评论列表
                currentpage = 1;
                getCommentList();
                break;
            case R.id.rl_share:
                showsharedialog();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_summit:
                // The text is sent as typed, and the box is cleared only after the server accepts
                // it in onCommentSuccess.
                submitComment("" + et_erweima.getText());
                break;
            case R.id.rl_zan:
                getactivityzan();
                break;

            case R.id.iv_dot:

                // On the first tap the menu is built here with a single report entry and its
                // listener is registered. Later taps toggle its visibility with isShow.
                if (menuListPop == null) {
                    menus = new ArrayList<>();
                    menus.add(new MenuBean("举报", R.mipmap.menu_icon_complaint));
                    menuListPop = new MenuListPop(mContext, iv_dot, menus, null);
                    menuListPop.setOnMenuItemClickListener(new OnMenuItemClickListener() {
                                                               @Override
                                                               public void onMenuItemClick(View view, int position) {
                                                                   switch (position) {
                                                                       case 0:
                                                                           // Reports the whole post, passing target_type
                                                                           // "activity" and the post id as a string.
                                                                           Intent intent = new Intent(mContext, ComplaintActivity.class);
                                                                           intent.putExtra("target_type", "activity");
                                                                           intent.putExtra("target_id", "" + activity_id);
                                                                           startActivity(intent);
                                                                           menuListPop.hide();
                                                                           break;
                                                                   }
                                                                   menuListPop.hide();
                                                               }
                                                           }
                    );
                } else {
                    if (menuListPop.isShow()) {
                        menuListPop.hide();
                    } else {
                        menuListPop.show();
                    }
                }
                break;
            case R.id.iv_avatar:
                // The detail may not have arrived yet, in which case the tap does nothing.
                if (data == null) {
                    break;
                }
                startActivity(new Intent(mContext, UserDetailHomeActivity.class).putExtra("user_id",data.getUser().getUser_id()));
                break;
        }
    }

    //评论列表
    @SuppressLint({"InflateParams", "WrongConstant"})
    private void showCommentList() {
        // Builds the bottom popup that lists comment_list and holds its own input box.
        // onCommentListSuccess calls it only when a first page arrives and no popup is showing.
        // The anchor is the first child of the content frame, which is the activity's own layout.
        View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(this, R.layout.comment_pop_list, null);
        ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        TextView tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        // Kept as a field so paging callbacks can update the label. The label counts loaded
        // comments, not the server total.
        nub_comment = (TextView) view.findViewById(R.id.nub_comment);
        final EditText et_comment = (EditText) view.findViewById(R.id.et_comment);
        nub_comment.setText(comment_list.size() + "条评论");
        recy_comment = (AutoRecyclerView) view.findViewById(R.id.rv_commemtlist);
        recy_comment.setHasFixedSize(true);
        recy_comment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        commentlistAdapter = new CommentListAdapter(mContext, R.layout.item_comment_list, comment_list);

        // Tapping a comment opens the action dialog. comment_id is stored right after the dialog
        // is created, which is soon enough because the dialog's buttons read it only when pressed.
        commentlistAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                showdillog(comment_list.get(position).getComment_content());
                comment_id = comment_list.get(position).getComment_id();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recy_comment.setAdapter(commentlistAdapter);


        // Made focusable so et_comment can take keyboard input inside the popup.
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.pop_buttom_anim);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_cancel:
                        popWindow.dismiss();
                        break;
                    case R.id.tv_commit:
                        // Blank or whitespace-only input is ignored silently. Otherwise the text
                        // is sent and the box is cleared before the server replies.
                        if (et_comment.getText().toString().trim().length() == 0) {
                        } else {
                            submitComment("" + et_comment.getText());
                            et_comment.setText("");
                        }
                        break;
                }
            }

        };
        iv_cancel.setOnClickListener(onClickListener);
        tv_commit.setOnClickListener(onClickListener);
        popWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        // Anchored to the bottom centre of the screen and animated with pop_buttom_anim.
        popWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 提示对话框
    private void showdillog(String myContent) {
        // Bottom sheet for one comment with reply, report and cancel buttons; each button
        // dismisses it after acting.
        final Dialog dialog = new Dialog(mContext, R.style.NormalDialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_bottom_comment, null);

        TextView com_content = (TextView) view.findViewById(R.id.com_content);

        Button comment_reply = (Button) view.findViewById(R.id.comment_reply);
        Button btn_complain = (Button) view.findViewById(R.id.btn_complain);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        com_content.setText(myContent);
        // 回复
        comment_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reply input, which sends its text with replied_id set to comment_id.
                showReplyPop();
                dialog.dismiss();
            }
        });

        // 投诉
        btn_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ComplaintActivity.class);
                intent.putExtra("target_type", "comment");
                // comment_id is the value stored by the list item click that opened this dialog.
                intent.putExtra("target_id", "" + comment_id);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        // 取消
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });



        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Minimum height is 23% of the screen height: on a 1920-pixel-tall screen that is 441.6,
        // truncated to 441.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(mContext).getScreenHeight() * 0.23f));
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Width is the full screen width, and gravity BOTTOM pins the window to the lower edge.
        lp.width = (int) (ScreenSizeUtils.getInstance(mContext).getScreenWidth() * 1.0f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM; // 底部
        win.setAttributes(lp);
        dialog.show();
    }

    private void showsharedialog() {
        // Sharing needs the post id from data, so nothing happens before the detail loads.
        if (data == null) {
            return;
        }
        // Requests share metadata each time the sheet opens. The reply lands in onShareInfoSuccess
        // after the sheet is already on screen, so on the first open a tap made before it arrives
        // finds shareInfo null and does nothing.
        getShareInfo();
        final Dialog dialog = new Dialog(mContext, R.style.NormalDialogStyle);
        View view = View.inflate(mContext, R.layout.pop_share, null);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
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
                if (shareInfo == null) {
                    return;
                }
                // Request code 1 opens the contact picker; onActivityResult counts any RESULT_OK
                // return as a completed share.
                startActivityForResult(new Intent(mContext, ContactsShareActivity.class).putExtra("shareinfo", shareInfo), 1);
                dialog.dismiss();
            }
        });
        ll_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfo == null) {
                    return;
                }
                // Each external target copies title, url, content and thumbnail from shareInfo
                // into a ShareBean, and the outcome comes back through shareListener.
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(shareInfo.getTitle());
                shareBean.setUrl(shareInfo.getUrl());
                shareBean.setDescription(shareInfo.getContent());
                shareBean.setThumbnail_url(shareInfo.getThumbnail_url());

                ShareUtil.getInstance().shareSINA(FollowDetailActivity.this, shareBean, shareListener);
                dialog.dismiss();
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfo == null) {
                    return;
                }
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(shareInfo.getTitle());
                shareBean.setUrl(shareInfo.getUrl());
                shareBean.setDescription(shareInfo.getContent());
                shareBean.setThumbnail_url(shareInfo.getThumbnail_url());
                ShareUtil.getInstance().shareQQ(FollowDetailActivity.this, shareBean, shareListener);
                dialog.dismiss();
            }
        });
        ll_qqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfo == null) {
                    return;
                }
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(shareInfo.getTitle());
                shareBean.setUrl(shareInfo.getUrl());
                shareBean.setDescription(shareInfo.getContent());
                shareBean.setThumbnail_url(shareInfo.getThumbnail_url());
                ShareUtil.getInstance().shareQZONE(FollowDetailActivity.this, shareBean, shareListener);
                dialog.dismiss();


            }
        });
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfo == null) {
                    return;
                }
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(shareInfo.getTitle());
                shareBean.setUrl(shareInfo.getUrl());
                shareBean.setDescription(shareInfo.getContent());
                shareBean.setThumbnail_url(shareInfo.getThumbnail_url());

                ShareUtil.getInstance().shareWEIXIN(FollowDetailActivity.this, shareBean, shareListener);
                dialog.dismiss();
            }
        });
        ll_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfo == null) {
                    return;
                }
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(shareInfo.getTitle());
                shareBean.setUrl(shareInfo.getUrl());
                shareBean.setDescription(shareInfo.getContent());
                shareBean.setThumbnail_url(shareInfo.getThumbnail_url());

                ShareUtil.getInstance().shareWEIXIN_CIRCLE(FollowDetailActivity.this, shareBean, shareListener);
                dialog.dismiss();
            }
        });
        // Reports the post by the id from data, which is non-null here because the method returns
        // early otherwise.
        ll_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ComplaintActivity.class);
                intent.putExtra("target_type", "activity");
                intent.putExtra("target_id", "" + data.getActivity_id());
                startActivity(intent);
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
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
        // Uses the same bottom-sheet sizing as showdillog.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(mContext).getScreenHeight() * 0.23f));
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(mContext).getScreenWidth() * 1.0f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM; // 底部
        win.setAttributes(lp);
        dialog.show();
    }

    /**
     * Clears the shared paramsMap first so that keys left by earlier requests, such as type or
     * replied_id, are not sent along.
     */
    private void getShareInfo() {
        paramsMap.clear();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("activity_id", data.getActivity_id());
        followDetailPresenter.getShareInfo(paramsMap);

    }

    /**
     * Creates a fresh paramsMap. The response goes to onSuccess or onError, and both close the
     * screen on failure.
     */
    public void getactivitydetail() {
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("activity_id", activity_id);
        followDetailPresenter.getactivitydetail(paramsMap);
    }

    /**
     * Reports a completed share to the server. The type label comes from shareListener.onResult,
     * or is "friend" from onActivityResult; the matching callbacks do nothing.
     */
    public void sharenotify(String type) {
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("activity_id", activity_id);
        paramsMap.put("type", type);
        followDetailPresenter.getShareNotify(paramsMap);
    }

    /**
     * Updates the icon, state and count before the request is sent; onZanSuccess and onZanError
     * only show a toast. Example: not liked with 3 likes becomes liked with 4, and a second tap
     * sends cancel and returns the count to 3. Unliking from 1 reaches 0 and shows the text label
     * instead of 0.
     */
    public void getactivityzan() {
        //添加点击赞的动画
        Animation clickAnimation = AnimationUtils.loadAnimation(mContext, R.anim.click_bigger_re);
        iv_zan.startAnimation(clickAnimation);
        // Uses its own map, so a like request never shares keys with paramsMap.
        zanMap = new HashMap();
        zanMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        zanMap.put("activity_id", activity_id);
        // A state other than 0 or 1 sends the request without an operation key and changes nothing
        // locally.
        if (iszan == 0) {
            zanMap.put("operation", "zan");
            iv_zan.setImageResource(R.mipmap.icon_zaned);
            iszan = 1;
            zan_count++;
            tv_zan.setText("" + zan_count);
        } else if (iszan == 1) {
            zanMap.put("operation", "cancel");
            iv_zan.setImageResource(R.mipmap.icon_zan);
            iszan = 0;
            zan_count--;
            if (zan_count == 0) {
                tv_zan.setText("赞");
            } else tv_zan.setText("" + zan_count);
        }

        followDetailPresenter.getactivityzan(zanMap);
    }


    /**
     * Posts a top-level comment using a local map that shadows the field, leaving paramsMap
     * untouched. The response goes to onCommentSuccess.
     */
    private void submitComment(String content) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("activity_id", activity_id);
        paramsMap.put("content", content);
        followDetailPresenter.getactivitycomment(paramsMap);

    }

    /**
     * Reuses the shared paramsMap after clearing it and adds replied_id from comment_id. Results
     * arrive in the same onCommentSuccess as new comments.
     */
    private void submitReplyComment(String content) {
        paramsMap.clear();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("activity_id", activity_id);
        paramsMap.put("content", content);
        paramsMap.put("replied_id", comment_id);
        followDetailPresenter.getactivitycomment(paramsMap);

    }

    /**
     * Asks for page currentpage, ten per page, newest first. The caller sets currentpage, and
     * onCommentListSuccess advances it.
     */
    private void getCommentList() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("activity_id", activity_id);
        paramsMap.put("page", currentpage);
        paramsMap.put("page_size", "10");
        paramsMap.put("sort", "createtime_desc");
        followDetailPresenter.getactivitycommentlist(paramsMap);

    }

    /**
     * Callbacks for the external share targets that the share sheet starts through ShareUtil.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @param share_media
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        /**
         * @param share_media
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(FollowDetailActivity.this, "分享成功了", Toast.LENGTH_LONG).show();
            //分享数加1
            data.setShare_count(data.getShare_count() + 1);
            // The counter shows the raw number once it rises from 0, replacing the text label.
            tv_sharenumber.setText("" + data.getShare_count());
            // Maps the share target to the type label that sharenotify sends. Other targets are
            // counted locally but not reported.
            switch (share_media) {
                case SINA:
                    sharenotify("微博");
                    break;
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
                default:
                    break;
            }


        }

        /**
         * @param share_media
         * @param throwable
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(FollowDetailActivity.this, "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @param share_media
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(FollowDetailActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Handles the detail response. Code 0 stores the post and renders it; any other code shows the
     * server message and closes the screen.
     */
    @Override
    public void onSuccess(BaseModel data) {
        if (data.getReturn_code() == 0) {
            this.data = (ActivityListBean) data.getData();
            initdata();
        } else {
            showToast(data.getReturn_msg());
            finish();
        }
    }

    @Override
    public void onError(String msg) {
        // Closes the screen after showing the message.
        showToast(msg);
        finish();
    }

    @Override
    public void onZanSuccess(BaseModel data) {
        // Likes are already reflected locally, so the reply is only shown as a toast.
        showToast(data.getReturn_msg());
    }

    @Override
    public void onZanError(String msg) {
        showToast(msg);
    }

    /**
     * Handles both new comments and replies. On code 0 it clears the inline box, reloads page 1 of
     * the list if the list popup was ever built, raises the local comment count shown in tv_msg,
     * and hides the keyboard.
     */
    @Override
    public void onCommentSuccess(BaseModel data) {
        showToast(data.getReturn_msg());
        if (data.getReturn_code() == 0) {
            et_erweima.setText("");
            // Copies id, content, creation time and author from the response into a list item.
            ActivityCommentListReturnBean.CommentListBean commentListBean = new ActivityCommentListReturnBean.CommentListBean();
            UserBean userBean = new UserBean();

            int comment_id = ((CreatCommentActivityReturnBean) data.getData()).getComment_id();
            String comment_content = ((CreatCommentActivityReturnBean) data.getData()).getComment_content();
            int create_datetime = ((CreatCommentActivityReturnBean) data.getData()).getCreate_datetime();
            String user_name = ((CreatCommentActivityReturnBean) data.getData()).getComment_user().getUser_name();
            String avatar_url = ((CreatCommentActivityReturnBean) data.getData()).getComment_user().getAvatar_url();

            commentListBean.setComment_content(comment_content);
            commentListBean.setComment_id(comment_id);
            commentListBean.setCreate_datetime(create_datetime);

            userBean.setAvatar_url(avatar_url);
            userBean.setUser_name(user_name);

            commentListBean.setComment_user(userBean);
            // recy_comment is non-null only after showCommentList has run. The reload replaces the
            // list with fresh server data rather than inserting a single item.
            if (comment_list != null && recy_comment != null) {
                currentpage = 1;
                getCommentList();
            }
            int i = this.data.getComment_count();
            this.data.setComment_count(i + 1);

            tv_msg.setText("" + this.data.getComment_count());
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  //关闭软键盘
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns RESULT_OK counts as a share to a contact: the share count rises
        // by one and the server is notified with type "friend".
        if (resultCode == RESULT_OK) {
            this.data.setShare_count(this.data.getShare_count() + 1);
            tv_sharenumber.setText("" + this.data.getShare_count());
            sharenotify("friend");

        }
    }


    @Override
    public void onCommentError(String msg) {

    }

    /**
     * Receives one page of comments. Code 0 with items replaces the list on page 1 or appends on
     * later pages, then advances currentpage. An empty page or code 6 shows a toast on page 1 and
     * otherwise ends paging. Other codes are ignored.
     */
    @Override
    public void onCommentListSuccess(BaseModel data) {
        switch (data.getReturn_code()) {
            case 0:
                if (((ActivityCommentListReturnBean) data.getData()).getComment_list() != null && ((ActivityCommentListReturnBean) data.getData()).getComment_list().size() > 0) {

                    if (currentpage == 1) {
                        comment_list.clear();
                        comment_list.addAll(((ActivityCommentListReturnBean) data.getData()).getComment_list());
                        // A page-1 reload while the popup is open, such as after posting,
                        // refreshes the existing adapter instead of opening a second popup.
                        if (popWindow != null && popWindow.isShowing()) {

                            recy_comment.getAdapter().notifyDataSetChanged();
                        } else {
                            showCommentList();
                        }

                        // Load-more is set up after each first page: scrolling calls
                        // getCommentList with currentpage as incremented just below. Example: page
                        // 1 arrives and currentpage becomes 2, so load-more asks for page 2, then
                        // page 3.
                        recy_comment.loadMoreComplete(false);
                        recy_comment.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                getCommentList();
                            }
                        });
                        currentpage++;
                        if (nub_comment != null) {
                            nub_comment.setText(comment_list.size() + "条评论");
                        }
                    } else {
                        // Later pages append to the same list. After page 2 the label reads 20 if
                        // both pages held ten comments.
                        comment_list.addAll(((ActivityCommentListReturnBean) data.getData()).getComment_list());
                        recy_comment.getAdapter().notifyDataSetChanged();
                        recy_comment.loadMoreComplete(false);
                        currentpage++;
                        if (nub_comment != null) {
                            nub_comment.setText(comment_list.size() + "条评论");
                        }

                    }


                } else {
                    if (currentpage == 1) {
                        showToast("暂无数据");
                    } else {
                        // An empty later page refreshes the list and passes true to
                        // loadMoreComplete, whereas pages with data pass false.
                        recy_comment.getAdapter().notifyDataSetChanged();
                        recy_comment.loadMoreComplete(true);
                    }
                }
                break;
            case 6:
                // Return code 6 is handled exactly like an empty page.
                if (currentpage == 1) {
                    showToast("暂无数据");
                } else {
                    recy_comment.getAdapter().notifyDataSetChanged();
                    recy_comment.loadMoreComplete(true);
                }
                break;
        }

    }

    @Override
    public void onCommentListError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShareNotifySuccess(BaseModel data) {

    }

    @Override
    public void onShareInfoSuccess(BaseModel data) {
        // Fills shareInfo, which lets the share-target handlers in showsharedialog act. On a
        // non-zero code shareInfo keeps its previous value.
        if (data.getReturn_code() == 0) {
            shareInfo = (ActivityShareInfoReturnBean) data.getData();

        } else {
            showToast(data.getReturn_msg());
        }
    }

    @Override
    public void onShareNotifyError(String msg) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the report menu, if it was ever built, as the activity is destroyed.
        if (menuListPop != null) {
            menuListPop.hide();
        }
    }

    @Override
    public void onShareInfoError(String msg) {
        showToast(msg);
    }

    private void showReplyPop() {
        // Reply input popup for the comment in comment_id. Unlike the list popup, it uses a local
        // PopupWindow, rejects blank text with a prompt toast, and dismisses itself after sending.
        View view = View.inflate(this, R.layout.comment_pop, null);
        TextView tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        final EditText et_comment = (EditText) view.findViewById(R.id.et_comment);
        final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.pop_buttom_anim);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_commit:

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

        };
        tv_commit.setOnClickListener(onClickListener);
        // Resize mode shrinks the window above the keyboard so the input stays visible.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Toggles the soft keyboard so it opens with the popup. toggleSoftInput flips the current
        // state, so it relies on the keyboard being hidden at this point.
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
