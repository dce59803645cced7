/*
 * Shows the user's friends sorted by initial letter beside an A–Z letter bar and sends a rich
 * share message to the tapped friend. onCreate reads the share content from the "shareinfo" extra
 * and asks ContactsPresenter for the friend list; onSuccess sorts the returned list in place,
 * binds it and installs the scroll and tap handlers. Tapping a letter flashes it and jumps to the
 * first contact filed under it, while scrolling moves the bar's highlight to the first visible
 * contact's letter. Both directions file a contact by checkpinyin on the pinyin of its remark
 * name, else its user name.
 */
package com.rennetra.lapple.persimmon.project.msg.contacts;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.activity.ActivityShareInfoReturnBean;
import com.rennetra.lapple.persimmon.bean.msg.ContactcReturnBean;
import com.rennetra.lapple.persimmon.project.msg.contacts.adapter.ContactsAdapter;
import com.rennetra.lapple.persimmon.project.msg.contacts.presenter.ContactsPresenter;
import com.rennetra.lapple.persimmon.project.msg.contacts.view.ContactsView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.links.utils.PinYinUtils;
import com.rennetra.lapple.persimmon.utils.links.view.WordsNavigation;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own letter-bar and scroll listener; the scroll listener is only attached in
 * onSuccess, once contacts exist.
 */
public class ContactsShareActivity extends BaseActivity implements View.OnClickListener, WordsNavigation.onWordsChangeListener, AbsListView.OnScrollListener, ContactsView {


    @ViewInject(R.id.tv_contacts)
    private TextView tv_contacts;
    @ViewInject(R.id.words_contacts)
    private WordsNavigation words_contacts;
    @ViewInject(R.id.lv_contacts)
    private ListView lv_contacts;
    @ViewInject(R.id.title)
    private TitleBar title;
    /**
     * Section letters in bar order; "#" collects every name whose pinyin does not start with one
     * of the 26 uppercase letters.
     */
    private String[] words = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Posts to the main thread that creates the activity; used only to hide the letter overlay
     * after a delay.
     */
    private Handler handler = new Handler();
    private View parentView;

    private PopupWindow addrolepop;

    private RelativeLayout ll_addrolepopup;

    ContactsPresenter contactsPresenter ;
    /**
     * Empty until onSuccess replaces it with the response's list object; the scroll and letter
     * lookups read it.
     */
    private List<ContactcReturnBean.FriendListBean> contactslist;
    Map paramsMap ;
    private boolean isfromjingdetail;
    private int org_id;
    /**
     * Title, content, thumbnail URL and link of the message sent on tap, read once in onCreate.
     */
    private ActivityShareInfoReturnBean shareinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ViewUtils.inject(this);

        parentView = getLayoutInflater().inflate(R.layout.activity_contacts, null);
         shareinfo = (ActivityShareInfoReturnBean) getIntent().getSerializableExtra("shareinfo");

        // initData fires the contact request; its result binds the list later in onSuccess.
        initTitle();
        initData();
        setListener();
    }

    private void setListener() {
        words_contacts.setOnWordsChangeListener(this);
    }
    private void initTitle() {
        title.setTitle("通讯录");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        // The search icon is set but kept invisible.
        title.setRightVisibility(View.INVISIBLE);
        // onClick only finishes for the actionbar_layout_left id.
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    private void initData() {
        contactsPresenter = new ContactsPresenter(this);
        contactsPresenter.attachView(this);

        paramsMap = new HashMap<>();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // Requests friends sorted by "friend_name_asc"; onSuccess then groups them by letter.
        paramsMap.put("sort", "friend_name_asc");
        contactsPresenter.getContactsList(paramsMap);

        contactslist = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Updates only when not every row fits on screen; firstVisibleItem indexes contactslist
        // because that same list object backs the adapter.
        if (visibleItemCount < totalItemCount) {
            if (!TextUtils.isEmpty(contactslist.get(firstVisibleItem).getUser().getRemark_name())) {
                words_contacts.setTouchIndex(checkpinyin(PinYinUtils.getPinyin(contactslist.get(firstVisibleItem).getUser().getRemark_name())));
            }else {
                words_contacts.setTouchIndex(checkpinyin(PinYinUtils.getPinyin(contactslist.get(firstVisibleItem).getUser().getUser_name())));
            }
        }
    }

    @Override
    public void wordsChange(String words) {
        updateWord(words);
        updateListView(words);
    }

    /**
     * Removing pending callbacks first restarts the 500 ms timer, so quick successive taps keep
     * the overlay up until 500 ms after the last.
     */
    private void updateWord(String words) {
        tv_contacts.setText(words);
        tv_contacts.setVisibility(View.VISIBLE);

        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_contacts.setVisibility(View.GONE);
            }
        }, 500);
    }

    private void updateListView(String words) {
        if (contactslist != null) {
            for (int i = 0; i < contactslist.size(); i++) {
                // Jumps to the first contact whose sort-name initial (remark name, else user name)
                // maps to the tapped letter.
                // With no match the list does not move.
                final String app_his_name = !TextUtils.isEmpty(contactslist.get(i).getUser().getRemark_name()) ? contactslist.get(i).getUser().getRemark_name() : contactslist.get(i).getUser().getUser_name();
                String spell = PinYinUtils.getPinyin(app_his_name);
                String windex = checkpinyin(spell);
                if (words.equals(windex)) {
                    // Scrolls so contact i is the first visible row.
                    lv_contacts.setSelection(i);
                    return;
                }
            }
        }
    }

    /**
     * Returns the first character when it is one of the bar's letters, else "#"; matching is
     * case-sensitive, so sort upper-cases its pinyin before calling, e.g. "Cara" gives "C" and
     * "7up" gives "#". The input must be non-empty for substring(0, 1).
     */
    private String checkpinyin(String app_his_name) {
        for (int j = 0; j < words.length; j++) {
            if (app_his_name.substring(0, 1).equals(words[j])) {
                return app_his_name.substring(0, 1);
            }
        }
        return "#";
    }



    @Override
    public void onSuccess(final BaseModel bean) {
        // The response's list is kept as contactslist and the same object goes to the adapter, so
        // sorting it in place orders what the list shows and keeps positions aligned with
        // contactslist.
        contactslist= ((ContactcReturnBean) bean.getData()).getFriend_list();
        // A null friend list leaves the screen empty with no scroll or tap handlers.
        if (((ContactcReturnBean) bean.getData()).getFriend_list() != null) {
            sort(contactslist);

            ContactsAdapter adapter = new ContactsAdapter(ContactsShareActivity.this, ((ContactcReturnBean) bean.getData()).getFriend_list());
            lv_contacts.setAdapter(adapter);
            lv_contacts.setOnScrollListener(this);
            lv_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                private WindowManager.LayoutParams layoutParams;

                @SuppressLint("WrongConstant")
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    RichContentMessage mRichContentMessage = RichContentMessage.obtain(shareinfo.getTitle(), shareinfo.getContent(), shareinfo.getThumbnail_url(), shareinfo.getUrl());
                    // Addressed to the tapped friend's open_id as a private conversation.
                    Message myMessage = Message.obtain(((ContactcReturnBean) bean.getData()).getFriend_list().get(position).getUser().getOpen_id(), Conversation.ConversationType.PRIVATE, mRichContentMessage);
                    RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            showToast("分享成功");
                            // Sets RESULT_OK but does not finish, so the user can share to more
                            // friends.
                            setResult(RESULT_OK);
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            // The RongIMClient error code is appended to the failure toast.
                            showToast("分享失败,请检查网络" + errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * Orders contacts by section letter only: letters alphabetically, "#" after all letters;
     * contacts with the same letter compare equal, and Collections.sort is stable, so they keep
     * the order they arrived in.
     */
    private void sort(List<ContactcReturnBean.FriendListBean> filledData) {

        Collections.sort(filledData, new Comparator<ContactcReturnBean.FriendListBean>() {
            public int compare(ContactcReturnBean.FriendListBean o1, ContactcReturnBean.FriendListBean o2) {
                
                String userName1 = !TextUtils.isEmpty(o1.getUser().getRemark_name()) ? o1.getUser().getRemark_name() : o1.getUser().getUser_name();
                String userName2 = !TextUtils.isEmpty(o2.getUser().getRemark_name()) ? o2.getUser().getRemark_name() : o2.getUser().getUser_name();

                String str1 = PinYinUtils.getPinyin(userName1);
                String s1 = checkpinyin(str1.toUpperCase());
                String str2 = PinYinUtils.getPinyin(userName2);
                String s2 = checkpinyin(str2.toUpperCase());

                // "#" is handled apart because it precedes "A" in character order and would
                // otherwise sort first; e.g. s1 "#" and s2 "B" give 1, putting "B" ahead.
                if (s1.equals("#") && !s2.equals("#")) {
                    return 1;
                } else if (!s1.equals("#") && s2.equals("#")) {
                    return -1;
                } else {
                    return s1.compareToIgnoreCase(s2);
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
        int return_code = model.getReturn_code();
    }

    @Override
    public void onInviteError(String msg) {

    }

    @Override
    public void onError(String msg) {

    }

}
