/*
 * Lets the user swipe between elders, one fragment per entry of the list passed in the intent
 * extra "dblist". Each fragment gets that elder's id as a string argument. initTitle stores the
 * right title image before any popup can use it as an anchor, and initFragment fills fragmentList
 * before init hands it to the pager adapter. The right title button opens a popup that is created
 * on the first tap and reused after that, and the left button finishes the screen.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.project.mine.fragment.OldManInfoFragment;
import com.rennetra.lapple.persimmon.project.mine.model.OldManInfoListModel;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.MyPopWindow;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class OldManInfoActivity extends BaseActivity implements View.OnClickListener, MyPopWindow.ItemOnClickListener{

    /**
     * The same list object is passed to MyPagerAdapter, so it has to be filled before init sets
     * the adapter.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private MyPagerAdapter adapter;
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    /**
     * The empty list set here is replaced by the intent extra in initFragment.
     */
    private List<OldManInfoListModel.ListBean> dblist = new ArrayList<>();
    private ImageView rightImage;
    private MyPopWindow popWindow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_old_man_info);
        StatusBarUtil.setStatusBarLayoutStyle(this,true);
        // Views are injected after the status bar style is set and before any method that uses
        // them.
        ViewUtils.inject(this);
        initTitle();
        initFragment();
        init();
    }

    private void initTitle() {
        title.setTitle("老人信息");
        title.setTitleSize(19);
        title.setLeftVisibility(View.VISIBLE);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightVisibility(View.VISIBLE);
        title.setRightImageDrawable(getResources().getDrawable(R.mipmap.dot));
        title.setOnRightClickListener(this);
        title.setOnLeftClickListener(this);
        // Kept as the anchor view for showing the popup.
        rightImage = title.getRightView();
    }

    private void initFragment() {
        dblist = (List<OldManInfoListModel.ListBean>) getIntent().getSerializableExtra("dblist");
        for (int i =0 ; i<dblist.size(); i++){
            Bundle bundle = new Bundle();
            // The id is turned into a String and stored under "elder_id" in each fragment's
            // arguments, in the same order as dblist.
            bundle.putString("elder_id", ""+ dblist.get(i).getId());
            OldManInfoFragment oldManInfoFragment = new OldManInfoFragment();
            oldManInfoFragment.setArguments(bundle);
            fragmentList.add(oldManInfoFragment);
        }
    }

    private void init() {
        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
    }

    /**
     * Serves the prebuilt fragments by position, with a count equal to the list size, so page i is
     * the fragment for dblist entry i.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mfragmentList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            mfragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mfragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mfragmentList.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                // The first tap creates the popup and registers this activity as its item
                // listener. Later taps call backgroundAlpha(0.3f) before showing it again, while
                // the first tap relies on construction alone.
                if (popWindow == null) {
                    popWindow = new MyPopWindow(this);
                    popWindow.setOnClickLitener(this);
                } else {
                    popWindow.backgroundAlpha(this, 0.3f);
                }
                popWindow.showPopupWindow(rightImage);
                break;
            default:
                break;
        }
    }

    @Override
    public void unbind() {
        // This runs through the listener registered when the popup is created, so popWindow is
        // already set when it is called.
        popWindow.dismiss();
    }
}
