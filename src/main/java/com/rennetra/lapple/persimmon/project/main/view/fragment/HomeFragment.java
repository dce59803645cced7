/*
 * Home tab: shows two tabbed pages in a pager that cannot be swiped, so the tabs are the only way
 * to switch. A "+" button toggles a popup menu. Its "create" item opens a second popup that
 * chooses which kind to create, and its "scan" item starts QR capture. onActivityResult splits any
 * successful result into type and code and opens a user or org detail screen. When the stored flag
 * from SPUtils is true, a three-step highlight guide runs. Each step's "got it" tap removes the
 * current highlight and builds the next, and mHightLight is overwritten each time.
 */
package com.rennetra.lapple.persimmon.project.main.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.project.jing.createjing.view.CreateJingActivity;
import com.rennetra.lapple.persimmon.project.jing.createjing.view.CreateJingSecondActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JiaJingFragment;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingDetailHomeActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.ZuzhiJingFragment;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment.JJPageOneFragment;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment.ZZPageOneFragment;
import com.rennetra.lapple.persimmon.project.user.UserDetailHomeActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.MenuBean;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.MenuListPop;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.OnMenuItemClickListener;
import com.rennetra.lapple.persimmon.weight.ViewPagerAdapter;
import com.rennetra.lapple.persimmon.weight.viewpager.ViewPagerSlide;
import com.znq.zbarcode.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.RectLightShape;
import zhy.com.highlight.view.HightLightView;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.tablayout)
    public TabLayout tablayout;
    @ViewInject(R.id.pager)
    public ViewPagerSlide pager;
    @ViewInject(R.id.iv_dot)
    public ImageView iv_dot;


    /**
     * Overlay shown only during the guide: step one makes it visible, step two rewrites its
     * labels, step three hides it again.
     */
    @ViewInject(R.id.ll_guide)
    LinearLayout ll_guide;
    @ViewInject(R.id.tv_guide1)
    TextView tv_guide1;
    @ViewInject(R.id.tv_guide2)
    TextView tv_guide2;
    /**
     * Holds whichever guide step is current. It is only assigned once the guide runs, so
     * clickKnown and remove need a guide to have been started.
     */
    private HighLight mHightLight;

    /**
     * Parallel lists: entry i of title labels page i of views, and the adapter receives both in
     * this order.
     */
    private List<String> title = new ArrayList<>(); //标题
    private List<Fragment> views = new ArrayList<>();    //内容
    private ViewPagerAdapter adapter;
    private List<MenuBean> menus;
    MenuListPop menuListPop;
    private MenuListPop menuListPop2;
    private ArrayList<Object> menus2;
    private View view;
    /**
     * Each counter starts at 0 and becomes 1 on that page's first selection, so initAnim runs at
     * most once per page for each HomeFragment instance.
     */
    private int showtime0;//第一次显示动画
    private int showtime1;//第一次显示动画

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        ViewUtils.inject(this, view);

        // The guide is built before initView, but initGuideView only registers a layout callback,
        // so nothing is highlighted until the views have been laid out.
        if (SPUtils.getInstance(mContext).getIsRegist()) {
            initGuideView();
        }

        initView(view);
        setListener();
        return view;
    }

    private void setListener() {
        iv_dot.setOnClickListener(this);
    }

    private void initView(View view) {
        // Page 0 is the family page and page 1 the org page. The page listener below calls
        // getInstance() again for the same classes to refresh them.
        views.add(JiaJingFragment.getInstance());
        views.add(ZuzhiJingFragment.getInstance());

        title.add("家境");
        title.add("组织界");

        // With swiping disabled, pages change only through the TabLayout wired up below.
        pager.setSlide(false);//禁用  viewpager 滑动切换
        pager.setOffscreenPageLimit(0);
        adapter = new ViewPagerAdapter(getChildFragmentManager(), title, views);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection refreshes the selected page's content. For example, the first
                // switch to tab 1 moves showtime1 from 0 to 1 and runs the org animation, and
                // later switches to tab 1 only refresh. ViewPager does not call onPageSelected for
                // the starting page, so the family branch runs only when the user returns to tab
                // 0.
                if (position == 1) {
                    // 刷新数据
                    ZuzhiJingFragment.getInstance().setContentData();
                    if (showtime1 == 0) {
                        ZZPageOneFragment.getInstance().initAnim();
                        showtime1++;
                    }
                } else {
                    JiaJingFragment.getInstance().setContentData();
                    if (showtime0 == 0) {
                        JJPageOneFragment.getInstance().initAnim();
                        showtime0++;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Builds one tab per adapter page, and selecting a tab moves the pager to that page.
        tablayout.setupWithViewPager(pager);

        menus = new ArrayList<>();
        // The list order gives the positions handled in the listener below: 0 is create, 1 is
        // scan.
        menus.add(new MenuBean("创建", R.mipmap.menu_icon_create));
        menus.add(new MenuBean("扫一扫", R.mipmap.menu_icon_qr));
        menuListPop = new MenuListPop(mContext, iv_dot, menus, null);
        /********************菜单2初始化***********************************/
        menus2 = new ArrayList<>();
        // Position 0 opens the family creation screen with type "family", and position 1 opens the
        // general creation screen. Both use request code 0.
        menus2.add(new MenuBean("家境", R.mipmap.menu_icon_home));
        menus2.add(new MenuBean("组织界", R.mipmap.menu_icon_org));
        // Both popups are anchored to the same "+" view. Their click listeners are set afterwards
        // instead of being passed to the constructor.
        menuListPop2 = new MenuListPop(mContext, iv_dot, menus2, null);
        menuListPop2.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(View v, int position) {
                switch (position) {
                    case 0:
                        startActivityForResult(new Intent(mContext, CreateJingSecondActivity.class).putExtra("type", "family"), 0);
                        break;
                    case 1:
                        startActivityForResult(new Intent(mContext, CreateJingActivity.class), 0);
                        break;
                }
                // Runs after either branch, so an unmatched position still closes this popup.
                menuListPop2.hide();
            }
        });
        menuListPop.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(View v, int position) {
                switch (position) {
                    case 0://创建
                        // Hides the first popup before showing the second one at the same anchor,
                        // which makes a two-level menu.
                        menuListPop.hide();
                        menuListPop2.show();
                        break;
                    case 1://扫一扫
                        // Request code 1 marks a scan, but onActivityResult never reads the
                        // request code.
                        startActivityForResult(new Intent(mContext, CaptureActivity.class), 1);
                        menuListPop.hide();
                        break;
                }
            }
        });
    }

    /**
     * 初始化指引页
     */
    private void initGuideView() {
        ///指引页
        mHightLight = new HighLight((getActivity()))
                .autoRemove(false)//设置背景点击高亮布局自动移除为false 默认为true
                .intercept(true)
                .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {

                    @Override
                    public void onLayouted() {
                        // The highlight is added inside onLayouted so that iv_dot already has a
                        // measured position when the tip is placed below it.
                        mHightLight.addHighLight(R.id.iv_dot, R.layout.info_guide1, new OnBottomPosCallback(-100),//根据图片修改位置
                                new RectLightShape(0, 0, 15, 0, 0));
                        mHightLight.setOnShowCallback(new HighLightInterface.OnShowCallback() {
                            @Override
                            public void onShow(HightLightView view) {

                                view.findViewById(R.id.id_iv_tip).setOnClickListener(new View.OnClickListener() {//知道了
                                    @Override
                                    public void onClick(View v) {
                                        // Shows the guide overlay before step two, because step
                                        // two highlights tv_guide1, which sits inside ll_guide.
                                        ll_guide.setVisibility(View.VISIBLE);
                                        mHightLight.remove();
                                        // The current highlight is removed first; the next step
                                        // then creates a new HighLight and stores it in
                                        // mHightLight.
                                        initGuideView2();//第二页
                                    }
                                });

                            }
                        });
                        mHightLight.show();
                    }
                });

    }

    /**
     * 第二个指引页
     */
    private void initGuideView2() {
        // Unlike step one, this step adds its highlight directly in the builder chain and shows it
        // immediately, with no layout callback.
        mHightLight = new HighLight((getActivity()))
                .autoRemove(false)//设置背景点击高亮布局自动移除为false 默认为true
                .intercept(true)
                .addHighLight(R.id.tv_guide1, R.layout.info_guide2, new OnBottomPosCallback(-100),//根据图片修改位置
                        new RectLightShape(0, 0, 15, 0, 0))
                .setOnShowCallback(new HighLightInterface.OnShowCallback() {
                    @Override
                    public void onShow(HightLightView view) {
                        view.findViewById(R.id.id_iv_tip).setOnClickListener(new View.OnClickListener() {//知道了
                            @Override
                            public void onClick(View v) {
                                // Changes the labels before step three, which highlights the same
                                // tv_guide1 with a different tip layout.
                                tv_guide1.setText("家  境");
                                tv_guide2.setText("组织界");
                                mHightLight.remove();
                                initGuideView3();//第三页
                            }
                        });

                    }
                });
        mHightLight.show();
    }

    /**
     * 第三个指引页
     */
    private void initGuideView3() {
        mHightLight = new HighLight((getActivity()))
                .autoRemove(false)//设置背景点击高亮布局自动移除为false 默认为true
                .intercept(true)
                .addHighLight(R.id.tv_guide1, R.layout.info_guide3, new OnBottomPosCallback(-100),//根据图片修改位置
                        new RectLightShape(0, 0, 15, 0, 0))
                .setOnShowCallback(new HighLightInterface.OnShowCallback() {
                    @Override
                    public void onShow(HightLightView view) {
                        view.findViewById(R.id.id_iv_tip).setOnClickListener(new View.OnClickListener() {//知道了
                            @Override
                            public void onClick(View v) {
                                // Final step: opens family creation with request code 0, hides the
                                // overlay and removes the highlight. Nothing builds a further
                                // step, so the guide ends here.
                                startActivityForResult(new Intent(mContext, CreateJingSecondActivity.class).putExtra("type", "family"), 0);
                                ll_guide.setVisibility(View.GONE);
                                mHightLight.remove();
                            }
                        });

                    }
                });
        mHightLight.show();
    }

    public void clickKnown() {
        // Moves to the next highlight only while one is showing and has a successor; otherwise it
        // removes the current one.
        if (mHightLight.isShowing() && mHightLight.isNext()) {
            mHightLight.next();
        } else {
            remove(null);
        }
    }

    public void remove(View v) {
        // The parameter is ignored; this removes whichever step mHightLight holds.
        mHightLight.remove();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is parsed, including results from the creation screens. For
        // example, "x/y/u/123" splits into [x, y, u, 123], giving code "123" and type "u", which
        // opens the user page.
        if (resultCode == Activity.RESULT_OK) {
            String bar_code = data.getStringExtra("result");
            String[] split = bar_code.split("/");
            // 扫描结果需至少包含 类型/编码 两段
            if (split.length < 2) {
                return;
            }
            // Only the last two segments count, so any prefix is ignored. Java's split drops
            // trailing empty strings, so "a/u/" yields [a, u]: type "a" matches neither branch and
            // nothing opens.
            String code = split[split.length - 1];
            String type = split[split.length - 2];
            if ("u".equals(type)) {
                //启动 个人个人主页
                Intent intent = new Intent(getActivity(), UserDetailHomeActivity.class);
                startActivity(intent.putExtra("shizi_code", code));
            } else if ("org".equals(type)) {
                //组织界个人
                Intent intent = new Intent(getActivity(), JingDetailHomeActivity.class);
                startActivity(intent.putExtra("shizi_code", code));
            }
        }
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dot://"+" 按钮
                // A second tap on "+" closes an open menu instead of reopening it.
                if (menuListPop.isShow()) {
                    menuListPop.hide();
                } else {
                    menuListPop.show();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popups are created in onCreateView, so they are null if no view was ever built.
        // Otherwise both are hidden so neither stays on screen after the fragment is destroyed.
        if (menuListPop != null) {
            menuListPop.hide();
        }
        if (menuListPop2 != null) {
            menuListPop2.hide();
        }
    }


}
