/*
 * Drives the order form: three loads fill the home, length and nurse choices, then createOrder
 * submits. Every call shows loading on the attached view, and BasePresenter.request hides it
 * before the result or error arrives. Nothing is delivered after detachView. The four requests are
 * independent, so answers can come back in any order.
 */
package com.rennetra.lapple.Pm.Presenter;

import com.rennetra.lapple.DI.model.BuyMonthModel;
import com.rennetra.lapple.Pm.Model.Api.OrderApi;
import com.rennetra.lapple.Pm.Model.BeadHouseModel;
import com.rennetra.lapple.Pm.Model.CreateOrderModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.HugongModel;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Placing an order: the homes, the lengths and the nurses to choose from, then the order itself.
 */
public class CreateOrderPresenter extends BasePresenter<CreateOrderPresenter.CreateOrderView> {

    private final OrderApi api;

    @Inject
    public CreateOrderPresenter(OrderApi api) {
        this.api = api;
    }

    public void loadBeadHouses() {
        view.showLoading();
        // Fetches through getHostory, whose answer is read as the home list.
        request(api.getHostory(), () -> view.hideLoading(), m -> view.showBeadHouses(m), e -> view.showError(e));
    }

    public void loadBuyMonths() {
        view.showLoading();
        request(api.getBuyMonth(), () -> view.hideLoading(), m -> view.showMonthOptions(m), e -> view.showError(e));
    }

    /** A home without nurses is told apart from a failed request. */
    public void loadHugongs(HashMap<String, String> params) {
        view.showLoading();
        request(api.getHugong(params), () -> view.hideLoading(), m -> {
            // Example: code 200 with data [] or no data key calls showNoNurse. Code 200 with two
            // nurses, or any code other than 200 even with empty data, goes to showHugongs.
            if (m.getCode() == 200 && (m.getData() == null || m.getData().isEmpty())) {
                view.showNoNurse();
            } else {
                view.showHugongs(m);
            }
        }, e -> view.showError(e));
    }

    public void createOrder(HashMap<String, String> params) {
        view.showLoading();
        request(api.getCreateOrder(params), () -> view.hideLoading(), m -> view.onOrderCreated(m), e -> view.showError(e));
    }

    public interface CreateOrderView {
        void showLoading();

        void hideLoading();

        void showBeadHouses(BeadHouseModel model);

        void showMonthOptions(BuyMonthModel model);

        void showHugongs(HugongModel model);

        void showNoNurse();

        void onOrderCreated(CreateOrderModel model);

        void showError(ErrorModel error);
    }
}
