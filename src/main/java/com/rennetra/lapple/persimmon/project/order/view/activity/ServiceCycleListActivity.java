/*
 * Lets the user pick a service duration for the ger_id passed in the intent, and returns the
 * picked ServeDurationBean to the caller. onCreate reads ger_id, injects the views, sets up the
 * title and posts one request to "tbank/duration/list" with the access token. The raw reply is
 * parsed with Gson into BaseModel<CycleListBean>, and its duration list becomes the ListView's
 * adapter. Tapping a row sets RESULT_OK with that bean under "servicectcle" and finishes.
 */
package com.rennetra.lapple.persimmon.project.order.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.order.ServeDurationBean;
import com.rennetra.lapple.persimmon.project.order.adapter.ServicecycleListAdapter;
import com.rennetra.lapple.persimmon.project.order.model.CycleListBean;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class ServiceCycleListActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "WhoCanSeeActivity";
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.lv_servicectcle)
    private ListView lv_servicectcle;

    private ServicecycleListAdapter servicecycleAdapter;
    List<String> dblist;
    BaseModel<CycleListBean> bean;
    /**
     * Keeps the field default 0 when the intent has no "ger_id" extra, and that 0 is then sent in
     * the request.
     */
    int ger_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicecycle);
        if (getIntent().hasExtra("ger_id")){
            ger_id = getIntent().getIntExtra("ger_id", -1);
        }

        // Must precede initTitle and getCycleList, because both use the injected title bar or list
        // view.
        ViewUtils.inject(this);
        initTitle();
        getCycleList();
    }

    private void init() {
        dblist = new ArrayList<>();
        dblist.add("一个月");
        dblist.add("三个月");
        dblist.add("六个月");
        dblist.add("十二个月");
        servicecycleAdapter = new ServicecycleListAdapter(mContext,dblist);
        lv_servicectcle.setAdapter(servicecycleAdapter);
        lv_servicectcle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void initTitle() {
        title.setTitle("服务周期");
        title.setTitleSize(19);
        title.setLeftImageDrawable(this.getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.INVISIBLE);
        // Only the left listener is set, and onClick reacts only to the left id by finishing.
        title.setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }


    private void getCycleList(){
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("ger_id", ger_id);

        // The subscriber receives the raw ResponseBody, so the JSON is read and parsed by hand
        // below.
        NetManager.getInstance().post(mContext, map, "tbank/duration/list", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Reads the whole body and decodes it with the platform's default charset.
                    String s = new String(responseBody.bytes());
                    // A blank body is only logged. The list keeps whatever it showed before.
                    if (s.trim().isEmpty()){
                        Log.e("OkHttp",s);
                        return;
                    }
                    // The TypeToken keeps the generic parameter, so Gson builds the data field as
                    // a CycleListBean rather than a plain map.
                    Type type = new TypeToken<BaseModel<CycleListBean>>() {}.getType();
                    bean = new Gson().fromJson(s, type);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // An error reply (e.g. an expired token) carries no data; its message is shown.
                if (bean.getData() == null) {
                    showToast(bean.getReturn_msg());
                    return;
                }
                // A new adapter is created for each successful reply, replacing any earlier one.
                servicecycleAdapter = new ServicecycleListAdapter(mContext,bean.getData().getDuration_list());
                lv_servicectcle.setAdapter(servicecycleAdapter);
                lv_servicectcle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each row of this adapter holds a ServeDurationBean, which is the object
                        // handed back to the caller.
                        ServeDurationBean serveDurationBean = (ServeDurationBean) servicecycleAdapter.getItem(position);
                        // Adds the picked duration to the intent that started this activity and
                        // returns that intent as the result.
                        ServiceCycleListActivity.this.setResult(RESULT_OK,getIntent().putExtra("servicectcle",serveDurationBean));
                        ServiceCycleListActivity.this.finish();
                    }
                });


            }

            // A failed request leaves the list empty and shows the error.
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                showToast(e.getMessage());
            }
        });
    }
}
