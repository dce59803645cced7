/*
 * Shows an organisation's network as a tag cloud of organisations around the admin's avatar. Once
 * setData receives a detail bean, and again on each resume after that, initdata asks
 * OrganizeNetworkPresenter for the network using the stored access token and the bean's org id.
 * The presenter replies through onSuccess or onError. On success the organisation list is kept in
 * organize_list, which the inner adapter reads for the count, the names and the avatars. Tapping a
 * tag opens JingDetailHomeActivity for that organisation.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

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
import com.rennetra.lapple.persimmon.bean.organize.OrganizeDetailReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeNetWorkReturnBean;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.presenter.OrganizeNetworkPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReduFragment extends BaseFragment implements View.OnClickListener, MvpView {


    @ViewInject(R.id.tagview)
    TagCloudView tagview;
    @ViewInject(R.id.rv_center)
    RoundImageView rv_center;
    /**
     * Read from the fragment arguments in onCreateView, but the network request takes its org id
     * from jingData instead.
     */
    private int org_id;
    private OrganizeNetworkPresenter organizeNetworkPresenter;
    /**
     * Filled by a successful reply. The adapter and the tag click handler both index into it by
     * position, so it is assigned before the adapter is attached.
     */
    private List<OrganizeNetWorkReturnBean.OrganizeListBean> organize_list;
    private OrganizeDetailReturnBean jingData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redu, container, false);
        ViewUtils.inject(this, view);
        // getArguments() must be non-null here, and a missing "org_id" key yields 0.
        org_id = getArguments().getInt("org_id");
        return view;
    }


    @Override
    protected void onLoadData() {

    }

    /**
     * Stores the bean and starts the request at once. A null bean is stored but triggers nothing,
     * and onResume then skips loading too.
     */
    public void setData(OrganizeDetailReturnBean data) {
        jingData = data;
        if (jingData != null) {
            initdata();
        }

    }

    /**
     * Reloads on every resume once data is present, so the cloud is requested again after coming
     * back from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (jingData != null) {
            initdata();
        }
    }

    /**
     * Each call builds and attaches a new presenter before sending, and the reply comes back
     * through this fragment's onSuccess or onError.
     */
    private void initdata() {
        organizeNetworkPresenter = new OrganizeNetworkPresenter(mContext);
        organizeNetworkPresenter.attachView(this);
        Map<String, Object> parms = new HashMap<>();
        parms.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        parms.put("org_id", jingData.getOrg_id());
        organizeNetworkPresenter.getOrgNetwork(parms);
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
        // A non-zero return code leaves the current cloud and the avatar untouched and shows no
        // message.
        if (model.getReturn_code() == 0) {
            organize_list = ((OrganizeNetWorkReturnBean) model.getData()).getOrganize_list();
            Glide.with(mContext).load(((OrganizeNetWorkReturnBean) model.getData()).getAdmin_user().getAvatar_url()).asBitmap().centerCrop().into(rv_center);
            tagview.setAdapter(new Myadapter());
            //点击事件
            tagview.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, int position) {
                    // position is the tag's index, the same organize_list index the adapter used
                    // to build that tag.
                    startActivity(new Intent(mContext, JingDetailHomeActivity.class).putExtra("org_id", organize_list.get(position).getOrg_id()));
                }
            });
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    class Myadapter extends TagsAdapter {


        @Override
        public int getCount() {
            return organize_list.size();
        }


        @Override
        public View getView(Context context, int position, ViewGroup parent) {
            // A new item view is inflated for every position, and none are reused.
            View view = LayoutInflater.from(context).inflate(R.layout.item_network_horhead, parent, false);
            RoundImageView icon = (RoundImageView) view.findViewById(R.id.icon);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(organize_list.get(position).getOrg_name());
            Glide.with(mContext).load(organize_list.get(position).getAvatar_url()).asBitmap().centerCrop().into(icon);
            return view;
        }

        @Override
        public Object getItem(int position) {
            return organize_list.get(position);
        }

        @Override
        public int getPopularity(int position) {
            // Popularity cycles through 0 to 4 by position rather than coming from the data; for
            // example, position 7 gives 7 % 5 = 2.
            return position % 5;
        }

        @Override
        public void onThemeColorChanged(View view, int themeColor) {

        }
    }
}
