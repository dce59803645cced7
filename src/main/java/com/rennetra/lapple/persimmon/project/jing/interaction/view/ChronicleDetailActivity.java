/*
 * Shows one chronicle entry whose id comes from the launching Intent's "id" extra. onCreate
 * injects the views and sets up the title bar. It then sends a detail request through a new
 * presenter, carrying the stored access token and that id. Next it fills the start and end fields
 * with the current time as placeholders. When the onSuccess callback receives return code 0, it
 * replaces the placeholders with the entry's name, location, formatted start and end times and
 * reminder name. Any other code shows the server message as a toast.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.bean.activity.ChronicleDetailReturnBean;
import com.rennetra.lapple.persimmon.project.jing.interaction.presenter.ChronicleDetaiPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 编年史详情
 */

public class ChronicleDetailActivity extends BaseActivity implements View.OnClickListener,MvpView {


    @ViewInject(R.id.title)
    private TitleBar title;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_location)
    TextView tv_location;
    @ViewInject(R.id.tv_start)
    TextView tv_start;
    @ViewInject(R.id.tv_end_date)
    TextView tv_end_date;
    @ViewInject(R.id.tv_remind)
    TextView tv_remind;
    @ViewInject(R.id.rl_remind)
    private RelativeLayout rl_remind;

    private int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chronicle_newdetai);
        // Must run after setContentView and before initTitle, because the @ViewInject fields stay
        // null until xUtils injects them from the inflated layout.
        ViewUtils.inject(this);
         // A missing extra yields 0, and that 0 is sent as the id without any check.
         id = getIntent().getIntExtra("id", 0);
        initTitle();
        initdata();
        initView();
        setListener();
    }

    private void initdata() {
        // A fresh presenter is built for each request and attached to this activity, so its
        // results come back through onSuccess and onError here.
        ChronicleDetaiPresenter chronicleDetaiPresenter =new ChronicleDetaiPresenter(mContext);
       chronicleDetaiPresenter.attachView(this);
        Map<String,Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("id", id);
        chronicleDetaiPresenter.getchronicdetail(map);
    }

    private void initView() {
        // Uses the same "yyyy-MM-dd HH:mm" pattern as onSuccess, so the placeholder and the server
        // times read alike, with minute precision and no seconds.
        SimpleDateFormat     sdf   =   new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
        Date curDate  =  new Date(System.currentTimeMillis());
        String   str   =   sdf.format(curDate);
        tv_start.setText(str);
        tv_end_date.setText(str);

    }

    private void initTitle() {
        title.setTitle("纪事详情");
        title.setTitleSize(19f);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightTextSize(16f);
        title.setRightTextColor(0xffffffff);
        // The right area is made visible, but no right text or right click listener is set here.
        title.setRightVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left back area is handled, and it closes the screen.
        switch (v.getId()){
            case R.id.actionbar_layout_left:
                finish();
                break;

        }
    }

    private void setListener() {
    }



    @Override
    public void onSuccess(BaseModel model) {
        // A return code of 0 is the only case treated as success, and every field is read from the
        // same ChronicleDetailReturnBean cast of getData().
        if (model.getReturn_code()==0){
            tv_title.setText(((ChronicleDetailReturnBean)model.getData()).getName());
            tv_location.setText(((ChronicleDetailReturnBean)model.getData()).getLocation());
            // The numeric start_time is turned into a String by appending "" because
            // TimeUtil.stampToDate takes the stamp as text. It is formatted with the placeholder's
            // pattern.
            tv_start.setText(TimeUtil.stampToDate(((ChronicleDetailReturnBean)model.getData()).getStart_time()+"","yyyy-MM-dd HH:mm"));
            tv_end_date.setText(TimeUtil.stampToDate(((ChronicleDetailReturnBean)model.getData()).getEnd_time()+"","yyyy-MM-dd HH:mm"));
            // Shows the name of the reminder object attached to the entry.
            tv_remind.setText(((ChronicleDetailReturnBean)model.getData()).getRemind().getName());
        }else {
            showToast(model.getReturn_msg());
        }
    }

    @Override
    public void onError(String msg) {

    }
}
