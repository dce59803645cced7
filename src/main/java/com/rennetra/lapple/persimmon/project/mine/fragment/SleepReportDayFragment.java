/*
 * Asks for one day's sleep report for the elder given by the "elder_id" argument and shows its
 * before_sleeping value in a single text view. On first view creation, init stores the id and
 * creates the presenter and parameter map. Each onLoadData call then sends a request with the
 * access token, the current timestamp as "day", and the id. The presenter returns the result
 * through onSuccess, which writes the value. onLoadData depends on init having run first, since it
 * uses the map and presenter init creates.
 */
package com.rennetra.lapple.persimmon.project.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.mine.model.SleepDayModel;
import com.rennetra.lapple.persimmon.project.mine.presenter.SleepDayReportPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.MineOldManView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class SleepReportDayFragment extends BaseFragment implements MineOldManView {
    private View rootView;
    /**
     * Cleared when onCreateView reuses the cached rootView, so init runs only once.
     */
    private boolean isFirst = true;
    @ViewInject(R.id.str)
    private TextView str;
    private Map paramsMap;
    private String elder_id;
    private SleepDayReportPresenter sleepDayReportPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_sleep_report_day, container, false);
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
        // Every call sends a new request, and each request uses the current time as the day.
        getSleepReportDayData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFirst) {
            // Runs only on first creation, because the presenter and map persist with the retained
            // view.
            init();
        }
    }

    private void init() {
        // Requires an arguments bundle containing "elder_id".
        elder_id = getArguments().getString("elder_id");
        sleepDayReportPresenter = new SleepDayReportPresenter(mContext);
        sleepDayReportPresenter.attachView(this);
        paramsMap = new HashMap();
    }

    private void getSleepReportDayData() {
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // The current timestamp from TimeUtil is sent as a string, so the report is for the time
        // of the request.
        paramsMap.put("day", TimeUtil.timeStamp() + "");
        paramsMap.put("elder_id", elder_id);
        sleepDayReportPresenter.getSleepDayReport(paramsMap);

    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        SleepDayModel model = (SleepDayModel) baseModel.getData();
        // Concatenating with an empty string always passes text to setText, so even a numeric
        // value is shown as text and is never treated as a resource id.
        str.setText(model.getBefore_sleeping() + "");
    }

    @Override
    public void onError(String msg) {

    }
}
