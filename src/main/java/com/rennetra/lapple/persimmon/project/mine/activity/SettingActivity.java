/*
 * Settings screen that sends each row tap to a sub-screen, shows and clears the app cache, and
 * logs the user out. The cache size is shown through cacheHandler. getCache posts message 1, which
 * measures getCacheDir() and writes the result into tv_cache. cleanCache clears the cache on a
 * background thread, which posts message 0 back so the toast and the size update run on the
 * handler's thread. Logout posts the access token to "user/logout". When the return code is 0, it
 * tears down the session state and opens the login screen.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.login.view.LoginActivity;
import com.rennetra.lapple.persimmon.utils.ActivityCollector;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.WeightUtil;
import com.rennetra.lapple.persimmon.utils.cache.CacheDataManager;
import com.rennetra.lapple.persimmon.utils.cache.DataCleanManager;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = BaseActivity.class.getName();
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.ll_setting_user)
    View ll_setting_user;
    @ViewInject(R.id.ll_setting_account)
    View ll_setting_account;
    @ViewInject(R.id.ll_setting_safe)
    View ll_setting_safe;
    @ViewInject(R.id.ll_setting_pri)
    View ll_setting_pri;
    @ViewInject(R.id.ll_about_us)
    View ll_about_us;
    @ViewInject(R.id.ll_clear)
    View ll_clear;
    @ViewInject(R.id.tv_cache)
    TextView tv_cache;
    @ViewInject(R.id.tv_quit)
    // 退出登录
            TextView tv_quit;
    /**
     * Created in a field initializer, so the no-argument Handler binds to the looper of the thread
     * that constructs the activity. This lets the clearing thread change views only through
     * messages. Message 0 means clearing has finished, and message 1 means refresh the shown size.
     */
    private Handler cacheHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        // getCache only queues message 1, so the size text is refreshed on a later
                        // message pass, not here.
                        getCache();
                        showToast("清理完成");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                case 1:
                    // Only getCacheDir() is measured, while clearing goes through
                    // CacheDataManager.clearAllCache, so the shown figure covers just the internal
                    // cache directory.
                    File file = new File(getCacheDir().getPath());
                    try {
                        String cacheSize = DataCleanManager.getCacheSize(file);
                        tv_cache.setText(cacheSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        ViewUtils.inject(this);
        initTitle();
        // Queues the first size measurement; it runs after onCreate returns, once the handler's
        // looper reaches the message.
        getCache();
        initView();
        setListener();
    }

    private void initTitle() {
        title.setTitle("设置");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        // The right icon is set but hidden, so only the left back button is usable; both title
        // listeners route to onClick.
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    private void setListener() {
        ll_setting_account.setOnClickListener(this);
        ll_setting_safe.setOnClickListener(this);
        ll_setting_pri.setOnClickListener(this);
        ll_about_us.setOnClickListener(this);
        ll_clear.setOnClickListener(this);
        tv_quit.setOnClickListener(this);
        ll_setting_user.setOnClickListener(this);
    }

    /**
     * 属性初始化
     */
    private void initView() {

    }

    @Override
    public void onClick(View v) {
        // Each entry other than the back button is skipped when WeightUtil.isFastClick() returns
        // true.
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.ll_setting_user:  // 账户管理
                if (!WeightUtil.isFastClick()) {
                    startActivityForResult(new Intent(this, MineDataActivity.class), 0);
                }
                break;
            case R.id.ll_setting_account: //账号绑定
                if (!WeightUtil.isFastClick()) {
                    startActivityForResult(new Intent(this, AccountBindActivity.class), 0);
                }
                break;
            case R.id.ll_setting_safe:  //账号安全
                if (!WeightUtil.isFastClick()) {
                    startActivityForResult(new Intent(this, SettingSafeActivity.class), 0);
                }
                break;
            case R.id.ll_setting_pri: //隐私设置
                if (!WeightUtil.isFastClick()) {
                    startActivityForResult(new Intent(this, SettingPriActivity.class), 0);
                }
                break;
            case R.id.ll_about_us: //关于我们
                if (!WeightUtil.isFastClick()) {
                    startActivity(new Intent(SettingActivity.this,
                            AboutUsActivity.class).putExtra("from", "aboutus"));
                }
                break;
            case R.id.ll_clear: //清理缓存
                if (!WeightUtil.isFastClick()) {
                    cleanCache();
                }
                break;
            case R.id.tv_quit: //退出登录
                if (!WeightUtil.isFastClick()) {
                    logout();
                }
                break;

        }

    }

    /**
     * 退出登录
     */
    private void logout() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // The response body is read raw and parsed with Gson here, rather than going through a
        // presenter.
        NetManager.getInstance().post(mContext, map, "user/logout", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = new String(responseBody.bytes());
                    // An empty body is logged and shown to the user as an error toast.
                    if (s.trim().isEmpty()) {
                        Log.e("OkHttp", s);
                        showToast(s);
                    } else {
                        Log.i("TAG", s);
                        // A raw BaseModel type token is enough because only return_code and
                        // return_msg are read from the logout reply.
                        Type type = new TypeToken<BaseModel>() {
                        }.getType();
                        BaseModel baseModel = new Gson().fromJson(s, type);
                        if (baseModel.getReturn_code() == 0) {
                            showToast(baseModel.getReturn_msg());
                            // On success the steps run in this order: finish the tracked
                            // activities, mark the user as logged out in SPUtils, log out of and
                            // disconnect the RongIM session, then start LoginActivity from
                            // mContext.
                            ActivityCollector.finishAll();
                            SPUtils.getInstance(mContext).setIsLogin(false);
                            RongIM.getInstance().logout();
                            RongIM.getInstance().disconnect();
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            // A non-zero return code leaves the login state untouched and only
                            // shows the server's message.
                            showToast(baseModel.getReturn_msg());
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    showToast(e.toString());
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                Log.e("OkHttp", e.toString());
                // Falls back to toString() when the error message is null or empty, so the toast
                // always has text.
                showToast(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
            }
        });
    }


    public void cleanCache() {
        // Each tap starts a new thread; its result comes back only through cacheHandler.
        new Thread(new clearCache()).start();
    }

    public void getCache() {
        cacheHandler.sendEmptyMessage(1);

    }

    /**
     * 清除缓存
     *
     */
    class clearCache implements Runnable {

        @Override
        public void run() {

            try {
                CacheDataManager.clearAllCache(SettingActivity.this);
                // Waits two seconds after clearing before measuring the cache again.
                Thread.sleep(2000);

                String curSize = CacheDataManager.getTotalCacheSize(SettingActivity.this);
                // The completion message is sent only when the size string begins with "0".
                // Otherwise no toast appears and the shown size is not refreshed, and any
                // exception also ends the thread without a message.
                if (curSize.startsWith("0")) {
                    cacheHandler.sendEmptyMessage(0);
                }

            } catch (Exception e) {

            }
        }

    }
}
