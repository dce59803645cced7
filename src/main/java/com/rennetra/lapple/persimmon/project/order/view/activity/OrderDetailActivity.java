/*
 * Shows one order's details, fetched from the server by the order_id extra each time the screen
 * resumes, and lets the user cancel the order, pay, apply for a refund or resubmit it for review.
 * onResume calls initView, which reads the id and calls orderDetail; that response is parsed into
 * orderDetailBeanl and drawn by initInfo. The two footer buttons choose their action from their
 * current label text in onClick. Paying goes through PayDialog to alipay or weixin, which each
 * fetch prepay parameters from the server and hand them to the payment SDK, with Alipay's result
 * coming back through alipayHandler. A successful cancel, an Alipay success code or a RESULT_OK
 * from a child screen sets RESULT_OK and closes this screen.
 */
package com.rennetra.lapple.persimmon.project.order.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rennetra.lapple.R;
import com.rennetra.lapple.pay.alipay.Alipay;
import com.rennetra.lapple.pay.alipay.PayResult;
import com.rennetra.lapple.persimmon.API.novate.MyBaseSubscriber;
import com.rennetra.lapple.persimmon.API.novate.NetManager;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.order.OrderDetailBean;
import com.rennetra.lapple.persimmon.bean.pay.AliOrderParams;
import com.rennetra.lapple.persimmon.bean.pay.WXOrderParams;
import com.rennetra.lapple.persimmon.project.mine.activity.AboutUsActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.utils.TimeUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.dialog.MyAlertDialog;
import com.rennetra.lapple.persimmon.weight.payPopwindows.PayDialog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 类的作用：订单详情
 *
 */

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.title)
    private TitleBar title;//标题栏
    @ViewInject(R.id.tv_leftbt)
    private TextView tv_leftbt;//取消订单，申请退款按钮
    @ViewInject(R.id.tv_rightbt)
    private TextView tv_rightbt;//付款，重新审核按钮

    @ViewInject(R.id.tv_beadhouse)
    private TextView tv_beadhouse;//入住养老院
    @ViewInject(R.id.tv_name)
    private TextView tv_name;//老人姓名
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;//老人性别
    @ViewInject(R.id.tv_age)
    private TextView tv_age;//老人年龄
    @ViewInject(R.id.tv_state)
    private TextView tv_state;//身体状态
    @ViewInject(R.id.tv_bed)
    private TextView tv_bed;//床位
    @ViewInject(R.id.tv_account)
    private TextView tv_account;//账号
    @ViewInject(R.id.tv_code)
    private TextView tv_code;//邀请码
    @ViewInject(R.id.tv_link)
    private TextView tv_link;//联系电话
    @ViewInject(R.id.tv_order_no)
    private TextView tv_order_no;//订单号
    @ViewInject(R.id.tv_order_info)
    private TextView tv_order_info;//订单详情
    @ViewInject(R.id.tv_order_state)
    private TextView tv_order_state;//订单状态
    @ViewInject(R.id.tv_pay_type)
    private TextView tv_pay_type;//支付方式
    @ViewInject(R.id.tv_order_price)
    private TextView tv_order_price;//订单总价
    @ViewInject(R.id.tv_create_time)
    private TextView tv_create_time;//创建时间
    @ViewInject(R.id.tv_start_date)
    private TextView tv_start_date;//入住时间
    @ViewInject(R.id.ll_tuikuan)
    private LinearLayout ll_tuikuan;

    @ViewInject(R.id.tv_refund_time)
    private TextView tv_refund_time;//退款时间
    @ViewInject(R.id.tv_refund_price)
    private TextView tv_refund_price;//退款金额
    @ViewInject(R.id.tv_refund_accout)
    private TextView tv_refund_accout;//退款账号

    /**
     * Shown only when the order state is pay_waiting; tapping it opens AboutUsActivity with from
     * set to order.
     */
    @ViewInject(R.id.iv_addpersion)
    private ImageView iv_addpersion;

    /**
     * Made visible in initInfo only for a pay_waiting order; it holds tv_leftbt and tv_rightbt.
     */
    @ViewInject(R.id.rl_foot)
    private RelativeLayout rl_foot;//底部的布局

    /**
     * Stays 0, the int default, when the intent carries no order_id extra; every request in this
     * class sends it as the order_id parameter.
     */
    private int order_id;
    /**
     * Latest parsed detail response, replaced on each fetch; the refund and re-review paths in
     * onClick read it, so they need a fetch to have finished first.
     */
    BaseModel<OrderDetailBean> orderDetailBeanl;
    /**
     * Shared parameter map that each request method replaces with a fresh HashMap before posting,
     * so one call's keys never leak into another.
     */
    Map paramsMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        StatusBarUtil.setStatusBarLayoutStyle(this, true); //沉浸式导航
        // Injection must run before initTitle and setListener, because the @ViewInject fields they
        // use are null until it does.
        ViewUtils.inject(this);
        // The WeChat API is created and registered here, before any weixin payment can reach
        // sendPayRequest.
        initWechat();
        initTitle();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView(); //目的 每次进来都刷新界面
    }

    private void setListener() {
        tv_leftbt.setOnClickListener(this);
        tv_rightbt.setOnClickListener(this);
        iv_addpersion.setOnClickListener(this);
    }

    private void initView() {
        // The extra is read again on every resume; if it is absent, order_id keeps its earlier
        // value.
        if (getIntent().hasExtra("order_id")){
            order_id = getIntent().getIntExtra("order_id",-1);
        }
        orderDetail(); //获取订单详情
    }

    private void initTitle() {
        title.setTitle("订单详情");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        title.setRightVisibility(View.INVISIBLE);
        // The title bar's left click reaches onClick through the actionbar_layout_left case, which
        // closes the screen.
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the title bar, both footer buttons and the icon, so the view id
        // picks the branch.
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.tv_leftbt:
                // The action follows the button's displayed text, so a label must match a case
                // exactly; any other label does nothing.
                switch (tv_leftbt.getText().toString()) {
                    case "取消订单":
                        // The confirm dialog is built and wired once, then reused on later taps.
                        if (myAlertDialog == null){
                            myAlertDialog = new MyAlertDialog(mContext);
                            myAlertDialog.loadLayout(R.layout.dialog_order_delete);
                            myAlertDialog.setGCCanceledOnTouchOutside(true);
                            View tv_confirm=myAlertDialog.getView(R.id.tv_confirm);
                            View tv_cancel=myAlertDialog.getView(R.id.tv_cancel);
                            tv_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The cancel request is asynchronous; the dialog closes at
                                    // once and the screen closes later only if the server returns
                                    // code 0.
                                    orderOperation("cancel");
                                    myAlertDialog.dismiss();
                                }
                            });

                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    myAlertDialog.dismiss();
                                }
                            });
                        }
                        myAlertDialog.show();
                        break;
                    case "申请退款":
                        // Only the data part of the response is passed, under request code 20;
                        // onActivityResult treats every request code the same.
                        startActivityForResult(new Intent(mContext, ApplyRefundActivity.class)
                                .putExtra("orderDetailBeanl",orderDetailBeanl.getData()),20);
                        break;
                }
                break;
            case R.id.tv_rightbt:
                switch (tv_rightbt.getText().toString()) {
                    case "付款":
                        showPayDialog();
                        break;
                    case "重新审核":
                        // Unlike the refund path, the whole BaseModel is passed, under request
                        // code 30.
                        startActivityForResult(new Intent(mContext, ModifyOrderActivity.class)
                                .putExtra("orderDetailBeanl",orderDetailBeanl)
                                .putExtra("title","重新审核"),30);
                        break;
                }
                break;
            case R.id.iv_addpersion:
                //打开关于我们界面
                startActivity(new Intent(this,AboutUsActivity.class).putExtra("from","order"));
                break;
        }
    }

    /**
     * 初始化订单详情
     */
    private void initInfo(BaseModel<OrderDetailBean> orderDetailBeanl) {
        // getOldman, getUser and getPayment are dereferenced without checks, so the response must
        // carry all three objects.
        tv_beadhouse.setText(orderDetailBeanl.getData().getOldman().getGer_name());
        tv_name.setText(orderDetailBeanl.getData().getOldman().getName());
        // A sex value of 1 shows male; every other value shows female.
        tv_sex.setText(orderDetailBeanl.getData().getOldman().getSex() == 1 ? "男" : "女");
        tv_age.setText("" + orderDetailBeanl.getData().getOldman().getAge());

        tv_state.setText(orderDetailBeanl.getData().getOldman().getBody_signs());
        tv_bed.setText(orderDetailBeanl.getData().getOldman().getBed());
        tv_account.setText(orderDetailBeanl.getData().getUser().getUser_name());
        tv_link.setText(orderDetailBeanl.getData().getMobile());
        tv_order_no.setText(orderDetailBeanl.getData().getOrder_no() + "");
        tv_order_state.setText(orderDetailBeanl.getData().getStatus());
        // Timestamps are turned into strings for TimeUtil.stampToDate; the start date keeps only
        // the day, while the creation time adds hours and minutes.
        tv_start_date.setText(TimeUtil.stampToDate(orderDetailBeanl.getData().getStart_date() + "", "yyyy-MM-dd"));
        tv_create_time.setText(TimeUtil.stampToDate(orderDetailBeanl.getData().getCreate_datetime() + "", "yyyy-MM-dd HH:mm"));
        tv_pay_type.setText(orderDetailBeanl.getData().getPayment().getType());
        tv_order_price.setText(orderDetailBeanl.getData().getAmount_total() + "");
        tv_code.setText(orderDetailBeanl.getData().getInvitation_code());
        // The raw state field, not the displayed status text, decides whether the icon and the
        // payment buttons appear.
        if ("pay_waiting".equals(orderDetailBeanl.getData().getState())){
            iv_addpersion.setVisibility(View.VISIBLE);
            rl_foot.setVisibility(View.VISIBLE);
        }
        //如果退款信息不为空 有退款信息 更改退款信息显示
        if (orderDetailBeanl.getData().getRefund() != null){
            tv_refund_time.setText(TimeUtil.stampToDate(orderDetailBeanl.getData().getRefund().getCreate_datetime()+"",
                    "yyyy-MM-dd HH:mm"));
            tv_refund_price.setText(orderDetailBeanl.getData().getRefund().getAmount() + "");
            tv_refund_accout.setText(orderDetailBeanl.getData().getRefund().getAccount());
        }

    }

    /**
     * 获取订单详情
     */
    private void orderDetail() {
        paramsMap = new HashMap<>();
        // The access token comes from SPUtils storage and goes with each request this class makes.
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("order_id", order_id);
        NetManager.getInstance().post(mContext, paramsMap,
                "tbank/order/detail",
                new MyBaseSubscriber<ResponseBody>(mContext) {

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            // The whole body is read into a string; a blank body is only logged
                            // and the screen is left as it was.
                            String responseBodyStr = new String(responseBody.bytes());
                            if (responseBodyStr.trim().isEmpty()) {
                                Log.e("OkHttp", responseBodyStr);
                                return;
                            }
                            Log.i("TAG", responseBodyStr);
                            // The anonymous TypeToken subclass keeps the generic argument, so Gson
                            // fills data as an OrderDetailBean rather than a plain map.
                            Type type = new TypeToken<BaseModel<OrderDetailBean>>() {
                            }.getType();
                            orderDetailBeanl = new Gson().fromJson(responseBodyStr, type);
                            // A non-zero return code leaves the views unchanged and shows no
                            // message.
                            if (orderDetailBeanl.getReturn_code() == 0) {
                                initInfo(orderDetailBeanl);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // A network failure shows its message as a toast; the stored detail stays
                        // as it was.
                        OrderDetailActivity.this.showToast(e.getMessage());
                    }
                });
    }

    PayDialog payDialog;

    private void showPayDialog() {
        // An anonymous PayDialog subclass wires its two options in initViews; each tap starts the
        // prepay request and closes the dialog without waiting for the reply.
        payDialog = new PayDialog(this) {
            @Override
            public void initViews() {
                TextView tv_alipay = (TextView) findViewById(R.id.tv_alipay);
                TextView tv_wxpay = (TextView) findViewById(R.id.tv_wxpay);
                tv_alipay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alipay();
                        payDialog.closeDialog();
                    }
                });
                tv_wxpay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        weixin();
                        payDialog.closeDialog();
                    }
                });
            }
        };
        payDialog.show();
    }

    @SuppressLint("HandlerLeak")
    private Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is cast to a String map without a check; the Alipay call that posts to this
            // handler must supply that shape.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();// 同步返回的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT)
                        .show();
                // On success the caller receives RESULT_OK before this screen closes.
                setResult(RESULT_OK);
                finish();
            } else {
                // Any status other than 9000 shows the failure toast and keeps the screen open.
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };
    /**
     * Created lazily on the first cancel tap and kept for later taps.
     */
    private MyAlertDialog myAlertDialog;

    /**
     * Created in initWechat during onCreate and used by sendPayRequest to launch payment.
     */
    private IWXAPI api;

    private void initWechat() {
        //微信
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        // Registration uses the same app id that createWXAPI received.
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    //微信 请求
    public void sendPayRequest(WXOrderParams params) {
        // Every request field is copied from the server's prepay block, apart from packageValue,
        // which is the fixed Sign=WXPay value the WeChat SDK expects for app payment.
        PayReq req = new PayReq();
        req.appId = params.getData().getPrepay().getAppid();
        req.partnerId = params.getData().getPrepay().getPartner_id();
        req.prepayId = params.getData().getPrepay().getPrepay_id();
        req.nonceStr = params.getData().getPrepay().getNonce_str();
        req.timeStamp = params.getData().getPrepay().getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = params.getData().getPrepay().getNonce_str();
        req.sign = params.getData().getPrepay().getSign();
        // This only launches WeChat; the payment result is not handled in this class.
        api.sendReq(req);
    }


    /**
     * 订单操作
     *
     * @param operation
     */
    private void orderOperation(String operation) {
        // The operation string names the server action; this class only ever passes cancel.
        paramsMap = new HashMap<>();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("order_id", order_id);
        paramsMap.put("operation", operation);//取消订单 (cancel)
        NetManager.getInstance().post(mContext, paramsMap,
                "tbank/order/operation",
                new MyBaseSubscriber<ResponseBody>(mContext) {

                    // A network error here shows a message, and the screen stays as it was.
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        OrderDetailActivity.this.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            String responseBodyStr = new String(responseBody.bytes());
                            if (responseBodyStr.trim().isEmpty()) {
                                Log.e("OkHttp", responseBodyStr);
                                return;
                            }
                            Log.i("TAG", responseBodyStr);
                            Type type = new TypeToken<BaseModel>() {
                            }.getType();
                            BaseModel baseModel = new Gson().fromJson(responseBodyStr, type);
                            // Code 0 sets RESULT_OK and closes the screen; any other code is
                            // ignored and the screen stays.
                            if (baseModel.getReturn_code() == 0) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 微信
     */
    private void weixin() {
        // Asks the server for WeChat prepay parameters for this order.
        paramsMap = new HashMap<>();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("order_id", order_id);
        NetManager.getInstance().post(mContext, paramsMap,
                "tbank/prepay/weixin",
                new MyBaseSubscriber<ResponseBody>(mContext) {

                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        OrderDetailActivity.this.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            String responseBodyStr = new String(responseBody.bytes());
                            if (responseBodyStr.trim().isEmpty()) {
                                Log.e("OkHttp", responseBodyStr);
                                return;
                            }
                            Log.i("TAG", responseBodyStr);
                            Type type = new TypeToken<WXOrderParams>() {
                            }.getType();
                            // The WXOrderParams type gives Gson the class with the nested prepay
                            // fields that sendPayRequest reads.
                            WXOrderParams orderParams = new Gson().fromJson(responseBodyStr, type);
                            if (orderParams.getReturn_code() == 0) {
                                // Only a zero return code launches WeChat; otherwise nothing
                                // happens and no message is shown.
                                sendPayRequest(orderParams);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 支付宝支付
     */
    private void alipay() {
        // Asks the server for an Alipay order string for this order.
        paramsMap = new HashMap<>();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("order_id", order_id);
        NetManager.getInstance().post(mContext, paramsMap,
                "tbank/prepay/alipay",
                new MyBaseSubscriber<ResponseBody>(mContext) {

                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        OrderDetailActivity.this.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            String responseBodyStr = new String(responseBody.bytes());
                            if (responseBodyStr.trim().isEmpty()) {
                                Log.e("OkHttp", responseBodyStr);
                                return;
                            }
                            Log.i("TAG", responseBodyStr);
                            Type type = new TypeToken<AliOrderParams>() {
                            }.getType();
                            AliOrderParams aliOrderParams = new Gson().fromJson(responseBodyStr, type);
                            if (aliOrderParams.getReturn_code() == 0) {
                                // The order string from data.query goes to payV2 together with
                                // alipayHandler, whose handleMessage reads the result map from
                                // msg.obj.
                                Alipay.getInstance().payV2(alipayHandler,OrderDetailActivity.this, aliOrderParams.getData().getQuery());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK, whether refund (20) or re-review (30), makes this screen
        // pass RESULT_OK on and close; other results leave it open, and onResume fetches the order
        // again.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
