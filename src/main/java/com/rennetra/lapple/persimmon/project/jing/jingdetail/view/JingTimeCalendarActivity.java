/*
 * Lets the user pick one of the time-bank dates on a month calendar and sends it back to the
 * caller. The dates arrive in the "timelist" extra; each timestamp is split into year, month and
 * day in bankdata, at the same index as its timelist entry. hints holds the day numbers in the
 * shown month that have an entry; it is drawn on the current month view at start-up and rebuilt on
 * every page change. Tapping a marked day finishes with RESULT_OK and that entry's timestamp under
 * "time".
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.bean.organize.TbankDateListReturnBean;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.calendar.OnCalendarClickListener;
import com.rennetra.lapple.persimmon.weight.calendar.month.MonthCalendarView;
import com.rennetra.lapple.persimmon.weight.calendar.month.MonthView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JingTimeCalendarActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.mcvCalendar)
    MonthCalendarView mcvCalendar;
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.tv_year)
    TextView tv_year;
    @ViewInject(R.id.tv_month)
    TextView tv_month;
    private OnCalendarClickListener mOnCalendarClickListener;
    /**
     * Null when the caller sent no list; then nothing is marked and every tap is ignored.
     */
    private List<TbankDateListReturnBean.DateListBean> timelist;
    /**
     * The same list object is handed to the month view for adding and for removing marks, so its
     * contents must match what is currently drawn.
     */
    List<Integer> hints = new ArrayList<>();
    /**
     * Entry i is derived from timelist entry i; onClickDate relies on this to return the right
     * timestamp.
     */
    List<BankData> bankdata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_time_bank);
        ViewUtils.inject(this);
        timelist = (List<TbankDateListReturnBean.DateListBean>) getIntent().getSerializableExtra("timelist");
        setListener();
        initdata();
    }

    private void setListener() {
        iv_back.setOnClickListener(this);
        mOnCalendarClickListener = new OnCalendarClickListener() {
            //点击哪一天
            @Override
            public void onClickDate(int year, int month, int day) {
                for (int i = 0; i < bankdata.size(); i++) {
                    BankData data = bankdata.get(i);
                    // The callback's month is zero-based while stored months are one-based: a tap
                    // on a March day arrives as month 2 and matches stored month 3.
                    if (year == data.year && month + 1 == data.month && day == data.day) {
                        // The loop goes on after finish, so if two entries fall on the same day,
                        // the later one's result replaces the earlier.
                        setResult(RESULT_OK, getIntent().putExtra("time", timelist.get(i).getDate()));
                        finish();
                    }
                }
            }

            @Override
            public void onPageChange(int year, int month, int day) {
                tv_month.setText((month + 1) + "月");
                tv_year.setText(year + "");
                MonthView currentMonthView = mcvCalendar.getCurrentMonthView();
                if (currentMonthView != null) {
                    // Removal has to use the old day numbers, so hints is cleared only after
                    // removeTaskHints and then refilled for the new month.
                    currentMonthView.removeTaskHints(hints);
                    currentMonthView.invalidate();
                    hints.clear();
                }
                for (int i = 0; i < bankdata.size(); i++) {
                    int month1 = bankdata.get(i).getMonth();
                    // Days are picked by both month and year.
                    if (month1 == (month + 1) && bankdata.get(i).getYear() == year) {
                        hints.add(bankdata.get(i).getDay());
                    }
                }
                if (currentMonthView != null) {
                    currentMonthView.addTaskHints(hints);
                    currentMonthView.invalidate();
                }
            }
        };
        mcvCalendar.setOnCalendarClickListener(mOnCalendarClickListener);
    }

    private void initdata() {
        mcvCalendar.setTodayToView();
        if (timelist != null && timelist.size() > 0) {
            for (int i = 0; i < timelist.size(); i++) {
                int date = timelist.get(i).getDate();
                // Each part is formatted separately and parsed, so "03" for the month becomes 3
                // and "09" for the day becomes 9.
                String year = TimeUtil.stampToDate(date + "", "yyyy");
                String month = TimeUtil.stampToDate(date + "", "MM");
                String day = TimeUtil.stampToDate(date + "", "dd");
                BankData data = new BankData();
                data.setDay(Integer.parseInt(day));
                data.setMonth(Integer.parseInt(month));
                data.setYear(Integer.parseInt(year));
                bankdata.add(data);
            }
        }
        for (int i = 0; i < bankdata.size(); i++) {
            int month = bankdata.get(i).getMonth();
            // Start-up marks only entries in today's month and year, matching the page that
            // setTodayToView shows.
            if (month == Calendar.getInstance().get(Calendar.MONTH) + 1
                    && bankdata.get(i).getYear() == Calendar.getInstance().get(Calendar.YEAR)) {
                hints.add(bankdata.get(i).getDay());
            }
        }
        // The label shows the month the calendar opens on, today's month.
        Calendar instance = Calendar.getInstance();
        tv_month.setText((instance.get(Calendar.MONTH)+1) + "月");
        // The marks are applied 50 ms later; the null check skips them if no month view exists at
        // that point.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MonthView currentMonthView = mcvCalendar.getCurrentMonthView();
                if (currentMonthView != null) {
                    currentMonthView.addTaskHints(hints);
                    currentMonthView.invalidate();
                }

            }
        }, 50);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Marks are taken off the current month view before leaving, using the same hints
                // list.
                MonthView currentMonthView = mcvCalendar.getCurrentMonthView();
                if (currentMonthView != null) {
                    currentMonthView.removeTaskHints(hints);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks are removed again here, since the activity can be destroyed without the back
        // button being pressed.
        MonthView currentMonthView = mcvCalendar.getCurrentMonthView();
        if (currentMonthView != null) {
            currentMonthView.removeTaskHints(hints);
        }
    }

    /**
     * Holds one entry's date split into parts, with the month one-based (1 to 12).
     */
    private class BankData {
        private int day;
        private int month;
        private int year;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }
    }
}
