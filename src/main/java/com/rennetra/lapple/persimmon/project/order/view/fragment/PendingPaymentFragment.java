/*
 * Shows the user's orders that are waiting for payment as a paged list, and lets the user cancel
 * an order or pay for it through Alipay or WeChat Pay. Every list load goes through pullorders,
 * which builds request parameters from curpage and hands them to the presenter. The presenter
 * answers through onSuccess or onError, which fill dblist, advance curpage and settle the
 * pull-to-refresh and load-more indicators. The item buttons store the tapped order's id in
 * order_id, which the cancel, Alipay and WeChat requests read later, so that field must be set
 * before any of them run. A successful payment or cancel, a RESULT_OK return from the detail
 * screen, and becoming visible all reload from page 1.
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
import com.rennetra.lapple.persimmon.project.order.adapter.TbankOrderListAdapter;
import com.rennetra.lapple.persimmon.project.order.presenter.TbankOrderListPresenter;
import com.rennetra.lapple.persimmon.project.order.view.TbankOrderListView;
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

public class PendingPaymentFragment extends BaseFragment implements View.OnClickListener,TbankOrderListView {

    /**
     * Filled by ViewUtils.inject in onCreateView, together with mPtr below, so any method touching
     * these views needs onCreateView to have run first.
     */
    @ViewInject(R.id.rv_pendingpaylistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_pendingpaylistframelayout)
    private RyFramelayout mPtr;
    private TbankOrderListAdapter pendingpayAdapter;
    private TbankOrderListPresenter tbankOrderListPresenter;
    /**
     * Next page to request, counting from 1. onSuccess increments it after each non-empty page,
     * and every refresh path resets it to 1 before calling pullorders.
     */
    private int curpage = 1;
    /**
     * Orders per page sent to the server. With 2, a refresh asks for page 1 (orders 1–2), and each
     * load-more then asks for page 2, 3 and so on.
     */
    private int page_size = 2;
    /**
     * Backing list shared with pendingpayAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<OrderDetailBean> dblist;
    /**
     * Created in initWechat and used by sendPayRequest to hand the payment to the WeChat app.
     */
    private IWXAPI api;
    /**
     * Rebuilt on each showPayDialog call; the click handlers of its two choices close it.
     */
    PayDialog payDialog;
    /**
     * Id of the order whose button was tapped last; alipay, weixin and orderOperation read it when
     * their requests are built.
     */
    private int order_id;
    /**
     * Raw map that each request method replaces with a fresh one before filling it.
     */
    private Map paramsMap;

    /**
     * True between onCreateView and onDestroyView; setUserVisibleHint checks it so pullorders
     * never runs before the presenter and views exist.
     */
    protected boolean mIsViewCreated = false;
    /**
     * 刷新订单列表的标识
     */
    private boolean weixinpay = false;

    /**
     * 回调获取支付宝支付结果
     */
    @SuppressLint("HandlerLeak")
    private Handler alipayHandler = new Handler() {
        // Receives the result Alipay.payV2 posts; message.obj is cast to Map<String, String> for
        // PayResult. On success the list restarts at page 1 so it reflects the server's current
        // pending orders.
        @Override
        public void handleMessage(Message message) {

            PayResult result = new PayResult((Map<String, String>) message.obj);
            String resultInfo = result.getResult();
            String resultStatus = result.getResultStatus();

            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                curpage = 1;
                pullorders();
            } else {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();

            }

        }
    };

    /**
     * Order matters: inject runs first because the init methods use the injected views. initPtr
     * schedules the first automatic load. The flag is set last, so setUserVisibleHint only loads
     * once the presenter exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daifukuan, container, false);
        ViewUtils.inject(this, view);
        initWechat();
        initData();
        initPtr();
        setListener();
        mIsViewCreated = true;
        return view;
    }

    /**
     * On the first resume weixinpay is still false, so nothing is loaded here; loading then comes
     * from initPtr's autoRefresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (weixinpay == true){
            curpage = 1;
            pullorders();
            weixinpay = false;
        }
    }

    /**
     * Visibility hints can arrive before onCreateView, so the flag check keeps pullorders from
     * touching a null presenter. Each time the page becomes visible the list reloads from page 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!mIsViewCreated) {
            return;
        }
        if (isVisibleToUser) {
            curpage = 1;
            pullorders();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void onLoadData() {

    }

    /**
     * Clearing the flag stops visibility hints from loading into destroyed views until
     * onCreateView runs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsViewCreated = false;
    }

    /**
     * Wires the presenter, adapter and listeners. The adapter keeps the same dblist reference that
     * onSuccess later fills.
     */
    private void initData() {
        tbankOrderListPresenter = new TbankOrderListPresenter(mContext);
        // Registers this fragment as the TbankOrderListView whose onSuccess and onError receive
        // the list results.
        tbankOrderListPresenter.attachView(this);
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        pendingpayAdapter = new TbankOrderListAdapter(mContext, R.layout.item_pendingpay, dblist);
        pendingpayAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail screen for the tapped row with request code 0; onActivityResult
                // reloads the list when it returns RESULT_OK.
                OrderDetailBean bean = pendingpayAdapter.getDatas().get(position);
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("from", 0);
                intent.putExtra("order_id", bean.getOrder_id());
                startActivityForResult(intent, 0);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes long presses without any action.
                return true;
            }
        });
        pendingpayAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            // Built on the first cancel tap and then reused. Its confirm handler reads order_id at
            // click time, so it cancels whichever order was tapped last.
            private MyAlertDialog myAlertDialog;

            @Override
            public void onItemBtnClick(View view, final int position) {
                OrderDetailBean bean = pendingpayAdapter.getDatas().get(position);
                // Stored before branching because both the cancel and pay paths read this field
                // later, after the dialogs are answered.
                order_id = bean.getOrder_id();
                int i = view.getId();
                if (i == R.id.tv_leftbt) {// 取消订单
                    // 弹出取消订单确认对话框
                    if (myAlertDialog == null) {
                        myAlertDialog = new MyAlertDialog(mContext);
                        myAlertDialog.loadLayout(R.layout.dialog_order_delete);
                        myAlertDialog.setGCCanceledOnTouchOutside(true);
                        // 封装view
                        View tv_confirm = myAlertDialog.getView(R.id.tv_confirm);
                        View tv_cancel = myAlertDialog.getView(R.id.tv_cancel);
                        // 设置确定删除按钮点击事件
                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                orderOperation("cancel");
                                myAlertDialog.dismiss();
                            }
                        });
                        // 设置取消按钮点击事件
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                myAlertDialog.dismiss();
                            }
                        });

                    }
                    myAlertDialog.show();

                } else if (i == R.id.tv_rightbt) {// 立即支付
                    // 弹出对话框告诉用户支付方式
                    showPayDialog();
                }
            }


        });
        // Load-more fetches the page in curpage, which onSuccess has already moved past the last
        // loaded page.
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                pullorders();
            }
        });
        recyclerView.setAdapter(pendingpayAdapter);

    }

    /**
     * 显示支付弹框
     */
    private void showPayDialog() {
        // A new dialog is made each time. initViews binds the two payment choices, and each choice
        // starts its request before closing the dialog.
        payDialog = new PayDialog(getActivity()) {
            @Override
            public void initViews() {
                TextView tv_alipay = (TextView) findViewById(R.id.tv_alipay);
                TextView tv_wxpay = (TextView) findViewById(R.id.tv_wxpay);
                tv_alipay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alipay();
                        payDialog.closeDialog();
                    }
                });
                tv_wxpay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        weixin();
                        payDialog.closeDialog();
                    }
                });
            }
        };
        payDialog.show();
    }

    /**
     * Asks the server to prepare an Alipay payment for order_id, then passes the returned query
     * string to the Alipay SDK, whose result comes back through alipayHandler. An empty body is
     * only logged, and a non-zero return_code ends silently.
     */
    private void alipay() {
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("order_id", order_id);
        NetManager.getInstance().post(mContext, paramsMap, "tbank/prepay/alipay", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is read once into a string. bytes() can throw IOException, which is
                    // only printed.
                    String result = new String(responseBody.bytes());
                    if (result.trim().isEmpty()) {
                        Log.e("OkHttp", result);
                    } else {
                        Log.i("TAG",result);
                        Type type = new TypeToken<AliOrderParams>() {
                        }.getType();
                        AliOrderParams aliOrderParams = new Gson().fromJson(result, type);
                        if (aliOrderParams.getReturn_code() == 0) {
                            // 调用支付宝SDK执行支付操作
                            Alipay.getInstance().payV2(alipayHandler,getActivity(),aliOrderParams.getData().getQuery());
                        }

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

    /**
     * Same flow as alipay, but against the WeChat prepay endpoint. When return_code is 0, the
     * prepay fields go to sendPayRequest.
     */
    private void weixin() {
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("order_id", order_id);
        NetManager.getInstance().post(mContext, paramsMap, "tbank/prepay/weixin", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    if (result.trim().isEmpty()) {
                        Log.e("OkHttp", result);

                    } else {
                        Log.i("TAG",result);
                        Type type = new TypeToken<WXOrderParams>() {
                        }.getType();
                        WXOrderParams wxOrderParams = new Gson().fromJson(result, type);
                        if (wxOrderParams.getReturn_code() == 0) {
                            // 调用微信支付SDK执行支付操作
                            sendPayRequest(wxOrderParams);
                        }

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
    /**
     * 初始化微信支付并注册应用
     */
    private void initWechat(){
        // Creates the API handle with signature checking turned off (false) and registers the app
        // id, so api is ready before sendPayRequest.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
    /**
     * 微信支付请求
     *
     */
    public void sendPayRequest(WXOrderParams wxOrderParams) {
        // Copies the server's prepay fields into a PayReq; getData().getPrepay() must be non-null
        // here. After sending, weixinpay makes onResume refresh the list when the user comes back.
        PayReq req = new PayReq();
        req.appId = wxOrderParams.getData().getPrepay().getAppid();
        req.partnerId               // 商户号
                = wxOrderParams.getData().getPrepay().getPartner_id();
        req.prepayId                // 预支付交易会话ID
                = wxOrderParams.getData().getPrepay().getPrepay_id();
        req.nonceStr                // 随机字符串
                = wxOrderParams.getData().getPrepay().getNonce_str();
        req.timeStamp               // 时间戳
                = wxOrderParams.getData().getPrepay().getTimestamp();
        // Fixed package value for WeChat app payments, unlike the other fields, which come from
        // the server.
        req.packageValue = "Sign=WXPay";
        req.sign                    // 签名
                = wxOrderParams.getData().getPrepay().getSign();
        api.sendReq(req);
        weixinpay = true;
    }

    /**
     * Installs the pull-to-refresh handler and schedules one automatic refresh 100 ms later, which
     * fires onRefreshBegin and loads page 1. Calling it again from onActivityResult replaces the
     * handler and schedules another refresh.
     */
    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                curpage = 1;
                pullorders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    private void setListener() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 拉取订单列表
     *
     */
    private void pullorders() {
        // A new map, so no keys of the last payment or cancel request (order_id, operation) are
        // sent along with these four.
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        // check_state pay_waiting limits results to unpaid orders, and page with page_size selects
        // the slice. For example, curpage 3 with page_size 2 asks for orders 5–6.
        paramsMap.put("page",curpage);
        paramsMap.put("page_size",page_size);
        paramsMap.put("check_state", "pay_waiting");
        tbankOrderListPresenter.getOrderList(paramsMap);
    }

    /**
     * 订单取消操作
     *
     */
    private void orderOperation(String operation) {
        // Posts the given operation (the only caller passes "cancel") for order_id. On return_code
        // 0 it shows the server message and calls autoRefresh, which reloads page 1 through
        // onRefreshBegin.
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("order_id", order_id);
        paramsMap.put("operation", operation);
        NetManager.getInstance().post(mContext, paramsMap, "tbank/order/operation", new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    if (result.trim().isEmpty()) {
                        Log.e("OkHttp", result);
                    } else {
                        Log.i("TAG",result);
                        Type type = new TypeToken<BaseModel>() {
                        }.getType();
                        // Parsed only as BaseModel because just return_code and return_msg are
                        // read.
                        BaseModel model = new Gson().fromJson(result, type);
                        if (model.getReturn_code() == 0){
                            showToast(model.getReturn_msg());
                            mPtr.autoRefresh();
                        }


                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                Toast.makeText(mContext, "取消订单失败", Toast.LENGTH_SHORT).show();
            }


        });

    }

    @Override
    public void onSuccess(BaseModel result) {
    // Code 0 with orders: page 1 replaces dblist, later pages append, and both advance curpage.
    // Code 0 with no orders, and code 6, end paging with loadMoreComplete(true). Any other code
    // goes to onError.
    switch (result.getReturn_code()){
        case 0:
            // For code 0 the data is cast to TbankOrderListReturnBean before its order list is
            // read.
            if (((TbankOrderListReturnBean)result.getData()).getOrder_list() != null && ((TbankOrderListReturnBean)result.getData()).getOrder_list().size() >0){
                // Example: a refresh with curpage 1 gets two orders, so dblist becomes those two,
                // curpage becomes 2, and the next load-more asks for page 2.
                if (curpage==1) {
                    dblist.clear();
                    dblist.addAll(((TbankOrderListReturnBean)result.getData()).getOrder_list());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.loadMoreComplete(false);
                    // Re-sets a load-more listener that calls pullorders, the same behaviour as
                    // the one set in initData.
                    recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            pullorders();
                        }
                    });
                    curpage++;
                } else {
                    dblist.addAll(((TbankOrderListReturnBean)result.getData()).getOrder_list());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(false);
                    curpage++;
                }
            } else {
                // Empty page: on page 1 the list is emptied, while later pages keep what was
                // loaded. curpage is not advanced in either case.
                if (curpage == 1) {
                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                mPtr.refreshComplete();
                recyclerView.setLoadingData(false);
                recyclerView.loadMoreComplete(true);
            }
            break;
        case 6:
            // Handled like an empty result: page 1 clears the list, a later page keeps it, and
            // both stop offering more pages.
            if (curpage==1) {
                dblist.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                mPtr.refreshComplete();
                recyclerView.setLoadingData(false);
                recyclerView.loadMoreComplete(true);
            } else {
                recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.loadMoreComplete(true);
            }
            break;
        default:
            // onError ends the refresh and loading states without showing this message.
            onError(result.getReturn_msg());
            break;
    }

    }

    /**
     * Ends both the refresh and load-more states, and leaves curpage unchanged. Unlike the
     * end-of-list paths, it passes false to loadMoreComplete.
     */
    @Override
    public void onError(String msg) {
        recyclerView.getAdapter().notifyDataSetChanged();
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // The detail screen is the only activity started for a result here, so requestCode is not
        // checked. RESULT_OK reloads the list through initPtr's delayed autoRefresh.
        if (resultCode == activity.RESULT_OK) {
            curpage = 1;
            initPtr();
        }
    }

}
