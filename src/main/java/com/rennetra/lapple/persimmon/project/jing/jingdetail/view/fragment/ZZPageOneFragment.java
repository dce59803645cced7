/*
 * Shows up to six organizations as balloon slots, and tapping one opens a popup with a copy of
 * that balloon and a ring of action buttons that start screens for the chosen organization.
 * setDatas must run before onCreateView, because initView sizes the slot list from datas and then
 * starts one string animation per slot. The end listener of those animations puts names and
 * pictures into the slots and attaches their tap handlers. checkedItem is the selection shared by
 * the tap handler, showFuCeng and onClick, and the chosen organization is also pushed into the
 * ContentFragment and ZuzhiJingFragment singletons. Closing through the overlay or a copy balloon
 * runs the close call that matches how the ring was opened, then dismisses the popup 250 ms later.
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
 * One onClick here handles the popup's action buttons and the six copy balloons, telling them
 * apart by view id; the slot balloons get their own anonymous listeners instead.
 */
public class ZZPageOneFragment extends BaseFragment implements View.OnClickListener{
    private final String TAG = this.getClass().getSimpleName();
    /**
     * The single shared fragment handed out by getInstance; volatile so the double-checked lock
     * there sees a fully built object.
     */
    private static volatile ZZPageOneFragment instance;

    /**
     * Slot containers, with index i matching datas index i; built in initView with one entry per
     * organization, so it reflects datas as it was when the view was created.
     */
    List<LinearLayout> layoutList = new ArrayList<>();
    private HomePopWindow popWindow = null;
    /**
     * Popup action views in the order fixed by setButtonList; CreateCircleUtils receives this list
     * to open or close the ring, and setSemicircleMargins moves every entry.
     */
    private List<View> buttonList = new ArrayList<>();
    /**
     * Ring radius in pixels, read from base_dimen_200 in initView; it is zero until then.
     */
    private int radius = 0;

    RelativeLayout bg_rl;
    LinearLayout ll_qiu_1_copy,ll_qiu_2_copy,ll_qiu_3_copy,ll_qiu_4_copy,ll_qiu_5_copy,ll_qiu_6_copy;
    LinearLayout qi_qiu_bg_ll,qi_qiu_bg_ll2,qi_qiu_bg_ll3,qi_qiu_bg_ll4,qi_qiu_bg_ll5,qi_qiu_bg_ll6;
    TextView copy_name_tv,copy_name2_tv,copy_name3_tv,copy_name4_tv,copy_name5_tv,copy_name6_tv;
    RoundImageView roundImageView,roundImageView2,roundImageView3,roundImageView4,roundImageView5,roundImageView6;
    Button btn_more,btn_zan,btn_comment,btn_at,btn_bank,bt_interaction,btn_main;
    TextView btn_dynamic;
    FrameLayout btn_dynamic_fl;
    TextView star_one,star_two,star_three,star_four,star_five,star_six;
    /**
     * Badge drawer that showFuCeng binds to tv_dynamic_num; it is created in onCreateView after
     * initView.
     */
    private QBadgeView qBadgeView;
    TextView tv_dynamic_num;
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
    ScaleAnimation scaleAnimation;
    /**
     * Selected slot, used as an index into both datas and layoutList; it defaults to 0 and takes
     * the tag of a tapped slot, so it ranges from 0 to datas.size() - 1.
     */
    int checkedItem;
    /**
     * Organizations to show; the animation end path and the tap, overlay and onClick paths call
     * size and get on it with no null check, so it must be set before the view is built.
     */
    List<OrganizeListBean> datas;


    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from both creating one; both returns give the same object.
     */
    public static ZZPageOneFragment getInstance(){
        if (instance==null){
            synchronized (ZZPageOneFragment.class){
                if (instance==null){
                    instance = new ZZPageOneFragment();
                    return instance;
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
        // Inflates without attaching, since the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_zz_page1,container,false);
        // Fills the @ViewInject fields (the six slots and parent_rl) from the inflated view;
        // initView reads those fields, so injection has to come first.
        ViewUtils.inject(this,view);
        initView();
        // The badge is created after initView, but it is only used in showFuCeng once a slot is
        // tapped, so this order works.
        initQBadgeView();
        return view;
    }

    private void initQBadgeView(){
        qBadgeView=new QBadgeView(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns the last index written by setcheck, the animation end listener or a slot tap.
     */
    public int getChecked(){
       return checkedItem;
    }
    private void initView(){
        // getDimension gives pixels as a float, and the cast truncates toward zero.
        radius = (int) mActivity.getResources().getDimension(R.dimen.base_dimen_200);
        // Fixed order of the six slots: organization j always goes to slot j, so datas must hold
        // at most six entries or qiu[j] is out of bounds.
        LinearLayout[] qiu = new LinearLayout[]{ll_qiu_1,ll_qiu_2, ll_qiu_3,ll_qiu_4,ll_qiu_5,ll_qiu_6};
        layoutList = new ArrayList<>();
        if(datas!=null){
            for (int j = 0; j < datas.size(); j++) {
                layoutList.add(qiu[j]);
            }
        }
        // Starts the string animations now; their end listener is what later fills the slots and
        // makes them tappable.
        initAnim();
        // The popup has to exist before getPopWindowView, which reads its views and then wires
        // listeners through setListener.
        popWindow = new HomePopWindow(mActivity);
        getPopWindowView();
        setButtonList();
    }

    /**
     * Copies the popup's views into fields so showFuCeng, setListener and onClick can reach them;
     * the setListener call at the end needs every field here set first.
     */
    private void getPopWindowView(){
        bg_rl= popWindow.getBg_rl();
        btn_more= popWindow.getBtn_more();
        btn_zan= popWindow.getBtn_zan();
        btn_comment= popWindow.getBtn_comment();
        btn_at= popWindow.getBtn_at();
        btn_bank= popWindow.getBtn_bank();
        bt_interaction= popWindow.getBt_interaction();
        btn_main= popWindow.getBtn_main();
        btn_dynamic=popWindow.getBtn_dynamic();
        btn_dynamic_fl=popWindow.getBtn_dynamic_fl();
        roundImageView= popWindow.getRoundImageView();
        ll_qiu_1_copy= popWindow.getLl_qiu_1_copy();
        qi_qiu_bg_ll= popWindow.getQi_qiu_bg_ll();
        copy_name_tv= popWindow.getCopy_name_tv();
        roundImageView2= popWindow.getRoundImageView2();
        ll_qiu_2_copy= popWindow.getLl_qiu_2_copy();
        qi_qiu_bg_ll2= popWindow.getQi_qiu_bg_ll2();
        copy_name2_tv= popWindow.getCopy_name2_tv();
        roundImageView3= popWindow.getRoundImageView3();
        ll_qiu_3_copy= popWindow.getLl_qiu_3_copy();
        qi_qiu_bg_ll3= popWindow.getQi_qiu_bg_ll3();
        copy_name3_tv= popWindow.getCopy_name3_tv();
        roundImageView4= popWindow.getRoundImageView4();
        ll_qiu_4_copy= popWindow.getLl_qiu_4_copy();
        qi_qiu_bg_ll4= popWindow.getQi_qiu_bg_ll4();
        copy_name4_tv= popWindow.getCopy_name4_tv();
        roundImageView5= popWindow.getRoundImageView5();
        ll_qiu_5_copy= popWindow.getLl_qiu_5_copy();
        qi_qiu_bg_ll5= popWindow.getQi_qiu_bg_ll5();
        copy_name5_tv= popWindow.getCopy_name5_tv();
        roundImageView6= popWindow.getRoundImageView6();
        ll_qiu_6_copy= popWindow.getLl_qiu_6_copy();
        qi_qiu_bg_ll6= popWindow.getQi_qiu_bg_ll6();
        copy_name6_tv= popWindow.getCopy_name6_tv();

        star_six= popWindow.getStar_six();
        star_five= popWindow.getStar_five();
        star_four= popWindow.getStar_four();
        star_three= popWindow.getStar_three();
        star_two= popWindow.getStar_two();
        star_one= popWindow.getStar_one();
        tv_dynamic_num=popWindow.getTv_dynamic_num();

        setListener();
    }

    /**
     * Clears first so that a repeated initView does not add the same buttons twice.
     */
    private void setButtonList(){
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
     * Only stores the reference and does not rebuild layoutList, so a list of a different size
     * takes effect in the slots only when initView runs again.
     */
    public void setDatas(List<OrganizeListBean> lists){
        datas=lists;
    }
    public void setcheck(){
        // Selection returns to the first slot, which is enlarged and sent to ContentFragment and
        // ZuzhiJingFragment, but only when there is at least one organization.
        if(datas.size()>0){
            checkedItem=0;
            ContentFragment.getInstance().setcheckItem(datas.get(checkedItem));
            ContentFragment.getInstance().reflash(false);
            Animation click_bigger = AnimationUtils.loadAnimation(mContext,R.anim.click_bigger);
            // getChildAt(1) is the balloon container inside the slot; layoutList must already hold
            // slot 0, which needs initView to have run with a non-empty datas.
            layoutList.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);
            layoutList.get(checkedItem).startAnimation(click_bigger);
            ZuzhiJingFragment.getInstance().setData(datas.get(checkedItem));
        }
    }

    private void setListener(){
        // Tapping the dimmed overlay closes the ring with the same angle and side the slot tap
        // used to open it (slot 0 with 180, slot 5 with -180, slot 4 with left 270, others with
        // right 270), then dismisses the popup.
        bg_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkedItem==0){
                    CreateCircleUtils.closeCircleMenu(180, buttonList, radius);
                }else if(checkedItem==5){
                    CreateCircleUtils.closeCircleMenu(-180, buttonList, radius);
                }else if(checkedItem==4){
                    CreateCircleUtils.showOrHideLeftCircleMenu(270, false, buttonList, radius);
                }else{
                    CreateCircleUtils.showOrHideRightCircleMenu(270, false, buttonList, radius);
                }
                hideFuCeng();
            }
        });
        // The six copy balloons and the eight action views all go to this fragment's onClick.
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
     * Scales vertically only: x stays at 1 while y goes from 1 to -y around the default pivot at
     * the view's top-left corner, so y = 125 ends flipped and 125 times as tall. setFillAfter
     * keeps the final state, and every animation made here shares animListener.
     */
    private ScaleAnimation getScaleAnimation(int y) {
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.0f, -y);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(animListener);
        return animation;
    }

    /**
     * Each animation from getScaleAnimation ends here, so with n slots onAnimationEnd runs n times
     * and repeats the whole slot binding each time.
     */
    Animation.AnimationListener  animListener=new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // One push_bottem_in instance is shared by the children of every slot, so they slide
            // in together.
            Animation push_bottem_in = AnimationUtils.loadAnimation(mContext,R.anim.push_bottem_in);
            // Default selection: slot 0 is enlarged and sent to ZuzhiJingFragment; unlike setcheck
            // and a tap, ContentFragment is left as it is here.
            if(datas.size()>0){
                checkedItem=0;
                Animation click_bigger = AnimationUtils.loadAnimation(mContext,R.anim.click_bigger);
                layoutList.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);
                layoutList.get(checkedItem).startAnimation(click_bigger);
                ZuzhiJingFragment.getInstance().setData(datas.get(checkedItem));
            }
            // Slot i is bound to datas.get(i), which relies on layoutList having been sized from
            // this same list.
            for(int i=0;i<layoutList.size();i++){

                // setAnimation schedules rather than starts; the animation runs on the child's
                // next draw.
                layoutList.get(i).getChildAt(0).setAnimation(push_bottem_in);
                layoutList.get(i).getChildAt(1).setAnimation(push_bottem_in);
                TextView tv_title=(TextView)layoutList.get(i).getChildAt(0);
                LinearLayout ll_qiu=(LinearLayout)layoutList.get(i).getChildAt(1);
                // The tag carries the slot index to the click listener below, which reads it back
                // as checkedItem.
                ll_qiu.setTag(i);
                // A null avatar URL is replaced by an empty string; the picture is decoded as a
                // bitmap, sized to 50 by 50 and center-cropped into the balloon's first child.
                Glide.with(mContext).load(datas.get(i).getOrganize().getAvatar_url()==null ? "":datas.get(i).getOrganize().getAvatar_url()).asBitmap().override(50,50).centerCrop().into((ImageView) ll_qiu.getChildAt(0));
                tv_title.setText(datas.get(i).getOrganize().getOrg_name());
                layoutList.get(i).getChildAt(0).setVisibility(View.VISIBLE);
                layoutList.get(i).getChildAt(1).setVisibility(View.VISIBLE);
                // The balloon's second child is shown only when the organization's admin user id
                // equals the id kept by SPUtils, and is hidden otherwise.
                if(datas.get(i).getOrganize().getAdmin_user().getUser_id()==SPUtils.getInstance(mContext).getUserid()){
                    ll_qiu.getChildAt(1).setVisibility(View.VISIBLE);
                }else {
                    ll_qiu.getChildAt(1).setVisibility(View.GONE);
                }
                ll_qiu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is shown first and then filled for the tapped slot by
                        // showFuCeng further down.
                        popWindow.showPopupWindow(parent_rl);

                        Animation click_bigger = AnimationUtils.loadAnimation(mContext,R.anim.click_bigger);
                        Animation click_smaller = AnimationUtils.loadAnimation(mContext,R.anim.click_smaller);
                        // Shrinks the old selection before checkedItem moves; tapping the slot
                        // that is already selected shrinks and re-enlarges that same slot, and the
                        // later startAnimation replaces the earlier one.
                        layoutList.get(checkedItem).startAnimation(click_smaller);
                        layoutList.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);
                        // From here on every call reads the tapped slot through checkedItem.
                        checkedItem=(int) v.getTag();
                        layoutList.get(checkedItem).getChildAt(1).setBackgroundResource(R.drawable.icon_balloon);
                        layoutList.get(checkedItem).startAnimation(click_bigger);

                        // The tapped organization goes to the ContentFragment and
                        // ZuzhiJingFragment singletons, so those screens follow the selection.
                        ContentFragment.getInstance().setcheckItem(datas.get(checkedItem));
                        ContentFragment.getInstance().reflash(false);
                        ZuzhiJingFragment.getInstance().setData(datas.get(checkedItem));
                        showFuCeng(checkedItem,click_bigger,click_smaller);
                        // Opening call per slot: slot 0 uses a 180 arc, slot 5 a -180 arc, slot 4
                        // a left 270 arc, and slots 1 to 3 a right 270 arc; bg_rl and the copy
                        // balloons close with the matching call.
                        if(checkedItem==0){
                            CreateCircleUtils.showCircleMenu(180, buttonList, radius);
                        }else if(checkedItem==5){
                            CreateCircleUtils.showCircleMenu(-180, buttonList, radius);
                        }else  if(checkedItem==4){
                            CreateCircleUtils.showOrHideLeftCircleMenu(270, true, buttonList, radius);
                        }else {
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
     * Starts each existing slot's string animation with its own y target and skips slots beyond
     * layoutList.size(); child 2 of each slot is the animated piece, so every slot layout needs at
     * least three children.
     */
    public void initAnim() {
        if (layoutList != null) {
            if (null != layoutList && layoutList.size() > 0 && null != layoutList.get(0)) {
                layoutList.get(0).getChildAt(2).startAnimation(getScaleAnimation(125));
            }
            if (null != layoutList && layoutList.size() > 1 && null != layoutList.get(1)) {
                layoutList.get(1).getChildAt(2).startAnimation(getScaleAnimation(177));
            }
            if (null != layoutList && layoutList.size() > 2 && null != layoutList.get(2)) {
                layoutList.get(2).getChildAt(2).startAnimation(getScaleAnimation(118));
            }
            if (null != layoutList && layoutList.size() > 3 && null != layoutList.get(3)) {
                layoutList.get(3).getChildAt(2).startAnimation(getScaleAnimation(137));
            }
            if (null != layoutList && layoutList.size() > 4 && null != layoutList.get(4)) {
                layoutList.get(4).getChildAt(2).startAnimation(getScaleAnimation(175));
            }
            if (null != layoutList && layoutList.size() > 5 && null != layoutList.get(5)) {
                layoutList.get(5).getChildAt(2).startAnimation(getScaleAnimation(146));
            }
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Fills the overlay for one slot: dynamics badge, admin star, ring position, and a copy of the
     * balloon with its name and picture. The parameter hides the field of the same name, and the
     * caller passes the same value.
     */
    private void showFuCeng(int checkedItem,Animation click_bigger,Animation click_smaller){
        bg_rl.setVisibility(View.VISIBLE);
        // A positive dynamic count shows tv_dynamic_num with a centered badge of that number; zero
        // or less hides it.
        if(datas.get(checkedItem).getDynamic_count()>0){
            tv_dynamic_num.setVisibility(View.VISIBLE);
            qBadgeView.bindTarget(tv_dynamic_num).setBadgeNumber(datas.get(checkedItem).getDynamic_count()).setBadgeGravity(Gravity.CENTER);
        }else {
            tv_dynamic_num.setVisibility(View.GONE);
        }
        // The cases differ only in which star, copy, name, image and margins they use: slots 0 to
        // 2 place the buttons at the bottom with a left margin, and slots 3 to 5 at the
        // bottom-right with a right margin.
        switch(checkedItem){
            case 0:
                if(datas.get(checkedItem).getOrganize().getAdmin_user().getUser_id()==SPUtils.getInstance(mContext).getUserid()){
                    star_one.setVisibility(View.VISIBLE);
                }else{
                    star_one.setVisibility(View.GONE);
                }
                setSemicircleMargins((int) mActivity.getResources().getDimension(R.dimen.base_dimen_62),(int) mActivity.getResources().getDimension(R.dimen.base_dimen_430),0,0,Gravity.BOTTOM);
                setFuCengIsVisibility(View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);
                copy_name_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url()==null ? "":datas.get(checkedItem).getOrganize().getAvatar_url()).asBitmap().override(50,50).centerCrop().into(roundImageView);
                // The two startAnimation calls run back to back, so click_bigger replaces
                // click_smaller; of the two background calls that follow, icon_checkqiu is the one
                // that stays.
                ll_qiu_1_copy.startAnimation(click_smaller);
                qi_qiu_bg_ll.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_1_copy.startAnimation(click_bigger);
                break;
            case 1:
                if(datas.get(checkedItem).getOrganize().getAdmin_user().getUser_id()==(SPUtils.getInstance(mContext).getUserid())){
                    star_two.setVisibility(View.VISIBLE);
                }else{
                    star_two.setVisibility(View.GONE);
                }
                setSemicircleMargins((int) mActivity.getResources().getDimension(R.dimen.base_dimen_158),(int) mActivity.getResources().getDimension(R.dimen.base_dimen_680),0,0,Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE);
                copy_name2_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url()==null ? "":datas.get(checkedItem).getOrganize().getAvatar_url()).asBitmap().override(50,50).centerCrop().into(roundImageView2);
                ll_qiu_2_copy.startAnimation(click_smaller);
                qi_qiu_bg_ll2.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll2.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_2_copy.startAnimation(click_bigger);
                break;
            case 2:
                if(datas.get(checkedItem).getOrganize().getAdmin_user().getUser_id()==(SPUtils.getInstance(mContext).getUserid())){
                    star_three.setVisibility(View.VISIBLE);
                }else{
                    star_three.setVisibility(View.GONE);
                }
                setSemicircleMargins((int) mActivity.getResources().getDimension(R.dimen.base_dimen_260),(int) mActivity.getResources().getDimension(R.dimen.base_dimen_445),0,0,Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);
                copy_name3_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url()==null ? "":datas.get(checkedItem).getOrganize().getAvatar_url()).asBitmap().override(50,50).centerCrop().into(roundImageView3);
                ll_qiu_3_copy.startAnimation(click_smaller);
                qi_qiu_bg_ll3.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll3.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_3_copy.startAnimation(click_bigger);
                break;
            case 3:
                if(datas.get(checkedItem).getOrganize().getAdmin_user().getUser_id()==(SPUtils.getInstance(mContext).getUserid())){
                    star_four.setVisibility(View.VISIBLE);
                }else{
                    star_four.setVisibility(View.GONE);
                }
                // Gravity.RIGHT + Gravity.BOTTOM equals their bitwise OR, because the two flags
                // share no bits.
                setSemicircleMargins(0,(int) mActivity.getResources().getDimension(R.dimen.base_dimen_620),0,(int) mActivity.getResources().getDimension(R.dimen.base_dimen_270),Gravity.RIGHT+Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE);
                copy_name4_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url()==null ? "":datas.get(checkedItem).getOrganize().getAvatar_url()).asBitmap().override(50,50).centerCrop().into(roundImageView4);
                ll_qiu_4_copy.startAnimation(click_smaller);
                qi_qiu_bg_ll4.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll4.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_4_copy.startAnimation(click_bigger);
                break;
            case 4:
                if(datas.get(checkedItem).getOrganize().getAdmin_user().getUser_id()==(SPUtils.getInstance(mContext).getUserid())){
                    star_five.setVisibility(View.VISIBLE);
                }else{
                    star_five.setVisibility(View.GONE);
                }
                setSemicircleMargins(0,(int) mActivity.getResources().getDimension(R.dimen.base_dimen_710),0,(int) mActivity.getResources().getDimension(R.dimen.base_dimen_160),Gravity.RIGHT+Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE);
                copy_name5_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url()==null ? "":datas.get(checkedItem).getOrganize().getAvatar_url()).asBitmap().override(50,50).centerCrop().into(roundImageView5);
                ll_qiu_5_copy.startAnimation(click_smaller);
                qi_qiu_bg_ll5.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll5.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_5_copy.startAnimation(click_bigger);
                break;
            case 5:
                if(datas.get(checkedItem).getOrganize().getAdmin_user().getUser_id()==(SPUtils.getInstance(mContext).getUserid())){
                    star_six.setVisibility(View.VISIBLE);
                }else{
                    star_six.setVisibility(View.GONE);
                }
                setSemicircleMargins(0,(int) mActivity.getResources().getDimension(R.dimen.base_dimen_500),0,(int) mActivity.getResources().getDimension(R.dimen.base_dimen_50),Gravity.RIGHT+Gravity.BOTTOM);
                setFuCengIsVisibility(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE);
                copy_name6_tv.setText(datas.get(checkedItem).getOrganize().getOrg_name());
                Glide.with(mContext).load(datas.get(checkedItem).getOrganize().getAvatar_url()==null ? "":datas.get(checkedItem).getOrganize().getAvatar_url()).asBitmap().override(50,50).centerCrop().into(roundImageView6);
                ll_qiu_6_copy.startAnimation(click_smaller);
                qi_qiu_bg_ll6.setBackgroundResource(R.drawable.icon_balloon);
                qi_qiu_bg_ll6.setBackgroundResource(R.drawable.icon_checkqiu);
                ll_qiu_6_copy.startAnimation(click_bigger);
                break;
        }
    }

    /**
     * Takes its margins as (left, bottom, top, right) while setMargins takes (left, top, right,
     * bottom); for slot 3 that gives left 0, top 0, right base_dimen_270 and bottom
     * base_dimen_620, anchored bottom-right. Each button must carry FrameLayout.LayoutParams or
     * the cast throws.
     */
    private void setSemicircleMargins(int left,int bottom,int top,int right,int gravity){
        for (int i=0;i<buttonList.size();i++){
            View view = buttonList.get(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(left,top,right,bottom);
            lp.gravity=gravity;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Clears the scheduled animation on all six copies before setting visibility, so a copy being
     * hidden keeps no leftover animation.
     */
    private void setFuCengIsVisibility(int a,int b,int c,int d,int e,int f){
        ll_qiu_1_copy.setAnimation(null);
        ll_qiu_2_copy.setAnimation(null);
        ll_qiu_3_copy.setAnimation(null);
        ll_qiu_4_copy.setAnimation(null);
        ll_qiu_5_copy.setAnimation(null);
        ll_qiu_6_copy.setAnimation(null);
        ll_qiu_1_copy.setVisibility(a);
        ll_qiu_2_copy.setVisibility(b);
        ll_qiu_3_copy.setVisibility(c);
        ll_qiu_4_copy.setVisibility(d);
        ll_qiu_5_copy.setVisibility(e);
        ll_qiu_6_copy.setVisibility(f);
    }

    @Override
    public void onClick(View v) {
        // Each action opens a screen for datas.get(checkedItem), so the selection must still be a
        // valid index; btn_zan is the only case that passes no extras.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.btn_dynamic:
                intent.setClass(mContext,JingDongtaiActivity.class);
                intent.putExtra("org_id",datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;
            case R.id.btn_main:
                intent.setClass(mContext,JingDetailHomeActivity.class);
                intent.putExtra("org_id",datas.get(checkedItem).getOrganize().getOrg_id());
                intent.putExtra("org_type",datas.get(checkedItem).getOrganize().getType());
                startActivity(intent);
                break;
            case R.id.bt_interaction:
                intent.setClass(mContext, FamilInteractionActivity.class);
                intent.putExtra("org_id",datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;
            case R.id.btn_bank:
                intent.setClass(mContext,JingTimeBankActivity.class);
                intent.putExtra("org_id",datas.get(checkedItem).getOrganize().getOrg_id());
                intent.putExtra("check_type",datas.get(checkedItem).getOrganize().getIs_bought_tbank());
                startActivity(intent);
                break;
            case R.id.btn_at:
                intent.setClass(mContext,AtMeListActivity.class);
                intent.putExtra("org_id",datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;
            case R.id.btn_comment:
                intent.setClass(mContext,JingCommentActivity.class);
                intent.putExtra("org_id",datas.get(checkedItem).getOrganize().getOrg_id());
                startActivity(intent);
                break;
            case R.id.btn_zan:
                intent.setClass(mContext,JingZanActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_more:
                intent.setClass(mContext,InteractionActivity.class);
                intent.putExtra("org_id",datas.get(checkedItem).getOrganize().getOrg_id());
                intent.putExtra("org_type",datas.get(checkedItem).getOrganize().getType());
                intent.putExtra("admin_id",datas.get(checkedItem).getOrganize().getAdmin_user().getUser_id());
                intent.putExtra("isjoin",datas.get(checkedItem).getOrganize().getIs_joined());
                startActivity(intent);
                break;
            // Each copy balloon closes the ring the same way bg_rl does, with copy n matching slot
            // n - 1.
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
        }
    }

    private void hideFuCeng(){
        // new Handler() uses the calling thread's looper, so dismiss runs on that thread 250 ms
        // later, after the close call made just before has started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popWindow.dismiss();
            }
        },250);
    }

}
