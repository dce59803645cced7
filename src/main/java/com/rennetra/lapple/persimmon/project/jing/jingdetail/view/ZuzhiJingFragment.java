/*
 * Loads the user's institution and club list through a presenter, splits it across up to three
 * swipeable pages, and drives a radial action menu for a selected organization. onCreateView
 * injects the views, sends the list request and wires the click listeners. The MainView callback
 * onSuccess then builds fragmentList from the page singletons, requests activities for the first
 * organization and calls initView, which attaches the pager adapter. The menu button opens the arc
 * only after setData has stored an organization. The menu actions read that organization's ids
 * into the activities they start.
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
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment.ZZPageOneFragment;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment.ZZPageThreeFragment;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment.ZZPageTwoFragment;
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
 * Acts as its own MainView, so presenter results come back through onSuccess and onError, and as
 * the click listener for the menu button, the link label and every arc item.
 */
public class ZuzhiJingFragment extends BaseFragment implements MainView, View.OnClickListener {
    @ViewInject(R.id.img_add)
    Button img_add;
    @ViewInject(R.id.pager)
    ViewPagerSlide viewPager;
    @ViewInject(R.id.tv_guanlian)
    TextView tv_guanlian;

    @ViewInject(R.id.bt_interaction)
    Button bt_interaction;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    MainPresenter mainPresenter;
    /**
     * Shared by userOrganizeList and activitList; each call replaces it with a new map.
     */
    Map paramsMap;
    /**
     * The last response whose return code was 0; setContentData reads it.
     */
    private BaseModel<OrganizeMyListReturnBean> bean;
    /**
     * Null until the first successful response; SectionsPagerAdapter reads it for both count and
     * items.
     */
    private List<Fragment> fragmentList;
    private static volatile ZuzhiJingFragment instance;
    /**
     * Flags for pages two and three, so initAnim runs only the first time each page is selected;
     * nothing in this class resets them.
     */
    int showTime1 = 0;
    int showTime2 = 0;
    private WindowManager.LayoutParams wl;

    /**
     * The children of mArcLayout are the menu item buttons; mMenuLayout is the full overlay that
     * holds them and closes the menu when tapped.
     */
    @ViewInject(R.id.arc_layout)
    ArcLayout mArcLayout;
    @ViewInject(R.id.menu_layout)
    View mMenuLayout;

    /**
     * Lazily creates one shared fragment using double-checked locking on the volatile field, so
     * every caller gets the same object afterward.
     */
    public static ZuzhiJingFragment getInstance() {
        if (instance == null) {
            synchronized (ZuzhiJingFragment.class) {
                if (instance == null) {
                    instance = new ZuzhiJingFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_zuzhijing, container, false);
        // Injection must come before setListener, or the view fields it touches are still null.
        ViewUtils.inject(this, rootView);
        // Only sends the request; the pager is not set up until onSuccess calls initView.
        userOrganizeList();
        setListener();
        return rootView;
    }

    private void setListener() {
        img_add.setOnClickListener(this);
        bt_interaction.setOnClickListener(this);
        tv_guanlian.setOnClickListener(this);
        mMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });
    }

    /**
     * Runs after every successful list response and puts a new adapter over the current
     * fragmentList. An offscreen limit of 2 keeps all three possible pages alive together.
     */
    private void initView() {
        viewPager.setSlide(true);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every visit to a page calls setcheck on that page's singleton; pages two and
                // three also run initAnim once, guarded by the showTime flags.
                switch (position) {
                    case 0:
                        ZZPageOneFragment.getInstance().setcheck();
                        break;
                    case 1:
                        if (showTime1 == 0) {
                            showTime1++;
                            ZZPageTwoFragment.getInstance().initAnim();
                        }
                        ZZPageTwoFragment.getInstance().setcheck();
                        break;
                    case 2:
                        if (showTime2 == 0) {
                            showTime2++;
                            ZZPageThreeFragment.getInstance().initAnim();
                        }
                        ZZPageThreeFragment.getInstance().setcheck();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Reattached on each initView; setting the same listener again changes nothing.
        final int itemCount = mArcLayout.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            mArcLayout.getChildAt(i).setOnClickListener(this);
        }
    }

    /**
     * Asks for page 1 with up to 16 organizations of type institution or club, newest joined
     * first. Each call creates a fresh presenter attached to this view.
     */
    public void userOrganizeList() {
        mainPresenter = new MainPresenter(mContext);
        mainPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", "1");
        paramsMap.put("page_size", "16");
        paramsMap.put("sort", "join_time_desc");
        paramsMap.put("type", "institution,club");
        mainPresenter.userOrganizeList(paramsMap);
    }

    /**
     * Requests the first 10 activities of the given organization; the result arrives in
     * onActivitSuccess.
     */
    public void activitList(String org_id) {
        mainPresenter = new MainPresenter(mContext);
        mainPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("org_id", org_id);
        paramsMap.put("page", "1");
        paramsMap.put("page_size", "10");
        mainPresenter.activitList(paramsMap);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * The organization the menu acts on, supplied from outside through setData. onSuccess clears
     * it when the list comes back empty.
     */
    private OrganizeListBean data;

    public void setData(OrganizeListBean data) {
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Opening the menu needs data, because every arc item except the link label builds its
        // Intent from data.getOrganize().
        if (v.getId() == R.id.img_add) {
            if (data != null) {
                onFabClick(v);
            } else {
                showToast("您还没有任何组织界，请先创建或加入组织界吧");
            }
        } else {
            switch (v.getId()) {
                case R.id.bt_interaction:
                    hideMenu();
                    Intent intent = new Intent(mContext, FamilInteractionActivity.class);
                    intent.putExtra("org_id", data.getOrganize().getOrg_id());
                    startActivity(intent);
                    break;
                case R.id.tv_guanlian:
                    // The link label is the one action that carries no organization id.
                    Intent i = new Intent(mContext, JingGuanlianActivity.class);
                    startActivity(i);
                    break;
                case R.id.btn_main:
                    hideMenu();
                    Intent intent2 = new Intent(mContext, JingDetailHomeActivity.class);
                    intent2.putExtra("org_id", data.getOrganize().getOrg_id());
                    intent2.putExtra("org_type", data.getOrganize().getType());
                    startActivity(intent2);
                    break;
                case R.id.btn_dynamic:
                    hideMenu();
                    Intent intent1 = new Intent(mContext, JingDongtaiActivity.class);
                    intent1.putExtra("org_id", data.getOrganize().getOrg_id());
                    startActivity(intent1);
                    break;
                case R.id.btn_at:
                    hideMenu();
                    startActivity(new Intent(getActivity(), AtMeListActivity.class)
                            .putExtra("org_id", data.getOrganize().getOrg_id()));
                    break;
                case R.id.btn_comment:
                    hideMenu();
                    startActivity(new Intent(getActivity(), JingCommentActivity.class)
                            .putExtra("org_id", data.getOrganize().getOrg_id()));
                    break;
                case R.id.btn_zan:
                    hideMenu();
                    startActivity(new Intent(getActivity(), JingZanActivity.class));
                    break;
                case R.id.btn_more:
                    hideMenu();
                    Intent intent3 = new Intent(mContext, InteractionActivity.class);
                    intent3.putExtra("org_id", data.getOrganize().getOrg_id());
                    intent3.putExtra("org_type", data.getOrganize().getType());
                    intent3.putExtra("admin_id", data.getOrganize().getAdmin_user().getUser_id());
                    intent3.putExtra("isjoin", data.getOrganize().getIs_joined());
                    startActivity(intent3);
                    break;
                case R.id.btn_bank:
                    hideMenu();
                    Intent intent4 = new Intent(mContext, JingTimeBankActivity.class);
                    intent4.putExtra("org_id", data.getOrganize().getOrg_id());
                    intent4.putExtra("check_type", data.getOrganize().getIs_bought_tbank());
                    startActivity(intent4);
                    break;
            }
        }
    }

    /**
     * The selected state of img_add records whether the menu is open; showMenu and hideMenu set
     * it.
     */
    private void onFabClick(View v) {
        if (v.isSelected()) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    /**
     * The overlay is made visible before the animation starts so the items can be seen. All
     * children animate together for 400 ms with an overshoot, so each one flies slightly past its
     * slot and settles back.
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
     * Builds the animators in reverse child order and plays them together with an anticipate
     * curve. When they finish, the overlay is hidden only if img_add is still unselected, so a
     * menu reopened mid-animation stays visible.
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
     * Gives the offset from an item's slot to the menu button. For example, with the button at
     * x=500 and the item at x=300, dx is 200. The item therefore starts over the button and slides
     * to translation 0 while spinning twice. The start values are applied at once so the item does
     * not flash in its slot before the animation begins.
     */
    private Animator createShowItemAnimator(View item) {
        float dx = img_add.getX() - item.getX();
        float dy = img_add.getY() - item.getY();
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

    /**
     * Runs the show motion backward, from the slot to the button. At the end it resets the
     * translation to 0, so getX reports the slot position again and the next
     * createShowItemAnimator computes a correct offset.
     */
    private Animator createHideItemAnimator(final View item) {
        final float dx = img_add.getX() - item.getX();
        final float dy = img_add.getY() - item.getY();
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
    protected void onLoadData() {

    }

    /**
     * Kept so a new toast from showToast(Button) cancels the one still showing instead of queuing
     * behind it.
     */
    Toast mToast = null;

    private void showToast(Button v) {
        if (mToast != null) {
            mToast.cancel();
        }
        String showString = "Clicked: " + v.getText();
        mToast = Toast.makeText(mContext, showString, Toast.LENGTH_SHORT);
        mToast.show();
    }

    @Override
    public void onSuccess(BaseModel bean) {
        // A non-zero return code only shows the server message; fragmentList and the pager keep
        // whatever they held before.
        if (bean.getReturn_code() != 0) {
            showToast(bean.getReturn_msg());
        } else {
            this.bean = bean;
            // With no organizations, data becomes null, so img_add shows the prompt instead of
            // opening the menu.
            if (this.bean.getData().getOrganize_list().size() == 0)
                data = null;
            // The label shows the server's total_count, which can exceed the up to 16 items in
            // this page of results.
            tv_guanlian.setText("关联境（" + this.bean.getData().getTotal_count() + "）");
            // Six organizations per page, at most three pages
            fragmentList = new ArrayList<>();
            // Trace: 8 organizations give two pages, page one with items 0–5 and page two with
            // items 6–7. With 16 organizations, page three gets items 12–15. An empty list still
            // yields one page, with an empty list set on it.
            if (this.bean.getData().getOrganize_list().size() <= 6) {
                fragmentList.add(ZZPageOneFragment.getInstance());
                ZZPageOneFragment.getInstance().setDatas(this.bean.getData().getOrganize_list());
            } else if (this.bean.getData().getOrganize_list().size() > 6
                    && this.bean.getData().getOrganize_list().size() <= 12) {
                fragmentList.add(ZZPageOneFragment.getInstance());
                fragmentList.add(ZZPageTwoFragment.getInstance());
                ZZPageTwoFragment.getInstance().setDatas(this.bean.getData().getOrganize_list().subList(6, this.bean.getData().getOrganize_list().size()));
                ZZPageOneFragment.getInstance().setDatas(this.bean.getData().getOrganize_list().subList(0, 6));
            } else if (this.bean.getData().getOrganize_list().size() > 12) {
                fragmentList.add(ZZPageOneFragment.getInstance());
                fragmentList.add(ZZPageTwoFragment.getInstance());
                fragmentList.add(ZZPageThreeFragment.getInstance());
                ZZPageThreeFragment.getInstance().setDatas(this.bean.getData().getOrganize_list().subList(12, this.bean.getData().getOrganize_list().size()));
                ZZPageTwoFragment.getInstance().setDatas(this.bean.getData().getOrganize_list().subList(6, 12));
                ZZPageOneFragment.getInstance().setDatas(this.bean.getData().getOrganize_list().subList(0, 6));
            }
            // The id is turned into a String by concatenation, because activitList takes a String.
            if (this.bean.getData().getOrganize_list().size() > 0)
                activitList(this.bean.getData().getOrganize_list().get(0).getOrganize().getOrg_id() + "");
            // Must follow the fragmentList assignment, since the new adapter reads it as soon as
            // it is attached.
            initView();
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onActivitSuccess(BaseModel bean) {

    }

    @Override
    public void onActivitError(String msg) {

    }

    /**
     * Pushes the last successful organization list to the ContentFragment singleton and refreshes
     * it. Before any successful response it does nothing.
     */
    public void setContentData() {
        if (bean != null) {
            ContentFragment.getInstance().setDatas(bean.getData().getOrganize_list());
            ContentFragment.getInstance().reflash(true);
        }
    }

    /**
     * Sends the list request again; a successful reply rebuilds fragmentList and the adapter
     * through onSuccess.
     */
    public void reflash() {
        userOrganizeList();
    }

    /**
     * Serves the pages straight from fragmentList, so there are one to three pages. Fresh data
     * reaches existing pages through the setDatas calls on the singletons in onSuccess.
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
}
