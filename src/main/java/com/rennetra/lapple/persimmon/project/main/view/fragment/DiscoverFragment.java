/*
 * Discover tab: inflates its layout, has xUtils fill four annotated view fields from layout ids,
 * and sends every tap on them to this fragment's onClick. There, the tapped view's id picks one
 * activity to start: follow, shiqu detail, topic detail or hot search.
 */
package com.rennetra.lapple.persimmon.project.main.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.project.discover.view.ShiQuDetailActivity;
import com.rennetra.lapple.persimmon.project.discover.view.TopicDetailActivity;
import com.rennetra.lapple.persimmon.project.follow.FollowActivity;
import com.rennetra.lapple.persimmon.project.main.view.MainActivity;
import com.rennetra.lapple.persimmon.project.search.SearchHotActivity;

/**
 * 发现页面
 */
public class DiscoverFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by ViewUtils.inject from the id in the annotation, so each of these fields is null
     * until onCreateView has run.
     */
    @ViewInject(R.id.iv_search)
    public ImageView iv_search;


    @ViewInject(R.id.ll_topic)
    public LinearLayout ll_guanzhu;

    @ViewInject(R.id.ll_shiqu)
    public LinearLayout ll_shiqu;

    @ViewInject(R.id.ll_guanzhu)
    public LinearLayout ll_topic;

    private MainActivity mainactivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentview = inflater.inflate(R.layout.fragment_discover, container, false);
        // Injection has to come before setlistener; otherwise the four fields are still null and
        // registering listeners throws.
        ViewUtils.inject(this, contentview);
        setlistener();
        return contentview;
    }

    private void setlistener() {
        // All four views share this fragment as their listener, and onClick tells them apart by
        // v.getId(). So the target activity follows the view's id, not the field that happens to
        // hold it.
        ll_guanzhu.setOnClickListener(this);
        ll_shiqu.setOnClickListener(this);
        ll_topic.setOnClickListener(this);
        iv_search.setOnClickListener(this);
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than MainActivity.
        mainactivity = (MainActivity) activity;
    }

    @Override
    public void onClick(View v) {
        // A view whose id matches no case is ignored.
        switch (v.getId()) {
            case R.id.ll_guanzhu://关注
                startActivity(new Intent(mContext, FollowActivity.class));
                break;
            case R.id.ll_shiqu://拾趣
                startActivity(new Intent(mContext, ShiQuDetailActivity.class));
                break;
            case R.id.ll_topic:
                startActivity(new Intent(mContext, TopicDetailActivity.class));
                break;
            case R.id.iv_search:
                startActivity(new Intent(mContext, SearchHotActivity.class));
                break;
        }
    }
}
