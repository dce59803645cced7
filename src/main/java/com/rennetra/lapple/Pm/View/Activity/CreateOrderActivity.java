/*
 * Order-creation screen: the user picks a care home, optionally a nurse from that home, a rental
 * length and a start date, fills in the bed, occupant and contact fields, and submits. Clicks on
 * the choosers ask the injected presenter to load options, and the presenter calls back into the
 * show methods. Those open popups whose listeners write the selection into fields such as
 * beadhouseId, nursId and buyMonthCount. The start date is held both as a string and as
 * startYear/startMonth/startDay ints, and each change of start or length recomputes the end date
 * from those ints. onCreate must bind views and inject before setupForm, which seeds the default
 * dates and total and installs the handler that validates, signs and submits the order.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.ActivityComponent6;
import com.rennetra.lapple.DI.model.BuyMonthModel;
import com.rennetra.lapple.Pm.Model.BeadHouseModel;
import com.rennetra.lapple.Pm.Model.CreateOrderModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.HugongModel;
import com.rennetra.lapple.Pm.Presenter.CreateOrderPresenter;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.CustomView.BeadHousePopup;
import com.rennetra.lapple.Pm.View.CustomView.BuyMonthPopup;
import com.rennetra.lapple.Pm.View.CustomView.HugongPopup;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.OnSingleClickListener;
import com.rennetra.lapple.Utils.SignUtils;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 下单页面
 */

public class CreateOrderActivity extends SpBaseActivity implements CreateOrderPresenter.CreateOrderView {

    @BindView(R.id.btn_back)
    ImageButton btnBack; //退出
    @BindView(R.id.txt_title)
    TextView txtTitle; //标题
    @BindView(R.id.toolbar_lift)
    RelativeLayout toolbarLift;
    @BindView(R.id.txt_house)
    TextView txtHouse; //没有选择
    @BindView(R.id.txt_houseon)
    TextView txtHouseon; //已经选择
    @BindView(R.id.txt_hugong)
    TextView txtHugong; //护工
    @BindView(R.id.layout_hugong)
    LinearLayout layoutHugong; //选择护工
    @BindView(R.id.edit_badnum)
    EditText editBadnum; //床位号
    @BindView(R.id.edit_oldname)
    EditText editOldname; //老人姓名
    @BindView(R.id.txt_buytime)
    TextView txtBuytime; //选择购买时间
    @BindView(R.id.layout_buytime)
    LinearLayout layoutBuytime; //购买时间
    @BindView(R.id.txt_starttime)
    TextView txtStarttime; //服务开始时间
    @BindView(R.id.layout_starttime)
    LinearLayout layoutStarttime; //选择开始时间
    @BindView(R.id.txt_endtime)
    TextView txtEndtime; //结束时间
    @BindView(R.id.layout_endtime)
    LinearLayout layoutEndtime; //选择结束时间
    @BindView(R.id.edit_contact)
    EditText editContact; //紧急联系人
    @BindView(R.id.edit_phone)
    EditText editPhone; //电话
    @BindView(R.id.txt_money)
    TextView txtMoney; //合计金额
    @BindView(R.id.btn_payment)
    Button btnPayment; //支付
    @BindView(R.id.view_gray)
    View viewGray;

    /**
     * Empty means no nurse is chosen; it is reset to empty whenever a care home is picked, and
     * nurs_id is then left out of the order.
     */
    private String nursId = "";  //护工ID
    /**
     * Sent as started_at and ended_at; a startDate from computeStartDate is zero-padded
     * yyyy-MM-dd, while one picked in the dialog is built without padding.
     */
    private String startDate, endDate; //开始时间  结束时间
    /**
     * Empty until a care home is picked; the payment handler and the nurse chooser refuse to
     * proceed while it is empty.
     */
    private String beadhouseId = ""; //养老院ID
    /**
     * Rental length in months, each priced as 30 days; the initial 10 matches the literal passed
     * to computeEndDate in setupForm.
     */
    private int buyMonthCount = 10; //租用时间长度
    /**
     * Captured once by initToday; the month is 1-based, unlike Calendar.MONTH.
     */
    private int currentYear, currentMonth, currentDay; //当前年月日
    /**
     * Chosen start with a 1-based month; startDay can exceed the month's length (today's day + 1),
     * and computeEndDate relies on Calendar to roll it into the next month.
     */
    private int startYear, startMonth, startDay; //开始时间-更改值

    private ActivityComponent6 activityComponent;

    private BeadHousePopup beadHousePopup; //改床屋Popup
    private BuyMonthPopup buyMonthPopup; //改开通时间Popup
    private HugongPopup hugongPopup; //护工选择Popup

    /**
     * Reused across submissions, so each key is overwritten on every valid click and nurs_id has
     * to be removed explicitly when no nurse is chosen.
     */
    private HashMap<String, String> orderParams; //下单的参数（一个是正常请求参数，另外一个是签名参数）
    /**
     * Filled with the same keys and values as orderParams but never "sign", and passed to
     * SignUtils.getJami to produce the signature.
     */
    private HashMap<String, String> signParams;
    /**
     * Only "bid" is ever set, and it is overwritten with the current care home on each nurse load.
     */
    private HashMap<String, String> hugongParams;

    @Inject
    CreateOrderPresenter presenter;
    @Inject
    ToastHelper toaster;
    @Inject
    UserSession userManager;

    /**
     * 返回毫秒数
     * @param time 字符串时间
     * @return 毫秒数
     */
    private long toMillis(String time) {
        // Numeric fields also parse unpadded month and day, such as the strings assembled in the
        // start-date dialog.
        SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        Date date = null;
        try {
            date = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 判断time1是否晚于time2
     * @param time1 当前年月日+1
     * @param time2 选择的年月日
     * @return true false
     */
    private boolean isStartAfter(String  time1, String  time2) {
        // Strictly greater, so two strings naming the same day give false.
        return (toMillis(time1) > toMillis(time2));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        ButterKnife.bind(this);
        // Injection must come before attachView, because presenter is an injected field and stays
        // null until inject runs.
        initComponent();
        presenter.attachView(this);
        // setupForm writes to bound views, so it has to follow ButterKnife.bind.
        setupForm();
    }

    /**
     * 配置Activity的Component
     */
    private void initComponent() {
        activityComponent = getComponent().activityComponent();
        activityComponent.inject(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(ErrorModel err) {

    }

    /**
     * 显示床屋
     * @param model 请求床屋数据
     */
    @Override
    public void showBeadHouses(BeadHouseModel model) {
        // The code is compared as an int here, whereas showMonthOptions compares it with the
        // string "200".
        if(model.getCode() == 200) {
            // The popup and its listener are built once from the first successful response; later
            // calls show the same popup again without passing the new model's data.
            if (beadHousePopup == null) {
                beadHousePopup = new BeadHousePopup(this, viewGray, model.getData());
                beadHousePopup.setOnBeadHouseSelectedListener(new BeadHousePopup.OnBeadHouseSelectedListener() {
                    @Override
                    public void onBeadHouseSelected(String id, String name) {
                        // The placeholder view is hidden and the view holding the chosen name is
                        // shown in its place.
                        txtHouse.setVisibility(View.GONE);
                        txtHouseon.setVisibility(View.VISIBLE);
                        txtHouseon.setText(name);
                        beadhouseId = id;
                        // The nurse list is loaded per care home, so a previous nurse choice is
                        // cleared and its label reset to the prompt text.
                        nursId = "";
                        txtHugong.setText("请选择");
                    }
                });
            }
            beadHousePopup.show(btnPayment);
        }
    }

    /**
     *  显示购买时长
     * @param model 请求购买时间数据
     */
    @Override
    public void showMonthOptions(BuyMonthModel model) {
        // Nothing opens unless the code is "200" and there are at least two options; with zero or
        // one option the click has no visible effect.
        if("200".equals(model.getCode())) {
            if(model.getData().size() > 1) {
                if(buyMonthPopup == null) {
                    buyMonthPopup = new BuyMonthPopup(this, viewGray, model.getData());
                    buyMonthPopup.setOnMonthSelectedListener(new BuyMonthPopup.OnMonthSelectedListener() {
                        @Override
                        public void onMonthSelected(int month, String time) {
                            txtBuytime.setText("【" + time + "】");
                            buyMonthCount = month;
                            // computeEndDate reads startYear/startMonth/startDay, so the end
                            // follows whatever start was last chosen.
                            endDate = computeEndDate(buyMonthCount);
                            txtEndtime.setText("【" + endDate + "】");
                            DecimalFormat df = new DecimalFormat("0.00");
                            // Priced at 30 days per month and 9.9 per day; choosing 3 months gives
                            // 90 × 9.9 = 891.00.
                            double money = buyMonthCount * 30 * 9.9;
                            String result = df.format(money);
                            txtMoney.setText("￥合计：" + result);
                        }
                    });
                }
                buyMonthPopup.show(btnPayment);
            }
        }
    }

    /**
     * 显示护工
     * @param model  请求护工数据
     */
    @Override
    public void showHugongs(HugongModel model) {
        // A non-200 code or null data shows a failure toast instead of opening the popup.
        if(model.getCode() == 200 && model.getData() != null) {
            if(hugongPopup == null) {
                hugongPopup = new HugongPopup(this, viewGray, model.getData());
                hugongPopup.setOnHugongSelectedListener(new HugongPopup.OnHugongSelectedListener() {
                    @Override
                    public void onHugongSelected(String id, String name) {
                        nursId = id;
                        txtHugong.setText(name);
                    }
                });
            } else {
                // Unlike the other popups, the list is replaced on each load, because it depends
                // on the currently selected care home.
                hugongPopup.setData(model.getData());
            }
            hugongPopup.show(btnPayment);
        } else {
            toaster.show("获取数据失败");
        }
    }

    /**
     * 下单成功
     * @param model 下单返回
     */
    @Override
    public void onOrderCreated(CreateOrderModel model) {
        if(model.getCode() == 200) {
            toaster.show("下单成功");
            // Success opens OrderActivity with the extra "position" set to 2 and finishes this
            // screen, so back navigation no longer returns to the filled form.
            Intent intent = new Intent(this, OrderActivity.class);
            intent.putExtra("position", 2);
            startActivity(intent);
            finish();
        } else {
            // On any other code the server's message is shown and the form stays open for another
            // attempt.
            toaster.show(model.getMessage());
        }

    }

    /**
     * 没有护工
     */
    @Override
    public void showNoNurse() {
        toaster.show("该养老院没有护工注册");
    }

    private void initToday() {
        Calendar today = Calendar.getInstance();
        currentYear = today.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so one is added here and subtracted again wherever a Calendar
        // or picker is set.
        currentMonth = today.get(Calendar.MONTH) + 1;
        currentDay = today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 默认起始时间
     * @return 默认起始时间
     */
    private String computeStartDate() {
        SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Sets tomorrow; Calendar's default leniency rolls a day past the month's end forward, so
        // day 31 of a 31-day month becomes day 1 of the next month.
        calendar.set(currentYear, currentMonth - 1, currentDay + 1);
        String time = sf.format(calendar.getTime());
        Date date = null;
        try {
            // The format-then-parse round trip yields the same yyyy-MM-dd text that the first
            // format produced.
            date = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sf.format(date);
    }

    /**
     * 返回结束时间
     * @param buyMonthCount 租用时间长度
     * @return 结束时间
     */
    private String computeEndDate(int buyMonthCount) {
        SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Adds buyMonthCount × 30 − 1 days so the range counts both ends: from start day 5 with 10
        // months, day 5 + 299 = 304 is rolled by Calendar to the date 299 days later, a 300-day
        // span.
        calendar.set(startYear, startMonth - 1, startDay + (buyMonthCount * 30 - 1));
        String time = sf.format(calendar.getTime());

        Date date = null;
        try {
            date = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sf.format(date);
    }

    /**
     * 初始化界面
     */
    private void setupForm() {
        hugongParams = new HashMap<>();
        orderParams = new HashMap<>();
        signParams = new HashMap<>();
        // Order matters: initToday fills the current fields that computeStartDate reads, and the
        // start fields must be set before computeEndDate reads them.
        initToday();
        startDate = computeStartDate();
        startYear = currentYear; startMonth = currentMonth; startDay = currentDay + 1;
        // Uses 10 months, the same as buyMonthCount's initial value.
        endDate = computeEndDate(10);

        DecimalFormat df = new DecimalFormat("0.00");
        // With the default length, 10 × 30 × 9.9 formats to 2970.00.
        double money = buyMonthCount * 30 * 9.9;
        String result = df.format(money);
        txtMoney.setText("￥合计：" + result);
        txtStarttime.setText("【" + startDate + "】");
        txtEndtime.setText("【" + endDate + "】");

        btnPayment.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String badNum = editBadnum.getText().toString().trim();
                String oldName = editOldname.getText().toString().trim();
                String contact = editContact.getText().toString().trim();
                String phone = editPhone.getText().toString().trim();

                // Checks run in this order and only the first missing item is reported; the nurse
                // is optional.
                if(beadhouseId.isEmpty()) {
                    toaster.show("请选择养老机构");
                } else if(badNum.isEmpty()) {
                    toaster.show("请选择床位号");
                } else if(oldName.isEmpty()) {
                    toaster.show("请填写老人姓名");
                } else if(contact.isEmpty()) {
                    toaster.show("请填写联系人");
                } else if(phone.isEmpty()) {
                    toaster.show("请填写联系电话");
                } else {
                    /*
                     *  下单
                     */
                    orderParams.put("beadhouse_id", beadhouseId);
                    // Both maps receive identical values, so the signature covers every request
                    // field except the sign itself.
                    orderParams.put("access_token", ApiConstants.ACCESS_TOKEN);
                    orderParams.put("bed_name", badNum);
                    orderParams.put("buyMonthCount", String.valueOf(buyMonthCount));
                    orderParams.put("contact_phone", phone);
                    orderParams.put("children_name", contact);
                    orderParams.put("occupant", oldName);
                    // Removing the key, rather than just skipping it, drops a nurse id left in the
                    // reused map by an earlier click.
                    if(!nursId.isEmpty()) orderParams.put("nurs_id", nursId); else orderParams.remove("nurs_id");
                    orderParams.put("open_id", userManager.getOpenId());
                    orderParams.put("started_at", startDate);
                    orderParams.put("ended_at", endDate);

                    /*
                     *  签名
                     */
                    signParams.put("beadhouse_id", beadhouseId);
                    signParams.put("access_token", ApiConstants.ACCESS_TOKEN);
                    signParams.put("bed_name", badNum);
                    signParams.put("buyMonthCount", String.valueOf(buyMonthCount));
                    signParams.put("contact_phone", phone);
                    signParams.put("children_name", contact);
                    signParams.put("occupant", oldName);
                    if(!nursId.isEmpty()) signParams.put("nurs_id", nursId); else signParams.remove("nurs_id");
                    signParams.put("open_id", userManager.getOpenId());
                    signParams.put("started_at", startDate);
                    signParams.put("ended_at", endDate);
                    // The signature is computed before "sign" is put into orderParams, so it is
                    // never part of its own input.
                    String jiami  = SignUtils.getJami(signParams);
                    Log.d("devlog", "加密---" + jiami);
                    orderParams.put("sign", jiami);
                    presenter.createOrder(orderParams);
                }
            }
        });
    }

    @OnClick({
            R.id.btn_back, R.id.txt_house,
            R.id.txt_houseon, R.id.layout_hugong,
            R.id.layout_buytime, R.id.layout_starttime,
            R.id.layout_endtime
    })
    public void onViewClicked(View view) {
        // layout_endtime is bound to this method but falls to default, so tapping the end date
        // does nothing; the end is always derived from start and length.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.txt_house:
            case R.id.txt_houseon:
                // Both the placeholder and the chosen-name view reopen the care-home list.
                presenter.loadBeadHouses();
                break;

            case R.id.layout_hugong: //护工
                if(beadhouseId.isEmpty()) {
                    toaster.show("请先选择养老院");
                } else {
                    // The nurse list is requested for the chosen home under the key "bid".
                    hugongParams.put("bid", beadhouseId);
                    presenter.loadHugongs(hugongParams);
                }
                break;

            case R.id.layout_buytime: //租赁时长
                presenter.loadBuyMonths();
                break;

            case R.id.layout_starttime: //开始时间
                // 构建日期选择Dialog，初始日期为（当前年月日+1），早于该日期的选择会被重置
                 DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                     @Override
                     public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                         // year, month, dayOfMonth选中后返回得到的年月日
                         String currentDate = currentYear + "-" + currentMonth + "-" + (currentDay + 1);
                         // The picker's month is 0-based, hence the +1 here and in startMonth.
                         String newTime = year + "-" + (month+1) + "-" + dayOfMonth;
                         // Picking today makes tomorrow the later date, so the start resets to
                         // tomorrow; picking tomorrow itself gives equal times and is accepted.
                         if(isStartAfter(currentDate, newTime)) {
                             startDate = computeStartDate();
                             startYear = currentYear; startMonth = currentMonth; startDay = currentDay + 1;
                             // The end is recomputed with the current buyMonthCount in both
                             // branches, so the shown range stays consistent with the chosen
                             // length.
                             endDate = computeEndDate(buyMonthCount);
                             txtStarttime.setText("【" + startDate + "】");
                             txtEndtime.setText("【" + endDate + "】");
                         } else {
                             // The picked values are stored before computeEndDate, which reads
                             // them.
                             startYear = year; startMonth = month + 1; startDay = dayOfMonth;
                             startDate = year + "-" + (month+1) + "-" + dayOfMonth;
                             endDate = computeEndDate(buyMonthCount);
                             txtStarttime.setText("【" + startDate + "】");
                             txtEndtime.setText("【" + endDate + "】");
                         }
                     }
                 }, currentYear, currentMonth - 1, currentDay + 1);
                 dialog.show();
                break;

            default:
                break;
        }
    }
}
