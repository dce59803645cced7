/*
 * Shows one user's profile page. onCreateView reads the user_id, shizi_code and openid arguments,
 * binds the views, and init starts a detail request through UserHomePresenter. When only an open
 * id is given, onUserByOpenSuccess stores the returned user id and calls getuserInfo again, so the
 * profile comes from a second request. onSuccess fills the header, counters, medals, bound
 * accounts, tags, activities, domains and image pager from the UserDetailReturnBean, keeps it in
 * data for the click handlers, and hands it to ChangeInterface. Watch and unwatch clicks go
 * through the same presenter, and their reply decides which follow control is shown.
 */
package com.rennetra.lapple.persimmon.project.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.user.UserDetailReturnBean;
import com.rennetra.lapple.persimmon.bean.user.UserWatchReturnBean;
import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;
import com.rennetra.lapple.persimmon.project.follow.FollowDetailActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter.DongtaiListAdapter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter.HomeHeadAdapter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingDongtaiActivity;
import com.rennetra.lapple.persimmon.project.user.UserMedalListActivity;
import com.rennetra.lapple.persimmon.project.user.adapter.DomainAdapter;
import com.rennetra.lapple.persimmon.project.user.adapter.UserViewpagerAdpter;
import com.rennetra.lapple.persimmon.project.user.presenter.UserHomePresenter;
import com.rennetra.lapple.persimmon.project.user.view.UserDetailView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.FlowLayout;
import com.rennetra.lapple.persimmon.weight.HorizontalListView;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the UserDetailView callback target for UserHomePresenter and as the single click
 * listener for every view registered in setListener.
 */
public class UserHomeFragment extends BaseFragment implements UserDetailView, View.OnClickListener {
    @ViewInject(R.id.tv_jingdetail_chat)
    private TextView tv_jingdetail_chat;
    @ViewInject(R.id.riv_jingdetail_head)
    private RoundImageView riv_jingdetail_head;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_no)
    private TextView tv_no;
    @ViewInject(R.id.tv_addr)
    private TextView tv_addr;
    @ViewInject(R.id.tv_star)
    private TextView tv_star;
    @ViewInject(R.id.tv_lv)
    private TextView tv_lv;
    @ViewInject(R.id.img_medal_1)
    private ImageView img_medal_1;
    @ViewInject(R.id.img_medal_2)
    private ImageView img_medal_2;
    @ViewInject(R.id.img_medal_3)
    private ImageView img_medal_3;
    @ViewInject(R.id.img_bind_1)
    private ImageView img_bind_1;
    @ViewInject(R.id.img_bind_2)
    private ImageView img_bind_2;
    @ViewInject(R.id.img_bind_3)
    private ImageView img_bind_3;
    @ViewInject(R.id.lv_dontai)
    private ListView lv_dontai;
    @ViewInject(R.id.tv_jingdetail_sign)
    private TextView tv_jingdetail_sign;
    @ViewInject(R.id.viewpager_home)
    private ViewPager viewpager_home;
    @ViewInject(R.id.ll_home_selector)
    private LinearLayout ll_home_selector;
    @ViewInject(R.id.fl_biaoqian1)
    FlowLayout fl_biaoqian1;
    @ViewInject(R.id.fl_biaoqian2)
    FlowLayout fl_biaoqian2;
    @ViewInject(R.id.fl_biaoqian3)
    FlowLayout fl_biaoqian3;
    @ViewInject(R.id.fl_biaoqian4)
    FlowLayout fl_biaoqian4;
    @ViewInject(R.id.fl_biaoqian5)
    FlowLayout fl_biaoqian5;
    @ViewInject(R.id.fl_biaoqian6)
    FlowLayout fl_biaoqian6;
    @ViewInject(R.id.fl_biaoqian7)
    FlowLayout fl_biaoqian7;
    @ViewInject(R.id.hlistview_domain)
    HorizontalListView hlistview_domain;
    @ViewInject(R.id.ll_medal)
    LinearLayout ll_medal;
    @ViewInject(R.id.img_header)
    RoundImageView img_header;
    @ViewInject(R.id.im_guanzhu)
    ImageView im_guanzhu;
    @ViewInject(R.id.tv_guanzhu)
    TextView tv_guanzhu;
    @ViewInject(R.id.tv_user_zan)
    TextView tv_user_zan;
    @ViewInject(R.id.tv_user_fans)
    TextView tv_user_fans;
    @ViewInject(R.id.tv_user_guanzhu)
    TextView tv_user_guanzhu;
    @ViewInject(R.id.tv_location)
    TextView tv_location;
    @ViewInject(R.id.tv_school)
    TextView tv_school;
    @ViewInject(R.id.tv_work)
    TextView tv_work;
    @ViewInject(R.id.tv_hometown)
    TextView tv_hometown;
    @ViewInject(R.id.tv_jingdetail_lookmoredongt)
    TextView tv_jingdetail_lookmoredongt;
    /**
     * binglist and imagelist hold the three bound-account and three medal image slots in display
     * order; both are rebuilt on each successful detail load.
     */
    List<ImageView> binglist;
    List<ImageView> imagelist;

    @ViewInject(R.id.tv_jingdetail_zan)
    private ImageView tv_jingdetail_zan;
    @ViewInject(R.id.tv_jingdetail_zannum)
    private TextView tv_jingdetail_zannum;
    private UserHomePresenter userHomePresenter;
    /**
     * Last successfully loaded detail; it stays null until onSuccess runs, which is why the chat
     * and activities clicks check it.
     */
    private UserDetailReturnBean data;
    private View view;
    /**
     * Parameters of the most recent watch or unwatch request; each click replaces the map.
     */
    private Map map;
    /**
     * Starts as the argument value, which is 0 when absent; onSuccess and onUserByOpenSuccess
     * overwrite it with the server's id, and the watch and medal clicks send whatever value it
     * holds at click time.
     */
    private int user_id;
    private String shizi_code;
    private String openid;
    private List<String> head = new ArrayList<>();
    /**
     * Interest tag rows, filled by index from the interesting list in onSuccess; fl_biaoqian1 is
     * kept apart for the user's own tags.
     */
    private List<FlowLayout> layoutlist;
    private HomeHeadAdapter headAdapter;
    int page = 1;
    int page_size = 20;
    /**
     * Receiver of each loaded detail. setChangeInterface must be called before a successful load
     * reaches onSuccess, which calls it directly.
     */
    private ChangeInterface mChangeInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userhome, container, false);
        // Injection must run before init and setListener, because both use the @ViewInject fields.
        ViewUtils.inject(this, view);
        // getArguments must be non-null here; a missing key gives 0 from getInt and null from
        // getString, and getuserInfo treats both as absent.
        user_id = getArguments().getInt("user_id");
        shizi_code = getArguments().getString("shizi_code");
        openid = getArguments().getString("openid");

        init();

        setListener();
        return view;
    }

    private void setListener() {
        tv_star.setOnClickListener(this);
        tv_jingdetail_chat.setOnClickListener(this);
        tv_jingdetail_lookmoredongt.setOnClickListener(this);
        im_guanzhu.setOnClickListener(this);
        tv_guanzhu.setOnClickListener(this);
        ll_medal.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void init() {
        layoutlist = new ArrayList<>();
        // The insertion order maps interest index 0 to fl_biaoqian2 and index 5 to fl_biaoqian7.
        layoutlist.add(fl_biaoqian2);
        layoutlist.add(fl_biaoqian3);
        layoutlist.add(fl_biaoqian4);
        layoutlist.add(fl_biaoqian5);
        layoutlist.add(fl_biaoqian6);
        layoutlist.add(fl_biaoqian7);
        getuserInfo();
    }

    // Looks the user up by shizi code, then by id, then by open id
    private void getuserInfo() {
        // A new presenter is created and attached on every call, including the repeat call from
        // onUserByOpenSuccess.
        userHomePresenter = new UserHomePresenter(mContext);
        userHomePresenter.attachView(this);
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());

        // Example: with no shizi_code, user_id 0 and an openid, only getUserByopen runs; its
        // success sets user_id and calls this method again, which then takes the user_id branch.
        // If none of the three is set, no request is made.
        if (!TextUtils.isEmpty(shizi_code)) {
            map.put("shizi_code", shizi_code);
            userHomePresenter.getUserDetail(map);
        } else if (user_id != 0) {
            map.put("user_id", user_id);
            userHomePresenter.getUserDetail(map);
        } else if (!TextUtils.isEmpty(openid)) {
            map.put("openid", openid);
            userHomePresenter.getUserByopen(map);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The chat and more-activities branches read data, which is set only in onSuccess, so
            // they do nothing until the detail has loaded.
            case R.id.tv_jingdetail_chat:
                if (data == null) break;
                // Opens a private chat whose target is the user's open id, with the user name as
                // its title.
                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, data.getOpen_id(), data.getUser_name());
                break;
            case R.id.tv_jingdetail_lookmoredongt:
                if (data == null) break;
                Intent intent = new Intent(mContext, JingDongtaiActivity.class);
                intent.putExtra("user_id", data.getUser_id());
                startActivity(intent);
                break;
            // im_guanzhu is visible only while the user is watched, so tapping it sends unwatch;
            // tv_guanzhu is the reverse and sends watch.
            case R.id.im_guanzhu:
                map = new HashMap<>();
                map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                map.put("user_id", user_id);
                map.put("operation", "unwatch");
                userHomePresenter.watchuser(map);
                break;
            case R.id.tv_guanzhu:
                map = new HashMap<>();
                map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                map.put("user_id", user_id);
                map.put("operation", "watch");
                userHomePresenter.watchuser(map);
                break;
            case R.id.ll_medal:
                startActivity(new Intent(mContext, UserMedalListActivity.class)
                        .putExtra("user_id", user_id));
                break;
            case R.id.tv_achievement:
                Intent intent1 = new Intent(mContext, UserMedalListActivity.class);
                intent1.putExtra("user_id", user_id);
                startActivity(intent1);
                break;
        }
    }

    public void setChangeInterface(ChangeInterface changeInterface) {
        mChangeInterface = changeInterface;
    }

    /**
     * Lets the host receive each loaded UserDetailReturnBean.
     */
    public interface ChangeInterface {
        void userChange(UserDetailReturnBean detailData);
    }

    @Override
    public void onSuccess(BaseModel model) {
        // Any nonzero return code shows the server message and closes the host activity, the same
        // outcome as onError.
        if (model.getReturn_code() == 0) {

            data = (UserDetailReturnBean) model.getData();
            // The server's id replaces the argument value, so later watch and medal requests
            // target the loaded user even when it was found by shizi code.
            user_id = data.getUser_id();
            mChangeInterface.userChange(data);
            Glide.with(mContext)
                    .load(data.getAvatar_url())
                    .asBitmap()
                    .centerCrop()
                    .into(img_header);
            tv_name.setText(data.getUser_name());
            tv_no.setText("柿子号:" + data.getShizi_code());
            // A sex matching one of the two values gets a ♂ or ♀ prefix before the age; any other
            // value leaves tv_addr unchanged.
            if ("男".equals(data.getSex())) {
                tv_addr.setText("♂" + data.getAge());
            } else if ("女".equals(data.getSex())) {
                tv_addr.setText("♀" + data.getAge());
            }
            if (!TextUtils.isEmpty(data.getConstellation())) {
                tv_star.setText(data.getConstellation());
            } else {
                tv_star.setText("未设置");
            }
            tv_lv.setText("lv" + data.getLevel());
            // is_watched 0 shows the watch control tv_guanzhu; any other value shows the watched
            // icon im_guanzhu.
            if (data.getIs_watched() == 0) {
                tv_guanzhu.setVisibility(View.VISIBLE);
                im_guanzhu.setVisibility(View.GONE);
            } else {
                im_guanzhu.setVisibility(View.VISIBLE);
                tv_guanzhu.setVisibility(View.GONE);
            }

            // Show at most three earned medals
            List<String> medal = new ArrayList<>();
            imagelist = new ArrayList<>();
            imagelist.add(img_medal_1);
            imagelist.add(img_medal_2);
            imagelist.add(img_medal_3);
            // Only medals with is_got 1 are collected, in list order.
            for (int s = 0; s < data.getMedal_list().size(); s++) {
                if (data.getMedal_list().get(s).getIs_got() == 1) {
                    medal.add(data.getMedal_list().get(s).getImg_url());
                }
            }
            // Example: five earned medals fill all three slots with the first three; two earned
            // medals fill slots one and two and leave the third as laid out; none leaves all three
            // untouched.
            if (medal.size() > 0 && medal.size() < 4) {
                for (int s = 0; s < medal.size(); s++) {
                    Glide.with(mContext)
                            .load(medal.get(s))
                            .asBitmap()
                            .centerCrop()
                            .into(imagelist.get(s));
                }
            } else if (medal.size() >= 4) {
                for (int s = 0; s < 3; s++) {
                    Glide.with(mContext)
                            .load(medal.get(s))
                            .asBitmap()
                            .centerCrop()
                            .into(imagelist.get(s));
                }
            }

            List<String> bind = new ArrayList<>();
            binglist = new ArrayList<>();
            binglist.add(img_bind_1);
            binglist.add(img_bind_2);
            binglist.add(img_bind_3);
            // Each bound account's icon goes into the slot with the same index, in list order.
            for (int b = 0; b < data.getBinding_account_list().size(); b++) {
                Glide.with(mContext)
                        .load(data.getBinding_account_list().get(b).getIcon_url())
                        .asBitmap()
                        .centerCrop()
                        .into(binglist.get(b));
            }
            // The regex \r|\n removes every carriage return and line feed, so the signature shows
            // as one run of text.
            String newStr = data.getPerson_sign().replaceAll(
                    "\r|\n", "");
            tv_jingdetail_sign.setText(newStr);
            // initviewpager reads data, so it must run after data is assigned above.
            initviewpager();
            tv_user_zan.setText(data.getZan_count() + "赞");
            tv_user_fans.setText(data.getFans_count() + "粉丝");
            tv_user_guanzhu.setText(data.getWatch_count() + "关注");
            // Empty profile fields leave these text views as they were instead of clearing them.
            if (!TextUtils.isEmpty(data.getAddr())) {
                tv_location.setText(data.getAddr());
            }
            if (!TextUtils.isEmpty(data.getGrad_school())) {
                tv_school.setText(data.getGrad_school());
            }
            if (data.getWork_domain() != null && !TextUtils.isEmpty(data.getWork_domain().getName())) {
                tv_work.setText(data.getWork_domain().getName());
            }
            if (!TextUtils.isEmpty(data.getHometown())) {
                tv_hometown.setText(data.getHometown());
            }

            // Only the first two activities are listed
            DongtaiListAdapter listAdapter;
            // subList is a view of the first two entries, so adapter positions 0 and 1 match
            // positions 0 and 1 of getActivity_list, which the click listener reads by position.
            if (data.getActivity_list() != null && data.getActivity_list().size() > 2) {
                listAdapter = new DongtaiListAdapter(mContext, data.getActivity_list().subList(0, 2));
            } else {
                listAdapter = new DongtaiListAdapter(mContext, data.getActivity_list());
            }
            lv_dontai.setAdapter(listAdapter);
            lv_dontai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, FollowDetailActivity.class);
                    // The activity id is passed as a string extra under the key id.
                    intent.putExtra("id", "" + data.getActivity_list().get(position).getActivity_id());
                    startActivity(intent);
                }
            });
            // Only selected tags go into fl_biaoqian1, and the colors come from the last selected
            // tag: with tags A and C selected, the row uses C's colors.
            if (data.getTag_list() != null && data.getTag_list().size() > 0) {
                List<String> segList = new ArrayList<>();
                String back = "";
                String font = "";
                for (int i = 0; i < data.getTag_list().size(); i++) {
                    if (data.getTag_list().get(i).getSelected() == 1) {
                        segList.add(data.getTag_list().get(i).getName());
                        back = data.getTag_list().get(i).getBackground_color_hex();
                        font = data.getTag_list().get(i).getFont_color_hex();
                    }
                }
                fl_biaoqian1.setListData(segList, back, font);
            }
            if (data.getInteresting_list() != null && data.getInteresting_list().size() > 0) {
                // Interest group i fills layoutlist slot i with its own colors; a group with no
                // selected tag shows a single placeholder entry instead of an empty row.
                for (int i = 0; i < data.getInteresting_list().size(); i++) {
                    UserDetailReturnBean.InterestingListBean bean = data.getInteresting_list().get(i);
                    String back = bean.getBackground_color_hex();
                    String font = bean.getFont_color_hex();
                    List<String> segList = new ArrayList<>();
                    for (int j = 0; j < bean.getTag_list().size(); j++) {
                        if (bean.getTag_list().get(j).getSelected() == 1) {
                            segList.add(bean.getTag_list().get(j).getName());
                        }
                    }
                    if (segList.size() == 0) {
                        segList.add("暂未设置");
                    }

                    layoutlist.get(i).setListData(segList,back,font);
                }
            }

            DomainAdapter domainAdapter = new DomainAdapter(mContext, data.getDomain_list());
            hlistview_domain.setAdapter(domainAdapter);
        } else {
            showToast(model.getReturn_msg());
            // Closing the host activity means a failed lookup never leaves a half-filled profile
            // on screen.
            getActivity().finish();
        }
    }

    @Override
    public void onError(String msg) {
        // Any transport failure of the detail request also closes the host activity after the
        // toast.
        showToast(msg);
        getActivity().finish();

    }

    @Override
    public void onUserByOpenSuccess(BaseModel model) {
        if (model.getReturn_code() == 0) {
            UserBean user = (UserBean) model.getData();
            user_id = user.getUser_id();
            getuserInfo();
        } else {
            showToast(model.getReturn_msg());
        }
    }

    @Override
    public void onUserByOpenError(String msg) {
        showToast(msg);
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public void onWatchSuccess(BaseModel model) {
        if (model.getReturn_code() == 0) {
            if ("watch".equals(((UserWatchReturnBean) model.getData()).getOperation())) {
                tv_guanzhu.setVisibility(View.GONE);
                im_guanzhu.setVisibility(View.VISIBLE);
            } else if ("unwatch".equals(((UserWatchReturnBean) model.getData()).getOperation())) {
                tv_guanzhu.setVisibility(View.VISIBLE);
                im_guanzhu.setVisibility(View.GONE);
            }
        } else {
            showToast(model.getReturn_msg());
        }
    }

    @Override
    public void onWatchError(String msg) {
        showToast(msg);
    }

    /**
     * Runs on every successful load: a new adapter built from data, the first page selected, and
     * one offscreen page kept on each side.
     */
    private void initviewpager() {
        viewpager_home.setAdapter(new UserViewpagerAdpter(data, mContext));
        viewpager_home.setCurrentItem(0);
        viewpager_home.setOffscreenPageLimit(1);
        viewpager_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Index of the dot that is currently enabled; it starts at 0 to match dot 0 being
            // enabled below.
            private int mNum;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Dots exist only when there are at least two images, so single-image pages skip
                // the swap. Example: moving from page 0 to page 2 disables dot 0, enables dot 2
                // and stores 2.
                if (data.getScroll_img_list().size() > 1) {
                    ll_home_selector.getChildAt(mNum).setEnabled(false);
                    ll_home_selector.getChildAt(position).setEnabled(true);
                    mNum = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Page indicator dots, one per scroll image
        if (data.getScroll_img_list().size() > 1) {
            // Dots from a previous load are removed before the new ones are added.
            ll_home_selector.removeAllViews();

            for (int i = 0; i < data.getScroll_img_list().size(); i++) {
                view = new View(mContext);
                view.setBackgroundResource(R.drawable.selector_background);
                view.setEnabled(false);
                // Each dot is 30 by 30 pixels, with a 10 pixel gap before every dot except the
                // first; three images take 30 + 40 + 40 = 110 pixels.
                LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(30, 30);
                if (i != 0)
                    Params.leftMargin = 10;
                ll_home_selector.addView(view, Params);
            }
            ll_home_selector.getChildAt(0).setEnabled(true);
        }
        viewpager_home.setLongClickable(true);
    }
}
