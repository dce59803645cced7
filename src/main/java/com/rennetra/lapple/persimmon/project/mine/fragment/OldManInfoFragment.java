/*
 * Shows one elder's profile, chosen by the "elder_id" argument: avatar, name, facility, check-in
 * date, bed, location, warning count and scores. It also opens detail screens when those items are
 * clicked. On first view creation it reads the id and builds the presenter, sends the info
 * request, attaches click listeners, fills dateList with labels "0" to "6" and configures the line
 * chart. onSuccess stores the response in oldManDetailsInfoModel and fills the text views. The
 * location click reads that model and does nothing until it has arrived. The chart plots a point
 * at each index whose value equals the index, independent of the response.
 */
package com.rennetra.lapple.persimmon.project.mine.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.mine.activity.AbnormalInformationActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.MyLocationActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.OldManCapacityStatusActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.OldManHealthReportActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.SleepQualityReportActivity;
import com.rennetra.lapple.persimmon.project.mine.model.OldManDetailsInfoModel;
import com.rennetra.lapple.persimmon.project.mine.presenter.GetOldManInfoPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.MineOldManView;
import com.rennetra.lapple.persimmon.utils.MyUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OldManInfoFragment extends BaseFragment implements View.OnClickListener, MineOldManView {
    /**
     * Kept across view recreation so injected views are reused; a reused view clears isFirst.
     */
    private View rootView;
    private boolean isFirst = true;
    @ViewInject(R.id.old_man_avatar)
    private ImageView old_man_avatar;
    @ViewInject(R.id.old_man_title_tv)
    private TextView old_man_title_tv;
    @ViewInject(R.id.mechanism_name_tv)
    private TextView mechanism_name_tv;
    @ViewInject(R.id.check_in_date_tv)
    private TextView check_in_date_tv;
    @ViewInject(R.id.bed_tv)
    private TextView bed_tv;
    @ViewInject(R.id.abnormal_information_tv)
    private TextView abnormal_information_tv;
    @ViewInject(R.id.current_location_tv)
    private TextView current_location_tv;
    @ViewInject(R.id.current_location_rl)
    private RelativeLayout current_location_rl;
    @ViewInject(R.id.headlth_report_tv)
    private TextView headlth_report_tv;
    @ViewInject(R.id.capacity_status_ll)
    private LinearLayout capacity_status_ll;
    @ViewInject(R.id.ability_score_tv)
    private TextView ability_score_tv;
    @ViewInject(R.id.sleep_condition_ll)
    private LinearLayout sleep_condition_ll;
    @ViewInject(R.id.sleep_score_tv)
    private TextView sleep_score_tv;
    @ViewInject(R.id.lineChart)
    private LineChart chart;
    /**
     * Read from the fragment arguments in init and passed on to every detail screen and the info
     * request.
     */
    private String elder_id;
    private GetOldManInfoPresenter getOldManInfoPresenter;
    private Map paramsMap;
    /**
     * Null until the first successful response; onClick checks it before building the location
     * intent.
     */
    private OldManDetailsInfoModel oldManDetailsInfoModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_oldmaninfo, container, false);
            ViewUtils.inject(this, rootView);
        } else {
            isFirst = false;
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs once, because the retained view already holds its listeners and chart setup.
        if (isFirst) {
            // init must run before getOldManInfo, since it reads elder_id and creates the
            // presenter and paramsMap the request uses.
            init();
            getOldManInfo();
            setListener();
            // Rebuilt as exactly seven labels, "0" through "6". It must be filled before
            // initHeartRateTuBiao, because the x-axis formatter and the point count both read this
            // list.
            dateList.clear();
            for (int i = 0; i < 7; i++) {
                String o = i + "";
                dateList.add(o);
            }
            initHeartRateTuBiao();
        }
    }

    /**
     * X-axis labels by index, whose size also sets how many points are plotted. The initializer
     * runs at construction, so the list exists before onViewCreated uses it.
     */
    private List<String> dateList = new ArrayList<>();

    /**
     * Builds count entries at (i, i); for example, count 7 gives (0,0) through (6,6). If the chart
     * already has a dataset, only its values are swapped and both data and chart are notified,
     * keeping the styling. Otherwise a new styled dataset is created.
     */
    private void setHeartRateData(int count) {
        ArrayList<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            float val = i;
            values.add(new Entry(i, val));
        }
        LineDataSet set1;
        // Reusing the first dataset avoids stacking a second line when the method is called again.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            set1 = chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "DataSet");
            set1.setColor(Color.parseColor("#aedc24"));
            set1.setCircleColor(Color.parseColor("#aedc24"));
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            // Point labels are drawn as truncated integers, so 3.0 shows "3" and 2.7 shows "2".
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return (int) value + "";
                }
            });
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.WHITE);
            }
            // create a data object with the datasets
            LineData data = new LineData(set1);
            // set data
            chart.setData(data);
        }
    }

    /**
     * Configures a fixed, non-interactive chart: every touch, drag, scale and zoom gesture is off,
     * the right axis is hidden, and the legend has no form and white text on a white background.
     * The data is plotted only after the axes are set.
     */
    private void initHeartRateTuBiao() {
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setBackgroundColor(Color.WHITE);
        // get the legend
        Legend l = chart.getLegend();
        // modify the legend ...
        l.setForm(Legend.LegendForm.NONE);
        l.setTextColor(Color.parseColor("#ffffff"));
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.getAxisRight().setEnabled(false);


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        // A 0 to 7 range holds the y values 0 to 6 produced by setHeartRateData for seven labels.
        leftAxis.setAxisMaximum(7f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(11.0f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // A step of 1 keeps axis labels on whole numbers, matching the integer cast in the
        // formatter below.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is truncated to an index into dateList, so it relies on labels
                // staying within 0 to dateList.size()-1.
                return dateList.get((int) value);
            }
        });
        // Draws one point per label, which keeps the data and the x-axis labels the same length.
        setHeartRateData(dateList.size());
        // animate calls invalidate()...
        chart.animateX(500);
    }

    private void init() {
        // Requires the fragment to be created with an arguments bundle containing "elder_id".
        elder_id = getArguments().getString("elder_id");
        getOldManInfoPresenter = new GetOldManInfoPresenter(mContext);
        getOldManInfoPresenter.attachView(this);
        paramsMap = new HashMap();
    }

    /**
     * 获取老人信息
     */
    private void getOldManInfo() {
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("elder_id", elder_id);
        // The presenter answers through onSuccess or onError.
        getOldManInfoPresenter.getOldManInfoHttp(paramsMap);
    }

    private void setListener() {
        // Each of these five views is routed to the shared onClick, which selects the target by
        // view id.
        current_location_rl.setOnClickListener(this);
        sleep_condition_ll.setOnClickListener(this);
        abnormal_information_tv.setOnClickListener(this);
        headlth_report_tv.setOnClickListener(this);
        capacity_status_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A single intent is reused, and its target class is set in whichever case matches.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.current_location_rl://当前位置
                // Until details load there are no coordinates, so the click is ignored.
                if (oldManDetailsInfoModel == null) {
                    break;
                }
                intent.setClass(mActivity, MyLocationActivity.class);
                // Coordinates are sent as strings by concatenating them with an empty string.
                intent.putExtra("latitude", oldManDetailsInfoModel.getPosition().getLatitude() + "");
                intent.putExtra("longitude", oldManDetailsInfoModel.getPosition().getLongitude() + "");
                // The address sent is the text already displayed, which onSuccess set from the
                // stored address or from the coordinate lookup.
                intent.putExtra("address", current_location_tv.getText().toString());
                startActivity(intent);
                break;
            case R.id.headlth_report_tv://健康报告
                intent.setClass(mActivity, OldManHealthReportActivity.class);
                intent.putExtra("elder_id", elder_id);
                startActivity(intent);
                break;
            case R.id.capacity_status_ll://能力状态
                intent.setClass(mActivity, OldManCapacityStatusActivity.class);
                intent.putExtra("elder_id", elder_id);
                startActivity(intent);
                break;
            case R.id.sleep_condition_ll://睡眠状况
                intent.setClass(mActivity, SleepQualityReportActivity.class);
                intent.putExtra("elder_id", elder_id);
                startActivity(intent);
                break;
            case R.id.abnormal_information_tv://异常信息
                intent.setClass(mActivity, AbnormalInformationActivity.class);
                intent.putExtra("elder_id", elder_id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // Kept in a field so the location click can read the position later.
        oldManDetailsInfoModel = (OldManDetailsInfoModel) baseModel.getData();
        /**
         * 设置基本信息
         * */
        Glide.with(mContext)
                .load(oldManDetailsInfoModel.getAvatar())
                .asBitmap().centerCrop()
                .into(old_man_avatar);
        old_man_title_tv.setText(oldManDetailsInfoModel.getRemark_name());
        mechanism_name_tv.setText(oldManDetailsInfoModel.getBeadhouse().getName());
        // The check-in timestamp is turned into a string and formatted as year-month-day by
        // TimeUtil.stampToDate.
        check_in_date_tv.setText(TimeUtil.stampToDate(oldManDetailsInfoModel.getCheck_in_time() + "", "yyyy-MM-dd"));
        bed_tv.setText("床位:" + oldManDetailsInfoModel.getBed());

        /**
         * 设置位置相关信息
         * */
        if (TextUtils.isEmpty(oldManDetailsInfoModel.getPosition().getAddress())) {
            // With no stored address, the text comes from MyUtils.getAddress using the latitude
            // and longitude.
            current_location_tv.setText(MyUtils.getAddress(oldManDetailsInfoModel.getPosition().getLatitude(), oldManDetailsInfoModel.getPosition().getLongitude()));
        } else {
            current_location_tv.setText(oldManDetailsInfoModel.getPosition().getAddress());
        }

        /**
         * 设置健康信息
         * */
        abnormal_information_tv.setText(oldManDetailsInfoModel.getHealth().getWarning_count() + "条异常信息");
        ability_score_tv.setText("能力得分:" + oldManDetailsInfoModel.getHealth().getAbility_score());
        sleep_score_tv.setText("睡眠得分:" + oldManDetailsInfoModel.getHealth().getSleep_score());

    }

    @Override
    public void onError(String msg) {

    }
}
