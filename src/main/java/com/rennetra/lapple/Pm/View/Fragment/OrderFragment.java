/*
 * Shows one status tab of orders in a list and lets the user pay an order through the AliPay or
 * WxPay helpers. The status comes from the arguments set in newInstance; requestOrders turns it
 * into a signed parameter map and hands it to the injected presenter, which reports back through
 * showLoading, showOrders, showEmpty and showError. Loading starts once the tab is visible and its
 * view exists, from onActivityCreated or setUserVisibleHint, and a scroll listener asks for the
 * next page near the end of the list. RxOrder events from RxBus reload with the last parameters
 * until the view is destroyed.
 */
package com.rennetra.lapple.Pm.View.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rennetra.lapple.DI.component.ActivityComponent6;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OrderCancel;
import com.rennetra.lapple.Pm.Model.OrderModel;
import com.rennetra.lapple.Pm.Model.PayWxModel;
import com.rennetra.lapple.Pm.Model.RxOrder;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.Activity.OrderActivity;
import com.rennetra.lapple.Pm.View.Adapter.OrderGroupAdapter;
import com.rennetra.lapple.Pm.View.CustomView.PayDialog;
import com.rennetra.lapple.Pm.presenter.OrderDetailPresenter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.AliPay;
import com.rennetra.lapple.Utils.LoadingDialog;
import com.rennetra.lapple.Utils.SignUtils;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;
import com.rennetra.lapple.Utils.WxPay;
import com.rennetra.lapple.rx.RxBus;
import com.rennetra.lapple.rx.RxObserver;

import java.util.HashMap;

import javax.inject.Inject;

public class OrderFragment extends BaseFragment implements OrderDetailPresenter.OrderDetailView {
    @BindView(R.id.layout_data)
    LinearLayout layoutData;
    /**
     * Set only when the host is an OrderActivity.
     */
    private ActivityComponent6 component;

    private Unbinder unbinder;

    @Inject
    OrderDetailPresenter presenter;
    @Inject
    UserSession userSession;


    @BindView(R.id.txt_errpr)
    TextView txtErrpr;
    @BindView(R.id.view_empty)
    LinearLayout viewEmpty;
    @BindView(R.id.recy_order)
    RecyclerView recyOrder;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.view_gray)
    View viewGray;
    @BindView(R.id.layout_loadmore)
    LinearLayout layoutLoadmore;

    private OrderGroupAdapter orderAdapter;
    private PayDialog payDialog;
    @Inject
    ToastHelper prefs;
    private LoadingDialog loadingDialog;

    /**
     * How many rows before the end of the list the next page is requested.
     */
    private int loadMoreThreshold = 2;

    /**
     * Request parameters reused across loads. Each call overwrites its keys, so the map still
     * holds the last sign, which RxOrder reloads send again unchanged.
     */
    private HashMap<String, String> params;
    private HashMap<String, String> payParams;
    /**
     * Scratch copy used only to compute the sign.
     */
    private HashMap<String, String> tempParams;
    /**
     * Tab index read from the arguments; requestOrders maps it to the server's status value.
     */
    private int status;
    /**
     * Last visible position, recorded when the paging gate in the scroll listener last opened.
     */
    private int lastMaxPosition = 0;

    private int pageIndex = 1;
    private String pageNumber;
    /**
     * Must be true for the scroll listener to request another page.
     */
    private boolean hasMore;
    /**
     * Paging gate: true means a load was just asked for, and the list must scroll past
     * lastMaxPosition before another one.
     */
    private boolean firstScroll = true;
    private io.reactivex.disposables.CompositeDisposable disposables;//RxBus
    /**
     * Set once the views are bound, so setUserVisibleHint does not load into views that do not
     * exist yet.
     */
    private boolean viewCreated = false;

    /**
     * Called from onCreateView right after binding, because it uses recyOrder and viewGray. A
     * missing status argument falls back to 0, the all-orders tab.
     */
    private void initView() {
        loadingDialog = LoadingDialog.create(getActivity());

        status = getArguments().getInt("status", 0);
        Log.d("demouser", status + "");

        orderAdapter = new OrderGroupAdapter(getActivity());
        recyOrder.setAdapter(orderAdapter);
        layoutManager = new LinearLayoutManager(getActivity());
        recyOrder.setLayoutManager(layoutManager);

        orderAdapter.setPayListener(new OrderGroupAdapter.OnPayClickListener() {
            @Override
            public void onPay(final String orderId, String orderTotal) {
                // The dialog is kept once made, but its listener is set again on every tap because
                // it captures that tap's orderId.
                if (payDialog == null) {
                    payDialog = new PayDialog(getActivity(), viewGray);
                }
                    payDialog.setPayListener(new PayDialog.PayListener() {
                        @Override
                        public void onAliPay() {
                            aliPaying = true;
                            // payParams is shared between taps, so pay_type and order_id are
                            // overwritten each time.
                            payParams.put("pay_type", "ali_app");
                            payParams.put("order_id", orderId);
                            presenter.requestAliPay(payParams);
                        }

                        @Override
                        public void onWxPay() {
                            wxPaying = true;
                            payParams.put("pay_type", "wx_app");
                            payParams.put("order_id", orderId);
                            presenter.requestWxPay(payParams);
                        }
                    });
                payDialog.setAmount(orderTotal);
                payDialog.showAt(recyOrder);
            }
        });

        setScrollListener();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens only when getActivity() is an OrderActivity; presenter and userSession are used
        // right after this and in requestOrders.
        if (getActivity() instanceof OrderActivity) {
            component = ((OrderActivity) getActivity()).getComponent2();
            component.inject(this);
        }

        // Attached here, before onActivityCreated can start the first load.
        presenter.attachView(this);

        params = new HashMap<>();
        tempParams = new HashMap<>();
        payParams = new HashMap<>();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered on every activity creation; onDestroyView disposes what this collects.
        registerRxBus();

        // A tab already visible when its activity is created loads here, since setUserVisibleHint
        // may have run before the view existed and skipped the load.
        if (getUserVisibleHint()) {
            needLoad = true;
            requestOrders();
        }
    }

    private void requestOrders() {

        // Maps tab index to server value: 0 sends "all", and tab n from 1 to 4 sends n - 1, so
        // newInstance(3) sends status "2". Any other index adds no status key, leaving any earlier
        // one in place.
        switch (status) {
            case 0:
                params.put("status", "all");
                break;
            case 1:
                params.put("status", "0");
                break;
            case 2:
                params.put("status", "1");
                break;
            case 3:
                params.put("status", "2");
                break;
            case 4:
                params.put("status", "3");
                break;
        }
        pageNumber = String.valueOf(pageIndex);

        params.put("access_token", ApiConstants.ACCESS_TOKEN);
        params.put("open_id", userSession.getOpenId());
        params.put("page", pageNumber);

        // 签名基于除 sign 外的全部参数
        tempParams.clear();
        // params still holds the sign from the previous request, so it is removed from the copy
        // before signing.
        tempParams.putAll(params);
        tempParams.remove("sign");
        String sign = SignUtils.getJami(tempParams);
        params.put("sign", sign);
        // The page sent is pageIndex, which only loadNextPage raises.
        presenter.loadOrders(params);
    }

    /**
     * Advances pageIndex, shows the footer and requests that page.
     */
    private void loadNextPage() {
        layoutLoadmore.setVisibility(View.VISIBLE);
        pageIndex++;
        pageNumber = String.valueOf(pageIndex);
        requestOrders();
    }

    @Override
    public void showError(ErrorModel errorText) {
        // Dismissed first, even when the view is already gone.
        loadingDialog.dismiss();
        // The views are unbound once the view is destroyed; a late answer is dropped.
        if (layoutLoadmore == null) {
            return;
        }
        // Hides the footer that loadNextPage showed.
        layoutLoadmore.setVisibility(View.GONE);
    }

    @Override
    public void onCancelResult(OrderCancel object) {

    }

    @Override
    public void showOrders(OrderModel orderModel) {
        loadingDialog.dismiss();
        if (layoutLoadmore == null) {
            return;
        }
        layoutLoadmore.setVisibility(View.GONE);
        int statusCode = orderModel.getStatus_code();
        // Any other code only hides the footer and leaves the list and the empty view as they
        // were.
        if (statusCode == 200) {
            orderAdapter.setOrders(orderModel.getData());
            recyOrder.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void payOrder(OrderCancel orderPay) {
        // Code 200 hands the returned data to the AliPay helper; any other code does nothing.
        if (orderPay.getCode() == 200) {
            AliPay aliPay = new AliPay(getActivity());
            aliPay.pay(orderPay.getData());
        }
    }

    private boolean aliPaying;
    private boolean wxPaying;

    @Override
    public void onWxPayResult(PayWxModel wxModel) {
        if (wxModel.getCode() == 200) {
            WxPay wxPay = new WxPay(getActivity());
            // On code 200, the host activity is closed right after the WxPay helper is started;
            // other codes do nothing.
            wxPay.pay(wxModel.getData());
            ((Activity) getActivity()).finish();
        }
    }

    public void registerRxBus() {
        disposables = new io.reactivex.disposables.CompositeDisposable();
        RxBus.getInstance().toObservable(RxOrder.class).subscribe(new RxObserver<RxOrder>() {
            @Override
            public void onEvent(RxOrder rxOrder) {
                // Reloads with the map as the last request left it, so the same page, status and
                // sign are sent again.
                presenter.loadOrders(params);
            }

            @Override
            public void onDisposable(io.reactivex.disposables.Disposable disposable) {
                // Each subscription is collected so onDestroyView can dispose it.
                disposables.add(disposable);
            }
        });
    }


    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void showEmpty() {
        loadingDialog.dismiss();
        // Same late-answer guard as showError, here keyed on recyOrder.
        if (recyOrder == null) {
            return;
        }
        recyOrder.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * The status is kept in the arguments so it survives the fragment being recreated; see
     * requestOrders for the mapping.
     */
    public static Fragment newInstance(int status) {
        Fragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pm_fragment_order, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        // Set after initView, so a visible-hint load runs only once the adapter and layout manager
        // exist.
        viewCreated = true;
        Log.d("demouser", "oncreateView执行顺序");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        presenter.detachView();
    }

    private boolean needLoad = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible before onCreateView is ignored here and covered by onActivityCreated;
        // each later switch to this tab reloads the current page.
        if (isVisibleToUser && viewCreated) {
            needLoad = true;
            requestOrders();
        }
    }

    private void setScrollListener() {
        recyOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();

                // Opens the gate once the last visible position passes lastMaxPosition, and
                // records that position.
                if (firstScroll && lastVisibleItemPosition > lastMaxPosition) {
                    firstScroll = false;
                    lastMaxPosition = lastVisibleItemPosition;
                }
                // With loadMoreThreshold 2 and 20 items, a page is asked for once position 17 is
                // visible; setting firstScroll again blocks repeat requests until the gate
                // reopens.
                if (!firstScroll && lastVisibleItemPosition >= layoutManager.getItemCount() - 1 - loadMoreThreshold) {
                    if (hasMore) {
                        loadNextPage();
                        firstScroll = true;
                    }
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields, which the null checks in the presenter callbacks rely on.
        unbinder.unbind();
        // Disposing ends the RxOrder subscription, so events no longer reach this fragment after
        // its view is gone.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

}
