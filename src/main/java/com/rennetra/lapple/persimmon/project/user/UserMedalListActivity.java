/*
 * Shows one user's medals in a two-column grid, with a detail dialog for each medal. onCreate
 * reads user_id from the intent. Each onResume creates a UserMedalListPresenter, requests the list
 * with the access token and that id, and resets the grid's layout manager. onSuccess replaces the
 * adapter with the returned medal list and attaches the tap handler, which picks a dialog layout
 * based on whether the medal was earned.
 */
package com.rennetra.lapple.persimmon.project.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.bean.user.MedalListBean;
import com.rennetra.lapple.persimmon.bean.user.UserMedalListReturnBean;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter.MedalListAdapter;
import com.rennetra.lapple.persimmon.project.user.presenter.UserMedalListPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.dialog.MyAlertDialog;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserMedalListActivity extends BaseActivity implements View.OnClickListener, MvpView {

    @ViewInject(R.id.tv_back)
    ImageView tv_back;

    @ViewInject(R.id.recycle_medallist)
    AutoRecyclerView recycle_medallist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_medal_list);
        ViewUtils.inject(this);
        // A missing extra gives user_id 0, which is still sent as is.
        user_id = getIntent().getIntExtra("user_id", 0);
        setListener();
    }

    private void setListener() {
        tv_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running in onResume reloads the list each time the screen returns to the foreground,
        // with a new presenter for each load.
        initdata();
        initview();
    }

    private void initview() {
        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(mContext,2);
        recycle_medallist.setLayoutManager(manager);
    }

    private MedalListAdapter medalListAdapter;
    private List<MedalListBean> medal_list;
    private UserMedalListPresenter userMedalListPresenter;

    private int user_id;

    private void initdata() {
        userMedalListPresenter = new UserMedalListPresenter(mContext);
        userMedalListPresenter.attachView(this);
        Map<String,Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("user_id", user_id);
        userMedalListPresenter.userMedalList(map);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        if (baseModel.getReturn_code() == 0) {
            // The response data is cast to UserMedalListReturnBean. The list is kept in a field so
            // the click handler reads the same items the adapter shows.
            medal_list = ((UserMedalListReturnBean) baseModel.getData()).getMedal_list();
            medalListAdapter = new MedalListAdapter(mContext,R.layout.item_medal_list,medal_list);
            recycle_medallist.setAdapter(medalListAdapter);
            // A new adapter and listener replace the old ones on every successful load.
            medalListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    myAlertDialog = new MyAlertDialog(mContext);
                    // Only is_got equal to 1 counts as earned, which shows the how-to-get text,
                    // the full-colour image and the earn date. Any other value shows the gray
                    // image and the text with no date.
                    if (medal_list.get(position).getIs_got() == 1) {
                        myAlertDialog.loadLayout(R.layout.dialog_user_medal);
                        TextView tvContent = (TextView) myAlertDialog.getView(R.id.tv_content);
                        ImageView ivMedal = (ImageView) myAlertDialog.getView(R.id.iv_medal);
                        TextView tvTime = (TextView) myAlertDialog.getView(R.id.tv_time);
                        tvContent.setText(medal_list.get(position).getHow_get());
                        Glide.with(mContext).load(medal_list.get(position).getImg_url()).asBitmap().centerCrop().into(ivMedal);
                        // got_datetime is turned into a string and formatted as year-month-day.
                        tvTime.setText(TimeUtil.stampToDate(medal_list.get(position).getGot_datetime()+"","yyyy-MM-dd"));
                    }else{
                        myAlertDialog.loadLayout(R.layout.dialog_jing_unmedal);
                        TextView tvContent = (TextView) myAlertDialog.getView(R.id.tv_content);
                        ImageView ivMedal = (ImageView) myAlertDialog.getView(R.id.iv_medal);
                        tvContent.setText(medal_list.get(position).getHow_get());
                        Glide.with(mContext).load(medal_list.get(position).getImg_gray_url()).asBitmap().centerCrop().into(ivMedal);
                    }
                    // A new dialog is built for each tap, and touching outside it closes it.
                    myAlertDialog.setGCCanceledOnTouchOutside(true);
                    myAlertDialog.show();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unhandled.
                    return false;
                }
            });
            recycle_medallist.loadMoreComplete(true);
        } else {
            showToast(baseModel.getReturn_msg());
        }
    }

    /**
     * Holds only the most recently opened dialog.
     */
    private MyAlertDialog myAlertDialog;
    @Override
    public void onError(String msg) {
        showToast(msg);
    }
}
