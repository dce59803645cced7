/*
 * Shows the user's friend list as an alphabet-indexed address book. Each time the screen resumes,
 * it asks the presenter for the friend list. onSuccess sorts the list by the initial letter of
 * each name and binds it to the ListView. It also wires item taps, which open either the invite
 * popup or the user detail screen, and long-presses, which open the edit-remark or delete-friend
 * dialogs. The WordsNavigation bar and the list stay in sync both ways through checkpinyin:
 * dragging a letter scrolls the list, and scrolling moves the highlighted letter. The remark,
 * delete and invite results come back through the ContactsView callbacks; a successful remark or
 * delete triggers a refetch.
 */
package com.rennetra.lapple.persimmon.project.msg.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.msg.ContactcReturnBean;
import com.rennetra.lapple.persimmon.project.msg.contacts.adapter.ContactsAdapter;
import com.rennetra.lapple.persimmon.project.msg.contacts.presenter.ContactsPresenter;
import com.rennetra.lapple.persimmon.project.msg.contacts.view.ContactsView;
import com.rennetra.lapple.persimmon.project.msg.myfamily.MyFamilyActivity;
import com.rennetra.lapple.persimmon.project.msg.myorganization.MyOrganizationActivity;
import com.rennetra.lapple.persimmon.project.user.UserDetailHomeActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.links.utils.PinYinUtils;
import com.rennetra.lapple.persimmon.utils.links.view.WordsNavigation;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.dialog.MyAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
通讯录
 */
public class ContactsActivity extends BaseActivity implements View.OnClickListener, WordsNavigation.onWordsChangeListener, AbsListView.OnScrollListener, ContactsView {
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.tv_contacts)
    private TextView tv_contacts;//显示首字
    @ViewInject(R.id.words_contacts)
    private WordsNavigation words_contacts;//字母导航表
    /**
     * Navigation letters, and the only initials checkpinyin accepts: 26 upper-case letters plus
     * "#", the bucket for every other first character.
     */
    private String[] words = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    @ViewInject(R.id.lv_contacts)
    private ListView lv_contacts;
    @ViewInject(R.id.ll_My_family)
    private LinearLayout ll_My_family;
    @ViewInject(R.id.ll_My_organization)
    private LinearLayout ll_My_organization;
    /**
     * Created on the UI thread, so its delayed runnable runs there; it is used only to hide the
     * letter overlay.
     */
    private Handler handler = new Handler();
    /**
     * Shared by the adapter, the search screen, the scroll sync and the letter jumps. initData
     * replaces it with an empty list, and onSuccess replaces it with the fetched, sorted list.
     */
    private List<ContactcReturnBean.FriendListBean> contactslist;
    @ViewInject(R.id.edt_search)
    private EditText edt_search;//搜索框
    @ViewInject(R.id.ll_search)
    private LinearLayout ll_search;//搜索
    ContactsPresenter contactsPresenter;
    private ContactsAdapter adapter;
    /**
     * Both popup fields are rebuilt by remarkInit or reportfriendInit, so one of those must run
     * before the popup is shown or animated.
     */
    private RelativeLayout ll_addrolepopup;
    private PopupWindow addrolepop;
    private MyAlertDialog myAlertDialog;
    private View parentView;
    Map paramsMap;
    /**
     * 0 when the intent carries no "org_id"; it is only passed on to the search screen and sent
     * with invitations.
     */
    private int org_id;
    /**
     * When true, tapping a friend opens the invite popup instead of the user's detail page.
     */
    private boolean isfromjingdetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        ViewUtils.inject(this);
        // A separate inflation of the same layout, used only as the window token for
        // showAtLocation.
        parentView = getLayoutInflater().inflate(R.layout.activity_contacts, null);
        // getIntExtra falls back to 0 when the extra is missing.
        org_id = getIntent().getIntExtra("org_id", 0);//组织id
        isfromjingdetail = getIntent().getBooleanExtra("isfromjingdetail", false);//是否是从筋详情邀请进来的
        initTitle();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list each time the user comes back
        // from the family, organization, search or detail screens.
        initData();
    }

    /*
       网络请求好友列表
        */
    private void initData() {
        // A fresh presenter is created and attached on every fetch, so later delete, note and
        // invite calls go through the most recent one.
        contactsPresenter = new ContactsPresenter(this);
        contactsPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("sort", "friend_name_asc");//排序默认名字从a-z
        contactsPresenter.getContactsList(paramsMap);
        // The list is emptied right after the request is issued. Until onSuccess replaces it, the
        // search screen and the letter jumps see no contacts.
        contactslist = new ArrayList<>();
    }

    private void setListener() {
        words_contacts.setOnWordsChangeListener(this);
        ll_My_family.setOnClickListener(this);
        ll_My_organization.setOnClickListener(this);
    }

    /*
    标题
     */
    private void initTitle() {
        title.setTitle("通讯录");//标题
        title.setTitleSize(19f);//标题字体大小
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));//右键图标(搜索)
        title.setRightVisibility(View.VISIBLE);//右键是否显示
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One Intent serves every case; only the search branch adds extras before starting.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.actionbar_layout_left://返回键
                finish();
                break;
            case R.id.actionbar_layout_right://搜索
                intent.setClass(mContext, ContactsSearchActivity.class);
                // The search screen receives the current list plus the org id and the invite flag,
                // so it can behave like this screen.
                intent.putExtra("data", (Serializable) contactslist);
                intent.putExtra("org_id", org_id);
                intent.putExtra("isfromjingdetail", isfromjingdetail);
                startActivity(intent);
                break;
            case R.id.ll_My_family://我的家庭

                intent.setClass(mContext, MyFamilyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_My_organization://我加入的结社会

                intent.setClass(mContext, MyOrganizationActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The letter is synced only when the list is longer than one screen; otherwise there is
        // nothing to scroll to.
        if (visibleItemCount < totalItemCount) {//visibleItemCount 是当前一个屏幕的可见项
            // firstVisibleItem indexes contactslist directly, which assumes adapter positions
            // match list indexes. The remark name wins over the user name whenever it is
            // non-empty, the same rule sort uses.
            if (contactslist != null && contactslist.size() > 0) {
                //当前显示的第一项，有可能显示的不是A。根据item而改变
                if (!TextUtils.isEmpty(contactslist.get(firstVisibleItem).getUser().getRemark_name())) {
                    words_contacts.setTouchIndex(checkpinyin(PinYinUtils.getPinyin(contactslist.get(firstVisibleItem).getUser().getRemark_name())));
                } else {
                    words_contacts.setTouchIndex(checkpinyin(PinYinUtils.getPinyin(contactslist.get(firstVisibleItem).getUser().getUser_name())));
                }
            }
        }

    }

    @Override
    public void wordsChange(String words) {
        //更新提示
        updateWord(words);
        //更新索引
        updateListView(words);
    }

    /*
       更新提示
        */
    private void updateWord(String str) {
        tv_contacts.setText(str);
        tv_contacts.setVisibility(View.VISIBLE);
        // Cancels the pending hide from an earlier letter, so a quick run of letter changes keeps
        // the overlay visible.
        handler.removeCallbacksAndMessages(null);
        // The overlay hides 500 ms after the last letter change; for example, changes at 0 ms and
        // 300 ms hide it at 800 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_contacts.setVisibility(View.GONE);
            }
        }, 500);
    }

    /*
      更新索引
       */
    private void updateListView(String str) {
        if (contactslist != null) {
            // Linear scan in sorted order, so the first match is the top of that letter's group.
            for (int i = 0; i < contactslist.size(); i++) {
                String word = "";
                if (!TextUtils.isEmpty(contactslist.get(i).getUser().getRemark_name())) {
                    word = checkpinyin(PinYinUtils.getPinyin(contactslist.get(i).getUser().getRemark_name()));
                } else {
                    word = checkpinyin(PinYinUtils.getPinyin(contactslist.get(i).getUser().getUser_name()));
                }
                if (str.equals(word)) {//如果遍历到的i项item的首字母和导航字母一样
                    // Jumps to the first friend with that initial and stops. If no friend matches,
                    // for example "Q" with no Q names, the list does not move.
                    lv_contacts.setSelection(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onSuccess(final BaseModel bean) {
        // A return code of 0 is treated as success; any other code shows the server message and
        // hides the list.
        if (bean.getReturn_code() == 0) {
            // The list is sorted in place, so the adapter, the scroll sync and the search screen
            // all see the same order.
            contactslist = ((ContactcReturnBean) bean.getData()).getFriend_list();
            //排序
            sort(contactslist);
            adapter = new ContactsAdapter(this, contactslist);
            lv_contacts.setVisibility(View.VISIBLE);
            lv_contacts.setAdapter(adapter);
            // The scroll listener is attached only once data exists, because onScroll reads
            // contactslist.
            lv_contacts.setOnScrollListener(this);
            //设监听
            lv_contacts.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                    // A new dialog is built on each long-press. Its two handlers capture position
                    // and bean from this callback.
                    myAlertDialog = new MyAlertDialog(mContext);
                    myAlertDialog.loadLayout(R.layout.dialog_contancts);
                    TextView tv_edit = (TextView) myAlertDialog.getView(R.id.tv_edit);
                    TextView tv_delete = (TextView) myAlertDialog.getView(R.id.tv_delete);
                    tv_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //编辑
                            remarkInit(((ContactcReturnBean) bean.getData()).getFriend_list().get(position).getUser().getUser_id());
                            // remarkInit has to run first because it assigns addrolepop and
                            // ll_addrolepopup. The window is then dimmed to 0.5 alpha while the
                            // popup shows, and restoreAlpha sets it back on dismiss.
                            WindowManager.LayoutParams wl = getWindow().getAttributes();
                            wl.alpha = 0.5f;
                            getWindow().setAttributes(wl);
                            addrolepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            ll_addrolepopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));//动画效果
                            addrolepop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                            // The action dialog is closed once the remark popup takes over.
                            myAlertDialog.dismiss();
                        }
                    });
                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //删除
                            final MyAlertDialog deleteDialog = new MyAlertDialog(mContext);
                            // A second dialog asks for confirmation; the delete request is sent
                            // only from its confirm button.
                            deleteDialog.loadLayout(R.layout.dialog_care_delete);
                            deleteDialog.setGCCanceledOnTouchOutside(true);
                            View tv_confirm = deleteDialog.getView(R.id.tv_confirm);
                            View tv_cancal = deleteDialog.getView(R.id.tv_cancel);
                            TextView tv_content = (TextView) deleteDialog.getView(R.id.tv_content);
                            tv_content.setText("您确定要删除该好友吗？");
                            tv_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                                    // Only the long-pressed friend's user id is sent in
                                    // "user_ids", with operation "delete".
                                    params.put("user_ids", ((ContactcReturnBean) bean.getData()).getFriend_list().get(position).getUser().getUser_id());
                                    params.put("operation", "delete");
                                    // The result arrives in onDeleteSuccess or onDeleteError; a
                                    // success refetches the list.
                                    contactsPresenter.deletefriend(params);
                                    deleteDialog.dismiss();

                                }
                            });
                            tv_cancal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteDialog.dismiss();
                                }
                            });
                            deleteDialog.show();
                            myAlertDialog.dismiss();
                        }
                    });
                    myAlertDialog.setGCCanceledOnTouchOutside(true);
                    myAlertDialog.show();
                    // Returning true consumes the long-press, so the item click handler does not
                    // also fire.
                    return true;
                }
            });
            lv_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // In invite mode, the tap builds the invite popup for this position and shows
                    // it the same way the edit popup is shown.
                    if (isfromjingdetail) {
                        reportfriendInit(position);
                        WindowManager.LayoutParams wl = getWindow().getAttributes();
                        wl.alpha = 0.5f;
                        getWindow().setAttributes(wl);
                        addrolepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        ll_addrolepopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));//动画效果
                        addrolepop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                    } else {
                        // Otherwise the tapped friend's user id is handed to the user detail
                        // screen.
                        startActivity(new Intent(mContext, UserDetailHomeActivity.class).putExtra("user_id", ((ContactcReturnBean) bean.getData()).getFriend_list().get(position).getUser().getUser_id()));
                    }
                }
            });
        } else {
            showToast(bean.getReturn_msg());
            lv_contacts.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(String message) {

    }

    /*
       我的好友邀请进筋详情备注
        */
    /** Puts the window's alpha back when a dimming popup closes, by the back key too. */
    private final PopupWindow.OnDismissListener restoreAlpha = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams wl = getWindow().getAttributes();
            wl.alpha = 1f;
            getWindow().setAttributes(wl);
        }
    };

    /**
     * Builds the full-screen invite popup for the friend at position in contactslist. It reuses
     * the add-role layout, relabelling the title and button, and the name field collects the role
     * tag.
     */
    private void reportfriendInit(final int position) {
        addrolepop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.popwindow_addrole, null);
        ll_addrolepopup = (RelativeLayout) view.findViewById(R.id.ll_parents);//背景
        ImageView iv_back = (ImageView) view.findViewById(R.id.iv_back);//返回按钮
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);//编辑备注/添加角色
        EditText et_mechanismname = (EditText) view.findViewById(R.id.et_mechanismname);//结社会名
        EditText et_mobile = (EditText) view.findViewById(R.id.et_mobile);//手机号
        Button bt_join = (Button) view.findViewById(R.id.bt_join);//加入
        tv_title.setText("好友邀请");
        bt_join.setText("邀请");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
                ll_addrolepopup.clearAnimation();
                addrolepop.dismiss();
            }
        });
        // Full-screen popup with no background, so ll_addrolepopup covers the whole window and
        // catches taps outside the form.
        addrolepop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        addrolepop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        addrolepop.setBackgroundDrawable(null);
        // Focusable lets the EditText take keyboard input and lets the back key dismiss the popup.
        addrolepop.setFocusable(true);
        addrolepop.setOutsideTouchable(true);
        addrolepop.setContentView(view);
        // This listener restores the window alpha on every dismissal path, including the back key
        // and outside touches that the buttons do not handle.
        addrolepop.setOnDismissListener(restoreAlpha);
        // Tapping the translucent background closes the popup without sending anything.
        ll_addrolepopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
                addrolepop.dismiss();
                ll_addrolepopup.clearAnimation();
            }
        });

        bt_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed role name must be non-empty. Whitespace-only input such as "  "
                // trims to length 0 and shows the toast instead of inviting.
                if (et_mechanismname.getText().toString().trim().length() > 0) {
                    Map<String, Object> friendparamsMap = new HashMap();
                    friendparamsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    friendparamsMap.put("org_id", org_id);//组织id
                    friendparamsMap.put("type", "friends");//固定值好友
                    friendparamsMap.put("tag", et_mechanismname.getText().toString().trim());//填写的角色名
                    // The invite sends the FriendListBean id, not the user id that the remark and
                    // delete requests use.
                    friendparamsMap.put("friend_ids", contactslist.get(position).getId());//好友id
                    contactsPresenter.inviteMember(friendparamsMap);
                    WindowManager.LayoutParams wl = getWindow().getAttributes();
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

    @Override
    public void onInviteSuccess(BaseModel model) {
        model.getReturn_code();
    }

    @Override
    public void onInviteError(String message) {

    }

    /*
      备注
     */
    private void remarkInit(final int user_id) {
        // Same popup layout as the invite flow, relabelled for editing a remark name for user_id.
        addrolepop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.popwindow_addrole, null);
        ll_addrolepopup = (RelativeLayout) view.findViewById(R.id.ll_parents);//背景
        ImageView iv_back = (ImageView) view.findViewById(R.id.iv_back);//返回按钮
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);//编辑备注/添加角色
        EditText et_mechanismname = (EditText) view.findViewById(R.id.et_mechanismname);//备注名
        EditText et_mobile = (EditText) view.findViewById(R.id.et_mobile);//手机号
        Button bt_join = (Button) view.findViewById(R.id.bt_join);//提交
        tv_title.setText("编辑");
        et_mechanismname.setHint("请输入备注名");
        bt_join.setText("提交");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
                ll_addrolepopup.clearAnimation();
                addrolepop.dismiss();
            }
        });
        addrolepop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        addrolepop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        addrolepop.setBackgroundDrawable(null);
        addrolepop.setFocusable(true);
        addrolepop.setOutsideTouchable(true);
        addrolepop.setContentView(view);
        addrolepop.setOnDismissListener(restoreAlpha);
        ll_addrolepopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
                addrolepop.dismiss();
                ll_addrolepopup.clearAnimation();
            }
        });


        bt_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed field text is sent as the note with no length check; onNoteSuccess
                // refetches on success, so the new name is re-sorted.
                Map<String, Object> noteparamsMap = new HashMap();
                noteparamsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                noteparamsMap.put("user_id", user_id);
                noteparamsMap.put("note", et_mechanismname.getText().toString().trim());
                contactsPresenter.setUserNote(noteparamsMap);//设置备注的接口
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
                addrolepop.dismiss();
                ll_addrolepopup.clearAnimation();
            }
        });
    }

    /**
     * The server message is shown either way; only return code 0 reloads the list.
     */
    @Override
    public void onNoteSuccess(BaseModel model) {
        showToast(model.getReturn_msg());
        if (model.getReturn_code() == 0) {
            initData();
        }
    }

    @Override
    public void onNoteError(String message) {
        showToast(message);
    }

    /**
     * The server message is shown either way; a return code of 0 refetches so the deleted friend
     * drops out.
     */
    @Override
    public void onDeleteSuccess(BaseModel model) {
        showToast(model.getReturn_msg());
        if (model.getReturn_code() == 0) {
            initData();
        }
    }

    @Override
    public void onDeleteError(String message) {
        showToast(message);
    }

    /**
     * 整个联系人进行排序
     **/
    private void sort(List<ContactcReturnBean.FriendListBean> list) {
        // Orders friends by the first letter of their display name only. Collections.sort is
        // stable, so within one letter the server's friend_name_asc order is kept.
        Collections.sort(list, new Comparator<ContactcReturnBean.FriendListBean>() {
            @Override
            public int compare(ContactcReturnBean.FriendListBean lhs, ContactcReturnBean.FriendListBean rhs) {
                String a1 = "";
                String a2 = "";
                if (!TextUtils.isEmpty(lhs.getUser().getRemark_name())) {
                    a1 = lhs.getUser().getRemark_name();
                } else {
                    a1 = lhs.getUser().getUser_name();
                }
                if (!TextUtils.isEmpty(rhs.getUser().getRemark_name())) {
                    a2 = rhs.getUser().getRemark_name();
                } else {
                    a2 = rhs.getUser().getUser_name();
                }
                String pinyin1 = PinYinUtils.getPinyin(a1);
                String d1 = checkpinyin(pinyin1.toUpperCase());

                String pinyin2 = PinYinUtils.getPinyin(a2);
                String d2 = checkpinyin(pinyin2.toUpperCase());
                // "#" always sorts last: comparing "#" with "A" returns 1, so the "#" entry moves
                // after every lettered one.
                if (d1.equals("#") && !d2.equals("#")) {//如果d1是#，而d2不是#
                    return 1;
                } else if (!d1.equals("#") && d2.equals("#")) {
                    return -1;
                } else {
                    // Two lettered initials compare alphabetically, for example "B" before "W";
                    // two "#" entries compare equal and keep their relative order.
                    return d1.compareToIgnoreCase(d2);
                }

            }
        });
    }

    /*
     * 检查拼音，返回A-Z 和 尽在这26个字符中包含这个拼音的首字母，
     * 否在返回#代表其他字符*/
    private String checkpinyin(String pinyin) {
        // The match is case-sensitive against the upper-case table, so "Zhang" gives "Z" but
        // "zhang" gives "#". pinyin must be non-empty, because substring(0, 1) throws on an empty
        // string.
        for (int i = 0; i < words.length; i++) {
            if (pinyin.substring(0, 1).equals(words[i])) {
                return pinyin.substring(0, 1);
            }
        }
        // Digits, symbols and any other first character fall into the "#" group.
        return "#";
    }
}
