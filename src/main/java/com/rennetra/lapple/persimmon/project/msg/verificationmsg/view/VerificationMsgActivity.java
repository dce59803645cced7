/*
 * Hosts three verification-message lists (friend requests, join requests and invitations) as tabs
 * over one pager that cannot be swiped. onCreate sets the layout and the status bar style, then
 * injects the annotated views. It then fills the title bar and builds the pager with its three
 * fragments and their tab titles. Clicks on the title bar come back to onClick, where the left
 * control closes the screen.
 */
package com.rennetra.lapple.persimmon.project.msg.verificationmsg.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.view.fragment.FriendsVerFragment;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.view.fragment.InvitedJingVerFragment;
import com.rennetra.lapple.persimmon.project.msg.verificationmsg.view.fragment.JoinJingVerFragment;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.ViewPagerAdapter;
import com.rennetra.lapple.persimmon.weight.viewpager.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:验证消息
 */
public class VerificationMsgActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "VerificationMsgActivity";
    @ViewInject(R.id.title)
    private TitleBar title;//标题
    private List<String> titlelist = new ArrayList<>();//标题
    private List<Fragment> views = new ArrayList<>();//view
    private ViewPagerAdapter adapter;
    @ViewInject(R.id.tablayout)
    public TabLayout tablayout;
    @ViewInject(R.id.pager)
    public ViewPagerSlide pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificationmsg);
        //沉浸式状态栏
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        //注入xutils
        ViewUtils.inject(this);

        initTitle();
        initView();
        setlistener();
    }

    private void initView() {
        views.add(new FriendsVerFragment());
        views.add(new JoinJingVerFragment());
        views.add(new InvitedJingVerFragment());

        // The three titles are added in the same order as the three fragments above.
        titlelist.add("好友申请");
        titlelist.add("入境申请");
        titlelist.add("邀请入境");

        //设置是否可以滑动,不可滑动
        pager.setSlide(false);
        pager.setOffscreenPageLimit(0);
        // The adapter gets the fragment manager together with both lists, and the pager shows
        // whatever that adapter supplies.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), titlelist, views);
        pager.setAdapter(adapter);
        //关联
        tablayout.setupWithViewPager(pager);
    }

    private void initTitle() {
        title.setTitle("验证消息");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightText("添加");
        title.setRightVisibility(View.VISIBLE);
        // Both title-bar controls report to this activity's onClick.
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    private void setlistener() {
    }

    @Override
    public void onClick(View v) {
        // Only the left title control's id is matched. A click with any other id falls through the
        // switch and does nothing.
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }


}
