/*
 * Settings hub for one organisation. It takes org_id from the intent, defaulting to 0, and passes
 * it unchanged to the role management, organisation editing and admin transfer screens. The cache
 * size label is written only inside cacheHandler. cleanCache clears caches on a worker thread that
 * later posts back to that handler.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.cache.CacheDataManager;
import com.rennetra.lapple.persimmon.utils.cache.DataCleanManager;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.io.File;

public class JingSettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = BaseActivity.class.getName();
    private int admin_id;
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.tv_cache)
    TextView tv_cache;
    /*角色管理*/
    @ViewInject(R.id.ll_rolemanage)
    LinearLayout ll_rolemanage;

    @ViewInject(R.id.ll_modifyorg)
    LinearLayout ll_modifyorg;
    @ViewInject(R.id.ll_switch_admin)
    LinearLayout ll_switch_admin;
    private int org_id;




    /**
     * Created on the activity's thread, so handleMessage runs on the main looper, where tv_cache
     * may be touched. Message 1 shows the size of the app's cache directory. Message 0 first posts
     * a fresh 1 through getCache and then falls into case 1, so the size is written now and again
     * when that message runs.
     */
    private Handler cacheHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    try {
                        getCache();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // falls through to refresh the displayed cache size

                case 1:

                    // Only getCacheDir is measured here, while clearCache checks the total
                    // reported by CacheDataManager.
                    File file = new File(JingSettingActivity.this.getCacheDir()
                            .getPath());
                    try {
                        tv_cache.setText(DataCleanManager.getCacheSize(file));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingsetting);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        ViewUtils.inject(this);
        org_id = getIntent().getIntExtra("org_id", 0);
        initTitle();
        // Only posts a message, so the size appears after onCreate returns, once injection has
        // filled tv_cache.
        getCache();
        initView();
        setListener();
    }

    private void initTitle() {
        title.setTitle("管理");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        // The right icon is hidden and onClick has no case for it, so its listener has no effect.
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    private void setListener() {
        /*角色管理*/
        ll_rolemanage.setOnClickListener(this);
        ll_modifyorg.setOnClickListener(this);
        ll_switch_admin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            /*角色管理*/
            case R.id.ll_rolemanage:
                Intent rolemanage = new Intent(mContext, RolemanageActivity.class);
                rolemanage.putExtra("org_id", org_id);
                startActivity(rolemanage);
                break;
            /*修改精信息*/
            case R.id.ll_modifyorg:
                Intent modifyorg = new Intent(mContext, ModifyOrganizeActivity.class);
                modifyorg.putExtra("org_id", org_id);
                startActivity(modifyorg);
                break;
            case R.id.ll_switch_admin://转让
                Intent switch_admin = new Intent(mContext, JingAdminswitchActivity.class);
                switch_admin.putExtra("org_id",org_id);
                startActivity(switch_admin);
                break;
        }
    }


    /**
     * 清除本地缓存
     */
    public void cleanCache() {

        // Clearing and the two-second wait run off the main thread so the UI is not blocked.
        new Thread(new clearCache()).start();
    }

    /**
     * 获取缓存
     */
    public void getCache() {

        cacheHandler.sendEmptyMessage(1);
    }

    class clearCache implements Runnable {

        public void run() {

            try {
                CacheDataManager.clearAllCache(JingSettingActivity.this);

                // The pause comes before the total is read again. The handler is posted only when
                // that total begins with the character 0; otherwise the label keeps its old value.
                Thread.sleep(2000);

                if (CacheDataManager.getTotalCacheSize(JingSettingActivity.this)
                        .startsWith("0")) {

                    cacheHandler.sendEmptyMessage(0);

                }

            } catch (Exception e) {
            }

        }
    }

    private void initView() {

    }

}
