/*
 * Shows the user's joined family groups as pages of up to six entries each, with a fan-out action
 * menu. On view creation it injects the views, wires click handlers and asks MainPresenter for the
 * first page of groups. onSuccess splits the returned list across one to three page fragments,
 * hands the whole list to ContentFragment, and only then builds the pager. The menu actions read
 * the target group from the data field, which is set from outside through setData, so it must be
 * filled before those buttons are tapped. Opening and closing the menu animates each arc item out
 * of, and back into, the add button.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ogaclejapan.arclayout.ArcLayout;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeListBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMyListReturnBean;
import com.rennetra.lapple.persimmon.project.discover.view.FamilInteractionActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.InteractionActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.JingCommentActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.JingZanActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment.ContentFragment;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment.JJPageOneFragment;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment.JJPageThreeFragment;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment.JJPageTwoFragment;
import com.rennetra.lapple.persimmon.project.main.presenter.MainPresenter;
import com.rennetra.lapple.persimmon.project.main.view.MainView;
import com.rennetra.lapple.persimmon.project.mine.activity.AtMeListActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.Mymenu.AnimatorUtils;
import com.rennetra.lapple.persimmon.weight.viewpager.ViewPagerSlide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我加入的家境页面
 */
public class JiaJingFragment extends BaseFragment implements MainView, View.OnClickListener {
    /**
     * Last successful list response. The add button and setContentData check it for null to tell
     * whether any list has loaded yet.
     */
    private BaseModel<OrganizeMyListReturnBean> bean;
    @ViewInject(R.id.pager)
    ViewPagerSlide viewPager;
    /**
     * volatile so that the double-checked locking in getInstance never hands out a
     * half-constructed fragment.
     */
    private static volatile JiaJingFragment instance;
    MainPresenter mainPresenter;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private List<Fragment> fragmentList;
    /**
     * Rebuilt from scratch on every list request.
     */
    Map paramsMap;
    /**
     * showTime1 and showTime2 record whether pages two and three have been selected before, so
     * their initAnim runs only on the first visit.
     */
    int showTime1 = 0;
    int showTime2 = 0;
    private WindowManager.LayoutParams wl;
    @ViewInject(R.id.img_add)
     Button img_add;
    @ViewInject(R.id.arc_layout)
    ArcLayout mArcLayout;
    @ViewInject(R.id.bt_interaction)
    Button bt_interaction;
    @ViewInject(R.id.menu_layout)
    View mMenuLayout;
    /**
     * Group that the menu actions open screens for. It is set through setData and cleared to null
     * when a load returns an empty list.
     */
    private OrganizeListBean data;
    @ViewInject(R.id.tv_guanlian)
    TextView tv_guanlian;

    /**
     * Lazily creates one shared fragment under double-checked locking, so other screens can reach
     * the same object to call reflash.
     */
    public static JiaJingFragment getInstance() {
        if (instance == null) {
            synchronized (JiaJingFragment.class) {
                if (instance == null) {
                    instance = new JiaJingFragment();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_jiajing, container, false);
        // Must run before setListener, because it fills the @ViewInject fields that the listeners
        // are attached to.
        ViewUtils.inject(this, rootView);
        setListener();
        // The pager is not built here. initView waits for the response, since the adapter needs
        // fragmentList.
        userOrganizeList();
        return rootView;
    }

    private void setListener() {
        img_add.setOnClickListener(this);
        bt_interaction.setOnClickListener(this);
        tv_guanlian.setOnClickListener(this);
        // Tapping the menu backdrop outside the items closes the menu.
        mMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu();
            }
        });
    }

    public void setData(OrganizeListBean data) {
        this.data = data;
    }

    /**
     * Called from onSuccess after fragmentList is filled. Each successful load creates a fresh
     * adapter and sets it on the pager.
     */
    private void initView() {
        viewPager.setSlide(true);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        // A limit of 2 keeps all three pages alive, so the single-instance page fragments keep
        // their views while the user swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Every selection calls setcheck on the shown page. Pages two and three also start
                // their entry animation, but only the first time each is shown.
                if (position == 1) {
                    if (showTime1 == 0) {
                        showTime1++;
                        JJPageTwoFragment.getInstance().initAnim();
                    }
                    JJPageTwoFragment.getInstance().setcheck();
                } else if (position == 2) {
                    if (showTime2 == 0) {
                        showTime2++;
                        JJPageThreeFragment.getInstance().initAnim();
                    }
                    JJPageThreeFragment.getInstance().setcheck();
                } else if (position == 0) {
                    JJPageOneFragment.getInstance().setcheck();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Arc items share this fragment as listener, so their ids are dispatched by onClick. They
        // only respond after a list has loaded and initView has run.
        for (int i = 0, size = mArcLayout.getChildCount(); i < size; i++) {
            mArcLayout.getChildAt(i).setOnClickListener(this);
        }

    }


    /**
     * Creates and attaches a new presenter on each call. The result comes back through onSuccess
     * or onError.
     */
    public void userOrganizeList() {
        mainPresenter = new MainPresenter(mContext);
        mainPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", "1");
        // With 16 per page, the third pager page holds entries 13 to 16 at most.
        paramsMap.put("page_size", "16");
        paramsMap.put("sort", "join_time_desc");
        paramsMap.put("type", "family");
        mainPresenter.userOrganizeList(paramsMap);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_add:
                // The menu opens only once a loaded list has at least one entry. Otherwise a hint
                // toast is shown.
                if (bean != null && bean.getData().getOrganize_list() != null && bean.getData().getOrganize_list().size() > 0) {
                    onFabClick(view);
                } else {
                    showToast("您还没有任何家境，请先创建或加入家境吧");
                }
                break;
            case R.id.bt_interaction:
                // Every menu action closes the menu first, then starts its screen with the org_id
                // of the current data.
                hideMenu();
                Intent intent = new Intent(mContext, FamilInteractionActivity.class);
                intent.putExtra("org_id", data.getOrganize().getOrg_id());
                startActivity(intent);
                break;
            case R.id.btn_bank:
                hideMenu();
                intent = new Intent(mContext, JingTimeBankActivity.class);
                intent.putExtra("org_id", data.getOrganize().getOrg_id());
                // Also passes the time-bank purchase flag taken from the organization.
                intent.putExtra("check_type", data.getOrganize().getIs_bought_tbank());
                startActivity(intent);
                break;
            case R.id.btn_zan:
                hideMenu();
                startActivity(new Intent(getActivity(), JingZanActivity.class));
                break;
            case R.id.btn_comment:
                hideMenu();
                startActivity(new Intent(getActivity(), JingCommentActivity.class).putExtra("org_id", data.getOrganize().getOrg_id()));
                break;
            case R.id.btn_at:
                hideMenu();
                startActivity(new Intent(getActivity(), AtMeListActivity.class).putExtra("org_id", data.getOrganize().getOrg_id()));
                break;
            case R.id.btn_dynamic:
                hideMenu();
                intent = new Intent(mContext, JingDongtaiActivity.class);
                intent.putExtra("org_id", data.getOrganize().getOrg_id());
                startActivity(intent);
                break;
            case R.id.btn_main:
                hideMenu();
                intent = new Intent(mContext, JingDetailHomeActivity.class);
                intent.putExtra("org_id", data.getOrganize().getOrg_id());
                intent.putExtra("org_type", data.getOrganize().getType());
                startActivity(intent);
                break;
            case R.id.btn_more:
                hideMenu();
                intent = new Intent(mContext, InteractionActivity.class);
                intent.putExtra("org_id", data.getOrganize().getOrg_id());
                intent.putExtra("org_type", data.getOrganize().getType());
                // Passes the admin's user id and the joined flag, in addition to the id and type.
                intent.putExtra("admin_id", data.getOrganize().getAdmin_user().getUser_id());
                intent.putExtra("isjoin", data.getOrganize().getIs_joined());
                startActivity(intent);
                break;

            case R.id.tv_guanlian:
                startActivity(new Intent(mContext, JingGuanlianActivity.class));
                break;

        }
    }


    /**
     * Serves pages straight from fragmentList, so the page count is the list size, one to three.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    @Override
    public void onActivitSuccess(BaseModel bean) {
    }

    @Override
    public void onActivitError(String errorMsg) {

    }

    /**
     * The add button's selected state records whether the menu is open, so each tap toggles it.
     */
    private void onFabClick(View v) {
        if (v.isSelected()) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    /**
     * Marks the button selected, shows the backdrop, and plays all item animations together over
     * 400 ms with an overshoot.
     */
    private void showMenu() {
        img_add.setSelected(true);
        mMenuLayout.setVisibility(View.VISIBLE);

        List<Animator> animList = new ArrayList<>();

        for (int i = 0, len = mArcLayout.getChildCount(); i < len; i++) {
            animList.add(createShowItemAnimator(mArcLayout.getChildAt(i)));
        }

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new OvershootInterpolator());
        animSet.playTogether(animList);
        animSet.start();
    }


    /**
     * Items are animated in reverse order with an anticipate curve. The backdrop is hidden at the
     * end only if the button is still unselected, so reopening mid-close keeps it visible.
     */
    private void hideMenu() {
        img_add.setSelected(false);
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
                if (!img_add.isSelected()) {
                    mMenuLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        animSet.start();

    }

    /**
     * dx and dy are the offset from the item to the button. For example, with the button at x=500
     * and the item at x=300, dx=200, so the item starts over the button and slides 200 px back to
     * its place while turning twice (720 degrees). Setting the translation first keeps it from
     * flashing at its final spot before the animation starts.
     */
    private Animator createShowItemAnimator(View item) {
        float dx = img_add.getX() - item.getX();
        float dy = img_add.getY() - item.getY();
        item.setRotation(0);
        item.setTranslationX(dx);
        item.setTranslationY(dy);
        Animator anim = ObjectAnimator.ofPropertyValuesHolder(item,
                AnimatorUtils.rotation(0f, 720f),
                AnimatorUtils.translationX(dx, 0f),
                AnimatorUtils.translationY(dy, 0f)
        );
        return anim;
    }

    /**
     * Reverses the show animation, flying the item into the button. The translation is reset at
     * the end because getX includes translation, and leaving it in place would skew the dx and dy
     * of the next show.
     */
    private Animator createHideItemAnimator(final View item) {
        float dx = img_add.getX() - item.getX();
        float dy = img_add.getY() - item.getY();
        Animator anim = ObjectAnimator.ofPropertyValuesHolder(item,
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
    public void onSuccess(BaseModel bean) {

        // A nonzero return code shows the server message and leaves the previous pages untouched.
        if (bean.getReturn_code() != 0) {
            showToast(bean.getReturn_msg());
        } else {
            this.bean = bean;
            // An empty list clears the target group, so the actions have no stale group.
            if (this.bean.getData().getOrganize_list().size() == 0) {
                data = null;

            }
            // The label shows the server's total_count, which can be larger than the number of
            // entries loaded.
            tv_guanlian.setText("关联境（" + this.bean.getData().getTotal_count() + "）");
            fragmentList = new ArrayList<>();
            // Splits the list by size: up to 6 gives one page, including the empty case; 7 to 12
            // gives two; more than 12 gives three. For example, 14 entries put 0–5 on page one,
            // 6–11 on page two and 12–13 on page three.
            if (this.bean.getData().getOrganize_list().size() <= 6) {
                fragmentList.add(JJPageOneFragment.getInstance());
                JJPageOneFragment.getInstance().setDatas(this.bean.getData().getOrganize_list());
            } else if (this.bean.getData().getOrganize_list().size() > 6 && this.bean.getData().getOrganize_list().size() <= 12) {
                fragmentList.add(JJPageOneFragment.getInstance());
                fragmentList.add(JJPageTwoFragment.getInstance());
                JJPageTwoFragment.getInstance().setDatas(this.bean.getData().getOrganize_list().subList(6, this.bean.getData().getOrganize_list().size()));
                JJPageOneFragment.getInstance().setDatas(this.bean.getData().getOrganize_list().subList(0, 6));

            } else if (this.bean.getData().getOrganize_list().size() > 12) {
                fragmentList.add(JJPageOneFragment.getInstance());
                fragmentList.add(JJPageTwoFragment.getInstance());
                fragmentList.add(JJPageThreeFragment.getInstance());
                JJPageThreeFragment.getInstance().setDatas(this.bean.getData().getOrganize_list().subList(12, this.bean.getData().getOrganize_list().size()));
                JJPageTwoFragment.getInstance().setDatas(this.bean.getData().getOrganize_list().subList(6, 12));
                JJPageOneFragment.getInstance().setDatas(this.bean.getData().getOrganize_list().subList(0, 6));

            }

            int totalcount = this.bean.getData().getOrganize_list().size();
            // ContentFragment receives the whole list, not one page's slice.
            ContentFragment.getInstance().setDatas(this.bean.getData().getOrganize_list());
            // Built only now, because the adapter reads the fragmentList assigned above.
            initView();
        }
    }
    /**
     * Pushes the last loaded list to ContentFragment and asks it to refresh. Does nothing before
     * the first successful load.
     */
    public void setContentData(){
        if(bean!=null){
            ContentFragment.getInstance().setDatas(bean.getData().getOrganize_list());
            ContentFragment.getInstance().reflash(true);
        }
    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * Re-sends the list request. The response rebuilds the pages and pager through onSuccess.
     */
    public void reflash() {
        userOrganizeList();
    }
    /**
     * Kept so that a new toast cancels the previous one instead of queueing behind it.
     */
    Toast mToast = null;

    private void showToast(Button bt) {
        if (mToast != null) {
            mToast.cancel();
        }
        String txt = "Clicked: " + bt.getText();
        mToast = Toast.makeText(mContext, txt, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
