/*
 * Drives two screens with one presenter: a PostView for sign-up, which also requests the code and
 * lists care homes, and a RegisterView for the reset. The typed attachView overloads record which
 * one is present and pass it on to BasePresenter as a plain Object. The start, end and error
 * helpers route to the PostView whenever one is attached and otherwise to the RegisterView, so at
 * least one of the two must be attached before any request.
 */
package com.rennetra.lapple.Pm.Presenter;

import com.rennetra.lapple.Pm.Model.Api.LoginApi;
import com.rennetra.lapple.Pm.Model.Api.OrderApi;
import com.rennetra.lapple.Pm.Model.BeadHouseModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.RegisterModel;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Register (PostView) and reset the password (RegisterView), both with an SMS code. The password
 * goes to the account path too, which tells the reset by its newpassword field.
 */
public class RegisterPresenter extends BasePresenter<Object> {

    private final LoginApi api;
    private final OrderApi orderApi;
    private RegisterView registerView;
    private PostView postView;

    @Inject
    public RegisterPresenter(LoginApi api, OrderApi orderApi) {
        this.api = api;
        this.orderApi = orderApi;
    }

    public void attachView(RegisterView view) {
        registerView = view;
        attachView((Object) view);
    }

    public void attachView(PostView view) {
        postView = view;
        attachView((Object) view);
    }

    private void start() {
        if (postView != null) {
            postView.showLoading();
        } else {
            registerView.onRequestStart();
        }
    }

    private void end() {
        if (postView != null) {
            postView.hideLoading();
        } else {
            registerView.onRequestEnd();
        }
    }

    private void error(ErrorModel e) {
        if (postView != null) {
            postView.showError(e);
        } else {
            registerView.onError(e);
        }
    }

    public void sendCode(HashMap<String, String> params) {
        start();
        // The code reply goes to onCodeSent on a PostView, or to onRegisterResult when only a
        // RegisterView is attached.
        request(api.getCode(params), this::end, m -> {
            if (postView != null) {
                postView.onCodeSent(m);
            } else {
                registerView.onRegisterResult(m);
            }
        }, this::error);
    }

    /**
     * Expects a PostView: a 200 reply goes to onRegisterSuccess, and any other code becomes an
     * ErrorModel from the reply's info and takes the error route.
     */
    public void register(HashMap<String, String> params) {
        start();
        request(api.getRegister(params), this::end, m -> {
            if (m.getCode() == 200) {
                postView.onRegisterSuccess(m);
            } else {
                error(new ErrorModel(m.getInfo()));
            }
        }, this::error);
    }

    public void resetPassword(HashMap<String, String> params) {
        start();
        // Expects a RegisterView and uses the same call as register. A failed code first reports
        // the info as an error, then onPasswordChanged always receives the outcome as a boolean; a
        // reply with code 500, for example, yields onError followed by onPasswordChanged(false).
        request(api.getRegister(params), this::end, m -> {
            if (m.getCode() != 200) {
                error(new ErrorModel(m.getInfo()));
            }
            registerView.onPasswordChanged(m.getCode() == 200);
        }, this::error);
    }

    public void loadBeadhouses(HashMap<String, String> params) {
        start();
        // The list reaches the PostView's showBeadhouses only for code 200 with non-null data; any
        // other reply becomes a fixed-message ErrorModel on the error route.
        request(orderApi.getHostory(), this::end, m -> {
            if (m.getCode() == 200 && m.getData() != null) {
                postView.showBeadhouses(m.getData());
            } else {
                error(new ErrorModel("获取数据失败"));
            }
        }, this::error);
    }

    public interface RegisterView {
        void onRequestStart();

        void onRequestEnd();

        void onRegisterResult(RegisterModel model);

        void onPasswordChanged(boolean isSuccess);

        void onError(ErrorModel error);
    }

    public interface PostView {
        void showLoading();

        void hideLoading();

        void onCodeSent(RegisterModel model);

        void onRegisterSuccess(RegisterModel model);

        void showBeadhouses(List<BeadHouseModel.DataBean> beadhouses);

        void showError(ErrorModel error);
    }
}
