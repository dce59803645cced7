/*
 * Presents two fragment pages in a swipeable pager with matching tabs. On first entry it shows a
 * full-screen intro popup over a dimmed window. reportInit in onCreate builds the popup once, and
 * the first onWindowFocusChanged call shows it through pop. The popup can be closed by its back
 * icon, by tapping its root layout, or by any other dismissal, and each path restores full window
 * alpha. A RESULT_OK returned to this activity closes it.
 */
package com.rennetra.lapple.persimmon.project.jing.createjing.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.project.jing.createjing.view.fragment.CorporationFragment;
import com.rennetra.lapple.persimmon.project.jing.createjing.view.fragment.MechanismFragment;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.ViewPagerAdapter;
import com.rennetra.lapple.persimmon.weight.viewpager.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

public class CreateJingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CreateJingActivity";
    @ViewInject(R.id.pager)
    public ViewPagerSlide pager;
    @ViewInject(R.id.tablayout)
    public TabLayout tablayout;
    @ViewInject(R.id.title)
    private TitleBar title;
    private ViewPagerAdapter adapter;
    private List<String> titlelist = new ArrayList<>();
    private List<Fragment> views = new ArrayList<>();

    private PopupWindow indaopop;
    /**
     * This is a separately inflated copy of the layout, used only as the anchor passed to
     * showAtLocation; it is not the view on screen.
     */
    private View parentView;
    WindowManager.LayoutParams wl;
    private RelativeLayout ll_indaopopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_jing);
        StatusBarUtil.setStatusBarLayoutStyle(this,true);
        ViewUtils.inject(this);
        initTitle();
        initView();
        setListener();
        reportInit();
    }
    /**
     * pop dims the activity window to half alpha, starts the slide-in animation, and centres the
     * full-size popup. Clearing the flag stops later focus changes from showing it again.
     */
    private void pop(){
        wl = getWindow().getAttributes();
        wl.alpha = 0.5f;
        getWindow().setAttributes(wl);
        indaopop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        indaopop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //动画
        ll_indaopopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
        indaopop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        istrue = false;
    }
    /**
     * This flag is true until pop has run once.
     */
    boolean istrue = true;
    Window window = null;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The callback runs on every focus gain or loss. The flag limits the popup to the first
        // call, which comes after the activity window is showing.
        if(istrue) {
            pop();
        }
    }

    private void initView() {
        parentView = getLayoutInflater().inflate(R.layout.activity_create_jing,null);
        views.add(new MechanismFragment());
        views.add(new CorporationFragment());
        // The title list and the fragment list are parallel by index, so each label has to be
        // added in the same order as its fragment.
        titlelist.add("机构");
        titlelist.add("社团");
        pager.setSlide(true);
        // With only two pages, a limit of 1 keeps both fragments alive while the user switches
        // tabs.
        pager.setOffscreenPageLimit(1);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), titlelist, views);
        pager.setAdapter(adapter);
        // The tabs are built from the adapter that was just set, so the adapter has to be attached
        // to the pager before this call.
        tablayout.setupWithViewPager(pager);
    }

    private void setListener() {


    }
    private void initTitle() {
        title.setTitle("创建组织界");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_left://左侧按钮
                finish();
                break;
        }
    }
    private void reportInit(){
        // reportInit only builds and wires the popup, and pop shows it later. Because it runs in
        // onCreate, the popup exists before the first focus callback needs it.
        this.indaopop = new PopupWindow(this);
        View view = getLayoutInflater()
                .inflate(R.layout.popwindow_createzuzhijing, null);

        ll_indaopopup = (RelativeLayout) view
                .findViewById(R.id.ll_parents);
        ImageView iv_back = (ImageView)view.findViewById(R.id.iv_back);
        // The back icon restores the window alpha itself and then dismisses the popup.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
                ll_indaopopup.clearAnimation();
                indaopop.dismiss();
            }
        });

        indaopop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        indaopop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        indaopop.setBackgroundDrawable(null);
        indaopop.setFocusable(true);
        indaopop.setOutsideTouchable(true);
        indaopop.setContentView(view);
        // The dismiss listener also restores alpha, which covers dismissals that skip both click
        // handlers, such as the back key or an outside touch on the focusable popup.
        indaopop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
            }
        });
        // A tap anywhere on the popup's root layout closes it as well.
        ll_indaopopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
                indaopop.dismiss();
                ll_indaopopup.clearAnimation();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes this screen, whatever its requestCode.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
