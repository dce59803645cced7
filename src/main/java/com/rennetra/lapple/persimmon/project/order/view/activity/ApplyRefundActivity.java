/*
 * Shows the order passed in the Intent under orderDetailBeanl and sends a refund request for it.
 * onCreate fills the views only when that extra is present. The submit button checks the reason,
 * then posts it to tbank/order/operation together with the order id and payment type, and parses
 * the reply with Gson. Every parsed reply's message is shown as a toast, and return code 0 also
 * closes the screen with RESULT_OK.
 */
package com.rennetra.lapple.persimmon.project.order.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.rennetra.lapple.persimmon.bean.order.OrderDetailBean;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class ApplyRefundActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.iv_pic)
    private ImageView iv_pic;
    @ViewInject(R.id.tv_ordername)
    private TextView tv_ordername;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.tv_refund_price)
    private TextView tv_refund_price;
    @ViewInject(R.id.edt_reason)
    private EditText edt_reason;
    @ViewInject(R.id.tv_type)
    private TextView tv_type;
    /**
     * The order being refunded. It is set only when the Intent carries the extra, and
     * orderOperation reads it again when building the request.
     */
    OrderDetailBean orderDetailBeanl;
    private Map paramsMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyrefund);
        ViewUtils.inject(this);
        initTitle();
        setListener();
        if (getIntent().hasExtra("orderDetailBeanl")) {
            orderDetailBeanl = (OrderDetailBean) getIntent().getSerializableExtra("orderDetailBeanl");
            initView();
        }
    }

    private void initView() {
        // Loads the gerocomium avatar as a centre-cropped bitmap into the order picture.
        Glide.with(mContext).load(orderDetailBeanl.getGerocomium().getAvatar_url()).asBitmap().centerCrop().into(iv_pic);
        tv_ordername.setText(orderDetailBeanl.getOrder_name());
        tv_name.setText(orderDetailBeanl.getOldman().getName());
        // Adding "" turns the amount into text. The refund amount shown below is the same full
        // payment amount.
        tv_price.setText(orderDetailBeanl.getPayment().getAmount()+"");
        tv_type.setText(orderDetailBeanl.getPayment().getType());
        tv_refund_price.setText(orderDetailBeanl.getPayment().getAmount()+"");

    }

    private void setListener() {
        btn_submit.setOnClickListener(this);
    }

    private void initTitle() {
        title.setTitle("申请退款");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightImageDrawable(getResources().getDrawable(R.mipmap.saoyisao));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.btn_submit:
                orderOperation("refund");
                break;
        }
    }

    private void orderOperation(String operation) {
        // With an empty reason the user gets a toast and no request is sent.
        if (TextUtils.isEmpty(edt_reason.getText())) {
            showToast("请填写退款原因");
            return;
        }
        // A fresh map is built on each submit, so nothing is left over from an earlier attempt.
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("order_id", orderDetailBeanl.getOrder_id());
        paramsMap.put("operation", operation);
        paramsMap.put("refund_reason", edt_reason.getText().toString());
        // A null payment type is sent as an empty string, so the refund_type key is always
        // present.
        paramsMap.put("refund_type", orderDetailBeanl.getPayment().getType() == null ? "" : orderDetailBeanl.getPayment().getType());
        // The button passes "refund" as the operation. The subscriber below runs when the post
        // completes.
        NetManager.getInstance().post(mContext, paramsMap, "tbank/order/operation", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                showToast(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    // The whole body is read as text. A blank body is only logged, and the screen
                    // stays open.
                    String str = new String(body.bytes());
                    if (str.trim().isEmpty()) {
                        Log.e("OkHttp", str);
                        return;
                    }
                    Log.i("TAG", str);
                    // The TypeToken supplies the BaseModel type that Gson needs to parse the
                    // reply.
                    Type type = new TypeToken<BaseModel>() {
                    }.getType();
                    BaseModel baseResult = new Gson().fromJson(str, type);
                    showToast(baseResult.getReturn_msg());
                    // Only code 0 closes the screen with RESULT_OK; other codes leave it open
                    // after the toast.
                    if (baseResult.getReturn_code() == 0) {
                        setResult(RESULT_OK);
                        finish();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
