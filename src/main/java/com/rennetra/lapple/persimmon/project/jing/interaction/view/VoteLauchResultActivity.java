/*
 * Shows a vote's results. It uses the VoteDetaiReturnBean from the "data" extra for its id,
 * fetches the detail again through VoteJoinPresenter, and on success replaces data, lists the
 * options with VoteLauchResultAdapter and shows the title. The highest vote_count among the
 * options goes to the adapter together with the list. The right title-bar button toggles a
 * one-item menu that opens ComplaintActivity for this vote, and the join callbacks do nothing
 * here.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.activity.VoteDetaiReturnBean;
import com.rennetra.lapple.persimmon.project.follow.ComplaintActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.adapter.VoteLauchResultAdapter;
import com.rennetra.lapple.persimmon.project.jing.interaction.presenter.VoteJoinPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.MenuBean;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.MenuListPop;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.OnMenuItemClickListener;
import com.rennetra.lapple.persimmon.weight.NoscrollListView;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投票结果
 */

public class VoteLauchResultActivity extends BaseActivity implements View.OnClickListener, VoteJoidView {

    @ViewInject(R.id.title)
    private TitleBar title;

    @ViewInject(R.id.mlv_result)
    private NoscrollListView mlv_result;

    @ViewInject(R.id.tv_name)
    TextView tv_name;

    VoteLauchResultAdapter voteLauchResultAdapter;

    private List<VoteDetaiReturnBean.OptionListBean> optionlist =  new ArrayList<>();

    private VoteJoinPresenter voteJoinPresenter;

    /**
     * Starts as the bean from the intent and is replaced by each successful detail reply.
     */
    private VoteDetaiReturnBean data;

    private MenuListPop menuListPop;
    private ArrayList<Object> menus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_votelauch_result);
        ViewUtils.inject(this);
        // The cast needs the "data" extra to be a VoteDetaiReturnBean, which is what the detail
        // screen puts there.
        data = (VoteDetaiReturnBean) getIntent().getSerializableExtra("data");
        initTitle();
        initData();
        initView();
        setListener();
    }

    private void initData() {
        voteJoinPresenter = new VoteJoinPresenter(mContext);
        voteJoinPresenter.attachView(this);
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // Only the id of the passed bean is used for the new request.
        map.put("id", data.getId());
        voteJoinPresenter.getvotedetail(map);
    }

    private void initView() {

    }

    private void setListener() {

    }

    private void initTitle() {
        title.setTitle("投票");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightImageDrawable(getResources().getDrawable(R.mipmap.iv_dot));
        title.setRightVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.actionbar_layout_right:

                // The first tap builds and shows the menu; later taps only toggle it.
                if (menuListPop == null) {
                    menus = new ArrayList<>();
                    menus.add(new MenuBean("举报", R.mipmap.menu_icon_complaint));
                    menuListPop = new MenuListPop(mContext, title.getRightView(), menus, null);
                    menuListPop.setOnMenuItemClickListener(new OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(View v, int position) {
                            if (position == 0) {
                                Intent complaint = new Intent(mContext, ComplaintActivity.class);
                                complaint.putExtra("target_type", "interaction");
                                // Uses the id of data at the time of the tap, the refreshed bean
                                // once onSuccess has run.
                                complaint.putExtra("target_id", data.getId() + "");
                                startActivity(complaint);
                                menuListPop.hide();
                            }
                        }
                    });
                    menuListPop.show();
                } else {
                    if (menuListPop.isShow()) menuListPop.hide();
                    else menuListPop.show();
                }
                break;
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }


    @Override
    public void onSuccess(BaseModel bean) {
        if (bean.getReturn_code() == 0) {
            data =(VoteDetaiReturnBean) bean.getData();
            optionlist=data.getOption_list();
            // Highest vote count among the options, 0 when there are none or no votes: counts 3, 7
            // and 2 give 7.
            int maxcount=0;
            for (int i=0;i<data.getOption_list().size();i++){
                if (data.getOption_list().get(i).getVote_count()>maxcount){
                    maxcount=data.getOption_list().get(i).getVote_count();
                }
            }
            // A new adapter is set on each successful reply, built on the reply's own option list.
            voteLauchResultAdapter = new VoteLauchResultAdapter(this,optionlist,maxcount);
            mlv_result.setAdapter(voteLauchResultAdapter);
            tv_name.setText("标题："+data.getName());
        } else {
            showToast(bean.getReturn_msg());
        }
    }

    @Override
    public void onError(String s) {
        showToast(s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the menu after super.onDestroy, whether or not it is showing.
        if(menuListPop!=null)
            menuListPop.hide();
    }

    /**
     * This screen sends no join request, so both join callbacks are left empty.
     */
    @Override
    public void onJoinError(String s) {

    }

    @Override
    public void onJoinSuccess(BaseModel bean) {

    }

}
