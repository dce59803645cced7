/*
 * Lets the user filter a contact list passed in through the Intent and act on a chosen match.
 * Typing rebuilds searchlist from contactslist by substring match on user name or remark name, and
 * the adapter bound to searchlist redraws. Tapping a result either opens that user's detail screen
 * or, when the isfromjingdetail extra is set, dims the window and shows a popup where a tag is
 * entered and an invite for that contact is sent through ContactsPresenter. onSuccess rebinds the
 * list to the full contactslist with its own tap handler, whose positions index that full list.
 */
package com.rennetra.lapple.persimmon.project.msg.contacts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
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
import com.rennetra.lapple.persimmon.project.user.UserDetailHomeActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the click listener for the back arrow and as the ContactsView that
 * ContactsPresenter reports results to.
 */
public class ContactsSearchActivity extends BaseActivity implements View.OnClickListener, ContactsView {


    @ViewInject(R.id.ll_search)
    private LinearLayout ll_search;

    @ViewInject(R.id.lv_contacts)
    private ListView lv_contacts;

    @ViewInject(R.id.edt_search)
    private EditText edt_search;

    @ViewInject(R.id.iv_back)
    private ImageView iv_back;

    private View parentView;

    /**
     * Built afresh by reportfriendInit on every invite tap, right before the tap handler shows it,
     * so it is null until the first such tap.
     */
    private PopupWindow addrolepop;

    /**
     * Root of the popup layout: it is animated in on show, its animation is cleared on close, and
     * tapping it closes the popup.
     */
    private RelativeLayout ll_addrolepopup;

   ContactsPresenter contactsPresenter ;

    /**
     * Full, unfiltered contacts from the "data" extra, never null after initData; reportfriendInit
     * expects an index into this list.
     */
    private List<ContactcReturnBean.FriendListBean> contactslist;
    /**
     * The adapter is built on this very list object, so filtering clears and refills it in place
     * instead of assigning a new list.
     */
    private List<ContactcReturnBean.FriendListBean> searchlist;
    /**
     * Read from the "isfromjingdetail" extra, default false; picks between inviting and opening
     * the detail screen on tap.
     */
    private boolean isfromjingdetail;
    /**
     * Read from the "org_id" extra, default 0, and sent as "org_id" in the invite request.
     */
    private int org_id;
    private ContactsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_search);
        ViewUtils.inject(this);

        // The window's decor view serves only as the parent view passed to showAtLocation.
        parentView = getWindow().getDecorView();
        org_id = getIntent().getIntExtra("org_id", 0);
        isfromjingdetail = getIntent().getBooleanExtra("isfromjingdetail", false);

        // initData must run before setListener, because the text watcher writes into searchlist
        // and notifies adapter, both created in initData.
        initData();
        setListener();
    }


    private void initData() {
        contactsPresenter = new ContactsPresenter(this);
        // attachView registers this activity so the presenter's results arrive in onSuccess,
        // onInviteSuccess and the other callbacks.
        contactsPresenter.attachView(this);

        searchlist = new ArrayList<>();
        // The extra is cast unchecked to a list of FriendListBean; when absent an empty list is
        // used, so filtering simply finds nothing.
        contactslist = (List<ContactcReturnBean.FriendListBean>) getIntent().getSerializableExtra("data");
        if (contactslist == null) {
            contactslist = new ArrayList<>();
        }
        // searchlist starts empty, so no rows show until the user types.
        adapter = new ContactsAdapter(ContactsSearchActivity.this, searchlist);
        lv_contacts.setAdapter(adapter);
        /**
         * 判断证明从机构内部邀请好友，非聊天列表
         */
        lv_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            private WindowManager.LayoutParams layoutParams;

            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (isfromjingdetail) {
                    // position refers to the filtered list; map it back to the full contact list
                    reportfriendInit(contactslist.indexOf(searchlist.get(position)));
                    // Dims the window to half opacity; each way the popup closes sets alpha back
                    // to 1.0.
                    layoutParams = getWindow().getAttributes();
                    layoutParams.alpha = 0.5f;
                    getWindow().setAttributes(layoutParams);
                    addrolepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                    // This call replaces the mode set on the line above, so ADJUST_RESIZE is the
                    // mode in effect.
                    addrolepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    ll_addrolepopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                    // Shown centered over the decor view; reportfriendInit sized it to match the
                    // parent in both directions.
                    addrolepop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                } else {
                    // Opens the profile of the tapped filtered entry, passing its user id under
                    // "user_id".
                    startActivity(new Intent(mContext, UserDetailHomeActivity.class).putExtra("user_id", searchlist.get(position).getUser().getUser_id()));
                }
            }
        });
    }

    private void setListener() {
        iv_back.setOnClickListener(this);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With an empty contactslist the watcher returns early, leaving searchlist
                // unchanged.
                if (contactslist != null && contactslist.size() > 0) {
                    searchlist.clear();
                    for (int i = 0; i < contactslist.size(); i++) {
                        // String.contains is case-sensitive and an empty query matches everything,
                        // so clearing the box lists all contacts; e.g. with users "Anna" and
                        // "Ben", query "n" keeps both and "An" keeps only Anna unless Ben's remark
                        // name contains it.
                        if (contactslist.get(i).getUser().getUser_name().contains(s)||contactslist.get(i).getUser().getRemark_name().contains(s)) {
                            searchlist.add(contactslist.get(i));
                        }
                    }
                    // Needed because searchlist was changed in place; the adapter holds the same
                    // object.
                    adapter.notifyDataSetChanged();
                }
            }

            // Only onTextChanged drives filtering; this and afterTextChanged do nothing.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, so only its id is handled.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel bean) {
        // Rebinds the list to the full contactslist, dropping the filtered adapter; rows and
        // positions now follow contactslist.
        ContactsAdapter adapter = new ContactsAdapter(ContactsSearchActivity.this, contactslist);
        lv_contacts.setAdapter(adapter);
        /**
         * 判断证明从机构内部邀请好友，非聊天列表
         */
        lv_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            private WindowManager.LayoutParams layoutParams;

            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (isfromjingdetail) {
                    // No mapping needed here, since position already indexes contactslist, the
                    // list backing this adapter.
                    reportfriendInit(position);
                    layoutParams = getWindow().getAttributes();
                    layoutParams.alpha = 0.5f;
                    getWindow().setAttributes(layoutParams);
                    addrolepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                    addrolepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    ll_addrolepopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                    addrolepop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                } else {
                    // The user id comes from the response's friend list at the tapped position
                    // rather than from contactslist.
                    startActivity(new Intent(mContext, UserDetailHomeActivity.class).putExtra("user_id", ((ContactcReturnBean)bean.getData()).getFriend_list().get(position).getUser().getUser_id()));
                }
            }
        });
    }

    /**
     * Builds, but does not show, a new invite popup for contactslist.get(position); position is
     * captured for the invite button, and the caller shows the popup.
     */
    private void reportfriendInit(final int position) {
        addrolepop = new PopupWindow(ContactsSearchActivity.this);
        View view = getLayoutInflater().inflate(R.layout.popwindow_addrole, null);

        ll_addrolepopup = (RelativeLayout) view.findViewById(R.id.ll_parents);

        ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back);
        final EditText et_mechanismname = (EditText) view.findViewById(R.id.et_mechanismname);
        final EditText etMobile = (EditText) view.findViewById(R.id.et_mobile);
        Button button = (Button) view.findViewById(R.id.bt_join);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        // Retitles the shared popup layout and relabels its button for the friend invite.
        tv_title.setText("好友邀请");
        button.setText("邀请");
        // The popup's back icon restores full opacity, stops the slide-in animation and dismisses.
        ivBack.setOnClickListener(new View.OnClickListener() {
            private WindowManager.LayoutParams layoutParams;

            @Override
            public void onClick(View v) {
                layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
                ll_addrolepopup.clearAnimation();
                addrolepop.dismiss();
            }


        });

        // Matching the parent in both directions makes the popup cover the screen, so taps land on
        // ll_addrolepopup or its children.
        addrolepop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        addrolepop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        addrolepop.setBackgroundDrawable(null);
        // Focusable lets the popup's EditTexts take input and lets the back key dismiss it;
        // outside touches also dismiss.
        addrolepop.setFocusable(true);
        addrolepop.setOutsideTouchable(true);
        addrolepop.setContentView(view);
        // Restores opacity on every dismissal, including back key and outside touch, which bypass
        // the click handlers.
        addrolepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
            }
        });

        ll_addrolepopup.setOnClickListener(new View.OnClickListener() {
            private WindowManager.LayoutParams layoutParams;

            @Override
            public void onClick(View v) {
                layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
                addrolepop.dismiss();
                ll_addrolepopup.clearAnimation();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            private WindowManager.LayoutParams layoutParams;

            @Override
            public void onClick(View v) {
                // Only a tag that is non-empty after trimming sends the invite; otherwise a toast
                // shows and the popup stays open.
                if (et_mechanismname.getText().toString().trim().length() > 0) {

                    Map<String, Object> map = new HashMap<>();
                    map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    map.put("org_id", org_id);
                    map.put("type", "friends");
                    map.put("tag", et_mechanismname.getText().toString().trim());
                    // friend_ids carries just the chosen contact's id, taken from contactslist at
                    // the captured position.
                    map.put("friend_ids", contactslist.get(position).getId());
                    // The popup closes right after the request is sent, without waiting; the
                    // outcome arrives in onInviteSuccess or onInviteError.
                    contactsPresenter.inviteMember(map);
                    layoutParams = getWindow().getAttributes();
                    layoutParams.alpha = 1.0f;
                    getWindow().setAttributes(layoutParams);
                    addrolepop.dismiss();
                    ll_addrolepopup.clearAnimation();
                } else {
                    showToast("角色名不得为空");
                }
            }
        });

    }


    @Override
    public void onDeleteSuccess(BaseModel model) {

    }

    @Override
    public void onDeleteError(String msg) {

    }

    @Override
    public void onNoteSuccess(BaseModel bean) {

    }

    @Override
    public void onNoteError(String msg) {

    }

    @Override
    public void onInviteSuccess(BaseModel model) {
        model.getReturn_code();
    }

    @Override
    public void onInviteError(String msg) {
    }

    @Override
    public void onError(String msg) {

    }

}
