/*
 * Shows up to six balloon views, one per OrganizeListBean given through setDatas, and lets the
 * user pick one to open a circular menu of actions for that entry. onCreateView injects the views.
 * initView then takes as many balloon layouts as there are entries and starts a scale animation on
 * each. The shared animListener fills in names, avatars and admin stars, selects the first entry
 * and pushes it to ContentFragment and JiaJingFragment. Tapping a balloon shows a HomePopWindow
 * overlay holding a copy of that balloon, places its buttons by slot and opens them with
 * CreateCircleUtils; each button starts an activity for the entry at checkedItem. setDatas has to
 * come before the view is created, because initView reads datas only once.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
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
import com.rennetra.lapple.persimmon.weight.Mymenu.AnimatorUtils;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * Implements View.OnClickListener so that a single onClick switch, keyed by view id, serves the
 * popup buttons and balloon copies; the backdrop and the balloons themselves use their own
 * anonymous listeners.
 */
public class JJPageOneFragment extends BaseFragment implements View.OnClickListener{
    private final String TAG = this.getClass().getSimpleName();

    private View view;

    @ViewInject(R.id.arc_layout)
    ArcLayout mArcLayout;
    @ViewInject(R.id.menu_layout)
    View mMenuLayout;

    /**
     * Lazily created shared instance; volatile, together with the double check in getInstance,
     * makes other threads see a fully built fragment.
     */
    private static volatile JJPageOneFragment instance;
    /**
     * Popup buttons that CreateCircleUtils and setSemicircleMargins move as one group, filled by
     * setButtonList in a fixed order: more, zan, comment, at, bank, interaction, main, then the
     * dynamic frame.
     */
    private List<View> buttonList = new ArrayList<>();
    /**
     * Menu radius in pixels, read from base_dimen_200 in initView and passed to every
     * CreateCircleUtils call.
     */
    private int radius = 0;
    /**
     * Overlay created in initView; getPopWindowView copies its child views into the fields below.
     */
    private HomePopWindow popWindow = null;

    /**
     * Balloon layouts in on-screen slot order, so slot i matches entry i of datas. Each is
     * expected to hold a name TextView at child 0, a LinearLayout with the avatar ImageView and
     * the star at child 1, and the view that initAnim scales at child 2.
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


    @ViewInject(R.id.parent_rl)
    RelativeLayout parent_rl;
    /**
     * Copies of the six balloons inside the popup; setFuCengIsVisibility, called from showFuCeng,
     * shows only the copy that matches checkedItem.
     */
    LinearLayout ll_qiu_1_copy;
    LinearLayout ll_qiu_2_copy;
    LinearLayout ll_qiu_3_copy;
    LinearLayout ll_qiu_4_copy;
    LinearLayout ll_qiu_5_copy;
    LinearLayout ll_qiu_6_copy;

    /**
     * Click targets around each copy; onClick maps each one back to the direction in which its
     * menu closes.
     */
    LinearLayout qi_qiu_bg_ll;
    LinearLayout qi_qiu_bg_ll2;
    LinearLayout qi_qiu_bg_ll3;
    LinearLayout qi_qiu_bg_ll4;
    LinearLayout qi_qiu_bg_ll5;
    LinearLayout qi_qiu_bg_ll6;

    RoundImageView roundImageView;
    RoundImageView roundImageView2;
    RoundImageView roundImageView3;
    RoundImageView roundImageView4;
    RoundImageView roundImageView5;
    RoundImageView roundImageView6;

    TextView copy_name_tv;
    TextView copy_name2_tv;
    TextView copy_name3_tv;
    TextView copy_name4_tv;
    TextView copy_name5_tv;
    TextView copy_name6_tv;

    /**
     * Admin stars on the copies, one per slot, shown or hidden in showFuCeng.
     */
    TextView star_one;
    TextView star_two;
    TextView star_three;
    TextView star_four;
    TextView star_five;
    TextView star_six;

    Button btn_more;
    Button btn_zan;
    Button btn_comment;
    Button btn_at;

    Button btn_bank;
    Button bt_interaction;

    Button btn_main;
    TextView btn_dynamic;

    FrameLayout btn_dynamic_fl;

    RelativeLayout bg_rl;

    ScaleAnimation scaleAnimation;
    /**
     * Balloon layouts in use, one per entry of datas at the time initView ran; empty when datas
     * was still null then.
     */
    List<LinearLayout> layoutList;
    /**
     * Entries shown by the balloons; every click handler reads the entry at checkedItem.
     */
    List<OrganizeListBean> datas;

    /**
     * Index of the selected entry in both datas and layoutList. setcheck and animListener reset it
     * to 0, a balloon tap changes it, and every popup button reads it.
     */
    int checkedItem;
    /**
     * Badge for the dynamic count, created after initView and bound to tv_dynamic_num in
     * showFuCeng only when the count is positive.
     */
    private QBadgeView qBadgeView;
    TextView tv_dynamic_num;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jj_page1, container, false);
        // Injection has to run before initView, which puts the injected balloon layouts into
        // layoutList.
        ViewUtils.inject(this, view);

        initView();
        initQBadgeView();
        return view;
    }

    @Override
    protected void onLoadData() {

    }

    private void initQBadgeView() {
        qBadgeView = new QBadgeView(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns the one shared fragment and creates it on the first call; the inner null check stops
     * two threads that both passed the outer check from building two instances.
     */
    public static JJPageOneFragment getInstance() {
        if (instance == null) {
            synchronized (JJPageOneFragment.class) {
                if (instance == null) {
                    instance = new JJPageOneFragment();
                }
            }
        }
        return instance;
    }

    /**
     * Lets other code read which slot is selected.
     */
    public int getChecked(){
        return checkedItem;
    }

    private void initView() {
        // getDimension returns a float pixel size; the cast truncates it.
        radius = (int) mActivity.getResources().getDimension(R.dimen.base_dimen_200);

        // Only the first datas.size() slots are used, so datas may hold at most six entries, one
        // per array slot; with a null datas no slot is used and initAnim starts nothing.
        LinearLayout[] views = {ll_qiu_1, ll_qiu_2, ll_qiu_3, ll_qiu_4, ll_qiu_5, ll_qiu_6};
        layoutList = new ArrayList<>();

        if (datas != null){
            for (int i = 0; i < datas.size(); i++) {
                layoutList.add(views[i]);
            }

        }

        // Starts the entry animations; their end callbacks, not this method, bind the data to the
        // balloons.
        initAnim();

        popWindow = new HomePopWindow(mActivity);
        // The popup views have to be copied out before setButtonList reads the button fields,
        // otherwise the list would hold nulls.
        getPopWindowView();
        setButtonList();

    }

    /**
     * Copies each view reference out of the HomePopWindow into fields so the rest of the fragment
     * can position, fill and listen to them.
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
        tv_dynamic_num = popWindow.getTv_dynamic_num();

        // Runs last because it attaches listeners to the views fetched above.
        setListener();
    }

    private void setButtonList() {
        // Clearing first keeps a repeated call from adding the same buttons twice.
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
     * Only stores the list. Balloons are bound to it by the animations that initView starts or by
     * setcheck, so a call made after the view exists does not resize layoutList.
     */
    public void setDatas(List<OrganizeListBean> datas) {
        this.datas = datas;
    }

    /**
     * Resets the selection to the first balloon, enlarges it and sends its entry to
     * ContentFragment. On an empty list all of this is skipped.
     */
    public void setcheck(){

        if (datas.size() > 0) {
            checkedItem = 0;
            ContentFragment.getInstance().setcheckItem( datas.get(checkedItem));
            ContentFragment.getInstance().reflash(false);

            Animation down_animation = AnimationUtils.loadAnimation(mContext, R.anim.click_bigger);
            layoutList.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);
            layoutList.get(checkedItem).startAnimation(down_animation);

            // The same entry also goes to JiaJingFragment.
            JiaJingFragment.getInstance().setData(datas.get(checkedItem));

        }
    }

    private void setListener() {
        // The backdrop closes the menu the way it was opened: slot 0 with 180, slot 5 with -180,
        // slot 4 on the left half-circle at 270, and slots 1 to 3 on the right one, the same
        // mapping as the balloon click listener.
        bg_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkedItem == 0) {
                    CreateCircleUtils.closeCircleMenu(180, buttonList, radius);
                } else if (checkedItem == 5) {
                    CreateCircleUtils.closeCircleMenu(-180, buttonList, radius);
                } else if (checkedItem == 4) {
                    CreateCircleUtils.showOrHideLeftCircleMenu(270, false, buttonList, radius);
                } else {
                    CreateCircleUtils.showOrHideRightCircleMenu(270, false, buttonList, radius);
                }
                // hideFuCeng waits 250 ms, so the closing menu animation started above can play
                // before the popup is dismissed.
                hideFuCeng();
            }
        });
        // All six copy backgrounds and the popup buttons go to this fragment's onClick.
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
     * Every animation built by getScaleAnimation shares this listener, so onAnimationEnd runs once
     * per started balloon, up to six times. Each run resets the selection to slot 0 and rebinds
     * every balloon.
     */
    Animation.AnimationListener animListener = new Animation.AnimationListener() {
        private View childAt;

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // One push-in animation object is shared by both children of every balloon, so they
            // slide in together.
            Animation push_bottom_in_animation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottem_in);
            if (datas.size() > 0) { //如果返回结果不为空
                // Same steps as setcheck: select slot 0, refresh ContentFragment, enlarge the
                // first balloon and hand its entry to JiaJingFragment.
                checkedItem = 0;

                ContentFragment.getInstance().setcheckItem(datas.get(checkedItem));
                ContentFragment.getInstance().reflash(false);


                Animation click_bigger_animation = AnimationUtils.loadAnimation(mContext, R.anim.click_bigger);
                layoutList.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);
                layoutList.get(checkedItem).startAnimation(click_bigger_animation);

                JiaJingFragment.getInstance().setData(datas.get(checkedItem));

            }

            //设置动画内容
            for (int i = 0; i < layoutList.size(); i++) {
                // Both children of each balloon get the push-in animation and are then made
                // visible, so name and avatar appear together.
                layoutList.get(i).getChildAt(0).setAnimation(push_bottom_in_animation);
                layoutList.get(i).getChildAt(1).setAnimation(push_bottom_in_animation);

                TextView name_tv = (TextView)layoutList.get(i).getChildAt(0);
                LinearLayout effect_ll = (LinearLayout)layoutList.get(i).getChildAt(1);

                // The tag carries the slot index to the click listener below, which reads it back
                // as the new checkedItem.
                effect_ll.setTag(i);

                // The avatar is decoded as a bitmap at 50 by 50 and center-cropped into the
                // ImageView at child 0 of effect_ll; a null URL is passed on as an empty string.
                Glide.with(mContext)
                        .load(datas.get(i).getOrganize().getAvatar_url() == null ? "" : datas.get(i).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)
                        .centerCrop()
                        .into((ImageView) effect_ll.getChildAt(0));
                name_tv.setText(datas.get(i).getOrganize().getOrg_name());

                layoutList.get(i).getChildAt(0).setVisibility(View.VISIBLE);
                layoutList.get(i).getChildAt(1).setVisibility(View.VISIBLE);

                // the star marks organizations administered by the current user
                if (datas.get(i).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    effect_ll.getChildAt(1).setVisibility(View.VISIBLE);
                } else {
                    effect_ll.getChildAt(1).setVisibility(View.GONE);
                }

                // Each pass sets a new listener, which replaces the one set by an earlier
                // animation end.
                effect_ll.setOnClickListener( new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                            // The popup is shown first, so showFuCeng below sets up views that are
                            // already on screen.
                            popWindow.showPopupWindow(parent_rl);
                            Animation click_bigger_animation = AnimationUtils.loadAnimation(mContext, R.anim.click_bigger);
                            Animation click_smaller_animation = AnimationUtils.loadAnimation(mContext, R.anim.click_smaller);

                            // The balloon still marked by the old checkedItem shrinks before the
                            // index is replaced.
                            layoutList.get(checkedItem).startAnimation(click_smaller_animation);
                            layoutList.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);

                            // Example: tapping the third balloon reads tag 2, so checkedItem
                            // becomes 2, showFuCeng shows the third copy and the else branch below
                            // opens the right half-circle.
                            checkedItem = (Integer) v.getTag();
                            layoutList.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);
                            layoutList.get(checkedItem).startAnimation(click_bigger_animation);
                            showFuCeng(checkedItem, click_bigger_animation, click_smaller_animation);

                            // Menu direction by slot: 0 opens with 180, 5 with -180, 4 on the left
                            // at 270, and 1 to 3 on the right at 270; the close paths in
                            // setListener and onClick use the same mapping.
                            if (checkedItem == 0) {
                                CreateCircleUtils.showCircleMenu(180, buttonList, radius);
                            } else if (checkedItem == 5) {
                                CreateCircleUtils.showCircleMenu(-180, buttonList, radius);
                            } else if (checkedItem == 4) {
                                CreateCircleUtils.showOrHideLeftCircleMenu(270, true, buttonList, radius);
                            } else {
                                CreateCircleUtils.showOrHideRightCircleMenu(270, true, buttonList, radius);
                            }

                            // Both fragments receive the newly selected entry, so their content
                            // follows the tap.
                            ContentFragment.getInstance().setcheckItem(datas.get(checkedItem));
                            ContentFragment.getInstance().reflash(false);

                            JiaJingFragment.getInstance().setData(datas.get(checkedItem));

                    }
                });


            }
        }

        private void showMenu() {

                mMenuLayout.setVisibility(View.VISIBLE);



                final List<Animator> animList = new ArrayList<>();
                for (int i = 0, len = mArcLayout.getChildCount(); i < len; i++) {
                    animList.add(createShowItemAnimator(mArcLayout.getChildAt(i)));
                }

                AnimatorSet animSet = new AnimatorSet();
                animSet.setDuration(400);
                animSet.setInterpolator(new OvershootInterpolator());
                animSet.playTogether(animList);
                animSet.start();

        }

        private void hideMenu() {
            List<Animator> animList = new ArrayList<>();


            for (int i = mArcLayout.getChildCount() - 1; i >= 0; i--) {
                animList.add(createHideItemAnimator(mArcLayout.getChildAt(i)));
            }


            AnimatorSet animSet = new AnimatorSet();
            animSet.setDuration(400);
            animSet.setInterpolator(new AnticipateInterpolator());
            animSet.playTogether(animList);
            animSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mMenuLayout.setVisibility(View.INVISIBLE);
                }
            });
            animSet.start();


        }

        private Animator createShowItemAnimator(View item) {

            float dx = childAt.getX() - item.getX();
            float dy = childAt.getY() - item.getY();

            item.setRotation(0f);
            item.setTranslationX(dx);
            item.setTranslationY(dy);

            Animator anim = ObjectAnimator.ofPropertyValuesHolder(
                    item,
                    AnimatorUtils.rotation(0f, 720f),
                    AnimatorUtils.translationX(dx, 0f),
                    AnimatorUtils.translationY(dy, 0f)
            );

            return anim;
        }

        private Animator createHideItemAnimator(final View item) {
            final float dx = childAt.getX() - item.getX();
            final float dy = childAt.getY() - item.getY();

            Animator anim = ObjectAnimator.ofPropertyValuesHolder(
                    item,
                    AnimatorUtils.rotation(720f, 0f),
                    AnimatorUtils.translationX(0f, dx),
                    AnimatorUtils.translationY(0f, dy)
            );

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    item.setTranslationX(0f);
                    item.setTranslationY(0f);
                }
            });

            return anim;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Builds a 500 ms scale that keeps x at 1 and takes y from 1 to -scale around the view's
     * top-left corner; for 125 the y factor ends at -125. fillAfter keeps the final transform, and
     * animListener runs when the animation ends.
     */
    private ScaleAnimation getScaleAnimation(int scale) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 1, -scale);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(animListener);
        return scaleAnimation;
    }

    /**
     * Starts one scale animation on child 2 of each used balloon, with a different factor per
     * slot. It returns at once if initView has not yet built layoutList, and each size check stops
     * a list of fewer than six entries from being read past its end.
     */
    public void initAnim() {
        if (layoutList == null) {
            return;
        }

        if (layoutList.size() > 0 && layoutList.get(0) != null) {
            layoutList.get(0).getChildAt(2).startAnimation(getScaleAnimation(125));  //缩放动画内容
        }
        if (layoutList.size() > 1 && layoutList.get(1) != null) {
            layoutList.get(1).getChildAt(2).startAnimation(getScaleAnimation(177));
        }
        if (layoutList.size() > 2 && layoutList.get(2) != null) {
            layoutList.get(2).getChildAt(2).startAnimation(getScaleAnimation(118));
        }
        if (layoutList.size() > 3 && layoutList.get(3) != null) {
            layoutList.get(3).getChildAt(2).startAnimation(getScaleAnimation(137));
        }
        if (layoutList.size() > 4 && layoutList.get(4) != null) {
            layoutList.get(4).getChildAt(2).startAnimation(getScaleAnimation(175));
        }
        if (layoutList.size() > 5 && layoutList.get(5) != null) {
            layoutList.get(5).getChildAt(2).startAnimation(getScaleAnimation(146));
        }
    }

    /**
     * Fills the overlay for slot positon. It sets the dynamic badge, shows that slot's admin star
     * and places the buttons with setSemicircleMargins. It then shows only the matching copy with
     * the entry's name and avatar, and plays the click animations on it. The only caller passes
     * checkedItem, which the cases also read directly.
     */
    private void showFuCeng(int positon, Animation click_bigger_animation, Animation click_smaller_animation) {
        bg_rl.setVisibility(View.VISIBLE);

        // A count above zero shows tv_dynamic_num with the badge number centred on it; zero or
        // less hides the view.
        if(datas.get(positon).getDynamic_count()>0){
            tv_dynamic_num.setVisibility(View.VISIBLE);
            qBadgeView
                    .bindTarget(tv_dynamic_num)
                    .setBadgeNumber(datas.get(positon).getDynamic_count())
                    .setBadgeGravity(Gravity.CENTER);
        }else{
            tv_dynamic_num.setVisibility(View.GONE);
        }
        switch (positon) {
            case 0:

                if (datas.get(positon).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_one.setVisibility(View.VISIBLE);
                }else{
                    star_one.setVisibility(View.GONE);
                }

                // Slot 0 anchors the buttons bottom-left, with left margin base_dimen_62 and
                // bottom margin base_dimen_430, because setSemicircleMargins takes bottom before
                // top.
                setSemicircleMargins((int) mActivity.getResources().getDimension(R.dimen.base_dimen_62), (int) mActivity.getResources().getDimension(R.dimen.base_dimen_430), 0, 0, Gravity.BOTTOM);
                setFuCengIsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                copy_name_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url()==null?"":datas.get(checkedItem).getOrganize().getAvatar_url()).asBitmap()
                        .override(50, 50)
                        .centerCrop()
                        .into(roundImageView);
                // The second startAnimation replaces the first, so the copy plays click_bigger; in
                // the same way the second background call leaves icon_checkqiu on the copy.
                ll_qiu_1_copy.startAnimation(click_smaller_animation);
                qi_qiu_bg_ll.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_1_copy.startAnimation(click_bigger_animation);
                break;
            case 1:
                if (datas.get(positon).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_two.setVisibility(View.VISIBLE);
                }else{
                    star_two.setVisibility(View.GONE);
                }


                setSemicircleMargins((int) mActivity.getResources().getDimension(R.dimen.base_dimen_158), (int) mActivity.getResources().getDimension(R.dimen.base_dimen_680), 0, 0, Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                copy_name2_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext)
                        .load(datas.get(checkedItem).getOrganize().getAvatar_url()==null?"":datas.get(checkedItem).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)
                        .centerCrop()
                        .into(roundImageView2);
                ll_qiu_2_copy.startAnimation(click_smaller_animation);
                qi_qiu_bg_ll2.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll2.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_2_copy.startAnimation(click_bigger_animation);
                break;
            case 2:
                if (datas.get(positon).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_three.setVisibility(View.VISIBLE);
                }else{
                    star_three.setVisibility(View.GONE);
                }

                setSemicircleMargins((int) mActivity.getResources().getDimension(R.dimen.base_dimen_260), (int) mActivity.getResources().getDimension(R.dimen.base_dimen_445), 0, 0, Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                copy_name3_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext)
                        .load(datas.get(checkedItem).getOrganize().getAvatar_url()==null?"":datas.get(checkedItem).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)
                        .centerCrop()
                        .into(roundImageView3);
                ll_qiu_3_copy.startAnimation(click_smaller_animation);
                qi_qiu_bg_ll3.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll3.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_3_copy.startAnimation(click_bigger_animation);
                break;
            case 3:
                if (datas.get(positon).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_four.setVisibility(View.VISIBLE);
                }else{
                    star_four.setVisibility(View.GONE);
                }

                // Slots 3 to 5 anchor the buttons bottom-right and use a right margin in place of
                // a left one.
                setSemicircleMargins(0, (int) mActivity.getResources().getDimension(R.dimen.base_dimen_620), 0, (int) mActivity.getResources().getDimension(R.dimen.base_dimen_270), Gravity.BOTTOM | Gravity.RIGHT);
                setFuCengIsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                copy_name4_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext)
                        .load(datas.get(checkedItem).getOrganize().getAvatar_url()==null?"":datas.get(checkedItem).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)
                        .centerCrop()
                        .into(roundImageView4);
                ll_qiu_4_copy.startAnimation(click_smaller_animation);
                qi_qiu_bg_ll4.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll4.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_4_copy.startAnimation(click_bigger_animation);
                break;
            case 4:
                if (datas.get(positon).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_five.setVisibility(View.VISIBLE);
                }else{
                    star_five.setVisibility(View.GONE);
                }

                setSemicircleMargins(0, (int) mActivity.getResources().getDimension(R.dimen.base_dimen_710), 0, (int) mActivity.getResources().getDimension(R.dimen.base_dimen_160), Gravity.BOTTOM | Gravity.RIGHT);
                setFuCengIsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                copy_name5_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext)
                        .load(datas.get(checkedItem).getOrganize().getAvatar_url()==null?"":datas.get(checkedItem).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)
                        .centerCrop()
                        .into(roundImageView5);
                ll_qiu_5_copy.startAnimation(click_smaller_animation);
                qi_qiu_bg_ll5.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll5.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_5_copy.startAnimation(click_bigger_animation);
                break;
            case 5:
                if (datas.get(positon).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    star_six.setVisibility(View.VISIBLE);
                }else{
                    star_six.setVisibility(View.GONE);
                }

                setSemicircleMargins(0, (int) mActivity.getResources().getDimension(R.dimen.base_dimen_500), 0, (int) mActivity.getResources().getDimension(R.dimen.base_dimen_50), Gravity.BOTTOM | Gravity.RIGHT);
                setFuCengIsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                copy_name6_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext)
                        .load(datas.get(checkedItem).getOrganize().getAvatar_url()==null?"":datas.get(checkedItem).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)
                        .centerCrop()
                        .into(roundImageView6);
                ll_qiu_6_copy.startAnimation(click_smaller_animation);
                qi_qiu_bg_ll6.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll6.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_6_copy.startAnimation(click_bigger_animation);
                break;

        }
    }

    /**
     * Gives every popup button the same margins and gravity. The parameters run left, bottom, top,
     * right, while setMargins takes left, top, right, bottom, so a call with (a, b, 0, 0) sets a
     * bottom margin of b. Each button's layout params have to be FrameLayout.LayoutParams, or the
     * cast fails.
     */
    private void setSemicircleMargins(int left, int bottom, int top, int right, int gravity) {
        for (int i = 0; i < buttonList.size(); i++) {
            View view = buttonList.get(i);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(left, top, right, bottom);
            layoutParams.gravity = gravity;
            view.setLayoutParams(layoutParams);
        }
    }

    private void setFuCengIsVisibility(int one, int two, int three, int four, int five, int six) {
        // Clearing the attached animations first stops a copy left mid-animation from an earlier
        // selection from still running when its visibility changes.
        ll_qiu_1_copy.setAnimation(null);
        ll_qiu_2_copy.setAnimation(null);
        ll_qiu_3_copy.setAnimation(null);
        ll_qiu_4_copy.setAnimation(null);
        ll_qiu_5_copy.setAnimation(null);
        ll_qiu_6_copy.setAnimation(null);

        ll_qiu_1_copy.setVisibility(one);
        ll_qiu_2_copy.setVisibility(two);
        ll_qiu_3_copy.setVisibility(three);
        ll_qiu_4_copy.setVisibility(four);
        ll_qiu_5_copy.setVisibility(five);
        ll_qiu_6_copy.setVisibility(six);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Every action reads the entry at checkedItem, so it acts on the balloon tapped last, or on
     * slot 0 after the entry animation or setcheck. Ids not listed match no case, and the Intent
     * is never used.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_at:
                intent.setClass(mContext, AtMeListActivity.class);
                intent.putExtra("org_id",datas.get(checkedItem).getOrganize().getOrg_id());

                startActivity(intent);
                break;
            case R.id.btn_bank:
                intent.setClass(mContext, JingTimeBankActivity.class);
                intent.putExtra("org_id",datas.get(checkedItem).getOrganize().getOrg_id());
                // check_type carries the entry's is_bought_tbank value.
                intent.putExtra("check_type",datas.get(checkedItem).getOrganize().getIs_bought_tbank());

                startActivity(intent);
                break;
            case R.id.btn_dynamic:
                intent.setClass(mContext, JingDongtaiActivity.class);
                intent.putExtra("org_id",datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;
            case R.id.btn_main:
                intent.setClass(mContext, JingDetailHomeActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                intent.putExtra("org_type", datas.get(checkedItem).getOrganize().getType());
                startActivity(intent);
                break;
            case R.id.bt_interaction:
                intent.setClass(mContext, FamilInteractionActivity.class);
                intent.putExtra("org_id",datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;
            // Tapping a copy closes the menu by slot, with the same mapping as the backdrop: first
            // copy 180, sixth -180, fifth left, second to fourth right.
            case R.id.qi_qiu_bg_ll:
                CreateCircleUtils.closeCircleMenu(180, buttonList, radius);
                hideFuCeng();
                break;
            case R.id.qi_qiu_bg_ll6:
                CreateCircleUtils.closeCircleMenu(-180, buttonList, radius);
                hideFuCeng();

                break;
            case R.id.qi_qiu_bg_ll5:
                CreateCircleUtils.showOrHideLeftCircleMenu(270, false, buttonList, radius);
                hideFuCeng();
                break;
            case R.id.qi_qiu_bg_ll4:
            case R.id.qi_qiu_bg_ll3:
            case R.id.qi_qiu_bg_ll2:
                CreateCircleUtils.showOrHideRightCircleMenu(270, false, buttonList, radius);
                hideFuCeng();
                break;
            // Unlike the other actions, this one sends no org_id.
            case R.id.btn_zan:
                intent.setClass(mContext, JingZanActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_comment:
                intent.setClass(mContext, JingCommentActivity.class);
                intent.putExtra("org_id",datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;
            case R.id.btn_more:
                intent.setClass(mContext, InteractionActivity.class);
                intent.putExtra("org_id",datas.get(checkedItem).getOrganize().getOrg_id());
                intent.putExtra("org_type", datas.get(checkedItem).getOrganize().getType());
                // InteractionActivity also gets the entry's type, its admin user id and its joined
                // flag.
                intent.putExtra("admin_id", datas.get(checkedItem).getOrganize().getAdmin_user().getUser_id());
                intent.putExtra("isjoin",datas.get(checkedItem).getOrganize().getIs_joined());

                startActivity(intent);
                break;
        }
    }

    /**
     * Dismisses the popup after 250 ms through a Handler on the calling thread's Looper, which is
     * the UI thread for every click caller here. Each call posts its own dismissal, and nothing
     * cancels it.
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
