/*
 * Lets the user place a service order for an elderly person. Picking a person through
 * OldManListActivity fills the profile fields and asks CreateOrderPresenter for service durations,
 * and the first duration returned is preselected with its end date and price. The start date comes
 * from CustomDatePicker and the duration from an options picker; once a duration is set, a change
 * to either one recomputes the end date from that duration's days. Organization ids come back from
 * OrderCanSeeActivity. On submit, CreateOrder checks the form and sends one map to the presenter;
 * onSuccess and onError serve the duration request, while onCreateSuccess and onCreateError serve
 * the order request.
 */
package com.rennetra.lapple.persimmon.project.order.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.order.ServeDurationBean;
import com.rennetra.lapple.persimmon.bean.tbank.TbankDurationListReturnBean;
import com.rennetra.lapple.persimmon.project.mine.activity.AboutUsActivity;
import com.rennetra.lapple.persimmon.project.order.model.OldmanBean;
import com.rennetra.lapple.persimmon.project.order.presenter.CreateOrderPresenter;
import com.rennetra.lapple.persimmon.project.order.view.CreateOrderView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.wheelview.picker.CustomDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own click listener for every control and as the CreateOrderView that the presenter
 * calls back.
 */
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, CreateOrderView {
    @ViewInject(R.id.title)
    private TitleBar title;

    @ViewInject(R.id.rl_beadhouse)
    private RelativeLayout rl_beadhouse;

    @ViewInject(R.id.tv_beadhouse)
    private TextView tv_beadhouse;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;

    @ViewInject(R.id.tv_age)
    private TextView tv_age;

    @ViewInject(R.id.tv_state)
    private TextView tv_state;

    @ViewInject(R.id.tv_bed)
    private TextView tv_bed;

    @ViewInject(R.id.tv_costprice)
    private TextView tv_costprice;

    @ViewInject(R.id.tv_price)
    private TextView tv_price;

    @ViewInject(R.id.tv_commit)
    private TextView tv_commit;

    @ViewInject(R.id.iv_addpersion)
    private ImageView iv_addpersion;

    @ViewInject(R.id.rl_fuwuzhouqi)
    private RelativeLayout rl_fuwuzhouqi;

    @ViewInject(R.id.tv_cycle)
    private TextView tv_cycle;

    @ViewInject(R.id.rl_end_date)
    private View rl_end_date;

    @ViewInject(R.id.rl_org_ids)
    private View rl_org_ids;

    @ViewInject(R.id.rl_start_date)
    private View rl_start_date;

    @ViewInject(R.id.tv_start_date)
    private TextView tv_start_date;

    @ViewInject(R.id.tv_end_date)
    private TextView tv_end_date;

    @ViewInject(R.id.edt_code)
    private EditText edt_code;

    @ViewInject(R.id.edt_link)
    private EditText edt_link;

    @ViewInject(R.id.tv_youhui)
    TextView tv_youhui;

    @ViewInject(R.id.rl_protocol)
    private View rl_protocol;

    /**
     * Rebuilt on every showPop call from the current duration_list.
     */
    private OptionsPickerView<Object> pvOptions;
    /**
     * Holds only the names shown by the options picker, in the same order as duration_list, so a
     * picked position maps back to its bean.
     */
    private List<Object> durationList;
    /**
     * Durations for the chosen person. It is null until the presenter replies and is reset to null
     * when another person is picked, and while it is null or empty the duration row does nothing.
     */
    private List<ServeDurationBean> duration_list;
    /**
     * Tells which date a picker result belongs to. The date handler acts only on START_DATE, which
     * the start-date row sets before it shows the picker.
     */
    int flag=-1;
    private static final int START_DATE = 1;
    private static final int END_DATE = 2;
    private CustomDatePicker customDatePicker;
    /**
     * Stays -1 until a person is chosen, and the duration and start-date rows refuse to open while
     * it is -1.
     */
    int ger_id=-1;
    private static final int REQUEST_CODE_OLDMANLIST=23;
    private static final int REQUEST_CODE_SERVICECYCLE=24;
    private static final int REQUEST_CODE_ORGLIST=25;
    private CreateOrderPresenter createOrderPresenter;
    /**
     * Shared parameter map. The duration request clears and refills it, while order submission
     * replaces it with a new map.
     */
    private Map paramsMap;
    /**
     * After initDatePicker it holds the current time as yyyy-MM-dd HH:mm. It is given to the
     * picker and used as the picker's initial value when the start field is empty.
     */
    String now;
    /**
     * Id of the chosen person, sent as oldman_id in the duration request.
     */
    private int id;
    OldmanBean oldman;
    /**
     * The selected duration. Submission requires it, and it is needed to recompute the end date
     * when the start date changes.
     */
    ServeDurationBean durationBean;
    /**
     * Organization ids returned by OrderCanSeeActivity, sent as they are. The value is empty when
     * nothing was returned, and it is passed back to that screen as an extra.
     */
    private String org_ids="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createorder);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        // Injection has to run before initTitle and the other setup calls, because they use the
        // annotated views.
        ViewUtils.inject(this);
        initTitle();
        initView();
        setListener();
        // Fills the start field with today's date, so a fresh screen already has a start date.
        initDatePicker();
    }

    private void setListener() {
        iv_addpersion.setOnClickListener(this);
        rl_fuwuzhouqi.setOnClickListener(this);
        rl_start_date.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        rl_protocol.setOnClickListener(this);
        rl_org_ids.setOnClickListener(this);
    }

    private void initView() {
        createOrderPresenter = new CreateOrderPresenter(mContext);
        createOrderPresenter.attachView(this);
        paramsMap = new HashMap();
        tv_costprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        tv_youhui.setVisibility(View.GONE);
        tv_costprice.setVisibility(View.GONE);
        // The price stays at zero until a duration is chosen.
        tv_price.setText("￥0");
    }

    private void initTitle() {
        title.setTitle("下订单");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.iv_addpersion:
                startActivityForResult(new Intent(mContext, OldManListActivity.class),REQUEST_CODE_OLDMANLIST);

                break;
            case R.id.rl_fuwuzhouqi:
                // The guards run in order: a person, then a start date, then a loaded, non-empty
                // duration list. The last guard returns without a toast.
                if (ger_id==-1){
                    showToast("请先选择老人");
                    return;
                }
                if (TextUtils.isEmpty(tv_start_date.getText().toString())){
                    showToast("请先选择开始日期");
                    return;
                }
                if (duration_list == null || duration_list.isEmpty()) {
                    return;
                }
                showPop();
                break;
            case R.id.rl_org_ids:
                // The current org_ids go along as an extra, and the reply is handled under
                // REQUEST_CODE_ORGLIST.
                startActivityForResult(new Intent(mContext,OrderCanSeeActivity.class).putExtra("org_ids",org_ids),REQUEST_CODE_ORGLIST);

                break;
            case R.id.rl_protocol:
                startActivity(new Intent(this,AboutUsActivity.class).putExtra("from","order"));
                break;
            case R.id.rl_start_date:

                if (ger_id==-1){
                    showToast("请先选择老人");
                    return;
                }
                flag=START_DATE;
                // Opens the picker at the start date shown, or at the current time if the field is
                // empty.
                if (TextUtils.isEmpty(tv_start_date.getText())) {
                    customDatePicker.show(now);
                } else {
                    customDatePicker.show(tv_start_date.getText().toString());
                }
                break;
            case R.id.tv_commit:
                CreateOrder();

                break;
        }
    }

    private void showPop() {
        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes duration_list because durationList was built from it in the
                // same order. The picked bean becomes durationBean, and TimeUtil.plusDay computes
                // the end date from its days and the start date text.
                tv_cycle.setText(duration_list.get(options1).getName());
                durationBean=duration_list.get(options1);
                try {
                    String curdate = TimeUtil.plusDay(duration_list.get(options1).getDays(),tv_start_date.getText().toString());
                    tv_end_date.setText(curdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // When price equals original price, the discount label and the struck-through
                // original price are hidden. Otherwise both are shown: for example, price 80 with
                // original 100 shows ￥80 with 100 struck through.
                if (duration_list.get(options1).getPrice()==duration_list.get(options1).getOriginal_price()){
                    tv_youhui.setVisibility(View.GONE);
                    tv_costprice.setVisibility(View.GONE);
                    tv_price.setText("￥"+duration_list.get(options1).getPrice());
                    tv_costprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
                }else{
                    tv_youhui.setVisibility(View.VISIBLE);
                    tv_costprice.setVisibility(View.VISIBLE);
                    tv_price.setText("￥"+duration_list.get(options1).getPrice());
                    tv_costprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
                    tv_costprice.setText(duration_list.get(options1).getOriginal_price()+"");
                }
            }
        }).setSubmitColor(Color.BLACK).setCancelColor(Color.RED).build();
        // The picker shows names only.
        durationList = new ArrayList<>();
        for (int i = 0; i < duration_list.size(); i++) {
            durationList.add(duration_list.get(i).getName());
        }
        pvOptions.setPicker(durationList);
        pvOptions.show();
    }

    private void gettbankduration() {
        // Cleared first so that keys from an earlier call do not linger.
        paramsMap.clear();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("oldman_id", id);
        createOrderPresenter.getdurationlist(paramsMap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen changes nothing.
        if (resultCode!= RESULT_OK){
            return;
        }
        switch (requestCode){
            case REQUEST_CODE_OLDMANLIST:
                // A new person invalidates the earlier duration, end date and price. They are
                // reset below, before the duration list is requested again for the new id.
                oldman = (OldmanBean) data.getSerializableExtra("oldman");
                tv_beadhouse.setText(oldman.getGer_name());
                tv_name.setText(oldman.getName());
                tv_sex.setText(oldman.getSex() == 1 ? "男" : "女");
                tv_age.setText(oldman.getAge() + "");
                tv_state.setText(oldman.getBody_signs());
                tv_bed.setText(oldman.getBed());
                id = oldman.getId();
                ger_id=oldman.getGer_id();
                durationBean=null;
                duration_list=null;
                tv_cycle.setText("");
                tv_end_date.setText("");
                tv_youhui.setVisibility(View.GONE);
                tv_costprice.setVisibility(View.GONE);
                tv_price.setText("￥0");
                gettbankduration();
                break;
            case REQUEST_CODE_ORGLIST:
                // Stored as returned and sent with the next order.
                org_ids=data.getStringExtra("org_ids");
                break;
        }
    }

    private void initDatePicker() {
        // The date-only form fills the start field. The variable is then reused for the minute
        // form that the picker receives, so after this method it holds the minute form.
        now = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        tv_start_date.setText(now);
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间

                switch (flag) {
                    case START_DATE:
                        // Keeps only the part before the first space, which matches the yyyy-MM-dd
                        // form of the start field and the pattern CreateOrder converts.
                        tv_start_date.setText(time.split(" ")[0]);
                        // 服务周期未加载时无法推算结束日期
                        if (durationBean == null) {
                            break;
                        }
                        try {
                            String curdate = TimeUtil.plusDay(durationBean.getDays(),tv_start_date.getText().toString());
                            tv_end_date.setText(curdate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;

                }

            }
        }, now, "2050-01-01 00:00");
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    private void CreateOrder() {

        // The checks run in order and stop at the first gap. A person, a start date, a duration
        // bean, a derived end date and a contact are all required.
        if (oldman==null){
            showToast("请先选择老人");
            return;
        }
        if (TextUtils.isEmpty(tv_start_date.getText().toString())){
            showToast("请先选择开始日期");
            return;
        }
        if (durationBean==null){
            showToast("请先选择服务周期");
            return;
        }

        // The end date can still be empty when a duration is set, because plusDay may have thrown
        // just after a reset, so it is checked on its own.
        if (TextUtils.isEmpty(tv_end_date.getText())){
            showToast("请先选择服务周期");
            return;
        }
        if (TextUtils.isEmpty(edt_link.getText())){
            showToast("请填写联系方式");
            return;
        }
        // A new map is used here instead of clearing the shared one.
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("oldman_id",oldman.getId());
        // Both dates are converted by TimeUtil.date2TimeStamp with the yyyy-MM-dd pattern of the
        // text fields.
        paramsMap.put("start_date", TimeUtil.date2TimeStamp(tv_start_date.getText().toString(), "yyyy-MM-dd"));
        paramsMap.put("serve_duration_id",durationBean.getId());
        paramsMap.put("end_date", TimeUtil.date2TimeStamp(tv_end_date.getText().toString(), "yyyy-MM-dd"));
        // The invitation code is optional and is left out when empty. org_ids is always sent, even
        // when it is empty.
        if (!TextUtils.isEmpty(edt_code.getText())){
            paramsMap.put("invitation_code", edt_code.getText().toString());
        }
        paramsMap.put("mobile", edt_link.getText().toString());
        paramsMap.put("org_ids",org_ids);

        createOrderPresenter.createOrder(paramsMap);



    }


    @Override
    public void onSuccess(BaseModel baseModel) {
        // Replies here come from the duration request. A zero code stores the list and preselects
        // its first entry, filling the name, end date and price the same way showPop does; an
        // empty list leaves the reset values in place. Any other code shows the server message.
        if (baseModel.getReturn_code() == 0) {
            duration_list = ((TbankDurationListReturnBean) baseModel.getData()).getDuration_list();
            if (duration_list.isEmpty()) {
                return;
            }
            tv_cycle.setText(duration_list.get(0).getName());
            durationBean= ((TbankDurationListReturnBean) baseModel.getData()).getDuration_list().get(0);
            try {
                String curdate = TimeUtil.plusDay(duration_list.get(0).getDays(),tv_start_date.getText().toString());
                tv_end_date.setText(curdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (duration_list.get(0).getPrice()==duration_list.get(0).getOriginal_price()){
                tv_youhui.setVisibility(View.GONE);
                tv_costprice.setVisibility(View.GONE);
                tv_price.setText("￥"+duration_list.get(0).getPrice());
                tv_costprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            }else{
                tv_youhui.setVisibility(View.VISIBLE);
                tv_costprice.setVisibility(View.VISIBLE);
                tv_price.setText("￥"+duration_list.get(0).getPrice());
                tv_costprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
                tv_costprice.setText(duration_list.get(0).getOriginal_price()+"");
            }
        } else {
            showToast(baseModel.getReturn_msg());
        }
    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    @Override
    public void onCreateSuccess(BaseModel baseModel) {
        // Only a zero code counts as created. The order list then opens with from set to 0, and
        // this screen closes, so going back does not return to the filled form.
        if (baseModel.getReturn_code() == 0) {
            startActivity(new Intent(mContext,OrderListActivity.class).putExtra("from",0));
            finish();
        } else {
            showToast(baseModel.getReturn_msg());
        }
    }

    @Override
    public void onCreateError(String message) {
        showToast(message);
    }
}
