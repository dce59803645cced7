/*
 * Shows a follow list and a fans list as two pages of a ViewPagerSlide under a TabLayout. The
 * screen opens on the page picked by the intent's "from" extra, and the back icon finishes the
 * activity.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.project.mine.fragment.FansListFragment;
import com.rennetra.lapple.persimmon.project.mine.fragment.FollowListFragment;
import com.rennetra.lapple.persimmon.weight.ViewPagerAdapter;
import com.rennetra.lapple.persimmon.weight.viewpager.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注 粉丝列表查看
 */
public class FollowFansActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = BaseActivity.class.getName();

    @ViewInject(R.id.iv_back)
    public ImageView iv_back;

    @ViewInject(R.id.pager)
    public ViewPagerSlide pager;
    @ViewInject(R.id.tablayout)
    public TabLayout tablayout;
    private ViewPagerAdapter adapter;
    private List<String> title = new ArrayList<>();
    private List<Fragment> views = new ArrayList<>();

    private String from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_fans);

        ViewUtils.inject(this);

        // The extra is read before initView, because the switch at the end of initView picks the
        // starting page from it.
        from = getIntent().getStringExtra("from");


        initView();
        setListener();
    }

    private void setListener() {
        iv_back.setOnClickListener(this);
    }

    private void initView() {

        // The order of these fragments fixes the indexes the switch below relies on: 0 is
        // FollowListFragment under 关注, and 1 is FansListFragment under 粉丝.
        views.add(new FollowListFragment());
        views.add(new FansListFragment());

        title.add("关注");
        title.add("粉丝");

        // Here slide is set to true, while CommentActivity passes false for the same pager type.
        pager.setSlide(true);
        pager.setOffscreenPageLimit(0);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), title, views);
        pager.setAdapter(adapter);
        tablayout.setupWithViewPager(pager);

        // A switch on a String needs a non-null value, so this relies on the intent carrying
        // "from". For example, "fans" selects page 1, and a value other than "follow" or "fans"
        // leaves the pager on its first page.
        switch (from){
            case "follow":
                pager.setCurrentItem(0);
                break;
            case "fans":
                pager.setCurrentItem(1);
                break;
            default:
                break;
        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back icon is handled, and it closes the screen.
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
