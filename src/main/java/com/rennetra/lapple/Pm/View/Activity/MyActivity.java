/*
 * Profile tab: loads the signed-in user's profile and shows the avatar, name, signature, counts
 * and role-dependent entries. It routes taps on profile, list and order entries to detail screens
 * and bottom-bar taps to other tabs. onCreate binds the views, injects dependencies, attaches the
 * presenter and runs initView. initView requests user info when logged in, wires the bottom bar
 * and subscribes to RxMy events on RxBus; each such event repeats the request. Replies arrive in
 * onUserLoaded, and the event subscription is gathered in a CompositeDisposable that onDestroy
 * disposes.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.DI.component.ActivityComponent4;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.RxMy;
import com.rennetra.lapple.Pm.Model.UserModel;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.CustomView.CircleTransform;
import com.rennetra.lapple.Pm.presenter.MyPresenter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;
import com.rennetra.lapple.rx.RxBus;
import com.rennetra.lapple.rx.RxObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import javax.inject.Inject;

public class MyActivity extends OpBaseActivity implements View.OnClickListener,MyPresenter.MyView {
    @BindView(R.id.rb_home)
    TextView rbHome;
    @BindView(R.id.rb_message)
    TextView rbMessage;
    @BindView(R.id.rb_release)
    ImageButton rbRelease;
    @BindView(R.id.rb_find)
    TextView rbFind;
    @BindView(R.id.rb_my)
    TextView rbMy;
    @BindView(R.id.view_hu)
    View viewHu;
    @BindView(R.id.linear_head)
    LinearLayout linearHead;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.txt_username)
    TextView txtUsername;
    @BindView(R.id.tx_introduce)
    TextView txIntroduce;
    @BindView(R.id.txt_setting)
    TextView txtSetting;
    @BindView(R.id.txt_order)
    TextView txtOrder;
    @BindView(R.id.linear_post)
    LinearLayout linearPost;
    @BindView(R.id.txt_postnum)
    TextView txtPostnum;
    @BindView(R.id.linear_attent)
    LinearLayout linearAttent;
    @BindView(R.id.txt_attent)
    TextView txtAttent;
    @BindView(R.id.linear_like)
    LinearLayout linearLike;
    @BindView(R.id.txt_like)
    TextView txtLike;
    @BindView(R.id.txt_custom)
    TextView txtCustom;
    @BindView(R.id.txt_my_post)
    TextView txtMyPost;
    @BindView(R.id.txt_my_like)
    TextView txtMyLike;
    @BindView(R.id.txt_my_group)
    TextView txtMyGroup;
    @BindView(R.id.txt_order_paid)
    TextView txtOrderPaid;
    @BindView(R.id.txt_order_review)
    TextView txtOrderReview;
    @BindView(R.id.txt_order_service)
    TextView txtOrderService;
    @BindView(R.id.txt_order_carray)
    TextView txtOrderCarray;
    @BindView(R.id.txt_order_fail)
    TextView txtOrderFail;
    @BindView(R.id.txt_my_work)
    TextView txtMyWork;
    @BindView(R.id.rg_main)
    LinearLayout rgMain;
    @BindView(R.id.txt_type)
    TextView txtType;
    private ActivityComponent4 myComponent;
    @Inject
    ToastHelper config;
    @Inject
    UserSession userSession;

    @Inject
    MyPresenter myPresenter;

    /**
     * Each request gets a fresh map holding id, access_token and method, so a request started by
     * an event never changes a map already passed to the presenter. The field stays null while the
     * user is logged out.
     */
    private HashMap<String, String> params;


    private void initView() {
        //获取用户信息
        if(userSession.isLoggedIn()){
            params = new HashMap<>();
            params.put("id", userSession.getUserId());

            params.put("access_token", ApiConstants.ACCESS_TOKEN);
            params.put("method", ApiConstants.METHOD);

            myPresenter.getUserInfo(params);
        }

        // rb_my gets no listener, so tapping the current tab does nothing.
        rbFind.setOnClickListener(this);
        rbHome.setOnClickListener(this);
        rbMessage.setOnClickListener(this);
        rbRelease.setOnClickListener(this);
        // onDestroy uses disposables without a null check, so this subscription has to stay on the
        // onCreate path.
        subscribeEvents();
    }

    private void initComponent() {
        myComponent = getActivityComponent().myComponent();
        myComponent.inject(this);
    }

    private CompositeDisposable disposables;

    /**
     * The CompositeDisposable is created before subscribing because onDisposable adds the new
     * subscription to it.
     */
    private void subscribeEvents() {
        disposables = new CompositeDisposable();
        RxBus.getDefault().toObservable(RxMy.class)
                .subscribe(new RxObserver<RxMy>() {
                    // Any RxMy event triggers a reload, whatever its contents. The event object is
                    // not read, and nothing is requested while logged out.
                    @Override
                    public void onEvent(RxMy s) {
                        //加载数据
                        if(userSession.isLoggedIn()){
                            params = new HashMap<>();
                            params.put("id", userSession.getUserId());

                            params.put("access_token", ApiConstants.ACCESS_TOKEN);
                            params.put("method", ApiConstants.METHOD);

                            myPresenter.getUserInfo(params);
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        disposables.add(disposable);
                    }
                });
    }

    @Override
    public void onError(ErrorModel model) {

    }

    @Override
    public void onUserLoaded(UserModel model) {
        // Replies with a code other than 200 leave the profile views unchanged.
        if(model.getCode() == 200){
            UserModel.DataBean database = model.getData();
            // Comparing from the literal side avoids a null dereference when the role id is
            // absent. "31" shows txtType, txtMyWork and the viewHu divider together, and any other
            // value hides all three.
            if("31".equals(database.getRole_id())){
                txtType.setVisibility(View.VISIBLE);
                txtMyWork.setVisibility(View.VISIBLE);
                viewHu.setVisibility(View.VISIBLE);
            }else{
                txtType.setVisibility(View.GONE);
                txtMyWork.setVisibility(View.GONE);
                viewHu.setVisibility(View.GONE);
            }
            //设置头像、用户名、简介、我的 帖子数、 关注数、 粉丝数
            Glide.with(this).load(database.getAvatar64())
                    .transform(new CircleTransform(this))
                    .placeholder(R.drawable.icon_user_placeholder)
                    .into(imgHead);
            // The avatar above is loaded from the avatar64 URL and cropped into a circle. A
            // placeholder icon is shown until the image arrives.
            txtUsername.setText(database.getNickname());
            txIntroduce.setText("简介：" + database.getSignature());
            txtPostnum.setText(database.getWeibocount());
            txtAttent.setText(database.getFollowing());
            txtLike.setText(database.getFans());
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Each bottom-bar case starts its tab with no transition animation and finishes this activity,
     * so back does not return to this profile screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rb_home:
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.rb_message:
                intent = new Intent(this, MessageActivity.class);
                break;
            case R.id.rb_release:
                intent = new Intent(this, ReleaseActivity.class);
                break;
            case R.id.rb_find:
                intent = new Intent(this, FindActivity.class);
                break;
        }
        if(intent != null) {
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        ButterKnife.bind(this);
        initComponent();
        myPresenter.attachView(this);
        initView();
    }

    /**
     * Disposing the subscription stops RxBus events from sending profile requests after this
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Every entry needs a login; a logged-out tap opens LoginActivity instead. Unlike the bottom
     * bar, these taps do not finish this activity, so back returns here.
     */
    @OnClick({R.id.txt_setting, R.id.txt_custom, R.id.txt_order, R.id.txt_order_paid, R.id.txt_order_review, R.id.txt_order_service, R.id.txt_order_carray, R.id.txt_order_fail,
            R.id.linear_head, R.id.linear_post, R.id.linear_attent, R.id.linear_like, R.id.txt_my_post, R.id.txt_my_like, R.id.txt_my_group, R.id.txt_my_work})
    public void onViewClicked(View view) {
        if (userSession.isLoggedIn()) {
            Intent intent = null;
            switch (view.getId()) {
                case R.id.linear_head:
                    //进入个人信息页面
                    intent = new Intent(this, UserInfoActivity.class);
                    // The profile screen receives the session's own user id under the key "uId".
                    intent.putExtra("uId", userSession.getUserId());
                    break;
                case R.id.linear_post:
                    //进入我的帖子
                    intent = new Intent(this, MyPostActivity.class);
                    //我的所有帖子
                    intent.putExtra("type", "all");
                    break;
                // Following and fans open the same MyAttentActivity and differ only in type: "2"
                // for following, "1" for fans.
                case R.id.linear_attent:
                    //进入我的关注
                    intent = new Intent(this, MyAttentActivity.class);
                    //我的所有关注
                    intent.putExtra("type", "2");
                    break;
                case R.id.linear_like:
                    //进入我的粉丝
                    intent = new Intent(this, MyAttentActivity.class);
                    //我的所有粉丝
                    intent.putExtra("type", "1");
                    break;
                case R.id.txt_custom:
                    intent = new Intent(this, CustomActivity.class);
                    break;
                case R.id.txt_setting:
                    intent = new Intent(this, SettingActivity.class);
                    break;
                // Order tabs are chosen by an int "position" extra: review 1, unpaid 2, in service
                // 3, in progress 4. "View all" and closed send no extra, so OrderActivity falls
                // back to its own default.
                case R.id.txt_order:
                    //查看全部
                    intent = new Intent(this, OrderActivity.class);
                    break;
                case R.id.txt_order_paid:
                    //待付款
                    intent = new Intent(this, OrderActivity.class);
                    intent.putExtra("position", 2);
                    break;
                case R.id.txt_order_review:
                    //审核中
                    intent = new Intent(this, OrderActivity.class);
                    intent.putExtra("position", 1);
                    break;
                case R.id.txt_order_service:
                    //服务中
                    intent = new Intent(this, OrderActivity.class);
                    intent.putExtra("position", 3);
                    break;
                case R.id.txt_order_carray:
                    //进行中
                    intent = new Intent(this, OrderActivity.class);
                    intent.putExtra("position", 4);
                    break;
                case R.id.txt_order_fail:
                    //已关闭
                    intent = new Intent(this, OrderActivity.class);
                    break;
                // This entry opens the same post list as linear_post, with the same type "all".
                case R.id.txt_my_post:
                    //我的发帖
                    intent = new Intent(this, MyPostActivity.class);
                    intent.putExtra("type", "all");
                    break;
                case R.id.txt_my_like:
                    //我的喜欢
                    intent = new Intent(this, MyLikeActivity.class);
                    break;
                case R.id.txt_my_group:
                    //我参与的群
                    intent = new Intent(this, MyTemporaryGroupActivity.class);
                    break;
                // This entry can only be tapped when onUserLoaded has made it visible, which
                // happens only for role id "31".
                case R.id.txt_my_work:
                    intent = new Intent(this, HugongHistoryActivity.class);
                    break;
            }
            if(intent != null) {
                startActivity(intent);
            }
        }else {
            startActivity(new Intent(this,LoginActivity.class));
        }
    }
}
