/*
 * Shows one monthly average for a single elder. On the first view creation it reads elder_id from
 * the arguments and attaches a presenter. onLoadData then sends the access token, the current
 * month timestamp and the elder id through that presenter, and the success callback writes the
 * returned average into the text view. The root view is cached across view recreations, so setup
 * runs once, and onLoadData relies on that setup having run because it uses the map and presenter
 * it creates.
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
import com.rennetra.lapple.persimmon.project.mine.model.SleepMonthModel;
import com.rennetra.lapple.persimmon.project.mine.presenter.SleepMonthReportPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.MineOldManView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class SleepReportMonthFragment extends BaseFragment implements MineOldManView{
    private View rootView;
    /**
     * Stays true until onCreateView finds an existing rootView; from then on onViewCreated skips
     * init, so the presenter and map are not rebuilt.
     */
    private boolean isFirst=true;
    private SleepMonthReportPresenter sleepMonthReportPresenter;
    @ViewInject(R.id.str)
    private TextView heartRateText;
    /**
     * Created once and reused, so each request overwrites the same three keys instead of building
     * a new map.
     */
    private Map paramsMap;
    private String elder_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and injects only on the first call; later calls reuse the cached hierarchy and
        // its injected fields.
        if (rootView==null){
            rootView=inflater.inflate(R.layout.fragment_sleep_report_month,container,false);
            ViewUtils.inject(this,rootView);
        }else {
            isFirst=false;
        }
        // A cached view can still be attached to the old container, and Android rejects adding a
        // view that already has a parent, so it is detached before being returned.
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
        // The fragment must be created with an arguments bundle, because without one this call
        // throws; a bundle lacking "elder_id" yields null, which is then sent as the parameter.
        elder_id=getArguments().getString("elder_id");
        sleepMonthReportPresenter=new SleepMonthReportPresenter(mContext);
        sleepMonthReportPresenter.attachView(this);
        paramsMap=new HashMap();
    }
    private void getSleepReportWeekData(){
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // The timestamp is computed at request time, so every reload asks for whatever month is
        // current then; appending "" turns the number into a string.
        paramsMap.put("month", TimeUtil.getNowMonthTimeStamp()+"");
        paramsMap.put("elder_id",elder_id);
        sleepMonthReportPresenter.getSleeMonthReport(paramsMap);
    }


    @Override
    public void onSuccess(BaseModel data) {
        // The cast assumes the presenter delivers a SleepMonthModel as the payload; appending ""
        // shows the average in its string form.
        SleepMonthModel sleepMonthModel= (SleepMonthModel) data.getData();
        heartRateText.setText(sleepMonthModel.getHeart_rate_average()+"");
    }

    @Override
    public void onError(String error) {

    }
}
