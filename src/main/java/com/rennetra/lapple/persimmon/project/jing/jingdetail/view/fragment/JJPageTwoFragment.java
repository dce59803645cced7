/*
 * Drives a page of up to six organisation "balls" and the popup circle menu that opens when one is
 * tapped. setDatas must hand over the list before the view is created, because initView turns it
 * into layoutList, the balls actually in use. initView then starts a grow animation per ball; when
 * one ends, the shared listener fills every ball with its organisation's name and avatar and wires
 * its click. Tapping a ball records it in checkedItem, pushes its data to ContentFragment and
 * JiaJingFragment, and shows the popup with a copy of that ball and a fanned-out button menu. The
 * popup's buttons then open screens for the checked organisation.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ogaclejapan.arclayout.ArcLayout;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeListBean;
import com.rennetra.lapple.persimmon.project.discover.view.FamilInteractionActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.InteractionActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.JingCommentActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.JingZanActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JiaJingFragment;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingDetailHomeActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingDongtaiActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingTimeBankActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.AtMeListActivity;
import com.rennetra.lapple.persimmon.utils.CreateCircleUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.HomePopWindow;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * One process-wide instance is handed out by getInstance; it listens for clicks on the popup's
 * balls and buttons itself, and onClick tells them apart by view id.
 */
public class JJPageTwoFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();

    /**
     * The ll_qiu_N views in use, in data order, so index i here always matches datas.get(i) and
     * the value held in checkedItem.
     */
    List<LinearLayout> layoutList;

    @ViewInject(R.id.arc_layout)
    ArcLayout mArcLayout;

    @ViewInject(R.id.menu_layout)
    View mMenuLayout;

    @ViewInject(R.id.parent_rl)
    RelativeLayout parent_rl;

    @ViewInject(R.id.ll_qiu_1)
    LinearLayout ll_qiu_1;//第一个球
    @ViewInject(R.id.ll_qiu_2)
    LinearLayout ll_qiu_2;//第二个球
    @ViewInject(R.id.ll_qiu_3)
    LinearLayout ll_qiu_3;//第三个球
    @ViewInject(R.id.ll_qiu_4)
    LinearLayout ll_qiu_4;//第四个球
    @ViewInject(R.id.ll_qiu_5)
    LinearLayout ll_qiu_5;//第五个球
    @ViewInject(R.id.ll_qiu_6)
    LinearLayout ll_qiu_6;//第六个球

    /**
     * Assigned only by checkedAnim; initAnim builds a fresh animation per ball through
     * getScaleAnimation instead.
     */
    ScaleAnimation scaleAnimation;

    /**
     * Background views of the six ball copies inside the popup; they are taken from HomePopWindow
     * in getPopWindowView, and tapping one closes the menu.
     */
    LinearLayout qi_qiu_bg_ll, qi_qiu_bg_ll2, qi_qiu_bg_ll3, qi_qiu_bg_ll4, qi_qiu_bg_ll5, qi_qiu_bg_ll6;


    /**
     * Name labels of the popup's ball copies, filled in showFuCeng with the checked organisation's
     * name.
     */
    TextView copy_name_tv, copy_name2_tv, copy_name3_tv, copy_name4_tv, copy_name5_tv, copy_name6_tv;

    RoundImageView roundImageView, roundImageView2, roundImageView3, roundImageView4, roundImageView5, roundImageView6;

    /**
     * Admin markers on the popup's ball copies, shown only when the organisation's admin user id
     * equals the stored user id.
     */
    TextView star_one, star_two, star_three, star_four, star_five, star_six;

    /**
     * Shared with the caller through setDatas; it is read by index everywhere, so each use assumes
     * checkedItem is a valid index into it.
     */
    List<OrganizeListBean> datas;

    /**
     * Copies of the six balls shown in the popup; showFuCeng leaves exactly one visible, the one
     * at the checked position.
     */
    LinearLayout ll_qiu_1_copy, ll_qiu_2_copy, ll_qiu_3_copy, ll_qiu_4_copy, ll_qiu_5_copy, ll_qiu_6_copy;

    /**
     * btn_dynamic gets the click listener, while its frame btn_dynamic_fl is the view that is laid
     * out and fanned out with the other menu buttons.
     */
    TextView btn_dynamic, tv_dynamic_num;
    FrameLayout btn_dynamic_fl;


    /**
     * Index of the selected ball, 0 to 5. It starts at 0, is set by setcheck or a ball tap, and
     * picks the menu angle, the popup layout and the data each button sends.
     */
    int checkedItem;

    /**
     * 获取选中项的位置
     *
     * @return
     */
    public int getChecked() {
        return checkedItem;
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private volatile static JJPageTwoFragment instance = null;

    /**
     * Lazily creates the single instance; the outer null check skips locking once it exists, and
     * the inner one stops two threads that both saw null from each creating one.
     */
    public static JJPageTwoFragment getInstance() {
        if (instance == null) {
            synchronized (JJPageTwoFragment.class) {
                if (instance == null) {
                    instance = new JJPageTwoFragment();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onLoadData() {


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, since the fragment
        // framework adds the returned view itself.
        View inflate = inflater.inflate(R.layout.fragment_jj_page2, container, false);
        // Injection must come before initView, which reads the injected ball views.
        ViewUtils.inject(this, inflate);
        // initView needs datas already set; if it is still null, layoutList stays empty, no
        // animation starts and the balls are never filled.
        initView();
        initQBadgeView();
        return inflate;
    }

    /**
     * Created in onCreateView and bound to tv_dynamic_num only when the popup shows an
     * organisation whose dynamic count is positive.
     */
    private QBadgeView qBadgeView;

    private void initQBadgeView() {
        qBadgeView = new QBadgeView(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * 弹出的浮层窗口
     */
    private HomePopWindow popWindow = null;

    private void initView() {

        // Radius of the circle menu, read once here and passed to every CreateCircleUtils call.
        radius = (int) mActivity.getResources().getDimension(R.dimen.base_dimen_200);

        // The six injected balls in fixed order; only the first datas.size() of them are used.
        LinearLayout[] list = new LinearLayout[]{ll_qiu_1, ll_qiu_2, ll_qiu_3, ll_qiu_4, ll_qiu_5, ll_qiu_6};

        layoutList = new ArrayList<>();
        // datas may hold at most six items; an index past 5 into list would throw
        // ArrayIndexOutOfBoundsException. For example, three organisations put ll_qiu_1 to
        // ll_qiu_3 into layoutList.
        if (datas != null) {

            for (int i = 0; i < datas.size(); i++) {
                layoutList.add(list[i]);
            }
        }

        // Runs after layoutList is filled, since it only animates balls that list holds.
        initAnim();


        /**
         *
         * 创建 popwindow的页面
         */

        popWindow = new HomePopWindow(mActivity);

        // Pulls the popup's views into fields and sets their listeners; it must run after
        // popWindow is created.
        getPopWindowView();


        // Must follow getPopWindowView, because it copies the button fields that call assigns;
        // earlier they would still be null.
        setButtonList();


    }


    //popwindow 的子View
    RelativeLayout bg_rl;

    /**
     * Menu buttons from the popup; setListener wires their clicks, and all but btn_dynamic also go
     * into buttonList.
     */
    Button btn_more, btn_zan, btn_comment, btn_at, btn_bank, bt_interaction, btn_main;


    /**
     * Each getter returns a view owned by HomePopWindow, so the fields point at the popup's views.
     * setListener is called last because it needs every one of them assigned.
     */
    private void getPopWindowView() {
        bg_rl = popWindow.getBg_rl();
        btn_more = popWindow.getBtn_more();
        btn_zan = popWindow.getBtn_zan();
        btn_comment = popWindow.getBtn_comment();
        btn_at = popWindow.getBtn_at();
        btn_bank = popWindow.getBtn_bank();
        bt_interaction = popWindow.getBt_interaction();
        btn_main = popWindow.getBtn_main();
        btn_dynamic = popWindow.getBtn_dynamic();
        btn_dynamic_fl = popWindow.getBtn_dynamic_fl();

        //获取各个球的布局
        roundImageView = popWindow.getRoundImageView();
        ll_qiu_1_copy = popWindow.getLl_qiu_1_copy();
        qi_qiu_bg_ll = popWindow.getQi_qiu_bg_ll();
        copy_name_tv = popWindow.getCopy_name_tv();

        roundImageView2 = popWindow.getRoundImageView2();
        ll_qiu_2_copy = popWindow.getLl_qiu_2_copy();
        qi_qiu_bg_ll2 = popWindow.getQi_qiu_bg_ll2();
        copy_name2_tv = popWindow.getCopy_name2_tv();

        roundImageView3 = popWindow.getRoundImageView3();
        ll_qiu_3_copy = popWindow.getLl_qiu_3_copy();
        qi_qiu_bg_ll3 = popWindow.getQi_qiu_bg_ll3();
        copy_name3_tv = popWindow.getCopy_name3_tv();

        roundImageView4 = popWindow.getRoundImageView4();
        ll_qiu_4_copy = popWindow.getLl_qiu_4_copy();
        qi_qiu_bg_ll4 = popWindow.getQi_qiu_bg_ll4();
        copy_name4_tv = popWindow.getCopy_name4_tv();

        roundImageView5 = popWindow.getRoundImageView5();
        ll_qiu_5_copy = popWindow.getLl_qiu_5_copy();
        qi_qiu_bg_ll5 = popWindow.getQi_qiu_bg_ll5();
        copy_name5_tv = popWindow.getCopy_name5_tv();

        roundImageView6 = popWindow.getRoundImageView6();
        ll_qiu_6_copy = popWindow.getLl_qiu_6_copy();
        qi_qiu_bg_ll6 = popWindow.getQi_qiu_bg_ll6();
        copy_name6_tv = popWindow.getCopy_name6_tv();

        star_six = popWindow.getStar_six();
        star_five = popWindow.getStar_five();
        star_four = popWindow.getStar_four();
        star_three = popWindow.getStar_three();
        star_two = popWindow.getStar_two();
        star_one = popWindow.getStar_one();

        tv_dynamic_num = popWindow.getTv_dynamic_num();

        /**
         *
         * 设置点击事件
         *
         */
        setListener();

    }

    /**
     * The eight menu views in a fixed order; the same list is passed to CreateCircleUtils to open
     * and close the menu and to setSemicircleMargins to place it.
     */
    private List<View> buttonList = new ArrayList<>();

    /**
     * Clears first, so calling it again rebuilds the list rather than adding duplicates.
     */
    private void setButtonList() {
        buttonList.clear();
        buttonList.add(btn_more);
        buttonList.add(btn_zan);
        buttonList.add(btn_comment);
        buttonList.add(btn_at);
        buttonList.add(btn_bank);
        buttonList.add(bt_interaction);
        buttonList.add(btn_main);
        buttonList.add(btn_dynamic_fl);
    }


    /**
     * Stays 0 until initView reads the dimension.
     */
    private int radius = 0;

    /**
     * Stores the caller's list reference; to take effect it must be called before onCreateView.
     */
    public void setDatas(List<OrganizeListBean> datas1) {
        datas = datas1;
    }

    /**
     * Wires the popup background and the popup's balls and buttons. Tapping the background closes
     * the menu with the call that matches how it was opened.
     */
    private void setListener() {

        bg_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the opening branch in the ball click: 0 closes at 180, 5 at -180, 4
                // hides the left menu at 270, and 1 to 3 hide the right menu at 270.
                if (checkedItem == 0) {
                    CreateCircleUtils.closeCircleMenu(180, buttonList, radius);
                } else if (checkedItem == 5) {
                    CreateCircleUtils.closeCircleMenu(-180, buttonList, radius);
                } else if (checkedItem == 4) {
                    CreateCircleUtils.showOrHideLeftCircleMenu(270, false, buttonList, radius);
                } else {
                    CreateCircleUtils.showOrHideRightCircleMenu(270, false, buttonList, radius);
                }
                // Dismissal is delayed, so the menu starts closing before the popup goes.
                hideFuCeng();
            }
        });

        // The popup's ball copies route to onClick, which closes the menu with the same angle
        // rules as the background.
        qi_qiu_bg_ll.setOnClickListener(this);
        qi_qiu_bg_ll2.setOnClickListener(this);
        qi_qiu_bg_ll3.setOnClickListener(this);
        qi_qiu_bg_ll4.setOnClickListener(this);
        qi_qiu_bg_ll5.setOnClickListener(this);
        qi_qiu_bg_ll6.setOnClickListener(this);

        // The click goes on btn_dynamic, not on btn_dynamic_fl, which only takes part in the menu
        // layout.
        btn_dynamic.setOnClickListener(this);

        btn_main.setOnClickListener(this);
        bt_interaction.setOnClickListener(this);
        btn_bank.setOnClickListener(this);
        btn_at.setOnClickListener(this);
        btn_comment.setOnClickListener(this);
        btn_zan.setOnClickListener(this);
        btn_more.setOnClickListener(this);
    }


    private void checkedAnim() {
        scaleAnimation = new ScaleAnimation(0f, 0, 1f, -200);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(animListener);
    }

    /**
     * 创建纵向伸缩的动画
     *
     * @param position
     * @return
     */
    private ScaleAnimation getScaleAnimation(int position) {
        // Builds a vertical scale: X stays at 1 while Y goes from 1 to -position over 1000 ms, and
        // fillAfter keeps the final state. Every animation built here reports to animListener,
        // whose onAnimationEnd fills in the balls.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, -position);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(animListener);
        return scaleAnimation;
    }

    /**
     * Each ball in use animates its child at index 2 with its own value, 125, 177, 118, 137, 175
     * and 146 for balls 1 to 6. The size checks skip balls beyond the data, so with two
     * organisations only the first two animate.
     */
    public void initAnim() {

        // With no data, nothing is animated and the listener never fills the balls.
        if (layoutList != null && layoutList.size() > 0) {
            if (layoutList.get(0) != null)
                layoutList.get(0).getChildAt(2).startAnimation(getScaleAnimation(125));
            if (layoutList.size() > 1 && layoutList.get(1) != null)
                layoutList.get(1).getChildAt(2).startAnimation(getScaleAnimation(177));
            if (layoutList.size() > 2 && layoutList.get(2) != null)
                layoutList.get(2).getChildAt(2).startAnimation(getScaleAnimation(118));
            if (layoutList.size() > 3 && layoutList.get(3) != null)
                layoutList.get(3).getChildAt(2).startAnimation(getScaleAnimation(137));
            if (layoutList.size() > 4 && layoutList.get(4) != null)
                layoutList.get(4).getChildAt(2).startAnimation(getScaleAnimation(175));
            if (layoutList.size() > 5 && layoutList.get(5) != null)
                layoutList.get(5).getChildAt(2).startAnimation(getScaleAnimation(146));
        }


    }

    /**
     * Shared by all the ball animations, so onAnimationEnd runs once for each ball that finishes.
     */
    Animation.AnimationListener animListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        // Each run loops over every ball in layoutList, not only the one whose animation ended;
        // later runs set the same text, image, tag and click listener again.
        @Override
        public void onAnimationEnd(Animation animation) {

            // One animation instance is attached to the name and avatar views of every ball.
            Animation push_bottem_in = AnimationUtils.loadAnimation(mContext, R.anim.push_bottem_in);

            for (int i = 0; i < layoutList.size(); i++) {

                // setAnimation only attaches the animation; it plays when the views are drawn
                // after becoming visible below.
                layoutList.get(i).getChildAt(0).setAnimation(push_bottem_in);
                layoutList.get(i).getChildAt(1).setAnimation(push_bottem_in);

                // Assumes each ball's layout is a name TextView at child 0 and a LinearLayout at
                // child 1, which holds the avatar ImageView at 0 and the admin marker at 1.
                final TextView textView = (TextView) layoutList.get(i).getChildAt(0);
                final LinearLayout linearLayout = (LinearLayout) layoutList.get(i).getChildAt(1);
                // The index stored in the tag is how the click handler learns which ball was
                // tapped.
                linearLayout.setTag(i);

                // A null avatar URL is replaced by an empty string before it goes to Glide; the
                // bitmap is scaled to 50 by 50 and center-cropped.
                Glide.with(mContext)
                        .load(datas.get(i).getOrganize().getAvatar_url() == null ? ""
                                : datas.get(i).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)//设置被缩放的大小
                        .centerCrop()
                        .into((ImageView) linearLayout.getChildAt(0));

                textView.setText(datas.get(i).getOrganize().getOrg_name());

                layoutList.get(i).getChildAt(0).setVisibility(View.VISIBLE);
                layoutList.get(i).getChildAt(1).setVisibility(View.VISIBLE);

                // The marker shows only when this organisation's admin user id equals the id read
                // from SPUtils.
                if (datas.get(i).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    linearLayout.getChildAt(1).setVisibility(View.VISIBLE);
                } else {
                    linearLayout.getChildAt(1).setVisibility(View.GONE);
                }

                // A tap on a ball opens the popup, moves the selection to the tapped ball and
                // opens the circle menu next to it.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //显示浮层
                        popWindow.showPopupWindow(parent_rl);

                        //view的缩放动画
                        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.click_bigger);
                        // The previous selection shrinks with anim_small before checkedItem is
                        // overwritten; the new one then grows with anim.
                        Animation anim_small = AnimationUtils.loadAnimation(mContext, R.anim.click_smaller);

                        //恢复原选中项
                        layoutList.get(checkedItem).startAnimation(anim_small);
                        layoutList.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);

                        //改变选中id
                        checkedItem = (int) v.getTag();

                        //设置选中项背景
                        layoutList.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);

                        //选中项的动画
                        layoutList.get(checkedItem).startAnimation(anim);

                        //刷新内容页面
                        ContentFragment.getInstance().setcheckItem(datas.get(checkedItem));
                        // ContentFragment gets the new item before it is told to refresh, so the
                        // refresh loads the selected organisation.
                        ContentFragment.getInstance().reflash(false);

                        //刷新加精页面
                        JiaJingFragment.getInstance().setData(datas.get(checkedItem));

                        //显示 popwindow 的布局
                        showFuCeng(checkedItem, anim, anim_small);

                        // Balls 0 and 5 open the menu at 180 and -180, ball 4 opens it on the left
                        // at 270, and balls 1 to 3 on the right at 270. For example, tapping ball
                        // 4 calls showOrHideLeftCircleMenu(270, true, ...), and closing later
                        // passes false to the same call.
                        if (checkedItem == 0) {// 像左边的角度
                            CreateCircleUtils.showCircleMenu(180, buttonList, radius);

                        } else if (checkedItem == 5) {// 向右边的角度
                            CreateCircleUtils.showCircleMenu(-180, buttonList, radius);

                        } else if (checkedItem == 4) {//左上角
                            CreateCircleUtils.showOrHideLeftCircleMenu(270, true, buttonList, radius);

                        } else {//右上角
                            CreateCircleUtils.showOrHideRightCircleMenu(270, true, buttonList, radius);
                        }

                    }
                });
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Selects the first ball without opening the popup. It needs datas set and layoutList filled,
     * since it indexes both at 0.
     */
    public void setcheck() {
        if (datas.size() > 0) {
            // Resets the selection to 0 whatever was selected before.
            checkedItem = 0;
            ContentFragment.getInstance().setcheckItem(datas.get(checkedItem));
            ContentFragment.getInstance().reflash(false);

            //view的缩放动画
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.click_bigger);

            //设置选中项背景
            layoutList.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);
            // Grows ball 0 so it looks selected, just as a tap would.
            layoutList.get(checkedItem).startAnimation(anim);
            JiaJingFragment.getInstance().setData(datas.get(checkedItem));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Both callers pass checkedItem as position, so position and checkedItem point at the same
     * item here.
     */
    private void showFuCeng(int position, Animation anim, Animation anim_small) {

        // Makes the popup background visible; its click closes the menu.
        bg_rl.setVisibility(View.VISIBLE);

        // The badge shows the organisation's dynamic count only when it is above zero; otherwise
        // the count view is hidden.
        if (datas.get(position).getDynamic_count() > 0) {
            tv_dynamic_num.setVisibility(View.VISIBLE);
            qBadgeView.bindTarget(tv_dynamic_num).setBadgeNumber(datas.get(position).getDynamic_count()).setBadgeGravity(Gravity.CENTER);

        } else {
            tv_dynamic_num.setVisibility(View.GONE);
        }
        // Each case shows the admin marker, places the menu buttons, shows only the matching ball
        // copy, fills it from the checked item and plays anim on it.
        switch (position) {

            case 0:
                // Same admin test as on the page balls.
                if (datas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_one.setVisibility(View.VISIBLE);
                } else {
                    star_one.setVisibility(View.GONE);
                }

                // setSemicircleMargins takes left, bottom, top, right, gravity in that order.
                // Positions 0 to 2 anchor the buttons to the bottom with a left margin, and
                // positions 3 to 5 anchor them bottom-right with a right margin.
                setSemicircleMargins((int) mActivity.getResources().getDimension(R.dimen.base_dimen_62),
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_430),
                        0, 0, Gravity.BOTTOM);
                // Only the first copy stays visible; the other five are GONE.
                setFuCengIsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                // The name and avatar are read through checkedItem, which here equals position.
                copy_name_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url() == null ? "" : datas.get(checkedItem).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)//设置被缩放的大小
                        .centerCrop()
                        .into(roundImageView);

                // anim_small is followed at once by anim on the same view, and the background ends
                // as icon_checkqiu.
                ll_qiu_1_copy.startAnimation(anim_small);
                qi_qiu_bg_ll.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_1_copy.startAnimation(anim);

                break;


            case 1:
                if (datas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_two.setVisibility(View.VISIBLE);
                } else {
                    star_two.setVisibility(View.GONE);
                }

                setSemicircleMargins((int) mActivity.getResources().getDimension(R.dimen.base_dimen_158),
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_680),
                        0, 0, Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                copy_name2_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url() == null ? "" : datas.get(checkedItem).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)//设置被缩放的大小
                        .centerCrop()
                        .into(roundImageView2);
                ll_qiu_2_copy.startAnimation(anim_small);
                qi_qiu_bg_ll2.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll2.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_2_copy.startAnimation(anim);

                break;

            case 2:
                if (datas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_three.setVisibility(View.VISIBLE);
                } else {
                    star_three.setVisibility(View.GONE);
                }

                setSemicircleMargins((int) mActivity.getResources().getDimension(R.dimen.base_dimen_260),
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_445),
                        0, 0, Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                copy_name3_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url() == null ? "" : datas.get(checkedItem).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)//设置被缩放的大小
                        .centerCrop()
                        .into(roundImageView3);

                ll_qiu_3_copy.startAnimation(anim_small);
                qi_qiu_bg_ll3.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll3.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_3_copy.startAnimation(anim);

                break;


            case 3:
                if (datas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_four.setVisibility(View.VISIBLE);
                } else {
                    star_four.setVisibility(View.GONE);
                }

                // From position 3 on, the buttons are anchored to the right, so the left margin is
                // 0 and the offset moves into the right margin.
                setSemicircleMargins(0,
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_620),
                        0, (int) mActivity.getResources().getDimension(R.dimen.base_dimen_270), Gravity.RIGHT | Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                copy_name4_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url() == null ? "" : datas.get(checkedItem).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)//设置被缩放的大小
                        .centerCrop()
                        .into(roundImageView4);

                ll_qiu_4_copy.startAnimation(anim_small);
                qi_qiu_bg_ll4.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll4.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_4_copy.startAnimation(anim);

                break;

            case 4:
                if (datas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_five.setVisibility(View.VISIBLE);
                } else {
                    star_five.setVisibility(View.GONE);
                }

                // Position 4 uses the layout whose menu opens on the left side in the ball click
                // handler.
                setSemicircleMargins(0,
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_710),
                        0, (int) mActivity.getResources().getDimension(R.dimen.base_dimen_160), Gravity.RIGHT | Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                copy_name5_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url() == null ? "" : datas.get(checkedItem).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)//设置被缩放的大小
                        .centerCrop()
                        .into(roundImageView5);

                ll_qiu_5_copy.startAnimation(anim_small);
                qi_qiu_bg_ll5.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll5.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_5_copy.startAnimation(anim);

                break;

            case 5:
                if (datas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_six.setVisibility(View.VISIBLE);
                } else {
                    star_six.setVisibility(View.GONE);
                }

                // Position 5 is the last copy; its menu opens at -180 in the ball click handler.
                setSemicircleMargins(0,
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_500),
                        0, (int) mActivity.getResources().getDimension(R.dimen.base_dimen_50), Gravity.RIGHT | Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                copy_name6_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url() == null ? "" : datas.get(checkedItem).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)//设置被缩放的大小
                        .centerCrop()
                        .into(roundImageView6);

                ll_qiu_6_copy.startAnimation(anim_small);
                qi_qiu_bg_ll6.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll6.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_6_copy.startAnimation(anim);

                break;
        }


    }

    //设置菜单按钮的边距以及对齐方式
    private void setSemicircleMargins(int left, int bottom, int top, int right, int gravity) {
        // Every button in buttonList gets the same margins and gravity, so the whole menu moves as
        // a group.
        for (int i = 0; i < buttonList.size(); i++) {
            View view = buttonList.get(i);
            // The cast means each button must sit in a FrameLayout; a different parent would throw
            // ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();

            // The arguments are reordered here because FrameLayout's setMargins takes left, top,
            // right, bottom.
            params.setMargins(left, top, right, bottom);
            params.gravity = gravity;// Gravity.BOTTOM   Gravity.RIGHT|Gravity.BOTTOM
            view.setLayoutParams(params);
        }
    }

    /**
     * Arguments are in ball order, the first one for the first copy. Any animation still attached
     * to a copy is cleared before the visibilities are set.
     */
    private void setFuCengIsVisibility(int visibility1, int visibility2, int visibility3, int visibility4, int visibility5, int visibility6) {
        ll_qiu_1_copy.setAnimation(null);
        ll_qiu_2_copy.setAnimation(null);
        ll_qiu_3_copy.setAnimation(null);
        ll_qiu_4_copy.setAnimation(null);
        ll_qiu_5_copy.setAnimation(null);
        ll_qiu_6_copy.setAnimation(null);

        ll_qiu_1_copy.setVisibility(visibility1);
        ll_qiu_2_copy.setVisibility(visibility2);
        ll_qiu_3_copy.setVisibility(visibility3);
        ll_qiu_4_copy.setVisibility(visibility4);
        ll_qiu_5_copy.setVisibility(visibility5);
        ll_qiu_6_copy.setVisibility(visibility6);
    }

    /**
     * Popup ball copies close the menu; the other buttons start screens for the organisation at
     * checkedItem.
     */
    @Override
    public void onClick(View v) {
        // One Intent is created per click and filled only by the case that matches.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Each copy closes with the same call the ball click used to open: copy 1 at 180, copy
            // 6 at -180, copy 5 on the left, and copies 2 to 4 on the right.
            case R.id.qi_qiu_bg_ll:
                CreateCircleUtils.closeCircleMenu(180, buttonList, radius);
                hideFuCeng();
                break;
            case R.id.qi_qiu_bg_ll2:
                CreateCircleUtils.showOrHideRightCircleMenu(270, false, buttonList, radius);
                hideFuCeng();
                break;
            case R.id.qi_qiu_bg_ll3:
                CreateCircleUtils.showOrHideRightCircleMenu(270, false, buttonList, radius);
                hideFuCeng();
                break;
            case R.id.qi_qiu_bg_ll4:
                CreateCircleUtils.showOrHideRightCircleMenu(270, false, buttonList, radius);
                hideFuCeng();
                break;
            case R.id.qi_qiu_bg_ll5:
                CreateCircleUtils.showOrHideLeftCircleMenu(270, false, buttonList, radius);
                hideFuCeng();
                break;
            case R.id.qi_qiu_bg_ll6:
                CreateCircleUtils.closeCircleMenu(-180, buttonList, radius);
                hideFuCeng();
                break;

            // Like every navigation case except btn_zan, this reads datas.get(checkedItem), so it
            // needs the data list to still hold that index.
            case R.id.btn_dynamic:
                //跳转到动态界面
                intent.setClass(mContext, JingDongtaiActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;

            case R.id.btn_main:
                //跳转到精的介绍界面
                intent.setClass(mContext, JingDetailHomeActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                intent.putExtra("org_type", datas.get(checkedItem).getOrganize().getType());
                startActivity(intent);
                break;

            case R.id.bt_interaction:
                //跳转到精的  家亲 互动
                intent.setClass(mContext, FamilInteractionActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;

            // check_type carries the organisation's is_bought_tbank value.
            case R.id.btn_bank:
                //跳转到 时间银行 页面
                intent.setClass(mContext, JingTimeBankActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                intent.putExtra("check_type", datas.get(checkedItem).getOrganize().getIs_bought_tbank());
                startActivity(intent);
                break;

            case R.id.btn_at:
                //跳转到 @我的
                intent.setClass(mContext, AtMeListActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;

            case R.id.btn_comment:
                //跳转到 评价中心
                intent.setClass(mContext, JingCommentActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;

            // Only this screen is started with no organisation extras.
            case R.id.btn_zan:
                //跳转到赞的页面
                intent.setClass(mContext, JingZanActivity.class);
                startActivity(intent);
                break;

            // Sends the most extras: id, type, admin user id and joined state of the checked
            // organisation.
            case R.id.btn_more:
                //跳转到 互动 页面
                intent.setClass(mContext, InteractionActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                intent.putExtra("org_type", datas.get(checkedItem).getOrganize().getType());
                intent.putExtra("admin_id", datas.get(checkedItem).getOrganize().getAdmin_user().getUser_id());
                intent.putExtra("isjoin", datas.get(checkedItem).getOrganize().getIs_joined());

                startActivity(intent);

                break;
        }
    }

    /**
     * A new Handler is created on each call on the calling thread, which needs a Looper, such as
     * the main thread's. Closing the popup 250 ms later lets the menu's closing animation, started
     * just before, begin on screen.
     */
    private void hideFuCeng() {

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                popWindow.dismiss();
            }
        }, 250);
    }

}
