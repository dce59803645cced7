/*
 * Signs in through LoginApi for a LoginView, wrapping the request in showLoading and a hideLoading
 * finish callback.
 */
package com.rennetra.lapple.Pm.Presenter;

import com.rennetra.lapple.Pm.Model.Api.LoginApi;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.LoginModel;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Signs in; a refusal reaches the view as an error with the server's info.
 */
public class LoginPresenter extends BasePresenter<LoginPresenter.LoginView> {

    private final LoginApi api;

    @Inject
    public LoginPresenter(LoginApi api) {
        this.api = api;
    }

    public void login(HashMap<String, String> params) {
        view.showLoading();
        // A reply arriving here is not yet a success: the view always gets showLoginResult first,
        // and a code other than 200 also raises showError built from the reply's info, so a
        // refused login reaches the screen through both methods.
        request(api.getLogin(params), () -> view.hideLoading(), m -> {
            view.showLoginResult(m);
            if (m.getCode() != 200) {
                view.showError(new ErrorModel(m.getInfo()));
            }
        }, e -> view.showError(e));
    }

    public interface LoginView {
        void showLoading();

        void hideLoading();

        void showLoginResult(LoginModel model);

        void showError(ErrorModel error);
    }
}
