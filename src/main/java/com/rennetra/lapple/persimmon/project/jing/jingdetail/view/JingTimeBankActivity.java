/*
 * Shows an organisation's time-bank entries in two linked pagers: a timeline of dates and the
 * activities held on the selected date. Start-up reads org_id and check_type from the intent, then
 * asks the presenter for the date list of a two-month window. onSuccess fills the timeline,
 * selects its first date and requests that date's activities, which onGetSuccess hands to the
 * activity pager. Swiping or tapping a date, the switch button and a date picked in
 * JingTimeCalendarActivity all move the timeline, and each new selection fetches the activities
 * again. Both requests reuse one parameter map, rebuilt from scratch each time.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeTbankDetailReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.TbankDateListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.follow.FollowDetailActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter.TimeBankAdapter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter.TimeLineAdapter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.presenter.JingTimebankPresenter;
import com.rennetra.lapple.persimmon.project.order.view.activity.CreateOrderActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.viewpager.ViewPagerSlide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JingTimeBankActivity extends BaseActivity implements View.OnClickListener, TimeBankListView {

    @ViewInject(R.id.tv_bug)
    TextView tv_bug;
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.iv_switch)
    ImageView iv_switch;
    /**
     * Organisation id from the intent, 0 when the extra is absent; it is sent with both kinds of
     * request.
     */
    private int org_id;
    @ViewInject(R.id.viewpager_time)
    ViewPager viewpager_time;
    @ViewInject(R.id.viewpager)
    ViewPagerSlide viewpager;
    @ViewInject(R.id.tv_month)
    TextView tv_month;
    @ViewInject(R.id.ll_parent)
    LinearLayout ll_parent;
    @ViewInject(R.id.Rl_month)
    FrameLayout Rl_month;
    private long start_date;
    private long end_date;
    @ViewInject(R.id.iv_picktime)
    private ImageView iv_picktime;
    /**
     * Shared by getTimeLine and getTbankList; each clears it first so keys from one request never
     * ride along with the other.
     */
    private Map paramsMap;
    private JingTimebankPresenter jingTimebankPresenter;
    private List<TbankDateListReturnBean.DateListBean> date_list;
    private TimeLineAdapter adapter;
    /**
     * Index of the only date whose checked flag is set; onPageSelected uses it to clear the old
     * mark before setting the new one.
     */
    private int lastposition;
    private int check_type;//0：没购买，1：已购买

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jing_time_bank);
        ViewUtils.inject(this);
        org_id = getIntent().getIntExtra("org_id", 0);
        check_type = getIntent().getIntExtra("check_type", 0);
        initdata();
        setListener();
    }

    private void setListener() {
        tv_bug.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_switch.setOnClickListener(this);
        iv_picktime.setOnClickListener(this);
    }

    private void initdata() {
        jingTimebankPresenter = new JingTimebankPresenter(mContext);
        // The view is attached before getTimeLine runs, so the presenter already has this activity
        // to report the first result to.
        jingTimebankPresenter.attachView(this);
        paramsMap = new HashMap();
        getTimeLine();
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager(final List<OrganizeTbankDetailReturnBean.ActivityListBean> activity_list) {
        /**
         * 预加载左右两页
         */
        viewpager.setOffscreenPageLimit(2);
        // Two pages are kept on each side of the current one, and neighbouring pages are spaced 30
        // pixels apart.
        viewpager.setCurrentItem(0);
        viewpager.requestFocus();
        viewpager.setPageMargin(30);
        /**
         * 如果viewpager的长度不大于1，就不滑动
         */
        if (activity_list.size() > 1) {
            viewpager.setSlide(true);
        } else {
            viewpager.setSlide(false);
        }
        TimeBankAdapter adapter = new TimeBankAdapter(mContext, activity_list);
        viewpager.setAdapter(adapter);
        adapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int position) {
                // The activity id is passed as a String, made by concatenating it onto an empty
                // string.
                startActivity(new Intent(mContext, FollowDetailActivity.class).putExtra("id", "" + activity_list.get(position).getActivity_id()));
            }
        });

        // This method runs again for every new date and on errors, so old listeners are removed
        // first or they would pile up.
        viewpager.clearOnPageChangeListeners();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The parent layout is redrawn on every scroll step while the pager moves.
                if (ll_parent != null) ll_parent.invalidate();
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 获取时间轴
     */
    private void getTimeLine() {
        // The window runs from a day built from the previous month (true flag) to one built from
        // the current month (false flag); both Date values are divided by 1000 to send seconds
        // instead of milliseconds.
        start_date = (TimeUtil.getSupportEndDayofMonth(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) - 1, true)).getTime() / 1000;
        end_date = (TimeUtil.getSupportEndDayofMonth(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), false)).getTime() / 1000;
        paramsMap.clear();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("org_id", org_id);
        // Only 0 and 1 are mapped, to "nobuy" and "bought"; any other value sends no check_type at
        // all.
        if (check_type == 0) {
            paramsMap.put("check_type", "nobuy");
        } else if (check_type == 1) {
            paramsMap.put("check_type", "bought");

        }
        paramsMap.put("start_date", start_date);
        paramsMap.put("end_date", end_date);
        // Only the first page of 20 dates is requested, so the timeline never holds more than
        // that.
        paramsMap.put("page", 1);
        paramsMap.put("page_size", 20);
        jingTimebankPresenter.gettbankdatelist(paramsMap);
    }

    /**
     * 获取时间银行列表
     */
    private void getTbankList(String date) {
        paramsMap.clear();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("org_id", org_id);
        if (check_type == 0) {
            paramsMap.put("check_type", "nobuy");
        } else if (check_type == 1) {
            paramsMap.put("check_type", "bought");

        }
        // check_date is the selected entry's timestamp written as a decimal string.
        paramsMap.put("check_date", date);
        jingTimebankPresenter.getTbankList(paramsMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bug:
                // 点击购买按钮，跳转到创建订单界面
                startActivity(new Intent(mContext, CreateOrderActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_switch:
                // 按钮切换状态
                if (check_type == 0) {
                    check_type = 1;
                    getTimeLine();
                } else if (check_type == 1) {
                    check_type = 0;
                    getTimeLine();
                }
                break;
            case R.id.iv_picktime:
                // The current date list goes to the calendar as a Serializable extra under request
                // code 1; before the first load it is null.
                startActivityForResult(new Intent(getApplication(), JingTimeCalendarActivity.class).putExtra("timelist", (Serializable) date_list), 1);
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel model) {
        // A return code of 0 means success; anything else empties both pagers and shows the
        // server's message.
        if (model.getReturn_code() == 0) {
            Rl_month.setVisibility(View.VISIBLE);
            date_list = ((TbankDateListReturnBean) model.getData()).getDate_list();
            if (date_list != null && date_list.size() > 0) {
                // The first date is loaded at once. For a March timestamp, stampToDate with "MM"
                // gives "03", which parseInt turns into 3, so the label reads "3月".
                getTbankList(date_list.get(0).getDate() + "");
                String month = TimeUtil.stampToDate(date_list.get(0).getDate() + "", "MM");
                tv_month.setText(Integer.parseInt(month) + "月");
                // Marking entry 0 and setting lastposition to 0 sets up the single-selection rule
                // that onPageSelected keeps.
                date_list.get(0).setIschecked(true);
                lastposition = 0;
                adapter = new TimeLineAdapter(mContext, date_list);
                adapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
                    @Override
                    public void onItemBtnClick(View view, int position) {
                        // Tapping a date only moves the pager; onPageSelected then does the
                        // marking and the reload.
                        viewpager_time.setCurrentItem(position);
                    }
                });
                viewpager_time.setOffscreenPageLimit(2);
                viewpager_time.setCurrentItem(0);
                viewpager_time.requestFocus();
                viewpager_time.setAdapter(adapter);
                viewpager_time.clearOnPageChangeListeners();
                viewpager_time.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // The old mark is cleared before the new one is set, so that if i equals
                        // lastposition the date stays marked.
                        date_list.get(lastposition).setIschecked(false);
                        date_list.get(i).setIschecked(true);
                        lastposition = i;
                        adapter.notifyDataSetChanged();
                        // Every page change starts a new activity request for the chosen date, and
                        // the month label follows that date.
                        getTbankList(date_list.get(i).getDate() + "");
                        String month = TimeUtil.stampToDate(date_list.get(i).getDate() + "", "MM");
                        tv_month.setText(Integer.parseInt(month) + "月");
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            } else if (adapter != null) {
                // An empty list after a switch clears the previous filter's dates and activities.
                adapter = new TimeLineAdapter(mContext, new ArrayList<TbankDateListReturnBean.DateListBean>());
                viewpager_time.setAdapter(adapter);
                initViewPager(new ArrayList<OrganizeTbankDetailReturnBean.ActivityListBean>());
            }
        } else {
            // On failure the old dates are kept in the same list object but emptied, so the
            // timeline adapter redraws with nothing in it.
            if (date_list != null) {
                date_list.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            initViewPager(new ArrayList<OrganizeTbankDetailReturnBean.ActivityListBean>());
            showToast(model.getReturn_msg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // -1 is RESULT_OK, so data is read only when the calendar returned a pick; the result is
        // ignored until a date list exists.
        if (-1 == resultCode && date_list != null) {
            int time = data.getIntExtra("time", 0);
            for (int i = 0; i < date_list.size(); i++) {
                // Matching uses exact equality on the int timestamp; moving the pager to the match
                // fires onPageSelected, which loads that date's activities.
                if (date_list.get(i).getDate() == time) {
                    viewpager_time.setCurrentItem(i);
                }
            }
        }
    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    @Override
    public void onGetSuccess(BaseModel model) {
        if (model.getReturn_code() == 0) {
            // The result is read as an OrganizeTbankDetailReturnBean, and its activity list
            // replaces the pager's adapter.
            initViewPager(((OrganizeTbankDetailReturnBean) model.getData()).getActivity_list());
        } else {
            showToast(model.getReturn_msg());
        }
    }

    @Override
    public void onGetError(String message) {
        showToast(message);
    }

    @SuppressLint("ValidFragment")
    public static class ContentFragment extends Fragment {

        /**
         * Stores title and position in the fragment's arguments Bundle rather than in fields.
         */
        public static Fragment newInstance(String title, int position) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putInt("position", position);
            ContentFragment fragment = new ContentFragment();
            fragment.setArguments(bundle);
            return fragment;
        }


        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View fragment_jj_page1 = inflater.inflate(R.layout.fragment_jj_page1, container, false);
            return fragment_jj_page1;
        }
    }
}
