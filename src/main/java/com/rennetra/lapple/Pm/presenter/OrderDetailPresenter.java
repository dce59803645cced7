/*
 * Every public method runs start(), then gives request an API call, end, a success handler and
 * error, so each answer and each error reaches two view names. Most view methods are empty
 * defaults, so a screen overrides only the ones it uses. The view must be attached before any
 * call.
 */
package com.rennetra.lapple.Pm.presenter;

import com.rennetra.lapple.Pm.Model.Api.OrderApi;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OrderCancel;
import com.rennetra.lapple.Pm.Model.OrderModel;
import com.rennetra.lapple.Pm.Model.PayWxModel;
import com.rennetra.lapple.Pm.Presenter.BasePresenter;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * The orders: listing, paying and cancelling them. Its two screens take the answers under two
 * sets of names, so each answer goes to both; a screen overrides the names it uses.
 */
public class OrderDetailPresenter extends BasePresenter<OrderDetailPresenter.OrderDetailView> {

    private final OrderApi api;

    @Inject
    public OrderDetailPresenter(OrderApi api) {
        this.api = api;
    }

    /**
     * Both kinds of screen are told that loading has begun.
     */
    private void start() {
        view.onLoadStart();
        view.showLoading();
    }

    /**
     * Passed to request as its finishing step; both finishing names are called.
     */
    private void end() {
        view.onLoadFinish();
        view.onLoadFinished();
    }

    /**
     * A failure goes to three names: the plain failure signal and both error callbacks.
     */
    private void error(ErrorModel e) {
        view.onLoadFailed();
        view.onError(e);
        view.showError(e);
    }

    public void loadOrders(final HashMap<String, String> params) {
        start();
        request(api.getOrderList(params), this::end, m -> {
            // The empty state shows only for the first page: an empty page "1" calls showEmpty,
            // while an empty page "2" does not, so a list that is already shown stays. Without a
            // "page" param, get returns null and no empty state is shown.
            if ((m.getData() == null || m.getData().isEmpty()) && "1".equals(params.get("page"))) {
                view.showEmpty();
            }
            view.onOrderLoaded(m);
            view.showOrders(m);
        }, this::error);
    }

    public void requestAliPay(HashMap<String, String> params) {
        start();
        request(api.getOrderAli(params), this::end, m -> {
            // The Alipay answer goes to both names, so a screen that pays at once can use
            // payOrder.
            view.onAliPayResult(m);
            view.payOrder(m);
        }, this::error);
    }

    public void requestWxPay(HashMap<String, String> params) {
        start();
        // The WeChat answer goes to one name, which every view must implement.
        request(api.getOrderWx(params), this::end, m -> view.onWxPayResult(m), this::error);
    }

    public void cancelOrder(HashMap<String, String> params) {
        start();
        request(api.getCanclerOrder(params), this::end, m -> view.onCancelResult(m), this::error);
    }

    /**
     * Only onWxPayResult and onCancelResult have no default, so every implementing screen must
     * handle those two.
     */
    public interface OrderDetailView {
        default void onLoadStart() {
        }

        default void showLoading() {
        }

        default void onLoadFinish() {
        }

        default void onLoadFinished() {
        }

        default void onLoadFailed() {
        }

        default void onError(ErrorModel error) {
        }

        default void showError(ErrorModel error) {
        }

        default void showEmpty() {
        }

        default void onOrderLoaded(OrderModel model) {
        }

        default void showOrders(OrderModel model) {
        }

        default void onAliPayResult(OrderCancel model) {
        }

        default void payOrder(OrderCancel model) {
        }

        void onWxPayResult(PayWxModel model);

        void onCancelResult(OrderCancel model);
    }
}
