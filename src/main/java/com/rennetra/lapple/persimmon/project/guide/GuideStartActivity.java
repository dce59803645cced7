/*
 * Lets the user pick one or more organizations from a grid and apply to join them. On creation it
 * loads the optional header image, attaches a GuideStartPresenter and requests the organization
 * list sorted by hot_desc. onSuccess fills the grid and sets up tap toggling, which keeps each
 * bean's checked flag and its membership in checklist in step. The join button sends the chosen
 * org ids joined by commas, and an apply result with return code 0 marks the user as logged in at
 * step 3 and opens MainActivity.
 */
package com.rennetra.lapple.persimmon.project.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeRegisterReturnBean;
import com.rennetra.lapple.persimmon.project.guide.adapter.JingGridViewAdapter;
import com.rennetra.lapple.persimmon.project.guide.presenter.GuideStartPresenter;
import com.rennetra.lapple.persimmon.project.guide.view.GuideStartView;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter.DtPhotoAdapter;
import com.rennetra.lapple.persimmon.project.main.view.MainActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideStartActivity extends BaseActivity implements GuideStartView, View.OnClickListener {
    @ViewInject(R.id.gv_jing)
    private GridView gv_jing;

    @ViewInject(R.id.bt_join)
    private Button bt_join;

    @ViewInject(R.id.tv_invited)
    private TextView tv_invited;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;

    private List<String> namelist = new ArrayList<>();
    private JingGridViewAdapter gridviewadapter;
    GuideStartPresenter guideStartPresenter;
    /**
     * Raw map reused for requests: it holds the list query first and is replaced with a fresh map
     * when applying.
     */
    Map paramsMap;
    @ViewInject(R.id.riv_header)
    RoundImageView riv_header;
    /**
     * Most recently tapped grid item, overwritten on every tap.
     */
    OrganizeRegisterReturnBean.OrganizeListBean checkedItem;
    /**
     * Selected organizations. It stays null until the list loads successfully, and it is recreated
     * empty on each successful load.
     */
    List<OrganizeRegisterReturnBean.OrganizeListBean> checklist;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ViewUtils.inject(this);
        url=getIntent().getStringExtra("url");
        init();
        setListener();
    }

    private void init() {
        // The header image is only loaded when a url extra was supplied; otherwise the view keeps
        // its layout default.
        if (url!=null){
            Glide.with(mContext).load(url).asBitmap().centerCrop().into(riv_header);
        }
        guideStartPresenter = new GuideStartPresenter(this);
        // The view is attached before the request is sent, so the presenter has a view to call
        // back.
        guideStartPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("sort", "hot_desc");
        guideStartPresenter.organizeList(paramsMap);
    }

    private void setListener() {
        iv_back.setOnClickListener(this);
        bt_join.setOnClickListener(this);
        tv_invited.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_join:
                //申请加入
                apply();

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invited:
                startActivity(new Intent(mContext, InvitedMeActivity.class));

                break;

        }

    }

    private void apply() {
        // Null means the list has not loaded yet and empty means nothing is selected; in both
        // cases a toast is shown and no request is sent.
        if (checklist==null||checklist.size()==0){
            showToast("请先选择要加入的境");
            return;
        }
        // A fresh map is used so the sort parameter from the list query is not sent with the apply
        // request.
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        String jinstrs="";
        // The first id is appended without a leading comma because jinstrs is still empty; for
        // example, selected ids 3, 7 and 9 produce "3,7,9".
        for (int i = 0; i <checklist.size() ; i++) {
            if (jinstrs.length()>0){
                jinstrs+=","+checklist.get(i).getOrg_id();
            }else {
                jinstrs+=""+checklist.get(i).getOrg_id();
            }

        }
        paramsMap.put("org_ids", jinstrs);
        guideStartPresenter.organizeMemberApply(paramsMap);
    }

    @Override
    public void onSuccess(BaseModel entity) {
        // The server message is shown whatever the return code is.
        showToast(entity.getReturn_msg());
        if (entity.getReturn_code() == 0) {
            //加载数据
            gridviewadapter = new JingGridViewAdapter(mContext, ((OrganizeRegisterReturnBean) entity.getData()).getOrganize_list());
            gv_jing.setAdapter(gridviewadapter);
            // A new adapter and an empty selection are created together, so no selection from an
            // earlier load carries over.
            checklist=new ArrayList<>();
            gridviewadapter.setOnViewItemClickListener(new DtPhotoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The same bean object is both flagged and added to or removed from checklist,
                    // so tapping an item twice selects it and then deselects it.
                    checkedItem =(OrganizeRegisterReturnBean.OrganizeListBean)gridviewadapter.getItem(position);
                    if (checkedItem.isChecked()){
                        checkedItem.setChecked(false);
                        checklist.remove(checkedItem);
                    }else {
                        checkedItem.setChecked(true);
                        checklist.add(checkedItem);
                    }

                }

                @Override
                public void onItemLongClick(View view, int positon) {

                }
            });
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onApplySuccess(BaseModel entity) {
        showToast(entity.getReturn_msg());
        // Only return code 0 moves the user on; for any other code the toast is the only feedback.
        if (entity.getReturn_code() == 0) {
            SPUtils.getInstance(mContext).setIsLogin(true);
            SPUtils.getInstance(mContext).setregiststep(3);
            startActivity(new Intent(mContext, MainActivity.class));

        }
    }

    @Override
    public void onApplyError(String msg) {

    }
}
