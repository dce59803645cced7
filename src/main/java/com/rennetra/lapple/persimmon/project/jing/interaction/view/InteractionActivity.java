/*
 * Shows the management menu for one organization and turns its choices into screen launches,
 * invite requests or a quit/dissolve request. onCreate reads the organization id, type, admin id
 * and join flag from the launching Intent before initView runs, because initView uses them to
 * decide which menu rows to show. Clicks from the title bar, the menu rows and the invite popups
 * all go through the one onClick switch. Invite and quit requests go through JingHomePresenter,
 * and their results come back through the JingDetailView callbacks. The window attributes in wl
 * and the popup root in ll_addrolepopup are shared and overwritten by both invite popups.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.Manifest;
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
import com.rennetra.lapple.persimmon.project.follow.ComplaintActivity;
import com.rennetra.lapple.persimmon.project.jing.createjing.view.AuthenticationApplyActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.presenter.JingHomePresenter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JiaJingFragment;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingDetailView;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingSettingActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.ZuzhiJingFragment;
import com.rennetra.lapple.persimmon.project.mine.activity.QrCodeActivity;
import com.rennetra.lapple.persimmon.project.msg.contacts.ContactsActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.ScreenSizeUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.share.ShareUtil;
import com.rennetra.lapple.persimmon.utils.share.bean.ShareBean;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own rows and for views inflated into popups, and as the view
 * the presenter reports to. Only the quit and invite callbacks act on their results.
 */
public class InteractionActivity extends BaseActivity implements View.OnClickListener, JingDetailView {
    /**
     * Inflated separately and never set as content; it is only the anchor passed to showAtLocation
     * for the two invite popups.
     */
    private View parentView;
    /**
     * Rebuilt by reportwxInit each time the WeChat row is tapped, so a popup from an earlier tap
     * is replaced.
     */
    private PopupWindow addrolepop;
    private PopupWindow mobilelepop;
    /**
     * Read from the "org_id" extra with a default of 0, and sent as org_id in every request and
     * every launched screen.
     */
    private int org_id;
    private String org_type;
    private Map paramsMap;
    /**
     * Holds the window attributes last read from getWindow(); dimming sets alpha to 0.5 and each
     * close path sets it back to 1.
     */
    private WindowManager.LayoutParams wl;
    /**
     * Root layout of whichever invite popup was built most recently, so after reportmobileInit it
     * refers to the mobile popup's root.
     */
    private RelativeLayout ll_addrolepopup;
    /**
     * Compared with the stored user id to tell whether the current user administers this
     * organization.
     */
    private int admin_id;
    /**
     * 0 means the user has not joined; it also defaults to 0 when the extra is absent.
     */
    private int isjoin;

    @ViewInject(R.id.ll_erweima)
    private LinearLayout ll_erweima;
    @ViewInject(R.id.ll_ver)
    private LinearLayout ll_ver;
    @ViewInject(R.id.ll_manage)
    private LinearLayout ll_manage;
    @ViewInject(R.id.ll_invite)
    private LinearLayout ll_invite;
    @ViewInject(R.id.ll_complait)
    private LinearLayout ll_complait;
    @ViewInject(R.id.ll_quit)
    private LinearLayout ll_quit;

    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.tv_qiut)
    private TextView tv_qiut;

    private PopupWindow popupWindow;
    private Intent complaintintent;
    /**
     * These strings are sent unchanged as the "operation" value of the quit request.
     */
    private final String QUIT = "quit";
    private final String BREAK = "break";
    private JingHomePresenter jingHomePresenter;
    /**
     * Kept as fields, not locals, so onActivityResult can fill them with a picked contact. They
     * stay null until reportmobileInit has run once.
     */
    private EditText et_mobilename;
    private EditText et_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        ViewUtils.inject(this);
        // The inflated layout is never attached; see parentView.
        parentView = getLayoutInflater().inflate(R.layout.activity_jingdetailhome, null);
        // Absent int extras become 0, and an absent org_type becomes null, which matches neither
        // type string in initView.
        org_id = getIntent().getIntExtra("org_id", 0);
        org_type = getIntent().getStringExtra("org_type");
        admin_id = getIntent().getIntExtra("admin_id", 0);
        isjoin = getIntent().getIntExtra("isjoin", 0);
        // initView must run after the extras are read, and setListener after injection, because
        // both use the injected row views.
        initTitle();
        initView();
        setListener();
    }

    private void initView() {
        // Attaching this activity as the view is what routes onQuitSuccess and onInviteSuccess
        // back here.
        jingHomePresenter = new JingHomePresenter(mContext);
        jingHomePresenter.attachView(this);
        paramsMap = new HashMap();
        //判断是否是管理员
        if (isjoin == 0) {//未加入时只显示投诉
            ll_complait.setVisibility(View.VISIBLE);

        } else if (admin_id == SPUtils.getInstance(this).getUserid()) {
            // Institutions and clubs also show the verification row. The other admin branch shows
            // every row except that one.
            if ("institution".equals(org_type) || "club".equals(org_type)) {
                ll_erweima.setVisibility(View.VISIBLE);
                ll_ver.setVisibility(View.VISIBLE);
                ll_manage.setVisibility(View.VISIBLE);
                ll_invite.setVisibility(View.VISIBLE);
                ll_complait.setVisibility(View.VISIBLE);
                ll_quit.setVisibility(View.VISIBLE);

            } else {
                ll_erweima.setVisibility(View.VISIBLE);
                ll_manage.setVisibility(View.VISIBLE);
                ll_invite.setVisibility(View.VISIBLE);
                ll_complait.setVisibility(View.VISIBLE);
                ll_quit.setVisibility(View.VISIBLE);

            }

        } else {
            // An ordinary member gets the QR code, complaint and quit rows, and the quit label is
            // set here, so onClick always sends QUIT for these users.
            ll_erweima.setVisibility(View.VISIBLE);
            ll_complait.setVisibility(View.VISIBLE);
            ll_quit.setVisibility(View.VISIBLE);
            tv_qiut.setText("退出");

        }
    }

    /**
     * Listeners are set even on rows left hidden; the popup rows ll_wx, ll_mobile and ll_friend
     * get theirs in showinvitePop instead.
     */
    private void setListener() {
        ll_erweima.setOnClickListener(this);

        ll_ver.setOnClickListener(this);
        ll_manage.setOnClickListener(this);
        ll_invite.setOnClickListener(this);
        ll_complait.setOnClickListener(this);
        ll_quit.setOnClickListener(this);

    }

    private void initTitle() {
        title.setTitle("管理");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        // INVISIBLE hides the search icon but keeps its space, so the title stays centered; it
        // still gets a listener below.
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the contact picker started from the mobile invite popup.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // getPhoneContacts returns null only when the picked contact cannot be queried; the
            // number in slot 1 may still be null.
            String[] phoneContacts = getPhoneContacts(data.getData());
            if (phoneContacts == null) {
                return;
            }
            // Fills the fields of the mobile popup built most recently, which is the one that
            // started the picker.
            et_mobilename.setText(phoneContacts[0]);
            et_mobile.setText(phoneContacts[1]);


        }
    }

    @Override
    public void onClick(View v) {
        // The switch also covers ids from the invite chooser popup (ll_wx, ll_mobile, ll_friend),
        // because showinvitePop registers this activity as their listener.
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.ll_erweima:
                Intent intent = new Intent(mContext, QrCodeActivity.class);
                intent.putExtra("org_id", org_id);
                startActivity(intent);
                break;
            // Opens the in-app contacts screen with a flag telling it that it came from the
            // organization detail.
            case R.id.ll_friend:
                Intent intent1 = new Intent(mContext, ContactsActivity.class);
                intent1.putExtra("org_id", org_id);
                intent1.putExtra("isfromjingdetail", true);
                startActivity(intent1);
                break;

            case R.id.ll_ver:
                Intent intent2 = new Intent(mContext, AuthenticationApplyActivity.class);
                intent2.putExtra("org_id", org_id);
                startActivity(intent2);
                break;
            case R.id.ll_manage:

                Intent intent3 = new Intent(mContext, JingSettingActivity.class);
                intent3.putExtra("org_id", org_id);
                startActivity(intent3);


                break;
            case R.id.ll_invite:

                showinvitePop();

                break;
            case R.id.ll_complait:
                // target_id is sent as a string; for example, org_id 15 becomes "15".
                complaintintent = new Intent(mContext, ComplaintActivity.class);
                complaintintent.putExtra("target_type", "organize");
                complaintintent.putExtra("target_id",org_id+"");
                startActivity(complaintintent);


                break;
            case R.id.ll_quit:
                // The operation is chosen from the label text. Admin branches keep the label from
                // the layout, and members always get the quit label.
                if ("解散".equals(tv_qiut.getText())) {
                    customDialog(BREAK);
                } else {
                    customDialog(QUIT);

                }


                break;
            case R.id.ll_wx:
                // The popup is built fresh, the window is dimmed to half alpha, the root is
                // animated in, and the popup is centered. The bottom chooser is closed last, and
                // restoreAlpha undoes the dimming when the new popup closes.
                reportwxInit();
                wl = getWindow().getAttributes();
                wl.alpha = 0.5f;
                getWindow().setAttributes(wl);
                addrolepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                ll_addrolepopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                addrolepop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                popupWindow.dismiss();

                break;
            case R.id.ll_mobile:
                // Same sequence as the WeChat branch, but for the mobile invite popup that
                // reportmobileInit builds.
                reportmobileInit();
                wl = getWindow().getAttributes();
                wl.alpha = 0.5f;
                getWindow().setAttributes(wl);
                mobilelepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                ll_addrolepopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                mobilelepop.showAtLocation(parentView, Gravity.CENTER, 0, 0);

                popupWindow.dismiss();

                break;


        }

    }

    private void showinvitePop() {
        // Prevents stacking a second chooser while one is already on screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;

        }
        // The first child of the content frame is the root of this activity's layout, used as the
        // anchor for the chooser.
        View maincontent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(this, R.layout.popweindow_invite, null);
        LinearLayout ll_wx = (LinearLayout) view.findViewById(R.id.ll_wx);
        LinearLayout ll_mobile = (LinearLayout) view.findViewById(R.id.ll_mobile);
        LinearLayout ll_friend = (LinearLayout) view.findViewById(R.id.ll_friend);


        ll_wx.setOnClickListener(this);
        ll_mobile.setOnClickListener(this);
        ll_friend.setOnClickListener(this);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A non-null background together with focus lets an outside touch or the back key dismiss
        // the chooser.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_buttom_anim);
        // The y offset is the negated top of the content view on screen; a content top at 72 px
        // gives an offset of -72.
        int[] location = new int[2];
        maincontent.getLocationOnScreen(location);
        popupWindow.showAtLocation(maincontent,
                Gravity.LEFT | Gravity.BOTTOM, 0,
                -location[1]);

    }

    /** Puts the window's alpha back when a dimming popup closes, by the back key too. */
    private final PopupWindow.OnDismissListener restoreAlpha = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // The current attributes are read again so that only alpha changes and other window
            // settings are kept.
            wl = getWindow().getAttributes();
            wl.alpha = 1f;
            getWindow().setAttributes(wl);
        }
    };

    /**
     * Builds the WeChat invite popup with a new PopupWindow and new views on each call, and points
     * ll_addrolepopup at its root.
     */
    private void reportwxInit() {
        addrolepop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.popwindow_addrole,
                null);
        ll_addrolepopup = (RelativeLayout) view.findViewById(R.id.ll_parents);
        ImageView iv_back = (ImageView) view.findViewById(R.id.iv_back);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final EditText et_mechanismname = (EditText) view.findViewById(R.id.et_mechanismname);
        // This et_mobile is a local captured by the listeners, not the field that onActivityResult
        // fills.
        final EditText et_mobile = (EditText) view.findViewById(R.id.et_mobile);
        Button bt_join = (Button) view.findViewById(R.id.bt_join);
        tv_title.setText("微信邀请");
        bt_join.setText("邀请");
        iv_back.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
                ll_addrolepopup.clearAnimation();
                addrolepop.dismiss();

            }
        });
        // A full-screen popup with no background. Outside touches are allowed, and the root click
        // listener below also closes it.
        addrolepop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        addrolepop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        addrolepop.setBackgroundDrawable(null);
        addrolepop.setFocusable(true);
        addrolepop.setOutsideTouchable(true);
        addrolepop.setContentView(view);
        // Closing through the back key skips the click handlers, so restoreAlpha is what restores
        // full alpha in that case.
        addrolepop.setOnDismissListener(restoreAlpha);
        ll_addrolepopup.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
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

                // The tag must be non-blank after trimming; for example, "  " is rejected with a
                // toast and no request is sent.
                if (et_mechanismname.getText().toString().trim().length() > 0) {
                    // The request carries access_token, org_id, type "weixin" and the tag.
                    // onInviteSuccess receives the result and shares the returned link.
                    Map maps = new HashMap<>();
                    maps.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    maps.put("org_id", org_id);
                    maps.put("type", "weixin");
                    maps.put("tag", et_mechanismname.getText().toString().trim());
                    jingHomePresenter.inviteMember(maps);

                    // The popup closes as soon as the request is sent, without waiting for the
                    // response.
                    wl = getWindow().getAttributes();
                    wl.alpha = 1f;
                    getWindow().setAttributes(wl);
                    addrolepop.dismiss();
                    ll_addrolepopup.clearAnimation();
                } else {
                    showToast("角色名不得为空");
                }


            }
        });
    }

    /**
     * Builds the mobile invite popup the same way as reportwxInit, adds a contact-picker button,
     * and stores its two inputs in fields.
     */
    private void reportmobileInit() {
        mobilelepop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.popwindow_mobile,
                null);
        ll_addrolepopup = (RelativeLayout) view.findViewById(R.id.ll_parents);
        ImageView iv_back = (ImageView) view.findViewById(R.id.iv_back);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        et_mobilename = (EditText) view.findViewById(R.id.et_mechanismname);
        et_mobile = (EditText) view.findViewById(R.id.et_mobile);
        Button bt_join = (Button) view.findViewById(R.id.bt_join);
        Button btn_mobile = (Button) view.findViewById(R.id.btn_mobile);
        btn_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for READ_CONTACTS first. Only after it is granted is the system contact
                // picker started, with request code 0 to match onActivityResult.
                requestRunTimePermission(new String[]{Manifest.permission.READ_CONTACTS},
                        new BaseActivity.IPermission() {
                            @Override
                            public void onGranted() {
                                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);

                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {
                                // When the permission is refused, a non-cancelable dialog offers
                                // the app's settings page; the negative button only closes it.
                                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setTitle("");
                                builder.setMessage("您之前拒绝了相关权限，是否重新开启！");
                                builder.setCancelable(false);
                                builder.setNegativeButton("取消", null);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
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
            public void onClick(View v) {
                wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
                ll_addrolepopup.clearAnimation();
                mobilelepop.dismiss();

            }
        });
        mobilelepop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mobilelepop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        mobilelepop.setBackgroundDrawable(null);
        mobilelepop.setFocusable(true);
        mobilelepop.setOutsideTouchable(true);
        mobilelepop.setContentView(view);
        mobilelepop.setOnDismissListener(restoreAlpha);
        ll_addrolepopup.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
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

                // Both the tag and the number must be non-blank after trimming before a request is
                // sent.
                if (et_mobilename.getText().toString().trim().length() > 0 && et_mobile.getText().toString().trim().length() > 0) {

                    Map maps = new HashMap<>();
                    maps.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    maps.put("org_id", org_id);
                    // The same request as the WeChat invite, with type "mobile" plus the entered
                    // number.
                    maps.put("type", "mobile");
                    maps.put("tag", et_mobilename.getText().toString().trim());
                    maps.put("mobile", et_mobile.getText().toString().trim());
                    jingHomePresenter.inviteMember(maps);
                    wl = getWindow().getAttributes();
                    wl.alpha = 1f;
                    getWindow().setAttributes(wl);
                    mobilelepop.dismiss();
                    ll_addrolepopup.clearAnimation();
                } else {
                    showToast("角色名和手机号码均不得为空");

                }


            }
        });
    }

    /**
     * Builds a confirmation dialog; op reaches quitorganize only when the confirm view is tapped.
     */
    private void customDialog(final String op) {
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.dialog_normal, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is at least 23% of the screen height and 75% of its width; a 1080x1920 screen
        // gives 810 px wide and at least 441 px tall, after truncation.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request is sent before the dialog closes; its result arrives in
                // onQuitSuccess.
                quitorganize(op);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends access_token, org_id and op ("quit" or "break") to the presenter.
     */
    private void quitorganize(String op) {
        Map map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("org_id", org_id);
        map.put("operation", op);
        jingHomePresenter.quitorganize(map);

    }

    /**
     * These JingDetailView callbacks carry no action on this screen and are left empty.
     */
    @Override
    public void onSuccess(BaseModel baseModel) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onZanSuccess(BaseModel baseModel) {

    }

    @Override
    public void onZanError(String msg) {

    }

    @Override
    public void onQuitSuccess(BaseModel baseModel) {
        // The server message is shown whatever the code is; only return code 0 refreshes both
        // organization lists and closes this screen.
        showToast(baseModel.getReturn_msg());
        if (baseModel.getReturn_code() == 0) {
            // Both fragments are reached through their static getInstance, so the lists refresh
            // without a result being passed back.
            JiaJingFragment.getInstance().reflash();
            ZuzhiJingFragment.getInstance().reflash();
            finish();

        }

    }

    @Override
    public void onQuitError(String msg) {

    }

    @Override
    public void onApplySuccess(BaseModel<InviteOrganizeMemberReturnBean> baseModel) {

    }

    @Override
    public void onApplyError(String errMsg) {

    }

    @Override
    public void onInviteSuccess(BaseModel baseModel) {

        // Nonzero codes produce no feedback. For code 0, the data is cast to
        // InviteOrganizeMemberReturnBean, and its type chooses between sharing and a toast.
        if (baseModel.getReturn_code() == 0) {
            if ("weixin".equals(((InviteOrganizeMemberReturnBean) baseModel.getData()).getType())) {
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle("柿子");
                // The invite_url returned by the server becomes the link shared to WeChat.
                shareBean.setUrl(((InviteOrganizeMemberReturnBean) baseModel.getData()).getInvite_url());
                shareBean.setDescription("邀请入境");
                shareBean.setInfo("邀请入境");
                ShareUtil.getInstance().shareWEIXIN(mContext, shareBean, shareListener);

            } else if ("mobile".equals(((InviteOrganizeMemberReturnBean) baseModel.getData()).getType())) {
                showToast("邀请成功");

            }

        }


    }

    @Override
    public void onInviteError(String err) {

    }

    /**
     * Of the share events, only a successful result produces a toast; start, cancel and error are
     * ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast("成功发送邀请");

        }


        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }
    };

    /**
     * Reads the picked contact's display name and _ID, then queries the phone table by that
     * CONTACT_ID and takes the first row's "data1" column as the number. Returns {name, number},
     * or null when the first query gives no cursor.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //取得联系人名字
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // The contact id is passed as a selection argument rather than joined into the
            // selection string.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{ContactId}, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex("data1"));
                }
                // The phone cursor is closed whether or not it had a row; the number then stays
                // null when there was none.
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }
}
