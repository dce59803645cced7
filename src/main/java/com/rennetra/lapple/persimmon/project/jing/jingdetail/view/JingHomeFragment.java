/*
 * Shows one organization's home page. The fragment takes an organization id or a code from its
 * arguments and asks JingHomePresenter for the detail each time it resumes. The presenter calls
 * back into onSuccess, which keeps the result in data, passes it to the host through
 * ChangeInterface and fills every view. Most click handlers depend on data and stay inert until it
 * arrives. Join and like requests also go through the presenter and come back through
 * onApplySuccess and onZanSuccess. The fields data, org_id and paramsMap are shared across these
 * calls.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.rennetra.lapple.persimmon.bean.activity.ActivityBean;
import com.rennetra.lapple.persimmon.bean.organize.InviteOrganizeMemberReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeDetailReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeZanReturnBean;
import com.rennetra.lapple.persimmon.project.follow.FollowDetailActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter.DongtaiListAdapter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter.HomeHeadAdapter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter.HomeViewpagerAdpter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.presenter.JingHomePresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.HorizontalListView;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精英家境首页
 */

public class JingHomeFragment extends BaseFragment implements JingDetailView, View.OnClickListener {
    @ViewInject(R.id.tv_jingdetail_happlynum)
    private TextView tv_jingdetail_happlynum;
    @ViewInject(R.id.ll_rangking)
    private LinearLayout ll_rangking;
    @ViewInject(R.id.tv_jingdetail_ranking)
    private TextView tv_jingdetail_ranking;
    @ViewInject(R.id.tv_jingdetail_startnum)
    private TextView tv_jingdetail_startnum;
    @ViewInject(R.id.hlv_jingdetail_memberlt)
    private HorizontalListView hlv_jingdetail_memberlt;
    @ViewInject(R.id.tv_jingdetail_zannum)
    private TextView tv_jingdetail_zannum;
    @ViewInject(R.id.tv_jingdetail_sign)
    private TextView tv_jingdetail_sign;
    @ViewInject(R.id.tv_jingdetail_chat)
    private TextView tv_jingdetail_chat;
    @ViewInject(R.id.tv_jingdetail_join)
    private TextView tv_jingdetail_join;
    @ViewInject(R.id.tv_jingdetail_zan)
    private ImageView tv_jingdetail_zan;
    @ViewInject(R.id.tv_jingdetail_rangkmore)
    private TextView tv_jingdetail_rangkmore;
    @ViewInject(R.id.lv_dontai)
    private ListView lv_dontai;
    @ViewInject(R.id.img_medal_1)
    private ImageView img_medal_1;
    @ViewInject(R.id.img_medal_2)
    private ImageView img_medal_2;
    @ViewInject(R.id.img_medal_3)
    private ImageView img_medal_3;
    @ViewInject(R.id.tv_achievement)
    private TextView tv_achievement;
    @ViewInject(R.id.tv_jingdetail_lookmoredongt)
    TextView tv_jingdetail_lookmoredongt;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_no)
    private TextView tv_no;
    @ViewInject(R.id.tv_addr)
    private TextView tv_addr;
    @ViewInject(R.id.riv_jingdetail_head)
    private RoundImageView riv_jingdetail_head;
    @ViewInject(R.id.img_header)
    RoundImageView img_header;

    private List<String> head = new ArrayList<>();
    private HomeHeadAdapter headAdapter;
    @ViewInject(R.id.viewpager_home)
    private ViewPager viewpager_home;
    @ViewInject(R.id.ll_home_selector)
    private LinearLayout ll_home_selector;

    private View view;

    /**
     * Detail from the most recent successful response; it stays null until the first one, which is
     * why onClick checks it.
     */
    private OrganizeDetailReturnBean data;
    List<ImageView> imagelist;

    private ChangeInterface mChangeInterface;
    JingHomePresenter jingHomePresenter;
    /**
     * Shared by the detail request and the like request; the like handler clears and refills it,
     * and activitList replaces it with a new map.
     */
    Map paramsMap;
    /**
     * Zero means the organization is looked up by shizi_code instead; after a successful response
     * it holds the id returned by the server.
     */
    int org_id;
    private String shizi_code;

    @Override
    protected void onLoadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is injected into the annotated fields before any listener is attached,
        // because setListener dereferences them.
        View view = inflater.inflate(R.layout.fragment_jinghome, container, false);
        ViewUtils.inject(this, view);
        // getInt returns 0 when the key is absent, which makes activitList send shizi_code instead
        // of org_id.
        org_id = getArguments().getInt("org_id");
        shizi_code = getArguments().getString("shizi_code");
        setListener();
        return view;
    }

    private void setListener() {
        ll_rangking.setOnClickListener(this);
        tv_achievement.setOnClickListener(this);
        tv_jingdetail_chat.setOnClickListener(this);
        tv_jingdetail_rangkmore.setOnClickListener(this);
        tv_jingdetail_join.setOnClickListener(this);
        tv_jingdetail_lookmoredongt.setOnClickListener(this);
        tv_jingdetail_zan.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // The detail is reloaded on every resume, so returning from a pushed screen refreshes the
        // counts and join state.
        init();
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void init() {
        activitList();
    }


    /**
     * Must be called before the first detail response arrives, because onSuccess calls jingChange
     * without a null check.
     */
    public void setChangeInterface(ChangeInterface mChangeInterface) {
        this.mChangeInterface = mChangeInterface;
    }

    private void activitList() {
        // Creates and attaches a new presenter on each call; later click requests use whichever
        // presenter was made last.
        jingHomePresenter = new JingHomePresenter(mContext);
        jingHomePresenter.attachView(this);
        paramsMap = new HashMap<>();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // Example: opened with org_id 0 and a code, the first request sends shizi_code; onSuccess
        // then stores the real id, so the next resume sends org_id.
        if(org_id==0){
            paramsMap.put("shizi_code", shizi_code);
        }else{
            paramsMap.put("org_id", org_id);
        }

        // Sends fixed values 10 and 5 under the keys org_rank_count and activity_count.
        paramsMap.put("org_rank_count", 10);
        paramsMap.put("activity_count", 5);
        jingHomePresenter.organizeDetail(paramsMap);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Until the detail loads, every click is ignored except the achievement button, which
        // needs only org_id.
        if (data == null && v.getId() != R.id.tv_achievement) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_rangking:
                intent = new Intent(mContext, OrganizeRankActivity.class);
                intent.putExtra("check_types", data.getType());
                startActivity(intent);
                break;
            case R.id.tv_achievement:
                intent = new Intent(mContext, OrganizeMedalListActivity.class);
                intent.putExtra("org_id", org_id);
                startActivity(intent);
                break;
            case R.id.tv_jingdetail_chat:
                // The group chat is opened with the organization id, as a string, as the group id
                // and its name as the title.
                RongIM.getInstance().startGroupChat(getActivity(), data.getOrg_id() + "", data.getOrg_name());
                break;
            case R.id.tv_jingdetail_join:
                // Uses a new map so the shared paramsMap is left unchanged; the result arrives in
                // onApplySuccess or onApplyError.
                Map<String, Object> map = new HashMap<>();
                map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                map.put("org_ids", data.getOrg_id());
                jingHomePresenter.applyMember(map);
                break;
            case R.id.tv_jingdetail_lookmoredongt:
                intent = new Intent(mContext, JingDongtaiActivity.class);
                intent.putExtra("org_id", data.getOrg_id());
                startActivity(intent);
                break;
            case R.id.tv_jingdetail_rangkmore:
                intent = new Intent(mContext, OrganizeRankActivity.class);
                intent.putExtra("check_types", data.getType());
                startActivity(intent);
                break;
            case R.id.tv_jingdetail_zan:
                // Replaces the detail parameters with the like parameters.
                paramsMap.clear();
                paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                paramsMap.put("org_id", org_id);
                // is_zaned 0 sends "zan" and 1 sends "cancel"; any other value sends no operation
                // key.
                if (data.getIs_zaned() == 0) {
                    paramsMap.put("operation", "zan");
                } else if (data.getIs_zaned() == 1) {
                    paramsMap.put("operation", "cancel");
                }
                jingHomePresenter.OrgZan(paramsMap);
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel model) {
        // Only return code 0 updates the screen; other codes leave the previous state as it was.
        if (model.getReturn_code() == 0) {
            data = (OrganizeDetailReturnBean) model.getData();
            // Keeps the server's id so later like and achievement requests work even when the page
            // was opened by code.
            org_id = data.getOrg_id();
            mChangeInterface.jingChange(data);
            Glide.with(mContext)
                    .load(data.getAvatar_url())
                    .asBitmap().centerCrop().into(img_header);
            tv_name.setText(data.getOrg_name());
            tv_no.setText("柿子号:" + data.getShizi_code());
            tv_addr.setText(data.getAddr());
            // The achievement label depends on type_name; any other type keeps the layout's text.
            if ("家境".equals(data.getType_name())) {
                tv_achievement.setText("家族成就");
            } else if ("组织界".equals(data.getType_name())) {
                tv_achievement.setText("组织荣誉");
            }
            // Collects, in order, the image URLs of medals whose is_got is 1, and shows at most
            // the first three.
            List<String> list = new ArrayList<>();
            imagelist = new ArrayList<>();
            imagelist.add(img_medal_1);
            imagelist.add(img_medal_2);
            imagelist.add(img_medal_3);
            for (int i = 0; i < data.getMedal_list().size(); i++) {
                if (data.getMedal_list().get(i).getIs_got() == 1) {
                    list.add(data.getMedal_list().get(i).getImg_url());
                }
            }
            // Example: two earned medals load into slots 1 and 2 and leave slot 3 unchanged; five
            // earned medals load only the first three.
            if (list.size() > 0 && list.size()<4) {
                for (int i = 0; i < list.size(); i++) {
                    Glide.with(mContext)
                            .load(list.get(i))
                            .asBitmap().centerCrop().into(imagelist.get(i));
                }

            } else if (list.size()>=4){
                for (int i = 0; i < 3; i++) {
                    Glide.with(mContext)
                            .load(list.get(i))
                            .asBitmap().centerCrop().into(imagelist.get(i));
                }

            }
            initviewpager();
            // A zero count shows the word label instead of "0".
            if (data.getZan_count() > 0) {
                tv_jingdetail_zannum.setText(data.getZan_count() + "");
            } else {
                tv_jingdetail_zannum.setText("赞");
            }

            // Sets the like icon from the server flag so it matches the operation the next click
            // will send.
            if (data.getIs_zaned() == 0) {
                tv_jingdetail_zan.setImageResource(R.mipmap.icon_zan);
            } else if (data.getIs_zaned() == 1) {
                tv_jingdetail_zan.setImageResource(R.mipmap.icon_zaned);
            }
            // The join button is visible only when not joined; its text is chosen by type, and
            // other types keep the previous text.
            if (data.getIs_joined() == 0) {
                tv_jingdetail_join.setVisibility(View.VISIBLE);
                if ("family".equals(data.getType())) {
                    tv_jingdetail_join.setText("加入家境");
                } else if ("institution".equals(data.getType())) {
                    tv_jingdetail_join.setText("加入组织界");
                }


            } else if (data.getIs_joined() == 1) {
                tv_jingdetail_join.setVisibility(View.GONE);
            }
            tv_jingdetail_sign.setText(data.getIntro());
            // The member strip lists ranked organizations; tapping one opens its detail page with
            // that entry's id and type.
            headAdapter = new HomeHeadAdapter(mContext, data.getOrg_rank_list());
            hlv_jingdetail_memberlt.setAdapter(headAdapter);
            hlv_jingdetail_memberlt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, JingDetailHomeActivity.class);
                    intent.putExtra("org_id", data.getOrg_rank_list().get(position).getOrg_id());
                    intent.putExtra("org_type", data.getOrg_rank_list().get(position).getType());
                    startActivity(intent);
                }
            });
            tv_jingdetail_happlynum.setText(data.getHappiness_value() + "");
            tv_jingdetail_startnum.setText(data.getShine_value() + "");
            // A rank of 0 is displayed as "-".
            if (data.getRank_no() == 0) {
                tv_jingdetail_ranking.setText("-");
            } else {
                tv_jingdetail_ranking.setText(data.getRank_no() + "");
            }
            // Tapping an activity opens its detail screen and passes the activity id as a string
            // extra.
            DongtaiListAdapter adapter = new DongtaiListAdapter(mContext, data.getActivity_list());
            lv_dontai.setAdapter(adapter);
            lv_dontai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, FollowDetailActivity.class);
                    intent.putExtra("id", data.getActivity_list().get(position).getActivity_id() + "");
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onQuitSuccess(BaseModel model) {

    }

    @Override
    public void onQuitError(String error) {
    }

    @Override
    public void onApplySuccess(BaseModel<InviteOrganizeMemberReturnBean> model) {
        // On return code 0 the server's message is shown as a toast; other codes produce no
        // feedback.
        if (model.getReturn_code() == 0) {
            showToast(model.getReturn_msg());
        }
    }

    @Override
    public void onInviteSuccess(BaseModel model) {

    }

    @Override
    public void onApplyError(String error) {
    }

    @Override
    public void onInviteError(String erro) {

    }

    @Override
    public void onZanSuccess(BaseModel model) {
        // The icon and flag follow the operation echoed in the response, and the displayed count
        // comes from the response rather than being computed locally.
        if (model.getReturn_code() == 0) {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.click_bigger_re);
            tv_jingdetail_zan.startAnimation(anim);
            switch (((OrganizeZanReturnBean) model.getData()).getOperation()) {
                case "zan":
                    data.setIs_zaned(1);
                    tv_jingdetail_zan.setImageResource(R.mipmap.icon_zaned);
                    break;
                case "cancel":
                    data.setIs_zaned(0);
                    tv_jingdetail_zan.setImageResource(R.mipmap.icon_zan);
                    break;
            }
            tv_jingdetail_zannum.setText(((OrganizeZanReturnBean) model.getData()).getZan_count() + "");
        } else {
            showToast(model.getReturn_msg());
        }
    }

    @Override
    public void onZanError(String string) {
        showToast(string);
    }

    /**
     * Rebuilds the banner pager and its indicator dots from data on every successful load.
     */
    private void initviewpager() {
        viewpager_home.setAdapter(new HomeViewpagerAdpter(data, mContext));
        viewpager_home.setCurrentItem(0);
        viewpager_home.setOffscreenPageLimit(1);
        // A new listener is attached on each rebuild, so its mNum starts at 0 and matches
        // setCurrentItem(0).
        viewpager_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // index of the currently highlighted indicator dot
            private int mNum;

            @Override
            public void onPageSelected(int position) {
                // Moves the enabled state from the previous dot to the selected one. Example:
                // going from page 0 to page 2 disables child 0, enables child 2 and sets mNum to
                // 2.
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
        // Dots appear only when there is more than one image. The old dots are removed first
        // because this runs after every reload and would otherwise pile up.
        if (data.getScroll_img_list().size() > 1) {
            ll_home_selector.removeAllViews();
            for (int i = 0; i < data.getScroll_img_list().size(); i++) {
                view = new View(mContext);
                view.setBackgroundResource(R.drawable.selector_background);
                view.setEnabled(false);
                // Each dot is 30 by 30 pixels with a 10 pixel left gap after the first. Example:
                // three images give a row 3×30+2×10 = 110 pixels wide.
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(30, 30);
                if (i != 0) {
                    parms.leftMargin = 10;
                }
                ll_home_selector.addView(view, parms);
            }
            // Enables the first dot to match the page selected by setCurrentItem(0).
            ll_home_selector.getChildAt(0).setEnabled(true);
        }
        viewpager_home.setLongClickable(true);
    }

    /**
     * Callback through which the host receives each successfully loaded detail.
     */
    public interface ChangeInterface {
        public void jingChange(OrganizeDetailReturnBean OrganizeReturnBean);
    }
}
