/*
 * Shows another user's profile as two tabs, a home fragment and a relationship-network fragment,
 * inside a pager. The user id, shizi_code and openid come from the launching Intent and are handed
 * to the home fragment as arguments. When the home fragment reports loaded user data through its
 * change callback, the activity takes the user id from that data, rebuilds the overflow menu and
 * passes the data to the network fragment. Menu choices either open the complaint screen or send
 * request maps to the presenter. The presenter's results come back through the view callbacks and
 * are shown as toasts.
 */
package com.rennetra.lapple.persimmon.project.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.user.UserDetailReturnBean;
import com.rennetra.lapple.persimmon.project.follow.ComplaintActivity;
import com.rennetra.lapple.persimmon.project.user.fragment.UserHomeFragment;
import com.rennetra.lapple.persimmon.project.user.fragment.UserNetWorkfragment;
import com.rennetra.lapple.persimmon.project.user.presenter.UserActivityPresenter;
import com.rennetra.lapple.persimmon.project.user.view.UserActivityView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.MenuBean;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.MenuListPop;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.OnMenuItemClickListener;
import com.rennetra.lapple.persimmon.weight.ViewPagerAdapter;
import com.rennetra.lapple.persimmon.weight.viewpager.ViewPagerSlide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户详情主页(个人主页)
 **/
public class UserDetailHomeActivity extends BaseActivity implements View.OnClickListener, UserActivityView {

    @ViewInject(R.id.iv_back)
    public ImageView iv_back;
    @ViewInject(R.id.iv_right)
    public ImageView iv_right;
    @ViewInject(R.id.tablayout)
    public TabLayout tablayout;
    @ViewInject(R.id.pager)
    public ViewPagerSlide pager;
    /**
     * Tab titles and fragments are paired by index, so the title at position i labels the fragment
     * at position i. Both lists must be changed together.
     */
    private List<String> title = new ArrayList<>();
    private List<Fragment> views = new ArrayList<>();
    private ViewPagerAdapter adapter;
    private UserActivityPresenter userActivityPresenter;
    /**
     * Starts as 0 when the Intent has no user_id extra. It is later replaced by the id from the
     * home fragment's callback.
     */
    private int user_id;
    private String shizi_code;
    private String openid;
    /**
     * Anchor view for showing the note popup centered on the whole screen.
     */
    private View parentView;
    private MenuListPop menuListPop;
    /**
     * The size of this list decides how menu clicks are read: 1 means the own-profile menu and 4
     * means the full menu.
     */
    private ArrayList<Object> menus;
    /**
     * Window attributes used to dim the activity to alpha 0.5 while the note popup is open and to
     * restore 1.0 afterwards.
     */
    private WindowManager.LayoutParams wl;
    /**
     * Rebuilt on each note tap by remarkInit, together with its root layout ll_addrolepopup, which
     * is animated and closes the popup when tapped.
     */
    private PopupWindow addrolepop;
    private RelativeLayout ll_addrolepopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userdetailhome);
        // Must run after setContentView, because the annotated fields are looked up in that
        // layout. Every later use of pager, tablayout or the icons depends on it.
        ViewUtils.inject(this);
        // 弹窗需要一个已附加到窗口的父视图
        parentView = getWindow().getDecorView();
        Intent intent = getIntent();
        user_id = intent.getIntExtra("user_id",0);
        shizi_code = intent.getStringExtra("shizi_code");
        openid = intent.getStringExtra("openid");
        // Registers this activity as the receiver of presenter results, so the onSuccess,
        // onAddCare and onAddBlack callbacks below get called.
        userActivityPresenter = new UserActivityPresenter(mContext);
        userActivityPresenter.attachView(this);
        // Runs after the extras are read, because it copies user_id, shizi_code and openid into
        // the home fragment's arguments.
        setPagerListener();
        setlistener();
    }

    private void setlistener() {
        iv_back.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    private void setPagerListener() {
        UserHomeFragment homefragment = new UserHomeFragment();
        // The 2 is only an initial capacity; the bundle still holds all three entries.
        Bundle mbundle = new Bundle(2);
        mbundle.putInt("user_id", user_id);
        mbundle.putString("shizi_code", shizi_code);
        mbundle.putString("openid", openid);
        homefragment.setArguments(mbundle);
        views.add(homefragment);
        final UserNetWorkfragment  userNetWorkfragment = new UserNetWorkfragment ();
        views.add(userNetWorkfragment);
        // This callback is the only link between the two tabs and the only place the menu is
        // built. The network fragment gets its data only after the home fragment reports it.
        homefragment.setChangeInterface(new UserHomeFragment.ChangeInterface() {
            @Override
            public void userChange(UserDetailReturnBean beandata) {
                // Updated before initpopwindou so the own-profile check compares the id of the
                // user actually loaded.
                user_id = beandata.getUser_id();
                //刷新菜单
                initpopwindou();
                userNetWorkfragment.setData(beandata);
            }
        });
        title.add("主页");
        title.add("关系网");
        pager.setSlide(false);
        pager.setOffscreenPageLimit(0);// 预加载
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), title, views);
        pager.setAdapter(adapter);
        // The TabLayout builds its tabs from the adapter, so the adapter has to be set on the
        // pager first.
        tablayout.setupWithViewPager(pager);
    }

    private void initpopwindou() {
        // 初始化弹出菜单
        menus = new ArrayList<>();
        // Compares the shown user with the logged-in user. For example, when both ids are 15, the
        // menu holds only the report item; for any other pair it holds four items.
        if (user_id == SPUtils.getInstance(this).getUserid()) {
            //仅显示一个菜单项(举报)
            menus.add(new MenuBean("举报", R.mipmap.menu_icon_complaint));

        } else {
            //完整菜单(备注,特别关心,拉黑,举报)
            menus.add(new MenuBean("备注", R.mipmap.menu_icon_marks));
            menus.add(new MenuBean("特别关心", R.mipmap.icon_care));
            menus.add(new MenuBean("拉黑", R.mipmap.icon_black));
            menus.add(new MenuBean("举报", R.mipmap.menu_icon_complaint));
        }

        // Each call makes a new menu anchored to the right icon and replaces the field. The
        // previous instance is not hidden here.
        menuListPop = new MenuListPop(mContext, iv_right, menus, null);
        menuListPop.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            private Intent complaintintent;

            @Override
            @SuppressLint("WrongConstant")
            public void onMenuItemClick(View view, int position) {
                // Switches on the menu size rather than the position, because report is position 0
                // in the one-item menu but position 3 in the full menu.
                switch (menus.size()) {
                    case 1:
                        complaintintent = new Intent(mContext, ComplaintActivity.class);
                        complaintintent.putExtra("target_type", "user");
                        // The id is sent as a string, so user 42 becomes "42".
                        complaintintent.putExtra("target_id", user_id + "");
                        startActivity(complaintintent);
                        break;
                    case 4:
                        switch (position) {
                            case 0:
                                //备注
                                remarkInit();
                                // Dims the activity behind the popup. The dismiss listener and the
                                // popup's click handlers set alpha back to 1.
                                wl = getWindow().getAttributes();
                                wl.alpha = 0.5F;
                                getWindow().setAttributes(wl);
                                addrolepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                                // This second call replaces the mode set just above, so
                                // ADJUST_RESIZE is the mode that takes effect.
                                addrolepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                ll_addrolepopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                                addrolepop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                                break;
                            case 1:
                                //特别关心
                                Map<String, Object> map = new HashMap<>();
                                // Request to add the shown user to the special-care list. Note
                                // that this endpoint uses the key user_ids, while the others use
                                // user_id.
                                map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                                map.put("user_ids", user_id);
                                map.put("operation", "add");
                                userActivityPresenter.friendcare(map);
                                break;
                            case 2:
                                //拉黑
                                Map<String, Object> map2 = new HashMap<>();
                                map2.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                                map2.put("user_id", user_id);
                                userActivityPresenter.addBlackList(map2);
                                break;
                            case 3:
                                //举报
                                complaintintent = new Intent(mContext, ComplaintActivity.class);
                                complaintintent.putExtra("target_type", "user");
                                complaintintent.putExtra("target_id", user_id + "");
                                startActivity(complaintintent);
                                break;

                        }
                        break;
                }
                // Hides the menu after every click, including when the size matches neither case.
                menuListPop.hide();
            }
        });
    }

    private void remarkInit() {
        //备注初始化
        addrolepop = new PopupWindow(this);
        final View addrolepopupWindowView = getLayoutInflater().inflate(R.layout.popwindow_addrole, null);
        ll_addrolepopup = (RelativeLayout) addrolepopupWindowView.findViewById(R.id.ll_parents);
        ImageView ivBack = (ImageView) addrolepopupWindowView.findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) addrolepopupWindowView.findViewById(R.id.tv_title);
        final EditText et_mechanismname = (EditText) addrolepopupWindowView.findViewById(R.id.et_mechanismname);
        EditText etMobile = (EditText) addrolepopupWindowView.findViewById(R.id.et_mobile);
        Button button = (Button) addrolepopupWindowView.findViewById(R.id.bt_join);
        // The inflated form is relabeled as an edit screen with a submit button.
        tvTitle.setText("编辑");
        button.setText("提交");
        ivBack.setOnClickListener(new View.OnClickListener() {
            private WindowManager.LayoutParams wl;

            @Override
            public void onClick(View view) {
                wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
                ll_addrolepopup.clearAnimation();
                addrolepop.dismiss();

            }
        });

        addrolepop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        addrolepop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        addrolepop.setBackgroundDrawable(null);
        // Focusable, so the note field can take keyboard input, and touches outside the popup
        // dismiss it.
        addrolepop.setFocusable(true);
        addrolepop.setOutsideTouchable(true);
        addrolepop.setContentView(addrolepopupWindowView);
        // Runs however the popup closes, including outside touches, so the dim effect is always
        // undone.
        addrolepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
            }
        });

        // A tap on the root layout closes the popup the same way the back icon does.
        ll_addrolepopup.setOnClickListener(new View.OnClickListener() {
            private WindowManager.LayoutParams wl;

            @Override
            public void onClick(View v) {
                wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
                addrolepop.dismiss();
                ll_addrolepopup.clearAnimation();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            private WindowManager.LayoutParams wl;

            @Override
            public void onClick(View v) {
                //请求接口
                Map<String, Object> map = new HashMap<>();
                map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                map.put("user_id", user_id);
                // The text is trimmed before sending, so an all-blank entry is sent as an empty
                // note.
                map.put("note", et_mechanismname.getText().toString().trim());
                // The popup closes right away without waiting for the reply. The outcome arrives
                // later through onSuccess as a toast.
                userActivityPresenter.setUserNote(map);
                wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
                addrolepop.dismiss();
                ll_addrolepopup.clearAnimation();
            }
        });
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // Stays null until the home fragment first reports user data, so the right icon
                // does nothing before then.
                if (menuListPop != null) {
                    if (menuListPop.isShow()) {
                        menuListPop.hide();
                    } else {
                        menuListPop.show();
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // Both branches show the server's return_msg, so the same toast appears whether the call
        // succeeded or not.
        if (baseModel.getReturn_code() == 0) {
            showToast(baseModel.getReturn_msg());
        } else {
            showToast(baseModel.getReturn_msg());
        }
    }

    @Override
    public void onError(String error) {
        // Shows the error text from a failed note request as given.
        showToast(error);
    }

    @Override
    public void onAddCareSuccess(BaseModel baseModel) {
        //特别关心
        if (baseModel.getReturn_code() == 0) {
            showToast(baseModel.getReturn_msg());
        } else {
            showToast(baseModel.getReturn_msg());
        }

    }

    @Override
    public void onAddCareError(String msg) {
        showToast(msg);
    }

    @Override
    public void onAddBlackSuccess(BaseModel baseModel) {
        // Blacklist result is reported only as a toast; the menu and the pages are left unchanged.
        if (baseModel.getReturn_code() == 0) {
            showToast(baseModel.getReturn_msg());
        } else {
            showToast(baseModel.getReturn_msg());
        }

    }

    @Override
    public void onAddBlackError(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the overflow menu if it is still open when the activity is destroyed.
        if (menuListPop != null) {
            menuListPop.hide();
        }
    }
}
