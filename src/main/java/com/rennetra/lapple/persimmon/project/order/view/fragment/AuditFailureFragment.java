/*
 * Shows a paged, pull-to-refresh list of time-bank orders and sends each row's buttons, depending
 * on the order state, to refund, re-review, cancel, payment or service screens. Every load builds
 * a request in pullorders and passes it to TbankOrderListPresenter, which calls back onSuccess or
 * onError. Those callbacks fill the shared dblist behind the adapter and move curpage forward. A
 * button click stores that row's id in order_id, which the later cancel, WeChat and Alipay
 * requests read. A finished payment, or an activity returning RESULT_OK, reloads the list from
 * page 1.
 */
package com.rennetra.lapple.persimmon.project.order.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.order.OrderDetailBean;
import com.rennetra.lapple.persimmon.bean.order.TbankOrderListReturnBean;
import com.rennetra.lapple.persimmon.bean.pay.AliOrderParams;
import com.rennetra.lapple.persimmon.bean.pay.WXOrderParams;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingTimeBankActivity;
import com.rennetra.lapple.persimmon.project.order.adapter.TbankOrderListAdapter;
import com.rennetra.lapple.persimmon.project.order.presenter.TbankOrderListPresenter;
import com.rennetra.lapple.persimmon.project.order.view.TbankOrderListView;
import com.rennetra.lapple.persimmon.project.order.view.activity.ApplyRefundActivity;
import com.rennetra.lapple.persimmon.project.order.view.activity.ModifyOrderActivity;
import com.rennetra.lapple.persimmon.project.order.view.activity.OrderDetailActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.dialog.MyAlertDialog;
import com.rennetra.lapple.persimmon.weight.payPopwindows.PayDialog;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.rennetra.lapple.persimmon.weight.recycle.RyFramelayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Serves as the TbankOrderListView the presenter reports to; its View.OnClickListener role has an
 * empty onClick.
 */
public class AuditFailureFragment extends BaseFragment implements View.OnClickListener,TbankOrderListView {
    @ViewInject(R.id.rv_pendingpaylistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_pendingpaylistframelayout)
    private RyFramelayout mPtr;
    private TbankOrderListAdapter pendingpayAdapter;
    private List<OrderDetailBean> dblist;
    private TbankOrderListPresenter tbankOrderListPresenter;
    /**
     * Replaced by a new HashMap before every request, so each call sends only the keys it puts in
     * itself.
     */
    private Map paramsMap;
    /**
     * One-based number of the next page to request. After pages 1 and 2 both return rows it is 3,
     * and any full reload sets it back to 1.
     */
    private int curpage = 1;
    private int page_size = 10;
    private IWXAPI api;
    /**
     * Written on every row-button click and read when a dialog or payment request fires later, so
     * it always names the most recently clicked row.
     */
    private int order_id;
    PayDialog payDialog;
    protected boolean mIsViewCreated = false;//视图创建完成后才为true，避免视图未就绪时加载数据
    /**
     * Set once a WeChat pay request is handed off. The next onResume, which follows coming back
     * from WeChat, then reloads page 1 once and clears the flag.
     */
    private boolean weixinpay = false;

    @Override
    protected void onLoadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_daifukuan, container, false);
        // Has to run before initData and initPtr, because they use recyclerView and mPtr, which
        // this injection fills.
        ViewUtils.inject(this,rootView);
        initWechat();
        initData();
        initPtr();
        setListener();
        // Set last, so visibility changes that arrive before the views and presenter exist are
        // ignored.
        mIsViewCreated = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An ordinary resume does not reload; only a pending WeChat payment does.
        if(weixinpay){
            curpage = 1;
            pullorders();
            weixinpay =false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call this before onCreateView, when the presenter and views are still null.
        if (!mIsViewCreated) {
            return;
        }
        if (isVisibleToUser) {
            curpage = 1;
            pullorders();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that visibility changes after the view is gone do not start requests.
        mIsViewCreated = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void initData() {
        //创建presenter，并且将view的对象传给presenter
        tbankOrderListPresenter = new TbankOrderListPresenter(mContext);
        // After this, the presenter delivers its results to onSuccess and onError of this
        // fragment.
        tbankOrderListPresenter.attachView(this);


        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);//设置固定大小
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);//给recyclerview添加布局管理器

        // dblist is never reassigned after this. onSuccess clears or appends to it in place and
        // then notifies the adapter.
        dblist = new ArrayList<>();
        pendingpayAdapter = new TbankOrderListAdapter(mContext, R.layout.item_pendingpay, dblist);
        pendingpayAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                OrderDetailBean pendingpayBean = pendingpayAdapter.getDatas().get(position);
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                // The detail screen is started for a result. onActivityResult switches only on
                // resultCode, so request codes 3, 20 and 30 are handled the same way.
                intent.putExtra("from",3);
                intent.putExtra("order_id",pendingpayBean.getOrder_id());
                startActivityForResult(intent,3);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return true;
            }
        });
        pendingpayAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            // Built on the first "pay_waiting" left click and reused afterwards. Its confirm
            // button reads order_id when it is pressed, so it cancels whichever row was clicked
            // last, not necessarily the row the dialog was first built for.
            private MyAlertDialog myAlertDialog;
            @Override
            public void onItemBtnClick(View view, int position) {
                final OrderDetailBean pendingpayBean = pendingpayAdapter.getDatas().get(position);
                order_id = pendingpayBean.getOrder_id();
                // The row's state picks the action. The left button handles "fail_verify" and
                // "pay_waiting"; the right button also handles "serving". Any other state does
                // nothing.
                switch (view.getId()) {
                    //点击了左边的按钮
                    case R.id.tv_leftbt:
                        switch (dblist.get(position).getState()){
                            case "fail_verify":
                                startActivityForResult(new Intent(mContext, ApplyRefundActivity.class).putExtra("orderDetailBeanl", pendingpayBean),20);
                                break;

                            case "pay_waiting":
                                if (myAlertDialog == null) {
                                    myAlertDialog = new MyAlertDialog(mContext);
                                    myAlertDialog.loadLayout(R.layout.dialog_order_delete);
                                    myAlertDialog.setGCCanceledOnTouchOutside(true);
                                    View tv_confirm = myAlertDialog.getView(R.id.tv_confirm);
                                    View tv_cancel = myAlertDialog.getView(R.id.tv_cancel);
                                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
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
                        }
                        break;
                    //点击了右边的按钮
                    case R.id.tv_rightbt:
                        switch (dblist.get(position).getState()){
                            case "fail_verify":
                                startActivityForResult(new Intent(mContext, ModifyOrderActivity.class).putExtra("orderDetailBeanl", pendingpayBean).putExtra("title", "重新审核"),30);
                                break;

                            case "pay_waiting":
                                showPayDialog();
                                break;

                            case "serving":
                                Intent intent = new Intent(mContext, JingTimeBankActivity.class);
                                // The order id is sent under the key "org_id".
                                intent.putExtra("org_id", pendingpayBean.getOrder_id());
                                intent.putExtra("check_type", 1);
                                startActivity(intent);
                                break;
                        }
                        Log.i("TAG","点击了右边按钮");
                        break;
                }
            }
        });
        // Load-more does not reset curpage, so it requests the page that curpage already points
        // to.
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                // 加载下一页
                pullorders();
            }
        });

        //给recyclerview设置适配器
        recyclerView.setAdapter(pendingpayAdapter);
    }

    private void initPtr() {
        //获取时间
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                curpage = 1;
                // 在这里执行网络请求
                pullorders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        //设置一个延迟加载
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    private void setListener() {
    }

    private void pullorders(){
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext) .getAccessToken());
        paramsMap.put("page",curpage);
        paramsMap.put("page_size",page_size);
        // Every request asks for check_state "all", with no filter chosen by the user.
        paramsMap.put("check_state","all");
        tbankOrderListPresenter.getOrderList(paramsMap);
    }

    @Override
    public void onSuccess(BaseModel model) {
        // Code 0 carries a page of data and code 6 is handled on its own. Any other code goes to
        // onError, which ignores the message and only resets the loading indicators.
        switch (model.getReturn_code()) {
            case 0:
                List<OrderDetailBean> oblser = ((TbankOrderListReturnBean)model.getData()).getOrder_list();
                // A null or empty order_list empties the list on page 1 and ends the refresh and
                // load-more indicators as code 6 does; curpage is not advanced.
                if(oblser != null){
                    if (oblser.size()>0){
                        // Page 1 replaces the rows and later pages append to them. Example with
                        // page_size 10: page 1 returns 10 rows, so dblist has 10 and curpage
                        // becomes 2. Page 2 returns 4 rows, giving 14 and curpage 3. Page 3
                        // returns none, which calls loadMoreComplete(true) and leaves curpage at
                        // 3.
                        if(curpage == 1){
                            dblist.clear();
                            dblist.addAll(((TbankOrderListReturnBean)model.getData()).getOrder_list());
                            recyclerView.getAdapter().notifyDataSetChanged();
                            mPtr.refreshComplete();
                            recyclerView.loadMoreComplete(false);
                            // Installs the same load-more behaviour as initData again after every
                            // non-empty first page, so loading more works after each refresh.
                            recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                                @Override
                                public void onLoadMore() {
                                    // 加载下一页
                                    pullorders();
                                }
                            });
                            curpage++;
                        }else{
                            dblist.addAll(((TbankOrderListReturnBean)model.getData()).getOrder_list());
                            recyclerView.getAdapter().notifyDataSetChanged();
                            recyclerView.loadMoreComplete(false);
                            curpage++;
                        }
                    }
                }
                if (oblser == null || oblser.size() == 0) {
                    if (curpage == 1) {
                        dblist.clear();
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    mPtr.refreshComplete();
                    recyclerView.setLoadingData(false);
                    recyclerView.loadMoreComplete(true);
                }
                break;
            // Return code 6 empties dblist on page 1 and calls loadMoreComplete with true.
            case 6:
                if(curpage == 1){
                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.setLoadingData(false);
                    recyclerView.loadMoreComplete(true);
                }else{
                    // On later pages, code 6 keeps the rows already shown and only ends the
                    // load-more state.
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(true);
                }
                break;
            default:
                onError(model.getReturn_msg());
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void orderOperation(String operation){
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // Cancels the row most recently clicked, through the shared order_id.
        paramsMap.put("order_id", order_id);

        paramsMap.put("operation", operation);
        NetManager.getInstance().post(mContext,paramsMap,"tbank/order/operation",new MyBaseSubscriber<ResponseBody>(mContext){
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                showToast("操作失败");
                // A failed request still refreshes the list, so the screen shows the server's
                // current state.
                mPtr.autoRefresh();
            }

            @Override
            public void onNext(ResponseBody body) {
                String text = "";
                try {
                    // bytes() reads the whole body in one go, and new String decodes it with the
                    // platform default charset.
                    byte[] responseBytes = body.bytes();
                    text = new String(responseBytes);
                    // A blank body is only logged: no toast and no refresh.
                    if (text.trim().isEmpty()) {
                        Log.e("OkHttp", text);
                        return;
                    }
                    Log.i("TAG",text);
                    Type type = new TypeToken<BaseModel>() {}.getType();
                    BaseModel model = new Gson().fromJson(text, type);
                    // Only code 0 shows the server message and reloads. Every other code is
                    // dropped without feedback.
                    switch (model.getReturn_code()){
                        case 0:
                            showToast(model.getReturn_msg());
                            mPtr.autoRefresh();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showPayDialog() {
        // A new dialog is created on each call, as an anonymous subclass whose initViews wires the
        // two payment options. Each option starts its asynchronous request and then closes the
        // dialog at once.
        payDialog = new PayDialog(getActivity()) {
            @Override
            public void initViews() {
                final TextView tv_alipay = (TextView) this.findViewById(R.id.tv_alipay);
                final TextView tv_wxpay = (TextView) this.findViewById(R.id.tv_wxpay);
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

    private void weixin(){
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext) .getAccessToken());
        paramsMap.put("order_id",order_id);
        // Asks the server to prepare a WeChat payment for order_id. Only return code 0 goes on to
        // sendPayRequest; other codes are silently ignored.
        NetManager.getInstance().post(mContext,paramsMap,"tbank/prepay/weixin",new MyBaseSubscriber<ResponseBody>(mContext){
            @Override
            public void onNext(ResponseBody body) {
                String text = "";
                try {
                    byte[] responseBytes = body.bytes();
                    text = new String(responseBytes);
                    if (text.trim().isEmpty()) {
                        Log.e("OkHttp", text);
                        return;
                    }
                    Log.i("TAG",text);
                    Type type = new TypeToken<WXOrderParams>() {}.getType();
                    WXOrderParams wxOrderParams = new Gson().fromJson(text, type);
                    switch (wxOrderParams.getReturn_code()){
                        case 0:
                            sendPayRequest(wxOrderParams);
                            break;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void initWechat(){
        // The third argument, false, turns off the SDK's signature check of the app.
        api = WXAPIFactory.createWXAPI(mContext,"YOUR_WECHAT_APP_ID",false);//微信开放平台申请的APPID
        api.registerApp("YOUR_WECHAT_APP_ID");//将APPID注册到微信
    }

    /**
     * Copies the server's prepay fields into a PayReq; packageValue is the fixed "Sign=WXPay" that
     * WeChat app payments use. sendReq hands the request to WeChat, and the result does not come
     * back here, so the weixinpay flag triggers a reload in onResume instead.
     */
    public void sendPayRequest(WXOrderParams wxparams) {
        PayReq req = new PayReq();

        req.appId =wxparams.getData().getPrepay().getAppid();//应用ID
        req.partnerId =wxparams.getData().getPrepay().getPartner_id();//商户号
        req.prepayId = wxparams.getData().getPrepay().getPrepay_id();//预支付交易会话ID
        req.nonceStr = wxparams.getData().getPrepay().getNonce_str();//随机字符串
        req.timeStamp = wxparams.getData().getPrepay().getTimestamp();//时间戳
        req.packageValue = "Sign=WXPay";//扩展字段
        req.nonceStr = wxparams.getData().getPrepay().getNonce_str();
        req.sign =  wxparams.getData().getPrepay().getSign();
        api.sendReq(req);
        weixinpay = true;
    }

    private void alipay(){
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext) .getAccessToken());
        paramsMap.put("order_id",order_id);
        // Asks the server for an Alipay order string. On code 0 it passes that string and
        // alipayHandler to payV2, and the result comes back to the handler as a Message.
        NetManager.getInstance().post(mContext,paramsMap,"tbank/prepay/alipay",new MyBaseSubscriber<ResponseBody>(mContext){
            @Override
            public void onNext(ResponseBody body) {
                String text = "";
                try {
                    byte[] responseBytes = body.bytes();
                    text = new String(responseBytes);
                    if (text.trim().isEmpty()) {
                        Log.e("OkHttp", text);
                        return;
                    }
                    Log.i("TAG",text);
                    Type type = new TypeToken<AliOrderParams>() {}.getType();
                    AliOrderParams aliOrderParams = new Gson().fromJson(text, type);
                    switch (aliOrderParams.getReturn_code()){
                        case 0:
                            Alipay.getInstance().payV2(alipayHandler,getActivity(),aliOrderParams.getData().getQuery());
                            break;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();// 同步返回的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                // Only a successful payment reloads page 1; a failure just shows a toast.
                curpage = 1;
                pullorders();
            } else {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onError(String error) {
        // Clears the refresh and loading states and passes false to loadMoreComplete, as after a
        // non-empty page, not true as after an empty one.
        recyclerView.getAdapter().notifyDataSetChanged();
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Any started activity that returns RESULT_OK causes a reload. initPtr installs the
        // refresh handler again and schedules another autoRefresh, whose onRefreshBegin sets
        // curpage to 1 as well.
        switch (resultCode) {
            case Activity.RESULT_OK:
                curpage = 1;
                initPtr();
                break;
        }
    }
}
