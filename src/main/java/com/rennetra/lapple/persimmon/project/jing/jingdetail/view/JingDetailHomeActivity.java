/*
 * Shows an organization's detail screen as two tabs, a home page and a relation network, and
 * builds a top-right menu that depends on the user's role once the presenter returns the
 * organization's detail. onCreate reads org_id or shizi_code from the intent, asks
 * JingHomePresenter for the detail and sets up the pager; the home fragment then reports the
 * loaded organization back, so org_id and the relation-network fragment follow it. Menu items open
 * QR code, certification, settings, report or contacts screens, or start invite, quit and dissolve
 * requests through the same presenter. Results of those requests come back through the
 * JingDetailView callbacks. Two invite forms, by WeChat link or by phone number, open in
 * full-screen popups that dim the window and share one field for their root view.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.InviteOrganizeMemberReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeDetailReturnBean;
import com.rennetra.lapple.persimmon.project.follow.ComplaintActivity;
import com.rennetra.lapple.persimmon.project.jing.createjing.view.AuthenticationApplyActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.presenter.JingHomePresenter;
import com.rennetra.lapple.persimmon.project.mine.activity.QrCodeActivity;
import com.rennetra.lapple.persimmon.project.msg.contacts.ContactsActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.ScreenSizeUtils;
import com.rennetra.lapple.persimmon.utils.share.ShareUtil;
import com.rennetra.lapple.persimmon.utils.share.bean.ShareBean;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.MenuBean;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.MenuListPop;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.OnMenuItemClickListener;
import com.rennetra.lapple.persimmon.weight.ViewPagerAdapter;
import com.rennetra.lapple.persimmon.weight.viewpager.ViewPagerSlide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JingDetailHomeActivity extends BaseActivity implements View.OnClickListener,JingDetailView{
    /**
     * The four view fields below are bound by ViewUtils.inject in onCreate, so they are null until
     * setContentView and inject have both run.
     */
    @ViewInject(R.id.iv_back)//返回
    public ImageView iv_back;
    @ViewInject(R.id.iv_right)//菜单
    public ImageView iv_right;
    @ViewInject(R.id.tablayout)
    public TabLayout tablayout;
    @ViewInject(R.id.pager)
    public ViewPagerSlide pager;//viewpager

    /**
     * Tab titles, kept parallel to views: index i of title labels the fragment at index i of
     * views, and both lists are handed to the adapter together.
     */
    private List<String> title =new ArrayList<>();
    private List<Fragment> views=new ArrayList<>();

    private ViewPagerAdapter adapter;

    private JingHomePresenter jingHomePresenter;

    /**
     * Request parameters for the detail call, built once in initdata; it is a raw map because its
     * values mix String and int.
     */
    private HashMap paramsMap;

    private MenuListPop menuListPop;

    /**
     * The menu entries built in initpopwindou; the click handler selects its branch by this list's
     * size, so the order and count of entries are part of the dispatch.
     */
    private ArrayList<Object> menus;

    /**
     * QUIT and BREAK are the operation values that customDialog forwards to quitorganize and then
     * to the server.
     */
    private final String QUIT="quit";
    private final String BREAK="break";

    /**
     * Set only in onSuccess when the detail call returns code 0; the menu is built from it.
     */
    private OrganizeDetailReturnBean data;//第一部分内容数据

    /**
     * 0 when the intent carried no org_id, in which case shizi_code identifies the organization;
     * the home fragment's callback later overwrites it with the real id.
     */
    private int org_id;
    private String org_type;
    private String shizi_code;

    /**
     * The invite chooser with WeChat, phone and friend rows; showinvitePop builds a new one unless
     * this one is still showing.
     */
    private PopupWindow popupWindow;//邀请弹窗

    /**
     * Shared window attributes used to dim the activity to 0.5 while an invite form is open and to
     * restore 1 when it closes.
     */
    private WindowManager.LayoutParams wl;

    //微信
    private PopupWindow addrolepop;

    /**
     * Root of whichever invite form was built last; reportwxInit and reportmobileInit both
     * overwrite it, and onClick animates it right after the matching init call.
     */
    private RelativeLayout ll_addrolepopup;

    private PopupWindow mobilelepop;

    /**
     * A second inflation of the activity layout, used only as the anchor passed to showAtLocation
     * for the two invite form popups.
     */
    private View parentView;

    /**
     * Kept as fields, unlike the WeChat form's inputs, so onActivityResult can fill them with the
     * contact picked from the address book.
     */
    private EditText et_mobilename;
    private EditText et_mobile;

    /**
     * Callback for the WeChat share started in onInviteSuccess; only a finished share gives
     * feedback, and start, error and cancel do nothing.
     */
    private UMShareListener shareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast("成功发送邀请");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before ViewUtils.inject binds the fields, and the
        // intent extras must be read before initdata and setPagerListener, since both use org_id
        // and shizi_code.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingdetailhome);
        ViewUtils.inject(this);
        parentView = getLayoutInflater().inflate(R.layout.activity_jingdetailhome, null);

        Intent intent = getIntent();
        org_type=intent.getStringExtra("org_type");
        // A missing org_id comes back as 0, which initdata treats as "look the organization up by
        // shizi_code".
        org_id = intent.getIntExtra("org_id",0);//获取传递过来的数据
        shizi_code = intent.getStringExtra("shizi_code");//获取传递过来的数据

        initdata();

        setPagerListener();

        setlistener();

    }

    /**
     * Attaches this activity as the presenter's view, so the detail result arrives in onSuccess;
     * the access token comes from SPUtils.
     */
    private void initdata() {
        jingHomePresenter = new JingHomePresenter(mContext);
        jingHomePresenter.attachView(this);
        paramsMap=new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // Exactly one identifier is sent: shizi_code when org_id is 0, otherwise org_id.
        if(org_id==0){
            paramsMap.put("shizi_code", shizi_code);
        }else{
            paramsMap.put("org_id", org_id);
        }
        // Fixed counts sent with every detail request under the keys org_rank_count and
        // activity_count.
        paramsMap.put("org_rank_count", 10);
        paramsMap.put("activity_count", 5);
        jingHomePresenter.organizeDetail(paramsMap);
    }

    /**
     * Sends the QUIT or BREAK operation for the current org_id; the result arrives in
     * onQuitSuccess or onQuitError.
     */
    private void quitorganize(String operation){
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("org_id",org_id);
        map.put("operation",operation);
        jingHomePresenter.quitorganize(map);
    }

    private void setlistener() {
        iv_back.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    /**
     * Builds the two tab fragments before the adapter is created: the home fragment gets org_id
     * and shizi_code, the relation-network fragment gets only org_id and receives the loaded
     * organization through the callback below.
     */
    private void setPagerListener() {
        JingHomeFragment fragment = new JingHomeFragment();
        Bundle bundle=new Bundle(2);
        bundle.putInt("org_id",org_id);
        bundle.putString("shizi_code",shizi_code);
        fragment.setArguments(bundle);
        views.add(fragment);

        final ReduFragment reduFragment=new ReduFragment();
        Bundle bundle1=new Bundle(2);
        bundle1.putInt("org_id",org_id);
        reduFragment.setArguments(bundle1);

        // When the home fragment loads an organization, its id replaces org_id and the data is
        // pushed to ReduFragment. If the screen was opened with shizi_code and org_id 0, for
        // example, later quit, invite and menu actions then use the real id instead of 0.
        fragment.setChangeInterface(new JingHomeFragment.ChangeInterface() {
            @Override
            public void jingChange(OrganizeDetailReturnBean organizeDetailReturnBean) {
                org_id=organizeDetailReturnBean.getOrg_id();
                reduFragment.setData(organizeDetailReturnBean);
            }
        });

        views.add(reduFragment);
        title.add("主页");
        title.add("关系网");


        // Swiping is turned off, so pages change only through the tabs that setupWithViewPager
        // links to the pager.
        pager.setSlide(false);//关闭滑动
        pager.setOffscreenPageLimit(0);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(),title,views);
        pager.setAdapter(adapter);
        //tablayout与viewpager同步
        tablayout.setupWithViewPager(pager);
    }

    /**
     * Picks the menu entries from membership and role. Non-members get only report (1 entry);
     * members who are not the admin get QR code, report and quit (3). The admin gets 5 entries, or
     * 6 with certification when the type is institution or club. An is_joined value other than 0
     * or 1 leaves the list empty.
     */
    private void initpopwindou(final OrganizeDetailReturnBean data) {

        menus = new ArrayList<>();
        if(data.getIs_joined()==0){
            menus.add(new MenuBean("举报",R.mipmap.menu_icon_complaint));
        }else if(data.getIs_joined()==1){//已经加入
            // Admin is decided by comparing the organization's admin user id with the user id
            // stored by SPUtils.
            if(data.getAdmin_user().getUser_id()==SPUtils.getInstance(this).getUserid()){
                if("institution".equals(data.getType())||"club".equals(data.getType())){
                    menus.add(new MenuBean("二维码",R.mipmap.icon_erweima));
                    menus.add(new MenuBean("认证",R.mipmap.icon_authentication));
                    menus.add(new MenuBean("管理",R.mipmap.menu_guanli));
                    menus.add(new MenuBean("邀请",R.mipmap.menu_invite));
                    menus.add(new MenuBean("举报",R.mipmap.menu_icon_complaint));
                    menus.add(new MenuBean("解散",R.mipmap.topic_quit));


                }else{
                    menus.add(new MenuBean("二维码",R.mipmap.icon_erweima));
                    menus.add(new MenuBean("管理",R.mipmap.menu_guanli));
                    menus.add(new MenuBean("邀请",R.mipmap.menu_invite));
                    menus.add(new MenuBean("举报",R.mipmap.menu_icon_complaint));
                    menus.add(new MenuBean("解散",R.mipmap.topic_quit));

                }
            }else{
                menus.add(new MenuBean("二维码",R.mipmap.icon_erweima));
                menus.add(new MenuBean("举报",R.mipmap.menu_icon_complaint));
                menus.add(new MenuBean("退出",R.mipmap.topic_quit));
            }
        }

        // A new MenuListPop anchored to the right icon replaces any earlier one each time the
        // detail is loaded.
        menuListPop = new MenuListPop(mContext,iv_right, menus, null);
        menuListPop.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            private Intent complaintintent;

            @Override
            public void onMenuItemClick(View view, int position) {
                // The size of menus tells which list was built, and position indexes into it. An
                // admin of a club has 6 entries, so position 3 runs the invite case. Two role
                // lists with the same size would make this switch pick the wrong actions; an empty
                // list matches no case and only hides the menu.
                switch (menus.size()){
                    case 1://举报
                        complaintintent = new Intent(mContext,ComplaintActivity.class);
                        complaintintent.putExtra("target_type", "organize");
                        // target_id is passed as a String, unlike the int org_id extra given to
                        // the other screens.
                        complaintintent.putExtra("target_id", ""+org_id);
                        startActivity(complaintintent);
                        break;
                    case 3://二维码 举报 退出
                        switch (position){
                            case 0:
                                Intent intent = new Intent(mContext, QrCodeActivity.class);
                                intent.putExtra("org_id",org_id);
                                startActivity(intent);
                                break;
                            case 1:
                                complaintintent = new Intent(mContext,ComplaintActivity.class);
                                complaintintent.putExtra("target_type", "organize");
                                complaintintent.putExtra("target_id", ""+org_id);
                                startActivity(complaintintent);
                                break;
                            case 2:
                                // Members who are not the admin confirm and then send the quit
                                // operation.
                                customDialog(QUIT);
                                break;
                        }

                        break;
                    case 5://二维码 管理 邀请 举报 解散
                        switch (position){
                            //二维码
                            case 0:
                                Intent intent = new Intent(mContext, QrCodeActivity.class);
                                intent.putExtra("org_id",org_id);
                                startActivity(intent);
                                break;
                            //管理
                            case 1:
                                Intent intent2=new Intent(mContext,JingSettingActivity.class);
                                intent2.putExtra("org_id", org_id);
                                startActivity(intent2);
                                break;
                            //邀请
                            case 2:
                                showinvitePop();
                                break;
                            //举报
                            case 3:
                                complaintintent = new Intent(mContext,ComplaintActivity.class);
                                complaintintent.putExtra("target_type", "organize");
                                complaintintent.putExtra("target_id", ""+org_id);
                                startActivity(complaintintent);
                                break;
                            //解散
                            case 4:
                                // Admin lists send the dissolve operation after confirmation, with
                                // the same dialog that handles quit.
                                customDialog(BREAK);
                                break;
                        }
                        break;

                    case 6://二维码 认证 管理 邀请 举报 解散
                        switch (position){
                            //二维码
                            case 0:
                                Intent intent = new Intent(mContext, QrCodeActivity.class);
                                intent.putExtra("org_id",org_id);
                                startActivity(intent);
                                break;
                            //认证
                            case 1:
                                Intent intent3 = new Intent(mContext, AuthenticationApplyActivity.class);
                                intent3.putExtra("org_id",org_id);
                                startActivity(intent3);
                                break;
                            //管理
                            case 2:
                                Intent intent2=new Intent(mContext,JingSettingActivity.class);
                                intent2.putExtra("org_id", org_id);
                                startActivity(intent2);
                                break;
                            //邀请
                            case 3:
                                showinvitePop();
                                break;
                            //举报
                            case 4:
                                complaintintent = new Intent(mContext,ComplaintActivity.class);
                                complaintintent.putExtra("target_type", "organize");
                                complaintintent.putExtra("target_id", ""+org_id);
                                startActivity(complaintintent);
                                break;
                            //解散
                            case 5:
                                customDialog(BREAK);
                                break;
                        }
                        break;
                }

                // Runs after every branch, so the menu closes whichever item was chosen.
                menuListPop.hide();
            }
        });

    }

    //邀请
    private void showinvitePop() {
        // Builds and shows a new chooser only when none is showing, so a second tap while it is
        // open does nothing. The three rows use this activity as listener and are handled in
        // onClick.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View content = ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
            View view = View.inflate(this, R.layout.popweindow_invite, null);
            LinearLayout ll_wx = (LinearLayout) view.findViewById(R.id.ll_wx);
            LinearLayout ll_mobile = (LinearLayout) view.findViewById(R.id.ll_mobile);
            LinearLayout ll_friend = (LinearLayout) view.findViewById(R.id.ll_friend);
            ll_wx.setOnClickListener(this);
            ll_mobile.setOnClickListener(this);
            ll_friend.setOnClickListener(this);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.pop_buttom_anim);
            //获取内容视图在屏幕上的位置
            int[] location = new int[2];
            // The y offset given to showAtLocation is the negated screen top of the content view;
            // a content view starting at 75 px, for example, gives -75.
            content.getLocationOnScreen(location);
            //这里就是位置显示方式
            popupWindow.showAtLocation(content, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        }
    }

    /**
     * Confirmation dialog for quit or dissolve: confirm sends the operation through quitorganize
     * and closes the dialog, cancel or a touch outside only closes it.
     */
    private void customDialog(final String operation) {
        final Dialog dialog = new Dialog(this,R.style.NormalDialogStyle);

//		获得dialog的View:
        View contentView = View.inflate(this,R.layout.dialog_normal,null);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);//取消 关闭
        TextView tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);//确定
        //关联dialog和view
        dialog.setContentView(contentView);
//		调整dialog背景大小
        contentView.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//确定
                quitorganize(operation);
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }



    /**
     * Handles both the activity's own buttons and the invite chooser rows, since showinvitePop
     * registers this activity as their listener.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // menuListPop stays null until a detail response with code 0 builds it, so before
                // that the right icon does nothing.
                if(menuListPop!=null){
                    if(menuListPop.isShow()){
                        menuListPop.hide();
                    }else{
                        menuListPop.show();
                    }
                }
                break;

            case R.id.ll_wx:
                // Each tap builds a fresh WeChat form, dims the window to 0.5, animates the form's
                // root, shows it over parentView and closes the chooser. The dim is undone by
                // restoreAlpha or by the form's own close paths.
                reportwxInit();
                wl = getWindow().getAttributes();
                wl.alpha = 0.5f;
                getWindow().setAttributes(wl);

                // The second setSoftInputMode call replaces the first, so the popup ends with
                // SOFT_INPUT_ADJUST_RESIZE.
                addrolepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                addrolepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                ll_addrolepopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                addrolepop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                popupWindow.dismiss();
                break;
            case R.id.ll_mobile:
                // Same steps as the WeChat case with the phone form; reportmobileInit has just
                // pointed ll_addrolepopup at the phone form's root, so the animation runs on that
                // form.
                reportmobileInit();
                wl = getWindow().getAttributes();
                wl.alpha = 0.5f;
                getWindow().setAttributes(wl);

                mobilelepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                mobilelepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                ll_addrolepopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                mobilelepop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                popupWindow.dismiss();
                break;
            case R.id.ll_friend:
                // Opens the contacts screen with the organization id and a flag marking the call
                // as coming from this screen; the chooser is left open.
                Intent intent=new Intent(mContext,ContactsActivity.class);
                intent.putExtra("org_id",org_id);
                intent.putExtra("isfromjingdetail",true);
                startActivity(intent);
                break;

        }
    }

    /** Puts the window's alpha back when a dimming popup closes, by the back key too. */
    private final PopupWindow.OnDismissListener restoreAlpha = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Being the dismiss listener of both invite forms, this also runs after the explicit
            // close paths that already set alpha to 1, which is harmless.
            wl = getWindow().getAttributes();
            wl.alpha = 1f;
            getWindow().setAttributes(wl);
        }
    };

    /**
     * Builds the WeChat invite form. Its only required input is the tag typed in et_mechanismname;
     * a valid submit sends type weixin to inviteMember, and onInviteSuccess then shares the
     * returned link.
     */
    private void reportwxInit() {
        addrolepop = new PopupWindow(JingDetailHomeActivity.this);
        View view = getLayoutInflater().inflate(R.layout.popwindow_addrole, null);
        ll_addrolepopup =(RelativeLayout)view.findViewById(R.id.ll_parents);
        //返回
        ImageView iv_back=(ImageView)view.findViewById(R.id.iv_back);
        //标题
        TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
        //机构名字编辑框
        final EditText et_mechanismname=(EditText)view.findViewById(R.id.et_mechanismname);
        //手机号编辑框
        EditText et_mobile=(EditText)view.findViewById(R.id.et_mobile);
        //提交
        Button bt_join=(Button)view.findViewById(R.id.bt_join);

        tv_title.setText("微信邀请");
        bt_join.setText("邀请");


        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);

                ll_addrolepopup.clearAnimation();
                addrolepop.dismiss();
            }
        });

        // Full-screen, focusable and outside-touchable with no background; restoreAlpha undims the
        // window however the popup is dismissed.
        addrolepop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        addrolepop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        addrolepop.setBackgroundDrawable(null);
        addrolepop.setFocusable(true);
        addrolepop.setOutsideTouchable(true);
        addrolepop.setContentView(view);
        addrolepop.setOnDismissListener(restoreAlpha);
        //点击空白部位dismiss
        ll_addrolepopup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
                addrolepop.dismiss();
                ll_addrolepopup.clearAnimation();
            }
        });
        bt_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed before checking, so a tag of only spaces is refused with a
                // toast and the form stays open.
                if(et_mechanismname.getText().toString().trim().length()>0){
                    Map<String, Object> map = new HashMap<>();
                    map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    map.put("org_id", org_id);
                    map.put("type","weixin");
                    map.put("tag",et_mechanismname.getText().toString().trim());
                    // The form closes right after the request is sent and does not wait for its
                    // result.
                    jingHomePresenter.inviteMember(map);

                    wl = getWindow().getAttributes();
                    wl.alpha = 1f;
                    getWindow().setAttributes(wl);
                    addrolepop.dismiss();
                    ll_addrolepopup.clearAnimation();
                }else{
                    showToast("角色名不得为空");
                }
            }
        });

    }
    /**
     * Builds the phone invite form; it also has a button that fills both inputs from the device's
     * contacts, and a submit sends type mobile with the tag and the number.
     */
    private void reportmobileInit() {
        mobilelepop = new PopupWindow(JingDetailHomeActivity.this);
        View view = getLayoutInflater().inflate(R.layout.popwindow_mobile, null);
        ll_addrolepopup =(RelativeLayout)view.findViewById(R.id.ll_parents);
        //返回
        ImageView iv_back=(ImageView)view.findViewById(R.id.iv_back);
        //标题
        TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
        //机构名字编辑框
        et_mobilename=(EditText)view.findViewById(R.id.et_mechanismname);
        //手机号编辑框
        et_mobile=(EditText)view.findViewById(R.id.et_mobile);
        //提交
        Button bt_join=(Button)view.findViewById(R.id.bt_join);
        //选择手机号
        Button btn_mobile=(Button)view.findViewById(R.id.btn_mobile);
        btn_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //运行时权限
                requestRunTimePermission(new String[]{Manifest.permission.READ_CONTACTS}, new IPermission() {
                    @Override
                    public void onGranted() {
                        Intent contactsIntent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(contactsIntent,0);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("");
                        builder.setMessage("您之前拒绝了相关权限，是否重新开启！");
                        builder.setCancelable(false);
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                getAppDetailSettingIntent(mContext);
                            }
                        });
                        builder.show();

                    }
                });

            }
        });


        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);

                ll_addrolepopup.clearAnimation();
                mobilelepop.dismiss();
            }
        });

        mobilelepop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mobilelepop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mobilelepop.setBackgroundDrawable(null);
        mobilelepop.setFocusable(true);
        mobilelepop.setOutsideTouchable(true);
        mobilelepop.setContentView(view);
        mobilelepop.setOnDismissListener(restoreAlpha);
        //点击空白部位dismiss
        ll_addrolepopup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
                mobilelepop.dismiss();
                ll_addrolepopup.clearAnimation();
            }
        });
        bt_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the trimmed tag and the trimmed number must be non-empty; otherwise a toast
                // is shown and nothing is sent.
                if(et_mobilename.getText().toString().trim().length()>0&&et_mobile.getText().toString().trim().length()>0){
                    Map<String, Object> map = new HashMap<>();
                    map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    map.put("org_id", org_id);
                    map.put("type","mobile");
                    map.put("tag",et_mobilename.getText().toString().trim());
                    map.put("mobile", et_mobile.getText().toString().trim());
                    jingHomePresenter.inviteMember(map);

                    wl = getWindow().getAttributes();
                    wl.alpha = 1f;
                    getWindow().setAttributes(wl);
                    mobilelepop.dismiss();
                    ll_addrolepopup.clearAnimation();
                }else{
                    showToast("角色名和手机号码均不得为空");
                }
            }
        });

    }
    /**
     * Handles the detail response: code 0 with data builds the menu, code 6 shows the server's
     * message and closes the screen, and any other code is ignored.
     */
    @Override
    public void onSuccess(BaseModel model) {
        switch (model.getReturn_code()){
            case 0:
                data=(OrganizeDetailReturnBean)model.getData();

                if(data!=null){
                    initpopwindou(data);
                }

                break;
            case 6:
                showToast(model.getReturn_msg());
                finish();
                break;
        }

    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onZanSuccess(BaseModel model) {

    }

    @Override
    public void onZanError(String errorMsg) {

    }

    /**
     * Closes the menu popup if it is still open when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(menuListPop!=null){
            menuListPop.hide();
        }
    }

    /**
     * The server's message is always shown; only code 0 clears the menu reference so onDestroy
     * skips it, asks both organization list fragments to reflash, and closes this screen.
     */
    @Override
    public void onQuitSuccess(BaseModel model) {

        showToast(model.getReturn_msg());
        if(model.getReturn_code()==0){
            menuListPop=null;
            JiaJingFragment.getInstance().reflash();
            ZuzhiJingFragment.getInstance().reflash();
            finish();
        }
    }

    @Override
    public void onQuitError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onApplySuccess(BaseModel<InviteOrganizeMemberReturnBean> model) {

    }

    @Override
    public void onApplyError(String errorMsg) {

    }

    /**
     * Only code 0 acts: a weixin result shares the returned invite_url through ShareUtil with
     * shareListener, and a mobile result only confirms with a toast.
     */
    @Override
    public void onInviteSuccess(BaseModel model) {

        if(model.getReturn_code()==0) {
            if("weixin".equals(((InviteOrganizeMemberReturnBean)model.getData()).getType())){
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle("柿子");//标题
                shareBean.setUrl(((InviteOrganizeMemberReturnBean)model.getData()).getInvite_url());//分享地址
                shareBean.setDescription("邀请入境");//分享
                shareBean.setInfo("邀请入境");//分享
                ShareUtil.getInstance().shareWEIXIN(mContext, shareBean, shareListener);//分享到微信
            }else if("mobile".equals(((InviteOrganizeMemberReturnBean)model.getData()).getType())){
                showToast("邀请成功");
            }

        }
    }

    @Override
    public void onInviteError(String errorMsg) {

    }
    /**
     * Request code 0 is the contact picker started from the phone form; a null result returns
     * early, before super is called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case 0:
                if (data == null) {
                    return;
                }
                Uri contactUri = data.getData();
                String[] phoneContacts=getPhoneContacts(contactUri);
                // The name and the first number fill the phone form's inputs; the number may be
                // null when the contact has none.
                if (phoneContacts != null) {
                    et_mobilename.setText(phoneContacts[0]);
                    et_mobile.setText(phoneContacts[1]);
                }


                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获得手机通讯录联系人信息
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
//得到ContentResolver对象
        ContentResolver cr = getContentResolver();
//取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            //取得电话号码 获取这个对应联系人的所有电话
            Cursor phone1 = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",new String[]{contactId},null);
            if (phone1 != null) {
                //取得电话号码(可能存在多个号码) 这里只取一个
                if (phone1.moveToFirst()) {
                    contact[1] = phone1.getString(phone1.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                }
                phone1.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

}
