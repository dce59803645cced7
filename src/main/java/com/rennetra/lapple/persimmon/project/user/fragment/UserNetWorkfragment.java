/*
 * Shows a tag cloud of a user's social contacts around their avatar. setData stores the profile
 * and, once the views are bound, initdata loads the avatar into rv_center and requests the network
 * through UserNetworkPresenter; onResume repeats that request whenever a profile is held.
 * onSuccess keeps the returned social list and gives TagCloudView an adapter built from it, and
 * tapping a tag opens that contact's UserDetailHomeActivity.
 */
package com.rennetra.lapple.persimmon.project.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.moxun.tagcloudlib.view.TagCloudView;
import com.moxun.tagcloudlib.view.TagsAdapter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.bean.user.UserDetailReturnBean;
import com.rennetra.lapple.persimmon.bean.user.UserNetWorkReturnBean;
import com.rennetra.lapple.persimmon.project.user.UserDetailHomeActivity;
import com.rennetra.lapple.persimmon.project.user.presenter.UserNetworkPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserNetWorkfragment extends BaseFragment implements View.OnClickListener,MvpView {
    @ViewInject(R.id.rv_center)
    RoundImageView rv_center;

    private UserDetailReturnBean userData;
    private UserNetworkPresenter userNetworkPresenter;
    private List<UserNetWorkReturnBean.SocialListBean> social_list1;

    @ViewInject(R.id.tagview)
    TagCloudView tagview;

    /**
     * May be called before onCreateView; rv_center stays null until injection, so in that case the
     * request waits for onResume.
     */
    public void setData(UserDetailReturnBean data) {
        userData=data;
        if (userData!=null && rv_center!=null){
            initdata();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_redu,container,false);
        ViewUtils.inject(this,view);
        return view;
    }
    @Override
    public void onResume() {
        // Runs on every resume, so each return to the fragment requests the network again.
        if (userData!=null) {
            initdata();
        }
        super.onResume();
    }
    /**
     * Each call loads the avatar and sends a new request with the current token and the held
     * user's id.
     */
    private void initdata() {
        Glide.with(mContext)
                .load(userData.getAvatar_url())
                .asBitmap()
                .centerCrop()
                .into(rv_center);
        // The presenter is created and attached on the first fetch only.
        if (userNetworkPresenter==null) {
            userNetworkPresenter=new UserNetworkPresenter(mContext);
            userNetworkPresenter.attachView(this);
        }

        Map<String,Object> map=new HashMap<>();
        map.put("access_token",SPUtils.getInstance(mContext).getAccessToken());
        map.put("user_id",userData.getUser_id());
        userNetworkPresenter.getUserNetwork(map);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }



    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSuccess(BaseModel model) {
        // A nonzero return code changes nothing, so the cloud keeps whatever adapter it already
        // had.
        if (model.getReturn_code()==0){
            // social_list1 is shared with Myadapter and the tag click listener, both of which
            // index it by tag position.
            social_list1 = ((UserNetWorkReturnBean) model.getData()).getSocial_list();
            tagview.setAdapter(new Myadapter());
            tagview.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, int position) {
                    startActivity(new Intent(mContext, UserDetailHomeActivity.class)
                        .putExtra("user_id", social_list1.get(position).getUser().getUser_id()));

                }
            });
        }

    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    protected void onLoadData() {

    }
    /**
     * Builds one avatar-and-name view for each entry of social_list1, reading the list again on
     * every call.
     */
    class Myadapter extends TagsAdapter {

        @Override
        public int getCount() {
            return social_list1.size();
        }

        @Override
        public View getView(Context context, int position, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_network_horhead, parent, false);
            RoundImageView icon = (RoundImageView) view.findViewById(R.id.icon);
            TextView tv_name=(TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(social_list1.get(position).getUser().getUser_name());
            Glide.with(mContext)
                .load(social_list1.get(position).getUser().getAvatar_url())
                    .asBitmap()
                    .centerCrop()
                    .into(icon);
            return view;
        }

        @Override
        public Object getItem(int position) {

            return social_list1.get(position);
        }

        @Override
        public int getPopularity(int position) {
            // Popularity cycles from 0 to 4 by position, so position 7 gives 2; it follows list
            // order, not any contact data.
            return position % 5;
        }

        @Override
        public void onThemeColorChanged(View view, int themeColor) {

        }
    }
}
