/*
 * Shows two like lists, "赞我的" and "我赞的", as fragments in a ViewPagerSlide linked to a TabLayout,
 * under a title bar whose back button closes the screen.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.project.mine.fragment.IZanFragment;
import com.rennetra.lapple.persimmon.project.mine.fragment.ZanMeFragment;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.ViewPagerAdapter;
import com.rennetra.lapple.persimmon.weight.viewpager.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * 赞列表
 */
public class ZanActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "VerificationMsgActivity";
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.tablayout)
    public TabLayout tablayout;
    @ViewInject(R.id.pager)
    public ViewPagerSlide pager;
    /**
     * titlelist and views are parallel lists: the title at index i labels the fragment at index i.
     */
    private List<String> titlelist = new ArrayList<>();
    private List<Fragment> views = new ArrayList<>();
    private ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificationmsg);
        StatusBarUtil.setStatusBarLayoutStyle(ZanActivity.this,true);
        ViewUtils.inject(this);
        initTitle();
        initView();
        setlistener();
    }

    private void  initView(){
        views.add(new ZanMeFragment());
        views.add(new IZanFragment());
        titlelist.add("赞我的");
        titlelist.add("我赞的");
        pager.setSlide(false);
        // ViewPager treats an offscreen limit below 1 as 1, so a neighbouring page is still kept.
        pager.setOffscreenPageLimit(0);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), titlelist, views);
        pager.setAdapter(adapter);
        // Tabs are created from the adapter's titles, in the order they were added.
        tablayout.setupWithViewPager(pager);
    }

    private void initTitle() {
        title.setTitle("赞");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        // The right-hand text is set but hidden, and no right-click listener is registered, so
        // onClick only ever handles the left button.
        title.setRightText("添加");
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
    }

    private void setlistener(){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }
}
