package com.rennetra.lapple.persimmon.project.main.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;
import com.rennetra.lapple.persimmon.project.main.presenter.IndividuaPresenter;
import com.rennetra.lapple.persimmon.project.main.view.IndividuaView;
import com.rennetra.lapple.persimmon.project.mine.activity.FollowFansActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.QrCodeActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.SettingActivity;
import com.rennetra.lapple.persimmon.project.mine.fragment.MineDynamicFragment;
import com.rennetra.lapple.persimmon.project.mine.fragment.MineOrderFragment;
import com.rennetra.lapple.persimmon.project.mine.fragment.MineTopicFragment;
import com.rennetra.lapple.persimmon.project.user.UserDetailHomeActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.UnitConversionUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shanyao.tabpagerindictor.TabPageIndicator;

/**
 * 我的Fragment
 */

public class NewMineFragment extends BaseFragment implements View.OnClickListener, IndividuaView {

    @ViewInject(R.id.img_setting)
    ImageView img_setting;//设置
    @ViewInject(R.id.tv_name)
    TextView tv_name;//姓名
    @ViewInject(R.id.tv_info)
    TextView tv_info;//描述
    @ViewInject(R.id.tv_code)
    TextView tv_code;//柿子号
    @ViewInject(R.id.ll_follow)
    View ll_follow;//关注
    @ViewInject(R.id.ll_fans)
    View ll_fans;//粉丝
    @ViewInject(R.id.tv_follow_num)
    TextView tv_follow_num;//关注数量
    @ViewInject(R.id.tv_fans_num)
    TextView tv_fans_num;//粉丝数量
    @ViewInject(R.id.img_header)
    ImageView img_header;//头像
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;//动态
    @ViewInject(R.id.indicator)
    TabPageIndicator indicator;//滑动条
    @ViewInject(R.id.image_erweima)
    ImageView image_erweima;//二维码
    @ViewInject(R.id.rl_bg)
    RelativeLayout rl_bg;//背景

    private boolean isFirst = true;
    private View rootView;
    private List<Fragment> fragmentList = new ArrayList<>();//滑动条的fragment
    private String[] titles = new String[]{"我的动态", "我的话题", "我的订单"};//标题
    IndividuaPresenter individuaPresenter;
    private int user_id;
    Map paramsMap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.new_fragment_mine, container, false);
            ViewUtils.inject(this, rootView);
        } else {
            isFirst = false;
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFirst) {
            initData();
            setListener();

            getUserinfo();

        }
    }

    @Override
    protected void onLoadData() {

    }

    /**
     * 初始化
     */
    private void initData() {
        fragmentList.add(new MineDynamicFragment());
        fragmentList.add(new MineTopicFragment());
        fragmentList.add(new MineOrderFragment());

        BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(basePagerAdapter);
        indicator.setViewPager(viewPager);
        setTabPagerIndicator();
    }

    /**
     * 获取用户信息
     */
    private void getUserinfo() {
        individuaPresenter = new IndividuaPresenter(mContext);
        individuaPresenter.attachView(this);

        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("user_id", SPUtils.getInstance(mContext).getUserid());
        individuaPresenter.getUserinfo(paramsMap);
    }

    /**
     * 设置点击事件
     */
    private void setListener() {
        img_setting.setOnClickListener(this);
        image_erweima.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        ll_follow.setOnClickListener(this);
        img_header.setOnClickListener(this);
    }

    /**
     * 设置滑动条样式
     */
    private void setTabPagerIndicator() {
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME);
        indicator.setDividerColor(Color.parseColor("#FFFFFF"));
        indicator.setDividerPadding(UnitConversionUtils.dip2px(10));
        indicator.setIndicatorColor(Color.parseColor("#9A7CFF"));
        indicator.setTextColorSelected(Color.parseColor("#9A7CFF"));
        indicator.setTextColor(Color.parseColor("#333333"));
        indicator.setTextSize(UnitConversionUtils.sp2px(16));
        indicator.setUnderlineColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_setting://设置
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), 0);
                break;
            case R.id.image_erweima://二维码
                startActivity(new Intent(getActivity(), QrCodeActivity.class).putExtra("user_id", user_id));
                break;
            case R.id.ll_fans://粉丝
                startActivity(new Intent(getActivity(), FollowFansActivity.class).putExtra("from", "fans"));
                break;
            case R.id.ll_follow://关注
                startActivity(new Intent(getActivity(), FollowFansActivity.class).putExtra("from", "follow"));
                break;
            case R.id.img_header://头像
                startActivity(new Intent(getActivity(), UserDetailHomeActivity.class).putExtra("user_id", user_id));
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel array) {
        if (array.getReturn_code() == 0) {
            String avatar_url = ((UserBean) array.getData()).getAvatar_url();
            io.rong.imlib.model.UserInfo userInfo = new UserInfo(((UserBean) array.getData()).getOpen_id(), ((UserBean) array.getData()).getUser_name(), avatar_url == null ? null : Uri.parse(avatar_url));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            user_id = ((UserBean) array.getData()).getUser_id();
            tv_name.setText(((UserBean) array.getData()).getUser_name());
            tv_code.setText("柿子号：" + ((UserBean) array.getData()).getShizi_code());
            tv_info.setText(((UserBean) array.getData()).getPerson_sign());
            tv_follow_num.setText(((UserBean) array.getData()).getWatch_count() + "");
            tv_fans_num.setText(((UserBean) array.getData()).getFans_count() + "");

            Glide.with(mContext).load(((UserBean) array.getData()).getAvatar_url()).asBitmap().centerCrop().into(img_header);

            Glide.with(mContext).load(((UserBean) array.getData()).getAvatar_url()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        rl_bg.setBackground(drawable);
                    }
                }
            });
        }
    }

    @Override
    public void onError(String result) {

    }

    /**
     * 适配器
     */
    class BasePagerAdapter extends FragmentStatePagerAdapter {
        public BasePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
