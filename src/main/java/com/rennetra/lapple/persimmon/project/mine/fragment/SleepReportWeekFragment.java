/*
 * Shows one weekly average for a single elder. Its first view creation reads elder_id from the
 * arguments and attaches a presenter. Each onLoadData then sends the access token, the current
 * week timestamp and the elder id, and the success callback puts the returned average into the
 * text view. The root view is kept between view recreations, so init runs only once, and
 * onLoadData depends on it having run because it uses the map and presenter that init creates.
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
import com.rennetra.lapple.persimmon.project.mine.model.SleepWeekModel;
import com.rennetra.lapple.persimmon.project.mine.presenter.SleepWeekReportPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.MineOldManView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class SleepReportWeekFragment extends BaseFragment implements MineOldManView{
    private View rootView;
    /**
     * Becomes false once onCreateView reuses a cached rootView, which stops onViewCreated from
     * creating a second presenter and map.
     */
    private boolean isFirst=true;
    private SleepWeekReportPresenter sleepWeekReportPresenter;
    @ViewInject(R.id.str)
    private TextView heartRateText;
    /**
     * A single map reused across requests; the week, token and elder id keys are overwritten on
     * every load.
     */
    private Map paramsMap;
    private String elder_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and view injection happen only the first time; later calls return the same
        // hierarchy.
        if (rootView==null){
            rootView=inflater.inflate(R.layout.fragment_sleep_report_week,container,false);
            ViewUtils.inject(this,rootView);
        }else {
            isFirst=false;
        }
        // Removes the cached view from any earlier container, since Android refuses to add a view
        // that still has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void onLoadData() {
        getSleepReportWeekData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFirst){
            init();
        }
    }

    private void init() {
        // This requires an arguments bundle, since a null bundle throws here; a missing "elder_id"
        // key gives null, and that null is passed on in the request.
        elder_id=getArguments().getString("elder_id");
        sleepWeekReportPresenter=new SleepWeekReportPresenter(mContext);
        sleepWeekReportPresenter.attachView(this);
        paramsMap=new HashMap();
    }
    private void getSleepReportWeekData(){
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // The week timestamp is taken when the request is built, so a later reload can ask for a
        // different week.
        paramsMap.put("week", TimeUtil.getNowWeekTimeStamp()+"");
        paramsMap.put("elder_id",elder_id);
        sleepWeekReportPresenter.getSleepWeekReport(paramsMap);
    }

    @Override
    public void onSuccess(BaseModel data) {
        // The cast expects the payload to be a SleepWeekModel; the average is shown through string
        // concatenation.
        SleepWeekModel sleepWeekModel= (SleepWeekModel) data.getData();
        heartRateText.setText(sleepWeekModel.getHeart_rate_average()+"");
    }

    @Override
    public void onError(String error) {

    }
}
