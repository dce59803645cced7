package com.rennetra.lapple.persimmon.project.main.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.application.MyApp;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.main.model.UnreadModel;
import com.rennetra.lapple.persimmon.project.main.presenter.MsgPresenter;
import com.rennetra.lapple.persimmon.project.main.view.MainActivity;
import com.rennetra.lapple.persimmon.project.main.view.MsgView;
import com.rennetra.lapple.persimmon.project.mine.activity.AtMeListActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.CommentActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.ZanActivity;
import com.rennetra.lapple.persimmon.project.msg.contacts.ContactsActivity;
import com.rennetra.lapple.persimmon.project.rongim.DemoContext;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * 消息Fragment
 */

public class NewMsgFragment extends BaseFragment implements View.OnClickListener, MsgView {

    @ViewInject(R.id.title)
    private TitleBar title;//标题
    @ViewInject(R.id.rl_my)
    private RelativeLayout rl_my;//我的
    @ViewInject(R.id.rl_pl)
    private RelativeLayout rl_pl;//评论
    @ViewInject(R.id.rl_zan)
    private RelativeLayout rl_zan;//赞
    @ViewInject(R.id.zan_num_tv)
    private TextView zan_num_tv;//赞的数量

    private ConversationListFragment mConversationListFragment = null;
    private MainActivity mainactivity = null;

    private MsgPresenter msgPresenter;
    private QBadgeView qBadgeView;

    private Map paramsMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_msg, container, false);
        ViewUtils.inject(this, view);
        initTitle();
        initQBadgeView();
        getUnreadNum();
        setlistener();
        enterFragment();
        return view;
    }

    @Override
    protected void onLoadData() {

    }

    /**
     * 初始化title
     */
    private void initTitle() {
        title.setTitle("消息");
        title.setTitleSize(19);
        title.setLeftVisibility(View.INVISIBLE);
        title.setRightVisibility(View.VISIBLE);
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.phone_book));
        title.setOnRightClickListener(this);
    }

    /**
     * 初始化badgeview
     */
    private void initQBadgeView() {
        qBadgeView = new QBadgeView(mActivity);
    }

    /**
     * 获取未读消息数量
     */
    private void getUnreadNum() {
        msgPresenter = new MsgPresenter(mContext);
        msgPresenter.attachView(this);

        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        msgPresenter.getUnreadNum(paramsMap);
    }

    /**
     * 设置监听事件
     */
    private void setlistener() {
        rl_my.setOnClickListener(this);
        rl_pl.setOnClickListener(this);
        rl_zan.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainactivity = (MainActivity) activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_right://联系人
                startActivity(new Intent(mContext, ContactsActivity.class));
                break;
            case R.id.rl_my://@我的
                startActivity(new Intent(getActivity(), AtMeListActivity.class));
                break;
            case R.id.rl_pl://评论
                startActivity(new Intent(getActivity(), CommentActivity.class));
                break;
            case R.id.rl_zan://赞
                startActivity(new Intent(getActivity(), ZanActivity.class));
                break;
        }
    }

    /**
     * 初始化rongcloud
     */
    private void enterFragment() {

        ConversationListFragment conversationListFragment = (ConversationListFragment) getChildFragmentManager().findFragmentById(R.id.conversationlist);

        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话不聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话不聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话不聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                .build();
        conversationListFragment.setUri(uri);

    }

    /**
     * 判断连接状态
     */
    private void isReconnect() {
        Intent intent = getActivity().getIntent();
        String token = null;
        if (DemoContext.getInstance() != null) {
            token = "YOUR_RONG_TOKEN";
        }
        if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong")) {

            if (intent.getData().getQueryParameter("push") != null
                    && intent.getData().getQueryParameter("push").equals("true")) {

                reconnect(token);
            } else {
                if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                    enterFragment();

                } else {
                    reconnect(token);
                }
            }
        }
    }

    /**
     * 重新连接
     * @param token
     */
    private void reconnect(String token) {
        if (getActivity().getApplicationInfo().packageName.equals(MyApp.getCurProcessName(getActivity().getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }

                @Override
                public void onTokenIncorrect() {

                }

                @Override
                public void onSuccess(String userId) {
                    enterFragment();
                }
            });
        }
    }

    @Override
    public void onSuccess(BaseModel array) {
        if (array.getData() != null && array.getData() != null && ((UnreadModel) array.getData()).getUnread_zan_count() > 0) {
            zan_num_tv.setVisibility(View.VISIBLE);
            qBadgeView.bindTarget(zan_num_tv).setBadgeNumber(((UnreadModel) array.getData()).getUnread_zan_count()).setBadgeGravity(17);
        } else {
            zan_num_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String result) {

    }

}
