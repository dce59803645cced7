/*
 * Shows one vote, fetched by the "id" extra, and lets the user pick options and submit them
 * through VoteJoinPresenter. onSuccess decides what the screen does: a vote whose end_time is
 * still ahead and which the user hasn't joined gets its title and options listed; otherwise
 * VoteLauchResultActivity opens with the detail data and this screen closes. Checked rows are kept
 * in checkmap by list position, and joinVote turns them into the options' numbers for the request.
 * The title bar's right button toggles a one-item menu that opens ComplaintActivity for this vote.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.activity.VoteDetaiReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemCheckedListener;
import com.rennetra.lapple.persimmon.project.follow.ComplaintActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.adapter.VoteLauchDetailAdapter;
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

public class VoteLauchDetailActivity extends BaseActivity implements View.OnClickListener, VoteJoidView {

    @ViewInject(R.id.title)
    private TitleBar title;

    @ViewInject(R.id.mlv_option)
    private NoscrollListView mlv_option;

    @ViewInject(R.id.bt_join)
    private Button bt_join;

    @ViewInject(R.id.tv_votelauch_title)
    private TextView tv_votelauch_title;

    /**
     * From the "id" extra, 0 when it is absent; used for the detail request, the join request and
     * complaints.
     */
    private int id;

    private VoteJoinPresenter voteJoinPresenter;

    /**
     * Last detail reply; joinVote and onJoinSuccess read its data, so they rely on onSuccess
     * having stored it.
     */
    private BaseModel<VoteDetaiReturnBean> bean;

    VoteLauchDetailAdapter voteLauchDetailAdapter;

    private List<VoteDetaiReturnBean.OptionListBean> optionlist =  new ArrayList<>();
    /**
     * Made on the first check event; holds only true values, because unchecking removes the key.
     */
    private Map<Integer, Boolean> checkmap;
    private MenuListPop menuListPop;
    private ArrayList<Object> menus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_votelauch_detail);
        ViewUtils.inject(this);
        id = getIntent().getIntExtra("id", 0);
        initData();
        initTitle();
        initView();
        setListener();
    }

    private void initData() {
        voteJoinPresenter = new VoteJoinPresenter(mContext);
        voteJoinPresenter.attachView(this);
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("id", id);
        voteJoinPresenter.getvotedetail(map);
    }

    private void initView() {
        // The adapter keeps this list, and onSuccess fills it with addAll so the shown rows come
        // from the same instance.
        optionlist = new ArrayList<>();
        voteLauchDetailAdapter = new VoteLauchDetailAdapter(this,optionlist);
        voteLauchDetailAdapter.setOnItemCheckedListener(new OnItemCheckedListener() {
            @Override
            public void onItemBtnClick(int position, boolean isChecked) {
                if (checkmap!=null) {
                    if (isChecked) {
                        checkmap.put(position, true);
                    } else {
                        checkmap.remove(position);
                    }
                } else {
                    checkmap = new HashMap<>();
                    if (isChecked) {
                        checkmap.put(position, true);
                    } else {
                        checkmap.remove(position);
                    }
                }
            }
        });
        mlv_option.setAdapter(voteLauchDetailAdapter);
    }

    private void setListener() {
        bt_join.setOnClickListener(this);
    }

    private void initTitle() {
        title.setTitle("投票");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightImageDrawable(getResources().getDrawable(R.mipmap.dot));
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
                                // The complaint screen gets the vote id as a string with target
                                // type "interaction".
                                complaint.putExtra("target_id", id + "");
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
            case R.id.bt_join:
                joinVote();
                break;
        }
    }

    private void joinVote() {
        Map<String, Object> map=new HashMap<>();
        map.put("access_token",SPUtils.getInstance(mContext).getAccessToken());
        map.put("id",id);
        String vote_nos="";
        if (checkmap!=null&&checkmap.size()>0) {
            // Too many picks sends nothing: with a max of 2 and 3 rows checked, only the toast
            // shows.
            if (bean.getData().getMax_select()<checkmap.size()) {
                showToast("此投票最多选择"+bean.getData().getMax_select()+"项内容");
            } else {
                // Each checked position indexes the reply's option list, and the numbers are
                // joined by commas in HashMap order: positions 0 and 2 with numbers 1 and 3 give
                // "1,3" or "3,1".
                for(Map.Entry<Integer, Boolean> entry:checkmap.entrySet()) {
                    if (entry.getValue()) {
                        if(vote_nos.length()==0) {
                            vote_nos=(""+bean.getData().getOption_list().get(entry.getKey()).getNo());
                        } else {
                            vote_nos=vote_nos+","+bean.getData().getOption_list().get(entry.getKey()).getNo();
                        }
                    }
                }
                map.put("vote_nos",""+vote_nos);
                voteJoinPresenter.joidvote(map);
            }
        } else {
            showToast("请至少选择一项");
        }
    }


    @Override
    public void onSuccess(BaseModel bean) {
        this.bean = bean;
        if (this.bean.getReturn_code() == 0) {
            // end_time is compared with the current time in seconds, so it is expected in seconds.
            if (this.bean.getData().getEnd_time() > System.currentTimeMillis()/1000) {
                // An is_joined of 0 lists the options for voting; any other value goes to the
                // results.
                if (this.bean.getData().getIs_joined()==0) {
                    tv_votelauch_title.setText(this.bean.getData().getName());
                    optionlist.addAll(this.bean.getData().getOption_list());
                    voteLauchDetailAdapter.notifyDataSetChanged();
                } else {
                    startActivity(new Intent(mContext, VoteLauchResultActivity.class).putExtra("data", this.bean.getData()));
                    finish();
                }
            } else {
                startActivity(new Intent(mContext, VoteLauchResultActivity.class).putExtra("data", this.bean.getData()));
                finish();
            }

        } else {
            showToast(this.bean.getReturn_msg());
        }

    }

    @Override
    public void onError(String s) {
        showToast(s);
    }

    @Override
    public void onJoinSuccess(BaseModel bean) {
        if (bean.getReturn_code() == 0) {
            showToast(bean.getReturn_msg());
            // Passes the data loaded before voting; the result screen fetches the detail again by
            // its id.
            startActivity(new Intent(mContext, VoteLauchResultActivity.class).putExtra("data", this.bean.getData()));
            finish();
        } else {
            showToast(bean.getReturn_msg());
        }
    }

    @Override
    public void onJoinError(String s) {
        showToast(s);
    }

    @Override
    protected void onDestroy() {
        // Hides the menu, if shown, before the activity is torn down.
        if (menuListPop != null && menuListPop.isShow()) {
            menuListPop.hide();
        }
        super.onDestroy();
    }

}
