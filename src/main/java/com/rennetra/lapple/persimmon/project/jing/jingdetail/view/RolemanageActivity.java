/*
 * Lists an organisation's members in alphabetical order with a letter index bar, and lets the user
 * delete a member or edit a member's role tag. onCreate reads org_id from the intent, and initData
 * asks JingMemberPresenter for the member list. onSuccess turns each member into a Person, sorts
 * them, and binds them to the SwipeListView through JingRoleListAdapter. The WordsNavigation bar
 * and the list keep each other in step: touching a letter jumps the list, and scrolling highlights
 * the first visible row's letter. Deletes and tag edits go through the same presenter, and each
 * successful reply calls initData so the list is rebuilt from fresh server data.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMemberListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter.JingRoleListAdapter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.presenter.JingMemberPresenter;
import com.rennetra.lapple.persimmon.utils.ContactComparator;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.links.bean.Person;
import com.rennetra.lapple.persimmon.utils.links.view.WordsNavigation;
import com.rennetra.lapple.persimmon.weight.SwipeListView;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RolemanageActivity extends BaseActivity implements JingMemberView, View.OnClickListener, WordsNavigation.onWordsChangeListener, AbsListView.OnScrollListener {

    /**
     * Created with the activity on the main thread, so the delayed hiding of the letter overlay
     * runs on the UI thread.
     */
    private Handler handler = new Handler();
    @ViewInject(R.id.lv_contacts)
    private SwipeListView lv_contacts;
    /**
     * A separately inflated copy of the activity layout, passed as the anchor view to
     * showAtLocation when the edit popup opens.
     */
    private View parentView;
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.tv_contacts)
    private TextView tv_contacts;
    @ViewInject(R.id.words_contacts)
    private WordsNavigation words_contacts;
    private JingRoleListAdapter adapter;
    /**
     * Index of the row most recently jumped to from the letter bar.
     */
    private int currentitem;
    private JingMemberPresenter jingMemberPresenter;
    /**
     * The sorted list of Person objects. Adapter positions, scroll callbacks and the edit popup
     * all index into this list, not into member_list.
     */
    private List<Person> contactslist;
    private int org_id;
    private List<OrganizeMemberListReturnBean.MemberListBean> member_list;
    /**
     * Window attributes are re-read before each alpha change. The screen is dimmed to 0.5 while
     * the edit popup is open and restored to 1 when it closes.
     */
    WindowManager.LayoutParams wl;
    Window window = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingrole);
        parentView = getLayoutInflater().inflate(R.layout.activity_jingrole, null);
        // Injection runs after setContentView so the @ViewInject fields resolve against the
        // activity's content layout.
        ViewUtils.inject(this);
        org_id = getIntent().getIntExtra("org_id",0);
        initTitle();
        initData();
        setListener();
    }

    private void setListener() {
        words_contacts.setOnWordsChangeListener(this);
    }

    private void initTitle() {
        title.setTitle("角色管理");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.VISIBLE);
        // Left clicks go to onClick, which finishes the activity when the clicked view has the id
        // actionbar_layout_left.
        title.setOnLeftClickListener(this);

    }
    /**
     * Called on start and again after each successful delete or tag edit. Every reply replaces
     * contactslist and the adapter as a whole.
     */
    private void initData() {
        jingMemberPresenter = new JingMemberPresenter(mContext);
        jingMemberPresenter.attachView(this);
        Map<String, Object> parms = new HashMap<>();
        parms.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        parms.put("org_id", org_id);
        jingMemberPresenter.organizeMemberList(parms);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_layout_left) {
            finish();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The letter bar is synced only when the list has more rows than fit on screen.
        // contactslist is non-null here because this listener is registered only after the list is
        // built.
        if (visibleItemCount < totalItemCount) {

                words_contacts.setTouchIndex(contactslist.get(firstVisibleItem).getHeaderWord()); //设置选中
            }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void wordsChange(String word) {
        updateWord(word);
        updateListView(word);
    }

    private void updateWord(String word) {
        tv_contacts.setText(word);
        tv_contacts.setVisibility(View.VISIBLE);

        // Cancelling any pending hide before posting a new one keeps the overlay visible while
        // letters change quickly. It disappears 500 ms after the last change.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_contacts.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Before the first reply arrives contactslist is null, and this method does nothing.
     */
    private void updateListView(String word) {
        if (contactslist == null) {
            return;
        }
        // A linear scan for the first person with that header letter; because the list is sorted,
        // this is the top of that letter's group. A letter with no members leaves the selection
        // unchanged.
        for (int i = 0; i < contactslist.size(); i++) {
            if (word.equals(contactslist.get(i).getHeaderWord())) {
                lv_contacts.setSelection(i);
                currentitem = i;
                return;
            }
        }
    }

    /**
     * Rebuilt by reportInit every time the edit action is tapped.
     */
    private PopupWindow addrolepop;
    private RelativeLayout ll_addrolepopup;
    @Override
    public void onSuccess(BaseModel model) {
        if (model.getReturn_code() == 0) {
            member_list = ((OrganizeMemberListReturnBean) model.getData()).getMember_list();
            contactslist = new ArrayList<>();
            // A null or empty member_list gives an empty contactslist, which is still sorted and
            // bound, so the list shows no rows.
            if (member_list != null&&member_list.size()>0) {
                for (int i = 0; i < member_list.size(); i++) {
                    // Each Person holds the user name, avatar, role name, member record id and
                    // user id. Delete and tag edit send the member record id back to the server.
                    contactslist.add(new Person(member_list.get(i).getUser().getUser_name(), member_list.get(i).getUser().getAvatar_url(), member_list.get(i).getRole_name(), member_list.get(i).getId(), member_list.get(i).getUser().getUser_id()));
                }
            }
            Collections.sort(contactslist, new Comparator<Person>() {
                @Override
                public int compare(Person lhs, Person rhs) {
                    return lhs.getPinyin().compareTo(rhs.getPinyin());
                }
            });
            // Collections.sort is stable, so after this second sort any persons that
            // ContactComparator treats as equal keep the pinyin order from the first sort.
            Collections.sort(contactslist, new ContactComparator());

            adapter = new JingRoleListAdapter(this, contactslist);
            lv_contacts.setAdapter(adapter);
            lv_contacts.setOnScrollListener(this);
            //设置列表项中按钮点击事件
            adapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onItemBtnClick(View v, int position) {
                    switch (v.getId()) {
                        case  R.id.tv_member_delete:
                            Map<String, Object> parms = new HashMap<>();
                            parms.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                            // Sends the member record id, not the user id. The list refreshes only
                            // through onMemberDeleteSuccess.
                            parms.put("id", contactslist.get(position).getMemberId());
                            jingMemberPresenter.deleteMember(parms);

                            break;

                        case  R.id.tv_name_edit:
                            // The popup is built here first, because the lines below use
                            // addrolepop and ll_addrolepopup.
                            reportInit(contactslist.get(position).getRoleName(), position);
                            wl = getWindow().getAttributes();
                            wl.alpha = 0.5f; //透明度
                            getWindow().setAttributes(wl);
                            addrolepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                            // setSoftInputMode replaces the mode rather than adding to it, so this
                            // second call decides the result: the keyboard is shown and the layout
                            // resizes around it.
                            addrolepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            ll_addrolepopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                            addrolepop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                        default:
                            break;
                    }
                }

            });
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    /**
     * A successful tag edit reloads the whole member list instead of updating the single row.
     */
    @Override
    public void onMemberTagSuccess(BaseModel model) {
        if (model.getReturn_code() == 0) {
            initData();
        }
    }

    @Override
    public void onMemberTagError(String msg) {
        showToast(msg);
    }


    @Override
    public void onMemberDeleteSuccess(BaseModel model) {
        // The server message is shown whatever the return code is; only code 0 triggers a reload.
        showToast(model.getReturn_msg());
        if (model.getReturn_code() == 0) {
            initData();
        }
    }

    @Override
    public void onMemberDeleteError(String msg) {
        showToast(msg);
    }

    /**
     * Builds a new full-screen edit popup filled with the member's current role name. position is
     * captured so that saving edits the same contactslist entry that was tapped.
     */
    private void reportInit(String item, final int position) {
        addrolepop = new PopupWindow(this);
        View addRolePopView = getLayoutInflater().inflate(R.layout.popwindow_addrole, null);
        ll_addrolepopup = (RelativeLayout) addRolePopView.findViewById(R.id.ll_parents);
        ImageView iv_back = (ImageView) addRolePopView.findViewById(R.id.iv_back);
        TextView tv_title = (TextView) addRolePopView.findViewById(R.id.tv_title);
        final EditText et_mechanismname = (EditText) addRolePopView.findViewById(R.id.et_mechanismname);
        Button bt_join = (Button) addRolePopView.findViewById(R.id.bt_join);
        et_mechanismname.setText(item);
        // Places the cursor after the existing text, so item must be non-null.
        et_mechanismname.setSelection(item.length());
        tv_title.setText("编辑");
        iv_back.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wl = getWindow().getAttributes();
                wl.alpha = 1f; //透明度
                getWindow().setAttributes(wl);
                ll_addrolepopup.clearAnimation();
                addrolepop.dismiss();

            }
        });
        // 设置宽度
        addrolepop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置高度
        addrolepop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置背景
        addrolepop.setBackgroundDrawable(null);
        // 设置焦点
        addrolepop.setFocusable(true);
        // 设置可触
        addrolepop.setOutsideTouchable(true);
        //设置PopupWindow布局
        addrolepop.setContentView(addRolePopView);
        // The back icon, a tap on the ll_parents area and saving each restore alpha 1 themselves.
        // This listener also restores it when the popup is dismissed in any other way.
        addrolepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wl = getWindow().getAttributes();
                wl.alpha = 1f; //透明度
                getWindow().setAttributes(wl);
            }
        });
        // A tap on the ll_parents area closes the popup without saving.
        ll_addrolepopup.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wl = getWindow().getAttributes();
                wl.alpha = 1f; //透明度
                getWindow().setAttributes(wl);
                addrolepop.dismiss();
                ll_addrolepopup.clearAnimation();
            }
        });
        bt_join.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name that is empty or only whitespace is rejected with a toast and the popup
                // stays open. Otherwise the request is sent and the popup closes without waiting
                // for the reply.
                if (et_mechanismname.getText().toString().trim().length()>0){
                    Map<String, Object> parms = new HashMap<>();
                    parms.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    parms.put("member_id", contactslist.get(position).getMemberId());
                    parms.put("tag", et_mechanismname.getText());
                    jingMemberPresenter.editMemberTag(parms);
                    wl = getWindow().getAttributes();
                    wl.alpha = 1f; //透明度
                    getWindow().setAttributes(wl);
                    addrolepop.dismiss();
                    ll_addrolepopup.clearAnimation();
                }else {
                    showToast("角色名不得为空");
                }
            }
        });

    }

}
