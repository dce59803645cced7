/*
 * Shows one announcement, chosen by the "id" extra, with its title, content, read count and a
 * horizontal list of readers. It also offers a report menu and a button to mark it read. initData
 * sends the fetch, and init builds the reader list and binds it to its adapter once. onSuccess
 * refills that same list in place and shows the button only while is_read is 0. After a successful
 * read operation, onJoinSuccess calls initData again, so the count, reader list and button state
 * are all refreshed from the server.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.GonggaoDetailReturnBean;
import com.rennetra.lapple.persimmon.project.follow.ComplaintActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.adapter.GonggaoHeadAdapter;
import com.rennetra.lapple.persimmon.project.jing.interaction.presenter.GongGaoDetailPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.HorizontalListView;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.MenuBean;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.MenuListPop;
import com.rennetra.lapple.persimmon.weight.MyPopMenu.OnMenuItemClickListener;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告详情
 */

public class GongGaoDetailActivity extends BaseActivity implements View.OnClickListener,GongGaoDetailView {
    /**
     * Shown only while the fetched announcement has is_read 0, and hidden otherwise.
     */
    @ViewInject(R.id.bt_join)
    Button bt_join;

    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.et_noticetitle)
    private TextView et_noticetitle;
    @ViewInject(R.id.et_noticcontente)
    private TextView et_noticcontente;
    @ViewInject(R.id.horizontallist)
    private HorizontalListView horizontallist;

    @ViewInject(R.id.tv_count)
    private TextView tv_count;

    /**
     * The one list instance given to headAdapter; onSuccess must clear and refill it rather than
     * reassign it, or the adapter would keep showing the old list.
     */
    List<GonggaoDetailReturnBean.ReadListBean> head;
    private GonggaoHeadAdapter headAdapter;

    /**
     * Kept as a field because joinGonggao sends through it; each initData call replaces it with a
     * newly attached presenter.
     */
    private GongGaoDetailPresenter gongGaoDetailPresenter;

    /**
     * Built lazily on the first tap of the title bar's right area and reused afterwards.
     */
    private MenuListPop menuListPop;
    private ArrayList<Object> menus;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gonggao_detail);
        StatusBarUtil.setStatusBarLayoutStyle(this,true);
        ViewUtils.inject(this);
        id = getIntent().getIntExtra("id", 0);
        initTitle();
        initData();
        // onSuccess writes into head and headAdapter, which exist only once init has run.
        init();
        setListener();
    }

    private void initData() {
        gongGaoDetailPresenter = new GongGaoDetailPresenter(mContext);
        gongGaoDetailPresenter.attachView(this);
        Map<String,Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("id", id);
        gongGaoDetailPresenter.getannouncement(map);
    }

    private void init() {
        head = new ArrayList<>();
        horizontallist.setFocusable(false);
        headAdapter = new GonggaoHeadAdapter(GongGaoDetailActivity.this, head);
        horizontallist.setAdapter(headAdapter);
    }

    private void setListener() {
        bt_join.setOnClickListener(this);
    }

    private void initTitle() {
        title.setTitle("公告");
        title.setTitleSize(19f);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightImageDrawable(getResources().getDrawable(R.mipmap.dot));
        title.setRightVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                // The first tap builds a menu with one "举报" entry and opens it; later taps just
                // toggle it between shown and hidden.
                if (menuListPop == null){
                    menus = new ArrayList<>();
                    menus.add(new MenuBean("举报", R.mipmap.menu_icon_complaint));
                    menuListPop = new MenuListPop(mContext, title.getRightView(), menus, null);
                    menuListPop.setOnMenuItemClickListener(new OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(View v, int position) {

                            // Position 0 is the only entry, the report item. It opens
                            // ComplaintActivity with target_type "interaction" and the id as a
                            // string, for example 42 becomes "42", then hides the menu.
                            if (position ==0 ){
                                Intent intent = new Intent(mContext,ComplaintActivity.class);
                                intent.putExtra("target_type","interaction");
                                intent.putExtra("target_id",id+"");
                                startActivity(intent);
                                menuListPop.hide();
                            }

                        }
                    });
                    // Opened right after it is built, so the first tap already shows it.
                    menuListPop.show();
                }else {
                    if ( menuListPop.isShow()){
                        menuListPop.hide();
                    }else {
                        menuListPop.show();
                    }
                }
                break;
            case R.id.bt_join:
                joinGonggao();
                break;
            default:
                break;
        }
    }

    private void joinGonggao() {
        Map<String,Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("id", id);
        // The request carries the token, the id and operation "read"; its result arrives through
        // onJoinSuccess or onJoinError.
        map.put("operation", "read");
        gongGaoDetailPresenter.joinGonggao(map);
    }

    @Override
    public void onSuccess(BaseModel model) {
        if (model.getReturn_code() ==0){
            // Clear-then-addAll keeps the adapter's list object, and notifyDataSetChanged then
            // redraws the readers.
            head.clear();
            head.addAll(((GonggaoDetailReturnBean)model.getData()).getRead_list());
            headAdapter.notifyDataSetChanged();
            et_noticetitle.setText(((GonggaoDetailReturnBean)model.getData()).getName());
            et_noticcontente.setText(((GonggaoDetailReturnBean)model.getData()).getContent());
            // The read count gets a "人" suffix, so 5 shows as "5人".
            tv_count.setText(((GonggaoDetailReturnBean)model.getData()).getRead_count()+"人");
            if (((GonggaoDetailReturnBean)model.getData()).getIs_read() ==0){
                bt_join.setVisibility(View.VISIBLE);
            }else {
                bt_join.setVisibility(View.GONE);
            }
        }else {
            showToast(model.getReturn_msg());
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void onJoinSuccess(BaseModel model) {
        // Only return code 0 triggers the refetch; any other code is ignored without a toast.
        if (model.getReturn_code()==0){
            initData();
        }
    }

    @Override
    public void onJoinError(String msg) {
        showToast(msg);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The report popup is hidden when the screen is destroyed; the null check covers screens
        // where the menu was never opened.
        if (menuListPop!=null){
            menuListPop.hide();
        }
    }
}
