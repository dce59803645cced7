/*
 * Sends a WeChat, Weibo or QQ login's profile to the server through the presenter's umengBind,
 * together with the access token stored locally. A tap on a platform row starts the UMeng login
 * through ShareUtil with authListener, and onActivityResult forwards the returned result to
 * UMShareAPI. On success, onComplete fills umengmap for that platform and starts the bind, and the
 * reply reaches onSuccess or onError as a toast. Every platform shares the one umengmap.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.project.mine.presenter.AccountBindPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.share.ShareUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class AccountBindActivity extends BaseActivity implements View.OnClickListener, MvpView {

    private static final String TAG = BaseActivity.class.getName();

    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.ll_weixin)
    private LinearLayout ll_weixin;
    @ViewInject(R.id.ll_weibo)
    private LinearLayout ll_weibo;
    @ViewInject(R.id.ll_qq)
    private LinearLayout ll_qq;
    private AccountBindPresenter accountBindPresenter;
    /**
     * Reused for every bind request, so onComplete clears it first and fields from one platform
     * are never sent with another.
     */
    private Map umengmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);//设置状态栏纯色
        ViewUtils.inject(this);
        initTitle();
        setListener();
        initdata();
    }

    private void initdata() {
        // attachView makes this activity the receiver of the presenter's onSuccess and onError
        // calls.
        accountBindPresenter = new AccountBindPresenter(mContext);
        accountBindPresenter.attachView(this);
        umengmap = new HashMap();
    }

    private void setListener() {
        ll_weixin.setOnClickListener(this);
        ll_weibo.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
    }

    /**
     * The left title button reaches onClick with the id actionbar_layout_left, which closes the
     * screen.
     */
    private void initTitle() {
        title.setTitle("账号绑定");
        title.setBackground(null);
        title.setTitleSize(19);//设置标题文字大小
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each platform row starts a login with the same listener, and onComplete tells them apart
        // by the platform it receives.
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.ll_qq:
                ShareUtil.getInstance().loginUMeng(mContext, authListener, SHARE_MEDIA.QQ);
                break;
            case R.id.ll_weibo:
                ShareUtil.getInstance().loginUMeng(mContext, authListener, SHARE_MEDIA.SINA);
                break;
            case R.id.ll_weixin:
                ShareUtil.getInstance().loginUMeng(mContext, authListener, SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    /**
     * Kept as a field so all three logins share one callback; only onComplete acts, while start,
     * error and cancel do nothing.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.i("TAG", "授权登录dev" + "成功");
            // 这里获取用户的信息 ，然后将 信息传入服务器
            switch (platform) {
                case WEIXIN:
                    // Each branch clears the map, then adds the access token, the UMeng uid and an
                    // oauth_from label for the platform.
                    umengmap.clear();
                    umengmap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    // For WeChat the map always holds eleven keys, the token, uid and label plus
                    // eight profile fields, each copied as returned, so a missing key puts a null
                    // value in the map.
                    umengmap.put("umeng_oauth_uid", data.get("uid"));//从友盟返回
                    umengmap.put("oauth_from", "微信");
                    umengmap.put("openid", data.get("openid"));//从友盟返回
                    umengmap.put("unionid", data.get("unionid"));
                    umengmap.put("name", data.get("name"));
                    umengmap.put("iconurl", data.get("iconurl"));
                    umengmap.put("gender", data.get("gender"));
                    umengmap.put("country", data.get("country"));
                    umengmap.put("province", data.get("province"));
                    umengmap.put("city", data.get("city"));
                    accountBindPresenter.umengBind(umengmap);
                    break;
                case SINA:
                    umengmap.clear();
                    umengmap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    umengmap.put("umeng_oauth_uid", data.get("uid"));//从友盟返回
                    // Weibo always sends three keys and at most nine, because each profile field
                    // is added only when non-empty; it sends location and follower and friend
                    // counts in place of openid, unionid, country, province and city.
                    umengmap.put("oauth_from", "微博");
                    if(!TextUtils.isEmpty(data.get("name"))){
                        umengmap.put("name", data.get("name"));
                    }
                    if (!TextUtils.isEmpty(data.get("iconurl"))){
                        umengmap.put("iconurl", data.get("iconurl"));
                    }
                    if (!TextUtils.isEmpty(data.get("gender"))){
                        umengmap.put("gender", data.get("gender"));
                    }
                    if (!TextUtils.isEmpty(data.get("location"))){
                        umengmap.put("location", data.get("location"));
                    }
                    if (!TextUtils.isEmpty(data.get("followers_count"))){
                        umengmap.put("followers_count", data.get("followers_count"));
                    }
                    if (!TextUtils.isEmpty(data.get("friends_count"))){
                        umengmap.put("friends_count", data.get("friends_count"));
                    }
                    accountBindPresenter.umengBind(umengmap);
                    break;
                case QQ:
                    umengmap.clear();
                    umengmap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    umengmap.put("umeng_oauth_uid", data.get("uid"));//从友盟返回
                    // For QQ the map holds at least five keys, the token, uid, label and two vip
                    // fields, and up to thirteen when every optional field is non-empty.
                    umengmap.put("oauth_from", "QQ");
                    // 以下字段从友盟返回，为空时不提交
                    if (!TextUtils.isEmpty(data.get("openid"))){
                        umengmap.put("openid", data.get("openid"));
                    }
                    if (!TextUtils.isEmpty(data.get("unionid"))){
                        umengmap.put("unionid", data.get("unionid"));
                    }
                    if (!TextUtils.isEmpty(data.get("name"))){
                        umengmap.put("name", data.get("name"));
                    }
                    if (!TextUtils.isEmpty(data.get("iconurl"))){
                        umengmap.put("iconurl", data.get("iconurl"));
                    }
                    if (!TextUtils.isEmpty(data.get("gender"))){
                        umengmap.put("gender", data.get("gender"));
                    }
                    if (!TextUtils.isEmpty(data.get("country"))){
                        umengmap.put("country", data.get("country"));
                    }
                    if (!TextUtils.isEmpty(data.get("province"))){
                        umengmap.put("province", data.get("province"));
                    }
                    if (!TextUtils.isEmpty(data.get("city"))){
                        umengmap.put("city", data.get("city"));
                    }
                    // The two vip fields are always sent, even when the returned value is empty or
                    // missing.
                    umengmap.put("is_yellow_year_vip", data.get("is_yellow_year_vip"));
                    umengmap.put("yellow_vip_level", data.get("yellow_vip_level"));
                    accountBindPresenter.umengBind(umengmap);
                    break;
            }
        }


        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }


        /**
         * @param platform 平台名称
         * @desc 授权取消的回调
         */

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the UMeng SDK so it can finish a pending login.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 绑定请求返回
     */
    @Override
    public void onSuccess(BaseModel model) {
        // A return_code of 0 and any other code are handled the same way, as a toast of the
        // server's return_msg, and nothing else on this screen changes.
        if (model.getReturn_code() == 0) {
            showToast(model.getReturn_msg());
        } else {
            showToast(model.getReturn_msg());
        }
    }

    @Override
    public void onError(String msg) {
        // A failed request shows its message as a toast, and umengmap keeps the last request's
        // fields until the next onComplete clears it.
        showToast(msg);
    }
}
