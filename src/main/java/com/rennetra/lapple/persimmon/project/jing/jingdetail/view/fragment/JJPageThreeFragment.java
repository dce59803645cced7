/*
 * Shows up to six organization balloons. Tapping one opens a popup overlay with a copy of that
 * balloon and a circular menu of buttons that open detail screens for the chosen organization.
 * setDatas must supply the list before the view is created, because onCreateView binds one balloon
 * layout per entry and starts a stretch animation on each. When an animation ends, the balloons
 * get their names, avatars, admin stars and tap handlers, and entry 0 becomes selected. A tap
 * stores its index in checkedItem, pushes that entry to ContentFragment and JiaJingFragment, then
 * positions and opens the menu; every menu button later reads Cdatas at checkedItem.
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
 * Reached as a process-wide singleton through getInstance; it is also the click listener for the
 * popup's menu buttons, the dynamic button and the six balloon copies.
 */
public class JJPageThreeFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * volatile, so the double-checked lock in getInstance never hands another thread a reference
     * whose construction is not yet visible.
     */
    private static volatile JJPageThreeFragment instance = null;
    RoundImageView roundImageView;
    RoundImageView roundImageView2;
    RoundImageView roundImageView3;
    RoundImageView roundImageView4;
    RoundImageView roundImageView5;
    RoundImageView roundImageView6;
    TextView tv_dynamic_num;
    TextView copy_name_tv, copy_name2_tv, copy_name3_tv, copy_name4_tv, copy_name5_tv, copy_name6_tv, btn_dynamic;
    LinearLayout ll_qiu_1_copy, ll_qiu_1_copy2, ll_qiu_3_copy, ll_qiu_4_copy, ll_qiu_5_copy, ll_qiu_6_copy;
    private HomePopWindow popWindow = null;
    /**
     * The eight popup views that CreateCircleUtils moves, filled by setButtonList in a fixed
     * order; setSemicircleMargins casts each one's params, so each must sit in a FrameLayout.
     */
    private List<View> buttonList = new ArrayList<>();
    Button btn_more, btn_at, btn_comment, btn_zan, btn_bank, bt_interaction, btn_main;
    FrameLayout btn_dynamic_fl;
    /**
     * Organization entries set by setDatas; index i describes balloon i in list, and checkedItem
     * indexes into it.
     */
    List<OrganizeListBean> Cdatas;
    // 记录上一次点击的按钮
    int checkedItem;
    /**
     * Balloon layouts actually in use: the first Cdatas.size() of ll_qiu_1 to ll_qiu_6, in order;
     * it stays empty if Cdatas was null when the view was created.
     */
    List<LinearLayout> list;
    /**
     * Menu radius in pixels, read once in initView; it is 0 until then.
     */
    private int radius = 0;

    /**
     * Index into Cdatas and list of the selected balloon; it is 0 until a balloon is tapped or the
     * selection is reset.
     */
    public int getChecked() {
        return checkedItem;
    }

    @ViewInject(R.id.ll_qiu_1)
    LinearLayout ll_qiu_1;
    @ViewInject(R.id.ll_qiu_2)
    LinearLayout ll_qiu_2;
    @ViewInject(R.id.ll_qiu_3)
    LinearLayout ll_qiu_3;
    @ViewInject(R.id.ll_qiu_4)
    LinearLayout ll_qiu_4;
    @ViewInject(R.id.ll_qiu_5)
    LinearLayout ll_qiu_5;
    @ViewInject(R.id.ll_qiu_6)
    LinearLayout ll_qiu_6;
    LinearLayout qi_qiu_bg_ll, qi_qiu_bg_ll2, qi_qiu_bg_ll3, qi_qiu_bg_ll4, qi_qiu_bg_ll5, qi_qiu_bg_ll6;
    ScaleAnimation scaleAnimation;
    TextView star_one, star_two, star_three, star_four, star_five, star_six;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jj_page3, container, false);
        // Injection must come before initView, which reads the ll_qiu_* fields this fills.
        ViewUtils.inject(this, view);
        // initView reads Cdatas, so setDatas has to run before this view is created, or no
        // balloons get bound.
        initView();
        initQBadgeView();
        return view;
    }

    /**
     * Badge for the popup's dynamic-count text; it is created in onCreateView, before any tap can
     * reach showFuCeng.
     */
    private QBadgeView qBadgeView;

    private void initQBadgeView() {
        qBadgeView = new QBadgeView(mActivity);
    }

    @ViewInject(R.id.parent_rl)
    RelativeLayout parent_rl;
    /**
     * Popup background taken from HomePopWindow; showFuCeng makes it visible, and tapping it
     * closes the menu and the popup.
     */
    RelativeLayout bg_rl;

    private void initView() {
        // getDimension returns pixels as a float; the cast drops the fraction.
        radius = (int) mActivity.getResources().getDimension(R.dimen.base_dimen_200);
        LinearLayout[] layouts = new LinearLayout[]{ll_qiu_1, ll_qiu_2, ll_qiu_3, ll_qiu_4, ll_qiu_5, ll_qiu_6};
        list = new ArrayList<LinearLayout>();
        // 根据当前数据判断有多少小球
        if (Cdatas != null) {
            // With three entries, for example, list holds ll_qiu_1, ll_qiu_2 and ll_qiu_3, and the
            // other three layouts stay unbound.
            for (int i = 0; i < Cdatas.size(); i++) {
                list.add(layouts[i]);
            }
        }

        // Only the stretch animations start here; names, avatars and click handlers wait for
        // animListener.onAnimationEnd.
        initAnim();

        // The popup is built once per view; getPopWindowView must run before setButtonList, which
        // reads the button fields it assigns.
        popWindow = new HomePopWindow(mActivity);
        getPopWindowView();
        setButtonList();
    }

    /**
     * Copies every view reference the popup exposes into this fragment's fields, grouped per
     * position 1 to 6 (avatar, copy layout, clickable background, name), then attaches listeners.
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

        roundImageView = popWindow.getRoundImageView();
        ll_qiu_1_copy = popWindow.getLl_qiu_1_copy();
        qi_qiu_bg_ll = popWindow.getQi_qiu_bg_ll();
        copy_name_tv = popWindow.getCopy_name_tv();

        roundImageView2 = popWindow.getRoundImageView2();
        ll_qiu_1_copy2 = popWindow.getLl_qiu_2_copy();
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

        // setListener dereferences the fields assigned above, so it must come last.
        setListener();
    }

    private void setButtonList() {
        // Clearing first keeps repeated calls from duplicating entries; the add order is the order
        // CreateCircleUtils receives.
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
     * 设置数据
     *
     * @param list
     */
    public void setDatas(List<OrganizeListBean> list) {
        // Stores the reference as given. Balloon binding only sees it if it is set before
        // onCreateView, while menu taps read it at click time.
        this.Cdatas = list;
    }

    /**
     * Resets the selection to entry 0 without opening the popup: it marks and enlarges the first
     * balloon, sends entry 0 to ContentFragment (then refreshes it with false) and to
     * JiaJingFragment. It needs a non-null Cdatas and a built list, so it must run after
     * onCreateView.
     */
    public void setcheck() {
        // 初始化第一个菜单项为选中状态
        if (Cdatas.size() > 0) {
            checkedItem = 0;
            ContentFragment.getInstance().setcheckItem(Cdatas.get(checkedItem));
            ContentFragment.getInstance().reflash(false);
            // Despite its name, smallAnim is loaded from click_bigger.
            Animation smallAnim = AnimationUtils.loadAnimation(mContext, R.anim.click_bigger);
            // 设置第一个气球点击后的图片
            list.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);
            // 设置第一个气球点击后播放的动画
            list.get(checkedItem).startAnimation(smallAnim);
            JiaJingFragment.getInstance().setData(Cdatas.get(checkedItem));
        }
    }

    private void setListener() {
        // A tap outside the menu closes it with the same angle rule the balloon tap used to open
        // it (0 gives 180, 5 gives -180, 4 gives the left variant at 270, others the right variant
        // at 270), then dismisses the popup.
        bg_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedItem == 0) {
                    CreateCircleUtils.closeCircleMenu(180, buttonList, radius);
                } else if (checkedItem == 5) {
                    CreateCircleUtils.closeCircleMenu(-180, buttonList, radius);
                } else if (checkedItem == 4) {
                    CreateCircleUtils.showOrHideLeftCircleMenu(270, false, buttonList, radius);
                } else {
                    CreateCircleUtils.showOrHideRightCircleMenu(270, false, buttonList, radius);
                }
                hideFuCeng();
            }
        });

        // The balloon copies and the menu buttons all route to onClick below, which switches on
        // the view id.
        qi_qiu_bg_ll.setOnClickListener(this);
        qi_qiu_bg_ll2.setOnClickListener(this);
        qi_qiu_bg_ll3.setOnClickListener(this);
        qi_qiu_bg_ll4.setOnClickListener(this);
        qi_qiu_bg_ll5.setOnClickListener(this);
        qi_qiu_bg_ll6.setOnClickListener(this);
        // btn_dynamic gets the listener, while btn_dynamic_fl is only moved as part of buttonList.
        btn_dynamic.setOnClickListener(this);

        btn_main.setOnClickListener(this);
        bt_interaction.setOnClickListener(this);
        btn_bank.setOnClickListener(this);
        btn_at.setOnClickListener(this);
        btn_comment.setOnClickListener(this);
        btn_zan.setOnClickListener(this);
        btn_more.setOnClickListener(this);
    }

    /**
     * 得到缩放动画
     *
     * @param rllTop
     * @return
     */
    private ScaleAnimation getScaleAnimation(int rllTop) {
        // Width stays at 1. Height scales from 1 to the negated argument: 125 gives toY -125,
        // which flips the view about its top edge (the default pivot is 0,0) and stretches it 125
        // times over 1000 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, -rllTop);//控制图片的放大倍数以及延伸
        scaleAnimation.setDuration(1000); //时间
        // fillAfter keeps the final stretched transform once the animation ends.
        scaleAnimation.setFillAfter(true);
        // All started animations share animListener, so the balloon setup runs once for each one
        // that ends.
        scaleAnimation.setAnimationListener(animListener);
        return scaleAnimation;
    }

    /**
     * 动画监听器 动画结束后
     */
    Animation.AnimationListener animListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        // Runs for each balloon animation that finishes. Each run resets the selection to entry 0
        // and rebinds every balloon in list, reapplying names, avatars, star visibility and click
        // handlers.
        @Override
        public void onAnimationEnd(Animation animation) {
            // push_bottem_in is loaded once per run and attached to both visible children of every
            // balloon.
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_bottem_in);

            // 初始化第一个菜单项为选中状态
            if (Cdatas.size() > 0) {
                checkedItem = 0;
                Animation smallAnim = AnimationUtils.loadAnimation(mContext, R.anim.click_bigger);

                // 设置第一个气球点击后的图片
                list.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);

                // 设置第一个气球点击后播放的动画
                list.get(checkedItem).startAnimation(smallAnim);
                JiaJingFragment.getInstance().setData(Cdatas.get(checkedItem));
            }

            for (int i = 0; i < list.size(); i++) {
                // 设置动画
                list.get(i).getChildAt(0).setAnimation(anim);
                list.get(i).getChildAt(1).setAnimation(anim);
                final TextView tv_qiu_name = (TextView) list.get(i).getChildAt(0);
                final LinearLayout iv_qiu_bg_img = (LinearLayout) list.get(i).getChildAt(1);
                // The tag holds the index, and the click handler reads it back into checkedItem;
                // tapping the third balloon sets checkedItem to 2. Glide decodes the avatar to
                // 50×50 pixels, cropped to fill, and a null URL is passed as an empty string.
                iv_qiu_bg_img.setTag(i); //记录位置i 点击气球 跳转到对呀界面

                //为气球的球 加载数据 用glide 加载数据
                Glide.with(mContext).load(
                        Cdatas.get(i).getOrganize().getAvatar_url() == null ? "" : Cdatas.get(i).getOrganize().getAvatar_url()
                ).asBitmap().override(50, 50).centerCrop().into((ImageView) iv_qiu_bg_img.getChildAt(0));

                //为名称赋值
                tv_qiu_name.setText(Cdatas.get(i).getOrganize().getOrg_name());
                // Name and balloon are made visible only after their data is bound.
                list.get(i).getChildAt(0).setVisibility(View.VISIBLE);
                list.get(i).getChildAt(1).setVisibility(View.VISIBLE);

                // 如果判断是管理员 若是管理员 就设置那个star 是显示的 ui中他是隐藏的
                if (Cdatas.get(i).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    iv_qiu_bg_img.getChildAt(1).setVisibility(View.VISIBLE);
                } else {
                    iv_qiu_bg_img.getChildAt(1).setVisibility(View.GONE);
                }

                //球动画的点击开始执行方法
                iv_qiu_bg_img.setOnClickListener(
                        new View.OnClickListener() {
                            //点击球执行的动画
                            @Override
                            public void onClick(View v) {
                                // The popup, anchored to parent_rl, opens before the selection
                                // changes.
                                popWindow.showPopupWindow(parent_rl);

                                // 控件动画
                                Animation smallAnim = AnimationUtils.loadAnimation(mContext, R.anim.click_bigger);//气泡放大
                                // bigAnim is loaded from click_smaller: the old selection shrinks
                                // with it and the new one enlarges with smallAnim.
                                Animation bigAnim = AnimationUtils.loadAnimation(mContext, R.anim.click_smaller);//气泡缩小

                                // This still uses the previous checkedItem, which is overwritten
                                // two lines down, so the shrink targets the balloon selected
                                // before this tap.
                                list.get(checkedItem).startAnimation(bigAnim);
                                list.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);
                                checkedItem = (int) v.getTag();

                                //通过点击的位置 checkedItem 执行具体的动画
                                list.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);
                                list.get(checkedItem).startAnimation(smallAnim);

                                // ContentFragment and JiaJingFragment are reached through their
                                // own getInstance, and each tap pushes the newly selected entry to
                                // both.
                                ContentFragment.getInstance().setcheckItem(Cdatas.get(checkedItem));

                                ContentFragment.getInstance().reflash(false);

                                JiaJingFragment.getInstance().setData(Cdatas.get(checkedItem));
                                // showFuCeng sets the buttons' margins and gravity before the menu
                                // call below moves them.
                                showFuCeng(checkedItem, smallAnim, bigAnim);

                                // 根据气球位置展开圆形菜单
                                if (checkedItem == 0) { // 第一个位置
                                    // Angle choice by position: the first balloon opens with 180,
                                    // the sixth with -180, the fifth with the left variant at 270,
                                    // and positions two to four with the right variant at 270.
                                    // bg_rl and the copy-balloon clicks close with the matching
                                    // call.
                                    CreateCircleUtils.showCircleMenu(180, buttonList, radius);
                                } else if (checkedItem == 5) { // 第六个气泡位置
                                    CreateCircleUtils.showCircleMenu(-180, buttonList, radius);
                                } else if (checkedItem == 4) { //第五个气泡位置
                                    CreateCircleUtils.showOrHideLeftCircleMenu(270, true, buttonList, radius);
                                } else {
                                    CreateCircleUtils.showOrHideRightCircleMenu(270, true, buttonList, radius);
                                }
                            }
                        }
                );
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * 初始化动画
     */
    public void initAnim() {
        // Starts the stretch on child 2 of each bound balloon, with a factor per position (125,
        // 177, 118, 137, 175, 146). The size checks skip positions without an entry, so with two
        // entries only the first two animate, and with none no listener ever fires.
        if (list != null) {
            if (list.size() > 0 && list.get(0) != null)
                list.get(0).getChildAt(2).startAnimation(getScaleAnimation(125));

            if (list.size() > 1 && list.get(1) != null)
                list.get(1).getChildAt(2).startAnimation(getScaleAnimation(177));

            if (list.size() > 2 && list.get(2) != null)
                list.get(2).getChildAt(2).startAnimation(getScaleAnimation(118));

            if (list.size() > 3 && list.get(3) != null)
                list.get(3).getChildAt(2).startAnimation(getScaleAnimation(137));
            if (list.size() > 4 && list.get(4) != null)
                list.get(4).getChildAt(2).startAnimation(getScaleAnimation(175));
            if (list.size() > 5 && list.get(5) != null)
                list.get(5).getChildAt(2).startAnimation(getScaleAnimation(146));
        }
    }

    /**
     * 显示选中气球的浮层
     *
     * @param position
     * @param smallAnim
     * @param bigAnim
     */
    private void showFuCeng(int position, Animation smallAnim, Animation bigAnim) {
        // 显示父控件
        bg_rl.setVisibility(View.VISIBLE);

        //设置动态的气泡
        if (Cdatas.get(position).getDynamic_count() > 0) {
            // The badge shows the entry's dynamic count centered on the text; a count of zero or
            // less hides the text instead.
            tv_dynamic_num.setVisibility(View.VISIBLE);
            qBadgeView.bindTarget(tv_dynamic_num)
                    .setBadgeNumber(Cdatas.get(position).getDynamic_count())
                    .setBadgeGravity(Gravity.CENTER);
        } else {
            tv_dynamic_num.setVisibility(View.GONE); // 设置的是 动态活动的气泡
        }

        // Called with checkedItem as position, so Cdatas.get(position) and Cdatas.get(checkedItem)
        // below name the same entry. Each case sets its own star, shows only its own copy balloon
        // with name and avatar, and places the menu buttons near it.
        switch (position) {
            case 0:
                // 是否是管理员
                if (Cdatas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_one.setVisibility(View.VISIBLE);
                } else {
                    star_one.setVisibility(View.GONE);
                }

                // For position 0, the buttons get left margin base_dimen_62 and bottom margin
                // base_dimen_430, anchored to the bottom.
                setSemicircleMargins((int) mActivity.getResources().getDimension(R.dimen.base_dimen_62),
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_430),
                        0, 0, Gravity.BOTTOM);

                setFuCengIsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE);
                copy_name_tv.setText(Cdatas.get(checkedItem).getOrganize().getOrg_name());

                Glide.with(mContext).load(
                        Cdatas.get(checkedItem).getOrganize().getAvatar_url() == null ? "" : Cdatas.get(checkedItem).getOrganize().getAvatar_url()
                ).asBitmap().override(50, 50).centerCrop().into(roundImageView);
                ll_qiu_1_copy.startAnimation(bigAnim);
                qi_qiu_bg_ll.setBackgroundResource(R.drawable.icon_balloon);
                // The later background call wins, so the copy ends with icon_checkqiu.
                qi_qiu_bg_ll.setBackgroundResource(R.drawable.icon_checkqiu);
                // This startAnimation replaces the bigAnim started above, so the copy plays
                // click_bigger.
                ll_qiu_1_copy.startAnimation(smallAnim);
                break;
            case 1:
                if (Cdatas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_two.setVisibility(View.VISIBLE);
                } else {
                    star_two.setVisibility(View.GONE);
                }
                setSemicircleMargins((int) mActivity.getResources().getDimension(R.dimen.base_dimen_158),
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_680),
                        0, 0, Gravity.BOTTOM);

                setFuCengIsVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE,
                        View.GONE, View.GONE);
                copy_name2_tv.setText(Cdatas.get(checkedItem).getOrganize().getOrg_name());

                Glide.with(mContext).load(
                        Cdatas.get(checkedItem).getOrganize().getAvatar_url() == null ? "" : Cdatas.get(checkedItem).getOrganize().getAvatar_url()
                ).asBitmap().override(50, 50).centerCrop().into(roundImageView2);
                ll_qiu_1_copy2.startAnimation(bigAnim);
                qi_qiu_bg_ll2.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll2.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_1_copy2.startAnimation(smallAnim);
                break;
            case 2:
                if (Cdatas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_three.setVisibility(View.VISIBLE);
                } else {
                    star_three.setVisibility(View.GONE);
                }
                setSemicircleMargins((int) mActivity.getResources().getDimension(R.dimen.base_dimen_260),
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_445),
                        0, 0, Gravity.BOTTOM);

                setFuCengIsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE);
                copy_name3_tv.setText(Cdatas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(
                        Cdatas.get(checkedItem).getOrganize().getAvatar_url() == null ? "" : Cdatas.get(checkedItem).getOrganize().getAvatar_url()
                ).asBitmap().override(50, 50).centerCrop().into(roundImageView3);
                ll_qiu_3_copy.startAnimation(bigAnim);
                qi_qiu_bg_ll3.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll3.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_3_copy.startAnimation(smallAnim);
                break;
            case 3:
                if (Cdatas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_four.setVisibility(View.VISIBLE);
                } else {
                    star_four.setVisibility(View.GONE);
                }
                // Positions 3 to 5 anchor the buttons bottom-right and use a right margin instead
                // of a left one; case 3 gives right base_dimen_270 and bottom base_dimen_620.
                setSemicircleMargins(0,
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_620),
                        0,
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_270),
                        Gravity.RIGHT | Gravity.BOTTOM);

                setFuCengIsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE);
                copy_name4_tv.setText(Cdatas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(
                        Cdatas.get(checkedItem).getOrganize().getAvatar_url() == null ? "" : Cdatas.get(checkedItem).getOrganize().getAvatar_url()
                ).asBitmap().override(50, 50).centerCrop().into(roundImageView4);
                ll_qiu_4_copy.startAnimation(bigAnim);
                qi_qiu_bg_ll4.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll4.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_4_copy.startAnimation(smallAnim);
                break;
            case 4:
                if (Cdatas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_five.setVisibility(View.VISIBLE);
                } else {
                    star_five.setVisibility(View.GONE);
                }
                setSemicircleMargins(0,
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_710),
                        0,
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_160),
                        Gravity.RIGHT | Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE);
                copy_name5_tv.setText(Cdatas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(
                        Cdatas.get(checkedItem).getOrganize().getAvatar_url() == null ? "" : Cdatas.get(checkedItem).getOrganize().getAvatar_url()
                ).asBitmap().override(50, 50).centerCrop().into(roundImageView5);
                ll_qiu_5_copy.startAnimation(bigAnim);
                qi_qiu_bg_ll5.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll5.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_5_copy.startAnimation(smallAnim);
                break;
            case 5:
                if (Cdatas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_six.setVisibility(View.VISIBLE);
                } else {
                    star_six.setVisibility(View.GONE);
                }
                setSemicircleMargins(0,
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_500),
                        0,
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_50),
                        Gravity.RIGHT | Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE);
                copy_name6_tv.setText(Cdatas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(
                        Cdatas.get(checkedItem).getOrganize().getAvatar_url() == null ? "" : Cdatas.get(checkedItem).getOrganize().getAvatar_url()
                ).asBitmap().override(50, 50).centerCrop().into(roundImageView6);
                ll_qiu_6_copy.startAnimation(bigAnim);
                qi_qiu_bg_ll6.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll6.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_6_copy.startAnimation(smallAnim);
                break;
        }
    }

    /**
     * 设置View 的位置
     *
     * @param left
     * @param bottom
     * @param top
     * @param right
     * @param gravity
     */
    private void setSemicircleMargins(int left, int bottom, int top, int right, int gravity) {
        // Parameters arrive as left, bottom, top, right, but setMargins takes left, top, right,
        // bottom, so callers pass the bottom margin second. Every button gets the same margins and
        // gravity, so all share one anchor point.
        for (int i = 0; i < buttonList.size(); i++) {
            View view = buttonList.get(i);
            // This cast throws ClassCastException if a button's parent is not a FrameLayout.
            FrameLayout.LayoutParams rll = (FrameLayout.LayoutParams) view.getLayoutParams();
            rll.setMargins(left, top, right, bottom);
            rll.gravity = gravity;
            // Setting the params again requests a layout, so the new margins apply.
            view.setLayoutParams(rll);
        }
    }

    /**
     * 设置浮层中各气球的显示状态
     *
     * @param isshow1
     * @param isshow2
     * @param isshow3
     * @param isshow4
     * @param isshow5
     * @param isshow6
     */
    private void setFuCengIsVisibility(int isshow1, int isshow2, int isshow3, int isshow4, int isshow5,
                                       int isshow6) {
        // Detaches any animation left from an earlier selection before the visibility changes.
        ll_qiu_1_copy.setAnimation(null);
        ll_qiu_1_copy2.setAnimation(null);
        ll_qiu_3_copy.setAnimation(null);
        ll_qiu_4_copy.setAnimation(null);
        ll_qiu_5_copy.setAnimation(null);
        ll_qiu_6_copy.setAnimation(null);

        // Each call from showFuCeng passes VISIBLE for exactly one copy, so only the selected
        // position's copy shows.
        ll_qiu_1_copy.setVisibility(isshow1);
        ll_qiu_1_copy2.setVisibility(isshow2);
        ll_qiu_3_copy.setVisibility(isshow3);
        ll_qiu_4_copy.setVisibility(isshow4);
        ll_qiu_5_copy.setVisibility(isshow5);
        ll_qiu_6_copy.setVisibility(isshow6);

    }

    @Override
    protected void onLoadData() {

    }

    /**
     * Lazily creates one shared instance with double-checked locking; Cdatas, checkedItem and the
     * view fields all live on that one object, which other classes reach through this method.
     */
    public static JJPageThreeFragment getInstance() {
        if (instance == null) {
            synchronized (JJPageThreeFragment.class) {
                if (instance == null) {
                    instance = new JJPageThreeFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every case: each sets the target class and extras, and ids not listed
        // start nothing.
        Intent i = new Intent();
        switch (v.getId()) {
            // Menu buttons read the entry at checkedItem, so they act on the last selected
            // balloon; Cdatas must still hold that index.
            case R.id.btn_more:// 更多
                i.setClass(mContext, InteractionActivity.class);
                i.putExtra("org_id", Cdatas.get(checkedItem).getOrganize().getOrg_id());
                i.putExtra("org_type", Cdatas.get(checkedItem).getOrganize().getType());
                i.putExtra("admin_id", Cdatas.get(checkedItem).getOrganize().getAdmin_user().getUser_id());
                i.putExtra("isjoin", Cdatas.get(checkedItem).getOrganize().getIs_joined());
                startActivity(i);
                break;
            case R.id.btn_zan: // 赞
                // Unlike the other buttons, zan starts its activity with no extras.
                i.setClass(mContext, JingZanActivity.class);
                startActivity(i);
                break;
            case R.id.btn_comment: // 评论
                i.setClass(mContext, JingCommentActivity.class);
                i.putExtra("org_id", Cdatas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(i);
                break;
            case R.id.btn_at: // @我的
                i.setClass(mContext, AtMeListActivity.class);
                i.putExtra("org_id", Cdatas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(i);
                break;
            case R.id.btn_bank: //时间币
                i.setClass(mContext, JingTimeBankActivity.class);
                i.putExtra("org_id", Cdatas.get(checkedItem).getOrganize().getOrg_id());
                i.putExtra("check_type", Cdatas.get(checkedItem).getOrganize().getIs_bought_tbank());
                startActivity(i);
                break;
            case R.id.bt_interaction:
                i.setClass(mContext, FamilInteractionActivity.class);
                i.putExtra("org_id", Cdatas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(i);
                break;
            case R.id.qi_qiu_bg_ll:
                // Tapping a copy balloon closes the menu with the call that opened it for that
                // position (copy 1 gives 180, copies 2 to 4 the right variant, copy 5 the left
                // variant, copy 6 -180) and dismisses the popup.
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

            case R.id.btn_dynamic:   //动态
                i.setClass(mContext, JingDongtaiActivity.class);
                i.putExtra("org_id", Cdatas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(i);
                break;
            case R.id.btn_main:    //主页
                i.setClass(mContext, JingDetailHomeActivity.class);
                i.putExtra("org_id", Cdatas.get(checkedItem).getOrganize().getOrg_id());// 作为key关健字
                i.putExtra("org_type", Cdatas.get(checkedItem).getOrganize().getType());// 作为key关健字
                startActivity(i);
                break;
        }
    }

    /**
     * Dismisses the popup 250 ms later, after the close call made just before. The Handler is
     * created on the calling click thread and posts to its looper.
     */
    private void hideFuCeng() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popWindow.dismiss();
            }
        }, 250);
    }


}
