/*
 * Shows up to six organization balloons on one page and, when one is tapped, opens a HomePopWindow
 * holding an enlarged copy of that balloon and a circle of eight action buttons. setDatas must
 * supply the list before onCreateView. onCreateView pairs each entry with one balloon layout and
 * starts a stretch animation on each. When an animation ends, the shared listener fills every
 * balloon with its name and avatar and wires its click. A click records checkedItem, pushes the
 * chosen entry to ContentFragment and ZuzhiJingFragment, places the popup buttons for that slot
 * through showFuCeng, and opens the menu through CreateCircleUtils in a direction chosen by index.
 * Taps on the popup background or on the enlarged copy close the menu the same way and dismiss the
 * popup 250 ms later, while the action buttons start activities for the selected organization.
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
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingDetailHomeActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingDongtaiActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingTimeBankActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.ZuzhiJingFragment;
import com.rennetra.lapple.persimmon.project.mine.activity.AtMeListActivity;
import com.rennetra.lapple.persimmon.utils.CreateCircleUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.HomePopWindow;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * @name 这是微镜第二页
 */
public class ZZPageTwoFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Lazily created single instance returned by getInstance; it is volatile so the double-checked
     * locking there sees a fully built object.
     */
    private static volatile ZZPageTwoFragment instance;
    @ViewInject(R.id.parent_rl)//点击展开后，选择弹起的根坐标
            RelativeLayout parent_rl;
    /**
     * Background layer of the popup, fetched in getPopWindowView; a tap on it closes the circle
     * menu for the current slot and dismisses the popup.
     */
    RelativeLayout bg_rl;
    /**
     * Six on-page balloons injected from the layout. The code expects child 0 to be the name
     * TextView, child 1 a LinearLayout holding the avatar ImageView and an admin marker, and child
     * 2 the view stretched by initAnim.
     */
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

    /**
     * Enlarged copies of the six balloons inside the popup; showFuCeng makes only the one matching
     * the selected slot visible.
     */
    LinearLayout ll_qiu_1_copy;
    LinearLayout ll_qiu_2_copy;
    LinearLayout ll_qiu_3_copy;
    LinearLayout ll_qiu_4_copy;
    LinearLayout ll_qiu_5_copy;
    LinearLayout ll_qiu_6_copy;

    /**
     * Clickable backgrounds of those copies; tapping one closes the menu in the direction of its
     * slot and hides the popup.
     */
    LinearLayout qi_qiu_bg_ll;
    LinearLayout qi_qiu_bg_ll2;
    LinearLayout qi_qiu_bg_ll3;
    LinearLayout qi_qiu_bg_ll4;
    LinearLayout qi_qiu_bg_ll5;
    LinearLayout qi_qiu_bg_ll6;

    /**
     * Name labels of the copies, set in showFuCeng from the selected organization.
     */
    TextView copy_name_tv;
    TextView copy_name2_tv;
    TextView copy_name3_tv;
    TextView copy_name4_tv;
    TextView copy_name5_tv;
    TextView copy_name6_tv;

    /**
     * Avatar views of the copies, loaded by Glide at a 50 by 50 override in showFuCeng.
     */
    RoundImageView roundImageView ;
    RoundImageView roundImageView2;
    RoundImageView roundImageView3;
    RoundImageView roundImageView4;
    RoundImageView roundImageView5;
    RoundImageView roundImageView6;

    /**
     * Marker on each copy, made visible only when the organization's admin user id equals the user
     * id stored in SPUtils.
     */
    TextView star_six; // 六号星
    TextView star_five; // 五号星
    TextView star_four; // 四号星
    TextView star_three; // 三号星
    TextView star_two; // 二号星
    TextView star_one; // 一号星

    /**
     * Action buttons taken from the popup; they are placed by setSemicircleMargins and fanned out
     * by CreateCircleUtils through buttonList.
     */
    Button btn_more;
    Button btn_zan;
    Button btn_comment;
    Button btn_at;
    Button btn_bank;
    Button bt_interaction;

    //bottom
    Button btn_main;
    TextView btn_dynamic;
    FrameLayout btn_dynamic_fl;//动态按钮的整体FrameLayout

    /**
     * Built once in initView; getPopWindowView and setListener dereference it, so it must exist
     * before either of them runs.
     */
    private HomePopWindow popWindow = null;
    /**
     * Order of the views handed to CreateCircleUtils and repositioned together by
     * setSemicircleMargins; filled by setButtonList.
     */
    private List<View> buttonList = new ArrayList<>();

    /**
     * Index of the selected balloon, shared by datas, layoutList and the copies. It starts at 0,
     * so the first click also runs the shrink animation on balloon 0.
     */
    int checkedItem;
    ScaleAnimation scaleAnimation;
    /**
     * Balloons in use, one per entry of datas, so index i here and index i in datas refer to the
     * same organization.
     */
    List<LinearLayout> layoutList;
    /**
     * Supplied by setDatas. It must be set before onCreateView, because initView sizes layoutList
     * from it and leaves layoutList empty when it is null.
     */
    List<OrganizeListBean> datas;
    /**
     * Circle menu radius in pixels, read from a dimension resource in initView and truncated to
     * int.
     */
    private int radius = 0;

    /**
     * One badge instance, rebound to tv_dynamic_num each time showFuCeng finds a count above zero.
     */
    private QBadgeView qBadgeView;
    /**
     * Every stretch animation from getScaleAnimation shares this listener. The refill below
     * therefore runs once as each animation ends, and each run rebinds every balloon, not just the
     * one whose animation finished.
     */
    Animation.AnimationListener animListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {// 在onCreateView方法里面给layoutList填充数据
            //每次刷新TextView Img 数据
            Animation push_in_anim = AnimationUtils.loadAnimation(mContext, R.anim.push_bottem_in);
            // The same push-in Animation instance is assigned to the name and avatar group of
            // every balloon, so they share one timeline.
            for (int i = 0; i < layoutList.size(); i++) {
                layoutList.get(i).getChildAt(0).setAnimation(push_in_anim);
                layoutList.get(i).getChildAt(1).setAnimation(push_in_anim);
                TextView tv = (TextView) layoutList.get(i).getChildAt(0);
                LinearLayout ll = (LinearLayout) layoutList.get(i).getChildAt(1);
                // Index tag read back in the click handler to learn which balloon was tapped.
                ll.setTag(i);
                // A null avatar URL is replaced with an empty string before loading, and the image
                // is center-cropped to a 50 by 50 override.
                Glide.with(mContext).load(datas.get(i).getOrganize().getAvatar_url() == null ? "" : datas.get(i).getOrganize().getAvatar_url())
                        .asBitmap().override(50,50).centerCrop().into((ImageView) ll.getChildAt(0));
                tv.setText(datas.get(i).getOrganize().getOrg_name());
                layoutList.get(i).getChildAt(0).setVisibility(View.VISIBLE);
                layoutList.get(i).getChildAt(1).setVisibility(View.VISIBLE);
                // The admin marker inside the avatar group shows only when the organization's
                // admin user id matches the stored current user id.
                if (datas.get(i).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext)
                        .getUserid()) {
                    ll.getChildAt(1).setVisibility(View.VISIBLE);
                } else {
                    ll.getChildAt(1).setVisibility(View.GONE);
                }
                // A new listener is set on each refill and replaces the previous one on the same
                // view.
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//设置点击哪个框 也设置它的背景为被选中的样式
                        //刷新最外层 最外层的数据的被选中的字段显示
                        popWindow.showPopupWindow(parent_rl);
                        // Grow and shrink animations are loaded fresh for each click. The old
                        // selection shrinks and has its background reset before checkedItem moves
                        // to the tapped index.
                        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.click_bigger);
                        Animation end = AnimationUtils.loadAnimation(mContext, R.anim.click_smaller);
                        layoutList.get(checkedItem).startAnimation(end);
                        layoutList.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);
                        // v is the avatar group, whose tag was set to its balloon index in the
                        // refill loop.
                        checkedItem = (int) v.getTag();
                        layoutList.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);
                        layoutList.get(checkedItem).startAnimation(anim);

                        //联动 设置最外层的数据被选中的状态的改变
                        ContentFragment.getInstance().setcheckItem(datas.get(checkedItem));
                        // Both fragments are reached through their own getInstance and receive the
                        // same selected entry.
                        ContentFragment.getInstance().reflash(false);
                        //联动 设置微镜下部数据
                        ZuzhiJingFragment.getInstance().setData(datas.get(checkedItem));

                        // showFuCeng runs before the menu call so that every view in buttonList
                        // already carries this slot's margins and gravity when it is handed to
                        // CreateCircleUtils.
                        showFuCeng(checkedItem, anim,end);//设置点击哪个框 出现对应放大的浮层
                        // Direction by slot: slot 0 opens with 180, slot 5 with -180, slot 4 with
                        // the left helper at 270, and slots 1, 2 and 3 with the right helper at
                        // 270. The close calls in setListener and onClick use the same mapping.
                        if (checkedItem == 0) {
                            CreateCircleUtils.showCircleMenu(180, buttonList, radius);
                        } else if (checkedItem == 5) {
                            CreateCircleUtils.showCircleMenu(-180, buttonList, radius);
                        } else if (checkedItem == 4) {
                            CreateCircleUtils.showOrHideLeftCircleMenu(270, true, buttonList, radius);
                        } else {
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
     * The unsynchronized test skips the lock once the instance exists; the second test inside the
     * lock stops two threads that both saw null from creating two fragments.
     */
    public static ZZPageTwoFragment getInstance() {
        if (instance == null) {
            synchronized (ZZPageTwoFragment.class) {
                if (instance == null) {
                    instance = new ZZPageTwoFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zz_page2, container, false);
        // Injection must come before initView, which reads the ll_qiu fields to build layoutList.
        ViewUtils.inject(this, view);
        initView(view);

        initQBadgeView();

        // initView has already called initAnim; this second call starts the stretch animations
        // again on the same views.
        initAnim();

        return view;
    }

    private void initQBadgeView() {
        qBadgeView = new QBadgeView(mActivity);
    }

    public int getChecked() {
        return checkedItem;
    }

    /**
     * Selects balloon 0 and pushes its entry to ContentFragment and ZuzhiJingFragment; it does
     * nothing when datas is empty. layoutList must already hold balloon 0, which needs
     * onCreateView to have run with datas set. Unlike a click, it neither opens the popup nor
     * shrinks a previous balloon.
     */
    public void setcheck() {
        if (datas.size() > 0) {
            checkedItem = 0;
            //联动 设置最外层的数据被选中的状态的改变
            ContentFragment.getInstance().setcheckItem(datas.get(checkedItem));
            ContentFragment.getInstance().reflash(false);
            //设置点击哪个框 也设置它的背景为被选中的样式
            Animation anim = AnimationUtils.loadAnimation(
                    mContext, R.anim.click_bigger);
            layoutList.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);
            layoutList.get(checkedItem).startAnimation(anim);
            ZuzhiJingFragment.getInstance().setData(datas.get(checkedItem));
        }
    }

    /**
     * Copies view references out of the popup into fields, then wires the listeners. It needs
     * popWindow to be built and must run before setButtonList, which reads these fields.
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

        // Badge anchor for the dynamic count, shown or hidden in showFuCeng.
        tv_dynamic_num = popWindow.getTv_dynamic_num();

        setListener();//注册事件
    }

    TextView tv_dynamic_num;
    /**
     * 初始化view View
     * @param view
     */
    private void initView(View view) {

        //圆形菜单的半径
        float mDensity = mActivity.getResources().getDimension(R.dimen.base_dimen_200);
        // getDimension returns pixels as a float, and the cast drops the fraction; a value of
        // 412.5 becomes 412.
        radius = (int) mDensity;
        // This order fixes which balloon is index 0 through 5 in every switch and direction choice
        // below.
        LinearLayout[] layouts = {
                ll_qiu_1,
                ll_qiu_2,
                ll_qiu_3,
                ll_qiu_4,
                ll_qiu_5,
                ll_qiu_6,
        };

        layoutList = new ArrayList<>();
        if (datas != null ){
            // Entry i is paired with layouts[i], so the order of datas decides which on-screen
            // balloon shows which organization.
            for (int i = 0; i < datas.size(); i++) {
                layoutList.add(layouts[i]);
            }
        }


        // Starts the stretch animations on the balloons just collected; when datas is null,
        // layoutList is empty and nothing starts.
        initAnim();

        // The popup must exist before getPopWindowView pulls its views and before setButtonList
        // reads them.
        popWindow = new HomePopWindow(mActivity);//初始化HomePopWindow
        getPopWindowView();//初始化并获取 view
        setButtonList();
    }

    private void setButtonList() {
        // Cleared first so that a second onCreateView on the same instance does not list the
        // buttons twice.
        buttonList.clear();
        buttonList.add(btn_more);
        buttonList.add(btn_zan);
        buttonList.add(btn_comment);
        buttonList.add(btn_at);
        buttonList.add(btn_bank);
        buttonList.add(bt_interaction);
        buttonList.add(btn_main);
        // The wrapping FrameLayout, not btn_dynamic, is listed, so the whole dynamic button frame
        // moves as one view.
        buttonList.add(btn_dynamic_fl);
    }

    /**
     * Stores the list by reference. Balloons are bound only when onCreateView builds layoutList
     * and the animations end, so calling this afterwards does not change which layouts are in use.
     */
    public void setDatas(List<OrganizeListBean> datas) {
        this.datas = datas;
    }

    /**
     * 注册事件
     */
    private void setListener() {
        //点击收缩 浮层
        bg_rl.setOnClickListener(new View.OnClickListener() {
                                     // Closes the menu with the same direction mapping that opened
                                     // it for checkedItem, then schedules the popup dismissal.
                                     @Override
                                     public void onClick(View v) {
                                         if (checkedItem == 0) {
                                             CreateCircleUtils.closeCircleMenu(180, buttonList, radius);
                                         } else if (checkedItem == 5) {
                                             CreateCircleUtils.closeCircleMenu(-180, buttonList, radius);
                                         } else if (checkedItem == 4){
                                             CreateCircleUtils.showOrHideLeftCircleMenu(270, false, buttonList, radius);
                                         }else {
                                             CreateCircleUtils.showOrHideRightCircleMenu(270, false, buttonList, radius);
                                         }
                                         hideFuCeng();//隐藏浮层
                                     }
                                 }
        );

        // The copy backgrounds and the action buttons all route to onClick, which switches on view
        // id.
        qi_qiu_bg_ll.setOnClickListener(this);
        qi_qiu_bg_ll2.setOnClickListener(this);
        qi_qiu_bg_ll3.setOnClickListener(this);
        qi_qiu_bg_ll4.setOnClickListener(this);
        qi_qiu_bg_ll5.setOnClickListener(this);
        qi_qiu_bg_ll6.setOnClickListener(this);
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
     * Builds a stretch that lasts one second. Width stays at scale 1, while height goes from 1 to
     * -distance about the default top-left pivot, so the view flips above its top edge and grows
     * distance times; for distance 125 it ends 125 times its height, mirrored upward.
     */
    private ScaleAnimation getScaleAnimation(int distance) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1,1, 1, -distance);
        scaleAnimation.setDuration(1000);
        // Without fillAfter the view would snap back to scale 1 when the second ends; the listener
        // then refills the balloons.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(animListener);
        return scaleAnimation;
    }

    /**
     * Starts one stretch per balloon in layoutList on its child 2 and skips indexes past the list
     * size; each slot has its own factor.
     */
    public void initAnim() {

        if (layoutList != null) {
            if (layoutList.size() > 0 && layoutList.get(0)!= null) {
                // Integer division halves each factor: 250 / 2 gives 125, and 355 / 2 gives 177
                // because the half is dropped.
                layoutList.get(0).getChildAt(2).startAnimation(getScaleAnimation(250 / 2));
            }
            if (layoutList.size() > 1 && layoutList.get(1)!= null) {
                layoutList.get(1).getChildAt(2).startAnimation(getScaleAnimation(355 / 2));
            }
            if (layoutList.size() > 2 && layoutList.get(2)!= null) {
                layoutList.get(2).getChildAt(2).startAnimation(getScaleAnimation(237 / 2));
            }
            if (layoutList.size() > 3 && layoutList.get(3)!= null) {
                layoutList.get(3).getChildAt(2).startAnimation(getScaleAnimation(275 / 2));
            }
            if (layoutList.size() > 4 && layoutList.get(4)!= null) {
                layoutList.get(4).getChildAt(2).startAnimation(getScaleAnimation(350 / 2));
            }
            if (layoutList.size() > 5 && layoutList.get(5)!= null) {
                layoutList.get(5).getChildAt(2).startAnimation(getScaleAnimation(292 / 2));
            }
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void onLoadData() {
    }

    /**
     *  设置 点击叉座 对应浮层放大显示
     * @param position
     * @param anim
     * @param end
     */
    private void showFuCeng(int position, Animation anim, Animation end) {
        bg_rl.setVisibility(View.VISIBLE);//显示整个浮层
        // The badge shows the selected organization's dynamic count; at zero or below,
        // tv_dynamic_num is hidden and the badge is not rebound.
        if (datas.get(position).getDynamic_count()>0){
            tv_dynamic_num.setVisibility(View.VISIBLE);
            qBadgeView.bindTarget(tv_dynamic_num)
                    .setBadgeNumber(datas.get(position).getDynamic_count())
                    .setBadgeGravity(Gravity.CENTER);
        }else {
            tv_dynamic_num.setVisibility(View.GONE);
        }

        // Each case handles one slot with the same steps: admin marker, button placement, copy
        // visibility, name and avatar, then background and animations. A position outside 0 to 5
        // changes only the background layer and the badge.
        switch (position) {
            case 0:
                // The marker check reads position, while the name and avatar read checkedItem; the
                // only caller passes checkedItem, so both read the same entry.
                if (datas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext)
                        .getUserid())
                { // admin 的 id 与用户userID 相同
                    star_one.setVisibility(View.VISIBLE);
                }else {
                    star_one.setVisibility(View.GONE);
                }
                // Slots 0 to 2 anchor the buttons bottom-left with a left and a bottom margin.
                // Arguments go in the order left, bottom, top, right, so here left is
                // base_dimen_62 and bottom is base_dimen_430.
                setSemicircleMargins((int)mActivity.getResources().getDimension(R.dimen.base_dimen_62),
                        (int)mActivity.getResources().getDimension(R.dimen.base_dimen_430),
                        0,
                        0,
                        Gravity.BOTTOM);
                setFuCengIsVisibility(View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);
                copy_name_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());       //星球名字
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url() == null ? "" : datas.get(checkedItem).getOrganize().getAvatar_url())
                        .asBitmap().override(50, 50).centerCrop().into(roundImageView);
                ll_qiu_1_copy.startAnimation(end);
                qi_qiu_bg_ll.setBackgroundResource(R.drawable.icon_balloon);
                // The second background call is the one that stays, so the copy ends on
                // icon_checkqiu. The grow animation started next replaces the shrink animation on
                // the same view.
                qi_qiu_bg_ll.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_1_copy.startAnimation(anim);
                break;
            case 1:
                if (datas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext)
                        .getUserid()) {
                    star_two.setVisibility(View.VISIBLE);
                }else {
                    star_two.setVisibility(View.GONE);
                }
                setSemicircleMargins((int)mActivity.getResources().getDimension(R.dimen.base_dimen_158),
                        (int)mActivity.getResources().getDimension(R.dimen.base_dimen_680),
                        0,
                        0,
                        Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE);
                copy_name2_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url() == null ? "" : datas.get(checkedItem).getOrganize().getAvatar_url())
                        .asBitmap().override(50, 50).centerCrop().into(roundImageView2);
                ll_qiu_2_copy.startAnimation(end);
                qi_qiu_bg_ll2.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll2.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_2_copy.startAnimation(anim);
                break;
            case 2:
                if (datas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext)
                        .getUserid()) {
                    star_three.setVisibility(View.VISIBLE);
                }else {
                    star_three.setVisibility(View.GONE);
                }
                setSemicircleMargins((int)mActivity.getResources().getDimension(R.dimen.base_dimen_260),
                        (int)mActivity.getResources().getDimension(R.dimen.base_dimen_445),
                        0,
                        0,
                        Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);
                copy_name3_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url() == null ? "" : datas.get(checkedItem).getOrganize().getAvatar_url())
                        .asBitmap().override(50, 50).centerCrop().into(roundImageView3);
                ll_qiu_3_copy.startAnimation(end);
                qi_qiu_bg_ll3.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll3.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_3_copy.startAnimation(anim);
                break;
            case 3:
                if (datas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext)
                        .getUserid()) {
                    star_four.setVisibility(View.VISIBLE);
                }else {
                    star_four.setVisibility(View.GONE);
                }
                // Slots 3 to 5 anchor the buttons bottom-right instead, with a right margin and no
                // left margin; for slot 3 they sit base_dimen_270 from the right and
                // base_dimen_620 from the bottom.
                setSemicircleMargins(0,
                        (int)mActivity.getResources().getDimension(R.dimen.base_dimen_620),
                        0,
                        (int)mActivity.getResources().getDimension(R.dimen.base_dimen_270),
                        Gravity.RIGHT|Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE);
                copy_name4_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url() == null ? "" : datas.get(checkedItem).getOrganize().getAvatar_url())
                        .asBitmap().override(50, 50).centerCrop().into(roundImageView4);
                ll_qiu_4_copy.startAnimation(end);
                qi_qiu_bg_ll4.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll4.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_4_copy.startAnimation(anim);
                break;
            case 4:
                if (datas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext)
                        .getUserid()) {
                    star_five.setVisibility(View.VISIBLE);
                }else {
                    star_five.setVisibility(View.GONE);
                }
                setSemicircleMargins(0,
                        (int)mActivity.getResources().getDimension(R.dimen.base_dimen_710),
                        0,
                        (int)mActivity.getResources().getDimension(R.dimen.base_dimen_160),
                        Gravity.RIGHT|Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE);
                copy_name5_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url() == null ? "" : datas.get(checkedItem).getOrganize().getAvatar_url())
                        .asBitmap().override(50, 50).centerCrop().into(roundImageView5);
                ll_qiu_5_copy.startAnimation(end);
                qi_qiu_bg_ll5.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll5.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_5_copy.startAnimation(anim);
                break;
            case 5:
                if (datas.get(position).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext)
                        .getUserid()) {
                    star_six.setVisibility(View.VISIBLE);
                }else {
                    star_six.setVisibility(View.GONE);
                }
                setSemicircleMargins(0,
                        (int)mActivity.getResources().getDimension(R.dimen.base_dimen_500),
                        0,
                        (int)mActivity.getResources().getDimension(R.dimen.base_dimen_50),
                        Gravity.RIGHT|Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE);
                copy_name6_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url() ==null? "" : datas.get(checkedItem).getOrganize().getAvatar_url())
                        .asBitmap().override(50, 50).centerCrop().into(roundImageView6);
                ll_qiu_6_copy.startAnimation(end);
                qi_qiu_bg_ll6.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll6.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_6_copy.startAnimation(anim);
                break;
            default:
                break;
        }
    }

    /**
     * Applies one set of margins and one gravity to every button in buttonList. The parameters
     * arrive as left, bottom, top, right and are reordered into setMargins(left, top, right,
     * bottom).
     */
    private void setSemicircleMargins(int left, int bottom, int top, int right,int gravity) {// 主页浮层出现时的相对布局参数改变
        FrameLayout.LayoutParams params ;
        View view ;
        for (int i = 0;i<buttonList.size();i++){
            view = buttonList.get(i);
            // The cast requires the parent of each button to be a FrameLayout; any other parent
            // type would throw ClassCastException.
            params= (FrameLayout.LayoutParams) view.getLayoutParams();

            params.setMargins(left, top, right, bottom);
            params.gravity = gravity;
            view.setLayoutParams(params);
        }
    }

    /**
     * Each argument is the visibility for one copy, first to sixth; every call in showFuCeng
     * passes VISIBLE for exactly one copy and GONE for the rest.
     */
    private void setFuCengIsVisibility(int qi_qiu_bg_a,int qi_qiu_bg_b,int qi_qiu_bg_c,int qi_qiu_bg_d,int qi_qiu_bg_e,int gone) {// 设置各浮层气球的可见性
        //每次显示前都要取消动画
        ll_qiu_1_copy.setAnimation(null);
        ll_qiu_2_copy.setAnimation(null);
        ll_qiu_3_copy.setAnimation(null);
        ll_qiu_4_copy.setAnimation(null);
        ll_qiu_5_copy.setAnimation(null);
        ll_qiu_6_copy.setAnimation(null);

        ll_qiu_1_copy.setVisibility(qi_qiu_bg_a);
        ll_qiu_2_copy.setVisibility(qi_qiu_bg_b);
        ll_qiu_3_copy.setVisibility(qi_qiu_bg_c);
        ll_qiu_4_copy.setVisibility(qi_qiu_bg_d);
        ll_qiu_5_copy.setVisibility(qi_qiu_bg_e);
        ll_qiu_6_copy.setVisibility(gone);
    }
    @Override
    public void onClick(View v) {
        // One Intent is built up front and filled by whichever case matches. The copy backgrounds
        // close the menu and hide the popup, while the action buttons start an activity for the
        // entry at checkedItem without calling hideFuCeng.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.qi_qiu_bg_ll:
                // Each copy closes with its own slot's direction, matching the mapping used to
                // open the menu for that slot.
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
            case R.id.btn_more:// 进入互动详情页
                intent.setClass(mContext, InteractionActivity.class);
                // Extras come from the selected organization: its id, type, admin user id and
                // joined flag.
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                intent.putExtra("org_type", datas.get(checkedItem).getOrganize().getType());
                intent.putExtra("admin_id", datas.get(checkedItem).getOrganize().getAdmin_user().getUser_id
                        ());
                intent.putExtra("isjoin", datas.get(checkedItem).getOrganize().getIs_joined());
                startActivity(intent);
                break;
            // Only this case starts its activity with no extras.
            case R.id.btn_zan:// 进入点赞详情页
                intent.setClass(mContext, JingZanActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_comment:// 进入镜评价详情页
                intent.setClass(mContext, JingCommentActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;
            case R.id.bt_interaction://进入“互动”详情页
                intent.setClass(mContext, FamilInteractionActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;
            case R.id.btn_at://进入@我的相关的详情页
                intent.setClass(mContext,AtMeListActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;
            case R.id.btn_bank://进入时间银行整体页面
                intent.setClass(mContext, JingTimeBankActivity.class);
                intent.putExtra("org_id",datas.get(checkedItem).getOrganize().getOrg_id());
                // check_type carries the organization's is_bought_tbank value.
                intent.putExtra("check_type",datas.get(checkedItem).getOrganize().getIs_bought_tbank());

                startActivity(intent);
                break;
            case R.id.btn_dynamic://进入“动态”页面
                intent.setClass(mContext, JingDongtaiActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;
            case R.id.btn_main://进入“主页”详情页
                intent.setClass(mContext, JingDetailHomeActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                intent.putExtra("org_type", datas.get(checkedItem).getOrganize().getType());
                startActivity(intent);
                break;
            default:
        }
    }

    /**
     * Dismisses the popup 250 ms after the close call that each caller makes just before it.
     */
    private void hideFuCeng() {
        // new Handler() binds to the Looper of the calling thread, which for these click handlers
        // is the main thread, so the dismissal runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popWindow.dismiss();
            }
        }, 250);
    }
}
