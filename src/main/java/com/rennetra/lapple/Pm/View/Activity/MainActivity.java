/*
 * Home screen that hosts three fragment pages in a ViewPager linked to a TabLayout, with a bottom
 * row of labels that open other activities. onCreate binds the views, injects ToastHelper,
 * UserSession and MainPresenter through the activity component, attaches the presenter, then
 * builds the pages. The UserSession login state decides whether the first and third tabs prompt
 * for login, and whether the camera button asks for permissions or opens LoginActivity. Back must
 * be pressed twice within two seconds to finish, and a static flag tracks whether the screen is in
 * the foreground.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Presenter.MainPresenter;
import com.rennetra.lapple.Pm.View.Adapter.MainAdapter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.DensityUtils;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.lang.reflect.Field;
import java.util.List;

import javax.inject.Inject;

public class MainActivity extends OpBaseActivity implements MainPresenter.MainView {
    @BindView(R.id.rb_home)
    TextView rbHome;
    @BindView(R.id.rb_message)
    TextView rbMessage;
    // 发布按钮
    @BindView(R.id.rb_release)
    ImageButton rbRelease;
    @BindView(R.id.rb_find)
    TextView rbFind;
    @BindView(R.id.rb_my)
    TextView rbMy;
    @BindView(R.id.rg_main)
    LinearLayout rgMain;
    @BindView(R.id.btn_camera)
    ImageButton btnCamera;
    @BindView(R.id.tab_main)
    TabLayout tabMain;
    @BindView(R.id.vpager_main)
    ViewPager vpMain;
    /**
     * Static, so it records the state of whichever MainActivity instance last resumed or paused,
     * and any class can read it.
     */
    public static boolean isForeground = false;
    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always show
     * the hint.
     */
    private long lastBackPressTime = 0;
    private MainAdapter adapter;
    /**
     * Holds the three page titles; it is filled in setupViews before the adapter is created with
     * it.
     */
    private String[] titles = new String[3];
    private com.rennetra.lapple.DI.component.ActivityComponent3 component;
    @Inject
    ToastHelper toaster;
    @Inject
    UserSession userSession;
    @Inject
    MainPresenter presenter;
    private void setupViews() {
        titles[0] = "关注";
        titles[1] = "热门";
        titles[2] = "时间银行";
        // The adapter gets the session's user data at creation, so pages are built from the state
        // as it was when onCreate ran.
        adapter = new MainAdapter(getSupportFragmentManager(), titles,userSession.getUserData());
        vpMain.setAdapter(adapter);
        tabMain.setupWithViewPager(vpMain);
        adjustTabPadding(tabMain);
        // Guests are held on the middle page: tabs 0 and 2 lead to a login prompt.
        if (!userSession.isLoggedIn())
        {
            // This is set before the listener is added, so moving to page 1 at start-up does not
            // open the dialog.
            vpMain.setCurrentItem(1);
            tabMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab positions match the titles array: 0 and 2 are the first and third
                    // titles, and 1 is always allowed.
                    if (tab.getPosition() == 0 || tab.getPosition() == 2)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("");
                        builder.setMessage("请先登录");
                        // The dialog cannot be dismissed without a choice, and both buttons send
                        // the pager back to page 1, so a guest never stays on a blocked tab.
                        builder.setCancelable(false);
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                vpMain.setCurrentItem(1);
                            }
                        });
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(MainActivity.this,LoginActivity.class);
                                startActivity(intent);
                                // Page 1 is selected again while LoginActivity is opened, so
                                // returning here lands on the allowed tab.
                                vpMain.setCurrentItem(1);
                            }
                        });
                        builder.show();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read at click time, so a user who logged in after onCreate can
                // use the camera.
                if (userSession.isLoggedIn()){
                    // checkPermissions comes from the base activity and reports back through
                    // onGranted or onDenied with the permissions that were refused.
                    checkPermissions(new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(MainActivity.this,PostingActivity.class);
                            // Type 3 tells PostingActivity which kind of post to open.
                            intent.putExtra("type",3);
                            startActivity(intent);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("");
                            // Shown after a refusal; the positive button opens the app's system
                            // settings so the user can grant the permissions there.
                            builder.setMessage("您之前拒绝了相关权限，是否重写开启！");
                            builder.setCancelable(false);
                            builder.setNegativeButton("取消", null);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openAppSettings(MainActivity.this);
                                }
                            });
                            builder.show();
                        }
                    });
                }else{
                    Intent intent = new Intent(MainActivity.this,LoginActivity.class);
                    startActivity(intent);
                }

            }
        });

    }


    private void initComponent() {
        component = getActivityComponent().mainComponent();
        component.inject(MainActivity.this);
    }


    public void adjustTabPadding(final TabLayout tabLayout) {
        // Posted so it runs after the TabLayout has been laid out and its tab views exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The TabLayout's first child is the strip that holds one view per tab.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // 20 dp converted to pixels, used as both the left and right margin of each
                    // tab.
                    int tabMargin = DensityUtils.dp2px(tabLayout.getContext(), 20f);
                    // If the reflected field is missing, the exception leaves the loop, so the
                    // tabs after that point keep their default layout.
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //通过反射拿到TextView的宽度，使TabLayout选中项的宽度和TextView相等，这样就会使TabLayout动态的显示长度。
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        //清除左右Padding
                        tabView.setPadding(0, 0, 0, 0);

                        //将textview的宽度赋值给tabView，textview包裹内容，这样tab的宽度就随着内容动态变化
                        int width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet; measuring with
                        // unspecified specs gives the width its content needs.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距， 注意这里不能使用Padding，因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // The tab's width is set to the text width, with its spacing done through
                        // margins, so the indicator drawn under each tab fits the text.
                        llp.width = width;
                        llp.leftMargin = tabMargin;
                        llp.rightMargin = tabMargin;
                        tabView.setLayoutParams(llp);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(ErrorModel errorModel) {

    }

    /**
     * 获取注册MainActivity的Component
     *
     * @return ActivityComponent3
     */
    public com.rennetra.lapple.DI.component.ActivityComponent3 getComponent() {
        // Null until onCreate has run initComponent.
        return component;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound before injection, and the presenter is attached after injection and
        // before setupViews, because setupViews uses the injected userSession.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm_activity_main);
        ButterKnife.bind(this);
        initComponent();
        presenter.attachView(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so a single press on the back key is counted once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, with lastBackPressTime at 0, a press at 10000 ms differs by more than
            // 2000, so it shows the hint and stores 10000; a press at 11500 differs by 1500 and
            // finishes. A gap of exactly 2000 also finishes.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                toaster.show("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The back event is consumed in both branches, so the default back handling never runs
            // for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns off the transition animation when this screen is left.
        MainActivity.this.overridePendingTransition(0, 0);
        isForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume and cleared in onPause, so it stays true only while this screen is
        // in the foreground.
        isForeground = true;

    }

    @OnClick({R.id.rb_home, R.id.rb_message, R.id.rb_release, R.id.rb_find, R.id.rb_my})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rb_home:
                // The home label is the current screen, so no activity is started.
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
            case R.id.rb_my:
                intent = new Intent(this, MyActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
            // New screens open without a transition animation, matching onPause.
            overridePendingTransition(0,0);
        }
    }
}
