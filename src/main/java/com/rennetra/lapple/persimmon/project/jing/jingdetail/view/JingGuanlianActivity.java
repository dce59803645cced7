/*
 * Shows up to nine associated organizations in nine fixed cells, each holding an image as child 0
 * and a text as child 1. onCreate injects the views, builds the ordered cell list and then sends
 * one POST to "user/organize/assoc" with the stored access token. The response body is parsed with
 * Gson into BaseModel<OrganizeMyListReturnBean>. The first nine organizations fill the cells in
 * order, and tapping a filled cell opens JingDetailHomeActivity with that organization's org_id
 * and org_type.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeListBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeMyListReturnBean;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class JingGuanlianActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = BaseActivity.class.getName();
    /**
     * Fixed cells; initView orders them so that list index i is ll_item(i+1).
     */
    @ViewInject(R.id.ll_item1)
    LinearLayout ll_item1;
    @ViewInject(R.id.ll_item2)
    LinearLayout ll_item2;
    @ViewInject(R.id.ll_item3)
    LinearLayout ll_item3;
    @ViewInject(R.id.ll_item4)
    LinearLayout ll_item4;
    @ViewInject(R.id.ll_item5)
    LinearLayout ll_item5;
    @ViewInject(R.id.ll_item6)
    LinearLayout ll_item6;
    @ViewInject(R.id.ll_item7)
    LinearLayout ll_item7;
    @ViewInject(R.id.ll_item8)
    LinearLayout ll_item8;
    @ViewInject(R.id.ll_item9)
    LinearLayout ll_item9;
    @ViewInject(R.id.title)
    private TitleBar title;
    /**
     * Cell list used by the response handler; it must be built before any response arrives, which
     * initView ensures because it runs before initData.
     */
    private List<LinearLayout> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingguanlian);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        // Injection follows setContentView and comes before initTitle and initView, both of which
        // read injected fields.
        ViewUtils.inject(this);
        initTitle();
        initView();
        initData();
        setListener();
    }

    private void initData() {
        Map<String, Object> partMap = new HashMap<>();
        partMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // The callbacks run after onCreate has returned; until then, and after any failure, the
        // cells stay as the layout defines them.
        NetManager.getInstance().post(mContext, partMap, "user/organize/assoc", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable throwable) {

                // Errors are only logged; the screen shows no message.
                if (!TextUtils.isEmpty(throwable.getMessage())) {
                    Log.e("OkHttp", throwable.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    // body.bytes() reads the whole body and can throw IOException, which is caught
                    // below; the text is decoded with the platform default charset.
                    String jsonBody = new String(body.bytes());
                    // A blank body is logged and ignored, leaving the cells unchanged.
                    if (jsonBody.trim().isEmpty()) {
                        Log.e("OkHttp", jsonBody);
                        return;
                    }
                    Log.i("TAG", jsonBody);
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // an OrganizeMyListReturnBean for data rather than a generic map.
                    Type modelType = new TypeToken<BaseModel<OrganizeMyListReturnBean>>() {
                    }.getType();
                    BaseModel model = new Gson().fromJson(jsonBody, modelType);
                    // A null model, null data or null list is logged and ignored; the casts below
                    // rely on these checks having passed.
                    if (model == null || model.getData() == null
                            || ((OrganizeMyListReturnBean) model.getData()).getOrganize_list() == null) {
                        Log.e("OkHttp", jsonBody);
                        return;
                    }
                    // Nine cells cap the display: with 12 organizations only the first 9 are
                    // shown; with 4, cells 1 to 4 are filled and cells 5 to 9 are not touched
                    // here.
                    if (((OrganizeMyListReturnBean) model.getData()).getOrganize_list().size() > 9) {
                        for (int i = 0; i < 9; i++) {
                            list.get(i).setVisibility(View.VISIBLE);
                            // Glide loads the avatar as a center-cropped bitmap into child 0; the
                            // casts assume child 0 is an ImageView and child 1 is a TextView.
                            Glide.with(mContext)
                                    .load(((OrganizeMyListReturnBean) model.getData()).getOrganize_list().get(i).getOrganize().getAvatar_url())
                                    .asBitmap().centerCrop().into((ImageView) list.get(i).getChildAt(0));
                            ((TextView) list.get(i).getChildAt(1)).setText(((OrganizeMyListReturnBean) model.getData()).getOrganize_list().get(i).getOrganize().getOrg_name());
                            // A final local is captured on each pass, so each cell's listener
                            // opens its own organization rather than the last one in the loop.
                            final OrganizeBean organize = ((OrganizeMyListReturnBean) model.getData()).getOrganize_list().get(i).getOrganize();
                            list.get(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, JingDetailHomeActivity.class);
                                    intent.putExtra("org_id", organize.getOrg_id());
                                    intent.putExtra("org_type", organize.getType());
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        // Here the list has at most nine entries, so every index i has a matching
                        // cell.
                        for (int i = 0; i < ((OrganizeMyListReturnBean) model.getData()).getOrganize_list().size(); i++) {
                            list.get(i).setVisibility(View.VISIBLE);
                            Glide.with(mContext)
                                    .load(((OrganizeMyListReturnBean) model.getData()).getOrganize_list().get(i).getOrganize().getAvatar_url())
                                    .asBitmap().centerCrop().into((ImageView) list.get(i).getChildAt(0));
                            ((TextView) list.get(i).getChildAt(1)).setText(((OrganizeMyListReturnBean) model.getData()).getOrganize_list().get(i).getOrganize().getOrg_name());
                            final OrganizeBean organize = ((OrganizeMyListReturnBean) model.getData()).getOrganize_list().get(i).getOrganize();
                            list.get(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, JingDetailHomeActivity.class);
                                    intent.putExtra("org_id", organize.getOrg_id());
                                    intent.putExtra("org_type", organize.getType());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    // A read failure only prints the stack trace; the cells stay as they were.
                    e.printStackTrace();
                }
            }
        });
    }

    private void initTitle() {
        title.setTitle("关联境");
        title.setBackground(null);
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        // The search icon is set but hidden, and onClick has no case for it.
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    private void initView() {
        list = new ArrayList<>();
        list.add(ll_item1);
        list.add(ll_item2);
        list.add(ll_item3);
        list.add(ll_item4);
        list.add(ll_item5);
        list.add(ll_item6);
        list.add(ll_item7);
        list.add(ll_item8);
        list.add(ll_item9);
    }

    private void setListener() {

    }

    @Override
    public void onClick(View v) {
        // Only the left back arrow has an action: it closes the screen.
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }
}
