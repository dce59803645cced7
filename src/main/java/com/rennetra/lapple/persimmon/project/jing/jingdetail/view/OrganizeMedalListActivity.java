/*
 * Shows an organization's medals in a two-column grid and opens a dialog when one is tapped. Each
 * onResume requests the list for the org_id from the intent, and a successful reply builds a new
 * adapter over the returned list. Earned medals show the color image and the date earned, other
 * medals show the gray image, and both show how the medal is obtained. The presenter is created
 * once, reused on later resumes, and detached in onDestroy.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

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
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMedalListReturnBean;
import com.rennetra.lapple.persimmon.bean.user.MedalListBean;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter.MedalListAdapter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.presenter.OrganizeMedalListPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.dialog.MyAlertDialog;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrganizeMedalListActivity extends BaseActivity implements View.OnClickListener, MvpView {

    @ViewInject(R.id.tv_back)
    ImageView tv_back;
    private OrganizeMedalListPresenter organizeMedalListPresenter;
    private MedalListAdapter medalListAdapter;
    /**
     * Replaced on each successful reply. The click listener reads it by position, so a tap always
     * matches the adapter built from the same list.
     */
    private List<MedalListBean> medal_list;
    @ViewInject(R.id.recycle_medallist)
    AutoRecyclerView recycle_medallist;
    private int org_id;
    /**
     * A new dialog is built for each tap, so the field holds only the most recent one.
     */
    private MyAlertDialog myAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organize_medal_list);
        ViewUtils.inject(this);
        // Defaults to 0 when the intent has no org_id extra.
        org_id = getIntent().getIntExtra("org_id", 0);
        setListener();
    }

    private void setListener() {
        tv_back.setOnClickListener(this);

    }

    /**
     * The request runs on every resume, so the grid refreshes when the user returns to this
     * screen. The first run creates and attaches the presenter; later runs reuse it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initdata();
        initview();
    }

    private void initview() {
        // Two columns. A new layout manager is set on every resume because initview runs from
        // onResume.
        GridLayoutManager gm =new GridLayoutManager(mContext,2);
        recycle_medallist.setLayoutManager(gm);
    }

    private void initdata() {
        if (organizeMedalListPresenter == null) {
            organizeMedalListPresenter = new OrganizeMedalListPresenter(mContext);
            organizeMedalListPresenter.attachView(this);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("org_id", org_id);
        organizeMedalListPresenter.organizeMedalList(map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before onResume ever created the presenter.
        if (organizeMedalListPresenter != null) {
            organizeMedalListPresenter.detachView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel data) {
        if (data.getReturn_code() == 0) {
            medal_list = ((OrganizeMedalListReturnBean) data.getData()).getMedal_list();
            // A fresh adapter and click listener replace the old ones on each reply instead of
            // updating the existing list.
            medalListAdapter = new MedalListAdapter(mContext, R.layout.item_medal_list, medal_list);
            recycle_medallist.setAdapter(medalListAdapter);
            medalListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    myAlertDialog = new MyAlertDialog(mContext);
                    // Only the value 1 counts as earned. Any other value takes the gray-image
                    // branch with no date.
                    if (medal_list.get(position).getIs_got() == 1) {
                        myAlertDialog.loadLayout(R.layout.dialog_jing_medal);
                        TextView tv_content = (TextView) myAlertDialog.getView(R.id.tv_content);
                        ImageView iv_medal = (ImageView) myAlertDialog.getView(R.id.iv_medal);
                        TextView tv_time = (TextView) myAlertDialog.getView(R.id.tv_time);
                        tv_content.setText(medal_list.get(position).getHow_get());
                        Glide.with(mContext).load(medal_list.get(position).getImg_url()).asBitmap().centerCrop().into(iv_medal);
                        // The timestamp is turned into a string before TimeUtil formats it as
                        // year-month-day.
                        tv_time.setText(TimeUtil.stampToDate("" + medal_list.get(position).getGot_datetime(), "yyyy-MM-dd"));
                    } else {
                        myAlertDialog.loadLayout(R.layout.dialog_jing_unmedal);
                        TextView tv_content = (TextView) myAlertDialog.getView(R.id.tv_content);
                        ImageView iv_medal = (ImageView) myAlertDialog.getView(R.id.iv_medal);
                        tv_content.setText(medal_list.get(position).getHow_get());
                        Glide.with(mContext).load(medal_list.get(position).getImg_gray_url()).asBitmap().centerCrop().into(iv_medal);

                    }
                    // Lets a touch outside the dialog close it.
                    myAlertDialog.setGCCanceledOnTouchOutside(true);
                    myAlertDialog.show();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unhandled.
                    return false;
                }
            });
            // The whole list arrives in one reply. true is passed here, as OrganizeRankActivity
            // does once no further page remains.
            recycle_medallist.loadMoreComplete(true);
        } else {
            // On a nonzero code the grid keeps whatever it showed before and only the server
            // message appears.
            showToast(data.getReturn_msg());
        }

    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }
}
