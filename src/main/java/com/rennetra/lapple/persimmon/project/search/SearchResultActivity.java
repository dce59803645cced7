/*
 * Shows results for the keyword passed in the key_word extra across four swipeable tabs, one
 * fragment per tab. Each fragment gets the keyword in its arguments, and the tab titles are added
 * in the same order as the fragments because the adapter pairs them by index. Tapping back or the
 * search box closes this screen and returns to the launching screen.
 */
package com.rennetra.lapple.persimmon.project.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.project.search.fragment.ActivitySearchFragment;
import com.rennetra.lapple.persimmon.project.search.fragment.JingSearchFragment;
import com.rennetra.lapple.persimmon.project.search.fragment.TopicSearchFragment;
import com.rennetra.lapple.persimmon.project.search.fragment.UserSearchFragment;
import com.rennetra.lapple.persimmon.weight.ViewPagerAdapter;
import com.rennetra.lapple.persimmon.weight.viewpager.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.iv_back)
    public ImageView iv_back;
    @ViewInject(R.id.tablayout)
    public TabLayout tablayout;
    @ViewInject(R.id.pager)
    public ViewPagerSlide pager;
    private ViewPagerAdapter adapter;
    @ViewInject(R.id.edt_search)
    private TextView edt_search;
    private List<String> title = new ArrayList<>();
    private List<Fragment> views = new ArrayList<>();
    /**
     * Keyword from the launching intent; null when the extra is absent.
     */
    private String key_word;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchresult);
        ViewUtils.inject(this);
        key_word = getIntent().getStringExtra("key_word");
        initView();
        setListener();
        // The keyboard is hidden once the views are set up, since tapping the search box here only
        // closes the screen.
        hideSoftInput(edt_search);
    }

    private void setListener() {
        iv_back.setOnClickListener(this);
        edt_search.setOnClickListener(this);
    }

    private void hideSoftInput(View edt_search) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
    }

    private void initView() {
        edt_search.setText(key_word);
        // One Bundle instance, holding the keyword, is given to all four fragments as their
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putString("key_word", key_word);
        UserSearchFragment userSearchFragment = new UserSearchFragment();
        userSearchFragment.setArguments(bundle);
        JingSearchFragment jingSearchFragment = new JingSearchFragment();
        jingSearchFragment.setArguments(bundle);
        TopicSearchFragment topicSearchFragment = new TopicSearchFragment();
        topicSearchFragment.setArguments(bundle);
        ActivitySearchFragment activitySearchFragment = new ActivitySearchFragment();
        activitySearchFragment.setArguments(bundle);
        views.add(userSearchFragment);
        views.add(jingSearchFragment);
        views.add(topicSearchFragment);
        views.add(activitySearchFragment);
        // Titles line up by index with the fragments added above; a new tab needs an entry at the
        // same position in both lists.
        title.add("用户");
        title.add("境");
        title.add("话题");
        title.add("动态");
        pager.setSlide(true);
        // ViewPager treats a limit below 1 as 1, so neighbouring tabs are still created ahead of
        // time.
        pager.setOffscreenPageLimit(0);
        pager.setNestedpParent((ViewGroup) pager.getParent());
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), title, views);
        pager.setAdapter(adapter);
        tablayout.setupWithViewPager(pager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Tapping the search box ends this screen just like back, returning to the search page
            // where a new keyword can be typed.
            case R.id.edt_search:
                finish();
                break;
        }
    }
}
