/*
 * Hosts day, week and month sleep-report fragments in a ViewPager tied to a TabLayout. Each
 * fragment is given the elder_id extra from the launching Intent. The pager adapter asks this
 * activity for each page through getFragment and supplies the custom tab views. Highlighting is
 * done by hand: both page selection and tab clicks reset every tab title to the unselected style,
 * then restyle the chosen one. The title TextView is reached through a fixed child path inside
 * each tab container.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.project.main.adapter.CommonTabPagerAdapter;
import com.rennetra.lapple.persimmon.project.mine.fragment.SleepReportDayFragment;
import com.rennetra.lapple.persimmon.project.mine.fragment.SleepReportMonthFragment;
import com.rennetra.lapple.persimmon.project.mine.fragment.SleepReportWeekFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 睡眠质量报告
 */
public class SleepQualityReportActivity extends FragmentActivity implements CommonTabPagerAdapter.TabPagerListener, View.OnClickListener {
    @ViewInject(R.id.tabLayout)
    TabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    private CommonTabPagerAdapter adapter;
    /**
     * Order sets the pager positions (0 day, 1 week, 2 month) and must match fragmentTitles.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds the parent container of each tab's custom view in tab order, so index i matches page
     * i.
     */
    private List<View> viewList = new ArrayList<>();
    private String elder_id;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sleep_quality_report);
        ViewUtils.inject(this);
        initData();
    }
    private void initData(){
        elder_id = getIntent().getStringExtra("elder_id");
        // The same Bundle object is passed as arguments to all three fragments.
        Bundle bundle = new Bundle();
        bundle.putString("elder_id",elder_id);
        SleepReportDayFragment dayFragment = new SleepReportDayFragment();
        dayFragment.setArguments(bundle);
        SleepReportWeekFragment weekFragment = new SleepReportWeekFragment();
        weekFragment.setArguments(bundle);
        SleepReportMonthFragment monthFragment = new SleepReportMonthFragment();
        monthFragment.setArguments(bundle);
        fragmentList.add(dayFragment);
        fragmentList.add(weekFragment);
        fragmentList.add(monthFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<String> fragmentTitles = Arrays.asList("日报告", "周报告", "月报告");
        // The count 3 must equal the sizes of fragmentList and fragmentTitles, or getFragment
        // would index past the list.
        adapter = new CommonTabPagerAdapter(fragmentManager, 3, fragmentTitles,this);
        adapter.setListener(this);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so custom views can only be
        // attached after this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewList.clear();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(i));
                if (tab.getCustomView() != null) {
                    // The custom view's parent is the tab container; the "tabview" tag lets
                    // onClick recognise it.
                    View customView = (View) tab.getCustomView().getParent();
                    customView.setTag("tabview");
                    customView.setOnClickListener(this);
                    viewList.add(customView);
                }
            }

        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each title is found as child 0 of the container's third child (index 2), so the
                // tab layout must keep that structure or the casts fail.
                for (int i = 0; i < viewList.size(); i++) {
                    //默认未选中
                    TextView txt_title = (TextView) ((LinearLayout) ((LinearLayout) viewList.get(i)).getChildAt(2)).getChildAt(0);
                    txt_title.setBackground(null);
                    txt_title.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                //设置高亮
                TextView txt_title = (TextView) ((LinearLayout) ((LinearLayout) viewList.get(position)).getChildAt(2)).getChildAt(0);
                // Highlights the tab at the selected position; viewList index equals page index.
                txt_title.setBackground(getResources().getDrawable(R.drawable.textview_round_border));
                txt_title.setTextColor(getResources().getColor(R.color.txt_white));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public Fragment getFragment(int position) {
        // Valid positions are 0 to 2, matching the three entries added in initData.
        return fragmentList.get(position);
    }

    @Override
    public void onClick(View v) {
        // Only views tagged "tabview" are restyled; v is the tab container itself, so the same
        // child path applies.
        if (v.getTag() != null) {
            if (v.getTag().equals("tabview")) {
                for (int i = 0; i < viewList.size(); i++) {
                    //默认未选中
                    TextView txt_title = (TextView) ((LinearLayout) ((LinearLayout) viewList.get(i)).getChildAt(2)).getChildAt(0);
                    txt_title.setBackground(null);
                    txt_title.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                //设置高亮
                TextView txt_title = (TextView) ((LinearLayout) ((LinearLayout) v).getChildAt(2)).getChildAt(0);
                txt_title.setBackground(getResources().getDrawable(R.drawable.textview_round_border));
                txt_title.setTextColor(getResources().getColor(R.color.txt_white));
            }
        }
    }
}
