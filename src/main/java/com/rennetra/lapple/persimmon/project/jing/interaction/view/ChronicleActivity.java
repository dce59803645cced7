/*
 * Shows a month calendar for one organization and lists the events of a selected day under it.
 * onResume rebuilds the list adapter over dblist, then initUi works out the current month's bounds
 * and asks ChroniclePresenter for that month's events. onSuccess groups the returned events by day
 * of month into daybeanlist, marks those days on the calendar through hints, and copies the group
 * for the day of todaytime into dblist. Tapping a date filters the loaded groups the same way, and
 * fetches again only when the month changes. The title bar's right button opens
 * ChronicleAddActivity with the same org_id, and returning here runs onResume again, which reloads
 * the month.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.activity.ChronicleListDayReturnBean;
import com.rennetra.lapple.persimmon.bean.activity.ChronicleListReturnBean;
import com.rennetra.lapple.persimmon.bean.activity.InteractionListBean;
import com.rennetra.lapple.persimmon.project.jing.interaction.adapter.ScheduleAdapter;
import com.rennetra.lapple.persimmon.project.jing.interaction.presenter.ChroniclePresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.calendar.OnCalendarClickListener;
import com.rennetra.lapple.persimmon.weight.calendar.schedule.ScheduleLayout;
import com.rennetra.lapple.persimmon.weight.calendar.schedule.ScheduleRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChronicleActivity extends BaseActivity implements View.OnClickListener, OnCalendarClickListener, ChronicleView {
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.slSchedule)
    private ScheduleLayout slSchedule;
    @ViewInject(R.id.tv_mouth)
    private TextView tv_mouth;
    @ViewInject(R.id.tv_year)
    private TextView tv_year;
    private ScheduleAdapter mScheduleAdapter;
    private ScheduleRecyclerView rvScheduleList;
    ChroniclePresenter chroniclePresenter;
    Map paramsMap;
    /**
     * Month bounds in seconds, not milliseconds; they are sent as start_date and end_date, and
     * onClickDate compares start_date to spot a month change.
     */
    private long start_date;
    private long end_date;
    /**
     * Timestamp of the selected date; onSuccess formats it with "dd" to choose which day's events
     * go into dblist.
     */
    private long todaytime;
    private int org_id;
    /**
     * One group per day of month that has events, built by onSuccess and emptied whenever the
     * month changes or the list is rebuilt.
     */
    private List<ChronicleListDayReturnBean> daybeanlist;
    private List<InteractionListBean> dayinteractionlist;
    /**
     * The list handed to the adapter; it is refilled in place rather than replaced, and
     * notifyDataSetChanged follows each refill.
     */
    List<InteractionListBean> dblist;
    /**
     * Day numbers marked on the calendar, one entry per event, so a day with two events appears
     * twice.
     */
    List<Integer> hints = new ArrayList<>();
    private boolean hasday;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chronicle_detail);
        ViewUtils.inject(this);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        // Falls back to 0 when the launching intent carries no org_id.
        org_id = getIntent().getIntExtra("org_id", 0);
        initTitle();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果activity重新开启 刷新列表
        todaytime = TimeUtil.gettimes(Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DATE));
        // Runs before initUi so the adapter and the emptied lists exist before the request made in
        // initUi can answer.
        initScheduleList();
        initUi();
    }

    private void initUi() {
        rvScheduleList = slSchedule.getSchedulerRecyclerView();
        // Calendar.MONTH is zero-based and is passed through unchanged; the flag true and false
        // gives the two bounds, and dividing by 1000 turns milliseconds into seconds.
        start_date = TimeUtil.getSupportEndDayofMonth(Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),true).getTime()/1000;
        end_date = TimeUtil.getSupportEndDayofMonth(Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),false).getTime()/1000;
        Log.i("TAG",""+(Calendar.getInstance().get(Calendar.YEAR)+Calendar.getInstance().get(Calendar.MONTH
        )+Calendar.getInstance().get(Calendar.DATE)));
        todaytime = TimeUtil.gettimes(Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DATE));
        // The sum is evaluated left to right, so MONTH 0 plus 1 gives the int 1 before the string
        // is appended, and the title shows 1.
        setToolbarTitle(Calendar.getInstance().get(Calendar.MONTH) + 1 + "",
                Calendar.getInstance().get(Calendar.YEAR) + "");
        chroniclePresenter = new ChroniclePresenter(this);
        chroniclePresenter.attachView(this);
        // Kept as a field because onClickDate reuses the token and org_id and only replaces the
        // two dates.
        paramsMap = new HashMap<>();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("start_date",start_date);
        paramsMap.put("end_date",end_date);
        paramsMap.put("org_id",org_id);
        chroniclePresenter.getchroniclelist(paramsMap);
    }

    /**
     * 初始化日程列表
     */
    private void initScheduleList() {
        rvScheduleList = slSchedule.getSchedulerRecyclerView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvScheduleList.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        rvScheduleList.setItemAnimator(itemAnimator);

        // The lists are reused across onResume calls and cleared, so a reload does not repeat
        // groups or rows from the last load.
        if (daybeanlist == null) {
            daybeanlist = new ArrayList<>();
        } else {
            daybeanlist.clear();
        }
        if (dblist == null) {
            dblist = new ArrayList<>();
        } else {
            dblist.clear();
        }
        mScheduleAdapter = new ScheduleAdapter(this, R.layout.chronicle_item_schedule, dblist,todaytime);
        rvScheduleList.setAdapter(mScheduleAdapter);
    }

    void setToolbarTitle(String mouth, String year) {
        tv_mouth.setText(mouth + "月");
        tv_year.setText(year + "年");
    }

    private void setListener() {
        slSchedule.setOnCalendarClickListener(this);
    }

    private void initTitle() {
        title.setTitle("大纪事");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightImageDrawable(getResources().getDrawable(R.mipmap.iv_white_add));
        title.setRightVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                Intent intent = new Intent(mContext, ChronicleAddActivity.class);
                intent.putExtra("org_id",org_id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPageChange(int year, int month, int day) {

    }

    /**
     * month is zero-based. This filters the already loaded daybeanlist by day of month, and
     * requests the clicked month's events when it differs from the loaded month.
     */
    @Override
    public void onClickDate(int year, int month, int day) {
        // month arrives zero-based, hence the plus one for display.
        setToolbarTitle((month + 1) + "", year + "");
        // The old start is saved before it is overwritten; clicking another day of the same month
        // yields the same start_date, so no request is made.
        long loaded_start = start_date;
        start_date = TimeUtil.getSupportEndDayofMonth(year,month,true).getTime()/1000;
        end_date = TimeUtil.getSupportEndDayofMonth(year,month,false).getTime()/1000;
        todaytime = TimeUtil.gettimes(year, month, day);
        dblist.clear();
        // On a month change the old hints and groups are dropped before the new fetch, so the loop
        // below finds nothing. dblist is then filled later in onSuccess, which matches on
        // todaytime, already set to the clicked date.
        if (start_date != loaded_start) {
            slSchedule.removeTaskHints(hints);
            hints.clear();
            daybeanlist.clear();
            paramsMap.put("start_date",start_date);
            paramsMap.put("end_date",end_date);
            chroniclePresenter.getchroniclelist(paramsMap);
        }
        for (int i = 0; i < daybeanlist.size(); i++) {
            if(daybeanlist.get(i).getDay()==day){
                dblist.addAll(daybeanlist.get(i).getInteraction_list());
            }
        }
        mScheduleAdapter.notifyDataSetChanged();
        resetScheduleList();
    }

    @Override
    public void onSuccess(BaseModel model) {
        // A return_code of 0 means success; any other code only shows the server's message.
        if(model.getReturn_code()==0){
           ChronicleListReturnBean dataBean = (ChronicleListReturnBean) model.getData();
            List<InteractionListBean> interAction_list = dataBean.getInteraction_list();
            dayinteractionlist=new ArrayList<InteractionListBean>();

            // A null or empty event list skips the grouping and adds no hints.
            if(interAction_list!=null&&interAction_list.size()>0){
                for (int i = 0; i < interAction_list.size(); i++) {
                    // Each event's start_time is formatted as a two-digit day and parsed, so "07"
                    // becomes 7.
                    String date = TimeUtil.stampToDate(interAction_list.get(i).getStart_time()+"","dd");
                    int day = Integer.parseInt(date);
                    hints.add(day);
                    // An event joins the existing group for its day, or starts a new group when
                    // none matches, so each day keeps exactly one group.
                    if(daybeanlist.size()>0){
                        hasday=false;
                        for (int j = 0; j < daybeanlist.size(); j++) {
                            if(daybeanlist.get(j).getDay()==day){
                                hasday=true;
                                daybeanlist.get(j).getInteraction_list().add(interAction_list.get(i));
                            }
                        }
                        if(!hasday){
                            List<InteractionListBean> tempList=new ArrayList<InteractionListBean>();
                            tempList.add(interAction_list.get(i));
                            daybeanlist.add(new ChronicleListDayReturnBean(Integer.parseInt(date),tempList));
                        }
                    }else{
                        List<InteractionListBean> tempList=new ArrayList<InteractionListBean>();
                        tempList.add(interAction_list.get(i));
                        daybeanlist.add(new ChronicleListDayReturnBean(Integer.parseInt(date),tempList));
                    }
                }
                slSchedule.addTaskHints(hints);
            }
            // The selected day number is taken from todaytime and its group replaces dblist.
            int today = Integer.parseInt(TimeUtil.stampToDate(todaytime+"","dd"));
            for (int i = 0; i < daybeanlist.size(); i++) {
                if(daybeanlist.get(i).getDay() == today){
                    // dblist is cleared only when a group matches; if the selected day has no
                    // events, dblist keeps whatever it held before.
                    dblist.clear();
                    dblist.addAll(daybeanlist.get(i).getInteraction_list());
                }
            }
            // Asks the calendar to lay itself out again so the newly added hints are drawn.
            slSchedule.requestLayout();
            mScheduleAdapter.notifyDataSetChanged();


        }else{
            showToast(model.getReturn_msg());
        }
    }
    public void resetScheduleList() {

    }

    @Override
    public void onError(String m) {
        showToast(m);
    }

    @Override
    public void onOperateSuccess(BaseModel model) {

    }

    @Override
    public void onOperateError(String m) {

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Takes the hints off the calendar while the screen is hidden; onResume fetches again and
        // adds them back.
        slSchedule.removeTaskHints(hints);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
