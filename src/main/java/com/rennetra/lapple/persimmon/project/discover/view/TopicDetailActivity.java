/*
 * Shows one topic's header and a paged three-column grid of its activities, and lets the user
 * join, quit, report or post to the topic. initdata sends the detail request and the page request
 * together through the presenter. The two-model onSuccess fills the header and replaces or extends
 * the grid, and the one-model onSuccess applies join and quit replies. currpage and activity_list
 * are shared across these calls: load-more reuses initdata with the page already advanced, and the
 * broadcast receiver resets it to page one. A quit reply sends that broadcast, which this screen
 * also receives while it is registered, from onCreate until onDestroy.
 */
package com.rennetra.lapple.persimmon.project.discover.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.rennetra.lapple.persimmon.bean.topic.JoinTopicReturnBean;
import com.rennetra.lapple.persimmon.bean.topic.TopicActivityListBean;
import com.rennetra.lapple.persimmon.bean.topic.TopicDetailBean;
import com.rennetra.lapple.persimmon.project.discover.adapter.TopicActivityListAdapter;
import com.rennetra.lapple.persimmon.project.discover.presenter.TopcDetailPresenter;
import com.rennetra.lapple.persimmon.project.follow.ComplaintActivity;
import com.rennetra.lapple.persimmon.project.follow.FollowDetailActivity;
import com.rennetra.lapple.persimmon.project.release.view.ReleaseStepOneActivity;
import com.rennetra.lapple.persimmon.project.release.view.TopicListActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.MenuBean;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.MenuListPop;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.OnMenuItemClickListener;
import com.rennetra.lapple.persimmon.weight.RoundImageView;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicDetailActivity extends BaseActivity implements View.OnClickListener, TopicDetailView {
    @ViewInject(R.id.tv_back)
    private ImageView tv_back;
    @ViewInject(R.id.tv_username)
    private TextView tv_username;
    @ViewInject(R.id.tv_topic)
    private TextView tv_topic;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.tv_dot)
    private ImageView tv_dot;
    @ViewInject(R.id.rv_avatar)
    private RoundImageView rv_avatar;
    @ViewInject(R.id.tv_count)
    private TextView tv_count;
    @ViewInject(R.id.tv_join)
    private TextView tv_join;
    @ViewInject(R.id.recycle_topic)
    private AutoRecyclerView recycle_topic;
    /**
     * Created lazily on the first menu tap and rebuilt whenever the menu is opened from a hidden
     * state.
     */
    private MenuListPop menuListPop;
    private ArrayList<Object> menus;
    /**
     * Zero means no topic_id extra was passed; this switches tv_dot between the menu and the topic
     * list entry.
     */
    private int topic_id;
    /**
     * Null until the first successful detail reply, so handlers that read it must run after that
     * reply.
     */
    private TopicDetailBean.TopicBean topic;
    /**
     * The adapter is built over this same list object, so it is cleared and appended in place
     * rather than reassigned.
     */
    private List<TopicActivityListBean.ActivityListBean> activity_list;
    private TopicActivityListAdapter activity_listAdapter;
    /**
     * Next page to request, starting at 1; it advances only after a reply that brings items. For
     * example, 10 items on page 1 make it 2, and the next load-more asks for page 2.
     */
    private int currpage = 1;
    private int pagesize = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topicdetail);
        ViewUtils.inject(this);
        initview();
        initdata();
        setListener();
        // Registered here and unregistered in onDestroy, so reload broadcasts reach this screen
        // only while it exists.
        IntentFilter intentFilter=new IntentFilter(action);
        registerReceiver(broadcastReceiver,intentFilter);
    }

    private void setListener() {
        tv_back.setOnClickListener(this);
        tv_dot.setOnClickListener(this);
        tv_join.setOnClickListener(this);
    }

    /**
     * Each call also refetches the topic detail, not just the next page, and the detail map
     * carries "id" only when topic_id is nonzero.
     */
    private void initdata() {
        //话题id不为0则显示菜单，否则显示话题列表入口
        topic_id = getIntent().getIntExtra("topic_id", 0);
        // A new presenter is built and attached on every call, including each load-more and each
        // broadcast reload.
        topcDetailPresenter = new TopcDetailPresenter(this);
        topcDetailPresenter.attachView(this);
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(this).getAccessToken());
        if (topic_id != 0) {
            tv_dot.setImageResource(R.mipmap.dot);
            map.put("id", topic_id);
        } else {
            tv_dot.setImageResource(R.mipmap.topic_list);
        }
        Map<String, Object> map_topic = new HashMap<>();
        map_topic.put("access_token", SPUtils.getInstance(this).getAccessToken());
        // Sends the current value of currpage, which the success handler has already advanced past
        // the last loaded page.
        map_topic.put("page", currpage);
        map_topic.put("page_size", pagesize);
        topcDetailPresenter.gettopicdetail(map, map_topic);
    }
    /**
     * Reassigned by each initdata call and used by jointopic for join and quit requests.
     */
    private TopcDetailPresenter topcDetailPresenter;
    private void initview() {
        recycle_topic.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recycle_topic.setLayoutManager(gridLayoutManager);
        activity_list = new ArrayList<>();
        activity_listAdapter = new TopicActivityListAdapter(mContext, R.layout.item_topic_activity, activity_list);
        activity_listAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, FollowDetailActivity.class);
                // The activity id is passed as a String extra by concatenating it with an empty
                // string.
                intent.putExtra("id", activity_list.get(position).getActivity_id() + "");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long press without doing anything.
                return true;
            }
        });
        // Load-more reuses initdata, which requests whatever page currpage holds at that moment.
        recycle_topic.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {

            @Override
            public void onLoadMore() {
                initdata();
            }
        });
        recycle_topic.setAdapter(activity_listAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            //列表
            case R.id.tv_dot:
                // The menu is rebuilt on each tap that opens it, from the join state at that
                // moment, so joins or quits add or remove the exit item. The topic must already
                // have loaded, since is_joined is read from it.
                if (topic_id != 0) {
                    if (menuListPop == null || !menuListPop.isShow()) {
                        menus = new ArrayList<>();
                        menus.add(new MenuBean("举报", R.mipmap.menu_icon_complaint));
                        // Position 1 exists only when the user has joined, so the quit case below
                        // can only be chosen then.
                        if (topic.getIs_joined() != 0) {
                            menus.add( new MenuBean("退出", R.mipmap.topic_quit));
                        }
                        menuListPop = new MenuListPop(mContext, tv_dot, menus, null);
                        menuListPop.setOnMenuItemClickListener(new OnMenuItemClickListener() {

                            @Override
                            public void onMenuItemClick(View v, int pos) {
                                // Positions match the order items were added: 0 is report, 1 is
                                // quit.
                                switch (pos) {
                                    case 0:
                                        //举报
                                        Intent intent = new Intent(mContext, ComplaintActivity.class);
                                        intent.putExtra("target_type", "topic");
                                        intent.putExtra("target_id", topic.getTopic_id() + "");
                                        startActivity(intent);
                                        break;
                                    case 1:
                                        new AlertDialog.Builder(mContext).setMessage("确定要退出该话题么？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // The broadcast goes out when the quit reply
                                                // arrives, in onSuccess(BaseModel), so receivers,
                                                // this screen included, reload after the quit
                                                // takes effect.
                                                jointopic("quit");
                                                dialogInterface.dismiss();
                                            }
                                        }).create().show();
                                        break;
                                }
                                // Runs after any item, so the popup closes whether the user
                                // reported or asked to quit.
                                menuListPop.hide();

                            }

                        });
                        menuListPop.show();
                    } else {
                        if (menuListPop.isShow()) {
                            menuListPop.hide();
                        } else {
                            menuListPop.show();
                        }
                    }
                } else {
                    Intent intent = new Intent(mContext, TopicListActivity.class);
                    intent.putExtra("isfromdetail",true);
                    startActivity(intent);
                }

                break;
            case R.id.tv_join:
                // Taps before the detail reply arrives do nothing, since is_joined and the topic
                // id come from it.
                if (topic == null) {
                    break;
                }
                // Zero means not joined, so the button sends a join request; otherwise it opens
                // the release flow preset to this topic.
                if (topic.getIs_joined()==0){
                    jointopic("join");
                }else {
                    Intent intent = new Intent(mContext, ReleaseStepOneActivity.class);
                    intent.putExtra("topic_id", topic.getTopic_id());
                    intent.putExtra("topic_name", topic.getTopic_name());
                    intent.putExtra("isfromdetail",true);
                    startActivity(intent);
                }
                break;

        }
    }
    
    /**
     * Sends either "join" or "quit" for the loaded topic; the reply is handled by the one-model
     * onSuccess, which reads the operation back from the reply.
     */
    private void jointopic(String operation) {
        Map<String, Object> papram = new HashMap<>();
        papram.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        papram.put("topic_id", topic.getTopic_id());
        papram.put("operation", operation);
        topcDetailPresenter.jointopic(papram);
    }

    @Override
    public void onSuccess(BaseModel basemodel, BaseModel basemodel1) {
        // Only return code 0 updates the header; any other code leaves the previous topic and
        // views as they were.
        switch (basemodel.getReturn_code()) {
            case 0:
                //话题详情
                topic = ((TopicDetailBean) basemodel.getData()).getTopic();
                if (topic != null) {
                    tv_username.setText(topic.getSponsor_name());
                    tv_topic.setText("#" + topic.getTopic_name());
                    tv_content.setText(topic.getIntro());
                    tv_count.setText(topic.getMember_count() + "人参与");
                    Glide.with(mContext).load(topic.getAvatar_url()).asBitmap().centerCrop().into(rv_avatar);
                    // The button label follows is_joined, matching the action taken by the tv_join
                    // tap.
                    if (topic.getIs_joined() == 0) {
                        tv_join.setText("加入");
                    } else {
                        tv_join.setText("发布");
                    }
                }
                break;
        }

        // The page reply is handled independently of the detail reply, so a failed detail can
        // still show activities.
        switch (basemodel1.getReturn_code()) {
            case 0:
                //话题发起的活动
                if (((TopicActivityListBean) basemodel1.getData()).getActivity_list() != null && ((TopicActivityListBean) basemodel1.getData()).getActivity_list().size() > 0) {
                    // Page 1 replaces the list, so a reload after a broadcast drops stale items
                    // instead of appending to them.
                    if (currpage == 1) {
                        activity_list.clear();
                        activity_list.addAll(((TopicActivityListBean) basemodel1.getData()).getActivity_list());
                        activity_listAdapter.notifyDataSetChanged();
                        // The flag passed is false when a page brought items and true when it came
                        // back empty or with code 6.
                        recycle_topic.loadMoreComplete(false);
                        recycle_topic.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {

                            @Override
                            public void onLoadMore() {
                                initdata();
                            }
                        });
                        // Advanced only here and in the append branch, so an empty reply leaves
                        // currpage unchanged and a later load-more asks for the same page again.
                        currpage++;
                    } else {
                        activity_list.addAll(((TopicActivityListBean) basemodel1.getData()).getActivity_list());
                        activity_listAdapter.notifyDataSetChanged();
                        recycle_topic.loadMoreComplete(false);
                        currpage++;
                    }

                } else {
                    // On page 1 an empty reply shows a no-data toast; on later pages it only marks
                    // the end without a toast.
                    if (currpage == 1) {
                        activity_listAdapter.notifyDataSetChanged();
                        recycle_topic.setLoadingData(false);
                        recycle_topic.loadMoreComplete(true);
                        showToast("暂无数据");
                    } else {
                        activity_listAdapter.notifyDataSetChanged();
                        recycle_topic.loadMoreComplete(true);
                    }

                }
                break;
            // Code 6 is handled exactly like an empty list.
            case 6:
                if (currpage == 1) {
                    activity_listAdapter.notifyDataSetChanged();
                    recycle_topic.setLoadingData(false);
                    recycle_topic.loadMoreComplete(true);
                    showToast("暂无数据");
                } else {
                    activity_listAdapter.notifyDataSetChanged();
                    recycle_topic.loadMoreComplete(true);
                }
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel basemodel) {
        switch (basemodel.getReturn_code()) {
            //加入/退出 成功
            case 0:
                // Branches on the operation echoed in the reply, not on the one this screen sent.
                if (((JoinTopicReturnBean)basemodel.getData()).getOperation().equals("quit")){
                    tv_join.setText("加入");
                    topic.setIs_joined(0);
                    // Only a quit is broadcast; this screen receives it too and reloads from page
                    // 1.
                    sendBroadcast(new Intent(action));
                }else if (((JoinTopicReturnBean)basemodel.getData()).getOperation().equals("join")){
                    topic.setIs_joined(1);
                    tv_join.setText("发布");
                }
                break;
            // Code 7 changes no state but still reaches the toast below; any other code returns
            // without a toast.
            case 7:
                break;
            default:
                return;
        }
        // Reached only for codes 0 and 7, showing the server's message.
        showToast(basemodel.getReturn_msg());
    }

    @Override
    public void onError(String error) {

    }
    /**
     * Any broadcast with this action reloads the detail and page one.
     */
    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting first makes initdata request page 1, so the success handler replaces the
            // grid instead of appending.
            currpage = 1;
            initdata();
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the popup is hidden only if it was ever
        // created.
        unregisterReceiver(broadcastReceiver);
        if (menuListPop!=null){
            menuListPop.hide();
        }
    }
    /**
     * Shared by the registration and by sendBroadcast, so any sender using this action makes an
     * open detail screen reload.
     */
    public static final String action="jason.broadcast.action";
}
