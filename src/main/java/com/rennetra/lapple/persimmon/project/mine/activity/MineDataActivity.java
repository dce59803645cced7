/*
 * Android screen that loads the signed-in user's profile, shows it, lets the user edit it and
 * sends the edits back through MineDataPresenter. onCreate injects the views and asks the
 * presenter for the profile. The presenter answers through the MineDataView callbacks: onSuccess
 * fills the views and keeps the profile in data. After that, taps go through onClick to pickers
 * and popups, which write into text views and into id fields such as workid. The right title
 * button gathers those values and calls updataUserinfo. One shared paramsMap is cleared and
 * refilled before every request. The tag popups do nothing until the profile has arrived.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.user.TagCreateReturnBean;
import com.rennetra.lapple.persimmon.bean.user.UserDetailReturnBean;
import com.rennetra.lapple.persimmon.bean.user.WorkListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemCheckedListener;
import com.rennetra.lapple.persimmon.project.mine.adapter.UserInterestingListAdapter;
import com.rennetra.lapple.persimmon.project.mine.adapter.UserTagListAdapter;
import com.rennetra.lapple.persimmon.project.mine.presenter.MineDataPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.MineDataView;
import com.rennetra.lapple.persimmon.utils.FileUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.utils.dialog.MineSexDialog;
import com.rennetra.lapple.persimmon.weight.RoundImageView;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.address.AddressPickerView;
import com.rennetra.lapple.persimmon.weight.wheelview.picker.CustomDatePicker;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as the click listener for every tappable view and as the presenter's view, so both user
 * input and network results come back into this class.
 */
public class MineDataActivity extends BaseActivity implements View.OnClickListener, MineDataView {
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.tv_accountnumber)
    private TextView tv_accountnumber;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;
    @ViewInject(R.id.tv_birthday)
    private TextView tv_birthday;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_lacation)
    private TextView tv_lacation;
    @ViewInject(R.id.tv_work)
    private TextView tv_work;
    @ViewInject(R.id.tv_hometown)
    private TextView tv_hometown;
    @ViewInject(R.id.tv_mytag)
    TextView tv_mytag;
    /**
     * Window attributes kept from the last dim done for the signature row; alpha 0.5 darkens the
     * screen behind a popup.
     */
    WindowManager.LayoutParams layoutParams;
    @ViewInject(R.id.tv_sign)
    private TextView tv_sign;
    @ViewInject(R.id.et_school)
    EditText et_school;
    @ViewInject(R.id.rlv_header)
    private RoundImageView rlv_header;
    @ViewInject(R.id.rl_birthday)
    RelativeLayout rl_birthday;
    @ViewInject(R.id.rl_sex)
    RelativeLayout rl_sex;
    @ViewInject(R.id.rl_location)
    RelativeLayout rl_location;
    @ViewInject(R.id.rl_work)
    RelativeLayout rl_work;
    @ViewInject(R.id.rl_hometown)
    RelativeLayout rl_hometown;
    @ViewInject(R.id.rl_mytag)
    RelativeLayout rl_mytag;
    @ViewInject(R.id.rl_baiqian1)
    RelativeLayout rl_baiqian1;
    @ViewInject(R.id.rl_baiqian2)
    RelativeLayout rl_baiqian2;
    @ViewInject(R.id.rl_baiqian3)
    RelativeLayout rl_baiqian3;
    @ViewInject(R.id.rl_baiqian4)
    RelativeLayout rl_baiqian4;
    @ViewInject(R.id.rl_baiqian5)
    RelativeLayout rl_baiqian5;
    @ViewInject(R.id.rl_baiqian6)
    RelativeLayout rl_baiqian6;
    @ViewInject(R.id.rl_baiqian7)
    RelativeLayout rl_baiqian7;
    /**
     * Created and attached in initData; every network request and result goes through it.
     */
    MineDataPresenter mineDataPresenter;
    /**
     * A second inflation of the same layout, never set as content; it is used only as the anchor
     * view handed to showAtLocation for each popup.
     */
    private View parentView;
    /**
     * Address picker popup; it is checked first so that a second tap while it is showing does not
     * open another one.
     */
    private PopupWindow popupWindow;
    private OptionsPickerView<Object> pvOptions;
    private CustomDatePicker customDatePicker;
    /**
     * Start value for the birthday picker: the current moment as "yyyy-MM-dd HH:mm" until
     * onSuccess replaces it with the user's stored birthday.
     */
    private String now;
    /**
     * Tag-selection popup, rebuilt on every initPop call; the signature row reopens whichever one
     * was built last.
     */
    private PopupWindow signpop;
    private MineSexDialog mineWorkDialog;
    /**
     * Choices for the sex picker, rebuilt on each tap; the picker's options1 indexes into it.
     */
    private List<Object> sexList;
    /**
     * Stays null until the work list is first fetched; onClick uses that null to decide between
     * fetching and showing the picker.
     */
    private List<WorkListReturnBean.WorkListBean> work_list;
    /**
     * Display names in the same order as work_list, so one picker index selects both the name and
     * the id.
     */
    private List<Object> workStringlist;
    private OptionsPickerView<Object> workpvOptions;
    private PopupWindow addrolepop;
    private RelativeLayout ll_signpopup;
    private RelativeLayout ll_addrolepopup;
    private UserTagListAdapter userTagListAdapter;
    private UserInterestingListAdapter userInterestingListAdapter;
    /**
     * Profile from the last successful load; null before it, which makes initPop return early.
     */
    private UserDetailReturnBean data;
    /**
     * Ids chosen in the pickers; 0 means nothing was picked, and the save request then leaves the
     * key out.
     */
    private int workid = 0;
    private int locationId = 0;
    private int hometownId = 0;
    Window window = null;
    /**
     * Request parameters shared by every call; each caller clears it first so that keys from an
     * earlier request are not sent again.
     */
    private Map paramsMap;
    /**
     * Set only from an activity result with code 5; while null, the save request sends no
     * person_sign.
     */
    private String personSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_data);
        // Marks the result as OK up front, so the caller sees RESULT_OK however this screen is
        // closed.
        setResult(RESULT_OK);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        parentView = getLayoutInflater().inflate(R.layout.activity_mine_data, null);
        // Fills the @ViewInject fields; it must run before initTitle and setListener, which would
        // otherwise meet null views.
        ViewUtils.inject(this);
        initTitle();
        // Runs before the listeners are set, but the profile arrives later through onSuccess, so
        // early taps can still find data null.
        initData();
        initView();
        initDatePicker();
        setListener();
    }

    /**
     * Creates the presenter, attaches this activity as its view and asks for the profile with the
     * stored access token; the answer comes back in onSuccess.
     */
    private void initData() {
        mineDataPresenter = new MineDataPresenter(this);
        mineDataPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        mineDataPresenter.getMineData(paramsMap);
    }

    private void setListener() {
        tv_sign.setOnClickListener(this);
        rlv_header.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_location.setOnClickListener(this);
        rl_hometown.setOnClickListener(this);
        rl_work.setOnClickListener(this);
        rl_mytag.setOnClickListener(this);
        et_school.setOnClickListener(this);
        rl_baiqian1.setOnClickListener(this);
        rl_baiqian2.setOnClickListener(this);
        rl_baiqian3.setOnClickListener(this);
        rl_baiqian4.setOnClickListener(this);
        rl_baiqian5.setOnClickListener(this);
        rl_baiqian6.setOnClickListener(this);
        rl_baiqian7.setOnClickListener(this);
    }

    private void initView() {
        // Hides the school field's cursor until the field is tapped; the et_school case in onClick
        // turns it on again.
        et_school.setCursorVisible(false);
    }

    /**
     * Sets up the title bar. Its left and right clicks reach onClick under the action-bar ids:
     * left closes the screen and right saves the profile.
     */
    private void initTitle() {
        title.setTitle("基本资料");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightText("保存");
        title.setRightTextVisibility(View.VISIBLE);
        title.setRightVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);

    }

    /**
     * Builds and shows the tag-selection popup. Position 1 edits the personal tag list. Positions
     * 2 to 7 edit the interest group at index position - 2, so rl_baiqian4 gives initPop(4), which
     * shows group index 2. The checkboxes write selected flags straight into data, and confirm
     * reads them back from there.
     */
    private void initPop(final int mypositin) {
        if (data == null) {
            return;
        }
        signpop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.popwindow_minesign, null);
        ll_signpopup = (RelativeLayout) view.findViewById(R.id.ll_parents);
        TextView tv_title = (TextView) view.findViewById(R.id.tv1);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confim);
        LinearLayout ll_addtag = (LinearLayout) view.findViewById(R.id.ll_addtag);
        ListView lv_tag = (ListView) view.findViewById(R.id.lv_tag);
        // The adapter is kept in a field so that onCreateSuccess can refresh it after a new custom
        // tag is added.
        if (mypositin == 1) {
            tv_title.setText("个性标签");
            userTagListAdapter = new UserTagListAdapter(mContext, data.getTag_list());
            userTagListAdapter.setOnCheckedListener(new OnItemCheckedListener() {
                @Override
                public void onItemBtnClick(int p, boolean ischecked) {
                    if (ischecked) {
                        data.getTag_list().get(p).setSelected(1);
                    } else {
                        data.getTag_list().get(p).setSelected(0);
                    }
                }
            });
            lv_tag.setAdapter(userTagListAdapter);
        } else {
            // No bounds check: the row position must be within the size of the profile's interest
            // list plus one.
            List<UserDetailReturnBean.InterestingListBean> interesting_list = data.getInteresting_list();
            tv_title.setText("我喜欢的"
                    + interesting_list.get(mypositin - 2).getGroup_name());
            userInterestingListAdapter = new UserInterestingListAdapter(mContext, data.getInteresting_list().get(mypositin - 2).getTag_list());
            userInterestingListAdapter.setOnCheckedListener(new OnItemCheckedListener() {
                @Override
                public void onItemBtnClick(int p, boolean ischecked) {
                    // The listener captures mypositin, so it always writes into the group this
                    // popup was opened for.
                    if (ischecked) {
                        data.getInteresting_list().get(mypositin - 2).getTag_list().get(p).setSelected(1);
                    } else {
                        data.getInteresting_list().get(mypositin - 2).getTag_list().get(p).setSelected(0);
                    }
                }
            });
            lv_tag.setAdapter(userInterestingListAdapter);
        }

        // Opens the custom-tag input popup for the same position; remarkInit has to run first
        // because it creates addrolepop and ll_addrolepopup.
        ll_addtag.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                remarkInit(mypositin);
                // The second call replaces the mode set by the first, so only ADJUST_RESIZE stays
                // in force.
                addrolepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                addrolepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                ll_addrolepopup.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.activity_translate_in));
                addrolepop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signpop.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a comma-led id string: with tags 3 and 7 selected it becomes ",3,7"; with
                // none selected it is the empty string.
                if (mypositin == 1) {
                    String ids = "";
                    for (int i = 0; i < data.getTag_list().size(); i++) {
                        if (data.getTag_list().get(i).getSelected() == 1) {
                            ids = ids + "," + data.getTag_list().get(i).getId();
                        }
                    }
                    paramsMap.clear();
                    paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    paramsMap.put("tag_ids", ids);
                    mineDataPresenter.updataUserinfo(paramsMap);
                    signpop.dismiss();
                } else {
                    String ids = "";
                    // Walks every interest group, not just the one shown, so selections made in
                    // other groups' popups are sent as well.
                    for (int j = 0; j < data.getInteresting_list().size(); j++) {
                        for (int k = 0; k < data.getInteresting_list().get(j).getTag_list().size(); k++) {
                            if (data.getInteresting_list().get(j).getTag_list().get(k).getSelected() == 1) {
                                ids = ids + "," + data.getInteresting_list().get(j).getTag_list().get(k).getId();
                            }
                        }
                    }
                    paramsMap.clear();
                    paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    paramsMap.put("interesting_ids", ids);
                    mineDataPresenter.updataUserinfo(paramsMap);
                    signpop.dismiss();
                }
            }
        });
        // Full-screen, focusable and outside-touchable, so the popup takes the keys and touches
        // while it is open.
        signpop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        signpop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        signpop.setBackgroundDrawable(null);
        signpop.setFocusable(true);
        signpop.setOutsideTouchable(true);
        signpop.setContentView(view);
        // Dims the activity behind the popup; the dismiss listener below sets alpha back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        signpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        signpop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds the custom-tag input popup but does not show it; the caller does. Submit asks the
     * presenter to create a tag of type "tag" for position 1, or of type "interesting" with that
     * group's id otherwise. The new tag comes back in onCreateSuccess.
     */
    private void remarkInit(final int position) {
        addrolepop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.popwindow_addrole, null);
        ll_addrolepopup = (RelativeLayout) view.findViewById(R.id.ll_parents);
        ImageView iv_back = (ImageView) view.findViewById(R.id.iv_back);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final EditText et_mechanismname = (EditText) view.findViewById(R.id.et_mechanismname);
        Button bt_join = (Button) view.findViewById(R.id.bt_join);
        et_mechanismname.setHint("请输入标签名");
        tv_title.setText("自定义");
        bt_join.setText("提交");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput(et_mechanismname);
                // Clearing the slide-in animation before dismissing keeps it from carrying over
                // when the popup is rebuilt.
                ll_addrolepopup.clearAnimation();
                addrolepop.dismiss();
            }
        });
        addrolepop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        addrolepop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        addrolepop.setBackgroundDrawable(null);
        addrolepop.setFocusable(true);
        addrolepop.setOutsideTouchable(true);
        addrolepop.setContentView(view);
        ll_addrolepopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput(et_mechanismname);
                addrolepop.dismiss();
                ll_addrolepopup.clearAnimation();
            }
        });
        bt_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input only shows a toast; other text is sent as typed,
                // without trimming.
                if (et_mechanismname.getText().toString().trim().length() > 0) {
                    if (position == 1) {
                        paramsMap.clear();
                        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                        paramsMap.put("type", "tag");
                        paramsMap.put("name", et_mechanismname.getText().toString());
                        mineDataPresenter.createUserTag(paramsMap);
                    } else {
                        paramsMap.clear();
                        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                        paramsMap.put("type", "interesting");
                        paramsMap.put("name", et_mechanismname.getText().toString());
                        // Looks up the group id at the same position - 2 index that initPop used,
                        // so the tag lands in the group the user was editing.
                        paramsMap.put("interesting_group_id", data.getInteresting_list().get(position - 2).getGroup_id());
                        mineDataPresenter.createUserTag(paramsMap);
                    }
                    addrolepop.dismiss();
                    ll_addrolepopup.clearAnimation();
                    hideSoftInput(et_mechanismname);
                } else {
                    showToast("请输入标签内容");
                }
            }
        });
    }

    /**
     * Hides the soft keyboard using the window token of the given view; the view has to be
     * attached for the token to exist.
     */
    private void hideSoftInput(View view) {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void initDatePicker() {
        // The picker's upper limit, and its first shown value, is this moment in the picker's
        // "yyyy-MM-dd HH:mm" format.
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps only the date part: "1990-05-12 00:00" shows as "1990-05-12", the pattern
                // the save step parses.
                tv_birthday.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", now);
        //设置是否显示具体时间
        customDatePicker.showSpecificTime(false);
        // With looping off, the wheels stop at their first and last values instead of wrapping
        // round.
        customDatePicker.setIsLoop(false);
    }

    /**
     * Routes every click: the tag rows open tag popups, the title buttons save or close, and the
     * remaining rows open their pickers, popups or other screens.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_baiqian1:
                initPop(1);
                break;
            case R.id.rl_baiqian2:
                initPop(2);
                break;
            case R.id.rl_baiqian3:
                initPop(3);
                break;
            case R.id.rl_baiqian4:
                initPop(4);
                break;
            case R.id.rl_baiqian5:
                initPop(5);
                break;
            case R.id.rl_baiqian6:
                initPop(6);
                break;
            case R.id.rl_baiqian7:
                initPop(7);
                break;
            case R.id.actionbar_layout_right:
                // Collects the save request. Sex is sent as the shown text. Birthday is parsed
                // back from the shown yyyy-MM-dd text into a timestamp. The picked avatar File,
                // the place and work ids and the person sign are added only when they were set.
                paramsMap.clear();
                paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                if (null != fileList && fileList.size() > 0) {
                    paramsMap.put("avatar", fileList.get(0));
                }
                paramsMap.put("sex", tv_sex.getText().toString());
                paramsMap.put("birthday", TimeUtil.date2TimeStamp(tv_birthday.getText().toString(), "yyyy-MM-dd"));
                if (locationId != 0) {
                    paramsMap.put("addr_place_id", locationId);
                }
                paramsMap.put("grad_school", et_school.getText().toString());
                if (workid != 0) {
                    paramsMap.put("work_domain_id", workid);
                }
                if (hometownId != 0) {
                    paramsMap.put("hometown_place_id", hometownId);
                }
                if (null != personSign) {
                    paramsMap.put("person_sign", personSign);
                }
                mineDataPresenter.updataUserinfo(paramsMap);
                break;
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.rlv_header:
                initImgLoad(1);
                break;
            case R.id.tv_sign:
                // Does nothing until initPop has built a tag popup; after that it reopens the most
                // recently built one without rebuilding its list.
                if (signpop == null || ll_signpopup == null) {
                    break;
                }
                layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 0.5f;
                getWindow().setAttributes(layoutParams);
                signpop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                signpop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                ll_signpopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                signpop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                break;
            case R.id.rl_hometown:
                showaddressPop("hometown");
                break;
            case R.id.rl_location:
                showaddressPop("lacation");
                break;
            case R.id.rl_mytag:
                // Passes the current text to the tag editor; its answer is handled in
                // onActivityResult by result code 5, not by this request code 11.
                Intent intent = new Intent(mContext, TagEditActivity.class);
                intent.putExtra("mytag", tv_mytag.getText().toString());
                startActivityForResult(intent, 11);
                break;
            case R.id.rl_birthday:
                // Opens at the stored birthday once the profile is loaded, otherwise at the
                // current moment.
                customDatePicker.show(now);
                break;
            case R.id.rl_sex:
                // A fresh picker is built on each tap; the chosen index maps into sexList, which
                // is filled before the picker is shown.
                pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tv_sex.setText((String) sexList.get(options1));
                    }
                })

                        .setSubmitColor(Color.BLACK)
                        .setCancelColor(Color.RED)
                        .build();
                sexList = new ArrayList<>();
                sexList.add("男");
                sexList.add("女");
                pvOptions.setPicker(sexList);
                pvOptions.show();
                break;
            case R.id.rl_work:
                // The first tap only fetches the list, and onWorkListSuccess then shows the
                // picker; later taps reuse the cached list.
                if (null != work_list) {
                    showworkPop();
                } else {
                    paramsMap.clear();
                    paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                    mineDataPresenter.getWorkList(paramsMap);
                }
                break;
            case R.id.et_school:
                et_school.setCursorVisible(true);
                break;
        }
    }

    /**
     * Shows the work-domain picker. A choice sets both the shown name and workid from the same
     * index, which holds because workStringlist is built from work_list in order.
     */
    private void showworkPop() {
        workpvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_work.setText((String) workStringlist.get(options1));
                workid = work_list.get(options1).getId();
            }
        })

                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.RED)
                .build();
        workStringlist = new ArrayList<>();
        for (int i = 0; i < work_list.size(); i++) {
            workStringlist.add(work_list.get(i).getName());
        }
        workpvOptions.setPicker(workStringlist);
        workpvOptions.show();
    }

    /**
     * Shows the address picker for either the "hometown" or the "lacation" row; the type strings
     * must match the switch cases exactly. A choice takes the second-level name and id when that
     * name is non-empty, otherwise the first-level ones. It stores them for the save request and
     * closes the popup.
     */
    private void showaddressPop(final String type) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View inflate = getLayoutInflater().inflate(R.layout.popwindow_address, null);
        LinearLayout ll = (LinearLayout) inflate;
        AddressPickerView addressPickerView = (AddressPickerView) ll.getChildAt(0);
        addressPickerView.setTabsize(2);
        addressPickerView.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address1, String address, String address3, int address1ID, int addressID, int address3ID) {
                switch (type) {
                    case "lacation":
                        if (!TextUtils.isEmpty(address)) {
                            tv_lacation.setText(address);
                            locationId = addressID;
                        } else {
                            tv_lacation.setText(address1);
                            locationId = address1ID;
                        }
                        break;
                    case "hometown":
                        if (!TextUtils.isEmpty(address)) {
                            tv_hometown.setText(address);
                            hometownId = addressID;
                        } else {
                            tv_hometown.setText(address1);
                            hometownId = address1ID;
                        }
                        break;
                }
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_buttom_anim);

        // Offsets the bottom-anchored popup by the negative of the anchor view's on-screen y
        // position.
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.LEFT, 0, - location[1]);
    }

    /**
     * Request code that onActivityResult uses to recognise the image picker's result.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;

    /**
     * Opens the image picker, allowing up to num images (1 for the avatar) and camera capture; the
     * chosen image comes back through onActivityResult.
     */
    private void initImgLoad(int num) {
        Matisse.from(this)

                //图片类型
                .choose( MimeType.ofImage()  )

                //最大选择数量
                .maxSelectable( num  )

                //可以拍照
                .capture( true )

                //拍照后存放的图片路径（使用 FileProvider）
                .captureStrategy(new CaptureStrategy(true, "com.rennetra.lapple.fileprovider"))

                //列表中显示的图片大小
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))

                //图片方向
                .restrictOrientation( ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED )

                //缩放比例
                .thumbnailScale( 0.85f )

                //主题
                .theme( R.style.Matisse_Zhihu )

                //Glide加载方式
                .imageEngine( new GlideEngine() )

                //请求码
                .forResult( REQUEST_CODE_CHOOSE );
    }
    /**
     * Compressed avatar file waiting to be uploaded; the save request sends only its first entry.
     */
    List<File> fileList;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> obtainResult = Matisse.obtainResult(data);

            // A new list replaces the old one, so an avatar picked earlier is dropped even if this
            // load fails.
            fileList = new ArrayList<>();
            Glide.with( mContext )
                    .load( obtainResult.get( 0 ) )
                    .asBitmap()
                    .centerCrop()
                    .into( new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady( Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation ) {
                            Bitmap centerSquareScaleBitmap = FileUtils.centerSquareScaleBitmap(resource, 200);
                            File compressImage = FileUtils.compressImage(centerSquareScaleBitmap);
                            // A failed compression adds nothing, so the save step leaves avatar
                            // out.
                            if (compressImage != null) fileList.add(compressImage);
                            BitmapDrawable db = new BitmapDrawable(centerSquareScaleBitmap);
                            if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.JELLY_BEAN){
                                rlv_header.setImageDrawable(db);
                            }
                        }
                    } );
        }else if (resultCode == 5) {
            personSign = data.getStringExtra("tag");
            tv_mytag.setText(personSign);
        }
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        if (baseModel.getReturn_code() == 0) {
            data = ( (UserDetailReturnBean) baseModel.getData() );
            tv_accountnumber.setText("" + data.getShizi_code());
            tv_name.setText("" + data.getUser_name());
            //用户头像
            Log.i("TAG", data.getAvatar_url() + "----");
            Glide.with(this)
                    .load(( (UserDetailReturnBean) baseModel.getData() ).getAvatar_url())
                    .asBitmap()
                    .centerCrop()
                    .into(rlv_header);

            tv_sex.setText("" + data.getSex());
            tv_birthday.setText(TimeUtil.stampToDate("" + data.getBirthday(), "yyyy-MM-dd"));
            // Uses the stored birthday as the picker's start value from now on.
            now = TimeUtil.stampToDate("" + data.getBirthday(), "yyyy-MM-dd");
            tv_phone.setText("" + data.getMobile());
            tv_lacation.setText("" + data.getAddr());
            // Reads the work domain's name with no null check, so the profile is expected to carry
            // a work domain object.
            tv_work.setText(data.getWork_domain().getName());
            tv_hometown.setText("" + data.getHometown());
            tv_mytag.setText(data.getPerson_sign());
            et_school.setText(data.getGrad_school());
        }
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onWorkListSuccess(BaseModel baseModel) {
        if (baseModel.getReturn_code() == 0) {
            work_list = ((WorkListReturnBean) baseModel.getData()).getWork_list();
            showworkPop();
        }
    }

    @Override
    public void onWorkListError(String error) {
    }

    /**
     * Shows the server's message for both the profile save and the tag-selection saves, since they
     * share this callback.
     */
    @Override
    public void onUpdateSuccess(BaseModel baseModel) {
        showToast(baseModel.getReturn_msg());
    }

    @Override
    public void onUpdateError(String error) {
        showToast(error);
    }

    /**
     * Adds a newly created tag, unselected, to the local profile and refreshes the adapter built
     * by the last initPop. A nonzero group id marks an interest tag and puts it in the group at
     * index group id - 1. For example, group id 3 goes to index 2, which initPop(4) shows. Any
     * other return code shows the server's message.
     */
    @Override
    public void onCreateSuccess(BaseModel baseModel) {
        if (baseModel.getReturn_code() == 0) {
            if (( (TagCreateReturnBean) baseModel.getData() ).getInteresting_group_id() != 0) {
                UserDetailReturnBean.InterestingListBean.TagListBeanX tagListBeanX = new UserDetailReturnBean.InterestingListBean.TagListBeanX();
                tagListBeanX.setId(( (TagCreateReturnBean) baseModel.getData() ).getId());
                tagListBeanX.setName(( (TagCreateReturnBean) baseModel.getData() ).getName());
                tagListBeanX.setSelected(0);
                data.getInteresting_list().get(( (TagCreateReturnBean) baseModel.getData() ).getInteresting_group_id() - 1).getTag_list().add(tagListBeanX);
                userInterestingListAdapter.notifyDataSetChanged();
            } else {
                UserDetailReturnBean.TagListBean tagListBean = new UserDetailReturnBean.TagListBean();
                tagListBean.setId(( (TagCreateReturnBean) baseModel.getData() ).getId());
                tagListBean.setName(( (TagCreateReturnBean) baseModel.getData() ).getName());
                tagListBean.setSelected(0);
                data.getTag_list().add(tagListBean);
                userTagListAdapter.notifyDataSetChanged();
            }
        } else {
            showToast(baseModel.getReturn_msg());
        }

    }

    @Override
    public void onCreateError(String error) {
        showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
