/*
 * Shows up to six organization balloons, one for each entry passed to setDatas, and a popup
 * overlay with a ring of action buttons for the balloon the user taps. When the view is created,
 * the third child of each balloon gets a one-second vertical scale animation. The end listener of
 * that animation fills in names, avatars and tags, and it sets the balloons' click handlers. A tap
 * stores the index in checkedItem, passes that organization to ContentFragment and
 * ZuzhiJingFragment, fills the matching copy balloon in the popup, and opens the ring at an angle
 * chosen by the index. Taps on the overlay or on the copy balloon close the ring and dismiss the
 * popup; the ring buttons start activities for the organization at checkedItem.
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
 * One shared instance is handed out by getInstance. The fragment is also the click listener for
 * the popup's copy balloons and ring buttons, and onClick sorts those clicks by view id.
 */
public class ZZPageThreeFragment extends BaseFragment implements View.OnClickListener{

    private final String TAG = getClass().getSimpleName();
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a reference to an
     * instance that is only partly constructed.
     */
    private volatile static ZZPageThreeFragment instance;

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
     * Holds the first datas.size() balloons in screen order, so index i here always matches index
     * i in datas. It stays empty when setDatas has not run before initView.
     */
    List<LinearLayout> layoutList;

    @ViewInject(R.id.parent_rl)
    RelativeLayout parent_rl;

    /**
     * Organizations shown as balloons. Every click handler and showFuCeng reads from it through
     * checkedItem.
     */
    List<OrganizeListBean> datas;

    /**
     * Created in initView. The views in it are read once into the fields below.
     */
    private HomePopWindow popWindow = null;

    /**
     * The eight popup views that make up the ring, in the order setButtonList adds them.
     * CreateCircleUtils and setSemicircleMargins both receive this same list.
     */
    private List<View> buttonList = new ArrayList<>();
    /**
     * The ring radius in pixels, read from a dimension resource in initView. Every call that opens
     * or closes the ring passes it.
     */
    private int radius = 0;
    /**
     * Index of the selected balloon in datas and layoutList. It starts at 0, so the first tap
     * shrinks balloon 0 as the "previous" selection.
     */
    int checkedItem;

    RelativeLayout bg_rl;  //遮罩背景
    Button btn_more;
    Button btn_zan;
    Button btn_comment;
    Button btn_at;
    Button btn_bank;
    Button bt_interaction;
    Button btn_main;
    TextView btn_dynamic;
    FrameLayout btn_dynamic_fl;

    RoundImageView roundImageView;
    LinearLayout ll_qiu_1_copy;
    TextView copy_name_tv;
    LinearLayout qi_qiu_bg_ll;

    RoundImageView roundImageView2;
    LinearLayout ll_qiu_2_copy;
    TextView copy_name2_tv;
    LinearLayout qi_qiu_bg_ll2;

    RoundImageView roundImageView3;
    LinearLayout ll_qiu_3_copy;
    TextView copy_name3_tv;
    LinearLayout qi_qiu_bg_ll3;

    RoundImageView roundImageView4;
    LinearLayout ll_qiu_4_copy;
    TextView copy_name4_tv;
    LinearLayout qi_qiu_bg_ll4;

    RoundImageView roundImageView5;
    LinearLayout ll_qiu_5_copy;
    TextView copy_name5_tv;
    LinearLayout qi_qiu_bg_ll5;

    RoundImageView roundImageView6;
    LinearLayout ll_qiu_6_copy;
    TextView copy_name6_tv;
    LinearLayout qi_qiu_bg_ll6;

    TextView star_six;
    TextView star_five;
    TextView star_four;
    TextView star_three;
    TextView star_two;
    TextView star_one;
    TextView tv_dynamic_num;
    /**
     * A single badge view, created with each new fragment view and bound again to tv_dynamic_num
     * each time a popup is shown.
     */
    private QBadgeView qBadgeView;

    ScaleAnimation scaleAnimation;

    /**
     * Shared by every animation that getScaleAnimation builds. onAnimationEnd runs once for each
     * animation that finishes, and each run loops over all balloons.
     */
    Animation.AnimationListener animListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // One Animation instance is attached to both children of every balloon, so they all
            // share one timeline.
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_bottem_in);
            for (int i = 0; i < layoutList.size(); i++) {
                layoutList.get(i).getChildAt(0).setAnimation(anim);
                layoutList.get(i).getChildAt(1).setAnimation(anim);
                final TextView textView = (TextView) layoutList.get(i).getChildAt(0);
                final LinearLayout linearLayout = (LinearLayout) layoutList.get(i).getChildAt(1);
                // The index is stored as a tag, so the one click listener code below can find
                // which balloon was tapped.
                linearLayout.setTag(i);
                // A null avatar URL is swapped for an empty string, and the image is decoded at 50
                // by 50 and center-cropped into the first child of the balloon body.
                Glide.with(mContext)
                        .load(datas.get(i).getOrganize().getAvatar_url() == null ? "" : datas.get(i).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)
                        .centerCrop()
                        .into((ImageView) linearLayout.getChildAt(0));
                textView.setText(datas.get(i).getOrganize().getOrg_name());
                layoutList.get(i).getChildAt(0).setVisibility(View.VISIBLE);
                layoutList.get(i).getChildAt(1).setVisibility(View.VISIBLE);
                // Child 1 of the balloon body is shown only when the organization's admin user id
                // equals the user id stored in SPUtils.
                if (datas.get(i).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()) {
                    linearLayout.getChildAt(1).setVisibility(View.VISIBLE);
                } else {
                    linearLayout.getChildAt(1).setVisibility(View.GONE);
                }

                // Opens the popup for this balloon. The steps must run in this order: shrink the
                // old selection, update checkedItem, notify the other fragments, fill the overlay,
                // then open the ring.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow.showPopupWindow(parent_rl);

                        Animation animBig = AnimationUtils.loadAnimation(mContext, R.anim.click_bigger);
                        Animation animSmall = AnimationUtils.loadAnimation(mContext, R.anim.click_smaller);

                        // Runs before checkedItem changes, so the balloon selected before this tap
                        // gets the shrink animation.
                        layoutList.get(checkedItem).startAnimation(animSmall);
                        layoutList.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);

                        // The tag set in the loop above; for example, tapping the fourth balloon
                        // sets checkedItem to 3.
                        checkedItem = (int) v.getTag();
                        layoutList.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);
                        layoutList.get(checkedItem).startAnimation(animBig);

                        // Pushes the chosen organization into two other singletons, so they must
                        // already exist when a balloon is tapped.
                        ContentFragment.getInstance().setcheckItem(datas.get(checkedItem));
                        ContentFragment.getInstance().reflash(false);
                        ZuzhiJingFragment.getInstance().setData(datas.get(checkedItem));
                        showFuCeng(checkedItem, animBig, animSmall);

                        // The angle depends on the index: 0 opens at 180, 5 at -180, 4 opens the
                        // left half at 270, and 1 to 3 open the right half at 270. The close calls
                        // in setListener and onClick use the same mapping, so any change must be
                        // made in all three places.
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
     * Creates the instance on first call. The lock is only taken while instance is still null, and
     * the null check is repeated inside the lock so two racing callers still create only one
     * fragment.
     */
    public static ZZPageThreeFragment getInstance() {

        if (instance == null) {
            synchronized (ZZPageThreeFragment.class) {
                if (instance == null) {
                    instance = new ZZPageThreeFragment();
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

        // ViewUtils.inject fills the @ViewInject fields. It must run before initView, which reads
        // ll_qiu_1 to ll_qiu_6.
        View view = inflater.inflate(R.layout.fragment_zz_page3, container, false);
        ViewUtils.inject(this, view);
        initView(view);
        initQBadgeView();
        // initView has already started these animations once. This second call starts them again,
        // so every end listener pass runs once more.
        initAnim();
        return view;
    }

    /**
     * Built on the host activity; showFuCeng binds it to a target only when a count is greater
     * than zero.
     */
    private void initQBadgeView() {
        qBadgeView = new QBadgeView(mActivity);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Lets other code read the current selection index.
     */
    public int getChecked(){
        return checkedItem;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void initView(View view) {

        // getDimension returns a float in pixels, and the cast drops the fraction.
        radius = (int) mActivity.getResources().getDimension(R.dimen.base_dimen_200);
        // The array holds exactly six balloons, so datas may hold at most six entries. A seventh
        // entry would index past the array in the loop below.
        LinearLayout[] layouts = new LinearLayout[]{ll_qiu_1, ll_qiu_2, ll_qiu_3, ll_qiu_4, ll_qiu_5, ll_qiu_6};
        layoutList = new ArrayList<>();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++){
                layoutList.add(layouts[i]);
            }
        }
        // Starts the scale animations only for balloons that were added to layoutList; with no
        // data nothing is animated.
        initAnim();

        // getPopWindowView reads the views from the new popup. setButtonList must come after it,
        // because the button fields are still null before then.
        popWindow = new HomePopWindow(mActivity);
        getPopWindowView();
        setButtonList();
    }

    /**
     * Copies the popup's views into fields, so showFuCeng and the listeners can reach them without
     * going through popWindow. It finishes by calling setListener, because listeners can only be
     * attached once the fields are set.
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
        copy_name_tv = popWindow.getCopy_name_tv();
        qi_qiu_bg_ll = popWindow.getQi_qiu_bg_ll();

        roundImageView2 = popWindow.getRoundImageView2();
        ll_qiu_2_copy = popWindow.getLl_qiu_2_copy();
        copy_name2_tv = popWindow.getCopy_name2_tv();
        qi_qiu_bg_ll2 = popWindow.getQi_qiu_bg_ll2();

        roundImageView3 = popWindow.getRoundImageView3();
        ll_qiu_3_copy = popWindow.getLl_qiu_3_copy();
        copy_name3_tv = popWindow.getCopy_name3_tv();
        qi_qiu_bg_ll3 = popWindow.getQi_qiu_bg_ll3();

        roundImageView4 = popWindow.getRoundImageView4();
        ll_qiu_4_copy = popWindow.getLl_qiu_4_copy();
        copy_name4_tv = popWindow.getCopy_name4_tv();
        qi_qiu_bg_ll4 = popWindow.getQi_qiu_bg_ll4();

        roundImageView5 = popWindow.getRoundImageView5();
        ll_qiu_5_copy = popWindow.getLl_qiu_5_copy();
        copy_name5_tv = popWindow.getCopy_name5_tv();
        qi_qiu_bg_ll5 = popWindow.getQi_qiu_bg_ll5();

        roundImageView6 = popWindow.getRoundImageView6();
        ll_qiu_6_copy = popWindow.getLl_qiu_6_copy();
        copy_name6_tv = popWindow.getCopy_name6_tv();
        qi_qiu_bg_ll6 = popWindow.getQi_qiu_bg_ll6();

        star_six = popWindow.getStar_six();
        star_five = popWindow.getStar_five();
        star_four = popWindow.getStar_four();
        star_three = popWindow.getStar_three();
        star_two = popWindow.getStar_two();
        star_one = popWindow.getStar_one();
        tv_dynamic_num = popWindow.getTv_dynamic_num();

        setListener();
    }

    /**
     * Rebuilds the list after clearing it, so calling it again never adds duplicates.
     */
    private void setButtonList() {
        /**
         * 圈圈的菜单列表
         */
        buttonList.clear();
        buttonList.add(btn_more);
        buttonList.add(btn_zan);
        buttonList.add(btn_comment);
        buttonList.add(btn_at);
        buttonList.add(btn_bank);
        buttonList.add(bt_interaction);
        buttonList.add(btn_main);
        // The frame is added, not the btn_dynamic text inside it. The frame is what gets moved,
        // while the click listener sits on btn_dynamic.
        buttonList.add(btn_dynamic_fl);

    }

    /**
     * Only stores the reference. The balloon list is built from it in initView, and the views are
     * not refreshed here.
     */
    public void setDatas(List<OrganizeListBean> datas) {
        this.datas = datas;
    }

    /**
     * Selects the first organization without opening the popup. datas must be non-null, and the
     * fragment view must exist so that layoutList already holds balloon 0.
     */
    public void setcheck(){
        if (datas.size() > 0) {
            checkedItem = 0;
            ContentFragment.getInstance().setcheckItem(datas.get(checkedItem));
            ContentFragment.getInstance().reflash(false);
            Animation animBig = AnimationUtils.loadAnimation(mContext, R.anim.click_bigger);
            layoutList.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);
            layoutList.get(checkedItem).startAnimation(animBig);
            ZuzhiJingFragment.getInstance().setData(datas.get(checkedItem));
        }
    }

    /**
     * Called once from getPopWindowView. All six copy balloons and all eight ring buttons go
     * through onClick.
     */
    private void setListener() {

        // A tap on the mask background closes the ring with the mapping used to open it for the
        // current checkedItem, then dismisses the popup.
        bg_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedItem == 0) {
                    CreateCircleUtils.closeCircleMenu(180, buttonList, radius);
                } else if (checkedItem == 5) {
                    CreateCircleUtils.closeCircleMenu(-180, buttonList, radius);
                } else if (checkedItem == 4){
                    CreateCircleUtils.showOrHideLeftCircleMenu(270, false, buttonList, radius);
                } else {
                    CreateCircleUtils.showOrHideRightCircleMenu(270, false, buttonList, radius);
                }
                hideFuCeng();
            }
        });

        // Each copy balloon closes the ring itself; see the matching cases in onClick.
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
     * Builds ScaleAnimation(fromX, toX, fromY, toY) = (1, 1, 1, -dy), so the width stays the same
     * and the height goes from 1 to -dy. For dy = 125 it ends at -125: flipped about the top edge,
     * since the pivot is at the origin, and stretched 125 times. fillAfter keeps that final state.
     */
    private ScaleAnimation getScaleAnimation(int dy) {
        /**
         * @param fromX
         *      动画在X轴方向开始时的伸缩大小。1.0f表示不伸缩。
         * @param fromY
         *      动画在Y轴方向开始时的伸缩大小。1.0f表示不伸缩。
         * @param toX
         *      动画在X轴方向结束时伸缩的大小。
         * @param toY
         *      动画在Y轴方向结束时伸缩的大小。
         */
        ScaleAnimation animation = new ScaleAnimation(
                1.0f, 1.0f,
                1.0f, -dy
        );
        animation.setDuration(1000);
        animation.setFillAfter(true);
        // The shared listener means the balloon binding work runs when each of these animations
        // ends.
        animation.setAnimationListener(animListener);
        return animation;
    }

    /**
     * Each balloon's third child gets its own stretch value: 125, 177, 118, 137, 175 and 146 for
     * indices 0 to 5. The size checks skip balloons that have no data, so with three organizations
     * only the first three animate.
     */
    public void initAnim() {
        if (layoutList != null) {
            if (layoutList.size() > 0 && layoutList.get(0) != null) {
                layoutList.get(0).getChildAt(2).startAnimation(getScaleAnimation(125));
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
    }

    /**
     * 浮层
     * @param checkedItem  哪个ItemList
     */
    private void showFuCeng(int checkedItem, Animation animBig, Animation animSmall) {

        // Shows the mask, whose tap handler closes the ring.
        bg_rl.setVisibility(View.VISIBLE);
        // Shows the badge only for a positive dynamic count; with zero or less, the count view is
        // hidden.
        if (datas.get(checkedItem).getDynamic_count() > 0){
            tv_dynamic_num.setVisibility(View.VISIBLE);
            qBadgeView.bindTarget(tv_dynamic_num)
                    .setBadgeNumber(datas.get(checkedItem).getDynamic_count())
                    .setBadgeGravity(Gravity.CENTER);
        }else {
            tv_dynamic_num.setVisibility(View.GONE);
        }
        // Each case repeats the same steps for one of the six copy balloons: admin star, ring
        // position, which copy is visible, name, avatar and selection background.
        switch (checkedItem) {

            case 0:
                if (datas.get(checkedItem).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()){
                    star_one.setVisibility(View.VISIBLE);
                }else {
                    star_one.setVisibility(View.GONE);
                }
                // Indices 0 to 2 anchor the ring at the bottom left using left and bottom margins.
                // Indices 3 to 5 anchor it at the bottom right using right and bottom margins.
                setSemicircleMargins((int) mActivity.getResources().getDimension(R.dimen.base_dimen_62),
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_430), 0, 0, Gravity.BOTTOM);
                setFuCengIsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                // Reads the field this.checkedItem instead of the parameter. On the click path
                // both hold the same value, because the caller passes the field.
                copy_name_tv.setText(datas.get(this.checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext)
                        .load(datas.get(this.checkedItem).getOrganize().getAvatar_url() == null ? "" : datas.get(this.checkedItem).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)
                        .centerCrop()
                        .into(roundImageView);
                // animBig is started right after animSmall on the same view, and the later call
                // replaces the earlier one. Likewise only the last background set, icon_checkqiu,
                // remains.
                ll_qiu_1_copy.startAnimation(animSmall);
                qi_qiu_bg_ll.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_1_copy.startAnimation(animBig);
                break;
            case 1:
                if (datas.get(checkedItem).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()){
                    star_two.setVisibility(View.VISIBLE);
                }else {
                    star_two.setVisibility(View.GONE);
                }
                setSemicircleMargins((int) mActivity.getResources().getDimension(R.dimen.base_dimen_158),
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_680), 0, 0, Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                copy_name2_tv.setText(datas.get(this.checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext)
                        .load(datas.get(this.checkedItem).getOrganize().getAvatar_url() == null ? "" : datas.get(this.checkedItem).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)
                        .centerCrop()
                        .into(roundImageView2);
                ll_qiu_2_copy.startAnimation(animSmall);
                qi_qiu_bg_ll2.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll2.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_2_copy.startAnimation(animBig);
                break;
            case 2:
                if (datas.get(checkedItem).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()){
                    star_three.setVisibility(View.VISIBLE);
                }else {
                    star_three.setVisibility(View.GONE);
                }
                setSemicircleMargins((int) mActivity.getResources().getDimension(R.dimen.base_dimen_260),
                        (int) mActivity.getResources().getDimension(R.dimen.base_dimen_445), 0, 0, Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);

                copy_name3_tv.setText(datas.get(this.checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext)
                        .load(datas.get(this.checkedItem).getOrganize().getAvatar_url() == null ? "" : datas.get(this.checkedItem).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)
                        .centerCrop()
                        .into(roundImageView3);
                ll_qiu_3_copy.startAnimation(animSmall);
                qi_qiu_bg_ll3.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll3.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_3_copy.startAnimation(animBig);

                break;
            case 3:
                if (datas.get(checkedItem).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()){
                    star_four.setVisibility(View.VISIBLE);
                }else {
                    star_four.setVisibility(View.GONE);
                }
                // The arguments are in this method's order (left, bottom, top, right). Here that
                // means left 0, bottom base_dimen_620, top 0, right base_dimen_270, anchored to
                // the bottom right.
                setSemicircleMargins(0, (int) mActivity.getResources().getDimension(R.dimen.base_dimen_620),
                        0, (int) mActivity.getResources().getDimension(R.dimen.base_dimen_270), Gravity.BOTTOM | Gravity.RIGHT);
                setFuCengIsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                copy_name4_tv.setText(datas.get(this.checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext)
                        .load(datas.get(this.checkedItem).getOrganize().getAvatar_url() == null ? "" : datas.get(this.checkedItem).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)
                        .centerCrop()
                        .into(roundImageView4);
                ll_qiu_4_copy.startAnimation(animSmall);
                qi_qiu_bg_ll4.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll4.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_4_copy.startAnimation(animBig);
                break;
            case 4:
                if (datas.get(checkedItem).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()){
                    star_five.setVisibility(View.VISIBLE);
                }else {
                    star_five.setVisibility(View.GONE);
                }
                setSemicircleMargins(0, (int) mActivity.getResources().getDimension(R.dimen.base_dimen_710),
                        0, (int) mActivity.getResources().getDimension(R.dimen.base_dimen_160), Gravity.BOTTOM | Gravity.RIGHT);
                setFuCengIsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                copy_name5_tv.setText(datas.get(this.checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext)
                        .load(datas.get(this.checkedItem).getOrganize().getAvatar_url() == null ? "" : datas.get(this.checkedItem).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)
                        .centerCrop()
                        .into(roundImageView5);
                ll_qiu_5_copy.startAnimation(animSmall);
                qi_qiu_bg_ll5.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll5.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_5_copy.startAnimation(animBig);
                break;
            case 5:
                if (datas.get(checkedItem).getOrganize().getAdmin_user().getUser_id() == SPUtils.getInstance(mContext).getUserid()){
                    star_six.setVisibility(View.VISIBLE);
                }else {
                    star_six.setVisibility(View.GONE);
                }
                setSemicircleMargins(0, (int) mActivity.getResources().getDimension(R.dimen.base_dimen_500),
                        0, (int) mActivity.getResources().getDimension(R.dimen.base_dimen_50), Gravity.BOTTOM | Gravity.RIGHT);
                setFuCengIsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                copy_name6_tv.setText(datas.get(this.checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext)
                        .load(datas.get(this.checkedItem).getOrganize().getAvatar_url() == null ? "" : datas.get(this.checkedItem).getOrganize().getAvatar_url())
                        .asBitmap()
                        .override(50, 50)
                        .centerCrop()
                        .into(roundImageView6);
                ll_qiu_6_copy.startAnimation(animSmall);
                qi_qiu_bg_ll6.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll6.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_6_copy.startAnimation(animBig);
                break;
        }
    }

    /**
     * 设置半圆的位置
     * @param left
     * @param bottom
     * @param top
     * @param right
     * @param gravity
     */
    private void setSemicircleMargins(int left, int bottom, int top, int right, int gravity) {

        // Every ring view must sit in a FrameLayout, because its layout params are cast to
        // FrameLayout.LayoutParams.
        for (int i = 0; i < buttonList.size(); i++) {
            View v = buttonList.get(i);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
            // setMargins takes (left, top, right, bottom), so the parameters are reordered here
            // from the method's (left, bottom, top, right).
            params.setMargins(left, top, right, bottom);
            params.gravity = gravity;
            v.setLayoutParams(params);
        }
    }

    /**
     * Each argument is a View visibility constant for the copy balloon with the same number. Every
     * caller makes exactly one of them visible.
     */
    private void setFuCengIsVisibility(int is1, int is2, int is3, int is4, int is5, int is6){
        /**
         * 不设置成null 就原地不动了，看不出动画效果
         */
        ll_qiu_1_copy.setAnimation(null);
        ll_qiu_2_copy.setAnimation(null);
        ll_qiu_3_copy.setAnimation(null);
        ll_qiu_4_copy.setAnimation(null);
        ll_qiu_5_copy.setAnimation(null);
        ll_qiu_6_copy.setAnimation(null);

        // This runs after the animations are cleared, so each copy balloon changes visibility
        // without an old animation still attached.
        ll_qiu_1_copy.setVisibility(is1);
        ll_qiu_2_copy.setVisibility(is2);
        ll_qiu_3_copy.setVisibility(is3);
        ll_qiu_4_copy.setVisibility(is4);
        ll_qiu_5_copy.setVisibility(is5);
        ll_qiu_6_copy.setVisibility(is6);
    }

    @Override
    public void onClick(View v) {

        // One Intent is shared by all cases. Only the ring-button cases give it a target class and
        // start it.
        Intent intent = new Intent();

        switch (v.getId()) {

            // Each copy balloon closes the ring with the angle used to open it for the same index:
            // balloon 1 uses 180, balloons 2 to 4 use the right half, balloon 5 the left half, and
            // balloon 6 uses -180.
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

            // Passes the organization id, type, admin user id and joined flag, all taken from the
            // organization at checkedItem.
            case R.id.btn_more:
               intent.setClass(mContext, InteractionActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                intent.putExtra("org_type", datas.get(checkedItem).getOrganize().getType());
                intent.putExtra("admin_id", datas.get(checkedItem).getOrganize().getAdmin_user().getUser_id());
                intent.putExtra("isjoin", datas.get(checkedItem).getOrganize().getIs_joined());

                startActivity(intent);
                break;
            // This is the only ring button that starts its activity without any extras.
            case R.id.btn_zan:
                intent.setClass(mContext, JingZanActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_comment:
                intent.setClass(mContext, JingCommentActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;
            case R.id.btn_at:
                intent.setClass(mContext, AtMeListActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;
            // Besides the organization id, it passes whether the organization has bought the time
            // bank, under the key check_type.
            case R.id.btn_bank:
                intent.setClass(mContext, JingTimeBankActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                intent.putExtra("check_type", datas.get(checkedItem).getOrganize().getIs_bought_tbank());
                startActivity(intent);
                break;
            case R.id.bt_interaction:
                intent.setClass(mContext, FamilInteractionActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;
            case R.id.btn_main:
                intent.setClass(mContext, JingDetailHomeActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                intent.putExtra("org_type", datas.get(checkedItem).getOrganize().getType());
                startActivity(intent);
                break;
            // The listener is on the text view btn_dynamic, not on btn_dynamic_fl, the frame kept
            // in buttonList.
            case R.id.btn_dynamic:

                intent.setClass(mContext, JingDongtaiActivity.class);
                intent.putExtra("org_id", datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;
        }
    }

    /**
     * 隐藏浮层
     */
    private void hideFuCeng() {
        // Dismisses the popup after 250 ms instead of at once, so the popup stays on screen for
        // that long after the close call that comes just before it. The Handler posts to the
        // looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popWindow.dismiss();
            }
        }, 250);
    }
}
