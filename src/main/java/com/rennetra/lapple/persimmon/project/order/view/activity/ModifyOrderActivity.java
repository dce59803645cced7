/*
 * Loads an existing order from the "orderDetailBeanl" extra into a form, lets the user pick a new
 * start date or service cycle, and submits the result to "tbank/order/create". Row clicks either
 * open picker screens with startActivityForResult or open a date picker. Their results land in
 * onActivityResult or the picker's ResultHandler, which write into orderDetailBeanl, ger_id and
 * the text views. CreateOrder then reads that shared state back and builds the request. A reply
 * with return_code 0 ends the screen with RESULT_OK.
 */
package com.rennetra.lapple.persimmon.project.order.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.order.OrderDetailBean;
import com.rennetra.lapple.persimmon.bean.order.ServeDurationBean;
import com.rennetra.lapple.persimmon.project.order.model.OldmanBean;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.wheelview.picker.CustomDatePicker;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

public class ModifyOrderActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.tv_start_date)
    private TextView tv_start_date;
    @ViewInject(R.id.tv_cycle)
    private TextView tv_cycle;
    @ViewInject(R.id.tv_end_date)
    private TextView tv_end_date;
    @ViewInject(R.id.tv_commit)
    private TextView tv_commit;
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
    @ViewInject(R.id.iv_addpersion)
    private ImageView iv_addpersion;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.tv_costprice)
    private TextView tv_costprice;
    @ViewInject(R.id.edt_link)
    private EditText edt_link;
    @ViewInject(R.id.edt_code)
    private EditText edt_code;
    @ViewInject(R.id.rl_fuwuzhouqi)
    private RelativeLayout rl_fuwuzhouqi;
    @ViewInject(R.id.rl_end_date)
    private View rl_end_date;
    @ViewInject(R.id.rl_start_date)
    private View rl_start_date;

    /**
     * Request codes let onActivityResult tell which picker screen has returned.
     */
    private static final int REQUEST_CODE_OLDMANLIST = 23;
    private static final int REQUEST_CODE_SERVICECYCLE = 24;
    private static final int REQUEST_CODE_BEADHOUSELIST = 25;
    /**
     * START_DATE and END_DATE are the two values flag takes, naming the text view the date picker
     * writes into.
     */
    private static final int START_DATE = 1;
    private static final int END_DATE = 2;
    private CustomDatePicker customDatePicker;
    /**
     * The current time as "yyyy-MM-dd HH:mm", set in initDatePicker. It is the picker's upper
     * bound and the date shown when a date field is still empty.
     */
    String now;
    /**
     * The order being edited, and the state shared between selection and submission: result
     * handlers store the chosen old man and serve duration here, and CreateOrder reads their ids
     * from it.
     */
    OrderDetailBean orderDetailBeanl;
    OldmanBean oldman;
    ServeDurationBean durationBean;
    /**
     * At -1 no date row has been tapped yet, so the picker's handler writes nothing.
     */
    int flag = -1;
    Map paramsMap;
    /**
     * -1 means no nursing home is known. Clicks on rl_fuwuzhouqi are refused while it is -1.
     * initView sets it from the order, and the old-man and nursing-home results overwrite it.
     */
    int ger_id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createorder);
        ViewUtils.inject(this);
        if (getIntent().hasExtra("title"))
            initTitle(getIntent().getStringExtra("title"));
        // initView and CreateOrder both dereference orderDetailBeanl, so this screen expects to be
        // started with this extra.
        if (getIntent().hasExtra("orderDetailBeanl")) {
            orderDetailBeanl = (OrderDetailBean) getIntent().getSerializableExtra("orderDetailBeanl");
            initView();
        }
        // initDatePicker sets now and customDatePicker, and the rl_start_date click uses both, so
        // it runs before setListener makes that row clickable.
        initDatePicker();
        setListener();
    }

    private void setListener() {
        rl_fuwuzhouqi.setOnClickListener(this);
        rl_start_date.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    private void initView() {
        iv_addpersion.setVisibility(View.GONE);
        tv_beadhouse.setText(orderDetailBeanl.getGerocomium().getName());
        tv_name.setText(orderDetailBeanl.getOldman().getName());
        // A sex code of 1 shows 男, and any other value shows 女.
        tv_sex.setText(orderDetailBeanl.getOldman().getSex() == 1 ? "男" : "女");
        tv_age.setText("" + orderDetailBeanl.getOldman().getAge());
        tv_state.setText(orderDetailBeanl.getOldman().getBody_signs());
        tv_bed.setText(orderDetailBeanl.getOldman().getBed());
        ger_id = orderDetailBeanl.getOldman().getGer_id();
        tv_price.setText("￥" + orderDetailBeanl.getAmount_total());
        tv_costprice.setText("￥" + orderDetailBeanl.getAmount_need_pay());
        // If either timestamp conversion throws, the remaining lines of this block are skipped and
        // those fields stay blank. The invitation code below is still filled in.
        try {
            tv_start_date.setText(TimeUtil.stampToDate(orderDetailBeanl.getStart_date() + "", "yyyy-MM-dd"));
            tv_cycle.setText(orderDetailBeanl.getServe_duration().getName());
            tv_end_date.setText(TimeUtil.stampToDate(orderDetailBeanl.getEnd_date() + "", "yyyy-MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        edt_code.setText(orderDetailBeanl.getInvitation_code());
    }


    private void initTitle(String titleText) {
        // The title text is fixed here, whatever value is passed in.
        title.setTitle("修改信息");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.INVISIBLE);
        // Registering the activity on the title bar sends the back button through onClick as
        // actionbar_layout_left.
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                CreateOrder();
                break;
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.iv_addpersion:
                startActivityForResult(new Intent(mContext, OldManListActivity.class), REQUEST_CODE_OLDMANLIST);
                break;
            case R.id.rl_fuwuzhouqi:
                // The cycle list is fetched per nursing home through ger_id, and choosing a cycle
                // computes the end date from the start date, so both must exist first.
                if (ger_id == -1) {
                    showToast("请先选择养老院");
                    return;
                }
                if (TextUtils.isEmpty(tv_start_date.getText())) {
                    showToast("请先选择开始日期");
                    return;
                }
                startActivityForResult(new Intent(mContext, ServiceCycleListActivity.class)
                                .putExtra("ger_id", ger_id),
                        REQUEST_CODE_SERVICECYCLE);
                break;
            case R.id.rl_beadhouse:
                startActivityForResult(new Intent(mContext, BeadHouseListActivity.class), REQUEST_CODE_BEADHOUSELIST);
                break;
            case R.id.rl_start_date:
                flag = START_DATE;
                // The picker opens on the date already shown, or on the current time when the
                // field is empty.
                if (TextUtils.isEmpty(tv_start_date.getText()))
                    customDatePicker.show(now);
                else
                    customDatePicker.show(tv_start_date.getText().toString());
                break;
            case R.id.rl_end_date:
                flag = END_DATE;
                if (TextUtils.isEmpty(tv_end_date.getText()))
                    customDatePicker.show(now);
                else
                    customDatePicker.show(tv_end_date.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the form unchanged. Each branch assumes data is present and
        // carries the named extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_OLDMANLIST:
                    oldman = (OldmanBean) data.getSerializableExtra("oldman");
                    // The picked old man replaces the order's, so CreateOrder submits his id. The
                    // home name and ger_id shown follow his record.
                    orderDetailBeanl.setOldman(oldman);
                    tv_beadhouse.setText(oldman.getGer_name());
                    tv_name.setText(oldman.getName());
                    tv_sex.setText(oldman.getSex() == 1 ? "男" : "女");
                    tv_age.setText("" + oldman.getAge());
                    tv_state.setText(oldman.getBody_signs());
                    tv_bed.setText(oldman.getBed());
                    ger_id = oldman.getGer_id();
                    break;
                case REQUEST_CODE_SERVICECYCLE:
                    durationBean = (ServeDurationBean) data.getSerializableExtra("servicectcle");
                    orderDetailBeanl.setServe_duration(durationBean);
                    // Prices now come from the duration: getPrice goes into tv_price and
                    // getOriginal_price into tv_costprice.
                    tv_price.setText("￥" + durationBean.getPrice());
                    tv_costprice.setText("￥" + durationBean.getOriginal_price());
                    tv_cycle.setText(durationBean.getName());
                    try {
                        // The end date is the start date text plus getDays days, through
                        // TimeUtil.plusDay; a 30-day duration gives the date 30 days after the
                        // start. On a ParseException the old end date stays.
                        tv_end_date.setText(TimeUtil.plusDay(durationBean.getDays(), tv_start_date.getText().toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_BEADHOUSELIST:
                    // The home list returns an OldmanBean under "data". Only its home name and
                    // ger_id are used; the selected old man is not changed.
                    OldmanBean picked = (OldmanBean) data.getSerializableExtra("data");
                    tv_beadhouse.setText(picked.getGer_name());
                    ger_id = picked.getGer_id();
                    break;
                default:
                    break;
            }
        }
    }

    private void initDatePicker() {
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.CHINA).format(new Date());
        // The picker range runs from 2010-01-01 00:00 to now, so no future date can be chosen.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                switch (flag) {
                    case START_DATE:
                        // The picker returns "yyyy-MM-dd HH:mm"; splitting on the space keeps just
                        // the date, matching the "yyyy-MM-dd" pattern CreateOrder parses.
                        tv_start_date.setText(time.split(" ")[0]);
                        break;
                    case END_DATE:
                        tv_end_date.setText(time.split(" ")[0]);
                        break;
                    default:
                        break;
                }
            }

        }, "2010-01-01 00:00", now);
        // Only year, month and day columns are offered.
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
    }

    /**
     * Checks run in the order of the form and stop at the first failure with a toast, so no
     * request is sent until every required value is present.
     */
    private void CreateOrder() {
        if (orderDetailBeanl.getOldman() == null) {
            showToast("请先选择老人");
            return;
        }
        if (TextUtils.isEmpty(tv_start_date.getText())) {
            showToast("请先选择开始日期");
            return;
        }
        if (orderDetailBeanl.getServe_duration() == null) {
            showToast("请先选择服务周期");
            return;
        }
        // The end date is filled by choosing a cycle, so a missing end date gets the same message
        // as a missing cycle.
        if (TextUtils.isEmpty(tv_end_date.getText())) {
            showToast("请先选择服务周期");
            return;
        }
        if (TextUtils.isEmpty(edt_link.getText())) {
            showToast("请填写联系人");
            return;
        }
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("oldman_id", orderDetailBeanl.getOldman().getId());
        // Both dates are sent as timestamps converted from the displayed "yyyy-MM-dd" text, not
        // from the order's stored values.
        paramsMap.put("start_date", TimeUtil.date2TimeStamp(tv_start_date.getText().toString(), "yyyy-MM-dd"));
        paramsMap.put("serve_duration_id", orderDetailBeanl.getServe_duration().getId());
        paramsMap.put("end_date", TimeUtil.date2TimeStamp(tv_end_date.getText().toString(), "yyyy-MM-dd"));
        // The invitation code is sent only when typed. The contact field is sent as mobile, and
        // org_ids always goes out as an empty string.
        if (!TextUtils.isEmpty(edt_code.getText()))
            paramsMap.put("invitation_code", edt_code.getText().toString());
        paramsMap.put("mobile", edt_link.getText().toString());
        paramsMap.put("org_ids", "");
        NetManager.getInstance().post(mContext, paramsMap, "tbank/order/create",
                new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onNext(ResponseBody baseModel) {

                        try {
                            // The body is read once as raw bytes, decoded with the platform's
                            // default charset, then parsed by Gson into a plain BaseModel.
                            String resultData = new String(baseModel.bytes());
                            if (resultData != null && !resultData.trim().isEmpty()) {
                                Type type = new TypeToken<BaseModel>() {
                                }.getType();
                                BaseModel model = new Gson().fromJson(resultData, type);
                                // return_msg is shown for every reply. Only return_code 0 counts
                                // as success, returning RESULT_OK to the caller and closing the
                                // screen.
                                showToast(model.getReturn_msg());
                                if (model.getReturn_code() == 0) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } else {
                                // An empty body is only logged, and the form stays open.
                                Log.e("OkHttp", resultData);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        e.printStackTrace();
                        showToast("提交失败，请稍后重试");
                    }

                });
    }
}
