/*
 * Order detail screen: it reads a serialized order from the intent extra "orderData" and fills
 * labels with its number, times, amount, beadhouse name, occupants, bed and status. It lets the
 * user pay or cancel. Paying opens a PayDialog whose WeChat or Alipay choice sends a request
 * through OrderDetailPresenter, and a 200 response is handed to WxPay or AliPay. Cancelling asks
 * for confirmation, signs the parameters with SignUtils and calls presenter.cancelOrder; a 200
 * response posts RxOrder on RxBus and closes the screen.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.PageComponent;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OrderCancel;
import com.rennetra.lapple.Pm.Model.OrderModel;
import com.rennetra.lapple.Pm.Model.PayWxModel;
import com.rennetra.lapple.Pm.Model.RxOrder;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.CustomView.PayDialog;
import com.rennetra.lapple.Pm.presenter.OrderDetailPresenter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.AliPay;
import com.rennetra.lapple.Utils.SignUtils;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;
import com.rennetra.lapple.Utils.WxPay;
import com.rennetra.lapple.rx.RxBus;

import java.util.HashMap;

import javax.inject.Inject;

public class OrderDetailActivity extends SpBaseActivity implements OrderDetailPresenter.OrderDetailView{
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_hostory)
    TextView txtHostory;
    @BindView(R.id.txt_bead)
    TextView txtBead;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_createtime)
    TextView txtCreatetime;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_ordersn)
    TextView txtOrdersn;
    @BindView(R.id.txt_starttime)
    TextView txtStarttime;
    @BindView(R.id.txt_money)
    TextView txtMoney;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    @BindView(R.id.view_gray)
    View viewGray;
    /**
     * Null when the extra is missing; bindOrderData then leaves every label at its layout default.
     */
    private OrderModel.DataBean order;
    private PayDialog payPopup;
    /**
     * Reused for every payment attempt; pay_type and order_id are overwritten on each choice.
     */
    private HashMap<String, String> payParams;
    private HashMap<String, String> cancelParams;
    /**
     * Copy of cancelParams minus "sign", used only as input to the signature.
     */
    private HashMap<String, String> signParams;
    private PageComponent pageComponent;

    @Inject
    ToastHelper toast;
    @Inject
    UserSession userSession;
    @Inject
    OrderDetailPresenter presenter;

    private void bindOrderData() {
        payParams = new HashMap<>();
        cancelParams = new HashMap<>();
        signParams = new HashMap<>();
        order = (OrderModel.DataBean) getIntent().getSerializableExtra("orderData");
        if (order != null) {
            txtOrdersn.setText("订单编号：" + order.getOrder_sn());
            txtCreatetime.setText("下单时间：" + order.getCreate_at());
            String started_at = order.getStarted_at();
            String ended_at = order.getEnded_at();
            // Only the text before the first space is kept, so a timestamp holding a date and a
            // time shows just the date.
            String[] myStrings = started_at.split(" ");
            String[] myStrings2 = ended_at.split(" ");
            txtStarttime.setText("起止时间：" + myStrings[0] + "至" + myStrings2[0]);
            txtMoney.setText("￥" + order.getAmount());
            txtHostory.setText("养老公寓：" + order.getBeadhouse_name());
            StringBuilder builder = new StringBuilder();
            if (order.getUser() != null) {
                // Names are joined with commas; a null name is skipped but its comma kept, so
                // names "A", null, "B" give "A,,B".
                for (int i = 0; i < order.getUser().size(); i++) {
                    if (order.getUser().get(i).getOccupant_name() != null) {
                        builder.append(order.getUser().get(i).getOccupant_name());
                    }
                    if (i < order.getUser().size() - 1) {
                        builder.append(",");
                    }
                }
            }
            txtName.setText("姓名：" + builder.toString());
            if (order.getUser() != null && order.getUser().size() > 0) {
                // Only the first occupant's bed is shown.
                txtBead.setText("床位号：" + order.getUser().get(0).getBed_name());
            }
            txtPhone.setText("联系电话：" + order.getContact_phone());
            // Only status 1 (awaiting payment) enables the pay button and shows the cancel link;
            // other statuses only set labels and leave enabled state and visibility as the layout
            // defines them. An unknown status leaves the button text unchanged.
            switch (order.getStatus()) {
                case -1:
                    txtStatus.setText("订单状态：" + "已取消");
                    btnPay.setText("已取消");
                    break;
                case 1:
                    txtStatus.setText("订单状态：" + "待付款");
                    btnPay.setText("支付");
                    btnPay.setEnabled(true);
                    txtCancel.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    txtStatus.setText("订单状态：" + "支付成功");
                    btnPay.setText("待开始");
                    break;
                case 3:
                    txtStatus.setText("订单状态：" + "服务中");
                    btnPay.setText("服务中");
                    break;
                case 4:
                    txtStatus.setText("订单状态：" + "已完成");
                    btnPay.setText("已完成");
                    break;
                default:
                    txtStatus.setText("订单状态：");
                    break;
            }
        }
    }

    /**
     * Injects toast, userSession and presenter from a page-scoped component built on
     * SpBaseActivity's getComponent().
     */
    private void initComponent() {
        pageComponent = getComponent().createPageComponent();
        pageComponent.inject(this);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onError(ErrorModel error) {

    }

    @Override
    public void onOrderLoaded(OrderModel order) {

    }

    @Override
    public void onCancelResult(OrderCancel orderCancel) {
        // Any code other than 200 is ignored, leaving the screen open.
        if (orderCancel.getCode() == 200) {
            toast.showToast("取消订单成功");
            // Posted before finish() so RxOrder subscribers hear of the cancellation.
            RxBus.getInstance().post(new RxOrder());
            finish();
        }
    }

    @Override
    public void onWxPayResult(PayWxModel payWxModel) {
        // A new WxPay is built for each successful response and given the returned data.
        if (payWxModel.getCode() == 200) {
            WxPay pay = new WxPay(this);
            pay.pay(payWxModel.getData());
        }

    }

    @Override
    public void onAliPayResult(OrderCancel orderCancel) {
        if (orderCancel.getCode() == 200) {
            AliPay ali = new AliPay(this);
            ali.pay(orderCancel.getData());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initComponent();
        // Binding, injection and attachView run in this order because the presenter field is
        // injected and must exist before being attached.
        presenter.attachView(this);
        bindOrderData();
    }

    @OnClick({R.id.btn_back, R.id.btn_pay, R.id.txt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_pay:
                // The dialog and its listener are created once and reused; the listener reads the
                // order and payParams fields at click time.
                if (payPopup == null) {
                    payPopup = new PayDialog(this, viewGray);
                    payPopup.setPayListener(new PayDialog.PayListener() {
                        @Override
                        public void onWxPay() {
                            payParams.put("pay_type", "wx_app");
                            payParams.put("order_id", order.getOrder_id());
                            presenter.requestWxPay(payParams);
                        }

                        @Override
                        public void onAliPay() {
                            payParams.put("pay_type", "ali_app");
                            payParams.put("order_id", order.getOrder_id());
                            presenter.requestAliPay(payParams);
                        }
                    });
                }
                // The amount is set again on every open, then the dialog is shown with the pay
                // button passed in.
                payPopup.setAmount(order.getAmount());
                payPopup.show(btnPay);
                break;
            case R.id.txt_cancel:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("");
                dialog.setMessage("确定要取消订单");
                // A null listener means the negative button just dismisses the dialog.
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelParams.put("access_token", ApiConstants.accessToken);
                        cancelParams.put("open_id", userSession.getOpenId());
                        cancelParams.put("id", String.valueOf(order.getId()));
                        signParams.putAll(cancelParams);
                        // cancelParams may still hold the sign from an earlier confirmation, so it
                        // is removed from the copy before signing; otherwise the old signature
                        // would be signed too.
                        signParams.remove("sign");
                        String sign = SignUtils.getJami(signParams);
                        // The fresh signature replaces any previous one before the request is
                        // sent.
                        cancelParams.put("sign", sign);
                        presenter.cancelOrder(cancelParams);
                    }
                });
                dialog.show();
                break;
        }
    }
}
