/*
 * Shows the user's saved old people and returns the one picked to the calling screen. Each time
 * the screen resumes it posts the access token to "tbank/oldman/collect/list" and rebuilds the
 * list adapter from the reply. An item button click puts the chosen OldmanBean into the launching
 * intent under "oldman", sets RESULT_OK and finishes. The title's right button opens
 * BeadHouseListActivity, and a successful return from it reloads the list.
 */
package com.rennetra.lapple.persimmon.project.order.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.order.adapter.OldManListAdapter;
import com.rennetra.lapple.persimmon.project.order.model.OldmanBean;
import com.rennetra.lapple.persimmon.project.order.model.OldmanListBean;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class OldManListActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.expandable_list)
    ListView listView;
    Map paramsMap;
    /**
     * The most recent parsed reply. The adapter is built from its oldman_list.
     */
    BaseModel<OldmanListBean> bean;
    /**
     * A new adapter is created on every load, and item clicks read from whichever adapter is
     * current.
     */
    OldManListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldmanlist);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        ViewUtils.inject(this);
        initTitle();
    }

    /**
     * Loading here refreshes the list every time the screen comes to the front, not only on first
     * creation.
     */
    @Override
    protected void onResume() {
        getOldmanList();
        super.onResume();

    }

    private void getOldmanList() {
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        NetManager.getInstance().post(mContext, paramsMap, "tbank/oldman/collect/list",
                new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onNext(ResponseBody baseModel) {

                        try {
                            String resultData = new String(baseModel.bytes());
                            if (resultData != null && !resultData.trim().isEmpty()) {
                                Type type = new TypeToken<BaseModel<OldmanListBean>>() {
                                }.getType();
                                bean = new Gson().fromJson(resultData, type);
                                // A missing data object or list yields an empty adapter, so the
                                // list is cleared instead of keeping old rows.
                                if (bean.getData() != null && bean.getData().getOldman_list() != null)
                                    adapter = new OldManListAdapter(mContext, bean.getData().getOldman_list());
                                else
                                    adapter = new OldManListAdapter(mContext, new ArrayList<>());
                                adapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
                                    @Override
                                    public void onItemBtnClick(View view, int position) {
                                        OldmanBean oldman = (OldmanBean) adapter.getItem(position);
                                        // The launching intent is reused as the result, and the
                                        // "oldman" key matches what ModifyOrderActivity reads for
                                        // REQUEST_CODE_OLDMANLIST.
                                        setResult(RESULT_OK, getIntent().putExtra("oldman", oldman));
                                        finish();
                                    }

                                });
                                listView.setAdapter(adapter);
                            } else {
                                Log.e("OkHttp", resultData);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // Only the error message is shown, and the list keeps its previous
                        // adapter.
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                });
    }

    private void initTitle() {
        title.setTitle("选择老人");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        // The "添加" text on the right opens BeadHouseListActivity through onClick.
        title.setRightText("添加");
        title.setRightTextColor(Color.WHITE);
        title.setRightTextSize(16);
        title.setRightTextVisibility(View.VISIBLE);
        title.setRightVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                // Request code 10 is the one onActivityResult checks before reloading.
                startActivityForResult(new Intent(mContext, BeadHouseListActivity.class), 10);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request 10 reloads the list; cancellations change nothing.
        if (RESULT_OK == resultCode) {
            if (requestCode == 10)
                getOldmanList();
        }
    }
}
