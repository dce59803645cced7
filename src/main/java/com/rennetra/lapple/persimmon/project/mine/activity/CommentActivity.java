/*
 * Hosts two comment pages in a ViewPagerSlide linked to a TabLayout. The first page is
 * ICommentedFragment, the second is CommentMeFragment, and a callback from the second makes the
 * first reload. onCreate sets the window's soft-input mode, inflates the layout, injects the views
 * and then builds the title bar and the pages. Injection has to come before initView, because
 * initView uses the injected pager and tablayout.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.project.mine.fragment.CommentMeFragment;
import com.rennetra.lapple.persimmon.project.mine.fragment.ICommentedFragment;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.ViewPagerAdapter;
import com.rennetra.lapple.persimmon.weight.viewpager.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "VerificationMsgActivity";
    @ViewInject(R.id.tablayout)
    public TabLayout tablayout;

    @ViewInject(R.id.pager)
    public ViewPagerSlide pager;
    private ViewPagerAdapter adapter;
    private List<String> titlelist = new ArrayList<>();
    private List<Fragment> views = new ArrayList<>();

    @ViewInject(R.id.title)
    private TitleBar title;//头部


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With SOFT_INPUT_ADJUST_PAN, the window pans instead of resizing when the soft keyboard
        // opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_verificationmsg);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        ViewUtils.inject(this);

        initTitle();
        initView();
        setlistener();

    }

    private void initView() {
        // Both fragments are held in final locals so the anonymous ChangeInterface below can
        // capture the first one.
        final ICommentedFragment iCommentedFragment = new ICommentedFragment();
        views.add(iCommentedFragment);
        final CommentMeFragment commentMeFragment = new CommentMeFragment();
        views.add(commentMeFragment);
        // Titles are added in the same order as the fragments, so the two lists line up by index:
        // page 0 is titled 我评论的 and page 1 is titled 评论我的.
        titlelist.add("我评论的");
        titlelist.add("评论我的");
        // 评论我的页面有变动时刷新我评论的页面
        commentMeFragment.setChangeInterface(new CommentMeFragment.ChangeInterface() {
            @Override
            public void commentChange() {
                iCommentedFragment.reflash();
            }
        });
        pager.setSlide(false);
        pager.setOffscreenPageLimit(0);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), titlelist, views);
        pager.setAdapter(adapter);
        // Linking after setAdapter lets the TabLayout build its tabs from the adapter's pages, so
        // the tabs follow the order of titlelist and views.
        tablayout.setupWithViewPager(pager);

    }

    private void setlistener() {

    }


    private void initTitle() {
        title
                .setTitle("评论");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        // The right text is set but hidden on the next line, and no right listener is registered,
        // so only the left icon reacts to clicks.
        title.setRightText("添加");
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click on the title bar's left icon, with id actionbar_layout_left, finishes the
        // activity.
        if (id == R.id.actionbar_layout_left) {
            finish();
        }
    }
}
